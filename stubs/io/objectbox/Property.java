// Small working replacement of ObjectBox 1.x (io.objectbox): one stored property of an entity (field name, id, type).
package io.objectbox;

import java.io.Serializable;

import io.objectbox.converter.PropertyConverter;

public class Property implements Serializable {
    public final int ordinal;
    public final int id;
    public final Class<?> type;
    /** The entity's field name; the store reads and writes the field of this name. */
    public final String name;
    public final boolean primaryKey;
    public final String dbName;
    public final Class<? extends PropertyConverter> converterClass;
    public final Class<?> customType;

    public Property(int ordinal, int id, Class<?> type, String name) {
        this(ordinal, id, type, name, false, name, null, null);
    }

    public Property(int ordinal, int id, Class<?> type, String name, boolean primaryKey, String dbName) {
        this(ordinal, id, type, name, primaryKey, dbName, null, null);
    }

    public Property(int ordinal, int id, Class<?> type, String name, boolean primaryKey, String dbName,
                    Class<? extends PropertyConverter> converterClass, Class<?> customType) {
        this.ordinal = ordinal;
        this.id = id;
        this.type = type;
        this.name = name;
        this.primaryKey = primaryKey;
        this.dbName = dbName;
        this.converterClass = converterClass;
        this.customType = customType;
    }
}
