/*
 * Turns a pop-up item's event_type into the screen to open, and each launch uses the same request
 * code, DESIGN_DIALOG. Event types 1–10 and 15 each start one activity; any other value does
 * nothing. Cases 1, 4, 6, 7, 10 and 15 read the first element of getEvent_info(), so that list
 * must not be empty for them. The AR camera path (type 10) is a chain: ToArCamera stores the
 * camera type in the static mCameraType, then requireCamMirPermission checks the camera
 * permission, checkMirPermission checks audio, and only toArCamera starts the activity. When a
 * permission is missing, the chain stops after the request and mCameraType is kept for a later
 * call to toArCamera.
 */
package com.telmetia.boomoji.home.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.telmetia.boomoji.Friends.util.permission.PermissionBaseUtil;
import com.telmetia.boomoji.Profile.ProfilePhoto.ProfileActivity;
import com.telmetia.boomoji.R;
import com.telmetia.boomoji.app.BooMojiApplication;
import com.telmetia.boomoji.character.CharacterNewActivity;
import com.telmetia.boomoji.config.Constant;
import com.telmetia.boomoji.discover.arcamera.ArCameraActivity;
import com.telmetia.boomoji.discover.photobooth.PhotoBoothActivity;
import com.telmetia.boomoji.discover.sticker.StickersActivity;
import com.telmetia.boomoji.discover.vrfilm.VideoListActivity;
import com.telmetia.boomoji.greeting.creation.option.OptionActivity;
import com.telmetia.boomoji.home.homeunity.HomeDesignActivity;
import com.telmetia.boomoji.home.popinfo.bean.PopInfoBean;
import com.telmetia.boomoji.user.term.BoomojiWebActivity;

import pub.devrel.easypermissions.EasyPermissions;

public class OperationUtils {

    private static OperationUtils mOperationUtils;
    /**
     * Static so the camera type given by ToArCamera outlives the permission request and is still
     * there when toArCamera runs later.
     */
    public static int mCameraType;
    /**
     * Request code shared by every launch here, so results come back to the caller under this
     * single code.
     */
    private static final int DESIGN_DIALOG = 101;
    private Activity context;
    /**
     * Passed as FROM_TYPE by event 6; TYPE_TWO is passed by event 7, and that flag is the only
     * difference between the two cases.
     */
    public static final String TYPE_ONE = "com.telmetia.boomoji.character.TYPE_ONE";
    public static final String TYPE_TWO = "com.telmetia.boomoji.character.TYPE_TWO";
    protected String[] camPermissions = {Manifest.permission.CAMERA};
    protected String[] mirPermissions = {Manifest.permission.RECORD_AUDIO};

    /**
     * Lazy singleton without synchronisation, so it is meant to be called from one thread such as
     * the UI thread.
     */
    public static OperationUtils getInstance() {
        if (mOperationUtils == null) {
            mOperationUtils = new OperationUtils();
        }
        return mOperationUtils;
    }

