/*
 * Robolectric tests drive FacePhotoActivity with Unity stood in for: they read messages sent to
 * Unity from the log, and they call the BooMojiUnityPlus callbacks by hand to play Unity's
 * replies. The picture tests place a real JPEG behind a fake MediaStore provider and choose it
 * through the Matisse picker. They then wait on the worker threads by sleeping and draining the
 * main looper in turn. The expression tests put a selected user and FacePhotoModel rows into the
 * stores before the screen opens. They then open it past the picker, so the expression strip loads
 * for avatar1.
 */
package com.telmetia.boomoji.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.mitanor.common.ui.matisse.ui.MatisseActivity;
import com.telmetia.boomoji.R;
import com.telmetia.boomoji.TestApplication;
import com.telmetia.boomoji.app.BooMojiApplication;
import com.telmetia.boomoji.home.userjson.LocalUser.LocalUserManage;
import com.telmetia.boomoji.home.userjson.LocalUser.Localuser;
import com.telmetia.boomoji.manager.BundlePathManager;
import com.telmetia.boomoji.photo.data.FacePhotoDataManager;
import com.telmetia.boomoji.subscription.SubscriptionCActivity;
import com.telmetia.boomoji.unity.BooMojiUnityPlus;
import com.telmetia.boomoji.unity.MyUnityPlayer;
import com.telmetia.boomoji.unity.unityclass;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApplication.class)
public class FacePhotoActivityTest {

    /** The device's pictures as MediaStore gives them: one JPEG at PATH, upright. */
    public static class OnePictureMediaStore extends ContentProvider {
        /**
         * Set by portraitInTheGallery before the provider is registered; query reads it on every
         * call, so it must be an absolute file path by then.
         */
        static String PATH;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Each query returns exactly one row, whatever the selection or sort order. Every
            // asked-for column is filled: the id is 7, DATA is PATH, orientation is 0, and any
            // other column is null.
            MatrixCursor cursor = new MatrixCursor(projection);
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                switch (projection[i]) {
                    case MediaStore.Images.Media._ID: row[i] = 7L; break;
                    case MediaStore.Images.Media.DATA: row[i] = PATH; break;
                    case MediaStore.Images.Media.ORIENTATION: row[i] = 0; break;
                    default: row[i] = null;
                }
            }
            cursor.addRow(row);
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Before
    public void startUnity() {
        // As SplashActivity does on the way to this screen.
        new unityclass(RuntimeEnvironment.getApplication(), MyUnityPlayer.getInstance(RuntimeEnvironment.getApplication()));
        // No photo screen of an earlier test is still listening (onDestroy clears it).
        BooMojiUnityPlus.getInstance().addPhotoChangedListener(null);
    }

    @Test
    public void thePickedPictureIsFittedIntoTheUnityCanvas() throws Exception {
        portraitInTheGallery();

        // setup() takes the activity through create, start and resume, which is where it asks for
        // the picker.
        FacePhotoActivity activity = Robolectric.buildActivity(FacePhotoActivity.class).setup().get();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MatisseActivity.class.getName(), pick.intent.getComponent().getClassName());

