/*
 * Writes a GreetingInfo into an ObjectBox store by streaming its 28 non-key properties to the
 * native cursor in six batched calls and returning the id the store assigns. The batches must run
 * in this order: the first opens the object, the middle ones add to it, and only the last supplies
 * the key and closes it. Property ids come from GreetingInfo_. The nested Factory is the one
 * GreetingInfo_ gives ObjectBox to create this cursor.
 */
package com.telmetia.boomoji.greeting.creation.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * ObjectBox cursor that writes {@link GreetingInfo} entities.
 */
public final class GreetingInfoCursor extends Cursor<GreetingInfo> {
    private static final GreetingInfo_.GreetingInfoIdGetter ID_GETTER = GreetingInfo_.__ID_GETTER;
    /**
     * Property ids are read once from GreetingInfo_, and they are not the ordinals; for example,
     * greetingId has ordinal 1 but id 21.
     */
    private static final int __ID_greetingId = GreetingInfo_.greetingId.id;
    private static final int __ID_sort = GreetingInfo_.sort.id;
    private static final int __ID_visible = GreetingInfo_.visible.id;
    private static final int __ID_voiceUrl = GreetingInfo_.voiceUrl.id;
    private static final int __ID_greetingType = GreetingInfo_.greetingType.id;
    private static final int __ID_uid = GreetingInfo_.uid.id;
    private static final int __ID_categoryId = GreetingInfo_.categoryId.id;
    private static final int __ID_icon = GreetingInfo_.icon.id;
    private static final int __ID_gender = GreetingInfo_.gender.id;
    private static final int __ID_showName = GreetingInfo_.showName.id;
    private static final int __ID_resName = GreetingInfo_.resName.id;
    private static final int __ID_url = GreetingInfo_.url.id;
    private static final int __ID_lastVersion = GreetingInfo_.lastVersion.id;
    private static final int __ID_resVersion = GreetingInfo_.resVersion.id;
    private static final int __ID_lockType = GreetingInfo_.lockType.id;
    private static final int __ID_lockStatus = GreetingInfo_.lockStatus.id;
    private static final int __ID_order = GreetingInfo_.order.id;
    private static final int __ID_tip = GreetingInfo_.tip.id;
    private static final int __ID_extraInfo = GreetingInfo_.extraInfo.id;
    private static final int __ID_localPath = GreetingInfo_.localPath.id;
    private static final int __ID_localZipPath = GreetingInfo_.localZipPath.id;
    private static final int __ID_localGifPath = GreetingInfo_.localGifPath.id;
    private static final int __ID_localSequencePath = GreetingInfo_.localSequencePath.id;
    private static final int __ID_localVoicePath = GreetingInfo_.localVoicePath.id;
    private static final int __ID_firstSequencePath = GreetingInfo_.firstSequencePath.id;
    private static final int __ID_isShow = GreetingInfo_.isShow.id;
    private static final int __ID_status = GreetingInfo_.status.id;
    private static final int __ID_gv = GreetingInfo_.gv.id;

    public GreetingInfoCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, GreetingInfo_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(GreetingInfo greetingInfo) {
        return ID_GETTER.getId(greetingInfo);
    }

