/*
 * Launches the app's screens. Each method builds an explicit Intent for one target activity,
 * attaches the extras that screen reads, and starts it, some for a result; most also set an enter
 * and exit animation. Many methods cast the passed Context to Activity for
 * overridePendingTransition or startActivityForResult, so callers must pass an Activity there. The
 * animation call follows the start call directly because Android applies it only to the transition
 * just requested. Extra keys are string literals or the constants declared here and must match
 * what each target reads.
 */
package com.telmetia.boomoji.Friends.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.alibaba.fastjson.JSON;
import com.telmetia.boomoji.FaceCame.SuperCamActivity;
import com.telmetia.boomoji.Friends.FriendsAllActivity;
import com.telmetia.boomoji.Friends.addfriends.AddFriendsActivity;
import com.telmetia.boomoji.Friends.anony.AnonymousContactsActivity;
import com.telmetia.boomoji.Friends.bump.BoomojiBumpActivity;
import com.telmetia.boomoji.Friends.bump.BumpSucessActivity;
import com.telmetia.boomoji.Friends.contacts.ContactsActivity;
import com.telmetia.boomoji.Friends.delete.DeleteFriendActivity;
import com.telmetia.boomoji.Friends.friendhome.FriendsHomeActivity;
import com.telmetia.boomoji.Friends.mobile.BoomojiOpenContactsActivity;
import com.telmetia.boomoji.Friends.newfriend.NewFriendsActivity;
import com.telmetia.boomoji.Friends.service.model.EaseUser;
import com.telmetia.boomoji.R;
import com.telmetia.boomoji.greeting.play.GreetingPlayActivity;
import com.telmetia.boomoji.home.GenderActivity;
import com.telmetia.boomoji.me.ProfileShowActivity;
import com.telmetia.boomoji.me.setting.code.BooCodeActivity;
import com.telmetia.boomoji.me.setting.code.QrCodeActivity;
import com.telmetia.boomoji.me.setting.code.album.BooAlbumActivity;
import com.telmetia.boomoji.share.FaceCamShareActivity;
import com.telmetia.boomoji.subscription.SubscriptionCActivity;
import com.telmetia.boomoji.subscription.guide.SubGuideActivity;

public class PageJumpUtil {
    public static int CLICK_TIME = 1500;
    public static long mLastClickTime;

    /**
     * 进入当前APP应用切换到手机系统设置的权限管理
     */
    public static void jumpAppDetailSetting(Context context) {
        // The action string is the system one for an app's details page, and the "package:" URI
        // selects this app by package name. context must be an Activity because of the cast, and
        // the result returns to its onActivityResult with request code 0x190.
        Intent localIntent = new Intent();
        localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        localIntent.setData(Uri.parse("package:" + context.getPackageName()));
        ((Activity) context).startActivityForResult(localIntent, 0x190);
    }

    /**
     * Extra key under which the profile screen receives openType as text.
     */
    public static final String OPEN_TYPE_PROFILSHOW = "open_profile_show";

    /**
     * Passes identity and counters to ProfileShowActivity; openType is sent as its toString()
     * text, so a null openType throws before anything starts.
     */
    public static void jumpProfileShowActivity(Context context, String boo_id, String userName, String
            nick_name, int source_type, int msg_count, int booFriend, OpenType openType) {
        Intent intent = new Intent(context, ProfileShowActivity.class);
        intent.putExtra("booid", boo_id);
        intent.putExtra("username", userName);
        intent.putExtra("nickname", nick_name);
        intent.putExtra("type", source_type);
        intent.putExtra("messageCount", msg_count);
        intent.putExtra("isBoo", booFriend);
        intent.putExtra(OPEN_TYPE_PROFILSHOW, openType.toString());
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
    }

    /**
     * Extra key shared by the greeting play and friends-home launches for their open-type string.
     */
    public static final String OPEN_TYPE_FRIEND_INFO = "friend_show_name";

