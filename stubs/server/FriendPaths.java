// Part of the small replacement server (AppServer): the friend paths (Friends.service AuthApi and FriendApi, on api.app.example, and UserApi's user lookups on auth-v2.app.example).
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telmetia.boomoji.utils.fileutils.KeyAes;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps the relations between the accounts of AccountPaths, in memory: a friend request from one
 * account shows up in the other's list; when the other accepts it, both are friends. The caller is
 * the account whose access token comes in the Authorization header. Users are shown as the caller
 * sees them (isFollowed: the caller asked them; isFollower: they asked the caller; isFriend;
 * inMyContacts: a friend; beInContacts: a friend or asked the caller). Secret crushes go to phones: each
 * account may send CRUSH_LIMIT; two accounts that crush on each other's phone are a match.
 */
public final class FriendPaths {

    private static final String KEY = "YOUR_AES_KEY";

    /** Requests not answered yet: by the asked username, then by the asking username: {msg, time}. */
    static final Map<String, Map<String, JSONObject>> REQUESTS = new ConcurrentHashMap<>();
    /** Friends of each username. */
    static final Map<String, Set<String>> FRIENDS = new ConcurrentHashMap<>();
    /** The phones of each username's uploaded address book. */
    static final Map<String, Set<String>> CONTACT_PHONES = new ConcurrentHashMap<>();
    /** The secret crushes each username sent: by phone, the mcc. */
    static final Map<String, Map<String, String>> CRUSHES = new ConcurrentHashMap<>();
    /** The matches each username has been shown: their usernames. */
    static final Map<String, Set<String>> SHOWN_MATCHES = new ConcurrentHashMap<>();
    /** How many secret crushes an account may send. */
    private static final int CRUSH_LIMIT = 5;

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

