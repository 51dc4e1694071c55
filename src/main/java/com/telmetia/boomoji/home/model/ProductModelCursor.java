/*
 * Turns a ProductModel into one native ObjectBox put. put pairs each field with its property id
 * from ProductModel_ and hands all pairs to a single collect call, which returns the record id.
 * Factory lets the store build a cursor per transaction.
 */
package com.telmetia.boomoji.home.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Writes ProductModel records. The store gets instances through Factory, which ProductModel_
 * supplies.
 */
public final class ProductModelCursor extends Cursor<ProductModel> {
    static final class Factory implements CursorFactory<ProductModel> {
        @Override
        public Cursor<ProductModel> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new ProductModelCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    private static final ProductModel_.ProductModelIdGetter ID_GETTER = ProductModel_.__ID_GETTER;

    /**
     * Property ids are copied from ProductModel_ once, when the class loads, so they always match
     * the ids declared there.
     */
    private static final int __ID_resName = ProductModel_.resName.id;
    private static final int __ID_resType = ProductModel_.resType.id;
    private static final int __ID_resVersion = ProductModel_.resVersion.id;
    private static final int __ID_gender = ProductModel_.gender.id;

    public ProductModelCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, ProductModel_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(ProductModel entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(ProductModel entity) {
        String resName = entity.getResName();
        // A null string is sent with property id 0, which marks an empty slot, so a null field is
        // not written.
        int __id_resName = resName != null ? __ID_resName : 0;
        String resVersion = entity.getResVersion();
        int __id_resVersion = resVersion != null ? __ID_resVersion : 0;
        String gender = entity.getGender();
        int __id_gender = gender != null ? __ID_gender : 0;
        // PUT_FLAG_FIRST together with PUT_FLAG_COMPLETE marks this one call as the whole record.
        // The 0 pairs fill the call's slots that this entity has no property for.
        long __assignedId = collect313311(cursor, entity.getId(), PUT_FLAG_FIRST | PUT_FLAG_COMPLETE,
                __id_resName, resName,
                __id_resVersion, resVersion,
                __id_gender, gender,
                0, null,
                0, 0,
                0, 0,
                0, 0,
                __ID_resType, entity.getResType(),
                0, 0,
                0, 0,
                0, 0,
                0, 0);
        // Writing the assigned id back means a later put of the same object updates this record
        // instead of adding another one.
        entity.setId(__assignedId);
        return __assignedId;
    }
}
