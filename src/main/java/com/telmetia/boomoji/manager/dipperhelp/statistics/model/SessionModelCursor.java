/*
 * Turns one SessionModel into a single native put. The property ids are read once from
 * SessionModel_ and paired with the field values, and the id the store returns is written back to
 * the object.
 */
package com.telmetia.boomoji.manager.dipperhelp.statistics.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Writes SessionModel records. The store gets instances through Factory, which SessionModel_
 * supplies.
 */
public final class SessionModelCursor extends Cursor<SessionModel> {
    static final class Factory implements CursorFactory<SessionModel> {
        @Override
        public Cursor<SessionModel> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new SessionModelCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    private static final SessionModel_.SessionModelIdGetter ID_GETTER = SessionModel_.__ID_GETTER;

    private static final int __ID_sessionStatus = SessionModel_.sessionStatus.id;
    private static final int __ID_sessionId = SessionModel_.sessionId.id;
    private static final int __ID_startTime = SessionModel_.startTime.id;
    private static final int __ID_endTime = SessionModel_.endTime.id;

    public SessionModelCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, SessionModel_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(SessionModel entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(SessionModel entity) {
        String sessionId = entity.sessionId;
        // A slot with property id 0 is skipped, so a null sessionId writes no value rather than an
        // empty one.
        int __id_sessionId = sessionId != null ? __ID_sessionId : 0;
        // collect313311 has fixed slots: three strings, one byte array, three longs, three ints,
        // one float and one double, and unused slots get id 0. One call is both FIRST and
        // COMPLETE, so the whole put ends here. An entity id of 0 asks the store for a new id.
        long __assignedId = collect313311(cursor, entity.id, PUT_FLAG_FIRST | PUT_FLAG_COMPLETE,
                __id_sessionId, sessionId,
                0, null,
                0, null,
                0, null,
                __ID_startTime, entity.startTime,
                __ID_endTime, entity.endTime,
                0, 0,
                __ID_sessionStatus, entity.sessionStatus,
                0, 0,
                0, 0,
                0, 0,
                0, 0);
        // Written back so a later put of the same object updates this row instead of adding a new
        // one.
        entity.id = __assignedId;
        return __assignedId;
    }
}
