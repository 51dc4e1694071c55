/*
 * Stores one UserModel across four native calls, because its eight strings, one int and two
 * doubles do not fit the fixed slots of a single call. The first call opens the put with key 0 and
 * the middle calls add values. The last call passes the entity id with PUT_FLAG_COMPLETE and
 * returns the id the store assigned, which is written back to the object.
 */
package com.telmetia.boomoji.manager.dipperhelp.statistics.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Writes UserModel records. The store gets instances through Factory, which UserModel_ supplies.
 */
public final class UserModelCursor extends Cursor<UserModel> {
    static final class Factory implements CursorFactory<UserModel> {
        @Override
        public Cursor<UserModel> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new UserModelCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    private static final UserModel_.UserModelIdGetter ID_GETTER = UserModel_.__ID_GETTER;

    /**
     * These property ids are read from UserModel_ once, when this class first loads.
     */
    private static final int __ID_locale = UserModel_.locale.id;
    private static final int __ID_timeZone = UserModel_.timeZone.id;
    private static final int __ID_country = UserModel_.country.id;
    private static final int __ID_language = UserModel_.language.id;
    private static final int __ID_gender = UserModel_.gender.id;
    private static final int __ID_longitude = UserModel_.longitude.id;
    private static final int __ID_latitude = UserModel_.latitude.id;
    private static final int __ID_userId = UserModel_.userId.id;
    private static final int __ID_loginStatus = UserModel_.loginStatus.id;
    private static final int __ID_school = UserModel_.school.id;
    private static final int __ID_schoolId = UserModel_.schoolId.id;

    public UserModelCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, UserModel_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(UserModel entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(UserModel entity) {
        String locale = entity.locale;
        // Id 0 marks a slot unused, so a null string writes nothing for that property.
        int __id_locale = locale != null ? __ID_locale : 0;
        String timeZone = entity.timeZone;
        int __id_timeZone = timeZone != null ? __ID_timeZone : 0;
        String country = entity.country;
        int __id_country = country != null ? __ID_country : 0;
        String language = entity.language;
        int __id_language = language != null ? __ID_language : 0;
        // collect400000 holds four strings, so the eight strings need two calls. This first call
        // uses PUT_FLAG_FIRST to begin the put.
        collect400000(cursor, 0, PUT_FLAG_FIRST,
                __id_locale, locale,
                __id_timeZone, timeZone,
                __id_country, country,
                __id_language, language);

        String gender = entity.gender;
        int __id_gender = gender != null ? __ID_gender : 0;
        String userId = entity.userId;
        int __id_userId = userId != null ? __ID_userId : 0;
        String school = entity.school;
        int __id_school = school != null ? __ID_school : 0;
        String schoolId = entity.schoolId;
        int __id_schoolId = schoolId != null ? __ID_schoolId : 0;
        // Flags 0 make this a middle call that neither begins nor ends the put. The calls must
        // therefore stay in the order FIRST, middle, COMPLETE.
        collect400000(cursor, 0, 0,
                __id_gender, gender,
                __id_userId, userId,
                __id_school, school,
                __id_schoolId, schoolId);

        // Only the int slot, for loginStatus, and the double slot, for longitude, are used. The
        // string, byte-array, long and float slots are all id 0.
        collect313311(cursor, 0, 0,
                0, null,
                0, null,
                0, null,
                0, null,
                0, 0,
                0, 0,
                0, 0,
                __ID_loginStatus, entity.loginStatus,
                0, 0,
                0, 0,
                0, 0,
                __ID_longitude, entity.longitude);

        // The second double takes its own call; the last call carries the id and completes the put.
        long __assignedId = collect002033(cursor, entity.id, PUT_FLAG_COMPLETE,
                0, 0,
                0, 0,
                0, 0,
                0, 0,
                0, 0,
                __ID_latitude, entity.latitude,
                0, 0,
                0, 0);
        // Written back so the next put of this object updates the same row.
        entity.id = __assignedId;
        return __assignedId;
    }
}
