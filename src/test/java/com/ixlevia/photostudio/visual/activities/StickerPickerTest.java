/*
 * Drives ClipartSwipeyTabsActivity and the activities it starts. Setup writes one PNG into pack
 * 12's folder and one SVG into pack 14's; tests add packs 21 and 49 as empty files. open sets the
 * activity up and idles the main looper so posted work finishes before any assertion. tabs reads
 * the labels of the tab strip and page the pager's current item. Paid state is forced through
 * Purchases' static field and reset after each test. The tests cover the tab list and its rebuild
 * on a download event, sticker clicks that return or forward the id, and picking a pack in
 * AddOnsSwipeyTabsActivity.
 */
package com.ixlevia.photostudio.visual.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.editor.core.download.DownloadTypes;
import com.editor.core.ui.fragments.ClipartPackFragment;
import com.editor.res.R;
import com.ixlevia.photostudio.billing.Purchases;
import com.ixlevia.photostudio.core.PhotoStudioApp;
import com.ixlevia.photostudio.data.events.DownloadEvent;
import com.ixlevia.photostudio.visual.components.CustomViewPager;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Sticker packs 12 (Stickers) and 14 (Stickers 2) are installed, 21 and premium 49 are not. */
@RunWith(RobolectricTestRunner.class)
public class StickerPickerTest {

    @Before
    public void installTwoPacks() throws Exception {
        File first = new File(PhotoStudioApp.getPackageStore().getPackPath(12));
        first.mkdirs();
        // Later tests look up views by ids 1201 and 1401, the same numbers as these file names.
        try (FileOutputStream out = new FileOutputStream(new File(first, "1201.png"))) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        File second = new File(PhotoStudioApp.getPackageStore().getPackPath(14));
        second.mkdirs();
        Files.write(new File(second, "1401.svg").toPath(),
                "<svg width=\"10\" height=\"10\"><path d=\"M0,0 H10 V10 Z\"/></svg>".getBytes());
    }

    @After
    public void unpaid() {
        // The field is static, so this reset keeps one test's paid state from leaking into later
        // tests.
        ReflectionHelpers.setStaticField(Purchases.class, "paid", false);
    }

