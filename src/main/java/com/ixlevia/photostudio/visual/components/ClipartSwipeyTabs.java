/*
 * Shows one tab view per adapter item in a horizontal strip, marks the tab at the selected
 * position and scrolls it to the middle. The selected position lives in a field, so setAdapter can
 * apply it again after the tabs are rebuilt.
 */
package com.ixlevia.photostudio.visual.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * A scrolling strip of every tab of its adapter; the selected tab is marked and scrolled into view.
 */
public class ClipartSwipeyTabs extends HorizontalScrollView {
    private final LinearLayout strip;
    private int selected;

    public ClipartSwipeyTabs(Context context, AttributeSet attrs) {
        super(context, attrs);
        strip = new LinearLayout(context);
        addView(strip);
    }

    /**
     * Any earlier tabs are dropped and the kept selection is applied again; if the new adapter has
     * fewer tabs than that position, tabs are only unmarked and nothing scrolls.
     */
    public void setAdapter(SwipeyTabsAdapter adapter) {
        strip.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            strip.addView(adapter.getTabView(i, this));
        }
        onPageSelected(selected);
    }

    public void onPageSelected(int position) {
        selected = position;
        for (int i = 0; i < strip.getChildCount(); i++) {
            strip.getChildAt(i).setSelected(i == position);
        }
        if (position < strip.getChildCount()) {
            View tab = strip.getChildAt(position);
            // Centres the tab: with a 300 px wide strip and a 100 px tab at left 500, the scroll
            // target is 500 − (300 − 100) / 2 = 400.
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
    }

    /** The strip follows the page only on selection. */
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public void onPageScrollStateChanged(int state) {
    }
}
