// Small working replacement of ObjectBox 1.x (io.objectbox): keeps each registered entity's records in memory for the life of the store.
package io.objectbox;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import io.objectbox.converter.PropertyConverter;
import io.objectbox.relation.ToOne;

public class BoxStore {
    private final Map<Class<?>, Table> tables = new HashMap<>();
    private final Map<Class<?>, Box<?>> boxes = new HashMap<>();

    BoxStore(BoxStoreBuilder builder) {
        for (EntityInfo info : builder.entityInfoList) {
            tables.put(info.getEntityClass(), new Table(this, info));
        }
    }

    public synchronized <T> Box<T> boxFor(Class<T> entityClass) {
        Box<T> box = (Box<T>) boxes.get(entityClass);
        if (box == null) {
            if (!tables.containsKey(entityClass)) {
                throw new IllegalArgumentException(entityClass + " is not a known entity");
            }
            box = new Box<>(this, entityClass);
            boxes.put(entityClass, box);
        }
        return box;
    }

    /** Runs the block while holding the store, so no other thread reads or writes in between. */
    public void runInTx(Runnable runnable) {
        // Changes made before the runnable throws are kept, because this stub only holds the lock;
        // ObjectBox runs the block in a write transaction and aborts it, discarding those changes,
        // when the runnable throws.
        synchronized (this) {
            runnable.run();
        }
    }

    synchronized Table table(Class<?> entityClass) {
        return tables.get(entityClass);
    }

    <T> Cursor<T> openCursor(Transaction tx, Class<T> entityClass) {
        Table table = table(entityClass);
        long handle = Cursor.openHandle(table);
        return table.info.getCursorFactory().createCursor(tx, handle, this);
    }

    /** The records of one entity, keyed by id in ascending order, and how to turn them back into objects. */
    static final class Table {
        final BoxStore store;
        final EntityInfo info;
        final TreeMap<Long, Map<Integer, Object>> rows = new TreeMap<>();
        private long lastId;
        private final Map<Property, Field> fields = new HashMap<>();
        /** The ToOne fields that an id property of this entity backs ("xToOneId" backs "xToOne"). */
        private final Map<Property, Field> toOneFields = new HashMap<>();
        private final Map<Property, PropertyConverter> converters = new HashMap<>();
        private final Field boxStoreField;

        Table(BoxStore store, EntityInfo info) {
            this.store = store;
            this.info = info;
            Class<?> entityClass = info.getEntityClass();
            try {
                for (Property property : info.getAllProperties()) {
                    Field field = findField(entityClass, property.name);
                    if (field != null) {
                        fields.put(property, field);
                    } else if (property.name.endsWith("Id")) {
                        Field toOne = findField(entityClass, property.name.substring(0, property.name.length() - 2));
                        if (toOne != null && toOne.getType() == ToOne.class) {
                            toOneFields.put(property, toOne);
                        }
                    }
                    if (property.converterClass != null) {
                        converters.put(property, property.converterClass.newInstance());
                    }
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            boxStoreField = findField(entityClass, "__boxStore");
        }

        private static Field findField(Class<?> type, String name) {
            for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
                try {
                    Field field = c.getDeclaredField(name);
                    field.setAccessible(true);
                    return field;
                } catch (NoSuchFieldException ignored) {
                }
            }
            return null;
        }

        /** Stores a completed record; key 0 asks for the next free id. */
        long store(long key, Map<Integer, Object> record) {
            long id = key != 0 ? key : lastId + 1;
            lastId = Math.max(lastId, id);
            rows.put(id, record);
            return id;
        }

        /** The stored value of a property; the id property is the record's key. */
        Object value(Property property, long id, Map<Integer, Object> record) {
            return property.primaryKey ? (Object) id : record.get(property.id);
        }

        /** A new object of the entity class with the stored values, as the store held them. */
        Object read(long id, Map<Integer, Object> record) {
            try {
                Constructor<?> constructor = info.getEntityClass().getDeclaredConstructor();
                constructor.setAccessible(true);
                Object entity = constructor.newInstance();
                if (boxStoreField != null) {
                    boxStoreField.set(entity, store);
                }
                for (Property property : info.getAllProperties()) {
                    Object value = value(property, id, record);
                    Field field = fields.get(property);
                    if (field != null) {
                        PropertyConverter converter = converters.get(property);
                        if (converter != null) {
                            field.set(entity, converter.convertToEntityProperty(value));
                        } else {
                            field.set(entity, toFieldType(field.getType(), value));
                        }
                    } else if (toOneFields.containsKey(property)) {
                        ToOne<?> toOne = (ToOne<?>) toOneFields.get(property).get(entity);
                        toOne.setTargetId(value != null ? ((Number) value).longValue() : 0);
                    }
                }
                return entity;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot read " + info.getEntityName() + " " + id, e);
            }
        }

        private static Object toFieldType(Class<?> type, Object value) {
            if (value instanceof Number) {
                Number number = (Number) value;
                if (type == boolean.class || type == Boolean.class) return number.longValue() != 0;
                if (type == int.class || type == Integer.class) return number.intValue();
                if (type == long.class || type == Long.class) return number.longValue();
                if (type == short.class || type == Short.class) return number.shortValue();
                if (type == byte.class || type == Byte.class) return number.byteValue();
                if (type == float.class || type == Float.class) return number.floatValue();
                if (type == double.class || type == Double.class) return number.doubleValue();
                return value;
            }
            if (value == null && type.isPrimitive()) {
                return type == boolean.class ? (Object) false : toFieldType(type, 0L);
            }
            return value;
        }
    }
}