    /**
     * setup() carries the activity to resumed, and idling then runs whatever it posted to the main
     * thread.
     */
    private static ActivityController<ClipartSwipeyTabsActivity> open(Intent intent) {
        ActivityController<ClipartSwipeyTabsActivity> controller =
                Robolectric.buildActivity(ClipartSwipeyTabsActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private static List<String> tabs(Activity activity) {
        // The labels sit in the first child of the tabs view, one TextView each.
        ViewGroup strip = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.clipart_tabs)).getChildAt(0);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < strip.getChildCount(); i++) {
            names.add(((TextView) strip.getChildAt(i)).getText().toString());
        }
        return names;
    }

    private static int page(Activity activity) {
        return ((CustomViewPager) activity.findViewById(R.id.view_pager)).getCurrentItem();
    }

    @Test
    public void tabsAreHitsNewestAndTheInstalledPacksAndADownloadRebuildsThem() throws Exception {
        ClipartSwipeyTabsActivity activity = open(new Intent()).get();
        // Hits and Newest come first, then one tab for each installed pack.
        assertEquals(List.of("Hits", "Newest", "Stickers", "Stickers 2"), tabs(activity));

        File third = new File(PhotoStudioApp.getPackageStore().getPackPath(21));
        third.mkdirs();
        new File(third, "2101.png").createNewFile();
        File premium = new File(PhotoStudioApp.getPackageStore().getPackPath(49));
        premium.mkdirs();
        new File(premium, "4901.png").createNewFile();
        // After packs 21 and premium 49 appear, the download event rebuilds the pager with five
        // pages: Hits, Newest and three packs. With four sticker files on disk, id -100 then lists
        // three.
        EventBus.getDefault().post(new DownloadEvent(DownloadTypes.PACK));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5, ((CustomViewPager) activity.findViewById(R.id.view_pager)).getAdapter().getCount());
        assertEquals(3, ClipartPackFragment.stickerFiles(-100).size());

        // Once paid, a newly opened picker drops Hits, shows five tabs, and id -100 lists all four
        // files.
        ReflectionHelpers.setStaticField(Purchases.class, "paid", true);
        assertEquals(List.of("Newest", "Stickers", "Stickers 2", "Christmas Stickers", "Stickers 6"),
                tabs(open(new Intent()).get()));
        assertEquals(4, ClipartPackFragment.stickerFiles(-100).size());
    }

    @Test
    public void aStickerClickWithCommand41ReturnsItsId() {
        ClipartSwipeyTabsActivity activity = open(new Intent().putExtra("packId", 12).putExtra("command", 41)).get();
        // Pack 12 opens on page 2, after Hits and Newest. Each sticker view is a quarter of the
        // pager's width.
        assertEquals(2, page(activity));
        assertEquals(activity.findViewById(R.id.view_pager).getWidth() / 4, activity.findViewById(1201).getWidth());
        // With command 41, a click ends the picker with RESULT_OK and the sticker's id.
        activity.findViewById(1201).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(1201, shadowOf(activity).getResultIntent().getIntExtra("id", -1));
    }

    @Test
    public void aStickerClickWithoutACommandOpensTheEditorWithItsId() {
        ClipartSwipeyTabsActivity activity = open(new Intent().putExtra("packId", 14).putExtra("source", "camera")).get();
        // Without a command, the click opens the editor, passing the id and source along.
        // FLAG_ACTIVITY_FORWARD_RESULT sends the editor's result to the picker's caller.
        activity.findViewById(1401).performClick();
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditorStickersActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(1401, editor.getIntExtra("id", -1));
        assertEquals("camera", editor.getStringExtra("source"));
        assertTrue((editor.getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT) != 0);

        // Applying in the editor returns the id and saves it as LAST_STICKER_ID.
        EditorStickersActivity editorActivity = Robolectric.buildActivity(EditorStickersActivity.class, editor).setup().get();
        editorActivity.findViewById(R.id.apply).performClick();
        assertEquals(1401, shadowOf(editorActivity).getResultIntent().getIntExtra("id", -1));
        assertEquals(1401, PhotoStudioApp.getSettings().getInt("LAST_STICKER_ID"));
    }

    @Test
    public void theMarketsPickedPackSelectsItsTabAndTheTabIsRememberedOnFinish() {
        ActivityController<ClipartSwipeyTabsActivity> controller = open(new Intent());
        ClipartSwipeyTabsActivity activity = controller.get();
        activity.findViewById(R.id.market).performClick();
        // The market button starts the add-ons screen for a result, passing packtype 100.
        Intent market = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(100, market.getIntExtra("packtype", 0));

        AddOnsSwipeyTabsActivity addOns = Robolectric.buildActivity(AddOnsSwipeyTabsActivity.class, market).setup().get();
        // The add-ons list is the first child of the content view, and its labels mark each pack
        // installed or not.
        android.widget.ListView list = (android.widget.ListView) ((ViewGroup) addOns.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Stickers 2 (installed)", list.getAdapter().getItem(1));
        assertEquals("Christmas Stickers (not installed)", list.getAdapter().getItem(2));
        // Clicking position 1, pack 14, returns its id as LAST_DOWNLOADED_PACK_ID.
        list.performItemClick(null, 1, 1);
        Intent picked = shadowOf(addOns).getResultIntent();
        assertEquals(14, picked.getIntExtra("LAST_DOWNLOADED_PACK_ID", -1));

        // Given that result, the picker selects page 3: Hits, Newest, Stickers, then Stickers 2.
        shadowOf(activity).receiveResult(market, Activity.RESULT_OK, picked);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, page(activity));

        // Finishing stores the current page, so a picker opened with no extras starts on page 3
        // again.
        activity.finish();
        assertEquals(3, PhotoStudioApp.getSettings().getInt("CLIPART_LAST_TAB_ID"));
        assertEquals(3, page(open(new Intent()).get()));
    }
}
