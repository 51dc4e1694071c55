/*
 * Writes ActivityModel entities into an ObjectBox store. The Factory builds a cursor for a given
 * transaction. put reads each field and sends them all to the native store in one collect call,
 * using property ids taken from ActivityModel_. It then writes the id the store assigns back into
 * the entity.
 */
package com.telmetia.boomoji.greeting.creation.main.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

public final class ActivityModelCursor extends Cursor<ActivityModel> {
    @Internal
    static final class Factory implements CursorFactory<ActivityModel> {
        @Override
        public Cursor<ActivityModel> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new ActivityModelCursor(tx, cursor, boxStore);
        }
    }

    /**
     * Shared getter from ActivityModel_ that reads the entity's id field.
     */
    private static final ActivityModel_.ActivityModelIdGetter ID_GETTER = ActivityModel_.__ID_GETTER;


    /**
     * Each constant holds the property id declared in ActivityModel_ and tags a value in the
     * collect call.
     */
    private final static int __ID_uid = ActivityModel_.uid.id;
    private final static int __ID_name = ActivityModel_.name.id;
    private final static int __ID_updateTime = ActivityModel_.updateTime.id;
    private final static int __ID_createTime = ActivityModel_.createTime.id;
    private final static int __ID_url = ActivityModel_.url.id;

    public ActivityModelCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, ActivityModel_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(ActivityModel entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public final long put(ActivityModel entity) {
        String uid = entity.getUid();
        // A null string goes in with property id 0, which the store ignores, so the field is
        // skipped rather than stored as null text.
        int __id_uid = uid != null ? __ID_uid : 0;
        String name = entity.getName();
        int __id_name = name != null ? __ID_name : 0;
        String url = entity.getUrl();
        int __id_url = url != null ? __ID_url : 0;

        // One call with FIRST and COMPLETE flags carries every property. The trailing zero ids and
        // values fill unused long, int, float and double slots. The 0,null pair fills the unused
        // byte-array slot.
        long __assignedId = collect313311(cursor, entity.getId(), PUT_FLAG_FIRST | PUT_FLAG_COMPLETE, __id_uid, uid, __id_name, name, __id_url, url,0,null,
                __ID_updateTime, entity.getUpdateTime(), __ID_createTime, entity.getCreateTime(),
                0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);

        // The id is written back so that an entity put with id 0 now holds its new id, and a later
        // put updates that row.
        entity.setId(__assignedId);
        return __assignedId;
    }
}
