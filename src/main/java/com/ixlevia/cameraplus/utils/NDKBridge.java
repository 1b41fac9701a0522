package com.ixlevia.cameraplus.utils;

/**
 * Handle on the native side of a filter. The filters of this app run on RenderScript, so it holds
 * nothing yet.
 */
public class NDKBridge {
}
