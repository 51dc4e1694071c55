// Part of the small replacement server (AppServer): the discover paths (sticker catalogue, photo booth configs and resources, theatre catalogue and friends).
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

final class DiscoverPaths {

    /** "booid/friend_booid" -> the booth configs kept for that user (and friend), newest first. */
    static final Map<String, List<String>> BOOTHS = new ConcurrentHashMap<>();

    private DiscoverPaths() {
    }

    static void register() {
        // StickerApi (res.app.example): the stickers grouped by type, from content/sticker/stickers.json.
        // type "uires" gives the "uires" group, any other type the catalogue (every other group).
        AppServer.route("GET", "sticker/v1/resources", request -> {
            JSONArray groups = (JSONArray) AppServer.content("sticker/stickers.json");
            boolean uires = "uires".equals(request.query.get("type"));
            JSONArray data = new JSONArray();
            for (int i = 0; i < groups.size(); i++) {
                if (uires == "uires".equals(groups.getJSONObject(i).getString("type"))) {
                    data.add(groups.getJSONObject(i));
                }
            }
            return AppServer.ok(data);
        });

        // PhotoBoothApi (api.app.example): ready-made booths ("booth") and the create screen's
        // bundles ("edit") from content/photobooth; each user's own configs are kept in memory.
        AppServer.route("GET", "photobooth/v1/resources", request ->
                AppServer.ok(AppServer.content("photobooth/" + ("edit".equals(request.query.get("type")) ? "edit.json" : "booths.json"))));
        AppServer.route("GET", "photobooth/v1/list", request ->
                AppServer.ok(new JSONArray(new java.util.ArrayList<>(booths(request.query)))));
        AppServer.route("POST", "photobooth/v1/upload", request -> {
            Map<String, String> form = form(request);
            booths(form).add(0, form.get("config"));
            return AppServer.ok(null);
        });
        AppServer.route("POST", "photobooth/v1/delete", request -> {
            Map<String, String> form = form(request);
            if (!booths(form).remove(form.get("config"))) {
                JSONObject answer = new JSONObject();
                answer.put("code", 404);
                answer.put("errmsg", "no such booth");
                return answer;
            }
            return AppServer.ok(null);
        });

        // VrFilmApi (res.app.example): the theatre categories with their films, from
        // content/film/films.json; the bundles are folders under content/srcfile, fetched zipped.
        AppServer.route("GET", "film/v1/resources", request -> AppServer.ok(AppServer.content("film/films.json")));
        // The friends a user can cast: the friends FriendPaths keeps for the account with that booid.
        AppServer.route("GET", "film/v1/friends", request -> AppServer.ok(FriendPaths.friendCardsOf(request.query.get("booid"))));
    }

    private static List<String> booths(Map<String, String> params) {
        String key = params.get("booid") + "/" + (params.get("friend_booid") == null ? "" : params.get("friend_booid"));
        return BOOTHS.computeIfAbsent(key, k -> new CopyOnWriteArrayList<>());
    }

    /** A form-encoded body (the booth POSTs are @FormUrlEncoded), or a JSON object body. */
    private static Map<String, String> form(AppServer.Request request) throws IOException {
        Map<String, String> form = new java.util.HashMap<>();
        String text = request.text().trim();
        if (text.startsWith("{")) {
            JSONObject json = request.json();
            for (String key : json.keySet()) {
                form.put(key, json.getString(key));
            }
            return form;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }
}
