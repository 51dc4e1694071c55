// Part of the small replacement server (AppServer): the profile paths (avatar picture upload, the user's moji info).
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps the uploaded avatar pictures in memory, each fetchable back at the avatarUrl it was given,
 * and the "moji" of each account (icon, selfie, home, the standard pictures...), which FriendPaths
 * shows to others.
 */
final class ProfilePaths {

    /** Uploaded pictures by name (the md5 sent with them). */
    static final Map<String, byte[]> AVATARS = new ConcurrentHashMap<>();

    private ProfilePaths() {
    }

    static void register() {
        // UploadUtil's multipart form on upload.app.example: "md5" and the "file". data is
        // {"avatarUrl": where the picture can be fetched}, as ProfileActivity and HomeTask read it.
        AppServer.route("POST", "upload/avatar", request -> {
            Map<String, byte[]> parts = parts(request);
            byte[] file = parts.get("file");
            if (file == null || file.length == 0) {
                JSONObject answer = new JSONObject();
                answer.put("code", 400);
                answer.put("errmsg", "no file");
                return answer;
            }
            byte[] md5 = parts.get("md5");
            String name = md5 == null || md5.length == 0 ? String.valueOf(AVATARS.size() + 1)
                    : new String(md5, StandardCharsets.UTF_8).trim();
            AVATARS.put(name, file);
            JSONObject data = new JSONObject();
            data.put("avatarUrl", "https://" + request.host + "/avatar?name=" + name);
            return AppServer.ok(data);
        });
        AppServer.route("GET", "avatar", request -> {
            byte[] picture = AVATARS.get(String.valueOf(request.query.get("name")));
            return picture == null ? null : new AppServer.Reply(200, imageType(picture), picture);
        });

        // MyHttpUtils' JSON post with "Authorization: Bearer <token>" on api.app.example: every
        // key posted ({"icon","selfie"}, the standard pictures, {"home"}, "double_profile"...)
        // replaces that key of the caller's moji. Answers {"code":200,"data":moji} or code 401.
        AppServer.route("POST", "moji/v2/info", request -> {
            JSONObject account = caller(request);
            if (account == null) {
                JSONObject answer = new JSONObject();
                answer.put("code", 401);
                answer.put("msg", "not signed in");
                return answer;
            }
            JSONObject posted = request.body.length == 0 ? new JSONObject() : JSON.parseObject(request.text());
            synchronized (account) {
                JSONObject moji = account.getJSONObject("moji");
                if (moji == null) {
                    moji = new JSONObject();
                    account.put("moji", moji);
                }
                moji.putAll(posted);
                return AppServer.ok(moji);
            }
        });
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

    private static String imageType(byte[] picture) {
        if (picture.length > 3 && picture[0] == 'G' && picture[1] == 'I' && picture[2] == 'F') {
            return "image/gif";
        }
        if (picture.length > 3 && (picture[0] & 0xFF) == 0x89 && picture[1] == 'P' && picture[2] == 'N') {
            return "image/png";
        }
        return "application/octet-stream";
    }

    /** The parts of a multipart form by name (UploadUtil's uploads, here and in GreetingPaths). */
    static Map<String, byte[]> parts(AppServer.Request request) {
        Map<String, byte[]> parts = new HashMap<>();
        String type = request.headers.get("content-type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) {
            return parts;
        }
        byte[] boundary = ("--" + type.substring(at + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        byte[] body = request.body;
        int start = indexOf(body, boundary, 0);
        while (start >= 0) {
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, boundary, start + boundary.length);
            if (headersEnd < 0 || next < 0) {
                break;
            }
            String headers = new String(body, start, headersEnd - start, StandardCharsets.ISO_8859_1);
            int nameAt = headers.indexOf("name=\"");
            if (nameAt >= 0) {
                String name = headers.substring(nameAt + 6, headers.indexOf('"', nameAt + 6));
                int from = headersEnd + 4;
                int to = next - 2; // the CRLF before the boundary
                byte[] part = new byte[Math.max(0, to - from)];
                System.arraycopy(body, from, part, 0, part.length);
                parts.put(name, part);
            }
            start = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
