/*
 * One entry of Jsonclass.parameters. Gson reads and writes it by field name, so these five field
 * names are the JSON keys.
 */
package com.telmetia.boomoji.home.userjson;

/**
 * One feature of a character file: the u3d type, the resource name and version, the local bundle
 * path and the colour ("HSB(h,s,b)").
 */
public class Jsonparameter {
    /**
     * A feature type missing from the JSON reads as 0.
     */
    private int type;
    private String name;
    private String path;
    /**
     * Kept as text; nothing in this class parses or checks it.
     */
    private String color;
    private String version;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
