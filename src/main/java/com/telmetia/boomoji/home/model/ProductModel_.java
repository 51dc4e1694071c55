/*
 * Describes ProductModel to ObjectBox: its name, entity id and properties, plus the objects that
 * read ids and create cursors. All of these are static fields that the interface getters return.
 * ProductModelCursor reads property ids from here, so these descriptors must stay in step with
 * ProductModel's fields and with the cursor.
 */
package com.telmetia.boomoji.home.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * ObjectBox metadata for ProductModel: property descriptors, entity id and cursor factory.
 */
public final class ProductModel_ implements EntityInfo<ProductModel> {

    public static final String __ENTITY_NAME = "ProductModel";

    public static final int __ENTITY_ID = 39;

    public static final String __DB_NAME = "ProductModel";

    public static final Class<ProductModel> __ENTITY_CLASS = ProductModel.class;

    public static final CursorFactory<ProductModel> __CURSOR_FACTORY = new ProductModelCursor.Factory();

    static final ProductModelIdGetter __ID_GETTER = new ProductModelIdGetter();

    public static final ProductModel_ __INSTANCE = new ProductModel_();

    /**
     * The arguments are ordinal, property id, Java type and name; only id also carries the id flag
     * and a database name. The property ids declared here are what the cursor's put sends with
     * each value.
     */
    public static final Property id = new Property(0, 1, long.class, "id", true, "id");
    public static final Property resName = new Property(1, 2, String.class, "resName");
    public static final Property resType = new Property(2, 3, int.class, "resType");
    public static final Property resVersion = new Property(3, 4, String.class, "resVersion");
    public static final Property gender = new Property(4, 5, String.class, "gender");

    /**
     * Listed in ordinal order 0 to 4, matching the first constructor argument of each property.
     */
    public static final Property[] __ALL_PROPERTIES = {
            id,
            resName,
            resType,
            resVersion,
            gender
    };

    public static final Property __ID_PROPERTY = id;

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public Class<ProductModel> getEntityClass() {
        return __ENTITY_CLASS;
    }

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
    public IdGetter<ProductModel> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<ProductModel> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Reads the key straight from the entity's getter; the cursor reaches it through __ID_GETTER
     * in its getId.
     */
    static final class ProductModelIdGetter implements IdGetter<ProductModel> {
        @Override
        public long getId(ProductModel object) {
            return object.getId();
        }
    }
}
