/*
 * Runs a RetrofitCore subclass against an in-process HttpServer on a free localhost port. The
 * server decodes the request's "data" field with KeyAes. It answers a "known" sku with an
 * encrypted data object that echoes the platform header, and answers anything else with a code 400
 * error object. Each test builds a client through api(), applies RxTransformer.handleData() and
 * blocks on the first item, so a result arrives either as decrypted data or as an ApiException.
 * The client's isNetworkConnected override returns the online field each time it is asked, so a
 * test can switch connectivity off and on for the same client.
 */
package com.mitanor.common.core.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.mitanor.common.core.net.model.ResponseModel;
import com.sun.net.httpserver.HttpServer;
import com.telmetia.boomoji.utils.fileutils.KeyAes;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * A RetrofitCore client against a local server that speaks the encrypted "data" protocol with
 * KeyAes, as the app's server does.
 */
@RunWith(RobolectricTestRunner.class)
public class RetrofitCoreTest {
    /**
     * The server handler uses this one key both to decode requests and to encode answers.
     */
    private static final String KEY = "YOUR_AES_KEY";

    interface CheckApi {
        @POST("sub/v1/check")
        Observable<ResponseModel<JSONObject>> check(@Body Map<String, String> map);
    }

    private HttpServer server;
    private boolean online = true;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the operating system pick a free port; api() reads the chosen port back from
        // getAddress.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/sub/v1/check", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            // Collects the whole request stream before parsing, reading until read returns a count
            // of zero or less.
            for (int n; (n = in.read(buf)) > 0; ) {
                bytes.write(buf, 0, n);
            }
            // The body is expected to be a JSON object whose "data" string is the encrypted form
            // of the map passed to check.
            JSONObject sent = JSON.parseObject(KeyAes.decode(KEY,
                    JSON.parseObject(bytes.toString("UTF-8")).getString("data")));
            String answer;
            if ("known".equals(sent.getString("sku"))) {
                JSONObject data = new JSONObject();
                data.put("active", false);
                data.put("platform", exchange.getRequestHeaders().getFirst("platform"));
                // A success answer puts the encrypted JSON under "data" with code 200. The
                // platform value echoed here is what the first test checks against "android".
                answer = "{\"code\":200,\"data\":\"" + KeyAes.encode(KEY, data.toJSONString()) + "\"}";
            } else {
                // An error answer carries no encrypted payload; the second test expects error.code
                // and error.msg to become the ApiException's code and message.
                answer = "{\"code\":400,\"error\":{\"code\":7,\"msg\":\"unknown sku\"}}";
            }
            byte[] out = answer.getBytes(StandardCharsets.UTF_8);
            // The HTTP status is always 200; success or failure is carried only by the JSON code
            // field.
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        // A delay of 0 stops the server at once, and each test starts a new server on a new port.
        server.stop(0);
    }

    private CheckApi api() {
        final String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        // Anonymous subclass that supplies the Robolectric application, the local base URL and the
        // switchable connectivity flag.
        return new RetrofitCore() {
            @Override
            protected Context getContext() {
                return RuntimeEnvironment.getApplication();
            }

            @Override
            protected String getBaseUrl() {
                return url;
            }

            @Override
            protected boolean isNetworkConnected() {
                return online;
            }
        }.create(CheckApi.class);
    }

    @Test
    public void theBodyGoesOutEncryptedUnderDataAndTheAnswerComesBackDecrypted() {
        JSONObject data = api().check(Collections.singletonMap("sku", "known"))
                .compose(RxTransformer.handleData()).blockingFirst();
        assertEquals(false, data.getBoolean("active"));
        assertEquals("android", data.getString("platform"));
    }

    @Test
    public void aServerErrorReachesTheCallerAsApiExceptionWithItsMessage() {
        try {
            api().check(Collections.singletonMap("sku", "other"))
                    .compose(RxTransformer.handleData()).blockingFirst();
            fail();
        } catch (ApiException e) {
            assertEquals(7, e.getCode());
            assertEquals("unknown sku", e.getMessage());
        }
    }

    @Test
    public void aClientMadeOfflineWorksOnceTheNetworkIsBack() {
        // Set before the client is built, so the first call sees no network. The same client is
        // reused once online is true again, which shows the offline state is not kept in the
        // client.
        online = false;
        CheckApi api = api();
        try {
            api.check(Collections.singletonMap("sku", "known")).compose(RxTransformer.handleData()).blockingFirst();
            fail();
        } catch (ApiException e) {
            // The code the client reports for a call made while offline.
            assertEquals(123456, e.getCode());
        }
        online = true;
        JSONObject data = api.check(Collections.singletonMap("sku", "known"))
                .compose(RxTransformer.handleData()).blockingFirst();
        assertEquals(false, data.getBoolean("active"));
    }
}
