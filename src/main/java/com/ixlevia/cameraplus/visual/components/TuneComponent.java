/*
 * Tuning panel where the user picks one of six channels from a horizontal list and edits its value
 * with a scroll bar. Each channel has one slot in values, and initialValues keeps a copy of the
 * array last passed to setValues. selectedIndex ties together the list position, the value slot,
 * the scroll bar channel and the label. Reset and apply clicks on the bottom bar, and list item
 * clicks, are reported to a TuneListener, which must be the hosting context. The adapter and
 * bottom bar are registered as CameraApplication observers in init and removed when the view
 * leaves the window.
 */
package com.ixlevia.cameraplus.visual.components;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.ixlevia.cameraplus.R;
import com.ixlevia.cameraplus.core.CameraApplication;
import com.ixlevia.cameraplus.visual.adapters.ToolAdapter;

import java.util.Arrays;

/**
 * Custom view containing {@link ScrollBarContainer} and {@link BottomBar}
 */
public class TuneComponent extends RelativeLayout implements View.OnClickListener, AdapterView.OnItemClickListener {
    private BottomBar bottomBar;
    private ScrollBarContainer scrollBar;
    private int selectedIndex;
    /**
     * One value per channel, indexed like channelCodes and labelResIds. setValues may replace this
     * array with the caller's own.
     */
    private int[] values = new int[6];
    private int[] initialValues = new int[6];
    /**
     * These are the codes shown as list items. Their order must match labelResIds, since both are
     * indexed by list position.
     */
    private final String[] channelCodes = new String[]{"L", "S", "M", "H", "C", "B"};
    private final int[] labelResIds = new int[]{R.string.level, R.string.shadows, R.string.middle_tones,
                                                R.string.highlights, R.string.contrast, R.string.brightness};
    private HorizontalListView listView;
    private ToolAdapter adapter;
    private TuneListener listener;

    public TuneComponent(Context context) {
        super(context);
        init(context);
    }

    public TuneComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TuneComponent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public TuneComponent(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        View.inflate(context, R.layout.tune_layout, this);
        // The width passed is the shorter screen side, so it stays the same in portrait and
        // landscape.
        adapter = new ToolAdapter(context, 0, channelCodes, null, Math.min(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels));
        CameraApplication.addObserver(adapter);
        // Throws ClassCastException if the context does not implement TuneListener.
        listener = (TuneListener) context;

        bottomBar = findViewById(R.id.bottomBar);
        CameraApplication.addObserver(bottomBar);
        bottomBar.setOnClickListener(this);
        bottomBar.addScrollBar();
        scrollBar = bottomBar.getScrollBar();
        bottomBar.addButton(R.id.bottom_bar_apply, R.drawable.bottom_bar_item_apply_selector, false);

        listView = findViewById(R.id.horizontal_list_view);
        listView.attachAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    /**
     * Sets the specified value for the currently selected channel as a current one.
     *
     * @param newValue the new value
     */
    public final void setCurrentValue(int newValue) {
        // Only the selected channel's slot changes, and initialValues is left as it is.
        values[selectedIndex] = newValue;
    }

    /**
     * Sets values for each channel.
     *
     * @param newValues array of values
     */
    public final void setValues(int[] newValues) {
        // This copies into initialValues so that later edits to values leave the baseline alone.
        // More than six values throws IndexOutOfBoundsException.
        System.arraycopy(newValues, 0, initialValues, 0, newValues.length);
        // values now shares the caller's array, so setCurrentValue and reset write into it.
        values = newValues;
        scrollBar.setValue(newValues[selectedIndex]);
    }

    /**
     * @return true if TuneComponent is visible, false otherwise
     */
    public final boolean isVisibleTab() {
        return getVisibility() == VISIBLE;
    }

    public final int[] getInitialValues() {
        return initialValues;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bottom_bar_reset:
                // Every channel goes to 0, not back to initialValues.
                Arrays.fill(values, 0);
                listener.onTuneReset();
                scrollBar.reset();
                break;
            case R.id.bottom_bar_apply:
                listener.onTuneApply();
                break;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // This balances the addObserver calls in init. If the view is attached again later, it is
        // not registered again.
        CameraApplication.deleteObserver(adapter);
        CameraApplication.deleteObserver(bottomBar);
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
        // Choosing the channel that is already selected leaves the scroll bar as it is. Only the
        // adapter selection and the label are refreshed.
        if (selectedIndex != position) {
            scrollBar.reset();
            // Scroll bar channels are 1-based, while the list position is 0-based.
            scrollBar.setChannel(position+1);
            scrollBar.setValue(values[position]);
        }
        selectedIndex = position;
        // The adapter is selected by item id, while values and labels are looked up by position.
        adapter.setSelected((int) id);
        listener.onTuneSelected(getResources().getString(labelResIds[position]));
    }
}
