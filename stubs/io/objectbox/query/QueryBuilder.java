// Small working replacement of ObjectBox 1.x (io.objectbox): collects the conditions (all must hold) and the orders of a query.
package io.objectbox.query;

import java.util.ArrayList;
import java.util.List;

import io.objectbox.Box;
import io.objectbox.Property;

public class QueryBuilder<T> {
    /** A condition on the stored value of one property (null when the record holds none). */
    interface Condition {
        boolean matches(Object value);
    }

    final Box<T> box;
    final List<Property> conditionProperties = new ArrayList<>();
    final List<Condition> conditions = new ArrayList<>();
    final List<Property> orderProperties = new ArrayList<>();
    final List<Boolean> orderDescending = new ArrayList<>();

    public QueryBuilder(Box<T> box) {
        this.box = box;
    }

    private QueryBuilder<T> add(Property property, Condition condition) {
        conditionProperties.add(property);
        conditions.add(condition);
        return this;
    }

    /** Like ObjectBox 1.x, strings compare ignoring case. */
    public QueryBuilder<T> equal(Property property, String value) {
        return add(property, v -> v instanceof String && ((String) v).equalsIgnoreCase(value));
    }

    public QueryBuilder<T> equal(Property property, long value) {
        return add(property, v -> v instanceof Number && ((Number) v).longValue() == value);
    }

    public QueryBuilder<T> equal(Property property, boolean value) {
        return equal(property, value ? 1 : 0);
    }

    public QueryBuilder<T> notNull(Property property) {
        return add(property, v -> v != null);
    }

    public QueryBuilder<T> order(Property property) {
        orderProperties.add(property);
        orderDescending.add(false);
        return this;
    }

    public QueryBuilder<T> orderDesc(Property property) {
        orderProperties.add(property);
        orderDescending.add(true);
        return this;
    }

    public Query<T> build() {
        return new Query<>(this);
    }
}
