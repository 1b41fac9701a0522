/*
 * Checks that FilterManager stores its four filter packs in FilterStore on a first start and reads
 * them back on later starts, including changed titles and selection flags. Each new start is made
 * by nulling the static instance field through reflection, so getInstance builds the manager again
 * from the store.
 */
package com.ixlevia.cameraplus.b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixlevia.cameraplus.c.FilterStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class FilterManagerTest {

    @Test
    public void firstStartSavesTheFourPacksAndALaterStartLoadsThem() {
        // Clears the singleton so this getInstance behaves like the first start and saves the
        // packs.
        ReflectionHelpers.setStaticField(FilterManager.class, "instance", null);
        FilterManager first = FilterManager.getInstance();
        assertEquals(4, first.getFilters().size());
        for (int id = 1; id <= 4; id++) {
            assertTrue(FilterStore.getInstance().exists(id));
        }
        assertEquals("curves_filters1", FilterStore.getInstance().loadFilter(2).getTitle());
        assertEquals(3, first.findByName("curves_filters2").getId());
        assertEquals("Filters Pack S1", FilterManager.getPackName(4));

        // The third argument marks pack 2 as selected; the next start must load both the new title
        // and the flag.
        FilterStore.getInstance().saveFilter(2, "renamed", true);
        ReflectionHelpers.setStaticField(FilterManager.class, "instance", null);
        FilterManager later = FilterManager.getInstance();
        assertEquals("renamed", later.getFilter(2).getTitle());
        // With pack 2 now selected, two of the four packs are left unselected.
        assertEquals(2, later.countUnselected());
        assertTrue(later.getFilter(2).isSelected());

        // Unselecting pack 3 is saved right away, so a fresh start reads it and the unselected
        // count rises to 3.
        FilterManager.setSelectedAndSave(later.getFilter(3), false);
        ReflectionHelpers.setStaticField(FilterManager.class, "instance", null);
        assertFalse(FilterManager.getInstance().getFilter(3).isSelected());
        assertEquals(3, FilterManager.getInstance().countUnselected());
    }
}
