/*
 * Turns the device's phone contacts into ContactInfo rows for the friends screens.
 * getLocalMyContactsInfo walks a name-sorted cursor over the phone data table and strips each
 * number down to digits and "+". It hands the number to PhoneUtil.getMccFormat with the user's
 * stored code as fallback and derives an index letter from the name. getPersonAvatar is a separate
 * static lookup that matches a number and a display name to a thumbnail uri. Both methods close
 * their cursor in a finally block and give an empty result when the provider returns no cursor.
 */
package com.telmetia.boomoji.Friends.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.telmetia.boomoji.Friends.service.model.ContactInfo;
import com.telmetia.boomoji.user.net.MobileMcc;
import com.telmetia.boomoji.user.utils.PhoneUtil;
import com.telmetia.boomoji.user.utils.PreferenceManager;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Reads the phone book through the contacts provider: one ContactInfo per phone number, split
 * into country code and number the way the user's own number is stored. Needs READ_CONTACTS; without
 * it the provider throws a SecurityException.
 */
public class ContactInfoManager {
    /**
     * Created on the first getInstance call and kept for the life of the process; the class holds
     * no other state.
     */
    private static ContactInfoManager sInstance;

    private ContactInfoManager() {
    }

    /**
     * Synchronized so two threads calling at once still share one instance.
     */
    public static synchronized ContactInfoManager getInstance() {
        if (sInstance == null) {
            sInstance = new ContactInfoManager();
        }
        return sInstance;
    }

    /**
     * Every phone number of the device's contacts, sorted by name. A number without "+" gets the
     * user's own country code.
     */
    public ArrayList<ContactInfo> getLocalMyContactsInfo(Context context) {
        ArrayList<ContactInfo> contacts = new ArrayList<>();
        // The loop reads columns by position (0 name, 1 number, 2 thumbnail), so reordering this
        // array breaks every getString below.
        String[] projection = {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER,
                ContactsContract.CommonDataKinds.Phone.PHOTO_THUMBNAIL_URI};
        Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                projection, null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC");
        // A null cursor, such as when the provider is unavailable, yields an empty list instead of
        // an exception.
        if (cursor == null) {
            return contacts;
        }
        try {
            // Read once before the loop and used as the fallback code for every number that has no
            // "+".
            String defaultMcc = PreferenceManager.getInstance().getMccThisMcc();
            while (cursor.moveToNext()) {
                String number = cursor.getString(1);
                if (number == null) {
                    continue;
                }
                // Spaces, dashes and brackets are dropped; a leading "+" stays for the split.
                number = number.replaceAll("[^+\\d]", "");
                // Skips numbers with no digits left, e.g. "--" becomes "" and "+()" becomes "+",
                // so getMccFormat never gets an empty number.
                if (number.replace("+", "").isEmpty()) {
                    continue;
                }
                MobileMcc mobileMcc = PhoneUtil.getMccFormat(context, number, defaultMcc);
                // A null name becomes "", so initialLetter always gets a non-null string.
                String name = cursor.getString(0) == null ? "" : cursor.getString(0);
                ContactInfo contactInfo = new ContactInfo();
                contactInfo.setContactName(name);
                contactInfo.setPhone(mobileMcc.getPhone());
                contactInfo.setMcc(mobileMcc.getMcc() == null ? "" : mobileMcc.getMcc());
                contactInfo.setAvatar(cursor.getString(2) == null ? "" : cursor.getString(2));
                contactInfo.setInitialLetter(initialLetter(name));
                contacts.add(contactInfo);
            }
        } finally {
            // Runs even if getMccFormat or a setter throws, so the cursor is never left open.
            cursor.close();
        }
        return contacts;
    }

    /**
     * The photo of the contact called contactName whose number matches phone, as a content uri
     * text, or "" when it has none.
     */
    public static String getPersonAvatar(Context context, String contactName, String phone) {
        // The number is encoded so "+" and spaces survive as one path segment; the lookup can
        // return several contacts sharing the number.
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phone));
        String[] projection = {ContactsContract.PhoneLookup.DISPLAY_NAME, ContactsContract.PhoneLookup.PHOTO_THUMBNAIL_URI};
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        if (cursor == null) {
            return "";
        }
        try {
            while (cursor.moveToNext()) {
                // The first row whose display name equals contactName exactly and has a photo
                // wins; contactName must be non-null because equals is called on it.
                if (contactName.equals(cursor.getString(0)) && cursor.getString(1) != null) {
                    return cursor.getString(1);
                }
            }
        } finally {
            cursor.close();
        }
        return "";
    }

    /** "A".."Z" from the name's first letter, "#" for anything else. */
    private static String initialLetter(String name) {
        if (name.isEmpty()) {
            return "#";
        }
        // Locale.ENGLISH keeps the result independent of the device language, e.g. a Turkish
        // locale would turn "i" into a dotted capital that fails [A-Z]. "bob" gives "B", while
        // "émile" gives "É" and falls to "#".
        String first = name.substring(0, 1).toUpperCase(Locale.ENGLISH);
        return first.matches("[A-Z]") ? first : "#";
    }
}
