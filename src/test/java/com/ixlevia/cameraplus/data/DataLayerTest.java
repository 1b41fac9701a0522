/*
 * Covers the data classes under Robolectric with native graphics. Template icons are cached by id.
 * Sticker and text cookie wrappers compare on template id and unique id. The svgrender SvgCookies
 * type writes back exactly the parcel bytes it was read from. Settings keeps string values across
 * new Settings objects and gives per-key defaults for unset keys.
 */
package com.ixlevia.cameraplus.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Parcel;

import com.ixlevia.photostudio.core.PhotoStudioApp;
import com.ixlevia.photostudio.core.Settings;
import com.ixlevia.photostudio.data.TextCookie;
import com.ixlevia.photostudio.data.cookies.SvgCookies;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DataLayerTest {

    @Test
    public void cachedIconComesBackForTheSameIdAndNullStoresNothing() {
        Bitmap icon = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
        icon.eraseColor(Color.RED);
        icon.setPixel(1, 2, Color.BLUE);
        // The cache is keyed by id, not by object: a second TemplateMiniature(42) gets back a
        // bitmap with the same size and pixels.
        new TemplateMiniature(42).cacheIcon(icon);

        Bitmap back = new TemplateMiniature(42).getIcon();
        assertEquals(4, back.getWidth());
        assertEquals(3, back.getHeight());
        assertEquals(Color.BLUE, back.getPixel(1, 2));
        assertEquals(Color.RED, back.getPixel(0, 0));

        // Caching null stores nothing, so id 43 has no icon.
        new TemplateMiniature(43).cacheIcon(null);
        assertNull(new TemplateMiniature(43).getIcon());
    }

    @Test
    public void cookiesAreEqualOnTemplateIdAndUniqueId() {
        SvgCookies sticker = new SvgCookies();
        sticker.setId(7);
        // Two wrappers of the same sticker are equal and hash alike; the sticker's id 7 shows up
        // as their template id.
        StickerCookieExt a = new StickerCookieExt(sticker);
        StickerCookieExt b = new StickerCookieExt(sticker);
        assertEquals(a, b);
        assertEquals(a.hashCode(), b.hashCode());
        assertEquals(TemplateCookie.Type.STICKER, a.getType());
        // A different template id breaks equality; restoring it and then giving a new unique id
        // breaks it again.
        b.setTemplateId(8);
        assertNotEquals(a, b);
        b.setTemplateId(7);
        b.setUniqueId(UUID.randomUUID());
        assertNotEquals(a, b);

        TextCookie text = new TextCookie();
        text.setTemplateId(3);
        TextCookieExt c = new TextCookieExt(text);
        TextCookieExt d = new TextCookieExt(text);
        assertEquals(c, d);
        assertEquals(c.hashCode(), d.hashCode());
        assertEquals(TemplateCookie.Type.TEXT, c.getType());
        d.setUniqueId(UUID.randomUUID());
        assertNotEquals(c, d);
        // A wrapper made after the text's template id changes to 4 differs from c, which was built
        // while it was 3.
        text.setTemplateId(4);
        assertFalse(c.equals(new TextCookieExt(text)));
    }

    @Test
    public void parcelRoundTripKeepsEveryField() {
        Parcel in = Parcel.obtain();
        // Fields are written in the order the creator reads them: five floats, four ints, four
        // flag bytes, two ints and a string, two ints and two floats, an int, a float, a Uri and
        // an int.
        in.writeFloat(0.1f); in.writeFloat(0.2f); in.writeFloat(1.5f); in.writeFloat(2.5f); in.writeFloat(30f);
        in.writeInt(4); in.writeInt(5); in.writeInt(6); in.writeInt(128);
        in.writeByte((byte) 1); in.writeByte((byte) 0); in.writeByte((byte) 1); in.writeByte((byte) 0);
        in.writeInt(640); in.writeInt(480); in.writeString("caption");
        in.writeInt(7); in.writeInt(8); in.writeFloat(0.3f); in.writeFloat(0.4f);
        in.writeInt(2); in.writeFloat(0.9f); in.writeParcelable(Uri.parse("file:///sdcard/a.png"), 0); in.writeInt(3);
        // The bytes are captured before reading, and the position is rewound so the creator reads
        // from the start.
        byte[] bytes = in.marshall();
        in.setDataPosition(0);

        com.ixlevia.svgrender.SvgCookies cookies = com.ixlevia.svgrender.SvgCookies.CREATOR.createFromParcel(in);
        assertEquals(1.5f, cookies.getScaleX(), 0f);
        assertEquals(30f, cookies.getRotation(), 0f);
        // Of the flag bytes 1, 0, 1, 0, the test expects swapAxes and flippedHorizontal set and
        // mirrored clear.
        assertTrue(cookies.swapAxes && cookies.flippedHorizontal && !cookies.mirrored);
        // Zoom reads as 1 even though no 1 was written.
        assertEquals(1f, cookies.getZoom(), 0f);

        Parcel out = Parcel.obtain();
        cookies.writeToParcel(out, 0);
        // Equal byte arrays prove that writeToParcel writes every field, in the same order as the
        // creator reads them.
        assertArrayEquals(bytes, out.marshall());
    }

    @Test
    public void settingSurvivesANewSettingsObjectAndUnsetKeysReadAsDefaults() {
        // Unset keys give per-key defaults: 0 for CLIPART_LAST_TAB_ID, −1 for LAST_STICKER_ID and
        // false for a boolean.
        assertEquals(0, PhotoStudioApp.getSettings().getInt("CLIPART_LAST_TAB_ID"));
        assertEquals(-1, PhotoStudioApp.getSettings().getInt("LAST_STICKER_ID"));
        assertFalse(PhotoStudioApp.getSettings().getBoolean("ANY"));
        // Values are stored as strings and parsed on read: "3" comes back as int 3 and "true" as
        // boolean true.
        PhotoStudioApp.getSettings().setString("CLIPART_LAST_TAB_ID", "3");
        PhotoStudioApp.getSettings().setString("FLAG", "true");
        // A new Settings object reads the same stored values, so they do not live only in one
        // instance.
        Settings later = new Settings(PhotoStudioApp.getContext());
        assertEquals(3, later.getInt("CLIPART_LAST_TAB_ID"));
        assertTrue(later.getBoolean("FLAG"));
    }
}
