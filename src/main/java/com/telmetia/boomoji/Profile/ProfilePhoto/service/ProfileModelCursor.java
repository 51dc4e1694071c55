/*
 * Turns a ProfileModel into the store's native put calls. put reads every field and passes them in
 * four batches: the first is flagged PUT_FLAG_FIRST and the last PUT_FLAG_COMPLETE. It then writes
 * the id the store returns back into the entity. The batches must stay in this order, because the
 * flags mark the start and end of one record.
 */
package com.telmetia.boomoji.Profile.ProfilePhoto.service;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Writes ProfileModel records. The store gets instances through Factory, which ProfileModel_
 * supplies.
 */
public final class ProfileModelCursor extends Cursor<ProfileModel> {
    static final class Factory implements CursorFactory<ProfileModel> {
        @Override
        public Cursor<ProfileModel> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new ProfileModelCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    /**
     * Reads profileId from an entity for getId.
     */
    private static final ProfileModel_.ProfileModelIdGetter ID_GETTER = ProfileModel_.__ID_GETTER;

    /**
     * Property ids of ProfileModel_, read once when the class loads so that put passes plain ints.
     */
    private static final int __ID_id = ProfileModel_.id.id;
    private static final int __ID_downloadUrl = ProfileModel_.downloadUrl.id;
    private static final int __ID_showName = ProfileModel_.showName.id;
    private static final int __ID_sex = ProfileModel_.sex.id;
    private static final int __ID_resVersion = ProfileModel_.resVersion.id;
    private static final int __ID_resName = ProfileModel_.resName.id;
    private static final int __ID_size = ProfileModel_.size.id;
    private static final int __ID_lastSupAppVersion = ProfileModel_.lastSupAppVersion.id;
    private static final int __ID_extraInfo = ProfileModel_.extraInfo.id;
    private static final int __ID_order = ProfileModel_.order.id;
    private static final int __ID_lock_type = ProfileModel_.lock_type.id;
    private static final int __ID_type = ProfileModel_.type.id;
    private static final int __ID_localPath = ProfileModel_.localPath.id;
    private static final int __ID_localZipPath = ProfileModel_.localZipPath.id;
    private static final int __ID_localGifPath = ProfileModel_.localGifPath.id;
    private static final int __ID_localSequencePath = ProfileModel_.localSequencePath.id;
    private static final int __ID_firstSequencePath = ProfileModel_.firstSequencePath.id;
    private static final int __ID_status = ProfileModel_.status.id;
    private static final int __ID_select = ProfileModel_.select.id;

    /**
     * Built by Factory with a live transaction and native cursor handle, so it is only valid
     * inside that transaction.
     */
    public ProfileModelCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, ProfileModel_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(ProfileModel entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(ProfileModel entity) {
        String id = entity.getId();
        // A null string is passed with property id 0, which makes the store skip that slot, so the
        // property reads back as null rather than as an empty string.
        int __id_id = id != null ? __ID_id : 0;
        String downloadUrl = entity.getDownloadUrl();
        int __id_downloadUrl = downloadUrl != null ? __ID_downloadUrl : 0;
        String showName = entity.getShowName();
        int __id_showName = showName != null ? __ID_showName : 0;
        String resName = entity.getResName();
        int __id_resName = resName != null ? __ID_resName : 0;
        // Strings go four per call, so the twelve string fields take three calls.
        collect400000(cursor, 0, PUT_FLAG_FIRST,
                __id_id, id,
                __id_downloadUrl, downloadUrl,
                __id_showName, showName,
                __id_resName, resName);

        String lastSupAppVersion = entity.getLastSupAppVersion();
        int __id_lastSupAppVersion = lastSupAppVersion != null ? __ID_lastSupAppVersion : 0;
        String extraInfo = entity.getExtraInfo();
        int __id_extraInfo = extraInfo != null ? __ID_extraInfo : 0;
        String type = entity.getType();
        int __id_type = type != null ? __ID_type : 0;
        String localPath = entity.getLocalPath();
        int __id_localPath = localPath != null ? __ID_localPath : 0;
        collect400000(cursor, 0, 0,
                __id_lastSupAppVersion, lastSupAppVersion,
                __id_extraInfo, extraInfo,
                __id_type, type,
                __id_localPath, localPath);

        String localZipPath = entity.getLocalZipPath();
        int __id_localZipPath = localZipPath != null ? __ID_localZipPath : 0;
        String localGifPath = entity.getLocalGifPath();
        int __id_localGifPath = localGifPath != null ? __ID_localGifPath : 0;
        String localSequencePath = entity.getLocalSequencePath();
        int __id_localSequencePath = localSequencePath != null ? __ID_localSequencePath : 0;
        String firstSequencePath = entity.getFirstSequencePath();
        int __id_firstSequencePath = firstSequencePath != null ? __ID_firstSequencePath : 0;
        collect400000(cursor, 0, 0,
                __id_localZipPath, localZipPath,
                __id_localGifPath, localGifPath,
                __id_localSequencePath, localSequencePath,
                __id_firstSequencePath, firstSequencePath);

        // Numbers need no null check, so their ids are always passed: size and order as longs,
        // select as 1 or 0, then sex, resVersion and lock_type. Pairs of id 0 with a null or zero
        // value fill the unused slots.
        collect313311(cursor, 0, 0,
                0, null,
                0, null,
                0, null,
                0, null,
                __ID_size, entity.getSize(),
                __ID_order, entity.getOrder(),
                __ID_select, entity.isSelect() ? 1 : 0,
                __ID_sex, entity.getSex(),
                __ID_resVersion, entity.getResVersion(),
                __ID_lock_type, entity.getLock_type(),
                0, 0,
                0, 0);

        // status goes in the last call, which completes the record. A profileId of 0 makes the
        // store assign a new id; any other value overwrites that row.
        long __assignedId = collect004000(cursor, entity.getProfileId(), PUT_FLAG_COMPLETE,
                __ID_status, entity.getStatus(),
                0, 0,
                0, 0,
                0, 0);
        // Writing the id back lets StoreProfilePhoteDelegate hand out models that later puts
        // update rather than duplicate.
        entity.setProfileId(__assignedId);
        return __assignedId;
    }
}
