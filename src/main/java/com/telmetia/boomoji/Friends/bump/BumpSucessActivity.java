/*
 * Shows the result screen after a bump match. It reads a JSON friend record from the launching
 * intent and shows both avatars. When a record is present, it also sends a friend request through
 * the presenter, plays the ribbon, vibrates and slides the two avatars in from opposite sides.
 * When showAddFriendSucess is called, the first data entry is saved locally as a contact, its
 * invite-message row is marked added, and a sticky FriendListDoneEvent is posted. The screen
 * closes with RESULT_OK from the button, or on resume after onStop saw the app leave the
 * foreground.
 */
package com.telmetia.boomoji.Friends.bump;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.telmetia.boomoji.Friends.LOGUtils;
import com.telmetia.boomoji.Friends.db.BoomDBManager;
import com.telmetia.boomoji.Friends.event.FriendListDoneEvent;
import com.telmetia.boomoji.Friends.schooltool.data.SchoolFriendInfo;
import com.telmetia.boomoji.Friends.service.model.EaseUser;
import com.telmetia.boomoji.Friends.service.model.Follow;
import com.telmetia.boomoji.Friends.service.model.InviteMessage;
import com.telmetia.boomoji.Friends.util.GlideCircleTransform;
import com.telmetia.boomoji.R;
import com.telmetia.boomoji.activity.BaseActivityLogin;
import com.telmetia.boomoji.app.BooMojiApplication;
import com.telmetia.boomoji.config.Constant;
import com.telmetia.boomoji.user.usermodel.BaseModel;
import com.telmetia.boomoji.user.utils.PreferenceManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.drawee.view.SimpleDraweeView;
import com.orhanobut.logger.Logger;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the view side of BoomojiBumpContract: the presenter built in initView is handed this
 * activity, and showAddFriendSucess is the callback that triggers the local save.
 */
public class BumpSucessActivity extends BaseActivityLogin implements BoomojiBumpContract.View {


    @BindView(R.id.guideline7)
    Guideline guideline7;
    @BindView(R.id.guideline6)
    Guideline guideline6;
    @BindView(R.id.iv_my_icon)
    ImageView ivMyIcon;
    @BindView(R.id.iv_friend_icon)
    ImageView ivFriendIcon;
    @BindView(R.id.iv_content)
    ConstraintLayout ivContent;
    @BindView(R.id.image_guide_friend)
    SimpleDraweeView image_guide_friend;
    @BindView(R.id.tv_bump_ok)
    ImageView tvBumpOk;
    @BindView(R.id.lav_ribbon)
    LottieAnimationView lavRibbon;
    /**
     * Set by onStop only when the app has left the foreground; onResume reads and clears it to
     * close this screen.
     */
    private boolean isActived = false;

    /**
     * Parsed friend record; it stays null when the intent extra is missing or empty, which makes
     * showAddFriendSucess do nothing.
     */
    private SchoolFriendInfo userInfo;

