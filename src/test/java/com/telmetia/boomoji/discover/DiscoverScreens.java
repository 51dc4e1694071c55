/*
 * Helpers for discover-screen tests. userWithUnity stores a gender and a screen width and creates
 * the Unity bridge. run and waitFor step the main looper, and tap resets the click throttle.
 * sentToUnity reads back what the app sent to Unity from log lines that begin "UnitySendMessage ".
 * renderAsUnity and rendered act as Unity for a sticker render: they wait for the request, write a
 * frame into the named folder and report the folder through unitysticker.unityReloadData.
 */
package com.telmetia.boomoji.discover;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.telmetia.boomoji.app.BooMojiApplication;
import com.telmetia.boomoji.config.Constant;
import com.telmetia.boomoji.unity.MyUnityPlayer;
import com.telmetia.boomoji.unity.unityclass;
import com.telmetia.boomoji.unity.unitysticker;
import com.telmetia.boomoji.utils.generalutils.DevUtil;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * What the discover screens find when the app reaches them (a user with a gender, the Unity bridge
 * made as SplashActivity makes it), and Unity's part where the stand-in has none.
 */
public final class DiscoverScreens {

    /**
     * Logged messages look like "UnitySendMessage object.method(argument)"; allSentToUnity relies
     * on that shape.
     */
    private static final String ASKED = "UnitySendMessage ";

    private DiscoverScreens() {
    }

    public static void userWithUnity() {
        BooMojiApplication.getLocalData().setString(Constant.SEX, "1");
        BooMojiApplication.getLocalData().setInt(Constant.SCREEN_WIDTH, 1080);
        new unityclass(RuntimeEnvironment.getApplication(), MyUnityPlayer.getInstance(RuntimeEnvironment.getApplication()));
    }

    /** Runs the main looper (and its delayed messages) for the given time. */
    public static void run(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until the condition holds (about 20 s at most); true if it did. */
    public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        // Each of up to 200 rounds advances looper time by 100 ms, checks the condition, then
        // sleeps 100 ms of real time. On timeout it returns false and leaves it to the caller to
        // decide.
        for (int i = 0; i < 200; i++) {
            run(100);
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(100);
        }
        return false;
    }

    /** The first activity of the given class the screen starts within about 20 s, or null. */
    public static Intent waitForStarted(Activity activity, Class<? extends Activity> type) throws InterruptedException {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            // Drains the recorded intents in order and drops those for other classes, so they are
            // used up. Once a match is held, found[0] is non-null and later rounds do not drain
            // further.
            while (found[0] == null && (found[0] = shadowOf(activity).getNextStartedActivity()) != null) {
                if (!type.getName().equals(found[0].getComponent().getClassName())) {
                    found[0] = null;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Taps a view apart from the last tap (DevUtil.isClickAllowed drops quick ones). */
    public static void tap(View view) throws Exception {
        // Clears the static lastClickTime so the next click passes the throttle at once, without a
        // real sleep.
        Field last = DevUtil.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
        view.performClick();
    }

    /** The argument of the last message the app sent to Unity's object.method, or null. */
    public static String sentToUnity(String objectAndMethod) {
        List<String> sent = allSentToUnity(objectAndMethod);
        return sent.isEmpty() ? null : sent.get(sent.size() - 1);
    }

    /** The arguments of every message the app sent to Unity's object.method, in order. */
    public static List<String> allSentToUnity(String objectAndMethod) {
        // For example, "UnitySendMessage home.SetCurrentRenderGifSaveFolder(/a/b)" yields "/a/b":
        // substring drops the prefix and the closing bracket.
        String prefix = ASKED + objectAndMethod + "(";
        List<String> found = new ArrayList<>();
        for (ShadowLog.LogItem log : ShadowLog.getLogs()) {
            if (log.msg != null && log.msg.startsWith(prefix)) {
                found.add(log.msg.substring(prefix.length(), log.msg.length() - 1));
            }
        }
        return found;
    }

    /**
     * Acts as Unity for a sticker render: once the app has asked for the named sticker to be
     * rendered, a frame is written into the folder it named and the folder is reported back.
     */
    public static void renderAsUnity(String name, byte[] frame) throws Exception {
        // Scans the log in order. asked turns true on a MargeGifFromNative request and stays true
        // until a later line mentions SetCurrentRenderGifSaveFolder. So it holds only when a
        // render request follows the latest folder message, and that folder ends with "/" plus
        // name.
        if (!waitFor(() -> {
            String folder = sentToUnity("home.SetCurrentRenderGifSaveFolder");
            boolean asked = false;
            for (ShadowLog.LogItem log : ShadowLog.getLogs()) {
                String msg = String.valueOf(log.msg);
                asked = msg.startsWith(ASKED + "StickerRender.MargeGifFromNative(") || asked && !msg.contains("SetCurrentRenderGifSaveFolder");
            }
            return asked && folder.endsWith("/" + name);
        })) {
            throw new AssertionError("Unity was not asked to render " + name);
        }
        // The app listens for the answer right after it asks.
        Thread.sleep(200);
        // Reads the folder again, so the answer goes to the last folder the app named.
        rendered(new File(sentToUnity("home.SetCurrentRenderGifSaveFolder")), frame);
    }

    /** Unity's answer to a render: the frame written into the folder, and the folder reported. */
    public static void rendered(File folder, byte[] frame) {
        // The folder may not exist yet. The frame is written as frame_000.gif before the reload
        // call, so the app finds it when it reloads. A write failure is rethrown as
        // UncheckedIOException.
        folder.mkdirs();
        try {
            Files.write(new File(folder, "frame_000.gif").toPath(), frame);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        unitysticker.unityReloadData(folder.getPath());
    }
}
