/*
 * Lazily created single registry of the filter packs with ids 1 to 4, keyed by id in a Hashtable.
 * The first getInstance call runs the constructor, which takes each pack from FilterStore when one
 * is stored. Otherwise it builds the pack with its getPackName text as url, marks it selected and
 * saves it. Packs 1 and 4 are then set unselected in memory only, so the store keeps its saved
 * flag. The static helpers pass only id, title and selection to FilterStore.
 */
package com.ixlevia.cameraplus.b;

import com.ixlevia.cameraplus.c.FilterStore;

import java.util.Enumeration;
import java.util.Hashtable;

public class FilterManager {

    private static FilterManager instance;
    private Hashtable<Integer, FilterInfo> filters;

    private FilterManager() {
        filters = new Hashtable<Integer, FilterInfo>();
        // gradients filters1
        if (!filters.containsKey(1)) {
            FilterInfo info;
            if (FilterStore.getInstance().exists(1)) {
                info = loadFilter(1);
            } else {
                String url = getPackName(1);
                info = new FilterInfo(1, "gradients_filters1", url);
                info.setSelected(true);
                saveFilter(info);
            }
            // Runs after any save, so on a first run the store holds true for pack 1 while this
            // object reports false; pack 4 below does the same.
            info.setSelected(false);
            filters.put(info.getId(), info);
        }

        // curves filters1
        if (!filters.containsKey(2)) {
            FilterInfo info;
            if (FilterStore.getInstance().exists(2)) {
                info = loadFilter(2);
            } else {
                String url = getPackName(2);
                info = new FilterInfo(2, "curves_filters1", url);
                info.setSelected(true);
                saveFilter(info);
            }
            filters.put(info.getId(), info);
        }

        // curves filters2
        if (!filters.containsKey(3)) {
            FilterInfo info;
            if (FilterStore.getInstance().exists(3)) {
                info = loadFilter(3);
            } else {
                String url = getPackName(3);
                info = new FilterInfo(3, "curves_filters2", url);
                info.setSelected(true);
                saveFilter(info);
            }
            filters.put(info.getId(), info);
        }

        // filters s1
        if (!filters.containsKey(4)) {
            FilterInfo info;
            if (FilterStore.getInstance().exists(4)) {
                info = loadFilter(4);
            } else {
                String url = getPackName(4);
                info = new FilterInfo(4, "filters_s1", url);
                info.setSelected(true);
                saveFilter(info);
            }
            info.setSelected(false);
            filters.put(info.getId(), info);
        }
    }

    public static FilterInfo loadFilter(int id) {
        return FilterStore.getInstance().loadFilter(id);
    }

    /**
     * Only id, title and the selected flag reach the store; url and description are not passed.
     */
    public static void saveFilter(FilterInfo info) {
        FilterStore.getInstance().saveFilter(info.getId(), info.getTitle(),
                info.isSelected());
    }

    /**
     * Changes the in-memory flag first, so the saved value always matches the object afterwards.
     */
    public static void setSelectedAndSave(FilterInfo info,
                                          boolean selection) {
        info.setSelected(selection);
        saveFilter(info);
    }

    /**
     * Id 0 has no entry in the table, so getFilter(0) returns null; callers walking this order
     * must handle that.
     */
    public static int[] getOrderedIds() {
        return new int[]{0, 4, 1, 2, 3};
    }

    public static FilterManager getInstance() {
        if (instance == null) {
            instance = new FilterManager();
        }
        return instance;
    }

    /**
     * Any id other than 1 to 4 yields the empty string, since no case assigns it.
     */
    public static String getPackName(int filterType) {
        String packName = "";
        switch (filterType) {
            case 1:
                packName = "Filters Pack G1";
                break;
            case 2:
                packName = "Filters Pack C1";
                break;
            case 3:
                packName = "Filters Pack C2";
                break;
            case 4:
                packName = "Filters Pack S1";
                break;
        }
        return packName;
    }

    public FilterInfo getFilter(int id) {
        return filters.get(id);
    }

    public Hashtable<Integer, FilterInfo> getFilters() {
        return filters;
    }

    /**
     * Compares titles exactly, e.g. "curves_filters1" returns pack 2; with no match it returns
     * null.
     */
    public FilterInfo findByName(String name) {
        Enumeration<FilterInfo> enu = filters.elements();
        while (enu.hasMoreElements()) {
            FilterInfo f = enu.nextElement();
            if (f.getTitle().equals(name)) {
                return f;
            }
        }
        return null;
    }

    /**
     * On a first run with nothing stored, packs 2 and 3 stay selected and 1 and 4 are cleared, so
     * this returns 2.
     */
    public int countUnselected() {
        int count = 0;
        Enumeration<FilterInfo> enu = filters.elements();
        while (enu.hasMoreElements()) {
            FilterInfo f = enu.nextElement();
            if (!f.isSelected()) {
                ++count;
            }
        }
        return count;
    }
}
