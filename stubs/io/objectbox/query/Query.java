// Small working replacement of ObjectBox 1.x (io.objectbox): runs a built query over the box's stored records.
package io.objectbox.query;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import io.objectbox.Box;
import io.objectbox.Property;

public class Query<T> {
    private final QueryBuilder<T> builder;

    Query(QueryBuilder<T> builder) {
        this.builder = builder;
    }

    private static Object value(Property property, Map.Entry<Long, Map<Integer, Object>> row) {
        return property.primaryKey ? row.getKey() : row.getValue().get(property.id);
    }

    /** Nulls first, strings ignoring case, numbers by value. */
    private static int compare(Object a, Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        if (a instanceof String) {
            return ((String) a).compareToIgnoreCase((String) b);
        }
        return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
    }

    private List<Map.Entry<Long, Map<Integer, Object>>> rows() {
        Box<T> box = builder.box;
        List<Map.Entry<Long, Map<Integer, Object>>> rows = new ArrayList<>();
        for (Map.Entry<Long, Map<Integer, Object>> row : box.internalRecords()) {
            boolean matches = true;
            for (int i = 0; i < builder.conditions.size() && matches; i++) {
                matches = builder.conditions.get(i).matches(value(builder.conditionProperties.get(i), row));
            }
            if (matches) {
                rows.add(row);
            }
        }
        Collections.sort(rows, (a, b) -> {
            for (int i = 0; i < builder.orderProperties.size(); i++) {
                Property property = builder.orderProperties.get(i);
                int c = compare(value(property, a), value(property, b));
                if (c != 0) {
                    return builder.orderDescending.get(i) ? -c : c;
                }
            }
            return 0;
        });
        return rows;
    }

    public List<T> find() {
        synchronized (builder.box.getStore()) {
            List<T> list = new ArrayList<>();
            for (Map.Entry<Long, Map<Integer, Object>> row : rows()) {
                list.add(builder.box.internalRead(row.getKey(), row.getValue()));
            }
            return list;
        }
    }

    /** The first match in query order, or null. */
    public T findFirst() {
        synchronized (builder.box.getStore()) {
            List<Map.Entry<Long, Map<Integer, Object>>> rows = rows();
            return rows.isEmpty() ? null : builder.box.internalRead(rows.get(0).getKey(), rows.get(0).getValue());
        }
    }

    /**
     * Does nothing here, while ObjectBox's Query.close releases the native query it holds.
     */
    public void close() {
    }
}
