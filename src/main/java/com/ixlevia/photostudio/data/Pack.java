package com.ixlevia.photostudio.data;

import com.ixlevia.photostudio.core.PhotoStudioApp;

/**
 * A content pack: its id, identifier (its name in the store) and type. It is installed while its
 * folder in the store holds files, and hidden while the store says it is locked.
 */
public class Pack {
    private final int id;
    private final String identifier;
    private final String type;
    private boolean owned;
    private boolean downloading;
    private int progress;

    public Pack(int id, String identifier, String type) {
        this.id = id;
        this.identifier = identifier;
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getType() {
        return type;
    }

    public boolean isInstalled() {
        return PhotoStudioApp.getPackageStore().getPackFiles(id).length > 0;
    }

    public boolean isHidden() {
        return PhotoStudioApp.getPackageStore().isLocked(id);
    }

    public boolean isOwned() {
        return owned;
    }

    public void setOwned(boolean owned) {
        this.owned = owned;
    }

    public boolean isDownloading() {
        return downloading;
    }

    public void setDownloading(boolean downloading) {
        this.downloading = downloading;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
