/*
 * Holds one session's id, status, and start and end times. The random UUID and the current
 * wall-clock time are filled in as soon as the object is built. The fastjson names give the
 * snake_case keys used when it is serialised, and SessionModelCursor copies the same public fields
 * into the store.
 */
package com.telmetia.boomoji.manager.dipperhelp.statistics.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.UUID;

/**
 * session信息: one app session, from entering the foreground to leaving it. SessionModel_ and
 * SessionModelCursor persist it with ObjectBox.
 */
public class SessionModel {
    /**
     * Package-private because the cursor, in this same package, assigns it after each put.
     */
    long id;
    /**
     * 0 while the session is open, 1 once it has ended normally, 2 after a failed upload.
     */
    @JSONField(name = "session_status")
    public int sessionStatus;
    @JSONField(name = "session_id")
    public String sessionId;
    @JSONField(name = "start_time")
    public long startTime;
    /**
     * 0 until the session ends.
     */
    @JSONField(name = "end_time")
    public long endTime;

    public static SessionModel create() {
        return new SessionModel();
    }

    /**
     * A new open session with its own id, started now.
     */
    public SessionModel() {
        sessionId = UUID.randomUUID().toString();
        startTime = System.currentTimeMillis();
    }

    public int getSessionStatus() {
        return sessionStatus;
    }

    public void setSessionStatus(int sessionStatus) {
        this.sessionStatus = sessionStatus;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}
