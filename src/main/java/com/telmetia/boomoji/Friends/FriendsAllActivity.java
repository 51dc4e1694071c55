/*
 * Lays the list out in a four-column grid in onCreate and fills it again from BoomDBManager on
 * every onResume. rows() reads the stored invites and contacts and builds typed entries for
 * FriendsMultipleAdapter. The entries run in this order: header, title, friend tiles, add tile,
 * crushes title, type 7, type 8, new-friends title, then requests. A click reaches openFriend only
 * for a type-5 tile with a non-empty booid. openFriend turns a FriendHomeBean into JSON for
 * PageJumpUtil.
 */
package com.telmetia.boomoji.Friends;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.MultipleItemRvAdapter;
import com.telmetia.boomoji.Friends.db.BoomDBManager;
import com.telmetia.boomoji.Friends.friendhome.FriendHomeBean;
import com.telmetia.boomoji.Friends.provider.FriendsMultipleAdapter;
import com.telmetia.boomoji.Friends.provider.entity.NormalMultipleEntity;
import com.telmetia.boomoji.Friends.service.model.BoomojiList;
import com.telmetia.boomoji.Friends.service.model.EaseUser;
import com.telmetia.boomoji.Friends.service.model.InviteMessage;
import com.telmetia.boomoji.Friends.util.OpenType;
import com.telmetia.boomoji.Friends.util.PageJumpUtil;
import com.telmetia.boomoji.R;
import com.telmetia.boomoji.activity.BaseActivityLogin;

import java.util.ArrayList;
import java.util.List;

/**
 * All friends, drawn by the friend-list providers: the head (bump, boo card), the friends (stored
 * invites whose request ended as added) as tiles with an add-friend tile, the crushes, the address
 * book entry and the friend requests waiting for an answer. A tap on a friend opens that friend's
 * home (or the greeting player when the friend has greetings waiting).
 */
public class FriendsAllActivity extends BaseActivityLogin {

    /**
     * Grid width in columns. A type-5 tile takes one column and every other row takes all four.
     */
    private static final int SPAN = 4;

    private FriendsMultipleAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showStatusBar(Color.argb(50, 0, 0, 0));
        setContentView(R.layout.activity_friends_all);
        ((TextView) findViewById(R.id.tv_friends_list_title)).setText(R.string.s_friends_all_title);
        setOnClickViews(findViewById(R.id.iv_friends_list_back));
        // The adapter starts empty. onResume supplies the rows, so the list is never shown from
        // stale data after returning.
        adapter = new FriendsMultipleAdapter(new ArrayList<NormalMultipleEntity>());
        GridLayoutManager layoutManager = new GridLayoutManager(this, SPAN);
        // Friend tiles sit four to a line; every other row takes the whole line.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // For example, three friends plus the add tile make four type-5 entries that fill
                // exactly one line. Five friends would put the add tile and one friend on a second
                // line.
                return adapter.getItem(position).type == 5 ? 1 : SPAN;
            }
        });
        RecyclerView list = findViewById(R.id.rv_friends_all);
        list.setLayoutManager(layoutManager);
        list.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultipleItemRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(MultipleItemRvAdapter a, View view, int position) {
                NormalMultipleEntity entity = adapter.getItem(position);
                // The empty booid leaves out the add-friend tile, so only stored friends lead to a
                // home page.
                if (entity.type == 5 && !((BoomojiList) entity.content).getBooid().equals("")) {
                    openFriend((BoomojiList) entity.content);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The rows are rebuilt on each resume, so friends added or requests answered on other
        // screens show up on return.
        adapter.setNewData(rows());
    }

    /** The rows of the list from the stored invites and contacts. */
    private List<NormalMultipleEntity> rows() {
        BoomDBManager db = BoomDBManager.getInstance(this);
        List<NormalMultipleEntity> rows = new ArrayList<>();
        // Requests are gathered apart so they can be appended after the fixed rows. Friends keep
        // the order that getMessagesListAll_Home returns.
        List<NormalMultipleEntity> requests = new ArrayList<>();
        rows.add(new NormalMultipleEntity(1, null));
        rows.add(new NormalMultipleEntity(4, getString(R.string.s_friends_all_title)));
        // Only ADDED and ACCEPT invites make rows. Every other status is skipped.
        for (InviteMessage message : db.getMessagesListAll_Home()) {
            if (message.getStatus() == InviteMessage.InviteMesageStatus.ADDED) {
                // getUserInfo may find no contact. friendOf then falls back on the invite's own
                // names.
                rows.add(new NormalMultipleEntity(5, friendOf(message, db.getUserInfo(message.getBooid()))));
            } else if (message.getStatus() == InviteMessage.InviteMesageStatus.ACCEPT) {
                requests.add(new NormalMultipleEntity(10, message));
            }
        }
        // An empty booid makes the add-friend tile.
        rows.add(new NormalMultipleEntity(5, new BoomojiList()));
        rows.add(new NormalMultipleEntity(6, getString(R.string.s_friends_crushes_title)));
        rows.add(new NormalMultipleEntity(7, null));
        rows.add(new NormalMultipleEntity(8, null));
        rows.add(new NormalMultipleEntity(9, getString(R.string.s_friends_new_title)));
        rows.addAll(requests);
        return rows;
    }

    /** A friend tile's content: the invite's names, with the stored contact's avatar when known. */
    private static BoomojiList friendOf(InviteMessage message, EaseUser contact) {
        BoomojiList friend = new BoomojiList();
        friend.setBooid(message.getBooid());
        friend.setUsername(message.getUsername());
        // Names from the stored contact take precedence over those kept on the invite.
        friend.setNickname(contact != null ? contact.getNickname() : message.getNickname());
        friend.setRemarkName(contact != null ? contact.getRemarkName() : message.getRemarkName());
        if (contact != null) {
            // Without a stored contact the icon is left as it was.
            friend.getMoji().setIcon(contact.getMoji().getIcon());
        }
        return friend;
    }

    private void openFriend(BoomojiList friend) {
        FriendHomeBean bean = new FriendHomeBean();
        bean.setBooid(friend.getBooid());
        bean.setUsername(friend.getUsername());
        bean.setFriend_type(OpenType.contacts);
        bean.setMessageCount(friend.getUnreadMsgCount());
        String json = JSON.toJSONString(bean);
        // A count of 1 or more opens the greeting player. A count of 0 opens the greeting show
        // screen with the same JSON.
        if (friend.getIs_boomoji_greating_count() > 0) {
            PageJumpUtil.jumpGreetingPlayActivity(this, json);
        } else {
            PageJumpUtil.jumpGreetingShowActivity(this, json);
        }
    }

    @Override
    protected void onViewClick(View view) {
        if (view.getId() == R.id.iv_friends_list_back) {
            finish();
        }
    }
}
