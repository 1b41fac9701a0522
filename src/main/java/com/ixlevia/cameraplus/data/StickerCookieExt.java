/*
 * Adapts an existing sticker cookie into a template entry of type STICKER. It exposes the cookie's
 * id as the template id and adds a last-used long value that is held only in this object.
 */
package com.ixlevia.cameraplus.data;

import com.ixlevia.photostudio.data.cookies.SvgCookies;

public class StickerCookieExt extends SvgCookies implements TemplateCookie {
    private long lastUsed;

    public StickerCookieExt(SvgCookies cookie) {
        super(cookie);
        // The unique id is set explicitly after the super copy so that the new object carries the
        // source's unique id.
        setUniqueId(cookie.getUniqueId());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        // Only id and unique id are compared; lastUsed is left out, so two copies with different
        // use times still compare equal.
        SvgCookies that = (StickerCookieExt) o;

        if (getId() != that.getId()) {
            return false;
        }
        return getUniqueId() != null ? getUniqueId().equals(that.getUniqueId()) : that.getUniqueId() == null;

    }

    @Override
    public long getLastUsed() {
        return lastUsed;
    }

    @Override
    public int getTemplateId() {
        return getId();
    }

    @Override
    public Type getType() {
        return Type.STICKER;
    }

    @Override
    public int hashCode() {
        int result = getUniqueId() != null ? getUniqueId().hashCode() : 0;
        // For example, a null unique id and an id of 5 give 31 * 0 + 5 = 5.
        result = 31 * result + getId();
        return result;
    }

    @Override
    public void setLastUsed(long lastUsed) {
        this.lastUsed = lastUsed;
    }

    public void setTemplateId(int templateId) {
        setId(templateId);
    }
}
