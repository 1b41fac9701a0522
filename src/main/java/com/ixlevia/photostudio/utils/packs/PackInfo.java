package com.ixlevia.photostudio.utils.packs;

/**
 * What the store tells of a pack: its id, name and description.
 */
public class PackInfo {
    private final int id;
    private final String name;
    private final String description;

    public PackInfo(int id, String name, String description) {
        this.id = id;
        this.name = name;
        this.description = description;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }
}
