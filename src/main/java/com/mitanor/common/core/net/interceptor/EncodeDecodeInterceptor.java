/*
 * Encrypts the "data" member of POST bodies and decrypts it in successful answers. The request
 * body is copied out and parsed, its data is re-serialized and encrypted by crypt, and a new body
 * with the old content type replaces it. The response body is read once, string data in it is
 * decrypted and parsed back into JSON, and a fresh body is built because reading consumed the old
 * one. Non-POST requests, failed responses and answers whose data isn't a string pass through
 * unchanged.
 */
package com.mitanor.common.core.net.interceptor;

import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

/**
 * 加解密: the "data" of a POST body (put there by ParamsHelperInterceptor) goes out as AES text,
 * and a successful answer whose "data" is text comes back with it decrypted to JSON.
 * AES/ECB/PKCS5Padding, key bytes zero-padded to 16, Base64 without line breaks: the same
 * encoding as the app's KeyAes with this key.
 */
public class EncodeDecodeInterceptor implements Interceptor {
    private static final String KEY = "YOUR_AES_KEY";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if ("post".equalsIgnoreCase(request.method()) && request.body() != null) {
            Buffer buffer = new Buffer();
            // Writing the body into a buffer is how its content is read; the original body is then
            // replaced, not reused.
            request.body().writeTo(buffer);
            JSONObject json = JSON.parseObject(buffer.readUtf8());
            // Any data value (object, array or string) is first turned into its JSON text, so the
            // server receives the encrypted form of that text.
            json.put("data", crypt(Cipher.ENCRYPT_MODE, JSON.toJSONString(json.get("data"))));
            RequestBody body = RequestBody.create(request.body().contentType(), json.toJSONString());
            request = request.newBuilder().post(body).build();
        }
        Response response = chain.proceed(request);
        // Error statuses and empty bodies are passed on untouched, so their bodies are never
        // parsed.
        if (!response.isSuccessful() || response.body() == null) {
            return response;
        }
        ResponseBody responseBody = response.body();
        // string() reads the body to its end and closes it, which is why a new body is built
        // below.
        JSONObject json = JSON.parseObject(responseBody.string());
        Object data = json.get("data");
        if (data instanceof String) {
            // The decrypted text is parsed as JSON, so an object or array comes back as structure
            // rather than as a quoted string.
            json.put("data", JSON.parse(crypt(Cipher.DECRYPT_MODE, (String) data)));
        }
        return response.newBuilder()
                .body(ResponseBody.create(responseBody.contentType(), json.toJSONString()))
                .build();
    }

    private static String crypt(int mode, String text) throws IOException {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            byte[] key = KEY.getBytes(StandardCharsets.UTF_8);
            // Key bytes are zero-padded up to the next AES key size. For example, 10 bytes become
            // 16, 20 become 24 and 30 become 32, while more than 32 bytes are cut to 32.
            cipher.init(mode, new SecretKeySpec(Arrays.copyOf(key, key.length <= 16 ? 16 : key.length <= 24 ? 24 : 32), "AES"));
            if (mode == Cipher.ENCRYPT_MODE) {
                return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
            }
            return new String(cipher.doFinal(Base64.decode(text, Base64.NO_WRAP)), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            throw new IOException("data encode/decode failed", e);
        }
    }
}
