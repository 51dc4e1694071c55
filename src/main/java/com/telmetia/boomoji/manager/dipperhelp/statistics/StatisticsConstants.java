/*
 * Defines the event names and parameter keys that statistics calls record, grouped by feature:
 * onboarding and sign-up, sharing, VR film and camera, stickers and lenses, games, subscriptions
 * and ads, and the face camera flow. Every member is a public static final String set from a
 * literal, so each is a compile-time constant copied into the calling class when it is compiled; a
 * caller built against an old value keeps that value until it is rebuilt. Some constants share the
 * same string, so two different names can produce an identical event name or key.
 */
package com.telmetia.boomoji.manager.dipperhelp.statistics;

/**
 * Holds constants only, with no state or methods; nothing checks the values, so a typo in a string
 * becomes a different event name.
 */
public class StatisticsConstants {
    /**
     * The onboarding events use mixed-case names such as "SignUp_Mobile". String matching is
     * case-sensitive, so changing the case would report them as new events.
     */
    public final static String STATISTICS_EVENT_LANDING_PAGE = "LandingPage";
    public final static String STATISTICS_EVENT_SIGNUP_MOBILE = "SignUp_Mobile";
    public final static String STATISTICS_EVENT_SCHOOL = "School";
    public final static String STATISTICS_EVENT_SCHOOL_CONTINUE = "School_Continue";
    public final static String STATISTICS_EVENT_SCHOOL_SKIP = "School_Skip";
    //sign up
    public final static String STATISTICS_EVENT_CONTINUE_FROM = "continue_from";
    public final static String STATISTICS_EVENT_BIND_PHONE = "bind_phone";
    public final static String STATISTICS_EVENT_EMAIL_CONFIRMIED = "Email_confirmed";
    public final static String STATISTICS_EVENT_CODE_VERIFIED = "Code_Verified";
    public final static String STATISTICS_EVENT_USERNAME = "UserName";
    public final static String STATISTICS_EVENT_AK_VERIFIED = "AK_Verified";
    public final static String STATISTICS_EVENT_AGE = "Age";
    public final static String STATISTICS_EVENT_GENDER_SELECTED = "gender_selected";
    /**
     * The value is "creat_avatar", a different string from "avatar_create" held by
     * STATISTICS_EVENT_AVATAR_CREATE, so the two report as separate events.
     */
    public final static String STATISTICS_EVENT_CREAT_CHAR = "creat_avatar";
    //share
    public final static String STATISTICS_EVENT_SHARE_ACTION_SNS = "sns";
    public final static String STATISTICS_EVENT_FASHION_AVATAR = "fashion_avatar";
    public final static String STATISTICS_USE_VR_FILM = "use_vr_film";
    public final static String STATISTICS_USE_PHOTO_BOOTH = "use_pb";
    public final static String STATISTICS_EVENT_PRI_CONTACT = "pri_contact";
    public final static String STATISTICS_EVENT_ENTER_VR_FILM = "enter_vr_film";
    public final static String STATISTICS_EVENT_ENTER_PHOTO_BOOTH = "enter_pb";
    // VR film
    public final static String STATISTICS_EVENT_VR_FILM_CREATE = "vr_film_create";
    /**
     * Holds the same string as STATISTICS_USE_VR_FILM above, so both constants record the
     * identical event; changing only one of them would split what is now a single event.
     */
    public final static String STATISTICS_EVENT_USE_VR_FILM = "use_vr_film";
    public final static String STATISTICS_EVENT_EDIT_AVATAR = "edit_avatar";
    public final static String STATISTICS_EVENT_ROOM_EDIT = "room_edit";
    public final static String STATISTICS_EVENT_LOCK_CLICK = "lock_click";
    public final static String STATISTICS_EVENT_SUBSCRIBE_FROM = "subscribe_from";
    public final static String STATISTICS_EVENT_OPEN_BOO = "open_boo";
    public final static String STATISTICS_EVENT_VISITOR_ROOM = "visitor_room";
    public final static String STATISTICS_EVENT_INVITE_FRIEND = "invite_friend_from";
    public final static String STATISTICS_EVENT_ADD_FRIENDS_FROM = "add_friends_from";
    /**
     * The value is the bare word "share", with nothing in it that limits it to the crush feature.
     */
    public final static String STATISTICS_EVENT_SHARE_CRUSH= "share";
    public final static String STATISTICS_EVENT_ENTER_CRUSH = "enter_crush";
    public final static String STATISTICS_EVENT_ROOM_GREETING_RECORD = "room_greeting_record" ;
    public final static String STATISTICS_EVENT_SEND_GREETING = "send_greeting";
    public final static String STATISTICS_EVENT_ENTER_FRIENDS = "enter_friends";
    public final static String STATISTICS_EVENT_ENTER_RIDERS = "enter_riders";
    /**
     * "push_open" and "push_notification_open" are two distinct event names, not spellings of one
     * event.
     */
    public final static String STATISTICS_EVENT_OPEN_FROM_PUSH = "push_open";
    public final static String STATISTICS_EVENT_NOTIFICATION_OPEN  = "push_notification_open";
    /**
     * Only "use_camera" is an event name here; the three constants after it are keys for its
     * parameters, and "action" and "type" are the same strings used by the album, sticker, filter
     * and lens keys.
     */
    public final static String STATISTICS_EVENT_USE_CAMERA = "use_camera";
    public final static String STATISTICS_EVENT_USE_CAMERA_ACTION = "action";
    public final static String STATISTICS_EVENT_USE_CAMERA_TYPE = "type";
    public final static String STATISTICS_EVENT_USE_CAMERA_FILTER_NAME = "filter_name";
    /**
     * "use_album" is the event name and the next two constants are its keys; the three type_
     * constants after them are candidate values, not keys.
     */
    public final static String STATISTICS_EVENT_USE_ALBUM = "use_album";
    public final static String STATISTICS_EVENT_USE_ALBUM_ACTION = "action";
    public final static String STATISTICS_EVENT_USE_ALBUM_TYPE = "type";
    public final static String STATISTICS_EVENT_USE_ALBUM_TYPE_ALBUM = "type_album";
    public final static String STATISTICS_EVENT_USE_TYPE_PHOTO= "type_photo";
    public final static String STATISTICS_EVENT_USE_TYPE_VIDEO= "type_video";
    public final static String STATISTICS_EVENT_AVATAR_CREATE  = "avatar_create";
    public final static String STATISTICS_EVENT_DOWNLOAD_BOO  = "download_boo";
    public final static String STATISTICS_EVENT_POP_WINDOWS  = "popup_window";
    public final static String STATISTICS_EVENT_PHOTO_BOOTH_CREATE  = "pb_create";
    public final static String STATISTICS_EVENT_PHOTO_BOOTH_SAVE  = "pb_save";
    public final static String STATISTICS_EVENT_BOO_UBLOCK  = "boo_unlock";
    /**
     * Holds "gender", the same string as GENDER further down.
     */
    public final static String STATISTICS_EVENT_GENDER_SELECTED_GENDER  = "gender";
    public final static String STATISTICS_EVENT_SEND_CONTACT_TO_CRUSH  = "send_contact_to_crush";
    public final static String STATISTICS_EVENT_SEL_CONTACT_TO_CRUSH  = "sel_contact_to_crush";
    /**
     * "emotion_use" is the event name; "res_name" and "id" are the keys that go with it.
     */
    public final static String STATISTICS_EVENT_EMOTION_USE = "emotion_use";
    public final static String STATISTICS_EVENT_EMOTION_USE_RESNAME = "res_name";
    public final static String STATISTICS_EVENT_EMOTION_USE_ID  = "id";

