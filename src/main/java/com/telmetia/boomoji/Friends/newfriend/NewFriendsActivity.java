/*
 * Lists pending friend requests and accepts one per tap. loadRequests fetches the relationships
 * and turns each UserInfo into an InviteMessage through NewFriendsPresenter. It fills two parallel
 * lists: requests holds the messages and lines holds the text the ArrayAdapter shows. accept sends
 * a follow request for the tapped message, records it as added in BoomDBManager, and removes it
 * from both lists. Opening the screen resets the badge count kept in NewFriendsPresenter.
 */
package com.telmetia.boomoji.Friends.newfriend;

import android.content.ContentValues;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.telmetia.boomoji.Friends.db.BoomDBManager;
import com.telmetia.boomoji.Friends.search.data.FriendRequest;
import com.telmetia.boomoji.Friends.service.AuthService;
import com.telmetia.boomoji.Friends.service.model.InviteMessage;
import com.telmetia.boomoji.Friends.service.model.UserInfo;
import com.telmetia.boomoji.R;
import com.telmetia.boomoji.activity.BaseActivityLogin;
import com.telmetia.boomoji.user.code.RequestData;
import com.telmetia.boomoji.user.utils.BooException;
import com.telmetia.boomoji.user.utils.PreferenceManager;
import com.telmetia.boomoji.utils.fileutils.KeyAes;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * New friends: the friend requests the server holds for the signed-in user. A tap accepts one;
 * the accepted request is stored as an added invite.
 */
public class NewFriendsActivity extends BaseActivityLogin {

    /**
     * Key passed to KeyAes.encode together with the request JSON before the follow request is
     * sent.
     */
    private static final String AES_KEY = "YOUR_AES_KEY";

    private final AuthService authService = new AuthService();
    /**
     * requests and lines must keep the same length and order. The list view's click position
     * indexes requests, while the adapter draws lines.
     */
    private final List<InviteMessage> requests = new ArrayList<>();
    private final List<String> lines = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showStatusBar(Color.argb(50, 0, 0, 0));
        setContentView(R.layout.activity_friends_list);
        ((TextView) findViewById(R.id.tv_friends_list_title)).setText(R.string.s_friends_new_title);
        setOnClickViews(findViewById(R.id.iv_friends_list_back));
        // Opening the list sets the shared badge count back to zero.
        NewFriendsPresenter.newFriendsPoint = 0;
        ListView list = findViewById(R.id.lv_friends_list);
        // The empty view shows whenever lines has no entries: before the first load returns, after
        // a failed load, and after the last request is accepted.
        list.setEmptyView(findViewById(R.id.tv_friends_list_empty));
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, lines);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is a row index into lines, and it matches requests because the two
                // lists are kept parallel.
                accept(requests.get(position));
            }
        });
        loadRequests();
    }

    private void loadRequests() {
        // The call runs on the io scheduler and its result comes back on the main thread, where
        // the lists and the adapter are changed. The subscription is kept in compositeDisposable.
        compositeDisposable.add(authService.getAuthApi().getRelationships()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RequestData>() {
                    @Override
                    public void accept(RequestData requestData) throws Exception {
                        // Both lists are cleared before refilling, so a reload replaces the rows
                        // instead of appending to them. The data string is parsed by fastjson as a
                        // JSON array of UserInfo.
                        requests.clear();
                        lines.clear();
                        for (UserInfo userInfo : JSON.parseArray(requestData.getData(), UserInfo.class)) {
                            InviteMessage message = NewFriendsPresenter.userInfo2InviteMessage(userInfo);
                            requests.add(message);
                            // Each row's text comes from the s_friends_request_line format string,
                            // with the nickname and the request message as its two arguments.
                            lines.add(getString(R.string.s_friends_request_line, message.getNickname(), message.getReason()));
                        }
                        // The adapter holds lines itself and is not told when the list is changed
                        // directly, so it must be notified to redraw.
                        adapter.notifyDataSetChanged();
                    }
                }, new BooException() {
                    @Override
                    protected void handleException(Throwable e) {
                        Toast.makeText(NewFriendsActivity.this, R.string.s_friends_load_failed, Toast.LENGTH_SHORT).show();
                    }
                }));
    }

    private void accept(final InviteMessage message) {
        // The follow request names the signed-in user as requester and the tapped user as the
        // other side, and carries the original request text. It is sent as fastjson JSON encoded
        // with AES_KEY inside RequestData.
        FriendRequest request = new FriendRequest();
        request.setRequestName(PreferenceManager.getInstance().getRegisterUsername());
        request.setOtherusername(message.getUsername());
        request.setMsg(message.getReason());
        RequestData requestData = new RequestData();
        requestData.setData(KeyAes.encode(AES_KEY, JSON.toJSONString(request)));
        compositeDisposable.add(authService.getAuthApi().relationShipFollow(requestData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String result) throws Exception {
                        // The message is marked ADDED first, so that saveMessage below stores it
                        // with that status.
                        message.setStatus(InviteMessage.InviteMesageStatus.ADDED);
                        // The request's stored row (the home stores received requests) becomes the
                        // friend's; a request not stored yet is saved as added.
                        BoomDBManager db = BoomDBManager.getInstance(NewFriendsActivity.this);
                        if (db.getMessageAboutBooid(message.getBooid()) != null) {
                            ContentValues values = new ContentValues();
                            // The status column stores the enum's ordinal, so the order of
                            // InviteMesageStatus values defines what stored rows mean.
                            values.put("status", InviteMessage.InviteMesageStatus.ADDED.ordinal());
                            db.updateMessageBooid(message.getBooid(), values);
                        } else {
                            db.saveMessage(message);
                        }
                        // The row is found again by the message itself, not by the tapped
                        // position, and the same index is removed from both lists to keep them
                        // parallel.
                        int position = requests.indexOf(message);
                        requests.remove(position);
                        lines.remove(position);
                        adapter.notifyDataSetChanged();
                    }
                }, new BooException() {
                    @Override
                    protected void handleException(Throwable e) {
                        // Both failures show the same load-failed toast. On a failed accept the
                        // row stays in the list and can be tapped again.
                        Toast.makeText(NewFriendsActivity.this, R.string.s_friends_load_failed, Toast.LENGTH_SHORT).show();
                    }
                }));
    }

    @Override
    protected void onViewClick(View view) {
        if (view.getId() == R.id.iv_friends_list_back) {
            finish();
        }
    }
}
