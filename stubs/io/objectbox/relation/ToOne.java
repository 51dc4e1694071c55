// Small working replacement of ObjectBox 1.x (io.objectbox): a to-one relation held by an entity; the target is put with the source and read back by its id.
package io.objectbox.relation;

import java.io.Serializable;
import java.lang.reflect.Field;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;

public class ToOne<TARGET> implements Serializable {
    private final Object entity;
    private final RelationInfo<TARGET> relationInfo;
    private long targetId;
    private transient TARGET target;
    private transient long resolvedTargetId;

    public ToOne(Object sourceEntity, RelationInfo<TARGET> relationInfo) {
        this.entity = sourceEntity;
        this.relationInfo = relationInfo;
    }

    /** The target object; read from the source entity's store when only its id is known. */
    public synchronized TARGET getTarget() {
        if (resolvedTargetId == targetId) {
            return target;
        }
        target = boxStore().boxFor(relationInfo.targetInfo.getEntityClass()).get(targetId);
        resolvedTargetId = targetId;
        return target;
    }

    private BoxStore boxStore() {
        try {
            Field field = entity.getClass().getDeclaredField("__boxStore");
            field.setAccessible(true);
            BoxStore boxStore = (BoxStore) field.get(entity);
            if (boxStore == null) {
                // ObjectBox throws its DbDetachedException here; this stub throws
                // IllegalStateException, so code catching the ObjectBox type will not see it.
                throw new IllegalStateException("Cannot resolve relation for detached entities");
            }
            return boxStore;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public synchronized long getTargetId() {
        return targetId;
    }

    public synchronized void setTargetId(long targetId) {
        this.targetId = targetId;
    }

    public synchronized void setTarget(TARGET target) {
        this.target = target;
        this.targetId = target != null ? relationInfo.targetInfo.getIdGetter().getId(target) : 0;
        this.resolvedTargetId = targetId;
    }

    /** True when the target is new (id 0) and must be put before the source. */
    public synchronized boolean internalRequiresPutTarget() {
        return target != null && targetId == 0;
    }

    public synchronized void internalPutTarget(Cursor<TARGET> targetCursor) {
        targetId = targetCursor.put(target);
        resolvedTargetId = targetId;
    }
}
