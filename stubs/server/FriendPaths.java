// Part of the small replacement server (AppServer): the friend paths (Friends.service AuthApi and FriendApi) on api.app.example.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telmetia.boomoji.utils.fileutils.KeyAes;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps the relations between the accounts of AccountPaths, in memory: a friend request from one
 * account shows up in the other's list; when the other accepts it, both are friends. The caller is
 * the account whose access token comes in the Authorization header. Users are shown as the caller
 * sees them (isFollowed: the caller asked them; isFollower: they asked the caller; isFriend;
 * inMyContacts / beInContacts from the uploaded address books).
 */
public final class FriendPaths {

    private static final String KEY = "YOUR_AES_KEY";

    /** Requests not answered yet: by the asked username, then by the asking username: {msg, time}. */
    static final Map<String, Map<String, JSONObject>> REQUESTS = new ConcurrentHashMap<>();
    /** Friends of each username. */
    static final Map<String, Set<String>> FRIENDS = new ConcurrentHashMap<>();
    /** The phones of each username's uploaded address book. */
    static final Map<String, Set<String>> CONTACT_PHONES = new ConcurrentHashMap<>();

    private FriendPaths() {
    }

    static void register() {
        // A FriendRequest {requestName, otherusername, msg, friendtype} from the caller.
        AppServer.route("POST", "relation/request", request -> {
            String me = caller(request);
            JSONObject req = request.json();
            JSONObject other = account(req.getString("otherusername"));
            if (me == null || other == null) {
                return me == null ? unauthorized() : null;
            }
            String otherName = other.getString("username");
            if (!otherName.equals(me) && !friendsOf(me).contains(otherName)) {
                JSONObject sent = new JSONObject();
                sent.put("msg", req.getString("msg") == null ? "" : req.getString("msg"));
                sent.put("time", String.valueOf(System.currentTimeMillis()));
                REQUESTS.computeIfAbsent(otherName, k -> new ConcurrentHashMap<>()).put(me, sent);
            }
            return encoded(view(me, other));
        });

        // The caller accepts the request that otherusername sent: both are friends.
        AppServer.route("POST", "relation/follow", request -> {
            String me = caller(request);
            if (me == null) {
                return unauthorized();
            }
            JSONObject other = account(request.json().getString("otherusername"));
            Map<String, JSONObject> mine = REQUESTS.get(me);
            if (other == null || mine == null || mine.remove(other.getString("username")) == null) {
                return null;
            }
            friendsOf(me).add(other.getString("username"));
            friendsOf(other.getString("username")).add(me);
            return AppServer.ok("OK");
        });

        // The requests sent to the caller, as a JSON array of UserInfo (plain text in "data").
        AppServer.route("GET", "relation/list", request -> {
            String me = caller(request);
            if (me == null) {
                return unauthorized();
            }
            JSONArray list = new JSONArray();
            for (Map.Entry<String, JSONObject> sent : REQUESTS.getOrDefault(me, new ConcurrentHashMap<>()).entrySet()) {
                JSONObject from = AccountPaths.ACCOUNTS.get(sent.getKey());
                JSONObject info = new JSONObject();
                info.put("booid", from.getString("booid"));
                info.put("username", from.getString("username"));
                info.put("nickname", from.getString("username"));
                info.put("avatar", "");
                info.put("msg", sent.getValue().getString("msg"));
                info.put("time", sent.getValue().getString("time"));
                info.put("inMyContacts", inContacts(me, from));
                list.add(info);
            }
            return AppServer.ok(list.toJSONString());
        });

        AppServer.route("GET", "relation/user/name", request -> {
            String me = caller(request);
            JSONObject other = account(request.query.get("username"));
            return me == null ? unauthorized() : other == null ? null : encoded(view(me, other));
        });

        AppServer.route("GET", "relation/user/booid", request -> {
            String me = caller(request);
            JSONObject other = null;
            for (JSONObject account : AccountPaths.ACCOUNTS.values()) {
                if (account.getString("booid").equals(request.query.get("booid"))) {
                    other = account;
                }
            }
            return me == null ? unauthorized() : other == null ? null : encoded(view(me, other));
        });

        // Every account with this phone, as a JSON array (empty when none).
        AppServer.route("GET", "relation/user/phone", request -> {
            String me = caller(request);
            if (me == null) {
                return unauthorized();
            }
            JSONArray list = new JSONArray();
            String phone = request.query.get("phone");
            for (JSONObject account : AccountPaths.ACCOUNTS.values()) {
                if (phone != null && !phone.isEmpty() && phone.equals(account.getString("phone"))) {
                    list.add(view(me, account));
                }
            }
            JSONObject envelope = new JSONObject();
            envelope.put("code", 200);
            envelope.put("data", KeyAes.encode(KEY, list.toJSONString()));
            return envelope;
        });

        // A RequestBase {data: [UploadContactsReq{name, mcc, phone}]}: the caller's address book.
        AppServer.route("POST", "friend/contacts/upload", request -> {
            String me = caller(request);
            if (me == null) {
                return unauthorized();
            }
            JSONArray contacts = JSONObject.parseObject(request.text()).getJSONArray("data");
            Set<String> phones = CONTACT_PHONES.computeIfAbsent(me, k -> ConcurrentHashMap.newKeySet());
            for (int i = 0; contacts != null && i < contacts.size(); i++) {
                phones.add(contacts.getJSONObject(i).getString("phone"));
            }
            return AppServer.ok("OK");
        });

        // A UserinfoReq {booid}: the ShowRes profile {user, moji} of that account.
        AppServer.route("POST", "friend/userinfo", request -> {
            String booid = JSONObject.parseObject(request.text()).getString("booid");
            for (JSONObject account : AccountPaths.ACCOUNTS.values()) {
                if (account.getString("booid").equals(booid)) {
                    JSONObject user = new JSONObject();
                    user.put("booid", booid);
                    user.put("username", account.getString("username"));
                    user.put("nickname", account.getString("username"));
                    JSONObject data = new JSONObject();
                    data.put("user", user);
                    data.put("moji", account.getJSONObject("moji"));
                    return AppServer.ok(data);
                }
            }
            return null;
        });
    }

