/*
 * Turns a stored StatisticsModel into the form sent for upload. transform copies the targets of
 * its four to-one links and its event list. toString writes the result as JSON with fastjson,
 * using the JSONField names as keys.
 */
package com.telmetia.boomoji.manager.dipperhelp.statistics;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.telmetia.boomoji.manager.dipperhelp.statistics.model.AppModel;
import com.telmetia.boomoji.manager.dipperhelp.statistics.model.DeviceModel;
import com.telmetia.boomoji.manager.dipperhelp.statistics.model.SessionModel;
import com.telmetia.boomoji.manager.dipperhelp.statistics.model.StatisticsModel;
import com.telmetia.boomoji.manager.dipperhelp.statistics.model.UserModel;

import java.util.List;
import java.util.Map;

/**
 * The upload form of a statistics record: its app, device, session and user info and its events,
 * as one JSON object (toString).
 */
public class StatisticsResult {
    /**
     * The keys in the uploaded JSON come from these annotations, not from the field names.
     */
    @JSONField(name = "app_info")
    public AppModel appInfo;
    @JSONField(name = "device_info")
    public DeviceModel deviceInfo;
    @JSONField(name = "session_info")
    public SessionModel sessionInfo;
    @JSONField(name = "user_info")
    public UserModel userInfo;
    /**
     * Each event is a free-form map, written as it is.
     */
    @JSONField(name = "events")
    public List<Map<String, Object>> events;

    /**
     * Null when there is no record or it lacks one of its four linked rows.
     */
    public static StatisticsResult transform(StatisticsModel statisticsModel) {
        if (statisticsModel == null) {
            return null;
        }
        StatisticsResult result = new StatisticsResult();
        // getTarget follows each link and gives null when the link has no target.
        result.appInfo = statisticsModel.appModelToOne.getTarget();
        result.deviceInfo = statisticsModel.deviceModelToOne.getTarget();
        result.sessionInfo = statisticsModel.sessionModelToOne.getTarget();
        result.userInfo = statisticsModel.userModelToOne.getTarget();
        result.events = statisticsModel.events;
        // Events are not checked, so a result may carry null or empty events.
        if (result.appInfo == null || result.deviceInfo == null || result.sessionInfo == null
                || result.userInfo == null) {
            return null;
        }
        return result;
    }

    @Override
    public String toString() {
        // The events maps are written as their key-value pairs.
        return JSON.toJSONString(this);
    }
}
