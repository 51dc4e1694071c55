/*
 * One list row for the discover screen that holds a single theatre category's films; the fragment
 * sets the list, already limited to the visible films of that category.
 */
package com.telmetia.boomoji.discover.discovertab;

import com.telmetia.boomoji.discover.vrfilm.model.database.ThreaterInfoLocalData;

import java.util.List;

/**
 * A row of films of one theatre category.
 */
public class DiscoverVideo {
    private List<ThreaterInfoLocalData> vrFilmModels;

    public List<ThreaterInfoLocalData> getVrFilmModels() {
        return vrFilmModels;
    }

    public void setVrFilmModels(List<ThreaterInfoLocalData> vrFilmModels) {
        this.vrFilmModels = vrFilmModels;
    }
}
