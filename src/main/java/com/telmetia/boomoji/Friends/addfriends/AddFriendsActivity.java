/*
 * The search button trims the typed name and asks SearchPresenter for the user. The presenter
 * answers through the SearchContact.View callbacks, and all of them feed showUser,
 * showUserNotFound or showError. The field found holds the last user shown, and both taps on the
 * result row rely on it: opening the home and sending a request. onStop passes on to
 * presenter.onStop.
 */
package com.telmetia.boomoji.Friends.addfriends;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.telmetia.boomoji.Friends.friendhome.FriendHomeBean;
import com.telmetia.boomoji.Friends.friendhome.FriendsHomeActivity;
import com.telmetia.boomoji.Friends.search.SearchContact;
import com.telmetia.boomoji.Friends.search.SearchPresenter;
import com.telmetia.boomoji.Friends.service.model.EaseUser;
import com.telmetia.boomoji.Friends.service.model.Follow;
import com.telmetia.boomoji.Friends.service.model.InviteMessage;
import com.telmetia.boomoji.Friends.util.OpenType;
import com.telmetia.boomoji.R;
import com.telmetia.boomoji.activity.BaseActivityLogin;
import com.telmetia.boomoji.user.utils.PreferenceManager;

import java.util.List;

/**
 * Add friends, the view of SearchPresenter: finds a user by username and shows them with an add
 * button while they may be asked (the request goes through the presenter); tapping the user opens
 * their home.
 */
public class AddFriendsActivity extends BaseActivityLogin implements SearchContact.View {

    private SearchPresenter presenter;
    private EditText searchName;
    private View result;
    private TextView resultName;
    private TextView resultAdd;
    /**
     * Null before any result and after a not-found answer. While it is null, taps on the name or
     * the add button do nothing.
     */
    private InviteMessage found;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showStatusBar(Color.argb(50, 0, 0, 0));
        setContentView(R.layout.activity_add_friends);
        presenter = new SearchPresenter(this);
        searchName = findViewById(R.id.et_add_friends_name);
        result = findViewById(R.id.ll_add_friends_result);
        resultName = findViewById(R.id.tv_add_friends_user);
        resultAdd = findViewById(R.id.tv_add_friends_request);
        setOnClickViews(findViewById(R.id.iv_add_friends_back), findViewById(R.id.tv_add_friends_search),
                resultName, resultAdd);
    }

    private void search() {
        String username = searchName.getText().toString().trim();
        // A name of only spaces trims to empty and sends no search.
        if (username.length() == 0) {
            return;
        }
        presenter.getUserByName(username);
    }

    @Override
    public void showUserByUserNameResult(InviteMessage inviteMessage) {
        showUser(inviteMessage);
    }

    /** The user read again after the request was sent. */
    @Override
    public void showUsernameResult(InviteMessage inviteMessage) {
        showUser(inviteMessage);
    }

    /** The user's row: "Add friend" while they may be asked, "Request sent" once asked. */
    private void showUser(InviteMessage user) {
        found = user;
        result.setVisibility(View.VISIBLE);
        // The nickname is shown when it is present. If it is null or empty, the username is shown
        // instead.
        resultName.setText(TextUtils.isEmpty(user.getNickname()) ? user.getUsername() : user.getNickname());
        InviteMessage.InviteMesageStatus status = user.getStatus();
        // ADD or READD gives a visible, enabled "Add friend" button. VERIFYING gives a visible,
        // disabled "Request sent" label. Any other status hides the button.
        boolean canAsk = status == InviteMessage.InviteMesageStatus.ADD || status == InviteMessage.InviteMesageStatus.READD;
        resultAdd.setVisibility(canAsk || status == InviteMessage.InviteMesageStatus.VERIFYING ? View.VISIBLE : View.GONE);
        resultAdd.setEnabled(canAsk);
        resultAdd.setText(canAsk ? R.string.s_add_frd : R.string.s_friends_request_sent);
    }

    @Override
    public void showUserNotFound() {
        found = null;
        result.setVisibility(View.GONE);
        Toast.makeText(this, R.string.s_friends_not_found, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showError(Throwable throwable) {
        Toast.makeText(this, R.string.s_friends_load_failed, Toast.LENGTH_SHORT).show();
        // Redrawing the last user restores the add button, which sendRequest had disabled, so a
        // failed request can be tried again.
        if (found != null) {
            showUser(found);
        }
    }

    // This screen searches by name only and sends requests; it asks no phone lookups, stored
    // friends or accepts.
    @Override
    public void showUserByPhoneResult(List<InviteMessage> list) {
    }

    @Override
    public void showEasuerList(List<EaseUser> list) {
    }

    @Override
    public void showRelationShipResult(InviteMessage inviteMessage) {
    }

    private void sendRequest() {
        // The request carries the user's own registered username, both as the requester and inside
        // the greeting message.
        String myName = PreferenceManager.getInstance().getRegisterUsername();
        Follow follow = new Follow();
        follow.setUsername(found.getUsername());
        follow.setBooid(found.getBooid());
        follow.setRequestName(myName);
        follow.setMsg(getString(R.string.s_var_add_hello_msg, myName));
        // The button is disabled before the call so that taps made while the request is out send
        // nothing more. showUsernameResult or showError sets its state again.
        resultAdd.setEnabled(false);
        presenter.friendRequest(follow);
    }

    private void openHome() {
        FriendHomeBean bean = new FriendHomeBean();
        bean.setBooid(found.getBooid());
        bean.setUsername(found.getUsername());
        // The home is opened as a search result, unlike FriendsAllActivity, which uses the
        // contacts type.
        bean.setFriend_type(OpenType.search);
        Intent intent = new Intent(this, FriendsHomeActivity.class);
        intent.putExtra(FriendsHomeActivity.FRIEND_INFO, JSON.toJSONString(bean));
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
    }

    @Override
    protected void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_add_friends_back:
                finish();
                break;
            case R.id.tv_add_friends_search:
                search();
                break;
            case R.id.tv_add_friends_user:
                // found is null until a search succeeds, so this check keeps openHome from reading
                // a missing user.
                if (found != null) {
                    openHome();
                }
                break;
            case R.id.tv_add_friends_request:
                if (found != null) {
                    sendRequest();
                }
                break;
        }
    }

    /** A search or request still on its way is dropped when the screen leaves. */
    @Override
    protected void onStop() {
        super.onStop();
        presenter.onStop();
    }
}