    /**
     * The three use_s_ names and the three use_d_ names below form two parallel families for
     * sticker, pf and lens, and "use_download" sits between them.
     */
    public final static String STATISTICS_EVENT_USER_STICKER = "use_s_sticker";
    public final static String STATISTICS_EVENT_USER_S_PF = "use_s_pf";
    public final static String STATISTICS_EVENT_USER_S_LENS = "use_s_lens";
    public final static String STATISTICS_EVENT_USE_DOWNLOAD = "use_download";

    public final static String STATISTICS_EVENT_USE_D_STICKER = "use_d_sticker";
    public final static String STATISTICS_EVENT_USE_D_PF = "use_d_pf";
    public final static String STATISTICS_EVENT_USE_D_LENS = "use_d_lens";
    /**
     * STATISTICS_EVENT_USE_STAR and STATISTICS_EVENT_STAR both hold "use_star", so either name
     * records the same event.
     */
    public final static String STATISTICS_EVENT_USE_STAR = "use_star";
    public final static String STATISTICS_EVENT_STAR = "use_star";

    public final static String STATISTICS_NORMAL_EVENT_KEY = "e";


    public final static String ENTER_GAME = "enter_game";

    public final static String CHAR = "char";
    public final static String SHARE_SNS = "share_sns";
    public final static String GAME_PLAY_AD = "game_play_ad";
    public final static String GAME_SHARE = "game_share";


