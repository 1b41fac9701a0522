package com.editor.core.download;

/** What a download brings. */
public enum DownloadTypes {
    PACK
}
