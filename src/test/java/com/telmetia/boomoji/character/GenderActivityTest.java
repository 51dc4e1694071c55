/*
 * Checks GenderActivity with no local user. Back leaves the screen open. A tap on the girl image
 * records a start of CharacterNewActivity with gender "2" and writes gender "2" into the temp user
 * json.
 */
package com.telmetia.boomoji.character;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.gson.Gson;
import com.telmetia.boomoji.R;
import com.telmetia.boomoji.TestApplication;
import com.telmetia.boomoji.home.GenderActivity;
import com.telmetia.boomoji.home.userjson.Jsonclass;
import com.telmetia.boomoji.home.userjson.LocalUser.LocalUserManage;
import com.telmetia.boomoji.manager.BundlePathManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApplication.class)
public class GenderActivityTest {

    @Test
    public void choosingAGenderOpensTheEditorWithThatGender() throws Exception {
        // The user list is a process-wide singleton: read it again from this test's preferences.
        LocalUserManage.newInstance(RuntimeEnvironment.getApplication()).getUserList();
        GenderActivity activity = Robolectric.buildActivity(GenderActivity.class).setup().get();
        // No local user yet: back stays on the screen.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());

        // Without this pause the throttle could drop the tap as too soon after the previous one.
        EditorScreens.waitForNextTap();
        activity.findViewById(R.id.girliv).performClick();

        // The shadow records started intents without launching them, so this reads the editor's
        // intent directly.
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(CharacterNewActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals("2", editor.getStringExtra(CharacterNewActivity.GENDER));
        // Reads the file at the temp user-info path as UTF-8 and parses it with Gson, so the
        // gender is checked as the file stores it, not as the intent carries it.
        String temp = new String(Files.readAllBytes(new File(new BundlePathManager().getuserInfoPathTemp()).toPath()),
                StandardCharsets.UTF_8);
        assertEquals("2", new Gson().fromJson(temp, Jsonclass.class).getGender());
    }
}
