/*
 * Runs PackagesStore against the app's resources. It checks name, description, info and key
 * lookups by pack id, the id lists per content type, premium names and locks, and syncPackState
 * merging an incoming Pack into the store's own copy. Unknown id 9999 falls back to an empty name
 * and a general description.
 */
package com.ixlevia.photostudio.utils.packs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;

import com.ixlevia.photostudio.core.PhotoStudioApp;
import com.ixlevia.photostudio.data.Pack;
import com.ixlevia.photostudio.utils.packs.BasePackagesStore.ContentType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Vector;

@RunWith(RobolectricTestRunner.class)
public class PackagesStoreTest {
    /**
     * JUnit makes a new test instance for each test, so each test gets its own store.
     */
    private final PackagesStore store = new PackagesStore();
    private final Resources res = PhotoStudioApp.getContext().getResources();

    @Test
    public void namesAndDescriptionsById() {
        assertEquals("Stickers", store.getPackName(12));
        // Different ids may share a name, as 44 and 54 do; 16 and 158 likewise share a
        // description.
        assertEquals(store.getPackName(44), store.getPackName(54));
        assertEquals("Fonts 2016", store.getPackName(76));
        assertEquals("Party", store.getPackName(105));
        assertEquals("Winter - 2017", store.getPackName(125));
        assertEquals("Spring Decor", store.getPackName(162));
        assertEquals("", store.getPackName(9999));
        // The negative id -100 still has a name.
        assertEquals("Favorites", store.getPackName(-100));

        assertEquals(store.getPackDescription(res, 16), store.getPackDescription(res, 158));
        assertEquals("Fonts with Cyrillic letters.", store.getPackDescription(res, 35));
        assertEquals("Decorations for your photos.", store.getPackDescription(res, 9999));
        assertEquals("Stickers 2", store.getPackInfo(14).getName());
    }

    @Test
    public void idsByContentType() {
        // TEXTURES lists 27 ids and FILTERS none. The sticker category, looked up by ordinal,
        // matches stickerPackIds in size. FONTS has ten packs yet is missing from the supported
        // types.
        assertEquals(27, store.getPackIds(ContentType.TEXTURES).length);
        assertEquals(0, store.getPackIds(ContentType.FILTERS).length);
        assertEquals(BasePackagesStore.stickerPackIds.length, store.getPacksByCategory(ContentType.STICKERS.ordinal()).size());
        assertEquals(10, store.getPacksOfType(ContentType.FONTS).size());
        assertTrue(store.containsPackOfType(78, ContentType.STICKERS));
        assertFalse(store.containsPackOfType(15, ContentType.STICKERS));
        assertFalse(store.getSupportedContentTypes().contains(ContentType.FONTS));
    }

    @Test
    public void premiumNamesKeysAndLocks() {
        // Clearing the returned Vector leaves the store's list whole: the next call still gives
        // three names.
        Vector<String> premium = store.getPremiumNames();
        assertEquals(List.of("stickers8", "stickers6", "stickers23"), premium);
        premium.clear();
        assertEquals(3, store.getPremiumNames().size());
        assertTrue(store.isLocked(55));
        assertFalse(store.isLocked(12));

        assertEquals("e-m5F801QPo", store.getPackKey(12));
        assertEquals("yG0w5BwpD84", store.getPackKey(161));
        assertEquals("yMpILWXZUYU", store.getPackKey(78));
        // Pack 15, which is not a sticker pack, has no key.
        assertNull(store.getPackKey(15));
    }

    @Test
    public void syncPackStateCopiesOwnedAndClearsProgress() {
        // findPack hands back the store's own Pack. Marking it downloading at 40 shows that
        // syncing clears the stored copy as well as the incoming one.
        Pack stored = store.findPack(12);
        stored.setDownloading(true);
        stored.setProgress(40);
        Pack incoming = store.createPack(12, "STICKERS", "stickers1_1");
        incoming.setOwned(true);
        incoming.setDownloading(true);
        incoming.setProgress(70);
        // Owned is copied into the store, and downloading and progress are cleared on both
        // objects, so the progress sum 40+70 falls to 0.
        store.syncPackState(incoming);
        assertTrue(store.isPackOwned(12));
        assertFalse(stored.isDownloading() || incoming.isDownloading());
        assertEquals(0, stored.getProgress() + incoming.getProgress());

        // For an id the store doesn't hold, sync leaves the incoming pack untouched and records
        // nothing as owned or downloaded.
        Pack unknown = store.createPack(9999, "", "");
        unknown.setDownloading(true);
        store.syncPackState(unknown);
        assertTrue(unknown.isDownloading());
        assertFalse(store.isPackOwned(9999));
        assertFalse(store.isPackDownloaded(9999));
        // Owning pack 12 does not make it count as downloaded.
        assertFalse(store.isPackDownloaded(12));
    }
}
