package com.ixlevia.cameraplus.visual.components;

/**
 * Hears the tune panel's reset, apply and channel choice.
 */
public interface TuneListener {
    void onTuneReset();

    void onTuneApply();

    void onTuneSelected(String channelName);
}
