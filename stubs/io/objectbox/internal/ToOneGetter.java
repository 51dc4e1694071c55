// Small working replacement of ObjectBox 1.x (io.objectbox): reads the ToOne field of a source entity.
package io.objectbox.internal;

import io.objectbox.relation.ToOne;

public interface ToOneGetter<SOURCE> {
    <TARGET> ToOne<TARGET> getToOne(SOURCE object);
}
