/*
 * Holds the four header values as strings. name has both a getter and a setter, while url, colors
 * and subTypeId have setters only.
 */
package com.telmetia.boomoji.character.model;

/**
 * A subtype header row in the item grids: the subtype's name, icon, colours and uid.
 */
public class Label {
    private String name;
    private String url;
    private String colors;
    private String subTypeId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setColors(String colors) {
        this.colors = colors;
    }

    public void setSubTypeId(String subTypeId) {
        this.subTypeId = subTypeId;
    }
}
