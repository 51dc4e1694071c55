package com.telmetia.boomoji.Friends;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.telmetia.boomoji.Friends.db.BoomDBManager;
import com.telmetia.boomoji.Friends.friendhome.FriendHomeBean;
import com.telmetia.boomoji.Friends.friendhome.FriendsHomeActivity;
import com.telmetia.boomoji.Friends.service.model.InviteMessage;
import com.telmetia.boomoji.Friends.util.OpenType;
import com.telmetia.boomoji.R;
import com.telmetia.boomoji.activity.BaseActivityLogin;

import java.util.ArrayList;
import java.util.List;

/**
 * All friends: the users whose friend request ended as added (stored invites with status ADDED).
 * A tap opens that friend's home.
 */
public class FriendsAllActivity extends BaseActivityLogin {

    private final List<InviteMessage> friends = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showStatusBar(Color.argb(50, 0, 0, 0));
        setContentView(R.layout.activity_friends_list);
        ((TextView) findViewById(R.id.tv_friends_list_title)).setText(R.string.s_friends_all_title);
        setOnClickViews(findViewById(R.id.iv_friends_list_back));
        List<String> names = new ArrayList<>();
        for (InviteMessage message : BoomDBManager.getInstance(this).getMessagesListAll_Home()) {
            if (message.getStatus() == InviteMessage.InviteMesageStatus.ADDED) {
                friends.add(message);
                names.add(message.getNickname() != null && message.getNickname().length() > 0 ? message.getNickname() : message.getUsername());
            }
        }
        ListView list = findViewById(R.id.lv_friends_list);
        list.setEmptyView(findViewById(R.id.tv_friends_list_empty));
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                InviteMessage friend = friends.get(position);
                FriendHomeBean bean = new FriendHomeBean();
                bean.setBooid(friend.getBooid());
                bean.setUsername(friend.getUsername());
                bean.setFriend_type(OpenType.contacts);
                Intent intent = new Intent(FriendsAllActivity.this, FriendsHomeActivity.class);
                intent.putExtra(FriendsHomeActivity.FRIEND_INFO, JSON.toJSONString(bean));
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
            }
        });
    }

    @Override
    protected void onViewClick(View view) {
        if (view.getId() == R.id.iv_friends_list_back) {
            finish();
        }
    }
}