    @Override
    public long put(GreetingInfo entity) {
        // null strings are passed with property id 0 so they are skipped
        String greetingId = entity.getGreetingId();
        int __id4 = greetingId != null ? __ID_greetingId : 0;
        String voiceUrl = entity.getVoiceUrl();
        int __id7 = voiceUrl != null ? __ID_voiceUrl : 0;
        String greetingType = entity.getGreetingType();
        int __id8 = greetingType != null ? __ID_greetingType : 0;
        String uid = entity.getUid();
        int __id10 = uid != null ? __ID_uid : 0;
        // This opening batch uses flag 1 and key 0, since the id is passed only on the closing
        // call. Each batch has four string slots, so the 19 strings spread over five calls: four
        // full batches of four, then three in the mixed call below.
        collect400000(cursor, 0, 1, __id4, greetingId, __id7, voiceUrl, __id8, greetingType, __id10, uid);
        String categoryId = entity.getCategoryId();
        int __id11 = categoryId != null ? __ID_categoryId : 0;
        String icon = entity.getIcon();
        int __id12 = icon != null ? __ID_icon : 0;
        String showName = entity.getShowName();
        int __id14 = showName != null ? __ID_showName : 0;
        String resName = entity.getResName();
        int __id15 = resName != null ? __ID_resName : 0;
        // Middle batches pass flag 0, which adds properties to the object already opened rather
        // than starting a new one.
        collect400000(cursor, 0, 0, __id11, categoryId, __id12, icon, __id14, showName, __id15, resName);

        String url = entity.getUrl();
        int __id16 = url != null ? __ID_url : 0;
        String lastVersion = entity.getLastVersion();
        int __id17 = lastVersion != null ? __ID_lastVersion : 0;
        String tip = entity.getTip();
        int __id24 = tip != null ? __ID_tip : 0;
        String extraInfo = entity.getExtraInfo();
        int __id26 = extraInfo != null ? __ID_extraInfo : 0;
        collect400000(cursor, 0, 0, __id16, url, __id17, lastVersion, __id24, tip, __id26, extraInfo);

        String localPath = entity.getLocalPath();
        int __id27 = localPath != null ? __ID_localPath : 0;
        String localZipPath = entity.getLocalZipPath();
        int __id28 = localZipPath != null ? __ID_localZipPath : 0;
        String localGifPath = entity.getLocalGifPath();
        int __id29 = localGifPath != null ? __ID_localGifPath : 0;
        String localSequencePath = entity.getLocalSequencePath();
        int __id30 = localSequencePath != null ? __ID_localSequencePath : 0;
        collect400000(cursor, 0, 0, __id27, localPath, __id28, localZipPath, __id29, localGifPath, __id30, localSequencePath);

        String localVoicePath = entity.getLocalVoicePath();
        int __id31 = localVoicePath != null ? __ID_localVoicePath : 0;

        String firstSequencePath = entity.getFirstSequencePath();
        int __id32 = firstSequencePath != null ? __ID_firstSequencePath : 0;

        String gv = entity.getGv();
        int __id33 = gv != null ? __ID_gv : 0;

        // The last three strings share this call with six int properties. sort, gender and
        // resVersion go in the long slots, and lockType, lockStatus and order go in the int slots.
        // The unused byte-array, float and double slots get 0 or null. The flag is still 0 because
        // the object is not complete yet.
        collect313311(cursor, 0, 0,
                __id31, localVoicePath, __id32, firstSequencePath, __id33, gv, 0, null,
                __ID_sort, entity.getSort(), __ID_gender, entity.getGender(), __ID_resVersion, entity.getResVersion(),
                __ID_lockType, entity.getLockType(), __ID_lockStatus, entity.getLockStatus(), __ID_order, entity.getOrder()
                , 0, 0, 0, 0);
        // This closing batch uses flag 2 and the entity's id. The two booleans are stored as
        // longs, so true becomes 1 and false becomes 0, and the fourth slot is unused. With an id
        // of 0 the store assigns a new one, which is returned here.
        long __assignedId = collect004000(cursor, entity.getId(), 2,
                __ID_status, entity.getStatus(), __ID_visible, entity.isVisible()?1:0, __ID_isShow, entity.isShow()?1:0, 0, 0);
        // Copying the id back makes a second put of the same object overwrite its row instead of
        // inserting again.
        entity.setId(__assignedId);
        return __assignedId;
    }

    /**
     * Handed to ObjectBox through GreetingInfo_.__CURSOR_FACTORY so it can create a cursor bound
     * to a given transaction.
     */
    static final class Factory implements CursorFactory<GreetingInfo> {
        @Override
        public Cursor<GreetingInfo> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new GreetingInfoCursor(tx, cursor, boxStore);
        }
    }
}