    /**
     * Slides the greeting player up from the bottom instead of using the side slide most screens
     * here use.
     */
    public static void jumpGreetingPlayActivity(Context context, String openType) {
        Intent intent = new Intent(context, GreetingPlayActivity.class);
        intent.putExtra(OPEN_TYPE_FRIEND_INFO, openType);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.slide_out_from_top);
    }

    public static final String OPEN_FRIEND_HOME = "friend_show_visit";

    /**
     * Starts FriendsHomeActivity and passes openType under OPEN_TYPE_FRIEND_INFO.
     */
    public static void jumpGreetingShowActivity(Context context, String openType) {
        Intent intent = new Intent(context, FriendsHomeActivity.class);
        intent.putExtra(OPEN_TYPE_FRIEND_INFO, openType);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
    }
    //邀请朋友
    public static void jumpAddFriendActivity(Context context) {
        Intent intent = new Intent(context, AddFriendsActivity.class);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
    }
    //打开手机通讯录，匹配通讯录里的
    public static void jumpOpenContactActivity(Context context) {
        Intent intent = new Intent(context, BoomojiOpenContactsActivity.class);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
    }

    public static void jumpLoveLetter(Context context) {
        Intent intent = new Intent(context, AnonymousContactsActivity.class);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
    }

    public static void jumpFriends(Context context) {
        Intent intent = new Intent(context, ContactsActivity.class);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
    }



    public static void jumpBumpActivity(Context context) {
        Intent intent = new Intent(context, BoomojiBumpActivity.class);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
    }


    /**
     * Opens BooCodeActivity with the side slide; jumpBooCodeActivity below opens the same screen
     * with FLAG_ACTIVITY_CLEAR_TOP, no animation and no Activity cast.
     */
    public static void jumpBoocodeActivity(Context context) {
        Intent intent = new Intent(context, BooCodeActivity.class);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
    }


    public static void jumpBumpSucessActivity(Context context) {
        Intent intent = new Intent(context,BumpSucessActivity.class);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
    }

    public static void jumpFriendsAllActivity(Context context) {
        Intent intent = new Intent(context,FriendsAllActivity.class);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
    }


    public static void jumpBooCodeActivity(Context context) {
        Intent intent = new Intent(context, BooCodeActivity.class);
        // setFlags replaces any other flags with CLEAR_TOP: if a BooCodeActivity is already in the
        // task, the activities above it are closed instead of the screen being pushed on top of
        // them.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }
    /**
     * Takes an Activity directly, so no cast is needed; same CLEAR_TOP behavior for
     * QrCodeActivity.
     */
    public static void jumpQrCodeActivity(Activity context) {
        Intent intent = new Intent(context, QrCodeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }
    /**
     * Starts with the default system transition.
     */
    public static void jumpBooAlbumActivity(Activity context) {
        Intent intent = new Intent(context, BooAlbumActivity.class);
        context.startActivity(intent);
    }

    public static void jumpNewFriendsActivity(Context context) {
        Intent intent = new Intent(context, NewFriendsActivity.class);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
    }


    /**
     * Sends the user as a fastjson string under "user", which the receiving screen has to parse
     * back. It starts for a result with request code 1001, so the caller's onActivityResult sees
     * the outcome, and uses alpha_normal as the exit animation.
     */
    public static void jumpUserProfileMoreActivity(Context context, EaseUser user) {
        Intent intent = new Intent(context, DeleteFriendActivity.class);
        intent.putExtra("user", JSON.toJSONString(user));
        ((Activity) context).startActivityForResult(intent, 1001);
        ((Activity) context).overridePendingTransition(R.anim.slide_in_from_right, R.anim.alpha_normal);
    }

    /**
     * The subscription entry points all put the caller's origin string under "from"; this one
     * starts for a result under the caller's reqCode.
     */
    public static void jumpSubscription(int reqCode, Activity context, String from) {
        Intent intent = new Intent(context, SubscriptionCActivity.class);
        intent.putExtra("from", from);
        context.startActivityForResult(intent, reqCode);
        // Exit animation 0 gives the current screen no exit animation while the new one slides up.
        context.overridePendingTransition(R.anim.slide_in_from_bottom, 0);
    }

    public static void jumpSubscription(Activity context, String from) {
        Intent intent = new Intent(context, SubscriptionCActivity.class);
        intent.putExtra("from", from);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.slide_in_from_bottom, 0);
    }

    /**
     * A from value of "splash" slides in from the right instead of from the bottom; the comparison
     * cannot throw on null because the literal is the receiver.
     */
    public static void jumpSubscription(Activity context, String from, Class<?> cls) {
        Intent intent = new Intent(context, SubscriptionCActivity.class);
        intent.putExtra("from", from);
        context.startActivity(intent);
        if ("splash".equals(from))
            context.overridePendingTransition(R.anim.slide_in_from_right, 0);
        else
            context.overridePendingTransition(R.anim.slide_in_from_bottom, 0);
    }

    /**
     * Same behavior as the reqCode overload of jumpSubscription.
     */
    public static void jumpSubscriptionForResult(int reqCode, Activity context, String from, Class<?> cls) {
        Intent intent = new Intent(context, SubscriptionCActivity.class);
        intent.putExtra("from", from);
        context.startActivityForResult(intent, reqCode);
        context.overridePendingTransition(R.anim.slide_in_from_bottom, 0);
    }

    /**
     * Opens the subscription guide with the same "from" extra and bottom slide.
     */
    public static void jumpSubGuide(Activity context, String from) {
        Intent intent = new Intent(context, SubGuideActivity.class);
        intent.putExtra("from", from);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.slide_in_from_bottom, 0);
    }

    /**
     * Passes the media file path, share type and filter name to FaceCamShareActivity with the
     * default transition.
     */
    public static void jumpFaceCamShare(Activity context, String filePath, String filterName, int shareType) {
        Intent intent = new Intent(context, FaceCamShareActivity.class);
        intent.putExtra("file_path", filePath);
        intent.putExtra("share_type", shareType);
        intent.putExtra("filter_name", filterName);
        context.startActivity(intent);
    }

    /**
     * Sends the same three extras to whatever activity class is given, which must read the same
     * keys.
     */
    public static void jumpFaceCamShare(Activity context, String filePath, String filterName, int shareType, Class cls) {
        Intent intent = new Intent(context, cls);
        intent.putExtra("file_path", filePath);
        intent.putExtra("share_type", shareType);
        intent.putExtra("filter_name", filterName);
        context.startActivity(intent);
    }


    public static void jumpGender(Activity context) {
        Intent intent = new Intent(context, GenderActivity.class);
        context.startActivity(intent);
    }

    /**
     * The camera screen slides up from the bottom with no exit animation.
     */
    public static void jumpSuperCam(Activity context) {
        Intent intent = new Intent(context, SuperCamActivity.class);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.slide_in_from_bottom, 0);
    }


}
