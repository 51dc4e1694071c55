/*
 * Carries the RecentInfo whose fields changed, so event bus subscribers can refresh whatever shows
 * that entry.
 */
package com.telmetia.boomoji.greeting.menu.recent;

/**
 * Posted when a recent entry changed (for example its preview was rendered).
 */
public class RecentInfoChangedEvent {
    private RecentInfo recentInfo;

    public RecentInfoChangedEvent(RecentInfo recentInfo) {
        this.recentInfo = recentInfo;
    }

    public RecentInfo getRecentInfo() {
        return recentInfo;
    }
}
