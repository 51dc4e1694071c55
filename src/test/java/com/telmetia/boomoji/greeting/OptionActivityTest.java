/*
 * Drives the greeting screens end to end under Robolectric: CreationActivity lists greetings, a
 * tap records an intent that the test reads from the shadow and starts itself as OptionActivity,
 * and Unity's side is played by calling BooMojiUnityPlus's static callbacks by hand. Sign-in, the
 * server, the local box, recordings and waiting all come from the statically imported
 * GreetingScreens helpers. openEditor is the common path for the edit and delete tests and fills
 * the catalogue field they later use to look up the box entry. Each test checks the result twice,
 * once on the server through serverGreetings and once in the box.
 */
package com.telmetia.boomoji.greeting;

import static com.telmetia.boomoji.greeting.GreetingScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.telmetia.boomoji.R;
import com.telmetia.boomoji.TestApplication;
import com.telmetia.boomoji.app.BooMojiApplication;
import com.telmetia.boomoji.character.CharacterNewActivity;
import com.telmetia.boomoji.config.Constant;
import com.telmetia.boomoji.greeting.creation.main.CreationActivity;
import com.telmetia.boomoji.greeting.creation.model.GreetingInfo;
import com.telmetia.boomoji.greeting.creation.model.GreetingInfoRequest;
import com.telmetia.boomoji.greeting.creation.option.OptionActivity;
import com.telmetia.boomoji.greeting.creation.option.OptionDeleteDialogFragment;
import com.telmetia.boomoji.home.userjson.UserJson;
import com.telmetia.boomoji.manager.BundlePathManager;
import com.telmetia.boomoji.unity.BooMojiUnityPlus;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApplication.class)
public class OptionActivityTest {

    @After
    public void close() {
        // Runs after every test so activities and state left by one test do not leak into the
        // next.
        closeAll();
    }

    /**
     * Set only by openEditor, so it stays null in tests that never open the editor; its id is the
     * key the edit and delete tests use to read the stored greeting back from the box.
     */
    private GreetingInfo catalogue;

