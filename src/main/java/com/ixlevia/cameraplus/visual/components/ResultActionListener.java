package com.ixlevia.cameraplus.visual.components;

/**
 * Hears the result screen's delete, keep and close.
 */
public interface ResultActionListener {
    void onDeleteFile(String path);

    void onIgnore();

    void onDismiss();
}
