/*
 * Serializes one RecentInfo into an ObjectBox record. put reads every field and hands them to the
 * native cursor in a fixed series of collect calls. The first call is flagged PUT_FLAG_FIRST, and
 * the last is flagged PUT_FLAG_COMPLETE, carries the entity id and returns the id the record was
 * stored under. Property ids come from RecentInfo_, so the two classes must describe the same
 * columns. A null string is sent with property id 0 and is left out of the record.
 */
package com.telmetia.boomoji.greeting.menu.recent;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Writes RecentInfo records. The store gets instances through Factory, which RecentInfo_ supplies.
 */
public final class RecentInfoCursor extends Cursor<RecentInfo> {
    /**
     * Called by the store whenever a transaction needs a cursor for this entity; it only wraps the
     * native handle it is given.
     */
    static final class Factory implements CursorFactory<RecentInfo> {
        @Override
        public Cursor<RecentInfo> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new RecentInfoCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    /**
     * Reads the id through the same getter RecentInfo_ exposes, so both agree on where the id
     * lives.
     */
    private static final RecentInfo_.RecentInfoIdGetter ID_GETTER = RecentInfo_.__ID_GETTER;

    /**
     * Each constant is the property id declared in RecentInfo_ (for example greetingId is 2),
     * looked up once when the class loads and reused on every put.
     */
    private static final int __ID_greetingId = RecentInfo_.greetingId.id;
    private static final int __ID_sort = RecentInfo_.sort.id;
    private static final int __ID_visible = RecentInfo_.visible.id;
    private static final int __ID_voiceUrl = RecentInfo_.voiceUrl.id;
    private static final int __ID_greetingType = RecentInfo_.greetingType.id;
    private static final int __ID_uid = RecentInfo_.uid.id;
    private static final int __ID_categoryId = RecentInfo_.categoryId.id;
    private static final int __ID_icon = RecentInfo_.icon.id;
    private static final int __ID_gender = RecentInfo_.gender.id;
    private static final int __ID_showName = RecentInfo_.showName.id;
    private static final int __ID_resName = RecentInfo_.resName.id;
    private static final int __ID_url = RecentInfo_.url.id;
    private static final int __ID_lastVersion = RecentInfo_.lastVersion.id;
    private static final int __ID_resVersion = RecentInfo_.resVersion.id;
    private static final int __ID_lockType = RecentInfo_.lockType.id;
    private static final int __ID_lockStatus = RecentInfo_.lockStatus.id;
    private static final int __ID_order = RecentInfo_.order.id;
    private static final int __ID_tip = RecentInfo_.tip.id;
    private static final int __ID_extraInfo = RecentInfo_.extraInfo.id;
    private static final int __ID_localPath = RecentInfo_.localPath.id;
    private static final int __ID_localZipPath = RecentInfo_.localZipPath.id;
    private static final int __ID_localGifPath = RecentInfo_.localGifPath.id;
    private static final int __ID_localSequencePath = RecentInfo_.localSequencePath.id;
    private static final int __ID_localVoicePath = RecentInfo_.localVoicePath.id;
    private static final int __ID_firstSequencePath = RecentInfo_.firstSequencePath.id;
    private static final int __ID_status = RecentInfo_.status.id;
    private static final int __ID_gv = RecentInfo_.gv.id;
    private static final int __ID_timestamp = RecentInfo_.timestamp.id;

