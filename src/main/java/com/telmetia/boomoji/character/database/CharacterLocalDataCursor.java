/*
 * Writes a CharacterLocalData entity into the ObjectBox store by passing its properties to the
 * native cursor in a fixed sequence of collect calls. The nested Factory lets the store build this
 * cursor for a transaction, and the static property ids come from CharacterLocalData_. put turns
 * each getter value into an (id, value) pair. The first call carries PUT_FLAG_FIRST and the last
 * carries PUT_FLAG_COMPLETE together with the entity's current id. Only that last call returns the
 * stored id, which is written back into the entity, and the calls must stay in this order between
 * the two flags.
 */
package com.telmetia.boomoji.character.database;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class CharacterLocalDataCursor extends Cursor<CharacterLocalData> {
    /**
     * Exposed as CharacterLocalData_.__CURSOR_FACTORY; it creates a cursor bound to the given
     * transaction and native cursor handle.
     */
    static final class Factory implements CursorFactory<CharacterLocalData> {
        @Override
        public Cursor<CharacterLocalData> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new CharacterLocalDataCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    /**
     * The same getter instance the entity info exposes, so getId and the store read the id from
     * the same place.
     */
    private static final CharacterLocalData_.CharacterLocalDataIdGetter ID_GETTER = CharacterLocalData_.__ID_GETTER;

    /**
     * Property ids are copied from CharacterLocalData_ once, when the class loads. They are model
     * ids, not ordinals: subtypeId is ordinal 1 but id 14, so __ID_subtypeId is 14.
     */
    private static final int __ID_subtypeId = CharacterLocalData_.subtypeId.id;
    private static final int __ID_isDefault = CharacterLocalData_.isDefault.id;
    private static final int __ID_size = CharacterLocalData_.size.id;
    private static final int __ID_visible = CharacterLocalData_.visible.id;
    private static final int __ID_gender = CharacterLocalData_.gender.id;
    private static final int __ID_resName = CharacterLocalData_.resName.id;
    private static final int __ID_iconUrl = CharacterLocalData_.iconUrl.id;
    private static final int __ID_lastAppVersion = CharacterLocalData_.lastAppVersion.id;
    private static final int __ID_extraInfo = CharacterLocalData_.extraInfo.id;
    private static final int __ID_uid = CharacterLocalData_.uid.id;
    private static final int __ID_order = CharacterLocalData_.order.id;
    private static final int __ID_resVersion = CharacterLocalData_.resVersion.id;
    private static final int __ID_showName = CharacterLocalData_.showName.id;
    private static final int __ID_lockType = CharacterLocalData_.lockType.id;
    private static final int __ID_lockStatus = CharacterLocalData_.lockStatus.id;
    private static final int __ID_u3dType = CharacterLocalData_.u3dType.id;
    private static final int __ID_price = CharacterLocalData_.price.id;
    private static final int __ID_discount = CharacterLocalData_.discount.id;
    private static final int __ID_localZipPath = CharacterLocalData_.localZipPath.id;
    private static final int __ID_localBundlePath = CharacterLocalData_.localBundlePath.id;
    private static final int __ID_categoryType = CharacterLocalData_.categoryType.id;
    private static final int __ID_resId = CharacterLocalData_.resId.id;
    private static final int __ID_colors = CharacterLocalData_.colors.id;
    private static final int __ID_unlockTime = CharacterLocalData_.unlockTime.id;
    private static final int __ID_selectedColor = CharacterLocalData_.selectedColor.id;
    private static final int __ID_status = CharacterLocalData_.status.id;

    /**
     * CharacterLocalData_.__INSTANCE gives the base cursor the entity's metadata.
     */
    public CharacterLocalDataCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, CharacterLocalData_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(CharacterLocalData entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(CharacterLocalData entity) {
        // A null string gets property id 0, which tells the native side to skip that slot, so
        // nothing is stored for it rather than an empty string. For example, a null gender makes
        // __id5 = 0.
        String subtypeId = entity.getSubtypeId();
        int __id1 = subtypeId != null ? __ID_subtypeId : 0;
        String gender = entity.getGender();
        int __id5 = gender != null ? __ID_gender : 0;
        String resName = entity.getResName();
        int __id6 = resName != null ? __ID_resName : 0;
        String iconUrl = entity.getIconUrl();
        int __id7 = iconUrl != null ? __ID_iconUrl : 0;

        // The first batch of four strings. PUT_FLAG_FIRST opens the put, and the key stays 0
        // because only the completing call uses it.
        collect400000(this.cursor, 0, PUT_FLAG_FIRST, __id1, subtypeId, __id5, gender, __id6, resName, __id7, iconUrl);

        String lastAppVersion = entity.getLastAppVersion();
        int __id8 = lastAppVersion != null ? __ID_lastAppVersion : 0;
        String extraInfo = entity.getExtraInfo();
        int __id9 = extraInfo != null ? __ID_extraInfo : 0;
        String uid = entity.getUid();
        int __id10 = uid != null ? __ID_uid : 0;
        String resVersion = entity.getResVersion();
        int __id12 = resVersion != null ? __ID_resVersion : 0;
        // The middle calls pass no flag and add their strings to the put opened above.
        collect400000(this.cursor, 0, 0, __id8, lastAppVersion, __id9, extraInfo, __id10, uid, __id12, resVersion);

        String showName = entity.getShowName();
        int __id13 = showName != null ? __ID_showName : 0;
        String localZipPath = entity.getLocalZipPath();
        int __id19 = localZipPath != null ? __ID_localZipPath : 0;
        String localBundlePath = entity.getLocalBundlePath();
        int __id20 = localBundlePath != null ? __ID_localBundlePath : 0;
        String categoryType = entity.getCategoryType();
        int __id21 = categoryType != null ? __ID_categoryType : 0;
        collect400000(this.cursor, 0, 0, __id13, showName, __id19, localZipPath, __id20, localBundlePath, __id21, categoryType);

        String resId = entity.getResId();
        int __id22 = resId != null ? __ID_resId : 0;
        String colors = entity.getColors();
        int __id23 = colors != null ? __ID_colors : 0;
        String selectedColor = entity.getSelectedColor();
        int __id25 = selectedColor != null ? __ID_selectedColor : 0;

        // This call fills three string slots and an unused byte-array slot (id 0). It then fills
        // three long slots (price, unlockTime and isDefault, the last widened from int), three int
        // slots (size, visible, order), the float discount and an unused double slot. The slot a
        // value lands in is set by its position in the argument list, not by its name.
        collect313311(this.cursor, 0, 0,
                __id22, resId,
                __id23, colors,
                __id25, selectedColor,
                0, null,
                __ID_price, entity.getPrice(),
                __ID_unlockTime, entity.getUnlockTime(),
                __ID_isDefault, entity.getIsDefault(),
                __ID_size, entity.getSize(),
                __ID_visible, entity.getVisible(),
                __ID_order, entity.getOrder(),
                __ID_discount, entity.getDiscount(), 0, 0);

        // The completing call receives the entity's current id plus four int values passed in long
        // slots. It returns the id the store used: a fresh id when the entity's id was 0,
        // otherwise that existing id.
        long __assignedId = collect004000(this.cursor, entity.getId(), PUT_FLAG_COMPLETE,
                __ID_lockType, entity.getLockType(),
                __ID_lockStatus, entity.getLockStatus(),
                __ID_u3dType, entity.getU3dType(),
                __ID_status, entity.getStatus());
        // Writing the id back means a later put of the same object updates this record instead of
        // inserting another one.
        entity.setId(__assignedId);
        return __assignedId;
    }
}