    /** The username of the Authorization token, or null. */
    private static String caller(AppServer.Request request) {
        String token = request.headers.get("authorization");
        return token == null ? null : AccountPaths.TOKENS.get(token);
    }

    private static JSONObject account(String username) {
        return username == null ? null : AccountPaths.ACCOUNTS.get(username.toUpperCase());
    }

    private static Set<String> friendsOf(String username) {
        return FRIENDS.computeIfAbsent(username, k -> ConcurrentHashMap.newKeySet());
    }

    /** True when the phone of account is in the address book that owner uploaded. */
    private static boolean inContacts(String owner, JSONObject account) {
        String phone = account.getString("phone");
        return phone != null && !phone.isEmpty() && CONTACT_PHONES.getOrDefault(owner, ConcurrentHashMap.newKeySet()).contains(phone);
    }

    /** The other account as me sees it (SearchPresenter's fields). */
    private static JSONObject view(String me, JSONObject other) {
        String name = other.getString("username");
        JSONObject user = new JSONObject();
        user.put("username", name);
        user.put("nickname", name);
        user.put("booid", other.getString("booid"));
        user.put("avatar", "");
        user.put("isFriend", friendsOf(me).contains(name));
        user.put("isFollowed", REQUESTS.getOrDefault(name, new ConcurrentHashMap<>()).containsKey(me));
        user.put("isFollower", REQUESTS.getOrDefault(me, new ConcurrentHashMap<>()).containsKey(name));
        user.put("isDeleted", false);
        user.put("isBeDeleted", false);
        user.put("inMyContacts", inContacts(me, other));
        user.put("beInContacts", inContacts(name, AccountPaths.ACCOUNTS.get(me)));
        JSONObject moji = other.getJSONObject("moji");
        user.put("moji", moji == null ? new JSONObject() : moji);
        return user;
    }

    private static JSONObject encoded(JSONObject data) {
        JSONObject envelope = new JSONObject();
        envelope.put("code", 200);
        envelope.put("data", KeyAes.encode(KEY, data.toJSONString()));
        return envelope;
    }

    private static AppServer.Reply unauthorized() {
        return new AppServer.Reply(401, "text/plain", "unauthorized".getBytes(StandardCharsets.UTF_8));
    }
}
