/*
 * Writes a HomeDesignTypeModel into ObjectBox through two native collect calls. The first call,
 * flagged PUT_FLAG_FIRST, carries four strings, and the second, flagged PUT_FLAG_COMPLETE, carries
 * the remaining strings and the two long properties and returns the record id. The __ID_ constants
 * are the property ids declared in HomeDesignTypeModel_; Factory builds a cursor for a given
 * transaction and native cursor handle.
 */
package com.telmetia.boomoji.home.homeunity.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class HomeDesignTypeModelCursor extends Cursor<HomeDesignTypeModel> {
    /**
     * Reads the entity's id field for the base Cursor class.
     */
    private static final HomeDesignTypeModel_.HomeDesignTypeModelIdGetter ID_GETTER = HomeDesignTypeModel_.__ID_GETTER;

    private final static int __ID_typeId = HomeDesignTypeModel_.typeId.id;
    private final static int __ID_name = HomeDesignTypeModel_.name.id;
    private final static int __ID_activeId = HomeDesignTypeModel_.activeId.id;
    private final static int __ID_categoryType = HomeDesignTypeModel_.categoryType.id;
    private final static int __ID_activeName = HomeDesignTypeModel_.activeName.id;
    private final static int __ID_normalImgUrl = HomeDesignTypeModel_.normalImgUrl.id;
    private final static int __ID_pressImgUrl = HomeDesignTypeModel_.pressImgUrl.id;
    private final static int __ID_order = HomeDesignTypeModel_.order.id;
    private final static int __ID_extraInfo = HomeDesignTypeModel_.extraInfo.id;

    public HomeDesignTypeModelCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, HomeDesignTypeModel_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(HomeDesignTypeModel entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * @inheritdoc
     */
    @SuppressWarnings("ConstantConditions")
    @Override
    public final long put(HomeDesignTypeModel entity) {
        String typeId = entity.typeId;
        // A null string is paired with property id 0, the same id used by the explicit "0, null"
        // padding slot below, so that property is left out of the record.
        int __id1 = typeId != null ? __ID_typeId : 0;
        String name = entity.getName();
        int __id2 = name != null ? __ID_name : 0;
        String activeId = entity.getActiveId();
        int __id10 = activeId != null ? __ID_activeId : 0;
        String activeName = entity.getActiveName();
        int __id5 = activeName != null ? __ID_activeName : 0;
        // The first argument, 0, stands in for the id, which only the completing call supplies.
        collect400000(this.cursor, 0, PUT_FLAG_FIRST,
                __id1, typeId,
                __id2, name,
                __id10, activeId,
                __id5, activeName);

        String normalImgUrl = entity.getNormalImgUrl();
        int __id6 = normalImgUrl != null ? __ID_normalImgUrl : 0;
        String pressImgUrl = entity.getPressImgUrl();
        int __id7 = pressImgUrl != null ? __ID_pressImgUrl : 0;
        String extraInfo = entity.getExtraInfo();
        int __id9 = extraInfo != null ? __ID_extraInfo : 0;

        // Takes three string slots plus one unused one, then categoryType and order as longs, then
        // zero padding for the remaining number slots. Passing entity.getId() as 0 asks the store
        // for a new id, while a non-zero id writes to that record.
        long __assignedId = collect313311(this.cursor, entity.getId(), PUT_FLAG_COMPLETE,
                __id6, normalImgUrl,
                __id7, pressImgUrl,
                __id9, extraInfo,
                0, null,
                __ID_categoryType, entity.getCategoryType(),
                __ID_order, entity.getOrder(),
                0, 0,
                0, 0,
                0, 0,
                0, 0,
                0, 0,
                0, 0
        );
        // Writing the id back makes a later put of the same object update its record instead of
        // adding another.
        entity.setId(__assignedId);
        return __assignedId;
    }

    /**
     * Lets the store create typed cursors for this entity inside a transaction.
     */
    static final class Factory implements CursorFactory<HomeDesignTypeModel> {
        @Override
        public Cursor<HomeDesignTypeModel> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new HomeDesignTypeModelCursor(tx, cursor, boxStore);
        }
    }
}
