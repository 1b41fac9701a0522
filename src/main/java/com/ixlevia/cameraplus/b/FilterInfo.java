/*
 * Holds one filter pack's id, title, url, optional description and a selection flag; FilterManager
 * builds, loads and persists these objects.
 */
package com.ixlevia.cameraplus.b;

public class FilterInfo {
    private int id;
    private String title;
    private String description;
    private String url;
    private boolean selected;

    public FilterInfo(int id, String title, String url) {
        this.id = id;
        this.title = title;
        this.url = url;
    }

    public int getId() {
        return id;
    }

    /**
     * The constructor leaves description unset, so getDescription returns null until this is
     * called.
     */
    public void setDescription(String description) {
        this.description = description;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelected() {
        return selected;
    }

    public String getDescription() {
        return description;
    }
}
