/*
 * Forwards every broadcast it receives to one listener without reading the intent, and does
 * nothing when it was built with a null listener.
 */
package com.ixlevia.cameraplus.billing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Broadcast receiver for in-app purchases.
 */
public class IabBroadcastReceiver extends BroadcastReceiver {
	private final BroadcastListener listener;

	public IabBroadcastReceiver(BroadcastListener listener) {
		this.listener = listener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (listener != null) {
			listener.onBroadcastReceived();
		}
	}
}
