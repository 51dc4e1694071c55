/*
 * State is filled in piece by piece. onCreate parses the bean and starts independent loads, and
 * each answer sets its own field (user, showRes, greetingJson) or its own views. Click handlers
 * test those fields for null, so taps made before an answer do nothing. The add button stays
 * disabled until refreshUI has decided between sending and accepting. onDestroy clears the
 * presenter, the bindings and the Rx subscriptions so that late answers no longer touch the
 * screen.
 */
package com.telmetia.boomoji.Friends.friendhome;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.telmetia.boomoji.Friends.db.BoomDBManager;
import com.telmetia.boomoji.Friends.friendhome.widget.StrokeTextView;
import com.telmetia.boomoji.Friends.schooltool.data.SchoolFriendInfo;
import com.telmetia.boomoji.Friends.service.FriendService;
import com.telmetia.boomoji.Friends.service.model.EaseUser;
import com.telmetia.boomoji.Friends.service.model.Follow;
import com.telmetia.boomoji.Friends.service.model.FriendsSchoolBean;
import com.telmetia.boomoji.Friends.service.model.InviteMessage;
import com.telmetia.boomoji.Friends.service.request.UserinfoReq;
import com.telmetia.boomoji.Friends.service.response.ShowRes;
import com.telmetia.boomoji.Friends.util.OpenType;
import com.telmetia.boomoji.Friends.util.PageJumpUtil;
import com.telmetia.boomoji.Profile.doublestickers.DoubleStickersActivity;
import com.telmetia.boomoji.R;
import com.telmetia.boomoji.activity.BaseActivityLogin;
import com.telmetia.boomoji.app.BooMojiApplication;
import com.telmetia.boomoji.config.Constant;
import com.telmetia.boomoji.discover.photobooth.PhotoBoothActivity;
import com.telmetia.boomoji.discover.photobooth.service.PhototBoothDelegate;
import com.telmetia.boomoji.discover.vrfilm.VrFilmActivity;
import com.telmetia.boomoji.greeting.menu.GreetingMenuFragment;
import com.telmetia.boomoji.greeting.widget.GreetingSendAnimView;
import com.telmetia.boomoji.home.model.HomeGreeting;
import com.telmetia.boomoji.home.model.UnityRequestData;
import com.telmetia.boomoji.home.visitors.RecentVisitorsActivity;
import com.telmetia.boomoji.home.visitors.api.VisitorsManager;
import com.telmetia.boomoji.home.visitors.api.VisitorsPressenter;
import com.telmetia.boomoji.home.visitors.model.VisitorsListModel;
import com.telmetia.boomoji.home.visitors.model.VisitorsModel;
import com.telmetia.boomoji.manager.UserInfoManager;
import com.telmetia.boomoji.unity.MyUnityPlayer;
import com.telmetia.boomoji.unity.unityclass;
import com.telmetia.boomoji.unity.unitysticker;
import com.telmetia.boomoji.user.utils.BooException;
import com.telmetia.boomoji.user.utils.PreferenceManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * A friend's home: the user named in the FRIEND_INFO extra (a FriendHomeBean as JSON), loaded and
 * answered through FriendHomePresenter. A friend (in the signed-in user's contacts) shows the friend
 * bar and the friend's greetings; anyone else shows the add-friend bar, which accepts the request
 * that user sent (the signed-in user is in their contacts) or sends one with the typed message.
 * Opening it records a visit to that home and shows its visits (VisitorsPressenter). Its buttons open
 * the friend's profile, more (DeleteFriendActivity), the double stickers, photo booth and films with
 * the friend as ProfileShowActivity opens them (lenses: the friend's profile, where ProfileShowActivity
 * shows them), the home's visitors, and send the greeting menu (GreetingMenuFragment) for the
 * friend; replay plays the friend's downloaded greetings in the shared Unity player.
 */
public class FriendsHomeActivity extends BaseActivityLogin implements FriendHomeContract.View, VisitorsManager.View {

    /** The extra holding the FriendHomeBean; the same key as PageJumpUtil.OPEN_TYPE_FRIEND_INFO. */
    public static final String FRIEND_INFO = "friend_show_name";

    RelativeLayout rlFriendsHomeUnityViews;
    RelativeLayout rl_loading_view;
    Guideline centerVerticalGl;
    AppCompatImageView greetingBackAciv;
    AppCompatImageView greetingProfileAciv;
    AppCompatTextView greetingNewVisitorActv;
    RecyclerView greetingMoreRv;
    AppCompatTextView greetingTotalVisitor;
    AppCompatImageView greetingBoothAciv;
    AppCompatImageView greetingLensesAciv;
    AppCompatImageView greetingTheaterAciv;
    AppCompatImageView greetingStickerAciv;
    FrameLayout greetingBottomMenuFl;
    AppCompatImageView greetingReplayAciv;
    AppCompatTextView greeting_message_send;
    AppCompatTextView greetingAddFriendActv;
    AppCompatTextView greeting_title;
    LinearLayout greeting_send;
    RelativeLayout rel_no_boomoji;
    ConstraintLayout greeting_show;
    EditText edit_hint_add_friend;
    StrokeTextView text_home_count;
    StrokeTextView text_greeting_count;
    RelativeLayout rel_friend;
    TextView boochat_count;
    AppCompatImageView imageFriendHomeMore;
    GreetingSendAnimView greetingSendAnimGsav;

    /**
     * Released in onDestroy.
     */
    private Unbinder unbinder;
    /**
     * Never null once onCreate has passed its check, since a null bean closes the screen first.
     */
    private FriendHomeBean friend;
    /**
     * Null when onCreate returned early, which is why onDestroy checks it.
     */
    private FriendHomePresenter presenter;
    /** The friend as last loaded; null until the first load answers. */
    private EaseUser user;
    /** The friend's profile (friend/userinfo) the double stickers are given; null until it answers. */
    private ShowRes showRes;
    /** The friend's downloaded greetings as Unity takes them (SetUnityFriendGreetJson); null until they come. */
    private String greetingJson;
    /**
     * Its answers come back through showAccessData, showVisitorsData and showError.
     */
    private VisitorsPressenter visitorsPressenter;
    /** True while the friend's avatar json for the booth is coming down. */
    private boolean boothLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showStatusBar(Color.argb(0, 0, 0, 0));
        setContentView(R.layout.activity_friends_home);
        unbinder = ButterKnife.bind(this);
        // A missing bean ends the screen before any load starts. onDestroy still runs and copes
        // with the null presenter.
        friend = JSON.parseObject(getIntent().getStringExtra(FRIEND_INFO), FriendHomeBean.class);
        if (friend == null) {
            finish();
            return;
        }
        greeting_title.setText(friend.getUsername());
        boochat_count.setText(String.valueOf(friend.getMessageCount()));
        // Until the user is loaded it is not known whether to send or to accept.
        greetingAddFriendActv.setEnabled(false);
        presenter = new FriendHomePresenter(this);
        // Must be paired with unregisterEventBus in onDestroy.
        presenter.registerEventBus();
        // Stays up until showBoomojiUser or showBoomojiUserError hides it.
        rl_loading_view.setVisibility(View.VISIBLE);
        // The loads by booid and by username run at the same time and may answer in any order;
        // each callback only changes its own views and fields.
        presenter.getBoomojiUserInfo(friend.getBooid(), false);
        presenter.getBoomojiUserName(friend.getUsername(), false);
        loadProfile();
        // The visit is recorded, then the home's visits are shown (as HomeUnityFragment does for
        // one's own home).
        greetingTotalVisitor.setText(getString(R.string.s_var_total_visit, "0"));
        visitorsPressenter = new VisitorsPressenter(this);
        visitorsPressenter.access(friend.getBooid());
    }

    /** The friend's profile as ProfileShowActivity loads it for the double stickers. */
    private void loadProfile() {
        UserinfoReq req = new UserinfoReq();
        req.setBooid(friend.getBooid());
        // The subscription is added to compositeDisposable, so clearing it in onDestroy drops an
        // answer that arrives later.
        compositeDisposable.add(new FriendService().getFriendApi().getUserInfoByBooId(req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    // Only code 200 stores the profile. Other codes and errors, which are ignored
                    // silently, leave showRes null, and the sticker button then does nothing.
                    if (res.getCode() == 200) {
                        showRes = res;
                    }
                }, new BooException() {
                    @Override
                    protected void handleException(Throwable e) {
                    }
                }));
    }

    @Override
    public void showAccessData(VisitorsModel visitorsModel) {
        // An answer arriving after the screen closed touches no views.
        if (isDestroyed()) {
            return;
        }
        // The list is requested only from inside the access answer, so it never starts before the
        // visit call has answered; 3 is passed as given.
        visitorsPressenter.getVisitorsList(friend.getBooid(), 3);
    }

    @Override
    public void showVisitorsData(VisitorsListModel visitorsListModel) {
        if (isDestroyed()) {
            return;
        }
        greetingTotalVisitor.setText(getString(R.string.s_var_total_visit, String.valueOf(visitorsListModel.getTotal())));
        boolean none = visitorsListModel.getUsers() == null || visitorsListModel.getUsers().isEmpty();
        // The label gets "0" appended only when the user list is null or empty, and otherwise
        // stays bare.
        greetingNewVisitorActv.setText(getString(R.string.s_var_new_visitors) + (none ? "0" : ""));
    }

    /**
     * On error the total keeps its last text, 0 at first.
     */
    @Override
    public void showError() {
    }

    @Override
    public void showBoomojiUser(SchoolFriendInfo info, boolean isAddRequest) {
        // The spinner is hidden on every answer. A null info, null data or empty data shows the
        // no-boomoji panel instead of the greeting area.
        rl_loading_view.setVisibility(View.GONE);
        if (info == null || info.getData() == null || info.getData().isEmpty()) {
            rel_no_boomoji.setVisibility(View.VISIBLE);
            return;
        }
        rel_no_boomoji.setVisibility(View.GONE);
        greeting_show.setVisibility(View.VISIBLE);
    }

    @Override
    public void showBoomojiUserError(Throwable e) {
        // Errors also hide the spinner, so it never stays up after a failed load.
        rl_loading_view.setVisibility(View.GONE);
        rel_no_boomoji.setVisibility(View.VISIBLE);
    }

    @Override
    public void refreshUI(boolean isAddRequest, EaseUser user) {
        // Kept for addFriend, the more button, the booth and the profile nickname.
        this.user = user;
        // For example, remark "" and nickname "Bo" give "Bo"; both empty gives the username.
        greeting_title.setText(!user.getRemarkName().equals("") ? user.getRemarkName()
                : !user.getNickname().equals("") ? user.getNickname() : user.getUsername());
        // Being in the signed-in user's contacts alone decides between the friend bar and the add
        // bar.
        boolean isFriend = user.isInMyContacts();
        rel_friend.setVisibility(isFriend ? View.VISIBLE : View.GONE);
        findViewById(R.id.ll_friends_home_add).setVisibility(isFriend ? View.GONE : View.VISIBLE);
        if (isFriend) {
            presenter.getFriendGreating(user.getBooid());
        } else if (isAddRequest) {
            greetingAddFriendActv.setEnabled(false);
            greetingAddFriendActv.setText(R.string.s_friends_request_sent);
        } else {
            greetingAddFriendActv.setEnabled(true);
            // The button accepts when the user has the signed-in user in their contacts and adds
            // otherwise; addFriend makes the same test.
            greetingAddFriendActv.setText(user.isBeInContacts() ? R.string.s_friends_accept : R.string.s_add_frd);
        }
    }

    @Override
    public void showAddSucess() {
        // The reload with true makes refreshUI show "request sent".
        presenter.getBoomojiUserName(friend.getUsername(), true);
    }

    @Override
    public void showAccpteFriend(EaseUser user) {
        // The presenter marks a stored invite of this user as added; an accept made here may have
        // none yet, so the added invite is stored for the friend list.
        BoomDBManager db = BoomDBManager.getInstance(this);
        // An invite is written only when none exists for this booid, so an existing one is never
        // duplicated.
        if (db.getMessageAboutBooid(user.getBooid()) == null) {
            InviteMessage invite = new InviteMessage();
            invite.setBooid(user.getBooid());
            invite.setUsername(user.getUsername());
            invite.setNickname(user.getNickname());
            invite.setAvatar(user.getAvatar());
            // msg_time and time take the same moment, one as text and one as a number.
            invite.setMsg_time(String.valueOf(System.currentTimeMillis()));
            invite.setTime(System.currentTimeMillis());
            invite.setStatus(InviteMessage.InviteMesageStatus.ADDED);
            db.saveMessage(invite);
        }
        // The reload with false lets refreshUI redraw the bars from the user's new state.
        presenter.getBoomojiUserName(friend.getUsername(), false);
    }

    @Override
    public void showFriendGreeting(List<FriendGreeting> greetings) {
        // The count includes greetings whose files are not on the device. For example, 3 greetings
        // with one zip present show 3, but only 1 goes to the player.
        text_greeting_count.setText(String.valueOf(greetings.size()));
        // The greetings whose files came down, in HomeUnityFragment's form for Unity.
        List<HomeGreeting> items = new ArrayList<>();
        for (FriendGreeting greeting : greetings) {
            if (greeting.getLocalZipPath() != null && new File(greeting.getLocalZipPath()).exists()) {
                HomeGreeting item = new HomeGreeting();
                item.setId(greeting.getGreetingId());
                item.setAnimPath(greeting.getLocalZipPath());
                item.setAudioPath(greeting.getLocalVoicePath());
                items.add(item);
            }
        }
        UnityRequestData data = new UnityRequestData();
        data.setFriendGreetItemLst(items);
        // With nothing downloaded the json stays null and replay does nothing.
        greetingJson = items.isEmpty() ? null : JSON.toJSONString(data);
    }

    /**
     * Plays the friend's greetings: the first time the shared player comes into this home's view and
     * loads the friend greeting scene with them (the own home takes the player back on return, told
     * by ISFROMFRINDSACTIVITY); later the scene replays them.
     */
    private void replayGreetings() {
        // Nothing happens before greetings have loaded or when none has a downloaded file.
        if (greetingJson == null) {
            return;
        }
        MyUnityPlayer player = MyUnityPlayer.getInstance(this);
        // The player is already in this home, so the scene is only replayed, not loaded again.
        if (player.getParent() == rlFriendsHomeUnityViews) {
            unityclass.getMunityclass().ReplayFriendGreet();
            return;
        }
        // A view can have only one parent, so the player is detached from wherever it is before
        // addView; otherwise addView would throw.
        if (player.getParent() != null) {
            ((ViewGroup) player.getParent()).removeView(player);
        }
        rlFriendsHomeUnityViews.addView(player);
        // The flag and the greeting json are set before the scene load is requested; keep that
        // order.
        BooMojiApplication.getLocalData().setBoolean(Constant.ISFROMFRINDSACTIVITY, true);
        unitysticker.getInstance().SetunityCheckBOtherHomeNow("1");
        unitysticker.getInstance().SetUnityFriendGreetJson(greetingJson);
        unityclass.getMunityclass().SetLoadScene(unityclass.SCENE_FRIENDGREET);
    }

    /** The greeting menu for this friend in the bottom frame, as GreetingPlayActivity hosts it. */
    private void showGreetingMenu() {
        // The menu is added only once, so tapping send again does not stack menus.
        if (getFragmentManager().findFragmentById(R.id.greeting_bottom_menu_fl) == null) {
            getFragmentManager().beginTransaction()
                    .add(R.id.greeting_bottom_menu_fl, GreetingMenuFragment.newInstance(friend.getBooid(), friend.getUsername()))
                    .commit();
        }
    }

    @Override
    public void showSendAnim(String imageUrl, float viewX, float viewY, float duration) {
        greetingSendAnimGsav.startAnim(imageUrl, viewX, viewY, duration);
    }

    @Override
    public void onMsgSendFailed(String showName) {
        Toast.makeText(this, getString(R.string.s_friends_greeting_failed, showName), Toast.LENGTH_SHORT).show();
    }

    /** Accepts the user's request when the signed-in user is in their contacts, else sends one. */
    private void addFriend() {
        // Taps are ignored until refreshUI has stored the user, and while the button is disabled.
        if (user == null || !greetingAddFriendActv.isEnabled()) {
            return;
        }
        FriendsSchoolBean bean = new FriendsSchoolBean();
        bean.setBooid(friend.getBooid());
        bean.setUsername(friend.getUsername());
        if (user.isBeInContacts()) {
            presenter.accpteFriend(this, bean);
            return;
        }
        String myName = PreferenceManager.getInstance().getRegisterUsername();
        String msg = edit_hint_add_friend.getText().toString().trim();
        Follow follow = new Follow();
        follow.setUsername(friend.getUsername());
        follow.setBooid(friend.getBooid());
        follow.setRequestName(myName);
        // A blank message is replaced by the default greeting built with the signed-in user's
        // name.
        follow.setMsg(msg.length() > 0 ? msg : getString(R.string.s_var_add_hello_msg, myName));
        OpenType openType = friend.getFriend_type();
        // scanned is true only for scan_camera and scan_photolib; any other or a missing type
        // gives false.
        boolean scanned = openType == OpenType.scan_camera || openType == OpenType.scan_photolib;
        presenter.addFriendList(follow, bean, scanned, openType == null ? null : openType.toString());
    }

    @Override
    protected void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.greeting_back_aciv:
                finish();
                break;
            case R.id.greeting_add_friend_actv:
                addFriend();
                break;
            case R.id.greeting_profile_aciv:
            case R.id.greeting_lenses_aciv:
                // Before the user loads, the nickname is sent as "". 1 and 0 are passed as given,
                // and a missing open type becomes OpenType.des.
                PageJumpUtil.jumpProfileShowActivity(this, friend.getBooid(), friend.getUsername(), user == null ? "" : user.getNickname(),
                        1, friend.getMessageCount(), 0, friend.getFriend_type() == null ? OpenType.des : friend.getFriend_type());
                break;
            case R.id.image_friend_home_more:
                // Does nothing until the user has loaded.
                if (user != null) {
                    PageJumpUtil.jumpUserProfileMoreActivity(this, user);
                }
                break;
            case R.id.greeting_new_visitor_actv:
            case R.id.greeting_total_visitor:
                Intent visitors = new Intent(this, RecentVisitorsActivity.class);
                // The visitors screen is given the friend's booid, so it lists visits to this
                // home.
                visitors.putExtra("visitorsbooid", friend.getBooid());
                intentTo(visitors);
                break;
            case R.id.greeting_sticker_aciv:
                // Does nothing until loadProfile has stored a profile.
                if (showRes != null) {
                    Intent stickers = new Intent(this, DoubleStickersActivity.class);
                    stickers.putExtra("friendinfo", showRes);
                    stickers.putExtra("type", 1);
                    intentTo(stickers);
                }
                break;
            case R.id.greeting_booth_aciv:
                // The booth shows the friend from their avatar json: ignored until the friend is
                // loaded with an avatar, and while that json is coming down.
                if (user != null && !TextUtils.isEmpty(user.getMoji().getAvatar_3d_url()) && !boothLoading) {
                    // The booth's own data loads are started before the avatar download begins.
                    PhototBoothDelegate.instance(BooMojiApplication.getAppContext()).fetchDatas(null);
                    PhototBoothDelegate.instance(BooMojiApplication.getAppContext()).fetchEditBundleDatas(null);
                    openBoothWithFriend(user.getMoji().getAvatar_3d_url());
                }
                break;
            case R.id.greeting_theater_aciv:
                Intent films = new Intent(this, VrFilmActivity.class);
                // "2" is passed as given.
                films.putExtra("theatertype", "2");
                intentTo(films);
                break;
            case R.id.greeting_replay_aciv:
                replayGreetings();
                break;
            case R.id.greeting_send:
                showGreetingMenu();
                break;
        }
    }

    /**
     * Downloads the friend's avatar json into the friend's folder (UserInfoManager, as
     * ProfileShowActivity does), names it as "friendjson" for the booth and opens the booth with
     * the friend.
     */
    private void openBoothWithFriend(String avatarUrl) {
        // Set before the download so that further booth taps are ignored until it succeeds or
        // fails.
        boothLoading = true;
        UserInfoManager.getInstance().setEventListener(new UserInfoManager.UserManagerListener() {
            @Override
            public void notifyUnityWithJsonListener(File file) {
                boothLoading = false;
                // The listener is removed on both outcomes so that later UserInfoManager events no
                // longer reach this screen.
                UserInfoManager.getInstance().setEventListener(null);
                // The loading flag is cleared before this check, but nothing is stored or opened
                // for a closed screen.
                if (isDestroyed()) {
                    return;
                }
                // The file path is stored under "friendjson" before the booth is opened.
                BooMojiApplication.getLocalData().setString("friendjson", file.getAbsolutePath());
                Intent booth = new Intent(FriendsHomeActivity.this, PhotoBoothActivity.class);
                booth.putExtra("friendbooid", friend.getBooid());
                booth.putExtra("photoboothtype", "2");
                intentTo(booth);
            }

            @Override
            public void notifyUnityConnectFailed() {
                boothLoading = false;
                UserInfoManager.getInstance().setEventListener(null);
                if (!isDestroyed()) {
                    Toast.makeText(FriendsHomeActivity.this, R.string.s_common_unable_refresh, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void notifyUpdataUserAvatar(String imgPath) {
            }

            @Override
            public void notifyUserInfoChange() {
            }

            @Override
            public void notifyUnityWithHomeJsonListener(String url) {
            }

            @Override
            public void notifyUnityWithNullListener() {
            }

            @Override
            public void logOutListener() {
            }
        });
        // The download starts only after the listener is in place, so its answer is not missed.
        UserInfoManager.getInstance().downProfile(avatarUrl, friend.getBooid());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // More deleted the friend: this is no longer a friend's home.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Null when onCreate closed the screen early.
        if (presenter != null) {
            presenter.clear();
            presenter.unregisterEventBus();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        // Stops loadProfile's answer from arriving after the screen is gone.
        compositeDisposable.clear();
        super.onDestroy();
    }
}
