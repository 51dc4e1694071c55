// Small working replacement of ObjectBox 1.x (io.objectbox): reads the id of an entity object.
package io.objectbox.internal;

public interface IdGetter<T> {
    long getId(T object);
}
