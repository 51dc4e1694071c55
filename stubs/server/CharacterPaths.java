// Part of the small replacement server (AppServer): the avatar editor's paths (category info, and the coin balance and purchases of the coins server).
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

final class CharacterPaths {

    /**
     * The coins held. Coins are only had by paying, and nothing is paid here, so it starts at 0
     * and nothing adds to it; a purchase takes the price of what it buys.
     */
    static long coins = 0;
    /** Every resource name bought. */
    static final List<String> OWNED = new CopyOnWriteArrayList<>();

    private CharacterPaths() {
    }

    static void register() {
        // CharacterNewApi on api.chatservice.example/res/v1/: the category whose module id is asked
        // (m_id in content/character/category_info.json); without an id (Retrofit leaves a null one
        // out) the first; an id that is not published is not found.
        AppServer.route("GET", "res/v1/get_category_info", request -> {
            JSONArray categories = (JSONArray) AppServer.content("character/category_info.json");
            for (int i = 0; i < categories.size(); i++) {
                if (categories.getJSONObject(i).getString("m_id").equals(request.query.get("module_display_id"))) {
                    return AppServer.ok(categories.getJSONObject(i));
                }
            }
            return request.query.get("module_display_id") == null ? AppServer.ok(categories.getJSONObject(0)) : null;
        });

        // ShoppingApi on coins.app.example: the balance, and purchases paid from it.
        AppServer.route("GET", "coins/v1/balance", request -> AppServer.ok(balance()));
        AppServer.route("POST", "coins/v1/purchase", request -> {
            JSONArray products = request.json().getJSONArray("products");
            long price = 0;
            for (int i = 0; i < products.size(); i++) {
                Long itemPrice = price(products.getJSONObject(i).getString("resName"));
                if (itemPrice == null) {
                    return failure(404, "unknown product " + products.getJSONObject(i).getString("resName"));
                }
                price += itemPrice;
            }
            synchronized (CharacterPaths.class) {
                if (price > coins) {
                    return failure(402, "not enough coins");
                }
                coins -= price;
                for (int i = 0; i < products.size(); i++) {
                    OWNED.add(products.getJSONObject(i).getString("resName"));
                }
            }
            return AppServer.ok(balance());
        });
    }

    private static JSONObject balance() {
        JSONObject data = new JSONObject();
        data.put("coins", coins);
        return data;
    }

    private static JSONObject failure(int code, String message) {
        JSONObject answer = new JSONObject();
        answer.put("code", code);
        answer.put("msg", message);
        answer.put("data", balance());
        return answer;
    }

    /** The price of a published item (pay_info of content/character/body_info.json), or null. */
    private static Long price(String resName) throws java.io.IOException {
        JSONArray types = (JSONArray) AppServer.content("character/body_info.json");
        for (int t = 0; t < types.size(); t++) {
            JSONArray subtypes = types.getJSONObject(t).getJSONArray("subtype_items");
            for (int s = 0; s < subtypes.size(); s++) {
                JSONArray items = subtypes.getJSONObject(s).getJSONArray("info");
                for (int i = 0; i < items.size(); i++) {
                    if (items.getJSONObject(i).getString("res_name").equals(resName)) {
                        return items.getJSONObject(i).getJSONObject("pay_info").getLongValue("price");
                    }
                }
            }
        }
        return null;
    }
}