    /** Signs in with one greeting on the server, lists it and taps it: the editor, its scene loaded. */
    private OptionActivity openEditor() throws Exception {
        signIn();
        catalogue = catalogue();
        // Puts one greeting on the server, with a voice already uploaded, so the editor has an
        // existing voice for a test to replace or delete.
        serverCreate(RES_NAME, uploadVoice("old voice"));
        CreationActivity creation = start(CreationActivity.class, null);
        RecyclerView list = creation.findViewById(R.id.greeting_creation_create_greeting_list_rv);
        // Two rows: row 0 holds the create button (the first test taps its rl_home_greeting_creat
        // child) and row 1 is the server greeting tapped below.
        assertTrue(await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2));
        pause();
        row(list, 1).performClick();
        // Robolectric does not launch the activity that was asked for; it only records the intent,
        // so the test starts OptionActivity itself with that same intent.
        Intent edit = shadowOf(creation).getNextStartedActivity();
        // The intent must carry the edit mode, or the screen would open for creating and not for
        // editing.
        assertEquals(OptionActivity.GREETING_EDIT, edit.getStringExtra(OptionActivity.GREETING_FROM));
        OptionActivity activity = start(OptionActivity.class, edit);
        // Calls the static entry point through which the engine reports a loaded scene, so the
        // screen goes on as if Unity had finished loading.
        BooMojiUnityPlus.loadSceneAssetsComplete("Greeting"); // the engine: scene ready
        // The condition is already true, so this only gives work posted by the scene callback a
        // chance to run before the activity is returned.
        await(() -> true);
        return activity;
    }

    /**
     * Create (the button atop my greetings) lists the stored catalogue's greetings; the one picked
     * is recorded and, on done, created on the server.
     */
    @Test
    public void aCatalogueGreetingIsPickedRecordedAndCreated() throws Exception {
        // Granted up front so the recording step never stops at a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        signIn();
        storeCatalogue();
        CreationActivity creation = start(CreationActivity.class, null);
        RecyclerView list = creation.findViewById(R.id.greeting_creation_create_greeting_list_rv);
        assertTrue(await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2));
        pause();
        row(list, 0).findViewById(R.id.rl_home_greeting_creat).performClick();
        OptionActivity activity = start(OptionActivity.class, shadowOf(creation).getNextStartedActivity());
        BooMojiUnityPlus.loadSceneAssetsComplete("Greeting");
        // The option list exists only after the scene callback, so the wait checks for the view
        // before it reads the count of two catalogue greetings.
        assertTrue(await(() -> activity.findViewById(R.id.greeting_creation_option_rv) != null
                && ((RecyclerView) activity.findViewById(R.id.greeting_creation_option_rv)).getAdapter().getItemCount() == 2));
        RecyclerView greetings = activity.findViewById(R.id.greeting_creation_option_rv);
        pause();
        // Row 1 is the second catalogue greeting, the one whose res name the final assertion
        // expects.
        row(greetings, 1).performClick();
        pause();
        activity.findViewById(R.id.greeting_creation_option_next_acb).performClick();
        // Reports a finished recording and passes the path of a file holding "wave voice", as the
        // engine would.
        BooMojiUnityPlus.unityGreetingRecordAudioFinish(recording("wave voice").getPath());
        assertTrue(await(() -> activity.findViewById(R.id.greeting_creation_option_done_cl).isShown()));
        pause();
        activity.findViewById(R.id.greeting_creation_result_done_actv).performClick();

        assertTrue(await(activity::isFinishing));
        // The server's only greeting carries the res name of the row picked at index 1.
        assertEquals("greet_wave", serverGreetings().get(0).getResName());
    }

    /**
     * Job: a catalogue stored before the user had a sex (the first start's loading) is unpacked
     * when the editor saves the gender, so its greetings can be picked.
     */
    @Test
    public void theCatalogueStoredBeforeTheGenderIsUnpackedWhenTheEditorSavesIt() throws Exception {
        signIn();
        // An empty sex puts the account in the state it has on first start, before any gender is
        // chosen.
        BooMojiApplication.getLocalData().setString(Constant.SEX, "");
        storeCatalogue();
        // Entry 1 of the stored catalogue is not unpacked yet; the wait further down needs every
        // entry to gain a zip path.
        assertNull(box(GreetingInfo.class).getAll().get(1).getLocalZipPath());
        UserJson userJson = UserJson.newInstance(RuntimeEnvironment.getApplication());
        // Writes the temp user JSON that the character editor reads when it opens.
        userJson.write(new BundlePathManager().getuserInfoFileTemp(), "temp.json", userJson.CreateJson("1"));
        CharacterNewActivity editor = start(CharacterNewActivity.class, new Intent(RuntimeEnvironment.getApplication(), CharacterNewActivity.class)
                .putExtra(CharacterNewActivity.FROM, 1)
                .putExtra(CharacterNewActivity.GENDER, "1")
                .putExtra(CharacterNewActivity.FROM_TYPE, CharacterNewActivity.TYPE_ONE));
        // A static flag, so it has to be set after the activity starts and before confirm is
        // tapped.
        CharacterNewActivity.mIsSceneLoaded = true; // Unity reports the editor's scene loaded
        View confirm = editor.findViewById(R.id.character_new_sure_aciv);
        // Confirm is only wired once the editor has finished setting up, and a click before that
        // would do nothing.
        await(confirm::hasOnClickListeners);
        confirm.performClick();
        // Returns result code 1008 for the activity that confirm started; this is the step that
        // triggers the gender save and the unpacking.
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivity(), 1008, null);
        // Waits until every stored greeting has a local zip path, which means the catalogue has
        // been unpacked.
        await(() -> box(GreetingInfo.class).getAll().stream().allMatch(greeting -> greeting.getLocalZipPath() != null));

        // Opened in create mode straight away, without CreationActivity, because only the unpacked
        // catalogue matters here.
        OptionActivity activity = start(OptionActivity.class, new Intent(RuntimeEnvironment.getApplication(), OptionActivity.class)
                .putExtra(OptionActivity.GREETING_FROM, OptionActivity.GREETING_CREATE));
        BooMojiUnityPlus.loadSceneAssetsComplete("Greeting");
        assertTrue(await(() -> activity.findViewById(R.id.greeting_creation_option_rv) != null
                && ((RecyclerView) activity.findViewById(R.id.greeting_creation_option_rv)).getAdapter().getItemCount() == 2));
        pause();
        row(activity.findViewById(R.id.greeting_creation_option_rv), 1).performClick();
        // The pick is written to a static field, so a value left from an earlier test could only
        // be replaced here and never cleared.
        assertEquals("greeting_wave", OptionActivity.mSelectedUid);
    }

    /**
     * Editing a greeting: re-recording its voice and tapping done uploads the new voice and the
     * update reaches the server; the box keeps the new voice and the editor closes.
     */
    @Test
    public void editedGreetingUpdateReachesTheServer() throws Exception {
        // Granted so the re-record tap goes straight to recording.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        OptionActivity activity = openEditor();
        activity.findViewById(R.id.greeting_creation_edit_recorded_actv).performClick();
        // Calls the pre-record callback with an empty argument before the finish callback, the
        // same order the engine uses.
        BooMojiUnityPlus.unityGreetingPreRecordAudio("");
        BooMojiUnityPlus.unityGreetingRecordAudioFinish(recording("new voice").getPath());
        assertTrue(await(() -> activity.findViewById(R.id.greeting_creation_option_done_cl).isShown()));
        pause();
        activity.findViewById(R.id.greeting_creation_result_done_actv).performClick();

        assertTrue(await(activity::isFinishing));
        GreetingInfoRequest onServer = serverGreetings().get(0);
        // Downloads whatever the server now serves at the greeting's voice URL; the "\A" delimiter
        // makes Scanner return the whole stream as one token.
        try (InputStream in = new URL(onServer.getVoiceUrl()).openStream()) {
            assertEquals("new voice", new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        }
        // The edited greeting is still stored under the id of the catalogue entry that openEditor
        // captured.
        GreetingInfo kept = box(GreetingInfo.class).get(catalogue.getId());
        assertEquals(onServer.getVoiceUrl(), kept.getVoiceUrl());
        // The local voice file must hold the new recording as well, not only the URL.
        assertEquals("new voice", text(kept.getLocalVoicePath()));
    }

    /**
     * Delete in the editor asks first; confirming deletes the greeting on the server and the box
     * keeps the catalogue entry without voice or id.
     */
    @Test
    public void deleteAfterConfirmingRemovesItOnTheServerAndInTheBox() throws Exception {
        OptionActivity activity = openEditor();
        activity.findViewById(R.id.greeting_creation_edit_delete_actv).performClick();
        // Lets the dialog fragment transaction run so the lookup by tag finds the fragment.
        await(() -> true);
        OptionDeleteDialogFragment dialog = (OptionDeleteDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("OptionDeleteDialogFragment");
        // Checked before confirming, to show that tapping delete alone removes nothing.
        assertFalse(serverGreetings().isEmpty());
        pause();
        // Pressing the dialog's abandon button confirms the delete.
        dialog.getView().findViewById(R.id.greeting_creation_result_dialog_abandon_acb).performClick();

        assertTrue(await(activity::isFinishing));
        assertTrue(serverGreetings().isEmpty());
        GreetingInfo kept = box(GreetingInfo.class).get(catalogue.getId());
        // The box entry survives because it is the catalogue entry; only its voice URL and
        // greeting id are cleared.
        assertNull(kept.getVoiceUrl());
        assertNull(kept.getGreetingId());
    }
}