        // The picker is started from the screen's own request intent, so it sees the same options
        // the screen asked for.
        MatisseActivity picker = pickTheFirstPicture(pick);
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());

        // Hands the picker's result back as if the system had delivered it to onActivityResult.
        shadowOf(activity).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        File canvas = new File(Environment.getExternalStorageDirectory(), "facecam/temp.png");
        // The canvas is written on a worker thread; the app hands it to Unity once it is whole.
        for (int i = 0; i < 200 && ShadowLog.getLogs().stream().noneMatch(log -> String.valueOf(log.msg).contains("SetMemojiPhotoPath(" + canvas.getPath() + ")")); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // inJustDecodeBounds reads only the PNG header, so the size is checked without decoding
        // pixels. The 300x400 picture must come out on a 1080x1920 canvas.
        BitmapFactory.decodeFile(canvas.getPath(), bounds);
        assertEquals(1080, bounds.outWidth);
        assertEquals(1920, bounds.outHeight);
    }

    @Test
    public void aSubscriptionLockedExpressionOpensThePaywall() throws Exception {
        selectAvatar1();
        FacePhotoModel locked = new FacePhotoModel();
        locked.setResId("phiz_laugh");
        locked.setResName("phiz_laugh");
        // The test expects lock type 4 to send a click to the paywall rather than selecting the
        // expression.
        locked.setLockType(4);
        BooMojiApplication.getInstance().getBoxStore().boxFor(FacePhotoModel.class).put(locked);
        // Writes a one-byte file where BundlePathManager keeps avatar1's rendered expressions, so
        // this expression already has a render file on disk.
        File render = new File(new BundlePathManager().getUserExpression("avatar1") + "phiz_laugh.png");
        render.getParentFile().mkdirs();
        Files.write(render.toPath(), new byte[]{1});

        FacePhotoActivity activity = openWithTheAvatarShown();
        RecyclerView strip = activity.findViewById(R.id.rv_face_moji);
        layout(strip);
        // Child 0 is the only row stored, so the click lands on the locked expression.
        strip.getChildAt(0).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SubscriptionCActivity.class.getName(), next.getComponent().getClassName());
        // The "from" extra tells the paywall which screen sent the user.
        assertEquals("character", next.getStringExtra("from"));
    }

    @Test
    public void thePublishedExpressionsOpenOnAFreeOne() throws Exception {
        selectAvatar1();
        // Stored as the loading screen stores the catalogue.
        BooMojiApplication.getInstance().getBoxStore().boxFor(FacePhotoModel.class)
                .put(new FacePhotoDataManager().getFaceList().blockingFirst());

        FacePhotoActivity activity = openWithTheAvatarShown();
        RecyclerView strip = activity.findViewById(R.id.rv_face_moji);
        layout(strip);

        // The strip's first expression is the one preselected and sent to Unity.
        assertEquals(View.GONE, strip.getChildAt(0).findViewById(R.id.iv_sub_lock).getVisibility());
        assertEquals(View.GONE, strip.getChildAt(0).findViewById(R.id.iv_ads_lock).getVisibility());
    }

    /**
     * On a 720x1280 screen a 3:4 photo shows 960 tall: Unity is told it starts 160 down, and the
     * share screen gets the 720x960 part of Unity's screenshot that is the photo.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void onA720By1280ScreenThePhotoSharedIsThePhotosOwnPartOfTheScreen() throws Exception {
        portraitInTheGallery();
        FacePhotoActivity activity = Robolectric.buildActivity(FacePhotoActivity.class).setup().get();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        MatisseActivity picker = pickTheFirstPicture(pick);
        shadowOf(activity).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // Same bounded wait as the first test, here keyed on the SetMemojiPhotoPath message
        // itself.
        for (int i = 0; i < 200 && unitySent("home.SetMemojiPhotoPath") == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Plays Unity's report that the MemojiPhoto scene is showing; the share click below comes
        // after it.
        BooMojiUnityPlus.unityShowCurrentSceneSuccess("MemojiPhoto");

        activity.findViewById(R.id.iv_facephoto_share).performClick();
        // The qualifiers give 720x1280 pixels (360x640 dp at 2x). A 3:4 photo at width 720 is 960
        // tall, so (1280 - 960) / 2 = 160 is its top offset.
        assertEquals(160, JSON.parseObject(unitySent("Screenshot.TakeScreenshot")).getIntValue("height"));
        File shot = new File(Environment.getExternalStorageDirectory(), "unity/shot.png");
        shot.getParentFile().mkdirs();
        // A blank 720x1280 PNG stands in for Unity's full-screen screenshot.
        ImageIO.write(new BufferedImage(720, 1280, BufferedImage.TYPE_INT_RGB), "png", shot);
        // Plays Unity's callback with the screenshot path; cropping and starting the share screen
        // happen after it, off the test thread.
        BooMojiUnityPlus.UnityTakePhotePath(shot.getPath());
        ShadowActivity.IntentForResult share = null;
        for (int i = 0; i < 200 && share == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            share = shadowOf(activity).getNextStartedActivityForResult();
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // The share screen receives the cropped file under the "file_path" extra. Its 720x960
        // bounds show that only the photo band was kept.
        BitmapFactory.decodeFile(share.intent.getStringExtra("file_path"), bounds);
        assertEquals(720, bounds.outWidth);
        assertEquals(960, bounds.outHeight);
    }

    /** An expression whose file cannot be downloaded is passed over: the next one is still rendered and the run ends. */
    @Test
    public void anExpressionThatCannotBeDownloadedLeavesTheNextOneRendered() throws Exception {
        selectAvatar1();
        FacePhotoModel gone = new FacePhotoModel();
        gone.setResId("phiz_gone");
        gone.setResName("phiz_gone");
        gone.setOrder(2);
        gone.setDownloadUrl("https://ugc.example/srcfile/phiz/phiz_gone.zip");
        FacePhotoModel wink = new FacePhotoModel();
        wink.setResId("phiz_wink");
        wink.setResName("phiz_wink");
        wink.setOrder(1);
        wink.setDownloadUrl("https://ugc.example/srcfile/phiz/phiz_wink.zip");
        // gone has order 2 and wink has order 1; both are stored in one put.
        BooMojiApplication.getInstance().getBoxStore().boxFor(FacePhotoModel.class).put(Arrays.asList(gone, wink));

        FacePhotoActivity activity = openWithTheAvatarShown();
        // unitySent returns the first matching log line. Clearing the log here keeps messages sent
        // while the screen opened from being mistaken for the render request.
        ShadowLog.clear();
        // The expressions are made on a worker thread, each rendered by Unity in turn.
        for (int i = 0; i < 200 && unitySent("MemojiPhotoRenderComponent.NativeRenderMojiPhoto") == null; i++) {
            Thread.sleep(50);
            // idleFor moves the main looper clock forward by 50 ms as well, so delayed posts come
            // due, which plain idle() does not do.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        String render = new BundlePathManager().getUserExpression("avatar1") + "phiz_wink.png";
        String asked = unitySent("MemojiPhotoRenderComponent.NativeRenderMojiPhoto");
        assertNotNull("Unity is asked to render the next expression", asked);
        // The first render Unity is asked for must save to wink's file under avatar1's expression
        // directory.
        assertEquals(render, JSON.parseObject(asked).getString("savePath"));
        // Plays Unity's reply that the render at that path finished, with result code 0 as passed
        // here. That lets the run go on to its end.
        BooMojiUnityPlus.unityRenderMemojiPhotoResult(0, render);
        for (int i = 0; i < 200 && unitySent("MemojiPhotoRenderComponent.NativeStopRenderMojiPhoto") == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The run ends with a stop message sent with no argument.
        assertEquals("", unitySent("MemojiPhotoRenderComponent.NativeStopRenderMojiPhoto"));
    }

    /** The user's selected avatar, "avatar1". */
    private static void selectAvatar1() {
        Localuser user = new Localuser();
        user.setUserid("avatar1");
        user.setIssel(true);
        // The stored user is marked selected, which is how the screen finds the avatar whose
        // expressions to list.
        LocalUserManage.newInstance(BooMojiApplication.getAppContext()).insertUser(user);
    }

    /** Opens the screen past its picture picker; Unity reports the avatar shown and the strip loads. */
    private static FacePhotoActivity openWithTheAvatarShown() throws InterruptedException {
        FacePhotoActivity activity = Robolectric.buildActivity(FacePhotoActivity.class).setup().get();
        // The picker request made on start is read and never answered; these tests go straight to
        // the avatar path.
        shadowOf(activity).getNextStartedActivityForResult();
        // Unity reports the avatar shown; the strip loads 300 ms later on a timer thread.
        BooMojiUnityPlus.getInstance().getPhotoChangedListener().unityMemojiPhotoChangeAvatarSuccessWithIndex(0);
        shadowOf(Looper.getMainLooper()).idle();
        // 600 ms is twice the 300 ms timer. The idle before it runs the posted callback, and the
        // idle after runs what the timer posted back.
        Thread.sleep(600);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** A 300x400 portrait, the only picture the gallery holds. */
    private static void portraitInTheGallery() throws IOException {
        File picture = new File(Environment.getExternalStorageDirectory(), "DCIM/portrait.jpg");
        picture.getParentFile().mkdirs();
        // A blank 300x400 JPEG, 3:4 and upright, written to real disk so the screen can decode it
        // by path.
        ImageIO.write(new BufferedImage(300, 400, BufferedImage.TYPE_INT_RGB), "jpg", picture);
        OnePictureMediaStore.PATH = picture.getPath();
        Robolectric.setupContentProvider(OnePictureMediaStore.class, MediaStore.AUTHORITY);
    }

    /** The picker the screen asked for: the first picture chosen and applied. */
    private static MatisseActivity pickTheFirstPicture(ShadowActivity.IntentForResult pick) {
        MatisseActivity picker = Robolectric.buildActivity(MatisseActivity.class, pick.intent).setup().get();
        RecyclerView grid = picker.findViewById(com.mitanor.common.R.id.recyclerview);
        layout(grid);
        // Selects the one picture in the grid; the apply button then returns it as the picker's
        // result.
        grid.getChildAt(0).performClick();
        picker.findViewById(com.mitanor.common.R.id.button_apply).performClick();
        return picker;
    }

    /** The argument of the first message sent to Unity's gameObject.method, or null. */
    private static String unitySent(String call) {
        String start = "UnitySendMessage " + call + "(";
        // Log lines look like "UnitySendMessage obj.method(arg)". After the prefix, the last
        // character is dropped as the closing parenthesis. For example, "UnitySendMessage
        // home.SetMemojiPhotoPath(/x/temp.png)" gives "/x/temp.png".
        return ShadowLog.getLogs().stream().map(log -> String.valueOf(log.msg)).filter(msg -> msg.startsWith(start))
                .map(msg -> msg.substring(start.length(), msg.length() - 1)).findFirst().orElse(null);
    }

    private static void layout(View view) {
        // A RecyclerView that was never measured and laid out has no child views. Fixing it to
        // 1080x1920 makes it bind its items, so getChildAt returns views to click.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }
}