    /**
     * Binds the native cursor to RecentInfo_'s metadata; tx and cursor are supplied by the store
     * through Factory.
     */
    public RecentInfoCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, RecentInfo_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(RecentInfo entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(RecentInfo entity) {
        // Each string slot pairs a property id with its value. A null value swaps the id for 0: a
        // null voiceUrl sends 0 instead of 5, so that column is written as absent.
        String greetingId = entity.getGreetingId();
        int __id_greetingId = greetingId != null ? __ID_greetingId : 0;
        String voiceUrl = entity.getVoiceUrl();
        int __id_voiceUrl = voiceUrl != null ? __ID_voiceUrl : 0;
        String greetingType = entity.getGreetingType();
        int __id_greetingType = greetingType != null ? __ID_greetingType : 0;
        String uid = entity.getUid();
        int __id_uid = uid != null ? __ID_uid : 0;
        // Only this first call carries PUT_FLAG_FIRST, which opens the record. The following calls
        // pass 0 and add to the same record, so the order must stay first, middle calls, complete
        // last.
        collect400000(cursor, 0, PUT_FLAG_FIRST,
                __id_greetingId, greetingId,
                __id_voiceUrl, voiceUrl,
                __id_greetingType, greetingType,
                __id_uid, uid);

        String categoryId = entity.getCategoryId();
        int __id_categoryId = categoryId != null ? __ID_categoryId : 0;
        String icon = entity.getIcon();
        int __id_icon = icon != null ? __ID_icon : 0;
        String showName = entity.getShowName();
        int __id_showName = showName != null ? __ID_showName : 0;
        String resName = entity.getResName();
        int __id_resName = resName != null ? __ID_resName : 0;
        collect400000(cursor, 0, 0,
                __id_categoryId, categoryId,
                __id_icon, icon,
                __id_showName, showName,
                __id_resName, resName);

        String url = entity.getUrl();
        int __id_url = url != null ? __ID_url : 0;
        String lastVersion = entity.getLastVersion();
        int __id_lastVersion = lastVersion != null ? __ID_lastVersion : 0;
        String tip = entity.getTip();
        int __id_tip = tip != null ? __ID_tip : 0;
        String extraInfo = entity.getExtraInfo();
        int __id_extraInfo = extraInfo != null ? __ID_extraInfo : 0;
        collect400000(cursor, 0, 0,
                __id_url, url,
                __id_lastVersion, lastVersion,
                __id_tip, tip,
                __id_extraInfo, extraInfo);

        String localPath = entity.getLocalPath();
        int __id_localPath = localPath != null ? __ID_localPath : 0;
        String localZipPath = entity.getLocalZipPath();
        int __id_localZipPath = localZipPath != null ? __ID_localZipPath : 0;
        String localGifPath = entity.getLocalGifPath();
        int __id_localGifPath = localGifPath != null ? __ID_localGifPath : 0;
        String localSequencePath = entity.getLocalSequencePath();
        int __id_localSequencePath = localSequencePath != null ? __ID_localSequencePath : 0;
        collect400000(cursor, 0, 0,
                __id_localPath, localPath,
                __id_localZipPath, localZipPath,
                __id_localGifPath, localGifPath,
                __id_localSequencePath, localSequencePath);

        String localVoicePath = entity.getLocalVoicePath();
        int __id_localVoicePath = localVoicePath != null ? __ID_localVoicePath : 0;
        String firstSequencePath = entity.getFirstSequencePath();
        int __id_firstSequencePath = firstSequencePath != null ? __ID_firstSequencePath : 0;
        String gv = entity.getGv();
        int __id_gv = gv != null ? __ID_gv : 0;
        // This mixed call takes the last three strings, then a slot pair with id 0 and null, then
        // three long slots (visible as 1 or 0, timestamp, and one at id 0). Then come three int
        // slots for sort, gender and resVersion, and two trailing id 0 slots; an id of 0 marks a
        // slot with nothing to write.
        collect313311(cursor, 0, 0,
                __id_localVoicePath, localVoicePath,
                __id_firstSequencePath, firstSequencePath,
                __id_gv, gv,
                0, null,
                __ID_visible, entity.isVisible() ? 1 : 0,
                __ID_timestamp, entity.getTimestamp(),
                0, 0,
                __ID_sort, entity.getSort(),
                __ID_gender, entity.getGender(),
                __ID_resVersion, entity.getResVersion(),
                0, 0,
                0, 0);

        // The closing call writes the four remaining ints through long slots and passes the
        // entity's id. The returned id is the one the record was stored under, which for a new
        // entity is freshly assigned.
        long __assignedId = collect004000(cursor, entity.getId(), PUT_FLAG_COMPLETE,
                __ID_lockType, entity.getLockType(),
                __ID_lockStatus, entity.getLockStatus(),
                __ID_order, entity.getOrder(),
                __ID_status, entity.getStatus());
        // Written back so later puts update this record instead of creating another.
        entity.setId(__assignedId);
        return __assignedId;
    }
}
