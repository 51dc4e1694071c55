/*
 * Describes the StickerModel entity to ObjectBox: its name, its 21 properties with their types and
 * ids, which property is the id, and how to read ids and create cursors. StickerModelCursor reads
 * the static Property objects for its write ids, and the interface methods return the shared
 * static values.
 */
package com.telmetia.boomoji.discover.sticker.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class StickerModel_ implements EntityInfo<StickerModel> {

    public static final String __DB_NAME = "StickerModel";

    /**
     * The arguments are ordinal, property id, Java type and name. The extra true and "id" mark
     * this as the id property and give its stored name.
     */
    public static final Property id = new Property(0, 1, long.class, "id", true, "id");
    public static final Property stickerId = new Property(1, 2, String.class, "stickerId");
    /**
     * Ordinal and property id differ for several entries, for example resId at ordinal 2 with id
     * 19 and lock_type at ordinal 11 with id 21. The cursor writes under the id, so the id is what
     * ties a field to its stored data.
     */
    public static final Property resId = new Property(2, 19, String.class, "resId");
    public static final Property downloadUrl = new Property(3, 3, String.class, "downloadUrl");
    public static final Property showName = new Property(4, 4, String.class, "showName");
    public static final Property sex = new Property(5, 5, Integer.TYPE, "sex");
    public static final Property resVersion = new Property(6, 6, Integer.TYPE, "resVersion");
    public static final Property resName = new Property(7, 7, String.class, "resName");
    public static final Property size = new Property(8, 8, Long.TYPE, "size");
    public static final Property lastSupAppVersion = new Property(9, 9, String.class, "lastSupAppVersion");
    public static final Property extraInfo = new Property(10, 10, String.class, "extraInfo");
    public static final Property lock_type = new Property(11, 21, Integer.TYPE, "lock_type");
    public static final Property order = new Property(12, 11, Long.TYPE, "order");
    public static final Property type = new Property(13, 12, String.class, "type");
    public static final Property localPath = new Property(14, 13, String.class, "localPath");
    public static final Property localZipPath = new Property(15, 14, String.class, "localZipPath");
    public static final Property localGifPath = new Property(16, 15, String.class, "localGifPath");
    public static final Property localSequencePath = new Property(17, 16, String.class, "localSequencePath");
    public static final Property firstSequencePath = new Property(18, 17, String.class, "firstSequencePath");
    public static final Property status = new Property(19, 18, Integer.TYPE, "status");
    public static final Property showOrder = new Property(20, 20, Long.TYPE, "showOrder");

    /**
     * Ordered by ordinal, 0 through 20, so each property's index equals its first constructor
     * argument.
     */
    public static final Property[] __ALL_PROPERTIES = {
            id,
            stickerId,
            resId,
            downloadUrl,
            showName,
            sex,
            resVersion,
            resName,
            size,
            lastSupAppVersion,
            extraInfo,
            lock_type,
            order,
            type,
            localPath,
            localZipPath,
            localGifPath,
            localSequencePath,
            firstSequencePath,
            status,
            showOrder
    };

    public static final Property __ID_PROPERTY = id;

    /**
     * Created before __ENTITY_CLASS, __CURSOR_FACTORY and __ID_GETTER are assigned. This is
     * harmless because the methods read those fields on each call rather than in the constructor.
     */
    public static final StickerModel_ __INSTANCE = new StickerModel_();

    @Override
    public Class<StickerModel> getEntityClass() {
        return __ENTITY_CLASS;
    }

    public static final Class<StickerModel> __ENTITY_CLASS = StickerModel.class;

    @Override
    public String getDbName() {
        return __DB_NAME;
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
    public IdGetter<StickerModel> getIdGetter() {
        return __ID_GETTER;
    }

    public static final CursorFactory<StickerModel> __CURSOR_FACTORY = new StickerModelCursor.Factory();

    static final StickerModelIdGetter __ID_GETTER = new StickerModelIdGetter();

    @Override
    public CursorFactory<StickerModel> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    public static final int __ENTITY_ID = 10;

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    public static final String __ENTITY_NAME = "StickerModel";

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }


    @Internal
    static final class StickerModelIdGetter implements IdGetter<StickerModel> {
        @Override
        public long getId(StickerModel object) {
            return object.getId();
        }
    }

}
