/*
 * Describes the StoreTypeLocalData entity to ObjectBox: its names, entity id, the fifteen
 * properties with their Java types, which property holds the id, how to read an id, and how to
 * create a cursor. Each EntityInfo getter just returns one of the static constants.
 * StoreTypeLocalDataCursor reads its property ids from the Property fields here, and __INSTANCE is
 * the object handed to that cursor's constructor.
 */
package com.telmetia.boomoji.character.database;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class StoreTypeLocalData_ implements EntityInfo<StoreTypeLocalData> {
    public static final String __DB_NAME="StoreTypeLocalData";
    /**
     * Reported by getEntityId; property ids below are numbered within this entity.
     */
    public static final int __ENTITY_ID=28;
    public static final String __ENTITY_NAME="StoreTypeLocalData";
    public static final Class<StoreTypeLocalData> __ENTITY_CLASS=StoreTypeLocalData.class;
    /**
     * Returned by getCursorFactory; the store uses it to build a StoreTypeLocalDataCursor per
     * transaction.
     */
    public static final CursorFactory<StoreTypeLocalData> __CURSOR_FACTORY=new StoreTypeLocalDataCursor.Factory();
    static final StoreTypeLocalData_.StoreTypeLocalDataIdGetter __ID_GETTER=new StoreTypeLocalData_.StoreTypeLocalDataIdGetter();
    /**
     * The first two numbers are the ordinal and the property id; the true flag marks this as the
     * id property, and it is also what __ID_PROPERTY points to.
     */
    public static final Property id=new Property(0,1,long.class,"id",true,"id");
    public static final Property u3dType=new Property(1,2,int.class,"u3dType");
    public static final Property uid=new Property(2,3,String.class,"uid");
    public static final Property normalIcon=new Property(3,4,String.class,"normalIcon");
    public static final Property visible=new Property(4,5,int.class,"visible");
    public static final Property gender=new Property(5,6,String.class,"gender");
    public static final Property extraInfo=new Property(6,7,String.class,"extraInfo");
    public static final Property pressedIcon=new Property(7,8,String.class,"pressedIcon");
    public static final Property order=new Property(8,9,int.class,"order");
    public static final Property name=new Property(9,10,String.class,"name");
    public static final Property localNormalIconPath=new Property(10,11,String.class,"localNormalIconPath");
    public static final Property localPressedIconPath=new Property(11,12,String.class,"localPressedIconPath");
    /**
     * The cursor passes categoryType in a different collect call from the other strings, yet its
     * numbering follows the same sequence.
     */
    public static final Property categoryType=new Property(12,13,String.class,"categoryType");
    public static final Property productType=new Property(13,14,int.class,"productType");
    public static final Property isFromChacater=new Property(14,15,int.class,"isFromChacater");
    /**
     * Listed in ordinal order, 0 to 14, matching the first constructor argument of each property.
     */
    public static final Property[] __ALL_PROPERTIES=new Property[]{id,u3dType,uid,normalIcon,visible,gender,extraInfo,pressedIcon,order,name,localNormalIconPath,localPressedIconPath,categoryType,productType,isFromChacater};
    public static final Property __ID_PROPERTY=id;
    /**
     * Single shared instance; every cursor created by the factory receives this same object.
     */
    public static final StoreTypeLocalData_ __INSTANCE=new StoreTypeLocalData_();

    @Override
    public Class<StoreTypeLocalData> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public Property[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public IdGetter<StoreTypeLocalData> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<StoreTypeLocalData> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Returned by getIdGetter and also used directly by StoreTypeLocalDataCursor.getId; it returns
     * whatever getId on the entity holds, 0 for an object not yet put.
     */
    static final class StoreTypeLocalDataIdGetter implements IdGetter<StoreTypeLocalData> {
        @Override
        public long getId(StoreTypeLocalData entity) {
            return entity.getId();
        }
    }
}
