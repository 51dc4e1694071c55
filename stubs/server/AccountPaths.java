// Part of the small replacement server (AppServer): the account paths (UserApi and the email/password posts of config.Constant) on auth-v2.app.example.
package server;

import com.alibaba.fastjson.JSONObject;
import com.telmetia.boomoji.utils.fileutils.KeyAes;

import java.security.SecureRandom;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps the accounts it is given, in memory: a registered user signs in with that password and no
 * other. Codes "sent" by SMS or email are kept in SENT_CODES (what the user would read), keyed by
 * "+" country code and phone, or by the email in upper case. Answers are {"code":200,"data":..},
 * or {"code":400,"data":"{\"msg_id\":N}"} when refused; "data" of a sign-in or sign-up is KeyAes text.
 */
public final class AccountPaths {

    /** msg_id of a refusal (Constant.gerErroMsg shows it). */
    static final int MSG_TAKEN = 1;
    static final int MSG_WRONG_ACCOUNT = 2;
    static final int MSG_WRONG_CODE = 3;
    static final int MSG_NO_ACCOUNT = 4;
    static final int MSG_INVALID = 5;

    private static final String KEY = "YOUR_AES_KEY";
    private static final SecureRandom RANDOM = new SecureRandom();

    /** Accounts by username (upper case). */
    static final Map<String, JSONObject> ACCOUNTS = new ConcurrentHashMap<>();
    /** Passwords by username (upper case). */
    static final Map<String, String> PASSWORDS = new ConcurrentHashMap<>();
    /** Codes sent and not used yet: by "+" mcc + phone, or by email (upper case). */
    public static final Map<String, String> SENT_CODES = new ConcurrentHashMap<>();
    /** Usernames (upper case) by the access tokens handed out at sign-in (the Authorization header). */
    static final Map<String, String> TOKENS = new ConcurrentHashMap<>();
    /** Phones ("+" mcc + phone) whose code was checked and that have no account yet. */
    static final Map<String, Boolean> VERIFIED_PHONES = new ConcurrentHashMap<>();

    private AccountPaths() {
    }

    static void register() {
        AppServer.route("GET", "user/verify", request -> {
            JSONObject data = new JSONObject();
            data.put("exist", find(request.query.get("username"), request.query.get("email"),
                    request.query.get("mcc"), request.query.get("phone")) != null ? "1" : "0");
            return AppServer.ok(data);
        });

        AppServer.route("POST", "user/phone/code/send", request -> {
            JSONObject req = request.json();
            if (isEmpty(req.getString("phone"))) {
                return refuse(MSG_INVALID);
            }
            SENT_CODES.put(phoneKey(req.getString("mcc"), req.getString("phone")), newCode());
            JSONObject data = new JSONObject();
            data.put("phone", req.getString("phone"));
            return encoded(data);
        });

        AppServer.route("POST", "user/phone/sync", request -> {
            JSONObject req = request.json();
            String phone = phoneKey(req.getString("mcc"), req.getString("phone"));
            if (!useCode(phone, req.getString("code"))) {
                return refuse(MSG_WRONG_CODE);
            }
            JSONObject account = find(null, null, req.getString("mcc"), req.getString("phone"));
            JSONObject data = new JSONObject();
            if (account == null) {
                VERIFIED_PHONES.put(phone, true);
                data.put("info", "");
            } else {
                data.put("info", signedIn(account));
            }
            return encoded(data);
        });

        // A LoginRequestBean (username, password, email or verified phone) or a RegisterReq
        // (account: the email, which is then the username too).
        AppServer.route("POST", "user/register", request -> {
            JSONObject req = request.json();
            String email = req.containsKey("account") ? req.getString("account") : req.getString("email");
            String username = req.containsKey("username") ? req.getString("username") : email;
            String password = req.getString("password");
            String mcc = req.getString("mcc");
            String phone = req.getString("phone");
            if (isEmpty(username) || password == null || password.length() < 6) {
                return refuse(MSG_INVALID);
            }
            if (find(username, null, null, null) != null || (!isEmpty(email) && find(null, email, null, null) != null)) {
                return refuse(MSG_TAKEN);
            }
            if (!isEmpty(phone) && VERIFIED_PHONES.remove(phoneKey(mcc, phone)) == null) {
                return refuse(MSG_WRONG_CODE);
            }
            JSONObject account = new JSONObject();
            account.put("username", username.toUpperCase());
            account.put("email", isEmpty(email) ? "" : email.toUpperCase());
            account.put("phone", isEmpty(phone) ? "" : phone);
            account.put("mcc", isEmpty(phone) ? "" : mcc);
            account.put("booid", String.valueOf(100000 + ACCOUNTS.size()));
            account.put("imid", UUID.randomUUID().toString());
            account.put("reg_time", String.valueOf(System.currentTimeMillis() / 1000));
            ACCOUNTS.put(username.toUpperCase(), account);
            PASSWORDS.put(username.toUpperCase(), password);
            return encoded(signedIn(account));
        });

        // A LoginReq: the account is the username or the email.
        AppServer.route("POST", "user/login", request -> {
            JSONObject req = request.json();
            String name = req.getString("account");
            JSONObject account = find(name, null, null, null);
            if (account == null) {
                account = find(null, name, null, null);
            }
            if (account == null || !PASSWORDS.get(account.getString("username")).equals(req.getString("password"))) {
                return refuse(MSG_WRONG_ACCOUNT);
            }
            return encoded(signedIn(account));
        });

        AppServer.route("POST", "user/email/code/send", request -> {
            String email = request.json().getString("email");
            if (find(null, email, null, null) == null) {
                return refuse(MSG_NO_ACCOUNT);
            }
            SENT_CODES.put(email.toUpperCase(), newCode());
            return AppServer.ok("OK");
        });

        AppServer.route("POST", "user/email/code/verify", request -> {
            JSONObject req = request.json();
            String email = req.getString("email");
            String sent = email == null ? null : SENT_CODES.get(email.toUpperCase());
            return sent != null && sent.equals(req.getString("code")) ? AppServer.ok("OK") : refuse(MSG_WRONG_CODE);
        });

        // {email, code, data: the new password}
        AppServer.route("POST", "user/password/reset", request -> {
            JSONObject req = request.json();
            String email = req.getString("email");
            JSONObject account = find(null, email, null, null);
            String password = req.getString("data");
            if (account == null || !useCode(email.toUpperCase(), req.getString("code"))) {
                return refuse(MSG_WRONG_CODE);
            }
            if (password == null || password.length() < 6) {
                return refuse(MSG_INVALID);
            }
            PASSWORDS.put(account.getString("username"), password);
            return AppServer.ok("OK");
        });
    }

