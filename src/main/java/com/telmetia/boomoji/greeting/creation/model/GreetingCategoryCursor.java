/*
 * Writes a GreetingCategory into an ObjectBox store by passing its properties to the native cursor
 * in two batched calls, then copying the store-assigned id back onto the object. Property ids come
 * from the GreetingCategory_ metadata. The nested Factory is what GreetingCategory_ gives
 * ObjectBox so it can build this cursor for a transaction.
 */
package com.telmetia.boomoji.greeting.creation.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * ObjectBox cursor that writes {@link GreetingCategory} entities.
 */
public final class GreetingCategoryCursor extends Cursor<GreetingCategory> {
    private static final GreetingCategory_.GreetingCategoryIdGetter ID_GETTER = GreetingCategory_.__ID_GETTER;
    /**
     * These are property ids, not positions: __ID_name is 2 and __ID_activityId is 9, and the
     * cursor writes each value under that id.
     */
    private static final int __ID_name = GreetingCategory_.name.id;
    private static final int __ID_categoryType = GreetingCategory_.categoryType.id;
    private static final int __ID_activityName = GreetingCategory_.activityName.id;
    private static final int __ID_activityId = GreetingCategory_.activityId.id;
    private static final int __ID_gender = GreetingCategory_.gender.id;
    private static final int __ID_uid = GreetingCategory_.uid.id;
    private static final int __ID_order = GreetingCategory_.order.id;
    private static final int __ID_extraInfo = GreetingCategory_.extraInfo.id;

    public GreetingCategoryCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, GreetingCategory_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(GreetingCategory greetingCategory) {
        return ID_GETTER.getId(greetingCategory);
    }

    @Override
    public long put(GreetingCategory entity) {
        // null strings are passed with property id 0 so they are skipped
        String name = entity.getName();
        int __id2 = name != null ? __ID_name : 0;
        String activityName = entity.getActivityName();
        int __id6 = activityName != null ? __ID_activityName : 0;
        String activityId = entity.getActivityId();
        int __id7 = activityId != null ? __ID_activityId : 0;
        String uid = entity.getUid();
        int __id9 = uid != null ? __ID_uid : 0;
        // The first batch uses flag 1, which opens a new object, and key 0, because the real id
        // goes only on the closing call.
        collect400000(cursor, 0, 1, __id2, name, __id6, activityName, __id7, activityId, __id9, uid);
        String extraInfo = entity.getExtraInfo();
        int __id16 = extraInfo != null ? __ID_extraInfo : 0;
        // The closing batch uses flag 2 to finish the object and passes entity.getId(). The int
        // properties travel in the long slots, and every 0/null or 0,0 pair fills an unused slot.
        // When the id is 0 the store assigns a new one, and this call returns it.
        long __assignedId = collect313311(cursor, entity.getId(), 2, __id16, extraInfo, 0, null, 0, null, 0, null,
                __ID_categoryType, entity.getCategoryType(), __ID_gender, entity.getGender(), __ID_order, entity.getOrder(), 0, 0,
                0, 0, 0, 0, 0, 0, 0, 0);
        // Writing the id back means a later put of the same object updates its row instead of
        // adding another.
        entity.setId(__assignedId);
        return __assignedId;
    }

    static final class Factory implements CursorFactory<GreetingCategory> {
        @Override
        public Cursor<GreetingCategory> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new GreetingCategoryCursor(tx, cursor, boxStore);
        }
    }
}
