/*
 * Static helpers for the account tests: unique usernames, direct sign-up through UserService with
 * an encrypted JSON body, and two polling loops. The loops alternate fake main-looper time with
 * short real sleeps until a screen starts an activity or a view shows text. After 100 rounds they
 * stop without failing, returning null or an empty string, and the caller's assertion then reports
 * the miss.
 */
package com.telmetia.boomoji.user;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.telmetia.boomoji.user.code.RequestData;
import com.telmetia.boomoji.user.service.UserService;
import com.telmetia.boomoji.utils.fileutils.KeyAes;

import java.time.Duration;
import java.util.UUID;

/** What the account tests share: a fresh name, an account made on the server, waiting on screens. */
public final class AccountScreens {

    /**
     * The private constructor keeps this class of static helpers from being instantiated.
     */
    private AccountScreens() {
    }

    /** A username no other test uses: a letter, then 8 letters or digits. */
    public static String newName() {
        // Takes the UUID's hex without dashes and keeps its first 8 characters, for example
        // "U3f9a0c1b". The names are unique because the UUID is random; nothing checks them
        // against the server.
        return "U" + UUID.randomUUID().toString().replace("-", "").substring(0, 8);
    }

    /** Registers name (email name@mail.example) with this password as the sign-up screen would. */
    public static void register(String name, String password) {
        JSONObject req = new JSONObject();
        // Both the username and the email are upper-cased, so a test that compares stored names
        // must upper-case them the same way.
        req.put("username", name.toUpperCase());
        req.put("password", password);
        req.put("email", (name + "@mail.example").toUpperCase());
        RequestData data = new RequestData();
        // The JSON is encrypted with KeyAes and wrapped in RequestData, the form the sign-up call
        // takes. blockingFirst waits for the server's reply and throws if the call fails.
        data.setData(KeyAes.encode("YOUR_AES_KEY", req.toJSONString()));
        new UserService().getUserApi().signUp(data).blockingFirst();
    }

    /** Runs the main looper while the server answers, until from starts an activity; gives its intent. */
    public static Intent awaitStarted(Activity from) throws InterruptedException {
        // Runs up to 100 rounds of 100 ms fake time and a 30 ms real sleep, about 10 s of looper
        // time and 3 s of real time, before returning null.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(from).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(30);
        }
        return null;
    }

    /** Runs the main looper while the server answers, until the view shows some text; gives it. */
    public static String awaitText(TextView view) throws InterruptedException {
        // The loop stops once the view has text and is shown. A hidden view counts as empty, so
        // the result is "" if the view never becomes visible, even when it holds text.
        for (int i = 0; i < 100 && (view.getText().length() == 0 || !view.isShown()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(30);
        }
        return view.isShown() ? view.getText().toString() : "";
    }
}
