// Small working replacement of ObjectBox 1.x (io.objectbox): reads and writes the objects of one entity; a put goes through the entity's generated Cursor.
package io.objectbox;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import io.objectbox.annotation.apihint.Internal;
import io.objectbox.query.QueryBuilder;

public class Box<T> {
    private final BoxStore store;
    private final Class<T> entityClass;

    Box(BoxStore store, Class<T> entityClass) {
        this.store = store;
        this.entityClass = entityClass;
    }

    public BoxStore getStore() {
        return store;
    }

    private BoxStore.Table table() {
        return store.table(entityClass);
    }

    public long getId(T entity) {
        return table().info.getIdGetter().getId(entity);
    }

    /** Stores the object (a new id when its id is 0, written back into it) and returns its id. */
    public long put(T entity) {
        synchronized (store) {
            Cursor<T> cursor = store.openCursor(new Transaction(), entityClass);
            try {
                return cursor.put(entity);
            } finally {
                cursor.close();
            }
        }
    }

    public void put(Collection<T> entities) {
        if (entities == null || entities.isEmpty()) {
            return;
        }
        synchronized (store) {
            for (T entity : entities) {
                put(entity);
            }
        }
    }

    /** A new object with the stored values, or null when no object has this id. */
    public T get(long id) {
        synchronized (store) {
            BoxStore.Table table = table();
            Map<Integer, Object> record = table.rows.get(id);
            return record == null ? null : (T) table.read(id, record);
        }
    }

    public List<T> getAll() {
        synchronized (store) {
            BoxStore.Table table = table();
            List<T> list = new ArrayList<>();
            for (Map.Entry<Long, Map<Integer, Object>> row : table.rows.entrySet()) {
                list.add((T) table.read(row.getKey(), row.getValue()));
            }
            return list;
        }
    }

    public long count() {
        synchronized (store) {
            return table().rows.size();
        }
    }

    public void remove(long id) {
        synchronized (store) {
            table().rows.remove(id);
        }
    }

    public void remove(T entity) {
        remove(getId(entity));
    }

    public void remove(Collection<T> entities) {
        synchronized (store) {
            for (T entity : entities) {
                remove(getId(entity));
            }
        }
    }

    public void removeAll() {
        synchronized (store) {
            table().rows.clear();
        }
    }

    /** For Query: the stored records (values by property id) by id, in id order. */
    @Internal
    public List<Map.Entry<Long, Map<Integer, Object>>> internalRecords() {
        return new ArrayList<>(table().rows.entrySet());
    }

    /** For Query: a new object with the values of a stored record. */
    @Internal
    public T internalRead(long id, Map<Integer, Object> record) {
        return (T) table().read(id, record);
    }

    public QueryBuilder<T> query() {
        return new QueryBuilder<>(this);
    }
}
