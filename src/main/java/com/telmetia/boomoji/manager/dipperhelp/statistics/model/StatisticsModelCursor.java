/*
 * Writes a StatisticsModel in two native calls, after first putting any unsaved relation targets.
 * EventsConverter turns the events list into JSON text, and the four target ids become plain long
 * properties. After the put the record gets its id and a reference to the store, so its ToOne
 * fields can load their targets later.
 */
package com.telmetia.boomoji.manager.dipperhelp.statistics.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;
import io.objectbox.relation.ToOne;

/**
 * Writes StatisticsModel records. New app, device, session and user targets are put first, so
 * the record stores their ids.
 */
public final class StatisticsModelCursor extends Cursor<StatisticsModel> {
    static final class Factory implements CursorFactory<StatisticsModel> {
        @Override
        public Cursor<StatisticsModel> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new StatisticsModelCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    private static final StatisticsModel_.StatisticsModelIdGetter ID_GETTER = StatisticsModel_.__ID_GETTER;

    /**
     * Held per cursor rather than statically. EventsConverter has no fields, so every conversion
     * is independent.
     */
    private final StatisticsModel_.EventsConverter eventsConverter = new StatisticsModel_.EventsConverter();

    private static final int __ID_events = StatisticsModel_.events.id;
    private static final int __ID_appModelToOneId = StatisticsModel_.appModelToOneId.id;
    private static final int __ID_deviceModelToOneId = StatisticsModel_.deviceModelToOneId.id;
    private static final int __ID_sessionModelToOneId = StatisticsModel_.sessionModelToOneId.id;
    private static final int __ID_userModelToOneId = StatisticsModel_.userModelToOneId.id;

    public StatisticsModelCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, StatisticsModel_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(StatisticsModel entity) {
        return ID_GETTER.getId(entity);
    }

    private <TARGET> void putTarget(ToOne<TARGET> toOne, Class<TARGET> targetClass) {
        // Skips a null ToOne and any whose internalRequiresPutTarget is false, so only pending
        // targets are written.
        if (toOne != null && toOne.internalRequiresPutTarget()) {
            Cursor<TARGET> targetCursor = getRelationTargetCursor(targetClass);
            try {
                toOne.internalPutTarget(targetCursor);
            } finally {
                targetCursor.close();
            }
        }
    }

    @Override
    public final long put(StatisticsModel entity) {
        // Targets go first because getTargetId below is 0 for a target that has not been stored
        // yet; putting the target fills in its id.
        putTarget(entity.appModelToOne, AppModel.class);
        putTarget(entity.deviceModelToOne, DeviceModel.class);
        putTarget(entity.sessionModelToOne, SessionModel.class);
        putTarget(entity.userModelToOne, UserModel.class);

        String events = entity.events != null ? eventsConverter.convertToDatabaseValue(entity.events) : null;
        int __id_events = events != null ? __ID_events : 0;
        // The opening call, with key 0 and PUT_FLAG_FIRST, carries the single string slot. A null
        // events list leaves the id at 0, so nothing is stored for it.
        collect400000(cursor, 0, PUT_FLAG_FIRST,
                __id_events, events,
                0, null,
                0, null,
                0, null);

        // The closing call fills its four long slots with the target ids and passes the record's
        // own id. A record id of 0 gets a new id from the store.
        long __assignedId = collect004000(cursor, entity.id, PUT_FLAG_COMPLETE,
                __ID_appModelToOneId, entity.appModelToOne.getTargetId(),
                __ID_deviceModelToOneId, entity.deviceModelToOne.getTargetId(),
                __ID_sessionModelToOneId, entity.sessionModelToOne.getTargetId(),
                __ID_userModelToOneId, entity.userModelToOne.getTargetId());
        entity.id = __assignedId;
        attachEntity(entity);
        return __assignedId;
    }

    private void attachEntity(StatisticsModel entity) {
        entity.__boxStore = boxStoreForEntities;
    }
}