    private BoomojiBumpPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_bump_sucess);
        // initView must run after setContentView, because ButterKnife.bind looks up views in the
        // inflated layout.
        initView();
    }

    private void initView() {
        // Until this runs, every @BindView field is null and the tv_bump_ok click is not wired.
        ButterKnife.bind(this);
        // Alpha 0 makes the status bar colour fully transparent.
        showStatusBar(Color.argb(0, 0, 0, 0));
        setSwipeBackEnable(false);
        // The presenter must exist before initData, which calls addBoomojiFriend on it.
        mPresenter = new BoomojiBumpPresenter(this);
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        // The extra holds the friend record as a JSON string under the BOOMOJI_BUMP key.
        String str = intent.getStringExtra(BoomojiBumpActivity.BOOMOJI_BUMP);

        // With no record, both slots show the user's own avatar and the method returns early. No
        // request is sent, no animation runs, and userInfo stays null.
        if (str == null || str.equals("")) {
            String avtar = BooMojiApplication.getLocalData().getString(Constant.USERAVART);
            setUserAvatar(BooMojiApplication.getAppContext() ,avtar, ivMyIcon);
            setUserAvatar(BooMojiApplication.getAppContext() ,avtar, ivFriendIcon);
            return;
        } else {

            userInfo = BaseModel.getGson().fromJson(str.toString(), SchoolFriendInfo.class);
            String my_avtar = BooMojiApplication.getLocalData().getString(Constant.USERAVART);
            setUserAvatar(BooMojiApplication.getAppContext() ,my_avtar, ivMyIcon);

            // Prefers the first entry's moji icon and falls back to its avatar. For example, a
            // moji whose icon is "" uses the avatar, since TextUtils.isEmpty treats it as missing.
            // Only index 0 is read, so getData needs at least one entry.
            String frinedAvtar = userInfo.getData().get(0).getMoji() != null && userInfo.getData().get(0).getMoji().getIcon() != null && !TextUtils.isEmpty(userInfo.getData().get(0).getMoji().getIcon()) ? userInfo.getData().get(0).getMoji().getIcon() : userInfo.getData().get(0).getAvatar();

            setUserAvatar(this, frinedAvtar, ivFriendIcon);


            if (userInfo != null) {
                loadInviteFriend(image_guide_friend);
                String my_name = PreferenceManager.getInstance().getRegisterUsername();
                String remarknickname = PreferenceManager.getInstance().getRegisterNickname();
                // The greeting and the request name both use the registered username, replaced by
                // the registered nickname when that is non-empty.
                String hello_msg = getResources().getString(R.string.s_var_add_hello_msg, my_name);
                if (remarknickname != null && remarknickname.length() > 0) {
                    hello_msg = getResources().getString(R.string.s_var_add_hello_msg, remarknickname);
                }
                Follow follow = new Follow();
                follow.setUsername(userInfo.getData().get(0).getUsername());
                follow.setMsg(hello_msg);
                follow.setBooid(userInfo.getData().get(0).getBooid());    // 对方的booid
                follow.setRequestName(my_name);
                if (remarknickname != null && remarknickname.length() > 0) {
                    follow.setRequestName(remarknickname);
                }
                // The request carries the other user's username and booid together with the
                // greeting and the sender name.
                mPresenter.addBoomojiFriend(follow, userInfo);
                lavRibbon.setVisibility(View.VISIBLE);
                TipHelper.Vibrate(this, 300);
                lavRibbon.playAnimation();
                lavRibbon.setRepeatCount(100000);
                // The two slide-ins run at the same time, one per avatar.
                showViewUp();
                showViewUpDown();

            }
        }
    }

    /**
     * Slides the friend avatar in from 1500 px to the right. In the set, objectAnimator3 waits for
     * both objectAnimator2 and objectAnimator1 to end, because each after() refers back to the
     * play() animator. setDuration(700) on the set replaces every child's own duration.
     */
    private void showViewUp() {

        ivFriendIcon.setVisibility(View.VISIBLE);
        ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(ivFriendIcon, "translationX", 1500, 0);
        objectAnimator1.setDuration(500);
        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(ivFriendIcon, "translationX", 0, 50);
        objectAnimator2.setDuration(50);
        objectAnimator2.setRepeatCount(1);
        objectAnimator2.start();

        ObjectAnimator objectAnimator3 = ObjectAnimator.ofFloat(ivFriendIcon, "translationX", -50, 0);
        objectAnimator1.setDuration(10);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(objectAnimator3).after(objectAnimator2).after(objectAnimator1);
        animatorSet.setDuration(700);
        animatorSet.start();
    }


    /**
     * Mirrors showViewUp for the user's own avatar: it enters from 1500 px to the left and jolts
     * 50 px further left before settling at 0.
     */
    private void showViewUpDown() {
        ivMyIcon.setVisibility(View.VISIBLE);
        ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(ivMyIcon, "translationX", -1500, 0);
        objectAnimator1.setDuration(500);
        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(ivMyIcon, "translationX", 0, -50);
        objectAnimator2.setDuration(50);
        objectAnimator2.setRepeatCount(1);

        ObjectAnimator objectAnimator3 = ObjectAnimator.ofFloat(ivMyIcon, "translationX", -50, 0);
        objectAnimator1.setDuration(10);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(objectAnimator3).after(objectAnimator2).after(objectAnimator1);
        animatorSet.setDuration(700);
        animatorSet.start();
    }

    /**
     * Returns RESULT_OK to the launching activity.
     */
    @OnClick(R.id.tv_bump_ok)
    public void onClick() {
        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * Finishes without calling setResult, unlike the button and the resume path.
     */
    @Override
    public void onBackPressed() {
       finish();
    }

    /**
     * Makes the view visible, then loads avtar as a circle drawn through GlideCircleTransform with
     * the white colour. The default avatar is shown for a null or empty URL, while loading, on a
     * load error, or if building the request throws.
     */
    private void setUserAvatar(Context context,String avtar, ImageView tvAvatar) {

        tvAvatar.setVisibility(View.VISIBLE);
        Integer resouceId = R.drawable.boomoji_me_avatar;
        if (tvAvatar == null || avtar == null || avtar.equals("")) {
            Glide.with(context).load(resouceId).into(tvAvatar);
            return;
        }
        try {
            // DiskCacheStrategy.ALL caches both the downloaded data and the transformed result, so
            // later loads of the same URL can skip the network.
            Glide.with(context).load(avtar).apply(new RequestOptions()
                    .transform(new GlideCircleTransform(context, 1, context.getResources().getColor(R.color.white)))
                    .error(R.drawable.boomoji_me_avatar)
                    .placeholder(R.drawable.boomoji_me_avatar)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
            ).into(tvAvatar);
        } catch (Exception e) {
            // This catch only sees exceptions thrown while the request is built. Load failures
            // reach the error drawable instead.
            Glide.with(context).load(resouceId).into(tvAvatar);
        }
    }


    @Override
    public void showBoomojiUser(SchoolFriendInfo friendInfo) {

    }

    private void loadInviteFriend(SimpleDraweeView imageView) {
    }

    @Override
    public void showBoomojiUserError(Throwable throwable) {

    }

    @Override
    public void showAddFriendSucess() {
        // The guards make a screen opened without a record skip the save. Only the first entry is
        // passed on.
        if (userInfo != null && userInfo.getData() != null && userInfo.getData().get(0) != null) {
            runAcceptIm(userInfo.getData().get(0));
        }
    }

    @Override
    public void showAddFriendError(Throwable throwable) {

    }

    /**
     * Builds a friend EaseUser from the entry and saves it with saveContact. It then updates that
     * booid's invite-message row and posts a sticky event, which a subscriber registering later
     * still receives.
     */
    private void runAcceptIm(final SchoolFriendInfo.DataBean myMessage) {
        String booname;
        String remarkName = myMessage.getRemarkName();
        String nickname = myMessage.getNickname();
        String username = myMessage.getUsername();
        // Display name falls back in order: remarkName, nickname, username, then "". For example,
        // remarkName "" with nickname "n1" gives "n1".
        if (remarkName != null && !remarkName.equals("")) {
            booname = remarkName;
        } else if (nickname != null && !nickname.equals("")) {
            booname = nickname;
        } else if (username != null && !username.equals("")) {
            booname = username;
        } else {
            booname = "";
        }

        // Looked up only to tell whether the contact already exists; isJsonChange is set to 1 only
        // when none is stored.
        EaseUser userinfo = BoomDBManager.getInstance(BooMojiApplication.mContext).getUserInfo(myMessage.getBooid());
        LOGUtils.LOGE("handleAcceptFriend ......addWhoInvitedMe follow data= runAcceptIm");
        EaseUser user = new EaseUser(myMessage.getUsername());
        user.setNickname(myMessage.getNickname());
        user.setBooid(myMessage.getBooid());
        user.setAvatar(myMessage.getAvatar());
        user.setUsername(myMessage.getUsername());
        user.setHaveMsg(1);
        user.setIs_boo(1);
        user.setBooname(booname);
        user.setRemarkName(myMessage.getRemarkName());
        user.setReMsgNumber(0);
        user.setUserType(1);
        user.setIsFriend(1);
        user.setIs_new_friend(0);
        if (userinfo == null) {
            user.setIsJsonChange(1);
        }
        // Both timestamps are stored as millisecond strings.
        user.setLast_msg_time(System.currentTimeMillis() + "");
        user.setIs_boomoji_greating_lasttime(System.currentTimeMillis() + "");
        user.setInMyContacts(true);
        user.setBeInContacts(true);
        user.setSchoolId(myMessage.getNewSchooleId());
        user.setNewSchoolGrandYear(myMessage.getNewSchoolGrandYear());
        user.setSex(myMessage.getSex());
        user.setSchoolName(myMessage.getNewSchoolName());

        user.setSignature(myMessage.getBio());
        // myMessage.getMoji() and getBj_streaks() are dereferenced without checks, so the entry
        // must carry both.
        user.getMoji().setChat_standard_url(myMessage.getMoji().getChat_standard_url());
        user.getMoji().setIcon(myMessage.getMoji().getIcon());
        user.getMoji().setMe_active_url(myMessage.getMoji().getMe_active_url());
        user.getMoji().setMe_bigstandard_url(myMessage.getMoji().getMe_bigstandard_url());
        user.getMoji().setMe_standard_url(myMessage.getMoji().getMe_standard_url());
        user.getMoji().setSelfie(myMessage.getMoji().getSelfie());
        user.getMoji().setAvatar_3d_base64(myMessage.getMoji().getAvatar_3d_base64());
        user.getBjStreaksBean().setHome(myMessage.getBj_streaks().getHome());
        user.getBjStreaksBean().setGreeting(myMessage.getBj_streaks().getGreeting());
        LOGUtils.LOGE("handleAcceptFriend ......addWhoInvitedMe follow data= runAcceptIm" + myMessage.getUsername());
        Logger.d("开始开始保存accpet 数据,booid=" + myMessage.getBooid() + ":name=" + myMessage.getUsername());
        BoomDBManager.getInstance(BooMojiApplication.mContext).saveContact(user);
        Logger.d("结束保存accpet 数据,booid=" + myMessage.getBooid() + ":name=" + myMessage.getUsername());
        ContentValues dataValues = new ContentValues();
        // Keys are column names for updateMessageBooid, and booleans are stored as 1 or 0.
        dataValues.put("inMyContacts", myMessage.isInMyContacts() ? 1 : 0);
        dataValues.put("beInContacts", myMessage.isBeInContacts() ? 1 : 0);
        dataValues.put("msg_time", "1000");
        dataValues.put("isPushed", 1);
        dataValues.put("delete_time", System.currentTimeMillis());
        // This stores the enum's ordinal, so reordering InviteMesageStatus changes what existing
        // rows mean.
        dataValues.put("status", InviteMessage.InviteMesageStatus.ADDED.ordinal());
        BoomDBManager.getInstance(BooMojiApplication.mContext).updateMessageBooid(myMessage.getBooid(), dataValues);

        // The event is sticky, so a friend list opened after this screen still gets it.
        EventBus.getDefault().postSticky(new FriendListDoneEvent(true, 0));

    }

    /**
     * Flags the screen only when no foreground process of this package remains, as after pressing
     * Home. Another activity of this app covering the screen does not flag it.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (!isAppOnForeground()) { //is background
            isActived = true;
            LOGUtils.LOGE("isActived==onStop=" + isActived);

        }
    }

    /**
     * The flag is cleared before finishing, so one trip to the background closes the screen once.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (isActived) {
            isActived = false;
            setResult(RESULT_OK);
            finish();
        }
    }


    /**
     * Looks for a running process whose name equals this package and whose importance is
     * IMPORTANCE_FOREGROUND. A null process list counts as background.
     */
    @Override
    public boolean isAppOnForeground() {
        ActivityManager activityManager = (ActivityManager)
                getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = getApplicationContext().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcesses =
                activityManager.getRunningAppProcesses();
        if (appProcesses == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(packageName) &&
                    appProcess.importance ==
                            ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

}