        // The caller accepts the request that otherusername sent: both are friends (AuthApi and UserApi).
        AppServer.Route follow = request -> {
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
        };
        AppServer.route("POST", "relation/follow", follow);
        AppServer.route("POST", "user/follow", follow);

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
                info.put("avatar", iconOf(from));
                info.put("msg", sent.getValue().getString("msg"));
                info.put("time", sent.getValue().getString("time"));
                info.put("inMyContacts", inContacts(me, from));
                list.add(info);
            }
            return AppServer.ok(list.toJSONString());
        });

        AppServer.Route byName = request -> {
            String me = caller(request);
            JSONObject other = account(request.query.get("username"));
            return me == null ? unauthorized() : other == null ? null : encoded(view(me, other));
        };
        AppServer.route("GET", "relation/user/name", byName);
        AppServer.route("GET", "user/name", byName);

        // A JSON array of booids: {"data": [the account of each booid found, as the caller sees it]}.
        AppServer.route("POST", "user/booids", request -> {
            String me = caller(request);
            if (me == null) {
                return unauthorized();
            }
            JSONArray booids = JSONArray.parseArray(request.text());
            JSONArray list = new JSONArray();
            for (JSONObject account : AccountPaths.ACCOUNTS.values()) {
                if (booids.contains(account.getString("booid"))) {
                    list.add(view(me, account));
                }
            }
            JSONObject data = new JSONObject();
            data.put("data", list);
            return data;
        });

        // The accounts in the caller's uploaded address book that are not friends yet and that the
        // caller has not asked (type 5: a phone contact; count: the friends both have):
        // {"code":200,"data":{"data":[{boo_id, type, count}]}}.
        AppServer.route("GET", "user/suggestion", request -> {
            String me = caller(request);
            if (me == null) {
                return unauthorized();
            }
            JSONArray list = new JSONArray();
            for (JSONObject account : AccountPaths.ACCOUNTS.values()) {
                String name = account.getString("username");
                if (!name.equals(me) && !friendsOf(me).contains(name) && inContacts(me, account)
                        && !REQUESTS.getOrDefault(name, new ConcurrentHashMap<>()).containsKey(me)) {
                    int common = 0;
                    for (String friend : friendsOf(name)) {
                        common += friendsOf(me).contains(friend) ? 1 : 0;
                    }
                    JSONObject suggestion = new JSONObject();
                    suggestion.put("boo_id", account.getString("booid"));
                    suggestion.put("type", 5);
                    suggestion.put("count", common);
                    list.add(suggestion);
                }
            }
            JSONObject data = new JSONObject();
            data.put("data", list);
            return AppServer.ok(data);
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

        // A SendMsgBean {data: [{mcc, phone}]}: the caller's secret crushes. Each new phone lowers the
        // crushes left; when more are new than left, nothing is sent (code 403). The accounts with
        // one of the new phones that crush on the caller too are matches.
        AppServer.route("POST", "friend/crush/send", request -> {
            String me = caller(request);
            if (me == null) {
                return unauthorized();
            }
            JSONArray sent = JSONObject.parseObject(request.text()).getJSONArray("data");
            Map<String, String> mine = crushesOf(me);
            Map<String, String> fresh = new ConcurrentHashMap<>();
            for (int i = 0; sent != null && i < sent.size(); i++) {
                JSONObject one = sent.getJSONObject(i);
                if (!mine.containsKey(one.getString("phone"))) {
                    fresh.put(one.getString("phone"), one.getString("mcc") == null ? "" : one.getString("mcc"));
                }
            }
            if (fresh.size() > CRUSH_LIMIT - mine.size()) {
                JSONObject refused = new JSONObject();
                refused.put("code", 403);
                refused.put("data", leftOf(me));
                return refused;
            }
            mine.putAll(fresh);
            JSONArray matched = new JSONArray();
            for (JSONObject other : matchesOf(me)) {
                if (fresh.containsKey(other.getString("phone"))) {
                    shownOf(me).add(other.getString("username"));
                    JSONObject success = new JSONObject();
                    success.put("avatar", iconOf(other));
                    success.put("booid", other.getString("booid"));
                    success.put("username", other.getString("username"));
                    success.put("phone", other.getString("phone"));
                    matched.add(success);
                }
            }
            JSONObject data = leftOf(me);
            data.put("matched", matched);
            return AppServer.ok(data);
        });

        // The caller's crushes {likes: [{phone, mcc, crush: they crush back}], left, beliked: how
        // many accounts crush on the caller}.
        AppServer.route("GET", "friend/crush/list", request -> {
            String me = caller(request);
            if (me == null) {
                return unauthorized();
            }
            String myPhone = AccountPaths.ACCOUNTS.get(me).getString("phone");
            JSONArray likes = new JSONArray();
            for (Map.Entry<String, String> crush : crushesOf(me).entrySet()) {
                JSONObject like = new JSONObject();
                like.put("phone", crush.getKey());
                like.put("mcc", crush.getValue());
                boolean back = false;
                for (JSONObject other : matchesOf(me)) {
                    back |= crush.getKey().equals(other.getString("phone"));
                }
                like.put("crush", back);
                likes.add(like);
            }
            int beliked = 0;
            for (Map.Entry<String, Map<String, String>> crushes : CRUSHES.entrySet()) {
                if (!crushes.getKey().equals(me) && myPhone != null && !myPhone.isEmpty() && crushes.getValue().containsKey(myPhone)) {
                    beliked++;
                }
            }
            JSONObject data = leftOf(me);
            data.put("likes", likes);
            data.put("beliked", beliked);
            return AppServer.ok(data);
        });

        // The caller's matches not shown yet {matched: [{user, moji}]}; they count as shown now.
        AppServer.route("GET", "friend/crush/match", request -> {
            String me = caller(request);
            if (me == null) {
                return unauthorized();
            }
            JSONArray matched = new JSONArray();
            for (JSONObject other : matchesOf(me)) {
                if (shownOf(me).add(other.getString("username"))) {
                    JSONObject user = new JSONObject();
                    user.put("booid", other.getString("booid"));
                    user.put("username", other.getString("username"));
                    user.put("nickname", other.getString("username"));
                    user.put("phone", other.getString("phone"));
                    JSONObject moji = new JSONObject();
                    moji.put("icon", iconOf(other));
                    JSONObject match = new JSONObject();
                    match.put("user", user);
                    match.put("moji", moji);
                    matched.add(match);
                }
            }
            JSONObject data = new JSONObject();
            data.put("matched", matched);
            return AppServer.ok(data);
        });

        // The caller has seen its new crushes.
        AppServer.route("POST", "friend/crush/clear", request -> caller(request) == null ? unauthorized() : AppServer.ok("OK"));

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

        // A UserinfoReq {booid} of a star account: its ShowRes profile {user, moji} as friend/userinfo
        // gives it, and {star}: what the company published for that username (content/star/stars.json:
        // ins_url, lens, profile_photo). Not found for an account that is not a star.
        AppServer.route("POST", "friend/starinfo", request -> {
            String booid = JSONObject.parseObject(request.text()).getString("booid");
            JSONArray stars = (JSONArray) AppServer.content("star/stars.json");
            for (JSONObject account : AccountPaths.ACCOUNTS.values()) {
                for (int i = 0; i < stars.size() && account.getString("booid").equals(booid); i++) {
                    JSONObject star = stars.getJSONObject(i);
                    if (star.getString("username").equalsIgnoreCase(account.getString("username"))) {
                        JSONObject user = new JSONObject();
                        user.put("booid", booid);
                        user.put("username", account.getString("username"));
                        user.put("nickname", account.getString("username"));
                        JSONObject published = (JSONObject) star.clone();
                        published.remove("username");
                        JSONObject data = new JSONObject();
                        data.put("user", user);
                        data.put("moji", account.getJSONObject("moji"));
                        data.put("star", published);
                        return AppServer.ok(data);
                    }
                }
            }
            return null;
        });

        // UserApi.bindPhone: {mcc, phone, code}: the phone the code was sent to becomes the caller's,
        // unless another account has it (MSG_TAKEN); a wrong code is MSG_WRONG_CODE.
        AppServer.route("POST", "user/phone/bind", request -> {
            String me = caller(request);
            if (me == null) {
                return unauthorized();
            }
            JSONObject req = request.json();
            String mcc = req.getString("mcc") == null ? "" : req.getString("mcc");
            String phone = req.getString("phone");
            String key = "+" + mcc + phone;
            String sent = AccountPaths.SENT_CODES.get(key);
            if (phone == null || phone.isEmpty() || sent == null || !sent.equals(req.getString("code"))) {
                return refused(AccountPaths.MSG_WRONG_CODE);
            }
            for (JSONObject account : AccountPaths.ACCOUNTS.values()) {
                if (!account.getString("username").equals(me) && phone.equals(account.getString("phone"))
                        && mcc.equals(account.getString("mcc"))) {
                    return refused(AccountPaths.MSG_TAKEN);
                }
            }
            AccountPaths.SENT_CODES.remove(key);
            JSONObject account = AccountPaths.ACCOUNTS.get(me);
            account.put("phone", phone);
            account.put("mcc", mcc);
            JSONObject data = new JSONObject();
            data.put("mcc", mcc);
            data.put("phone", phone);
            return encoded(data);
        });

        // ResouseApi on api.chatservice.example/res/v1/: the categories of a module ("lens" or
        // "sticker") from content/resource/categories.json.
        AppServer.route("GET", "res/v1/get_category_list", request -> {
            JSONArray categories = (JSONArray) AppServer.content("resource/categories.json");
            JSONArray list = new JSONArray();
            for (int i = 0; i < categories.size(); i++) {
                if (categories.getJSONObject(i).getString("module").equals(request.query.get("module"))) {
                    list.add(categories.getJSONObject(i));
                }
            }
            return AppServer.ok(list);
        });

        // The resources (content/resource/resources.json) whose c_id is in the comma separated c_ids.
        AppServer.route("GET", "res/v1/get_res_list", request -> {
            List<String> ids = new ArrayList<>();
            for (String id : String.valueOf(request.query.get("c_ids")).split(",")) {
                if (!id.trim().isEmpty()) {
                    ids.add(id.trim());
                }
            }
            JSONArray resources = (JSONArray) AppServer.content("resource/resources.json");
            JSONArray list = new JSONArray();
            for (int i = 0; i < resources.size(); i++) {
                if (ids.contains(resources.getJSONObject(i).getString("c_id"))) {
                    list.add(resources.getJSONObject(i));
                }
            }
            return AppServer.ok(list);
        });
    }

    /** An account refusal: {"code":400,"data":"{\"msg_id\":N}"} (AccountPaths' msg ids). */
    private static JSONObject refused(int msgId) {
        JSONObject data = new JSONObject();
        data.put("msg_id", msgId);
        JSONObject envelope = new JSONObject();
        envelope.put("code", 400);
        envelope.put("data", data.toJSONString());
        return envelope;
    }

    /** The username of the Authorization token, or null. */
    private static String caller(AppServer.Request request) {
        String token = request.headers.get("authorization");
        return token == null ? null : AccountPaths.TOKENS.get(token);
    }

    /**
     * The friends of the account with that booid, as {booid, name, icon, json}; json is the
     * address of the friend's avatar json, their moji's avatar_3d_url (left out before they set one).
     */
    static JSONArray friendCardsOf(String booid) {
        JSONArray cards = new JSONArray();
        for (JSONObject owner : AccountPaths.ACCOUNTS.values()) {
            if (owner.getString("booid").equals(booid)) {
                for (String friend : friendsOf(owner.getString("username"))) {
                    JSONObject account = account(friend);
                    JSONObject card = new JSONObject();
                    card.put("booid", account.getString("booid"));
                    card.put("name", account.getString("username"));
                    card.put("icon", iconOf(account));
                    JSONObject moji = account.getJSONObject("moji");
                    card.put("json", moji == null ? null : moji.getString("avatar_3d_url"));
                    cards.add(card);
                }
            }
        }
        return cards;
    }

    private static JSONObject account(String username) {
        return username == null ? null : AccountPaths.ACCOUNTS.get(username.toUpperCase());
    }

    private static Set<String> friendsOf(String username) {
        return FRIENDS.computeIfAbsent(username, k -> ConcurrentHashMap.newKeySet());
    }

    private static Map<String, String> crushesOf(String username) {
        return CRUSHES.computeIfAbsent(username, k -> new ConcurrentHashMap<>());
    }

    private static Set<String> shownOf(String username) {
        return SHOWN_MATCHES.computeIfAbsent(username, k -> ConcurrentHashMap.newKeySet());
    }

    /** {left}: the crushes the username may still send. */
    private static JSONObject leftOf(String username) {
        JSONObject data = new JSONObject();
        data.put("left", CRUSH_LIMIT - crushesOf(username).size());
        return data;
    }

    /** The accounts the username crushes on that crush on the username too. */
    private static List<JSONObject> matchesOf(String username) {
        List<JSONObject> matches = new ArrayList<>();
        String myPhone = AccountPaths.ACCOUNTS.get(username).getString("phone");
        for (JSONObject other : AccountPaths.ACCOUNTS.values()) {
            String phone = other.getString("phone");
            if (!other.getString("username").equals(username) && phone != null && !phone.isEmpty()
                    && crushesOf(username).containsKey(phone) && myPhone != null && !myPhone.isEmpty()
                    && crushesOf(other.getString("username")).containsKey(myPhone)) {
                matches.add(other);
            }
        }
        return matches;
    }

    private static String iconOf(JSONObject account) {
        JSONObject moji = account.getJSONObject("moji");
        return moji == null || moji.getString("icon") == null ? "" : moji.getString("icon");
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
        // The picture is the icon of their moji ("" before they chose one), as the crush and
        // visitor answers show it.
        user.put("avatar", iconOf(other));
        user.put("isFriend", friendsOf(me).contains(name));
        user.put("isFollowed", REQUESTS.getOrDefault(name, new ConcurrentHashMap<>()).containsKey(me));
        user.put("isFollower", REQUESTS.getOrDefault(me, new ConcurrentHashMap<>()).containsKey(name));
        user.put("isDeleted", false);
        user.put("isBeDeleted", false);
        // Contacts in the app's sense (ProfileShowActivity, ChatMsgService, FriendsHomeActivity):
        // inMyContacts, the other is the caller's friend; beInContacts, the caller is in the other's
        // contacts (their friend, or asked by them), so the caller may accept.
        user.put("inMyContacts", friendsOf(me).contains(name));
        user.put("beInContacts", friendsOf(name).contains(me) || REQUESTS.getOrDefault(me, new ConcurrentHashMap<>()).containsKey(name));
        JSONObject moji = other.getJSONObject("moji");
        user.put("moji", moji == null ? new JSONObject() : moji);
        // The streaks between them (the other's visits to the caller's home, HomePaths), {home,
        // greeting}.
        String myBooid = AccountPaths.ACCOUNTS.get(me).getString("booid");
        user.put("bj_streaks", HomePaths.streaks(HomePaths.VISITS.getOrDefault(myBooid, new ArrayList<>()), other.getString("booid")));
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
