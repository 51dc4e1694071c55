/*
 * Wraps one HomeResInfoLocalData row for subscribers. The row is held exactly as given, with no
 * copy made.
 */
package com.telmetia.boomoji.home.homeunity.event;

import com.telmetia.boomoji.home.homeunity.model.database.HomeResInfoLocalData;

/**
 * Posted when a home item has changed (its picture fetched): the changed row.
 */
public class HomeResItemEvent {
    private HomeResInfoLocalData homeResItemModel;

    public HomeResItemEvent(HomeResInfoLocalData homeResItemModel) {
        this.homeResItemModel = homeResItemModel;
    }

    public HomeResInfoLocalData getHomeResItemModel() {
        return homeResItemModel;
    }
}
