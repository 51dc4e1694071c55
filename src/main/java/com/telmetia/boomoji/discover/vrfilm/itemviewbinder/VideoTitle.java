/*
 * Plain holder bound by VideoTitleViewBinder; titleName starts null, and a null name makes the
 * binder hide the heading.
 */
package com.telmetia.boomoji.discover.vrfilm.itemviewbinder;

/**
 * A theatre category heading in the film list; without a name the row stays empty.
 */
public class VideoTitle {
    private String titleName;

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }
}
