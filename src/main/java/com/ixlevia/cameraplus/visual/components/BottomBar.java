/*
 * Lays out the tune panel's bottom row: a text reset button that the constructor adds first, then
 * an optional weighted scroll bar and square image buttons in the order they are added. Every
 * button passes through addButtonView, which records it so that setOnClickListener and update can
 * reach it later. update animates each recorded button from the previous angle to the new one.
 */
package com.ixlevia.cameraplus.visual.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixlevia.cameraplus.R;
import com.ixlevia.cameraplus.core.CameraApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * The tune panel's bottom row: a reset button, an optional scroll bar and image buttons. Its click
 * listener gets the buttons' clicks; the buttons turn with the screen rotation.
 */
public class BottomBar extends LinearLayout implements Observer {
    /**
     * Only the buttons are listed here; the scroll bar gets no click listener and is not rotated.
     */
    private final List<View> buttons = new ArrayList<View>();
    private OnClickListener listener;
    private ScrollBarContainer scrollBar;
    private float angle;

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        Button reset = new Button(context);
        reset.setId(R.id.bottom_bar_reset);
        reset.setText(R.string.reset);
        addButtonView(reset);
    }

    private void addButtonView(View button) {
        int size = getResources().getDimensionPixelSize(R.dimen.toolbar_component_size);
        // The listener may still be null here; a later setOnClickListener goes over the list and
        // sets it on every button.
        button.setOnClickListener(listener);
        buttons.add(button);
        // Image buttons are square at the component size; the text reset button wraps its width.
        addView(button, new LayoutParams(button instanceof ImageView ? size : LayoutParams.WRAP_CONTENT, size));
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        // This does not call the View method, so the bar itself gets no listener; only its buttons
        // do.
        this.listener = listener;
        for (View button : buttons) {
            button.setOnClickListener(listener);
        }
    }

    public void addScrollBar() {
        scrollBar = new ScrollBarContainer(getContext());
        // Zero width with weight 1 makes the scroll bar take whatever width the buttons leave in
        // the row.
        addView(scrollBar, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
    }

    public ScrollBarContainer getScrollBar() {
        return scrollBar;
    }

    /** Adds an image button; selected puts its drawable in the selected state. */
    public void addButton(int id, int drawableRes, boolean selected) {
        ImageView button = new ImageView(getContext());
        button.setId(id);
        button.setImageResource(drawableRes);
        button.setSelected(selected);
        addButtonView(button);
    }

    @Override
    public void update(Observable observable, Object newAngle) {
        for (View button : buttons) {
            // Each animation starts from the last stored angle and, with fill-after, stays at its
            // end.
            button.startAnimation(CameraApplication.createAnimation(angle, (Float) newAngle, 300));
        }
        // The angle is stored after the loop so the next update starts from here.
        angle = (Float) newAngle;
    }
}
