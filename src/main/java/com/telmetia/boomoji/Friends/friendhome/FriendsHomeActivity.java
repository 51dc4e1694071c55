package com.telmetia.boomoji.Friends.friendhome;

import android.graphics.Color;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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
import com.telmetia.boomoji.Friends.service.model.EaseUser;
import com.telmetia.boomoji.Friends.service.model.Follow;
import com.telmetia.boomoji.Friends.service.model.FriendsSchoolBean;
import com.telmetia.boomoji.Friends.service.model.InviteMessage;
import com.telmetia.boomoji.Friends.util.OpenType;
import com.telmetia.boomoji.R;
import com.telmetia.boomoji.activity.BaseActivityLogin;
import com.telmetia.boomoji.greeting.widget.GreetingSendAnimView;
import com.telmetia.boomoji.user.utils.PreferenceManager;

import java.util.List;

/**
 * A friend's home: the user named in the FRIEND_INFO extra (a FriendHomeBean as JSON), loaded and
 * answered through FriendHomePresenter. A friend (in the signed-in user's contacts) shows the friend
 * bar and the friend's greetings; anyone else shows the add-friend bar, which accepts the request
 * that user sent (the signed-in user is in their contacts) or sends one with the typed message.
 */
public class FriendsHomeActivity extends BaseActivityLogin implements FriendHomeContract.View {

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

    private Unbinder unbinder;
    private FriendHomeBean friend;
    private FriendHomePresenter presenter;
    /** The friend as last loaded; null until the first load answers. */
    private EaseUser user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showStatusBar(Color.argb(0, 0, 0, 0));
        setContentView(R.layout.activity_friends_home);
        unbinder = ButterKnife.bind(this);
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
        presenter.registerEventBus();
        rl_loading_view.setVisibility(View.VISIBLE);
        presenter.getBoomojiUserInfo(friend.getBooid(), false);
        presenter.getBoomojiUserName(friend.getUsername(), false);
    }

    @Override
    public void showBoomojiUser(SchoolFriendInfo info, boolean isAddRequest) {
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
        rl_loading_view.setVisibility(View.GONE);
        rel_no_boomoji.setVisibility(View.VISIBLE);
    }

    @Override
    public void refreshUI(boolean isAddRequest, EaseUser user) {
        this.user = user;
        greeting_title.setText(!user.getRemarkName().equals("") ? user.getRemarkName()
                : !user.getNickname().equals("") ? user.getNickname() : user.getUsername());
        boolean isFriend = user.isInMyContacts();
        rel_friend.setVisibility(isFriend ? View.VISIBLE : View.GONE);
        greeting_send.setVisibility(isFriend ? View.GONE : View.VISIBLE);
        if (isFriend) {
            presenter.getFriendGreating(user.getBooid());
        } else if (isAddRequest) {
            greetingAddFriendActv.setEnabled(false);
            greetingAddFriendActv.setText(R.string.s_friends_request_sent);
        } else {
            greetingAddFriendActv.setEnabled(true);
            greetingAddFriendActv.setText(user.isBeInContacts() ? R.string.s_friends_accept : R.string.s_add_frd);
        }
    }

    @Override
    public void showAddSucess() {
        presenter.getBoomojiUserName(friend.getUsername(), true);
    }

    @Override
    public void showAccpteFriend(EaseUser user) {
        // The presenter marks a stored invite of this user as added; an accept made here may have
        // none yet, so the added invite is stored for the friend list.
        BoomDBManager db = BoomDBManager.getInstance(this);
        if (db.getMessageAboutBooid(user.getBooid()) == null) {
            InviteMessage invite = new InviteMessage();
            invite.setBooid(user.getBooid());
            invite.setUsername(user.getUsername());
            invite.setNickname(user.getNickname());
            invite.setAvatar(user.getAvatar());
            invite.setMsg_time(String.valueOf(System.currentTimeMillis()));
            invite.setTime(System.currentTimeMillis());
            invite.setStatus(InviteMessage.InviteMesageStatus.ADDED);
            db.saveMessage(invite);
        }
        presenter.getBoomojiUserName(friend.getUsername(), false);
    }

    @Override
    public void showFriendGreeting(List<FriendGreeting> greetings) {
        text_greeting_count.setText(String.valueOf(greetings.size()));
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
        follow.setMsg(msg.length() > 0 ? msg : getString(R.string.s_var_add_hello_msg, myName));
        OpenType openType = friend.getFriend_type();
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
        }
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.clear();
            presenter.unregisterEventBus();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }
}
