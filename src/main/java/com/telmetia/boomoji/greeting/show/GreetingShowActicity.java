/*
 * Screen activity that supplies the activity_greeting_show layout through getLayoutId and hides
 * the status bar. It then binds eleven image and text views with ButterKnife and runs initView and
 * initEvent, whose bodies are empty here.
 */
package com.telmetia.boomoji.greeting.show;

import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telmetia.boomoji.R;
import com.telmetia.boomoji.activity.BaseActivity;

public class GreetingShowActicity extends BaseActivity {

    @BindView(R.id.greeting_back_aciv)
    AppCompatImageView greetingBackAciv;
    @BindView(R.id.greeting_profile_aciv)
    AppCompatImageView greetingProfileAciv;
    @BindView(R.id.greeting_new_visitor_actv)
    AppCompatTextView greetingNewVisitorActv;
    @BindView(R.id.greeting_total_visitor)
    AppCompatTextView greetingTotalVisitor;
    @BindView(R.id.greeting_replay_aciv)
    AppCompatImageView greetingReplayAciv;
    @BindView(R.id.greeting_message_on_boo_actv)
    AppCompatTextView greetingMessageOnBooActv;
    @BindView(R.id.greeting_add_friend_actv)
    AppCompatTextView greetingAddFriendActv;
    @BindView(R.id.greeting_booth_aciv)
    AppCompatImageView greetingBoothAciv;
    @BindView(R.id.greeting_lenses_aciv)
    AppCompatImageView greetingLensesAciv;
    @BindView(R.id.greeting_theater_aciv)
    AppCompatImageView greetingTheaterAciv;
    @BindView(R.id.greeting_sticker_aciv)
    AppCompatImageView greetingStickerAciv;

    private final int CLICK_TIME = 1500;
    private boolean isonclick = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_greeting_show;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideStatusBar();
        // Binding runs before initView and initEvent so that both can read the @BindView fields.
        // The generated binding looks each id up in the window's decor view and throws if any
        // required view is absent.
        ButterKnife.bind(this);
        initView();
        initEvent();
    }

    private void initEvent() {
    }

    private void initView() {
    }
}
