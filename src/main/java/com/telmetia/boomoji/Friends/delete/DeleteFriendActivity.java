/*
 * Works only on local storage. It reads the friend from the intent, marks the friend's contact row
 * and invite row through BoomDBManager, and reports RESULT_OK so that the opener can close its own
 * screen. No server call is made here.
 */
package com.telmetia.boomoji.Friends.delete;

import android.app.Activity;
import android.content.ContentValues;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.telmetia.boomoji.Friends.db.BoomDBManager;
import com.telmetia.boomoji.Friends.db.ContactDao;
import com.telmetia.boomoji.Friends.service.model.EaseUser;
import com.telmetia.boomoji.Friends.service.model.InviteMessage;
import com.telmetia.boomoji.R;
import com.telmetia.boomoji.activity.BaseActivityLogin;

/**
 * More for a friend (the EaseUser in the "user" extra, as fastjson text): deleting marks the stored
 * contact as no longer a friend and its invite as deleted, and answers RESULT_OK to the caller.
 */
public class DeleteFriendActivity extends BaseActivityLogin {

    private EaseUser user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showStatusBar(Color.argb(50, 0, 0, 0));
        setContentView(R.layout.activity_delete_friend);
        // When the extra yields no user, the screen closes before any view is set up, so
        // onViewClick never sees a null user.
        user = JSON.parseObject(getIntent().getStringExtra("user"), EaseUser.class);
        if (user == null) {
            finish();
            return;
        }
        // The name falls back from the remark name to the nickname to the username. For example,
        // remark "" and nickname "Ann" show "Ann"; if both are empty or null, the username is
        // shown.
        String name = user.getRemarkName() != null && user.getRemarkName().length() > 0 ? user.getRemarkName() : user.getNickname();
        ((TextView) findViewById(R.id.tv_delete_friend_name)).setText(name != null && name.length() > 0 ? name : user.getUsername());
        setOnClickViews(findViewById(R.id.iv_delete_friend_back), findViewById(R.id.tv_delete_friend));
    }

    @Override
    protected void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_delete_friend_back:
                finish();
                break;
            case R.id.tv_delete_friend:
                ContentValues values = new ContentValues();
                values.put(ContactDao.COLUMN_NAME_IS_FRIEND, 0);
                // The contact is marked first, then the invite. Only after both writes is
                // RESULT_OK set for the caller.
                BoomDBManager.getInstance(this).updateContactBooid(user.getBooid(), values);
                // The friend's invite row becomes "deleted before", so the friend list drops it.
                ContentValues status = new ContentValues();
                // The ordinal is stored, not the enum name.
                status.put("status", InviteMessage.InviteMesageStatus.READD.ordinal());
                BoomDBManager.getInstance(this).updateMessageBooid(user.getBooid(), status);
                setResult(Activity.RESULT_OK);
                finish();
                break;
        }
    }
}
