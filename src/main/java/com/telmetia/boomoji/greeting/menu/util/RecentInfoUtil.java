/*
 * Both methods act on the whole RecentInfo box at once through the application's BoxStore.
 */
package com.telmetia.boomoji.greeting.menu.util;

import com.telmetia.boomoji.app.BooMojiApplication;
import com.telmetia.boomoji.greeting.menu.recent.RecentInfo;
import com.orhanobut.logger.Logger;

import io.objectbox.Box;

import java.util.List;

/**
 * Housekeeping of the recently sent greetings (RecentInfo).
 */
public class RecentInfoUtil {

    /**
     * After the avatar changed, the greetings rendered with the old one are stale: each recent
     * greeting goes back to status 2 (to render) without its gif and sequence files, as
     * GreetingInfoUtil.resetMyGreetingsWhenGenderOrClothesChange does for the greetings.
     */
    public static void clearRenderDatas() {
        Logger.d("==greeting== clearRenderDatas");
        Box<RecentInfo> recentInfoBox = BooMojiApplication.getInstance().getBoxStore().boxFor(RecentInfo.class);
        // Every record is loaded, changed in memory and written back with one put of the whole
        // list. The files behind the old paths are not deleted here.
        List<RecentInfo> recentInfoList = recentInfoBox.getAll();
        for (RecentInfo recentInfo : recentInfoList) {
            recentInfo.setStatus(2);
            recentInfo.setFirstSequencePath(null);
            recentInfo.setLocalGifPath(null);
            recentInfo.setLocalSequencePath(null);
        }
        recentInfoBox.put(recentInfoList);
    }

    /**
     * On sign-out the recent greetings of the account are dropped.
     */
    public static void clearRecentInfoAllDatas() {
        // Deletes every record in the box; files the records point to are not touched.
        BooMojiApplication.getInstance().getBoxStore().boxFor(RecentInfo.class).removeAll();
    }
}
