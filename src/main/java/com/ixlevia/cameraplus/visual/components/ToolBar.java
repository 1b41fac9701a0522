/*
 * Builds a toolbar row with a horizontal list of tools for one category and an optional apply
 * button. showCategory removes every child view, including an apply button added earlier, so
 * addApplyButton has to follow it for the button to show. The context must be a CameraActivity
 * that also implements View.OnClickListener and AdapterView.OnItemClickListener, because the
 * screen size, button clicks and item clicks all come from it. The current adapter is kept
 * registered as a CameraApplication observer and is swapped each time a category is shown.
 */
package com.ixlevia.cameraplus.visual.components;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixlevia.cameraplus.R;
import com.ixlevia.cameraplus.b.FilterManager;
import com.ixlevia.cameraplus.core.CameraApplication;
import com.ixlevia.cameraplus.utils.ToolConstants;
import com.ixlevia.cameraplus.visual.CameraActivity;
import com.ixlevia.cameraplus.visual.adapters.ToolAdapter;

/** ToolBar with a list of category items.
 * Also contains apply button.
 */
public class ToolBar extends LinearLayout {
	private HorizontalListView listView;
    private ToolAdapter adapter;
    private ImageView applyButton;
    private Context context;
    /**
     * Display width and height in pixels at index 0 and 1. Only the width is read, to size the
     * list.
     */
    private int[] screenSize;

	public ToolBar(Context context) {
        super(context, null);
        this.context = context;
        findDimensions();
    }

	public ToolBar(Context context, AttributeSet attrs) {
		super(context, attrs);
        this.context = context;
        findDimensions();
	}

    /**
     * Initializes screenSize with default display width and height.
     */
    private void findDimensions() {
        DisplayMetrics dm = new DisplayMetrics();
        // The cast throws ClassCastException unless the view was created with a CameraActivity
        // context.
        CameraActivity activity = (CameraActivity) context;
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenSize = new int[] { dm.widthPixels, dm.heightPixels };
    }
	
	public final ToolAdapter getAdapter() {
		return adapter;
	}

    /**
     * Adds apply button to toolbar.
     *
     * @param angle the value passed to the button animation
     */
	public final void addApplyButton(float angle) {
		int size = (int) getResources().getDimension(R.dimen.toolbar_component_size);
		LinearLayout.LayoutParams lpImg = new LinearLayout.LayoutParams(size, size);
		lpImg.gravity = Gravity.RIGHT;
		applyButton = new ImageView(context);
		applyButton.setId(R.id.tool_bar_apply_button);
		applyButton.setLayoutParams(lpImg);
		// The context must implement View.OnClickListener, and it can tell this button apart by
		// the id set above.
		applyButton.setOnClickListener((OnClickListener) context);
		applyButton.setImageResource(R.drawable.bottom_bar_item_apply_selector);
		applyButton.setBackgroundColor(context.getResources().getColor(R.color.apply_button_color));
		applyButton.startAnimation(CameraApplication.createAnimation(angle, angle, 0L));
		CameraApplication.getInstance().registerView(applyButton);
		addView(applyButton);
	}

    /**
     * Shows the items of the given category.
     *
     * @param catID category id
     * @param angle the value passed to the adapter
     */
    public final void showCategory(int catID, float angle) {
        // This drops the previous list and any apply button, so the bar holds only the new list
        // until addApplyButton runs again.
        removeAllViews();
        int size = (int) getResources().getDimension(R.dimen.toolbar_component_size);
        // The list takes the screen width minus one component size, which leaves room for the
        // apply button. For example, a 1080 px screen with 120 px components gives a 960 px list.
        LayoutParams lpLayout = new LayoutParams(screenSize[0] - size, LayoutParams.MATCH_PARENT);

        listView = new HorizontalListView(context, true);
        listView.setLayoutParams(lpLayout);
        listView.setVisibility(VISIBLE);

        // The old adapter is unregistered before it is replaced, so the observers do not keep a
        // stale one. On the first call this receives null.
        CameraApplication.deleteObserver(adapter);
        adapter = new ToolAdapter(context, catID, ToolConstants.TOOL_NAMES,
                FilterManager.getInstance(),
                getResources().getDisplayMetrics().widthPixels -
                        getResources().getDimensionPixelSize(R.dimen.toolbar_component_size));
        adapter.setAngle(angle);
        adapter.setSelected(catID);
        listView.attachAdapter(adapter);
        listView.setOnItemClickListener((AdapterView.OnItemClickListener) context);
        listView.setBackgroundColor(context.getResources().getColor(R.color.category_layout_color));
        addView(listView);
        // The new adapter is registered only after the list has been attached and added.
        CameraApplication.addObserver(adapter);
    }

    /**
     * Animate apply button with specified rotate animation.
     *
     * @param animation the rotate animation
     */
	public final void animateApplyButton(RotateAnimation animation) {
		// applyButton stays null until addApplyButton has run at least once.
		if (applyButton != null)
			applyButton.startAnimation(animation);
	}
}
