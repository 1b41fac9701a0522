package com.ixlevia.photostudio.visual.components;

import android.widget.TextView;

/**
 * Gives a {@link ClipartSwipeyTabs} strip its tabs.
 */
public interface SwipeyTabsAdapter {
    TextView getTabView(int position, ClipartSwipeyTabs container);

    int getCount();
}
