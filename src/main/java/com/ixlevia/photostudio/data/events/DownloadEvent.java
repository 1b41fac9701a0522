package com.ixlevia.photostudio.data.events;

import com.editor.core.download.DownloadTypes;

/**
 * Posted on the EventBus when a download has finished.
 */
public class DownloadEvent {
    private final DownloadTypes type;

    public DownloadEvent(DownloadTypes type) {
        this.type = type;
    }

    public DownloadTypes getType() {
        return type;
    }
}
