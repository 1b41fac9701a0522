package com.ixlevia.cameraplus.billing;

/**
 * Told by {@link IabBroadcastReceiver} that a purchase broadcast arrived.
 */
public interface BroadcastListener {
    void onBroadcastReceived();
}
