/*
 * Records in-app analytics events. Each method builds a String-to-String map whose "e" entry holds
 * the event name and hands it to Statistics.instance().addEvent. The event is also reported to
 * Flurry, either directly through FlurryAgent.logEvent or through the FlurryUtil and
 * FabricManagement helpers. Most methods send one event per call, but the ones taking a JSON
 * string send one event per top-level key. The newer lens, film and photo-booth methods also chain
 * a share_sns event. The subscription methods read the current product SKU from LocalCacheDelegate
 * at call time, and the class keeps no state between calls.
 */
package com.telmetia.boomoji.manager.dipperhelp;

import android.support.v4.util.ArrayMap;

import com.alibaba.fastjson.JSON;
import com.telmetia.boomoji.app.BooMojiApplication;
import com.telmetia.boomoji.config.Constant;
import com.telmetia.boomoji.facecamcore.cache.LocalCacheDelegate;
import com.telmetia.boomoji.manager.dipperhelp.statistics.Statistics;
import com.telmetia.boomoji.manager.fabricmanage.FabricManagement;
import com.telmetia.boomoji.utils.generalutils.LogUtil;
import com.flurry.android.FlurryAgent;
import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DipperStatisticsHelper {
    /**
     * Choose user gender
     */
    public static void eventAvatarGender(String value) {
        // The same map goes both to Statistics.addEvent and to FlurryAgent, so Flurry sees the
        // event name a second time as the "e" parameter.
        Map<String, String> params = new ArrayMap<>();
        params.put("e", "gender_selected");
        params.put("gender", value);
        LogUtil.d("Statistics", "DipperStatisticsHelper: " + JSON.toJSONString(params));
        Statistics.instance().addEvent(params);
        FlurryAgent.logEvent("gender_selected", params);
    }

    /**
     * After the completion of the role to create
     */
    public static void eventAvatarCreate(String value) {
        // Each top-level key of the JSON becomes its own avatar_create event holding just that key
        // and value, so {"hair":"3","eye":"1"} yields two events, in the JSONObject's key
        // iteration order.
        try {
            JSONObject jobject = new JSONObject(value);
            Iterator<?> itr = jobject.keys();
            while (itr.hasNext()) {
                String key = itr.next().toString();
                String v = jobject.getString(key);
                Map<String, String> event = new HashMap<>();

                event.put("e", "avatar_create");
                event.put(key, v);

                Statistics.instance().addEvent(event);
            }
        } catch (JSONException e) {
            // Invalid JSON, or a getString failure partway, ends the loop here. Events already
            // added for earlier keys remain added.
            e.printStackTrace();
        }
        // Runs even when parsing failed, receiving the unparsed string.
        FlurryUtil.eventCreatChar(value);
        LogUtil.d("DipperStatisticsHelper", "eventAvatarCreate, " + value);
    }


    /**
     * Use emoticons
     */
    public static void eventEmotionUse(String id, String name) {
        Map<String, String> params = new ArrayMap<>();
        params.put("e", "emotion_use");
        params.put("id", id);
        params.put("res_name", name);
        LogUtil.d("Statistics", "DipperStatisticsHelper: " + JSON.toJSONString(params));
        Statistics.instance().addEvent(params);
        FlurryAgent.logEvent("emotion_use", params);
    }


    /**
     * Use contents
     */
    public static void eventShareFromCamera(String from, String id, String name) {
        // Parameter keys differ from argument names: from is stored as type, id as filter_name and
        // name as action.
        Map<String, String> params = new ArrayMap<>();
        params.put("e", "use_camera");
        params.put("type", from);
        params.put("filter_name", id);
        params.put("action", name);
        LogUtil.d("Statistics", "DipperStatisticsHelper: " + JSON.toJSONString(params));
        Statistics.instance().addEvent(params);
        FlurryAgent.logEvent("use_camera", params);
    }

    /**
     * Use contents
     */
    public static void eventShareFormAlbum(String action) {
        Map<String, String> params = new ArrayMap<>();
        params.put("e", "use_album");
        // The type is fixed, so only the action varies between album events.
        params.put("type", "type_album");
        params.put("action", action);
        LogUtil.d("Statistics", "DipperStatisticsHelper: " + JSON.toJSONString(params));
        Statistics.instance().addEvent(params);
        FlurryAgent.logEvent("use_album", params);
    }

    /**
     * subscibe
     */
    public static void eventSubscribeFrom(String statistics, String number) {
        // Statistics receives an event named subscribe_from, while the Flurry event takes its name
        // from the statistics argument, so the two sinks can label the same call differently.
        Map<String, String> params = new ArrayMap<>();
        params.put("e", "subscribe_from");
        params.put("from", number);
        // The SKU comes from the cache at the moment of the call, not from a parameter, so it
        // reflects whichever subscription product was cached last.
        params.put("product_id", LocalCacheDelegate.getInstance().getSubSku());
        LogUtil.d("Statistics", "DipperStatisticsHelper: " + JSON.toJSONString(params));
        Statistics.instance().addEvent(params);
        FlurryAgent.logEvent(statistics, params);
    }

    /**
     * continue
     */
    public static void eventContinueFrom(String number, String actionName, float price) {
        Map<String, String> params = new ArrayMap<>();
        params.put("e", "continue_from");
        params.put("from", number);
        // For actionName "monthly" and price 4.99f the type becomes "monthly_4.99". A whole price
        // such as 5f gives "monthly_5.0", because the float is appended in its Float.toString
        // form.
        params.put("type", actionName + "_" + price);
        params.put("product_id", LocalCacheDelegate.getInstance().getSubSku());
        LogUtil.d("Statistics", "DipperStatisticsHelper: " + JSON.toJSONString(params));
        Statistics.instance().addEvent(params);
        FlurryAgent.logEvent("continue_from", params);
    }

    /**
     * subscibe
     */
    public static void eventSuccessFrom(String numberName, String number) {
        // Statistics sees success_from_new while Flurry logs under numberName, and no product_id
        // is attached here.
        Map<String, String> params = new ArrayMap<>();
        params.put("e", "success_from_new");
        params.put("from", number);
        LogUtil.d("Statistics", "DipperStatisticsHelper: " + JSON.toJSONString(params));
        Statistics.instance().addEvent(params);
        FlurryAgent.logEvent(numberName, params);
    }

    /**
     * subDiscount success event
     */
    public static void eventDiscountSuccessFrom(String number, String str) {
        Map<String, String> params = new ArrayMap<>();
        params.put("e", "subscribe2_success");
        // The show entry is the constant "1" in the three discount events and the ad view event.
        params.put("show", "1");
        params.put("from", number);
        params.put("type", str);
        // The discount events read the discount SKU, not the regular one that eventSubscribeFrom
        // and eventContinueFrom attach.
        params.put("product_id", LocalCacheDelegate.getInstance().getSubDiscountSku());
        LogUtil.d("Statistics", "DipperStatisticsHelper: " + JSON.toJSONString(params));
        Statistics.instance().addEvent(params);
        FlurryAgent.logEvent("subscribe2_success", params);
    }

    /**
     * subDiscount view event
     */
    public static void eventDiscountViewFrom(String number, String str) {
        Map<String, String> params = new ArrayMap<>();
        params.put("e", "subscribe2_view");
        params.put("show", "1");
        params.put("from", number);
        params.put("type", str);
        params.put("product_id", LocalCacheDelegate.getInstance().getSubDiscountSku());
        LogUtil.d("Statistics", "DipperStatisticsHelper: " + JSON.toJSONString(params));
        Statistics.instance().addEvent(params);
        FlurryAgent.logEvent("subscribe2_view", params);
    }


    /**
     * subDiscount continue event
     */
    public static void eventDiscountContinueFrom(String number, String str) {
        Map<String, String> params = new ArrayMap<>();
        params.put("e", "subscribe2_continue");
        params.put("show", "1");
        params.put("from", number);
        params.put("type", str);
        params.put("product_id", LocalCacheDelegate.getInstance().getSubDiscountSku());
        LogUtil.d("Statistics", "DipperStatisticsHelper: " + JSON.toJSONString(params));
        Statistics.instance().addEvent(params);
        FlurryAgent.logEvent("subscribe2_continue", params);
    }


    /**
     * ad view event
     */
    public static void eventAdsViewFrom(String from, String type) {
        Map<String, String> params = new ArrayMap<>();
        params.put("e", "ad_view");
        params.put("show", "1");
        params.put("type", type);
        // The from argument is stored under resname, not under a from key.
        params.put("resname", from);
        LogUtil.d("Statistics", "DipperStatisticsHelper: " + JSON.toJSONString(params));
        Statistics.instance().addEvent(params);
        FlurryAgent.logEvent("ad_view", params);
    }

    /**
     * Sends use_s_sticker to Statistics and passes the same four values to FlurryUtil for the
     * Flurry side. Unlike the methods above, nothing is written to LogUtil.
     */
    public static void eventUserSticker(String id, String pf_type, String name, String action) {
        Map<String, String> event = new HashMap<>();
        event.put("e", "use_s_sticker");
        event.put("id", id);
        event.put("type", pf_type);
        event.put("name", name);
        event.put("action", action);
        Statistics.instance().addEvent(event);
        FlurryUtil.eventUserSticker(id, pf_type, name, action);
    }

    /**
     * The argument named type is stored under media_type, and style is stored under type.
     */
    public static void eventUserLens(String id, String type, String style, String name, String action) {
        Map<String, String> event = new HashMap<>();
        event.put("e", "use_s_lens");
        event.put("id", id);
        event.put("media_type", type);
        event.put("type", style);
        event.put("name", name);
        event.put("action", action);
        Statistics.instance().addEvent(event);
        FlurryUtil.eventUserLens(id, type, style, name, action);

    }

    public static void eventUserPf(String id, String pf_type, String name, String action) {
        Map<String, String> event = new HashMap<>();
        event.put("e", "use_s_pf");
        event.put("id", id);
        event.put("type", pf_type);
        event.put("name", name);
        event.put("action", action);
        Statistics.instance().addEvent(event);
        FlurryUtil.eventUserPf(id, pf_type, name, action);
    }

    /**
     * The double-sticker, double-lens and double-pf events carry the other user's id under userid
     * plus star and crush values, all passed through as given.
     */
    public static void eventUserDoubleSticker(String id, String pf_type, String useid, String name, String action, String star, String crush) {
        Map<String, String> event = new HashMap<>();
        event.put("e", "use_d_sticker");
        event.put("id", id);
        event.put("type", pf_type);
        event.put("userid", useid);
        event.put("name", name);
        event.put("action", action);
        event.put("star", star);
        event.put("crush", crush);
        Statistics.instance().addEvent(event);
        FlurryUtil.eventUserDoubleSticker(id, pf_type, useid, name, action, star, crush);
    }

    public static void eventUserDoubleLens(String id, String media_type, String pf_type, String useid, String name, String action, String star, String crush) {
        Map<String, String> event = new HashMap<>();
        event.put("e", "use_d_lens");
        event.put("id", id);
        event.put("media_type", media_type);
        event.put("type", pf_type);
        event.put("userid", useid);
        event.put("name", name);
        event.put("action", action);
        event.put("star", star);
        event.put("crush", crush);
        Statistics.instance().addEvent(event);
        FlurryUtil.eventUserDoubleLens(id, media_type, pf_type, useid, name, action, star, crush);
    }

    public static void eventUserDoublePf(String id, String pf_type, String useid, String name, String action, String star, String crush) {
        Map<String, String> event = new HashMap<>();
        event.put("e", "use_d_pf");
        event.put("id", id);
        event.put("type", pf_type);
        event.put("userid", useid);
        event.put("name", name);
        event.put("action", action);
        event.put("star", star);
        event.put("crush", crush);
        Statistics.instance().addEvent(event);
        FlurryUtil.eventUserDoublePf(id, pf_type, useid, name, action, star, crush);
    }

    /**
     * The user id goes under the key useid, not userid as in the double events, so anything
     * reading this event must use that key.
     */
    public static void eventStar(String userid, String action) {
        Map<String, String> event = new HashMap<>();
        event.put("e", "use_star");
        event.put("useid", userid);
        event.put("action", action);
        Statistics.instance().addEvent(event);
        FlurryUtil.eventStar(userid, action);
    }

    public static void eventInviteFreinds(String type) {
        Map<String, String> event = new HashMap<>();
        event.put("e", "invite_friend_from");
        event.put("type", type);
        Statistics.instance().addEvent(event);
        FlurryUtil.eventInviteFreinds(type);
    }

    public static void eventDownLoadBoo(String from) {
        Map<String, String> event = new HashMap<>();
        event.put("e", "download_boo");
        event.put("from", from);
        Statistics.instance().addEvent(event);
        FlurryUtil.eventDownLoadBoo(from);
    }

    /**
     * Works like eventAvatarCreate, but each per-key event is named creat_avatar, carries a
     * gender, and is also passed to FabricManagement with both the gender pair and the key pair.
     */
    public static void eventCreatChar(String value) {

        try {
            JSONObject jobject = new JSONObject(value);
            Iterator<?> itr = jobject.keys();
            while (itr.hasNext()) {
                String key = itr.next().toString();
                String v = jobject.getString(key);
                Map<String, String> event = new HashMap<>();

                // Gender is "male" only when the stored SEX value is exactly "1". Any other value,
                // including a missing one, gives "female", and the value is re-read for every key.
                String gender = "1".equals(BooMojiApplication.getLocalData().getString(Constant.SEX)) ? "male" : "female";
                event.put("e", "creat_avatar");
                event.put("gender", gender);
                event.put(key, v);
                Statistics.instance().addEvent(event);
                FabricManagement.getInstance(BooMojiApplication.getAppContext()).addFlurryEvent("creat_avatar", "gender", gender, key, v);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Called once after the loop, even when parsing failed.
        FlurryUtil.eventCreatChar(value);
    }

    public static void eventOpenFromPush(String push_type){
        Map<String, String> event = new HashMap<>();
        event.put("e", "push_open");
        event.put("push_type", push_type);
        Statistics.instance().addEvent(event);
        // Besides Statistics, the event goes to FabricManagement, with push_type named as the
        // attribute key, and separately to FlurryUtil.
        FabricManagement.getInstance(BooMojiApplication.getAppContext()).addNewFlurryEvent("push_open", event, "push_type");
        FlurryUtil.eventOpenFromPush(push_type);
    }

    public static void eventPriContact(String cor2b){
        Map<String, String> event = new HashMap<>();
        event.put("e", "pri_contact");
        event.put("from", cor2b);
        Statistics.instance().addEvent(event);
        FabricManagement.getInstance(BooMojiApplication.getAppContext()).addNewFlurryEvent("pri_contact", event, "from");
        FlurryUtil.eventPriContact(cor2b);
    }

    public static void eventShareCrush(String platform, String self) {
        Map<String, String> event = new HashMap<>();
        event.put("e", "share");
        event.put("type", platform);
        event.put("action", self);
        Statistics.instance().addEvent(event);
        FlurryUtil.eventShareCrush(platform, self);
    }

    public static void eventAddFriends(String type) {
        Map<String, String> event = new HashMap<>();
        event.put("e", "add_friends_from");
        event.put("type", type);
        Statistics.instance().addEvent(event);
        // Unlike eventInviteFreinds, this logs straight to FlurryAgent with the map instead of
        // going through FlurryUtil.
        FlurryAgent.logEvent("add_friends_from", event);
    }

    /**
     * Produces the same per-key creat_avatar events as eventCreatChar but without a gender entry.
     * eventFashionNewAvatar below does identical work.
     */
    public static void eventEditNewAvatar(String value) {
        try {
            JSONObject jobject = new JSONObject(value);
            Iterator<?> itr = jobject.keys();
            while (itr.hasNext()) {
                String key = itr.next().toString();
                String v = jobject.getString(key);

                Map<String, String> event = new HashMap<>();
                event.put("e", "creat_avatar");
                event.put(key, v);
                Statistics.instance().addEvent(event);
                FabricManagement.getInstance(BooMojiApplication.getAppContext()).addFlurryEvent("creat_avatar", key, v);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        FlurryUtil.eventCreatChar(value);
    }

    public static void eventFashionNewAvatar(String value) {
        try {
            JSONObject jobject = new JSONObject(value);
            Iterator<?> itr = jobject.keys();
            while (itr.hasNext()) {
                String key = itr.next().toString();
                String v = jobject.getString(key);

                Map<String, String> event = new HashMap<>();
                event.put("e", "creat_avatar");
                event.put(key, v);
                Statistics.instance().addEvent(event);
                FabricManagement.getInstance(BooMojiApplication.getAppContext()).addFlurryEvent("creat_avatar", key, v);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        FlurryUtil.eventCreatChar(value);
    }

    /**
     * Unlike the other JSON methods, one map is shared across all keys. Each pass hands addEvent
     * and logEvent that same map, which already holds entries from earlier keys: for
     * {"wall":"2","floor":"5"}, the first pass carries e and wall, and the second carries e, wall
     * and floor.
     */
    public static void eventRoomEdit(String value) {

        try {
            JSONObject jobject = new JSONObject(value);
            Iterator<?> itr = jobject.keys();
            Map<String, String> event = new HashMap<>();
            while (itr.hasNext()) {
                String key = itr.next().toString();
                String v = jobject.getString(key);
                // Re-putting e on every pass only overwrites it with the same value.
                event.put("e", "room_edit");
                // The sticker_config entry itself is not copied in. Its array is expanded below
                // instead.
                if(!key.equalsIgnoreCase("sticker_config")){
                    event.put(key, v);
                }
                if (key.equalsIgnoreCase("sticker_config")){
                    JSONArray array = jobject.getJSONArray("sticker_config");
                    for (int i = 0; i < array.length(); i++) {
                        // Each array element must be a JSON object with a res string, and each res
                        // becomes both key and value, so stickers sharing a res collapse into one
                        // entry. A non-object element throws ClassCastException, which the
                        // JSONException handler does not catch.
                        JSONObject aa = (JSONObject) array.get(i);
                        String res = aa.getString("res");
                        event.put(res, res);
                    }
                }
                Statistics.instance().addEvent(event);
                // FabricManagement still receives the raw key and value on every pass, including
                // for sticker_config.
                FabricManagement.getInstance(BooMojiApplication.getAppContext()).addFlurryEvent("room_edit", key, v);
                FlurryAgent.logEvent("room_edit", event);
            }
            // Reached only when every key was processed, and logs the final accumulated map at
            // error level.
            Logger.e("#############FriendsPresenter home json------:event:"+event);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public static void eventSendGreeting(String cor2b){
        Map<String, String> event = new HashMap<>();
        event.put("e", "send_greeting");
        event.put("greeting_id", cor2b);
        Statistics.instance().addEvent(event);
        // Sent to FabricManagement with greeting_id as the named key, and separately to
        // FlurryAgent with the full map.
        FabricManagement.getInstance(BooMojiApplication.getAppContext()).addNewFlurryEvent("send_greeting", event, "greeting_id");
        FlurryAgent.logEvent("send_greeting", event);
    }

    /**
     * visitor_room carries no parameters beyond e.
     */
    public static void eventVisitRoom(){
        Map<String, String> event = new HashMap<>();
        event.put("e", "visitor_room");
        Statistics.instance().addEvent(event);
        FlurryAgent.logEvent("visitor_room", event);
    }

    /**
     * Each call records two events: use_s_lens with these details, then a share_sns event whose
     * type is the same action string. Unlike eventUserLens, there is no media_type entry.
     */
    public static void eventUserNewLens(String id, String style, String name, String action) {
        Map<String, String> event = new HashMap<>();
        event.put("e", "use_s_lens");
        event.put("id", id);
        event.put("type", style);
        event.put("name", name);
        event.put("action", action);
        Statistics.instance().addEvent(event);
        FlurryAgent.logEvent("use_s_lens", event);
        eventShareType(action);
    }

    /**
     * Follows the same two-event pattern as eventUserNewLens, under the name use_vr_film.
     */
    public static void eventUserNewVrFilm(String id, String style, String name, String action) {
        Map<String, String> event = new HashMap<>();
        event.put("e", "use_vr_film");
        event.put("id", id);
        event.put("type", style);
        event.put("name", name);
        event.put("action", action);
        Statistics.instance().addEvent(event);
        FlurryAgent.logEvent("use_vr_film", event);
        eventShareType(action);
    }

    /**
     * Shares the use_s_pf name with eventUserPf but reports straight to FlurryAgent, then chains
     * share_sns like the lens and film methods.
     */
    public static void eventUserNewPhotoBooth(String id, String from_type, String name, String action) {
        Map<String, String> event = new HashMap<>();
        event.put("e", "use_s_pf");
        event.put("id", id);
        event.put("type", from_type);
        event.put("name", name);
        event.put("action", action);
        Statistics.instance().addEvent(event);
        FlurryAgent.logEvent("use_s_pf", event);
        eventShareType(action);
    }

    /**
     * Besides direct calls, this runs from each of the three eventUserNew methods, so every one of
     * them also produces a share_sns event.
     */
    public static void eventShareType(String action) {
        Map<String, String> event = new HashMap<>();
        event.put("e", "share_sns");
        event.put("type", action);
        Statistics.instance().addEvent(event);
        FlurryAgent.logEvent("share_sns", event);
    }

    /**
     * Same event name and fields as eventInviteFreinds, but logged directly to FlurryAgent rather
     * than through FlurryUtil.
     */
    public static void eventNewInviteFreinds(String type) {
        Map<String, String> event = new HashMap<>();
        event.put("e", "invite_friend_from");
        event.put("type", type);
        Statistics.instance().addEvent(event);
        FlurryAgent.logEvent("invite_friend_from", event);
    }

    public static void eventPopWindow(String alert){
        Map<String, String> event = new HashMap<>();
        event.put("e", "popup_window");
        event.put("from", alert);
        Statistics.instance().addEvent(event);
        FlurryAgent.logEvent("popup_window", event);
    }

    public static void eventNotificationOpen(String id) {
        Map<String, String> event = new HashMap<>();
        event.put("e", "push_notification_open");
        // The id argument is stored under type.
        event.put("type", id);
        Statistics.instance().addEvent(event);
        FlurryAgent.logEvent("push_notification_open", event);
    }

    /**
     * The only method here that skips Statistics. The click string serves as both the Flurry event
     * name and the e value, and the map is written to LogUtil first.
     */
    public static void clickP2AFirstApp(String click) {
        Map<String, String> event = new HashMap<>();
        event.put("e", click);
        LogUtil.d("DipperStatisticsHelper==", "clickP2AFirstApp=" + event.toString());
        FlurryAgent.logEvent(click, event);
    }
}
