/*
 * Writes StoreTypeLocalData objects into an ObjectBox store through a native cursor. Property ids
 * are read once from StoreTypeLocalData_ into static fields. put then passes the entity's values
 * through three collect calls that together make one insert or update, and writes the resulting id
 * back onto the entity. Factory is how the store obtains this cursor for a given transaction.
 */
package com.telmetia.boomoji.character.database;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class StoreTypeLocalDataCursor extends Cursor<StoreTypeLocalData> {
    /**
     * Reads each property's id from the entity info once, at class load, so put does no lookup per
     * call.
     */
    private static final StoreTypeLocalData_.StoreTypeLocalDataIdGetter ID_GETTER= StoreTypeLocalData_.__ID_GETTER;
    private static final int __ID_u3dType=StoreTypeLocalData_.u3dType.id;
    private static final int __ID_uid=StoreTypeLocalData_.uid.id;
    private static final int __ID_normalIcon=StoreTypeLocalData_.normalIcon.id;
    private static final int __ID_visible=StoreTypeLocalData_.visible.id;
    private static final int __ID_gender=StoreTypeLocalData_.gender.id;
    private static final int __ID_extraInfo=StoreTypeLocalData_.extraInfo.id;
    private static final int __ID_pressedIcon=StoreTypeLocalData_.pressedIcon.id;
    private static final int __ID_order=StoreTypeLocalData_.order.id;
    private static final int __ID_name=StoreTypeLocalData_.name.id;
    private static final int __ID_localNormalIconPath=StoreTypeLocalData_.localNormalIconPath.id;
    private static final int __ID_localPressedIconPath=StoreTypeLocalData_.localPressedIconPath.id;
    private static final int __ID_categoryType=StoreTypeLocalData_.categoryType.id;
    private static final int __ID_productType=StoreTypeLocalData_.productType.id;
    private static final int __ID_isFromChacater=StoreTypeLocalData_.isFromChacater.id;
    public StoreTypeLocalDataCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, StoreTypeLocalData_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(StoreTypeLocalData entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(StoreTypeLocalData entity) {
        String uid=entity.getUid();
        // A property id of 0 marks a slot as unused, so a null string is left out of the stored
        // record rather than written as a value.
        int __id2=uid!=null?__ID_uid:0;
        String normalIcon=entity.getNormalIcon();
        int __id3=normalIcon!=null?__ID_normalIcon:0;
        String gender=entity.getGender();
        int __id6=gender!=null?__ID_gender:0;
        String extraInfo=entity.getExtraInfo();
        int __id7=extraInfo!=null?__ID_extraInfo:0;
        // First of three calls for the same put: PUT_FLAG_FIRST opens it, and this call and the
        // next each carry four string properties.
        collect400000(cursor,0,PUT_FLAG_FIRST,__id2,uid,__id3,normalIcon,__id6,gender,__id7,extraInfo);
        String pressedIcon=entity.getPressedIcon();
        int __id8=pressedIcon!=null?__ID_pressedIcon:0;
        String name=entity.getName();
        int __id10=name!=null?__ID_name:0;
        String localNormalIconPath=entity.getLocalNormalIconPath();
        int __id11=localNormalIconPath!=null?__ID_localNormalIconPath:0;
        String localPressedIconPath=entity.getLocalPressedIconPath();
        int __id12=localPressedIconPath!=null?__ID_localPressedIconPath:0;
        // A flag of 0 continues the put opened above without finishing it.
        collect400000(cursor,0,0,__id8,pressedIcon,__id10,name,__id11,localNormalIconPath,__id12,localPressedIconPath);
        String categoryType=entity.getCategoryType();
        int __id13=categoryType!=null?__ID_categoryType:0;
        // The closing call, with PUT_FLAG_COMPLETE, carries the last string and the five int
        // properties, padding unused slots with 0, null or 0.0. Passing an entity id of 0 asks the
        // store to assign a new id; a non-zero id updates that record.
        long id=collect313311(cursor,entity.getId(),PUT_FLAG_COMPLETE,__id13,categoryType,0,null,0,null,0,null,__ID_u3dType,entity.getU3dType(),__ID_visible,entity.getVisible(),__ID_order,entity.getOrder(),__ID_productType,entity.getProductType(),__ID_isFromChacater,entity.getIsFromChacater(),0,0,0,0.0F,0,0.0);
        // Storing the returned id lets a later put of the same object update its record instead of
        // inserting a new one.
        entity.setId(id);
        return id;
    }
    /**
     * Served through StoreTypeLocalData_.__CURSOR_FACTORY, so the store can open this cursor
     * inside any transaction.
     */
    static final class Factory implements CursorFactory<StoreTypeLocalData> {
        @Override
        public Cursor<StoreTypeLocalData> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new StoreTypeLocalDataCursor(tx, cursor, boxStore);
        }
    }
}
