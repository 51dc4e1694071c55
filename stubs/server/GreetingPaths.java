// Part of the small replacement server (AppServer): the greeting paths (greeting.api GreetingApi on api.app.example, the published catalogue for GreetingResourceApi on res.app.example, and a friend's greetings for Friends.service AuthApi) and the voice upload (Constant.Uri_Upload_Video on upload.app.example).
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telmetia.boomoji.utils.fileutils.KeyAes;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Keeps each account's greetings in memory (GreetingInfoRequest: id, resName, showName, voiceUrl,
 * gv, sort, visible): the caller is the account whose access token comes in the Authorization
 * header. Create gives a new id; update and delete match the ids of the posted list. An uploaded
 * voice is kept and can be fetched back from the videoUrl the upload answers.
 */
public final class GreetingPaths {

    /** The greetings of each username, in creation order. */
    static final Map<String, List<JSONObject>> GREETINGS = new ConcurrentHashMap<>();
    /** Uploaded voices by id. */
    static final Map<String, byte[]> VOICES = new ConcurrentHashMap<>();
    private static final AtomicLong IDS = new AtomicLong();
    /** The key FriendHomePresenter decodes the friend greetings with. */
    private static final String KEY = "YOUR_AES_KEY";

    private GreetingPaths() {
    }

    static void register() {
        // GreetingResourceApi on res.app.example: the published greeting catalogue, its categories
        // (content/greeting/categories.json) and its greetings (content/greeting/greetings.json),
        // whose resources lie in srcfile/<resName>_<resVersion>_<gender>_android.
        AppServer.route("GET", "greeting/v1/categories", request -> AppServer.ok(AppServer.content("greeting/categories.json")));
        AppServer.route("GET", "greeting/v1/resources", request -> AppServer.ok(AppServer.content("greeting/greetings.json")));

        AppServer.route("GET", "greeting/v1/list", request -> {
            String me = caller(request);
            return me == null ? unauthorized() : AppServer.ok(new JSONArray(new ArrayList<>(greetingsOf(me))));
        });

        // One GreetingInfoRequest; the answer is the stored one with its new id.
        AppServer.route("POST", "greeting/v1/create", request -> {
            String me = caller(request);
            if (me == null) {
                return unauthorized();
            }
            JSONObject greeting = JSON.parseObject(request.text());
            greeting.put("id", String.valueOf(IDS.incrementAndGet()));
            greetingsOf(me).add(greeting);
            return AppServer.ok(greeting);
        });

        // {"data": [GreetingInfoRequest...]}: each stored greeting with a posted id takes the
        // posted fields.
        AppServer.route("POST", "greeting/v1/update", request -> {
            String me = caller(request);
            if (me == null) {
                return unauthorized();
            }
            JSONArray updated = new JSONArray();
            for (JSONObject posted : posted(request)) {
                for (JSONObject stored : greetingsOf(me)) {
                    if (stored.getString("id").equals(posted.getString("id"))) {
                        stored.putAll(posted);
                        updated.add(stored);
                    }
                }
            }
            return AppServer.ok(updated);
        });

        // {"data": [GreetingInfoRequest...]}: the stored greetings with those ids are removed.
        AppServer.route("POST", "greeting/v1/delete", request -> {
            String me = caller(request);
            if (me == null) {
                return unauthorized();
            }
            JSONArray removed = new JSONArray();
            for (JSONObject posted : posted(request)) {
                for (JSONObject stored : greetingsOf(me)) {
                    if (stored.getString("id").equals(posted.getString("id")) && greetingsOf(me).remove(stored)) {
                        removed.add(stored);
                    }
                }
            }
            return AppServer.ok(removed);
        });

        // UploadUtil's multipart form: "md5" and the "file". data is the JSON text
        // {"videoUrl": where the voice can be fetched}, as OptionPresenter reads it.
        AppServer.route("POST", "upload/voice", request -> {
            byte[] file = filePart(request);
            if (file == null || file.length == 0) {
                JSONObject answer = new JSONObject();
                answer.put("code", 400);
                answer.put("errmsg", "no file");
                return answer;
            }
            String id = String.valueOf(IDS.incrementAndGet());
            VOICES.put(id, file);
            JSONObject data = new JSONObject();
            data.put("videoUrl", "https://" + request.host + "/voice?id=" + id);
            return AppServer.ok(data.toJSONString());
        });
        AppServer.route("GET", "voice", request -> {
            byte[] voice = VOICES.get(String.valueOf(request.query.get("id")));
            return voice == null ? null : new AppServer.Reply(200, "audio/wav", voice);
        });

        // Friends.service AuthApi getFriendGreeting: the visible greetings of the friend with
        // this booid, as FriendHomePresenter reads them (KeyAes): {"greeting": [{id, res_name,
        // voice, sort, show_name, visible}]}. Only the account itself and its friends see them.
        AppServer.route("GET", "relation/greeting", request -> {
            String me = caller(request);
            if (me == null) {
                return unauthorized();
            }
            String friend = null;
            for (JSONObject account : AccountPaths.ACCOUNTS.values()) {
                if (account.getString("booid").equals(request.query.get("booid"))) {
                    friend = account.getString("username");
                }
            }
            if (friend == null) {
                return null;
            }
            JSONArray list = new JSONArray();
            if (friend.equals(me) || FriendPaths.FRIENDS.getOrDefault(me, new HashSet<>()).contains(friend)) {
                for (JSONObject stored : greetingsOf(friend)) {
                    if (!Boolean.FALSE.equals(stored.getBoolean("visible"))) {
                        JSONObject greeting = new JSONObject();
                        greeting.put("id", stored.getString("id"));
                        greeting.put("res_name", stored.getString("resName"));
                        greeting.put("voice", stored.getString("voiceUrl"));
                        greeting.put("sort", stored.getIntValue("sort"));
                        greeting.put("show_name", stored.getString("showName"));
                        greeting.put("visible", true);
                        list.add(greeting);
                    }
                }
            }
            JSONObject data = new JSONObject();
            data.put("greeting", list);
            return AppServer.ok(KeyAes.encode(KEY, data.toJSONString()));
        });
    }

    private static List<JSONObject> greetingsOf(String username) {
        return GREETINGS.computeIfAbsent(username, k -> new CopyOnWriteArrayList<>());
    }

    private static List<JSONObject> posted(AppServer.Request request) {
        JSONArray data = JSON.parseObject(request.text()).getJSONArray("data");
        return data == null ? new ArrayList<>() : data.toJavaList(JSONObject.class);
    }

    /** The bytes of the multipart part named "file", or null. */
    private static byte[] filePart(AppServer.Request request) {
        return ProfilePaths.parts(request).get("file");
    }

    private static String caller(AppServer.Request request) {
        String token = request.headers.get("authorization");
        return token == null ? null : AccountPaths.TOKENS.get(token);
    }

    private static AppServer.Reply unauthorized() {
        return new AppServer.Reply(401, "text/plain", "unauthorized".getBytes(StandardCharsets.UTF_8));
    }
}
