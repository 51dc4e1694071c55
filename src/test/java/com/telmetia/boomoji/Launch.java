/*
 * A manual runner rather than an assertion test. It builds an intent from system properties and
 * starts activities one after another, as the app chains them. It then dumps the last activity's
 * visible text and a PNG of its window. start runs the chain, printTexts walks the view tree and
 * saveScreen renders the decor view into a bitmap. The chain stops after 8 activities, at a class
 * that is not on the classpath, at an intent without a component, or when no new activity is
 * started within 40 wait rounds.
 */
package com.telmetia.boomoji;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start command (README): starts the launcher activity (SplashActivity, with the intent a
 * device's launcher sends; a fresh start, so it goes on to the subscription guide), or
 * -Dactivity=CLASS with string extras given as -Dextra.NAME=VALUE, lets the main looper run,
 * follows each activity that gets started, then prints the top activity's visible texts and saves
 * its window as target/screen.png.
 * Surefire runs it only when named with -Dtest=Launch.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String name = System.getProperty("activity");
        // Without the activity property, the package manager's launch intent is used, the one a
        // home screen fires.
        Intent intent = name == null
                ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                : new Intent().setClassName(app, name);
        for (String key : System.getProperties().stringPropertyNames()) {
            if (key.startsWith("extra.")) {
                // A property "extra.mode=x" becomes the string extra "mode" with value "x"; 6 is
                // the length of "extra.". Only string extras can be passed this way.
                intent.putExtra(key.substring(6), System.getProperty(key));
            }
        }
        Activity top = null;
        // The cap of 8 ends a chain of activities that keep starting each other. An intent with no
        // component also ends the loop, because there is no class name to load.
        for (int step = 0; step < 8 && intent != null && intent.getComponent() != null; step++) {
            String className = intent.getComponent().getClassName();
            Class<? extends Activity> type;
            try {
                // A class that loads but is not an Activity throws ClassCastException here, which
                // is not caught and fails the run.
                type = Class.forName(className).asSubclass(Activity.class);
            } catch (ClassNotFoundException e) {
                System.out.println(className + " is not in the build, so it can't start.");
                break;
            }
            System.out.println("started: " + className);
            // setup takes the activity through create, start and resume and makes it visible.
            top = Robolectric.buildActivity(type, intent).setup().get();
            // Cleared so the wait below notices only activities started by this one.
            intent = null;
            // Each of the up to 40 rounds advances looper time by 250 ms and sleeps 50 ms of real
            // time. That allows 10 s of delayed handlers and gives background threads about 2 s to
            // post work.
            for (int i = 0; i < 40 && intent == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
                Thread.sleep(50);
                intent = shadowOf(app).getNextStartedActivity();
            }
        }
        // Only null when the first class could not be loaded or the intent had no component; then
        // there is nothing to print or save.
        if (top == null) {
            return;
        }
        System.out.println("top activity: " + top.getClass().getName()
                + (top.isFinishing() ? " (finishing)" : ""));
        View root = top.getWindow().getDecorView();
        printTexts(root);
        saveScreen(root, new File(System.getProperty("screen", "target/screen.png")));
    }

    private static void printTexts(View view) {
        // isShown is false if this view or any ancestor is hidden, so a hidden subtree is skipped
        // whole.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }

    private static void saveScreen(View root, File file) throws Exception {
        // A window that was never laid out has zero size, and createBitmap rejects zero sizes. It
        // is laid out at 1080 by 1920 first.
        if (root.getWidth() == 0 || root.getHeight() == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // With the NATIVE graphics mode set on the class, draw renders real pixels into the
        // bitmap.
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file.getPath());
    }
}
