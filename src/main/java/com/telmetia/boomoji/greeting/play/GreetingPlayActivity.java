/*
 * Views are bound by ButterKnife in onCreate. The presenter answers getBoomojiUserName through
 * refreshUI, which hides the loading cover and shows the friend's name. Without friend info in the
 * intent, nothing is loaded and no menu is added.
 */
package com.telmetia.boomoji.greeting.play;

import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telmetia.boomoji.Friends.service.model.EaseUser;
import com.telmetia.boomoji.Friends.util.PageJumpUtil;
import com.telmetia.boomoji.R;
import com.telmetia.boomoji.activity.BaseActivity;
import com.telmetia.boomoji.greeting.menu.GreetingMenuFragment;

/**
 * Opens a friend's greeting: the friend (PageJumpUtil.OPEN_TYPE_FRIEND_INFO, a FriendHomeBean as
 * JSON) is loaded by name through the presenter; the unread message count shows beside the message
 * button; the greeting menu (GreetingMenuFragment) in the bottom frame sends the friend a
 * greeting; close leaves.
 */
public class GreetingPlayActivity extends BaseActivity implements GreetingPlayContract.View {

    @BindView(R.id.greeting_replay_aciv)
    AppCompatImageView greetingReplayAciv;
    @BindView(R.id.greeting_message_on_boo_actv)
    AppCompatTextView greetingMessageOnBooActv;
    @BindView(R.id.greeting_bottom_menu_fl)
    FrameLayout greetingBottomMenuFl;
    @BindView(R.id.greeting_unity_rl)
    FrameLayout greetingUnityRl;
    @BindView(R.id.greeting_play_close)
    AppCompatImageView greetingPlayClose;
    @BindView(R.id.greeting_play_count)
    AppCompatTextView greetingPlayCount;
    /**
     * Covers the screen until refreshUI hides it.
     */
    @BindView(R.id.rl_greeting_play_loading)
    RelativeLayout rl_loading_view;
    @BindView(R.id.boochat_count)
    TextView boochat_count;
    @BindView(R.id.ll_boochat_message)
    LinearLayout ll_boochat_message;
    @BindView(R.id.rel_greeting_replay)
    RelativeLayout rel_greeting_replay;

    /**
     * Created in onCreate with this activity as its view, so its answer arrives through refreshUI.
     */
    private GreetingPlayPresenter mPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_greeting_play;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideStatusBar();
        // Must run before any bound field is touched, as the click listener on the next line is.
        ButterKnife.bind(this);
        greetingPlayClose.setOnClickListener(v -> finish());
        mPresenter = new GreetingPlayPresenter(this);
        String friendInfo = getIntent().getStringExtra(PageJumpUtil.OPEN_TYPE_FRIEND_INFO);
        if (!TextUtils.isEmpty(friendInfo)) {
            JSONObject friend = JSON.parseObject(friendInfo);
            // fastjson's getIntValue gives 0 for a missing key, so an absent count hides the
            // badge.
            int messageCount = friend.getIntValue("messageCount");
            boochat_count.setText(String.valueOf(messageCount));
            boochat_count.setVisibility(messageCount > 0 ? View.VISIBLE : View.GONE);
            // The friend is looked up by username; booid and username also go to the menu so it
            // can address the greeting.
            mPresenter.getBoomojiUserName(friend.getString("username"), false);
            // The greeting menu to send this friend a greeting goes in the bottom frame.
            if (getFragmentManager().findFragmentById(R.id.greeting_bottom_menu_fl) == null) {
                // The frame is only filled while empty, because after a re-creation the fragment
                // manager has already restored the menu and adding it again would stack a second
                // one.
                getFragmentManager().beginTransaction()
                        .add(R.id.greeting_bottom_menu_fl, GreetingMenuFragment.newInstance(friend.getString("booid"), friend.getString("username")))
                        .commit();
            }
        }
    }

    @Override
    public void refreshUI(boolean isAddRequest, EaseUser easeUser) {
        // Runs once the presenter has the profile; isAddRequest is not used here.
        rl_loading_view.setVisibility(View.GONE);
        // The remark name the user gave the friend wins; the nickname is used when it is null or
        // empty.
        String name = TextUtils.isEmpty(easeUser.getRemarkName()) ? easeUser.getNickname() : easeUser.getRemarkName();
        greetingPlayCount.setText(name);
    }
}
