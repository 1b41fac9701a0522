/*
 * The seek bar runs from 0 to 100 and the shown value is the progress minus 50, so setValue adds
 * 50 and each callback subtracts it. The label reads "channel: value" and is refreshed on
 * setValue, on setChannel and on every progress change. Only changes made by the user reach a
 * TuneComponent: the first one found by walking up the parents. Changes made in code only update
 * the label.
 */
package com.ixlevia.cameraplus.visual.components;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * A bar for one channel's value from -50 to 50, with the channel and value as text. Values the
 * user sets go to the enclosing TuneComponent.
 */
public class ScrollBarContainer extends LinearLayout implements SeekBar.OnSeekBarChangeListener {
    private final SeekBar seekBar;
    private final TextView label;
    /**
     * Used only in the label text.
     */
    private int channel = 1;

    public ScrollBarContainer(Context context) {
        super(context);
        label = new TextView(context);
        label.setTextColor(Color.WHITE);
        seekBar = new SeekBar(context);
        seekBar.setMax(100);
        seekBar.setOnSeekBarChangeListener(this);
        addView(label);
        addView(seekBar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        // Value 0 puts the thumb in the middle, at progress 50.
        setValue(0);
    }

    public void setValue(int value) {
        // Example: setValue(-20) sets progress 30, and setValue(50) sets the maximum 100.
        seekBar.setProgress(value + 50);
        showValue(value);
    }

    public void reset() {
        setValue(0);
    }

    public void setChannel(int channel) {
        this.channel = channel;
        showValue(seekBar.getProgress() - 50);
    }

    private void showValue(int value) {
        label.setText(channel + ": " + value);
    }

    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        showValue(progress - 50);
        if (fromUser) {
            // Walks up through every ancestor and stops at the first TuneComponent. If there is
            // none, the value goes nowhere.
            for (ViewParent parent = getParent(); parent != null; parent = parent.getParent()) {
                if (parent instanceof TuneComponent) {
                    ((TuneComponent) parent).setCurrentValue(progress - 50);
                    return;
                }
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
    }
}
