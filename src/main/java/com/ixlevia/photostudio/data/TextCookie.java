/*
 * Holds a placed text's template id, last-used time and a UUID; a new cookie gets a fresh random
 * UUID.
 */
package com.ixlevia.photostudio.data;

import java.util.UUID;

/**
 * Settings of one placed text: the template it comes from and its identity.
 */
public class TextCookie {
    private UUID uniqueId = UUID.randomUUID();
    private int templateId;
    private long lastUsed;

    public TextCookie() {
    }

    public TextCookie(TextCookie other) {
        // This overwrites the random UUID from the field initializer, so a copy keeps the
        // original's identity rather than getting a new one.
        uniqueId = other.uniqueId;
        templateId = other.templateId;
        lastUsed = other.lastUsed;
    }

    public UUID getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(UUID uniqueId) {
        this.uniqueId = uniqueId;
    }

    public int getTemplateId() {
        return templateId;
    }

    public void setTemplateId(int templateId) {
        this.templateId = templateId;
    }

    public long getLastUsed() {
        return lastUsed;
    }

    public void setLastUsed(long lastUsed) {
        this.lastUsed = lastUsed;
    }
}
