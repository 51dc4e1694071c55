package com.telmetia.boomoji.FaceCame;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ProgressBar;

import com.telmetia.boomoji.R;

import com.telmetia.boomoji.unity.MyUnityPlayer;
import com.telmetia.boomoji.unity.unityclass;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * Starts the camera host as the launcher does and follows what it starts; the main looper runs
 * while the app's background work (and the replacement server) answers.
 */
final class FaceCamScreens {

    private FaceCamScreens() {
    }

    static FaceCamActivity start(String... grantedPermissions) {
        return startController(grantedPermissions).get();
    }

    /** As start, keeping the controller for later lifecycle steps (leaving and coming back). */
    static ActivityController<FaceCamActivity> startController(String... grantedPermissions) {
        ActivityController<FaceCamActivity> controller = open(grantedPermissions);
        FaceCamActivity activity = controller.get();
        // The loading screen has the user's data (its bar at 100) before the test goes on.
        for (int i = 0; i < 200; i++) {
            run(100);
            ProgressBar bar = activity.findViewById(R.id.pb_slide_progressbar);
            if (bar == null || bar.getProgress() == 100) {
                break;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        return controller;
    }

    /** Opens the camera host as the launcher does; its loading screen has just started. */
    static ActivityController<FaceCamActivity> open(String... grantedPermissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(grantedPermissions);
        // As SplashActivity does on the way to this screen.
        new unityclass(RuntimeEnvironment.getApplication(), MyUnityPlayer.getInstance(RuntimeEnvironment.getApplication()));
        return Robolectric.buildActivity(FaceCamActivity.class).setup();
    }

    /** Runs the main looper (and its delayed messages) for the given time. */
    static void run(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The first activity of the given class the host starts within about 20 s, or null. */
    static Intent waitForStarted(Activity activity, Class<? extends Activity> type) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            run(100);
            Intent intent;
            while ((intent = shadowOf(activity).getNextStartedActivity()) != null) {
                if (intent.getComponent() != null && type.getName().equals(intent.getComponent().getClassName())) {
                    return intent;
                }
            }
            Thread.sleep(100);
        }
        return null;
    }
}