    /** The account with this username, email, or phone, or null; empty arguments match nothing. */
    private static JSONObject find(String username, String email, String mcc, String phone) {
        if (!isEmpty(username) && ACCOUNTS.containsKey(username.toUpperCase())) {
            return ACCOUNTS.get(username.toUpperCase());
        }
        for (JSONObject account : ACCOUNTS.values()) {
            if (!isEmpty(email) && email.equalsIgnoreCase(account.getString("email"))) {
                return account;
            }
            if (!isEmpty(phone) && phone.equals(account.getString("phone"))
                    && (isEmpty(mcc) || mcc.equals(account.getString("mcc")))) {
                return account;
            }
        }
        return null;
    }

    /** The account as a signed-in client reads it, with new tokens for this session. */
    private static JSONObject signedIn(JSONObject account) {
        JSONObject session = (JSONObject) account.clone();
        String token = UUID.randomUUID().toString();
        session.put("access_token", token);
        session.put("token", token);
        TOKENS.put(token, account.getString("username"));
        session.put("imtoken", UUID.randomUUID().toString());
        return session;
    }

    /** True when code is the one sent to key; the code is then used up. */
    private static boolean useCode(String key, String code) {
        String sent = SENT_CODES.get(key);
        if (sent == null || !sent.equals(code)) {
            return false;
        }
        SENT_CODES.remove(key);
        return true;
    }

    private static String newCode() {
        return String.format("%04d", RANDOM.nextInt(10000));
    }

    private static String phoneKey(String mcc, String phone) {
        return "+" + (mcc == null ? "" : mcc) + phone;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static JSONObject encoded(JSONObject data) {
        JSONObject envelope = new JSONObject();
        envelope.put("code", 200);
        envelope.put("data", KeyAes.encode(KEY, data.toJSONString()));
        return envelope;
    }

    private static JSONObject refuse(int msgId) {
        JSONObject data = new JSONObject();
        data.put("msg_id", msgId);
        JSONObject envelope = new JSONObject();
        envelope.put("code", 400);
        envelope.put("data", data.toJSONString());
        return envelope;
    }
}
