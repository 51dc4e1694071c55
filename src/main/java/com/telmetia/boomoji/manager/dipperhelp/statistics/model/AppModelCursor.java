/*
 * Writes AppModel objects into an ObjectBox store. put reads the three string fields and the id,
 * passes them to the native collect call, and writes the returned id back onto the object.
 * Property ids are copied from AppModel_ into static fields, and Factory is how AppModel_ creates
 * cursors bound to a transaction.
 */
package com.telmetia.boomoji.manager.dipperhelp.statistics.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
* ObjectBox Cursor implementation for "AppModel".
*/
public final class AppModelCursor extends Cursor<AppModel> {
    private final static AppModel_.AppModelIdGetter ID_GETTER = AppModel_.__ID_GETTER;

    private final static int __ID_displayName = AppModel_.displayName.id;
    private final static int __ID_bundleId = AppModel_.bundleId.id;
    private final static int __ID_version = AppModel_.version.id;



    public AppModelCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, AppModel_.__INSTANCE, boxStore);
    }

    @Override
        public final long getId(AppModel entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
public final long put(AppModel entity) {
        String displayName = entity.displayName;
        // A null field is paired with property id 0 instead of its real id, so that slot carries
        // no property and no value is written for it.
        int __id1 = displayName != null ? __ID_displayName : 0;
        String bundleId = entity.bundleId;
        int __id2 = bundleId != null ? __ID_bundleId : 0;
        String version = entity.version;
        int __id3 = version != null ? __ID_version : 0;

        // An entity id of 0 asks the store for a new id. The zeros and nulls after the three
        // strings fill the unused slots of this fixed-signature call.
        long __id = collect313311(cursor, entity.id, 3,
                __id1, displayName, __id2, bundleId, __id3, version,
                0, null, 0, 0L, 0, 0L, 0, 0L,
                0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0);

        // Storing the returned id on the object makes a later put of the same instance update its
        // existing record rather than insert a new one.
        entity.id = __id;
        return __id;
}

    static final class Factory implements CursorFactory<AppModel> {
        @Override
        public Cursor<AppModel> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new AppModelCursor(tx, cursor, boxStore);
        }
    }
}
