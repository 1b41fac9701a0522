package com.ixlevia.cameraplus.data;

/**
 * A placed template (sticker or text) with the time it was last used.
 */
public interface TemplateCookie {
    enum Type {
        STICKER, TEXT
    }

    long getLastUsed();

    void setLastUsed(long lastUsed);

    int getTemplateId();

    Type getType();
}
