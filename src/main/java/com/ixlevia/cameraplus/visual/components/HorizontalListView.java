/*
 * Places an adapter's item views in a single row from left to right, with no scrolling. Each data
 * change removes every child and builds all of them again from getView, passing no view to reuse.
 * onMeasure gives each child its layout-params width and the row's height, and onLayout places
 * them side by side, centred when requested. A click on a child becomes performItemClick with the
 * adapter's id for that position. There is no selection state.
 */
package com.ixlevia.cameraplus.visual.components;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.ixlevia.cameraplus.visual.adapters.ToolAdapter;

/**
 * A row of the adapter's item views, left to right; a click on one is an item click.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    private final boolean centered;
    private ListAdapter adapter;
    /**
     * Any notifyDataSetChanged, such as ToolAdapter's setAngle or setSelected, rebuilds the whole
     * row.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fillItems();
        }
    };

    /** @param centered when true the row is centred, else it starts at the left edge */
    public HorizontalListView(Context context, boolean centered) {
        super(context);
        this.centered = centered;
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Rows inflated from XML start at the left edge.
        this.centered = false;
    }

    public void attachAdapter(ToolAdapter toolAdapter) {
        setAdapter(toolAdapter);
    }

    @Override
    public void setAdapter(ListAdapter newAdapter) {
        if (adapter != null) {
            // Unregistering stops the old adapter's changes from rebuilding this row.
            adapter.unregisterDataSetObserver(observer);
        }
        adapter = newAdapter;
        // A null adapter throws here.
        adapter.registerDataSetObserver(observer);
        fillItems();
    }

    private void fillItems() {
        removeAllViewsInLayout();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            View item = adapter.getView(i, null, this);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The id is read from the adapter when the click happens, not when the view is
                    // built.
                    performItemClick(view, position, adapter.getItemId(position));
                }
            });
            // Adding in layout avoids a layout request per child; a single requestLayout follows
            // the loop.
            addViewInLayout(item, -1, item.getLayoutParams(), true);
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = getMeasuredHeight();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Each child must give a width in pixels in its layout params, as ToolAdapter does,
            // because that value becomes an exact measure spec.
            child.measure(MeasureSpec.makeMeasureSpec(child.getLayoutParams().width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int rowWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            rowWidth += getChildAt(i).getMeasuredWidth();
        }
        // E.g. a 600-pixel view holding three 150-pixel children starts at x = 75; a row wider
        // than the view starts at 0 and runs past the right edge.
        int x = centered ? Math.max(0, (right - left - rowWidth) / 2) : 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Children are placed relative to this view, all aligned to its top.
            child.layout(x, 0, x + child.getMeasuredWidth(), child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public View getSelectedView() {
        // Selection is shown by the adapter's colouring, so there is no selected view to return.
        return null;
    }

    @Override
    public void setSelection(int position) {
    }
}
