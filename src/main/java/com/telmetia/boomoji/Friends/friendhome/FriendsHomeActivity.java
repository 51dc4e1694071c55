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
import com.alibaba.fastjson.JSONObject;
import com.telmetia.boomoji.Friends.LOGUtils;
import com.telmetia.boomoji.Friends.friendhome.widget.StrokeTextView;
import com.telmetia.boomoji.Friends.search.data.FriendRequest;
import com.telmetia.boomoji.Friends.service.AuthService;
import com.telmetia.boomoji.R;
import com.telmetia.boomoji.activity.BaseActivityLogin;
import com.telmetia.boomoji.greeting.widget.GreetingSendAnimView;
import com.telmetia.boomoji.user.code.RequestData;
import com.telmetia.boomoji.user.utils.BooException;
import com.telmetia.boomoji.user.utils.PreferenceManager;
import com.telmetia.boomoji.utils.fileutils.KeyAes;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * A friend's home: the user named in the FRIEND_INFO extra (a FriendHomeBean
 * as JSON), as the server shows them to the signed-in user. A friend shows the friend bar; anyone
 * else shows the add-friend bar, which sends a friend request with the typed message.
 */
public class FriendsHomeActivity extends BaseActivityLogin {

    /** The extra holding the FriendHomeBean; the same key as PageJumpUtil.OPEN_TYPE_FRIEND_INFO. */
    public static final String FRIEND_INFO = "friend_show_name";

    private static final String AES_KEY = "YOUR_AES_KEY";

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
    private AuthService authService = new AuthService();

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
        loadUser();
    }

    private void loadUser() {
        rl_loading_view.setVisibility(View.VISIBLE);
        compositeDisposable.add(authService.getAuthApi().getUriUserInfo(friend.getBooid())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RequestData>() {
                    @Override
                    public void accept(RequestData requestData) throws Exception {
                        String data = KeyAes.decode(AES_KEY, requestData.getData());
                        LOGUtils.LOGI("FriendsHomeActivity user " + data);
                        showUser(JSON.parseObject(data));
                    }
                }, new BooException() {
                    @Override
                    protected void handleException(Throwable e) {
                        rl_loading_view.setVisibility(View.GONE);
                        rel_no_boomoji.setVisibility(View.VISIBLE);
                    }
                }));
    }

    private void showUser(JSONObject user) {
        rl_loading_view.setVisibility(View.GONE);
        rel_no_boomoji.setVisibility(View.GONE);
        greeting_show.setVisibility(View.VISIBLE);
        String nickname = user.getString("nickname");
        greeting_title.setText(nickname != null && nickname.length() > 0 ? nickname : user.getString("username"));
        boolean isFriend = user.getBooleanValue("isFriend");
        rel_friend.setVisibility(isFriend ? View.VISIBLE : View.GONE);
        greeting_send.setVisibility(isFriend ? View.GONE : View.VISIBLE);
        if (user.getBooleanValue("isFollowed")) {
            showRequestSent();
        }
    }

    private void showRequestSent() {
        greetingAddFriendActv.setEnabled(false);
        greetingAddFriendActv.setText(R.string.s_friends_request_sent);
    }

    private void addFriend() {
        String myName = PreferenceManager.getInstance().getRegisterUsername();
        String msg = edit_hint_add_friend.getText().toString().trim();
        FriendRequest request = new FriendRequest();
        request.setRequestName(myName);
        request.setOtherusername(friend.getUsername());
        request.setMsg(msg.length() > 0 ? msg : getString(R.string.s_var_add_hello_msg, myName));
        request.setFriendtype("");
        RequestData requestData = new RequestData();
        requestData.setData(KeyAes.encode(AES_KEY, JSON.toJSONString(request)));
        compositeDisposable.add(authService.getAuthApi().friendRequest(requestData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RequestData>() {
                    @Override
                    public void accept(RequestData requestData) throws Exception {
                        showRequestSent();
                    }
                }, new BooException() {
                    @Override
                    protected void handleException(Throwable e) {
                        Toast.makeText(FriendsHomeActivity.this, R.string.s_friends_request_failed, Toast.LENGTH_SHORT).show();
                    }
                }));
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
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }
}
