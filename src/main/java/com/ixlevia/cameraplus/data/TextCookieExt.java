/*
 * Adapts a text cookie into a template entry of type TEXT that also carries a path string.
 */
package com.ixlevia.cameraplus.data;

import com.ixlevia.photostudio.data.TextCookie;

public class TextCookieExt extends TextCookie implements TemplateCookie {
    private String path;

    public TextCookieExt() {
    }

    public TextCookieExt(TextCookie textCookie) {
        super(textCookie);
        // The unique id is set explicitly after the super copy so that it matches the source's.
        setUniqueId(textCookie.getUniqueId());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        // Equality uses only the template id and unique id; path is excluded, so entries with
        // different paths compare equal and share a hash.
        TextCookie that = (TextCookieExt) o;

        if (getTemplateId() != that.getTemplateId()) {
            return false;
        }
        return getUniqueId() != null ? getUniqueId().equals(that.getUniqueId()) : that.getUniqueId() == null;

    }

    public String getPath() {
        return path;
    }

    @Override
    public Type getType() {
        return Type.TEXT;
    }

    @Override
    public int hashCode() {
        int result = getUniqueId() != null ? getUniqueId().hashCode() : 0;
        result = 31 * result + getTemplateId();
        return result;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
