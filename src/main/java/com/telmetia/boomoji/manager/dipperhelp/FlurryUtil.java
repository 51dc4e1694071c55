/*
 * Builds Flurry analytics events from app actions. Every method is static and keeps no state
 * between calls. Most methods fill a new map of string parameters, repeat the event name under key
 * "e", add the caller's values under fixed keys and pass both to FlurryAgent.logEvent. The rest
 * log a bare event name with no parameters. eventCreatChar instead reads a JSON object, logs one
 * event per key and adds a gender taken from local app data.
 */
package com.telmetia.boomoji.manager.dipperhelp;

import com.telmetia.boomoji.app.BooMojiApplication;
import com.telmetia.boomoji.config.Constant;
import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FlurryUtil {
    /**
     * Shared parameter key for the item id in the single-sticker, double-sticker and VR film
     * events; the lens and pf events use "id" instead.
     */
    public static final String STICKER_ID = "eventId";
    /**
     * The key names on the Flurry side differ from the parameter names: location goes to "type"
     * and category to "name". For example ("a1","chat","cute","send") logs {e=use_s_sticker,
     * eventId=a1, type=chat, name=cute, action=send}.
     */
    public static void eventUserSticker(String uuid, String location, String category, String action) {
        Map<String, String> map = new HashMap<>();
        map.put("e", "use_s_sticker");
        map.put(STICKER_ID, uuid);
        map.put("type", location);
        map.put("name", category);
        map.put("action", action);
        FlurryAgent.logEvent("use_s_sticker", map);
    }
    /**
     * Same shape as the sticker event, but the uuid goes under "id" and location under
     * "media_type", which frees "type" for the category and "name" for a separate name.
     */
    public static void eventUserLens(String uuid, String location, String category, String name, String action) {
        Map map = new HashMap();
        map.put("e", "use_s_lens");
        map.put("id", uuid);
        map.put("media_type", location);
        map.put("type", category);
        map.put("name", name);
        map.put("action", action);
        FlurryAgent.logEvent("use_s_lens", map);
    }

    /**
     * The second argument is stored under "type" and the third under "name", so callers must pass
     * values in this order for reports to line up.
     */
    public static void eventUserPf(String userId, String uuid,String category, String action) {
        Map map = new HashMap<>();
        map.put("e", "use_s_pf");
        map.put("id", userId);
        map.put("type", uuid);
        map.put("name", category);
        map.put("action", action);
        FlurryAgent.logEvent("use_s_pf", map);
    }

    /**
     * Double-sticker event: stickerId is logged under "name" and ctr under "action", and star and
     * crush pass through unchanged.
     */
    public static void eventUserDoubleSticker(String Id, String type, String userId, String stickerId, String ctr, String star,String crush) {
        Map<String, String> map = new HashMap<>();
        map.put("e", "use_d_sticker");
        map.put(STICKER_ID, Id);
        map.put("type", type);
        map.put("userid",userId);
        map.put("name", stickerId);
        map.put("action", ctr);
        map.put("star", star);
        map.put("crush", crush);
        FlurryAgent.logEvent("use_d_sticker", map);
    }

    /**
     * Lens counterpart of the double-sticker event: it adds media_type from location and keys the
     * uuid as "id" rather than eventId.
     */
    public static void eventUserDoubleLens(String uuid, String location, String category,String userId,String stickerId, String ctr, String star,String crush) {
        Map<String, String> map = new HashMap<>();
        map.put("e", "use_d_lens");
        map.put("id", uuid);
        map.put("media_type", location);
        map.put("type", category);
        map.put("userid",userId);
        map.put("name",  stickerId);
        map.put("action", ctr);
        map.put("star", star);
        map.put("crush", crush);
        FlurryAgent.logEvent("use_d_lens", map);
    }

    /**
     * pf counterpart of the double-lens event, with no media type.
     */
    public static void eventUserDoublePf(String uuid ,String category,String userId,String stickerId, String ctr, String star,String crush) {
        Map map = new HashMap();
        map.put("e", "use_d_pf");
        map.put("id", uuid);
        map.put("type", category);
        map.put("userid",userId);
        map.put("name",  stickerId);
        map.put("action", ctr);
        map.put("star", star);
        map.put("crush", crush);
        FlurryAgent.logEvent("use_d_pf", map);
    }

    /**
     * The user id is written under the key "useid".
     */
    public static void eventStar(String userId, String ctr) {
        Map map = new HashMap();
        map.put("e", "use_star");
        map.put("useid", userId);
        map.put("action", ctr);
        FlurryAgent.logEvent("use_star", map);
    }

    public static void eventInviteFreinds(String type) {
        Map<String, String> map = new HashMap();
        map.put("e", "invite_friend_from");
        map.put("type", type);
        FlurryAgent.logEvent("invite_friend_from", map);
    }

    public static void eventDownLoadBoo(String from) {
        Map<String, String> map = new HashMap<>();
        map.put("e", "download_boo");
        map.put("from", from);
        FlurryAgent.logEvent("download_boo", map);
    }



    /**
     * data must be JSON object text. Each top-level key becomes a separate "creat_avatar" event
     * carrying that key with its value as a string, plus the gender. For example
     * {"hair":"3","eyes":"5"} logs two events, {e, gender, hair=3} and {e, gender, eyes=5}.
     * Malformed text throws JSONException, which is printed, and nothing is logged; events sent
     * before a later failure stay logged.
     */
    public static void eventCreatChar(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            Iterator iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next().toString();
                // The parameter is reused to hold the current key's value, since the original text
                // is no longer needed after parsing.
                data = jsonObject.getString(key);
                // Gender is read from local data again for each key. A stored SEX value of "1"
                // maps to male and any other value maps to female.
                String Gender= "1".equals(BooMojiApplication.getLocalData().getString(Constant.SEX)) ? "male" : "female";
                Map<String, String> map = new HashMap();
                map.put("e", "creat_avatar");
                map.put("gender", Gender);
                map.put(key, data);
                FlurryAgent.logEvent("creat_avatar", map);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public static void eventOpenFromPush(String pushType) {
        Map<String, String> map = new HashMap();
        map.put("e", "push_open");
        map.put("push_type", pushType);
        FlurryAgent.logEvent("push_open", map);

    }

    public static void eventPriContact(String from) {
        Map<String, String> map = new HashMap();
        map.put("e", "pri_contact");
        map.put("from", from);
        FlurryAgent.logEvent("pri_contact", map);
    }

    /**
     * The status argument is logged under "from", not under "status".
     */
    public static void eventLockClick(String status,String type ){
        Map<String, String> map = new HashMap();
        map.put("e", "lock_click");
        map.put("from",status);
        map.put("type",type);
        FlurryAgent.logEvent("lock_click",map);
    }

    public static void eventBooUnlock(String status) {
        Map map = new HashMap();
        map.put("e", "boo_unlock");
        map.put("status", status );
        FlurryAgent.logEvent("boo_unlock", map);
    }

    /**
     * The true argument makes this a timed Flurry event, with no parameters attached.
     */
    public static void eventEnterFriends() {
        FlurryAgent.logEvent("enter_friends", true);
    }

    public static void eventEnterCrush() {
        FlurryAgent.logEvent("enter_crush", true);
    }

    public static void eventBindPhone(String from) {
        Map map = new HashMap();
        map.put("e", "bind_phone");
        map.put("from", from);
        FlurryAgent.logEvent("bind_phone", map);
    }

    public static void eventSendContactToCrush() {
        Map map = new HashMap();
        map.put("e", "send_contact_to_crush");
        FlurryAgent.logEvent("send_contact_to_crush", map);
    }

    /**
     * Logged under the generic name "share", with the friends argument stored under "type".
     */
    public static void eventShareCrush(String friends ,String action) {
        Map map = new HashMap();
        map.put("e", "share");
        map.put("type", friends);
        map.put("action", action);
        FlurryAgent.logEvent("share", map);
    }

    public static void eventVrFilm(String from) {
        Map map = new HashMap();
        map.put("e", "enter_vr_film");
        map.put("from", from);
        FlurryAgent.logEvent("enter_vr_film", map);
    }

    public static void eventVrFilmCreate(String from) {
        Map map = new HashMap();
        map.put("e", "vr_film_create");
        map.put("from", from);
        FlurryAgent.logEvent("vr_film_create", map);
    }

    /**
     * Location goes under "from", while the uuid uses the shared eventId key.
     */
    public static void eventUserVrFilm(String location, String uuid, String category, String action) {
        Map map = new HashMap();
        map.put("e", "use_vr_film");
        map.put("from", location);
        map.put(STICKER_ID, uuid);
        map.put("name", category);
        map.put("action", action);
        FlurryAgent.logEvent("use_vr_film", map);
    }

    public static void eventEnterRidersCreate() {
        FlurryAgent.logEvent("enter_riders", true);
    }

    public static void eventOpenBoo(String location) {
        Map map = new HashMap();
        map.put("e", "open_boo");
        map.put("from", location);
        FlurryAgent.logEvent("open_boo", map);
    }

    /**
     * Logs "android_keyboard_beenuse", whereas openKeyboard logs "android_keyboard_use"; reports
     * must keep the two apart.
     */
    public static void useKeyboard() {
        FlurryAgent.logEvent("android_keyboard_beenuse", true);
    }

    public static  void activeKeyboard(){
        FlurryAgent.logEvent("android_keyboard_active", true);
    }

    public static void openKeyboard(){
        FlurryAgent.logEvent("android_keyboard_use", true);
    }

    public static void fromBoomojiKeyboard(){
        FlurryAgent.logEvent("share_file_from_keyboard", true);
    }

    public static void eventPhotoBooth(String from) {
        Map map = new HashMap();
        map.put("e", "enter_pb");
        map.put("from", from);
        FlurryAgent.logEvent("enter_pb", map);
    }

    public static void eventPhotoBoothCreate(String from) {
        Map map = new HashMap();
        map.put("e", "pb_create");
        map.put("from", from);
        FlurryAgent.logEvent("pb_create", map);
    }

    public static void eventPhotoBoothSave(String from) {
        Map map = new HashMap();
        map.put("e", "pb_save");
        map.put("from", from);
        FlurryAgent.logEvent("pb_save", map);
    }

    public static void eventUserPhotoBooth(String location, String action) {
        Map map = new HashMap();
        map.put("e", "use_pb");
        map.put("from", location);
        map.put("action", action);
        FlurryAgent.logEvent("use_pb", map);
    }

    public static void eventEntreBump(String from) {
        Map map = new HashMap();
        map.put("e", "enter_bump");
        map.put("from", from);
        FlurryAgent.logEvent("enter_bump", map);
    }

    public static void eventBumpSucess() {
        FlurryAgent.logEvent("bump_success", true);
    }

    /**
     * Both overloads log "game_play_ad". This one adds ad_type, and the name argument is stored
     * under "is_play_ad_end".
     */
    public static void eventPlayAd(String name,String adType){
        Map map = new HashMap();
        map.put("e", "game_play_ad");
        map.put("is_play_ad_end", name);
        map.put("ad_type", adType);
        FlurryAgent.logEvent("game_play_ad", map);
    }

    /**
     * Same event without ad_type, so these entries show no ad type in reports.
     */
    public static void eventPlayAd(String name){
        Map map = new HashMap();
        map.put("e", "game_play_ad");
        map.put("is_play_ad_end", name);
        FlurryAgent.logEvent("game_play_ad", map);
    }
    public static void eventGameShare(){
        FlurryAgent.logEvent("game_share", true);
    }
}
