// Part of the small replacement server (AppServer): the paths of the start and camera flows (subscription check and offer, expression and character catalogues, statistics).
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

final class StartPaths {

    /** Purchase token -> the time it was first checked (ms). */
    static final Map<String, Long> PURCHASES = new ConcurrentHashMap<>();
    /** Every app_sync request, as the headers it came with. */
    static final List<Map<String, String>> SYNCS = new CopyOnWriteArrayList<>();
    /** Every statistics upload, as posted. */
    static final List<String> STATISTICS = new CopyOnWriteArrayList<>();

    private StartPaths() {
    }

    static void register() {
        // SplashService (api.subscription.example) and SubscriptionService (api.tools.app.example).
        // No purchase is verified with a store here, so a subscription runs out when it is first
        // checked: expiry_time is never after server_time, and the app reads "not active".
        AppServer.route("POST", "sub/v1/check", request -> {
            JSONObject purchase = request.json();
            long now = System.currentTimeMillis();
            Long expiry = PURCHASES.putIfAbsent(String.valueOf(purchase.getString("token")), now);
            JSONObject data = new JSONObject();
            data.put("package_name", purchase.getString("package_name"));
            data.put("sku", purchase.getString("sku"));
            data.put("expiry_time", expiry == null ? now : expiry);
            data.put("server_time", now);
            return AppServer.ok(data);
        });

        // The subscription offer for the platform and app version asked (FaceCamActivity.updateSubInfo):
        // the entry for that version in content/subscription/offer.json, else the platform's first.
        AppServer.route("GET", "api/app_check_v2", request -> {
            JSONArray offers = ((JSONObject) AppServer.content("subscription/offer.json")).getJSONArray(request.query.get("platform"));
            if (offers == null || offers.isEmpty()) {
                return null;
            }
            for (int i = 0; i < offers.size(); i++) {
                if (offers.getJSONObject(i).getString("version").equals(request.query.get("version"))) {
                    return AppServer.ok(offers.getJSONObject(i));
                }
            }
            return AppServer.ok(offers.getJSONObject(0));
        });

        AppServer.route("GET", "api/app_sync", request -> {
            SYNCS.add(request.headers);
            JSONObject data = new JSONObject();
            data.put("sync_count", SYNCS.size());
            return AppServer.ok(data);
        });

        // FacePhotoApi (ugc.example): the expression catalogue and its version (with the "sub"
        // check types per app version that FacePhotoDataManager stores).
        AppServer.route("GET", "phiz/check_version.json", request -> AppServer.ok(AppServer.content("phiz/check_version.json")));
        AppServer.route("GET", "phiz/api.json", request -> AppServer.ok(AppServer.content("phiz/api.json")));

        // CharacterApi on api.chatservice.example/res/v1/ (the base NewService gives it), for
        // UserInfoPresenter.checkVersionnew / getCharacterResources: the character resource version
        // and the body catalogue; the bundles and icons it names are files under content/srcfile.
        AppServer.route("GET", "res/v1/check_character_version", request -> AppServer.ok(AppServer.content("character/version.json")));
        AppServer.route("GET", "res/v1/get_body_info", request -> AppServer.ok(AppServer.content("character/body_info.json")));

        // StoreLensDelegate (LensApi on res.app.example): the lens store catalogue, lens groups by type.
        AppServer.route("GET", "lens/v1/resources", request -> AppServer.ok(AppServer.content("lens/lens.json")));

        // StatisticsService (d.app.example): each session record is kept as posted.
        AppServer.route("POST", "v1/statistics", request -> {
            STATISTICS.add(request.text());
            JSONObject answer = new JSONObject();
            answer.put("code", "ok");
            return answer;
        });
    }
}