    //PARAMS
    public static final String STICKER_ID = "id";
    public static final String STICKER_ACTION = "action";
    public static final String STICKER_NAME = "name";
    public static final String STICKER_TYPE = "type";
    public static final String STICKER_USERID = "userid";
    public static final String STICKER_ISSTAR = "star";
    public static final String STICKER_SHARE_TYPE = "share_type";

    public static final String PF_ID = "id";
    public static final String PF_ACTION = "action";
    public static final String PF_NAME = "name";
    public static final String PF_TYPE = "type";

    public static final String LENS_ID = "id";
    public static final String LENS_ACTION = "action";
    public static final String LENS_NAME = "name";
    public static final String LENS_TYPE = "type";
    /**
     * Only the lens family has a separate "media_type" key.
     */
    public static final String LENS_MEDIA_TYPE = "media_type";

    /**
     * INVITE_TYPE and TYPE are both "type", and FROM has the same "from" value as DOWNLOAD_TYPE
     * and STATISTICS_EVENT_SUB_FROM.
     */
    public static final String INVITE_TYPE = "type";
    public static final String FROM = "from";
    public static final String TYPE = "type";
    public static final String STAR_ACTION = "action";
    public static final String STAR_ID = "useid";
    public static final String SINGLE = "single";
    public static final String DOUBLE = "double";
    public static final String GENDER = "gender";
    public static final String CRUSH = "crush";
    public static final String DEFAULT = "default";
    public static final String AD_TYPE = "ad_type";
    public static final String GREETING_ID = "greeting_id";
    /**
     * The name says type, but the value is "from", the same key string as FROM.
     */
    public static final String DOWNLOAD_TYPE = "from";


    public static final String IS_PLAY_AD_END = "is_play_ad_end";
    public static final String SHOWED_AD = "showed_ad";
    public static final String PUSH_TYPE = "push_type";
    public static final String STATUS = "status";


    /**
     * The first two bump values have a capitalised prefix and the last two are lowercase; each one
     * is compared exactly as written.
     */
    public static final String BANNER_BUMP = "Boomoji_friend_banner";
    public static final String ADD_BUMP = "Boomoji_add_friends";
    public static final String ENTRE_BUMP = "enter_bump";
    public static final String ADD_BUMP_SUCESSS = "bump_success";

