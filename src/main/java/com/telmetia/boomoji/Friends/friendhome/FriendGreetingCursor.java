/*
 * Writes FriendGreeting records into the ObjectBox store. put sends the eight string properties in
 * two batches of four, then the two scalar properties together with the record's current id. The
 * first call carries PUT_FLAG_FIRST, the middle one no flag and the last PUT_FLAG_COMPLETE, and
 * only the last returns the stored id. Property ids are read once from FriendGreeting_, and
 * Factory is how the store obtains instances of this cursor.
 */
package com.telmetia.boomoji.Friends.friendhome;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class FriendGreetingCursor extends Cursor<FriendGreeting> {
    private static final FriendGreeting_.FriendGreetingIdGetter ID_GETTER = FriendGreeting_.__ID_GETTER;


    /**
     * Each id comes from the matching Property in FriendGreeting_; for example booid is 2 and
     * localVoicePath is 11.
     */
    private final static int __ID_booid = FriendGreeting_.booid.id;
    private final static int __ID_greetingId = FriendGreeting_.greetingId.id;
    private final static int __ID_res_name = FriendGreeting_.res_name.id;
    private final static int __ID_voice = FriendGreeting_.voice.id;
    private final static int __ID_sort = FriendGreeting_.sort.id;
    private final static int __ID_show_name = FriendGreeting_.show_name.id;
    private final static int __ID_visible = FriendGreeting_.visible.id;
    private final static int __ID_localPath = FriendGreeting_.localPath.id;
    private final static int __ID_localZipPath = FriendGreeting_.localZipPath.id;
    private final static int __ID_localVoicePath = FriendGreeting_.localVoicePath.id;

    public FriendGreetingCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, FriendGreeting_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(FriendGreeting entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(FriendGreeting entity) {
        String booid = entity.getBooid();
        // A null string is sent with property id 0 instead of its real id, so that slot is skipped
        // rather than written; for example, a null booid sends the pair (0, null).
        int __id1 = booid != null ? __ID_booid : 0;
        String greetingId = entity.getGreetingId();
        int __id2 = greetingId != null ? __ID_greetingId : 0;
        String res_name = entity.getRes_name();
        int __id3 = res_name != null ? __ID_res_name : 0;
        String voice = entity.getVoice();
        int __id4 = voice != null ? __ID_voice : 0;
        collect400000(cursor, 0, PUT_FLAG_FIRST,
                __id1, booid,
                __id2, greetingId,
                __id3, res_name,
                __id4, voice);

        String show_name = entity.getShow_name();
        int __id5 = show_name != null ? __ID_show_name : 0;
        String localPath = entity.getLocalPath();
        int __id6 = localPath != null ? __ID_localPath : 0;
        String localZipPath = entity.getLocalZipPath();
        int __id7 = localZipPath != null ? __ID_localZipPath : 0;
        String localVoicePath = entity.getLocalVoicePath();
        int __id8 = localVoicePath != null ? __ID_localVoicePath : 0;
        collect400000(cursor, 0, 0,
                __id5, show_name,
                __id6, localPath,
                __id7, localZipPath,
                __id8, localVoicePath);

        // visible is sent as 1 or 0, and the four trailing zeros fill unused pairs. The returned
        // id is written back onto the entity so the object carries the key the store assigned.
        long id = collect004000(cursor, entity.getId(), PUT_FLAG_COMPLETE,
                __ID_sort, entity.getSort(),
                __ID_visible, (entity.isVisible() ? 1 : 0),
                0, 0, 0, 0);
        entity.setId(id);
        return id;
    }

    /**
     * Referenced by FriendGreeting_.__CURSOR_FACTORY; each call wraps the given transaction and
     * cursor handle in a new FriendGreetingCursor.
     */
    static final class Factory implements CursorFactory<FriendGreeting> {
        @Override
        public Cursor<FriendGreeting> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new FriendGreetingCursor(tx, cursor, boxStore);
        }
    }
}
