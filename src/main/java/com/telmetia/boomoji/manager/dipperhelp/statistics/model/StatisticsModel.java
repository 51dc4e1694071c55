/*
 * Groups the events of one session with links to the app, device, session and user rows that
 * describe it. create() gives a record whose four targets are new, unsaved objects, and they get
 * their ids only when StatisticsModelCursor puts the record. Events and cookies are added in
 * memory and reach the store on the next put of the whole record.
 */
package com.telmetia.boomoji.manager.dipperhelp.statistics.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.objectbox.BoxStore;
import io.objectbox.relation.ToOne;

/**
 * 统计上报信息: one session record with its events, linked to the app, device, session and user
 * rows. StatisticsModelCursor puts new linked rows together with the record.
 */
public class StatisticsModel {
    public long id;
    /**
     * Events in the order they were added; stored as one JSON array string.
     */
    public List<Map<String, Object>> events = new ArrayList<>();

    /**
     * Each ToOne is built with its RelationInfo from StatisticsModel_, which ties it to the stored
     * id property and to the target entity.
     */
    public ToOne<AppModel> appModelToOne = new ToOne<>(this, StatisticsModel_.appModelToOne);
    public ToOne<DeviceModel> deviceModelToOne = new ToOne<>(this, StatisticsModel_.deviceModelToOne);
    public ToOne<SessionModel> sessionModelToOne = new ToOne<>(this, StatisticsModel_.sessionModelToOne);
    public ToOne<UserModel> userModelToOne = new ToOne<>(this, StatisticsModel_.userModelToOne);

    /**
     * Set by the store when the record is put or read; the ToOne fields read their targets
     * through it.
     */
    transient BoxStore __boxStore;

    /**
     * A new record for a session starting now, with fresh app, device, session and user rows.
     */
    public static StatisticsModel create() {
        StatisticsModel model = new StatisticsModel();
        model.appModelToOne.setTarget(AppModel.create());
        model.deviceModelToOne.setTarget(DeviceModel.create());
        model.sessionModelToOne.setTarget(SessionModel.create());
        model.userModelToOne.setTarget(UserModel.create());
        return model;
    }

    public void addEvent(Map<String, Object> event) {
        // The map is kept by reference and serialised only at put time, so later changes to it
        // still alter what the next put stores.
        events.add(event);
    }

    /**
     * The device row keeps this map as its cookie.
     */
    public void addCookie(Map<String, Object> cookie) {
        deviceModelToOne.getTarget().updateCookieInfo(cookie);
    }
}