    public static final String FACECAM_P2A_AUTH_PHONE = "auth_phone";
    public static final String FACECAM_P2A_AUTH_FILE = "auth_files";
    /**
     * These three success names are opaque literals, and any edit creates a new event name. The
     * year and splash values differ by a single character, so copying one over the other would
     * merge the two events.
     */
    public static final String FACECAM_MONTH_SUB_SUCESS = "w_0d_1499_s0_a_success";//月订阅
    public static final String FACECAM_YEAR_SUB_SUCESS = "y_3d_5999_s0_a_success";//年订阅
    public static final String FACECAM_SPLASH_SUB_SUCESS = "y_3d_5999_s1_a_success";//闪屏


    /**
     * "success_from" and "success_from_new" are reported as two separate events.
     */
    public static final String STATISTICS_EVENT_SUCCESS_FROM = "success_from";
    public static final String STATISTICS_EVENT_SUCCESS_FROM_NEW = "success_from_new";

    /**
     * This key is the string "from", the same as FROM. The ten SUB_FROM_ constants after it are
     * plain lowercase words.
     */
    public static final String STATISTICS_EVENT_SUB_FROM = "from";
    public static final String STATISTICS_EVENT_SUB_FROM_LOADING = "loading";
    public static final String STATISTICS_EVENT_SUB_FROM_AVATAR = "avatar";
    public static final String STATISTICS_EVENT_SUB_FROM_EMOTION = "emotion";
    public static final String STATISTICS_EVENT_SUB_FROM_PHOTO = "photo";
    public static final String STATISTICS_EVENT_SUB_FROM_MORE = "more";
    public static final String STATISTICS_EVENT_SUB_FROM_CAMERA = "camera";
    public static final String STATISTICS_EVENT_SUB_FROM_FIRST = "first";
    public static final String STATISTICS_EVENT_SUB_FROM_WATERMARK = "watermark";
    public static final String STATISTICS_EVENT_SUB_FROM_FILTER = "filter";
    public static final String STATISTICS_EVENT_SUB_FROM_CHARACTER = "character";

    public static final String STATISTICS_EVENT_SUB_ID= "product_id";
    public static final String STATISTICS_EVENT_SUB_TYPE = "type";
    public static final String STATISTICS_EVENT_SUB_SHOW = "show";


    /**
     * Inside the ad_view group, "show" and "type" repeat the values of STATISTICS_EVENT_SUB_SHOW
     * and STATISTICS_EVENT_SUB_TYPE.
     */
    public static final String STATISTICS_EVENT_SUB_ADS_VIEW = "ad_view";
    public static final String STATISTICS_EVENT_SUB_ADS_VIEW_SHOW = "show";
    public static final String STATISTICS_EVENT_SUB_ADS_VIEW_RES_NAME= "resname";
    public static final String STATISTICS_EVENT_SUB_ADS_VIEW_TYPE = "type";

    //subscribe_2.0
    public static final String STATISTICS_EVENT_SUB_DISCOUNT_VIEW = "subscribe2_view";
    public static final String STATISTICS_EVENT_SUB_DISCOUNT_CONTINUE = "subscribe2_continue";
    public static final String STATISTICS_EVENT_SUB_DISCOUNT_SUCCESS = "subscribe2_success";

    public static final String STATISTICS_EVENT_SUB_DISCOUNT_TYPE_FREE_SEVEN = "free_seven";
    public static final String STATISTICS_EVENT_SUB_DISCOUNT_TYPE_HALF_OFF = "half_off";

    //subscribe_faceCam
    public static final String FACECAM_SPLASH_PAGE_CONTINUE01 = "splash_page1_continue";
    public static final String FACECAM_SPLASH_PAGE_CONTINUE02 = "splash_page2_continue";
    public static final String FACECAM_SPLASH_PAGE_CONTINUE03 = "splash_page3_continue";
    public static final String FACECAM_CREATE_AVATER_FIRST  ="create_avatar_first";
    public static final String FACECAM_OPENCAMERA = "open_camera_first";
    public static final String FACECAM_TAP_TO_RETRY = "tap_to_retry";


}
