// Part of the small replacement server (AppServer): the home's paths (home resource catalogue, profile photo catalogue, operation pop-ups, home visitors, the app's upgrade check).
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class HomePaths {

    /** Releases published while the server runs ({platform, version, ...}), after content's. */
    public static final List<JSONObject> RELEASES = new CopyOnWriteArrayList<>();
    /** The visits to each home, oldest first: by the owner's booid. */
    static final Map<String, List<JSONObject>> VISITS = new ConcurrentHashMap<>();

    private HomePaths() {
    }

    static void register() {
        // HomeDesignApi on res.app.example: the catalogue's version, the catalogue, and the items of
        // some tabs (types: tab uids, comma separated) grouped by tab.
        // ProfilePhoteApi: the profile photo groups of one type ("Profilephoto", "doubleframe").
        AppServer.route("GET", "profile/v1/resources", request -> {
            JSONArray groups = (JSONArray) AppServer.content("profile/profiles.json");
            JSONArray wanted = new JSONArray();
            for (int i = 0; i < groups.size(); i++) {
                if (groups.getJSONObject(i).getString("type").equals(request.query.get("type"))) {
                    wanted.add(groups.getJSONObject(i));
                }
            }
            return AppServer.ok(wanted);
        });
        AppServer.route("GET", "res/v1/check_home_res_version", request -> AppServer.ok(AppServer.content("home/version.json")));
        AppServer.route("GET", "res/v1/get_home_res_info", request -> AppServer.ok(AppServer.content("home/home_res.json")));
        AppServer.route("GET", "res/v1/get_home_res_by_types", request -> {
            String types = request.query.get("types");
            List<String> wanted = types == null ? null : Arrays.asList(types.split(","));
            JSONArray tabs = (JSONArray) AppServer.content("home/home_res.json");
            JSONArray groups = new JSONArray();
            for (int i = 0; i < tabs.size(); i++) {
                JSONObject tab = tabs.getJSONObject(i);
                if (wanted == null || wanted.contains(tab.getString("uid"))) {
                    JSONObject group = new JSONObject();
                    group.put("type", tab.getString("uid"));
                    group.put("info", tab.getJSONArray("info"));
                    groups.add(group);
                }
            }
            return AppServer.ok(groups);
        });

        // InterfaceManagement on api.app.example: the latest published release of the platform
        // asked for (content app/upgrade.json, then RELEASES); AppUpdate compares its version with the installed one.
        AppServer.route("GET", "app/v1/upgrade", request -> {
            JSONArray releases = (JSONArray) AppServer.content("app/upgrade.json");
            releases.addAll(RELEASES);
            JSONObject latest = null;
            for (int i = 0; i < releases.size(); i++) {
                JSONObject release = releases.getJSONObject(i);
                if (release.getString("platform").equals(request.query.get("platform"))) {
                    latest = release;
                }
            }
            if (latest == null) {
                return failure(404, "no release for this platform");
            }
            JSONObject data = (JSONObject) latest.clone();
            data.remove("platform");
            return AppServer.ok(data);
        });

        // PopInfoApi on api.app.example: the published pop-ups.
        AppServer.route("GET", "pop/v1/pop_info", request -> AppServer.ok(AppServer.content("home/pop_info.json")));

        // VisitorsApi on api.app.example: the signed-in user visits the home of booid (a visit to
        // one's own home is not counted), and a home's latest visitors, newest first, each once.
        AppServer.route("POST", "visitors/v1/access", request -> {
            JSONObject visitor = caller(request);
            if (visitor == null) {
                return failure(401, "not signed in");
            }
            String owner = form(request.text()).getString("booid");
            List<JSONObject> visits = visitsOf(owner);
            if (!visitor.getString("booid").equals(owner)) {
                JSONObject visit = new JSONObject();
                visit.put("booid", visitor.getString("booid"));
                visit.put("username", visitor.getString("username"));
                visit.put("nickname", visitor.getString("nickname"));
                // The visitor's picture is the icon of their moji ("" before they chose one), as
                // FriendPaths shows it.
                JSONObject moji = visitor.getJSONObject("moji");
                visit.put("avatar", moji == null || moji.getString("icon") == null ? "" : moji.getString("icon"));
                visit.put("timestamp", System.currentTimeMillis());
                visits.add(visit);
            }
            JSONObject data = new JSONObject();
            data.put("total", visits.size());
            return AppServer.ok(data);
        });
        AppServer.route("GET", "visitors/v1/list", request -> {
            if (caller(request) == null) {
                return failure(401, "not signed in");
            }
            List<JSONObject> visits = visitsOf(request.query.get("booid"));
            String count = request.query.get("count");
            int max = count == null ? visits.size() : Integer.parseInt(count);
            JSONArray users = new JSONArray();
            java.util.Set<String> listed = new java.util.HashSet<>();
            for (int i = visits.size() - 1; i >= 0 && users.size() < max; i--) {
                if (!listed.add(visits.get(i).getString("booid"))) {
                    continue;
                }
                JSONObject user = (JSONObject) visits.get(i).clone();
                user.put("bj_streaks", streaks(visits, user.getString("booid")));
                users.add(user);
            }
            JSONObject data = new JSONObject();
            data.put("total", visits.size());
            data.put("users", users);
            return AppServer.ok(data);
        });
    }

    private static List<JSONObject> visitsOf(String owner) {
        return VISITS.computeIfAbsent(String.valueOf(owner), k -> new CopyOnWriteArrayList<>());
    }

    /** The home streak of a visitor: the days in a row, up to the last visit, with a visit. */
    static JSONObject streaks(List<JSONObject> visits, String booid) {
        java.util.Set<Long> days = new java.util.HashSet<>();
        long last = -1;
        for (JSONObject visit : visits) {
            if (visit.getString("booid").equals(booid)) {
                long day = visit.getLongValue("timestamp") / 86400000L;
                days.add(day);
                last = Math.max(last, day);
            }
        }
        int home = 0;
        while (days.contains(last - home)) {
            home++;
        }
        JSONObject streaks = new JSONObject();
        streaks.put("greeting", 0);
        streaks.put("home", home);
        return streaks;
    }

    /** The account of the Authorization token (with or without "Bearer "), or null. */
    private static JSONObject caller(AppServer.Request request) {
        String token = request.headers.get("authorization");
        if (token == null) {
            return null;
        }
        String username = AccountPaths.TOKENS.get(token.replaceFirst("^Bearer ", ""));
        return username == null ? null : AccountPaths.ACCOUNTS.get(username.toUpperCase());
    }

    private static JSONObject form(String body) throws IOException {
        JSONObject fields = new JSONObject();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8.name()),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8.name()));
            }
        }
        return fields;
    }

    private static JSONObject failure(int code, String message) {
        JSONObject answer = new JSONObject();
        answer.put("code", code);
        answer.put("msg", message);
        return answer;
    }
}
