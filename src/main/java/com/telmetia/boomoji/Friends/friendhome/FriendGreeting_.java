/*
 * Describes the FriendGreeting record to the ObjectBox store: its name, entity id, the eleven
 * properties with their ids and types, which property is the key, how to read the key and how to
 * create a cursor. The interface methods return the static constants. FriendGreetingCursor reads
 * the property ids and __INSTANCE from here, so these constants must stay consistent with the
 * entity's fields and getters.
 */
package com.telmetia.boomoji.Friends.friendhome;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class FriendGreeting_ implements EntityInfo<FriendGreeting> {

    // Leading underscores for static constants to avoid possible name clashes with property names.

    public static final String __DB_NAME = "FriendGreeting";

    public static final int __ENTITY_ID = 22;

    public static final String __ENTITY_NAME = "FriendGreeting";

    public static final Class<FriendGreeting> __ENTITY_CLASS = FriendGreeting.class;

    public static final CursorFactory<FriendGreeting> __CURSOR_FACTORY = new FriendGreetingCursor.Factory();

    static final FriendGreetingIdGetter __ID_GETTER = new FriendGreetingIdGetter();

    /**
     * In each Property the first number is its index in __ALL_PROPERTIES (0 to 10) and the second
     * is the id the cursor sends in put; for example, booid has index 1 and id 2. Only id carries
     * the extra true flag and column name, matching __ID_PROPERTY.
     */
    public final static Property id = new Property(0, 1, long.class, "id", true, "id");
    public final static Property booid = new Property(1, 2, String.class, "booid");
    public final static Property greetingId = new Property(2, 3, String.class, "greetingId");
    public final static Property res_name = new Property(3, 4, String.class, "res_name");
    public final static Property voice = new Property(4, 5, String.class, "voice");
    public final static Property sort = new Property(5, 6, int.class, "sort");
    public final static Property show_name = new Property(6, 7, String.class, "show_name");
    public final static Property visible = new Property(7, 8, boolean.class, "visible");
    public final static Property localPath = new Property(8, 9, String.class, "localPath");
    public final static Property localZipPath = new Property(9, 10, String.class, "localZipPath");
    public final static Property localVoicePath = new Property(10, 11, String.class, "localVoicePath");

    /**
     * The order matches each property's first constructor argument, so position 5 is sort and
     * position 7 is visible.
     */
    public final static Property[] __ALL_PROPERTIES = new Property[] {
            id,
            booid,
            greetingId,
            res_name,
            voice,
            sort,
            show_name,
            visible,
            localPath,
            localZipPath,
            localVoicePath
    };

    public final static Property __ID_PROPERTY = id;

    /**
     * Single shared instance; FriendGreetingCursor passes it to its Cursor superclass constructor.
     */
    public static final FriendGreeting_ __INSTANCE = new FriendGreeting_();

    @Override
    public Class<FriendGreeting> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Property[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<FriendGreeting> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<FriendGreeting> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Returns the entity's long id field, the same getter FriendGreetingCursor uses through
     * ID_GETTER.
     */
    static final class FriendGreetingIdGetter implements IdGetter<FriendGreeting> {
        @Override
        public long getId(FriendGreeting object) {
            return object.getId();
        }
    }

}