    public void jumpActivity(Activity activity, PopInfoBean.DataBean dataBean) {
        this.context = activity;
        switch (dataBean.getEvent_type()) {
            case 1:
                Intent intent = new Intent(activity, BoomojiWebActivity.class);
                intent.putExtra("com.telmetia.user.terms.TERMS", dataBean.getName());
                // The web page's URL travels under the TYPE key and the item's name under the
                // TERMS key.
                intent.putExtra("com.telmetia.user.terms.TYPE",dataBean.getEvent_info().get(0).getUrl());
                activity.startActivityForResult(intent, DESIGN_DIALOG);
                break;
            case 2:
                activity.startActivityForResult(new Intent(activity, StickersActivity.class), DESIGN_DIALOG);
                break;
            case 3:
                Intent intent3 = new Intent(activity, VideoListActivity.class);
                intent3.putExtra("theatertype", "1");
                activity.startActivityForResult(intent3, DESIGN_DIALOG);
                break;
            case 4:
                Intent HomeUnityIntent = new Intent(activity, HomeDesignActivity.class);
                HomeUnityIntent.putExtra(HomeDesignActivity.HOME_DESIGN,dataBean.getEvent_info().get(0).getUid_1());
                activity.startActivityForResult(HomeUnityIntent, DESIGN_DIALOG);
                break;
            case 5:
                Intent intent5 = new Intent(activity, OptionActivity.class);
                intent5.putExtra("com.telmetia.boomoji.greeting.creation.option.GREETING_FROM",
                        "com.telmetia.boomoji.greeting.creation.option.GREETING_CREATE");
                activity.startActivityForResult(intent5, DESIGN_DIALOG);
                break;
            case 6:
                // The stored SEX value picks the uid: "1" uses getUid_1, "2" uses getUid_2. An
                // empty or missing value returns, and any other value falls through to break, so
                // neither starts an activity.
                String sex6 = BooMojiApplication.getLocalData().getString(Constant.SEX);
                if (sex6 == null || "".equals(sex6)) {
                    return;
                }
                if (sex6.equals("1")) {
                    Intent it6 = new Intent(activity, CharacterNewActivity.class);
                    it6.putExtra("com.telmetia.boomoji.character.UID", dataBean.getEvent_info().get(0).getUid_1());
                    it6.putExtra("com.telmetia.boomoji.character.SHOW_FASHION", true);
                    it6.putExtra("com.telmetia.boomoji.character.FROM_TYPE", TYPE_ONE);
                    activity.startActivityForResult(it6, DESIGN_DIALOG);
                }
                if (sex6.equals("2")) {
                    Intent it6 = new Intent(activity, CharacterNewActivity.class);
                    it6.putExtra("com.telmetia.boomoji.character.UID", dataBean.getEvent_info().get(0).getUid_2());
                    it6.putExtra("com.telmetia.boomoji.character.SHOW_FASHION", true);
                    it6.putExtra("com.telmetia.boomoji.character.FROM_TYPE", TYPE_ONE);
                    activity.startActivityForResult(it6, DESIGN_DIALOG);
                }
                break;
            case 7:
                String sex = BooMojiApplication.getLocalData().getString(Constant.SEX);
                if (sex == null || "".equals(sex)) {
                    return;
                }
                if (sex.equals("1")) {
                    Intent it7 = new Intent(activity, CharacterNewActivity.class);
                    it7.putExtra("com.telmetia.boomoji.character.UID", dataBean.getEvent_info().get(0).getUid_1());
                    it7.putExtra("com.telmetia.boomoji.character.SHOW_FASHION", true);
                    it7.putExtra("com.telmetia.boomoji.character.FROM_TYPE", TYPE_TWO);
                    activity.startActivityForResult(it7, DESIGN_DIALOG);
                }
                if (sex.equals("2")) {
                    Intent it7 = new Intent(activity, CharacterNewActivity.class);
                    it7.putExtra("com.telmetia.boomoji.character.UID", dataBean.getEvent_info().get(0).getUid_2());
                    it7.putExtra("com.telmetia.boomoji.character.SHOW_FASHION", true);
                    it7.putExtra("com.telmetia.boomoji.character.FROM_TYPE", TYPE_TWO);
                    activity.startActivityForResult(it7, DESIGN_DIALOG);
                }
                break;
            case 8:
                activity.startActivityForResult(new Intent(activity, ProfileActivity.class), DESIGN_DIALOG);
                break;
            case 9:
                Intent PhotoBoothtent = new Intent(activity, PhotoBoothActivity.class);
                PhotoBoothtent.putExtra("photoboothtype", "1");
                activity.startActivityForResult(PhotoBoothtent, DESIGN_DIALOG);
                break;
            case 10:
                // Only the camera type is handed on; the launch itself may wait for permission
                // grants.
                ToArCamera(activity,dataBean.getEvent_info().get(0).getCamera_type());
                break;
            case 15:
                //以下代码块打开外部浏览器
                Intent intent15 = new Intent();
                intent15.setAction(Intent.ACTION_VIEW);
                intent15.setData(Uri.parse(dataBean.getEvent_info().get(0).getUrl()));
                // Uses startActivityForResult rather than startActivity, so the browser launch
                // also reports back under DESIGN_DIALOG.
                activity.startActivityForResult(intent15, DESIGN_DIALOG);
                break;
        }
    }

    private void ToArCamera(Activity activity, int camera) {
        mCameraType = camera;
        requireCamMirPermission(activity);
    }

    /*
* camera permission
* */
    public void requireCamMirPermission(Activity activity) {
        // Camera is checked first and audio second, so a missing camera permission is requested
        // before audio is looked at.
        if (EasyPermissions.hasPermissions(activity, camPermissions)) {
            //permission granted
            checkMirPermission(activity);
        } else {
            // Only the request is made here; nothing in this class continues the chain once the
            // permission is granted.
            PermissionBaseUtil.getInstance().getPermission(activity, Manifest.permission.CAMERA, true);
        }
    }

    private void checkMirPermission(Activity activity) {
        if (EasyPermissions.hasPermissions(activity, mirPermissions)) {
            toArCamera(activity);
        } else {
            PermissionBaseUtil.getInstance().getPermission(activity, Manifest.permission.RECORD_AUDIO, true);
        }
    }

    /**
     * Maps the stored type to the extra: 1 gives totype 0, and any other value, including the
     * default 0, gives totype 1.
     */
    public void toArCamera(Activity activity) {
        Intent intent = new Intent(activity, ArCameraActivity.class);
        intent.putExtra(Constant.LENSTYPE, "singlelens");
        if (mCameraType == 1) {
            intent.putExtra("totype", 0);
        } else {
            intent.putExtra("totype", 1);
        }
        activity.startActivityForResult(intent, DESIGN_DIALOG);
        // Must follow the start call so that the slide animations apply to this transition.
        activity.overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.slide_out_from_top);
    }
}
