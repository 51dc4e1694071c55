/*
 * Writes FacePhotoModel objects into the ObjectBox store. Property ids are read once from
 * FacePhotoModel_ into static fields. put sends the entity in two native collect calls: the first
 * opens the write with four strings, the second completes it with the last two strings and the
 * order, lockType and issel numbers. The store returns the record id, which is copied back into
 * the object. Factory lets the store create this cursor for each transaction.
 */
package com.telmetia.boomoji.photo;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor for table "FacePhotoModel".
 */
public final class FacePhotoModelCursor extends Cursor<FacePhotoModel> {
    /**
     * Reads the package-private Id field, the same one put writes to.
     */
    private final static FacePhotoModel_.FacePhotoModelIdGetter ID_GETTER = FacePhotoModel_.__ID_GETTER;

    private final static int __ID_resId = FacePhotoModel_.resId.id;
    private final static int __ID_resName = FacePhotoModel_.resName.id;
    private final static int __ID_version = FacePhotoModel_.version.id;
    private final static int __ID_downloadUrl = FacePhotoModel_.downloadUrl.id;
    private final static int __ID_resPath = FacePhotoModel_.resPath.id;
    private final static int __ID_imagePath = FacePhotoModel_.imagePath.id;
    private final static int __ID_order = FacePhotoModel_.order.id;
    private final static int __ID_lockType = FacePhotoModel_.lockType.id;
    private final static int __ID_issel = FacePhotoModel_.issel.id;

    public FacePhotoModelCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, FacePhotoModel_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(FacePhotoModel entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts the given FacePhotoModel in the database.
     * This method returns the ID generated for this entity.
     */
    @Override
    public final long put(FacePhotoModel entity) {
        String resId = entity.getResId();
        // A null string gets property id 0, which marks its slot as unused, so the property is not
        // written for this record.
        int __id2 = resId != null ? __ID_resId : 0;
        String resName = entity.getResName();
        int __id3 = resName != null ? __ID_resName : 0;
        String version = entity.getVersion();
        int __id4 = version != null ? __ID_version : 0;
        String downloadUrl = entity.getDownloadUrl();
        int __id5 = downloadUrl != null ? __ID_downloadUrl : 0;

        // PUT_FLAG_FIRST starts the write and passes id 0; the record's real id is supplied only
        // by the closing call below.
        collect400000(cursor, 0, Cursor.PUT_FLAG_FIRST,
                __id2, resId, __id3, resName, __id4, version, __id5, downloadUrl);

        String resPath = entity.getResPath();
        int __id6 = resPath != null ? __ID_resPath : 0;
        String imagePath = entity.getImagePath();
        int __id7 = imagePath != null ? __ID_imagePath : 0;

        // PUT_FLAG_COMPLETE ends the write; an Id of 0 asks the store to assign a new id, any
        // other value overwrites that record. Unused slots are passed as 0 or null, and issel is
        // stored as 1 for true or 0 for false.
        long __assignedId = collect313311(cursor, entity.Id, Cursor.PUT_FLAG_COMPLETE,
                __id6, resPath, __id7, imagePath, 0, null, 0, null, __ID_order, entity.getOrder(), __ID_lockType, entity.getLockType(), __ID_issel, entity.isIssel() ? 1 : 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        // Without this write-back, putting the same object again would insert a second record
        // instead of updating the first.
        entity.Id = __assignedId;
        return __assignedId;
    }

    /**
     * Referenced from FacePhotoModel_.__CURSOR_FACTORY so the store can build a cursor bound to a
     * transaction.
     */
    static final class Factory implements CursorFactory<FacePhotoModel> {
        @Override
        public Cursor<FacePhotoModel> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new FacePhotoModelCursor(tx, cursor, boxStore);
        }
    }
}
