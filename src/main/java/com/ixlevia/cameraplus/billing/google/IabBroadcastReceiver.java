/*
 * Passes every broadcast it receives to the listener given at construction, ignoring the context
 * and intent; with a null listener, receiving does nothing.
 */
package com.ixlevia.cameraplus.billing.google;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class IabBroadcastReceiver extends BroadcastReceiver {

    public interface OnBroadcastListener {
        void onBroadcast();
    }

    private final OnBroadcastListener listener;

    public IabBroadcastReceiver(OnBroadcastListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (listener != null) {
            listener.onBroadcast();
        }
    }

}
