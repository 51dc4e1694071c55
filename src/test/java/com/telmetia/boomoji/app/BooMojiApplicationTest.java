package com.telmetia.boomoji.app;

import static org.junit.Assert.assertEquals;

import com.telmetia.boomoji.TestApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The app's crash handler: an exception that no code catches is printed and then goes on to the
 * default handler that was there before it (a crash reporter's, or the platform's that ends the
 * process).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApplication.class)
public class BooMojiApplicationTest {

    @Test
    public void anUncaughtExceptionGoesOnToTheHandlerBefore() throws InterruptedException {
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        List<Throwable> reported = Collections.synchronizedList(new ArrayList<>());
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> reported.add(throwable));
        RuntimeException crash = new RuntimeException("crash");
        try {
            ((BooMojiApplication) RuntimeEnvironment.getApplication()).setupCrashHandler(null);
            Thread thread = new Thread(() -> {
                throw crash;
            });
            thread.start();
            thread.join();
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        assertEquals(Collections.singletonList(crash), reported);
    }
}
