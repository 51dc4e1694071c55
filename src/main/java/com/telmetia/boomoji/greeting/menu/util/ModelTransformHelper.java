/*
 * Field-by-field converters in both directions. Each method builds a fresh object and copies the
 * same 27 fields, so a field added to either model has to be added to both methods. For
 * RecentInfo, a new field also has to be added to RecentInfo_ and RecentInfoCursor.
 */
package com.telmetia.boomoji.greeting.menu.util;

import com.telmetia.boomoji.greeting.creation.model.GreetingInfo;
import com.telmetia.boomoji.greeting.menu.recent.RecentInfo;

/**
 * Copies a greeting's fields between its GreetingInfo and RecentInfo records (each box keeps its
 * own id).
 */
public class ModelTransformHelper {

    /**
     * Copies every RecentInfo column except id and timestamp. The result is a new object that is
     * not yet stored anywhere, and a null argument throws.
     */
    public static GreetingInfo transformToGreetingInfo(RecentInfo recentInfo) {
        GreetingInfo greetingInfo = new GreetingInfo();
        // Values are copied as they are, strings by reference and nulls as null, with no checks or
        // conversions.
        greetingInfo.setGreetingId(recentInfo.getGreetingId());
        greetingInfo.setSort(recentInfo.getSort());
        greetingInfo.setVisible(recentInfo.isVisible());
        greetingInfo.setVoiceUrl(recentInfo.getVoiceUrl());
        greetingInfo.setGreetingType(recentInfo.getGreetingType());
        greetingInfo.setUid(recentInfo.getUid());
        greetingInfo.setCategoryId(recentInfo.getCategoryId());
        greetingInfo.setIcon(recentInfo.getIcon());
        greetingInfo.setGender(recentInfo.getGender());
        greetingInfo.setShowName(recentInfo.getShowName());
        greetingInfo.setResName(recentInfo.getResName());
        greetingInfo.setUrl(recentInfo.getUrl());
        greetingInfo.setLastVersion(recentInfo.getLastVersion());
        greetingInfo.setResVersion(recentInfo.getResVersion());
        greetingInfo.setLockType(recentInfo.getLockType());
        greetingInfo.setLockStatus(recentInfo.getLockStatus());
        greetingInfo.setOrder(recentInfo.getOrder());
        greetingInfo.setTip(recentInfo.getTip());
        greetingInfo.setExtraInfo(recentInfo.getExtraInfo());
        // The local path fields point at files on disk. Only the strings are copied, so both
        // records then refer to the same files, and deleting those files for one record affects
        // the other.
        greetingInfo.setLocalPath(recentInfo.getLocalPath());
        greetingInfo.setLocalZipPath(recentInfo.getLocalZipPath());
        greetingInfo.setLocalGifPath(recentInfo.getLocalGifPath());
        greetingInfo.setLocalSequencePath(recentInfo.getLocalSequencePath());
        greetingInfo.setLocalVoicePath(recentInfo.getLocalVoicePath());
        greetingInfo.setFirstSequencePath(recentInfo.getFirstSequencePath());
        // Status is copied verbatim, so a greeting keeps its render state in the other model.
        greetingInfo.setStatus(recentInfo.getStatus());
        greetingInfo.setGv(recentInfo.getGv());
        return greetingInfo;
    }

    /**
     * The reverse copy; id and timestamp are not set here and keep whatever a new RecentInfo
     * starts with.
     */
    public static RecentInfo transformToRecentInfo(GreetingInfo greetingInfo) {
        RecentInfo recentInfo = new RecentInfo();
        recentInfo.setGreetingId(greetingInfo.getGreetingId());
        recentInfo.setSort(greetingInfo.getSort());
        recentInfo.setVisible(greetingInfo.isVisible());
        recentInfo.setVoiceUrl(greetingInfo.getVoiceUrl());
        recentInfo.setGreetingType(greetingInfo.getGreetingType());
        recentInfo.setUid(greetingInfo.getUid());
        recentInfo.setCategoryId(greetingInfo.getCategoryId());
        recentInfo.setIcon(greetingInfo.getIcon());
        recentInfo.setGender(greetingInfo.getGender());
        recentInfo.setShowName(greetingInfo.getShowName());
        recentInfo.setResName(greetingInfo.getResName());
        recentInfo.setUrl(greetingInfo.getUrl());
        recentInfo.setLastVersion(greetingInfo.getLastVersion());
        recentInfo.setResVersion(greetingInfo.getResVersion());
        recentInfo.setLockType(greetingInfo.getLockType());
        recentInfo.setLockStatus(greetingInfo.getLockStatus());
        recentInfo.setOrder(greetingInfo.getOrder());
        recentInfo.setTip(greetingInfo.getTip());
        recentInfo.setExtraInfo(greetingInfo.getExtraInfo());
        recentInfo.setLocalPath(greetingInfo.getLocalPath());
        recentInfo.setLocalZipPath(greetingInfo.getLocalZipPath());
        recentInfo.setLocalGifPath(greetingInfo.getLocalGifPath());
        recentInfo.setLocalSequencePath(greetingInfo.getLocalSequencePath());
        recentInfo.setLocalVoicePath(greetingInfo.getLocalVoicePath());
        recentInfo.setFirstSequencePath(greetingInfo.getFirstSequencePath());
        recentInfo.setStatus(greetingInfo.getStatus());
        recentInfo.setGv(greetingInfo.getGv());
        return recentInfo;
    }
}
