package com.telmetia.boomoji.Friends.addfriends;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telmetia.boomoji.Friends.friendhome.FriendHomeBean;
import com.telmetia.boomoji.Friends.friendhome.FriendsHomeActivity;
import com.telmetia.boomoji.Friends.service.AuthService;
import com.telmetia.boomoji.Friends.util.OpenType;
import com.telmetia.boomoji.R;
import com.telmetia.boomoji.activity.BaseActivityLogin;
import com.telmetia.boomoji.user.code.RequestData;
import com.telmetia.boomoji.user.utils.BooException;
import com.telmetia.boomoji.utils.fileutils.KeyAes;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Add friends: finds a user by username and opens their home, where the request is sent.
 */
public class AddFriendsActivity extends BaseActivityLogin {

    private static final String AES_KEY = "YOUR_AES_KEY";

    private final AuthService authService = new AuthService();
    private EditText searchName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showStatusBar(Color.argb(50, 0, 0, 0));
        setContentView(R.layout.activity_add_friends);
        searchName = findViewById(R.id.et_add_friends_name);
        setOnClickViews(findViewById(R.id.iv_add_friends_back), findViewById(R.id.tv_add_friends_search));
    }

    private void search() {
        String username = searchName.getText().toString().trim();
        if (username.length() == 0) {
            return;
        }
        compositeDisposable.add(authService.getAuthApi().getUserByName(username)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RequestData>() {
                    @Override
                    public void accept(RequestData requestData) throws Exception {
                        JSONObject user = JSON.parseObject(KeyAes.decode(AES_KEY, requestData.getData()));
                        FriendHomeBean bean = new FriendHomeBean();
                        bean.setBooid(user.getString("booid"));
                        bean.setUsername(user.getString("username"));
                        bean.setFriend_type(OpenType.search);
                        Intent intent = new Intent(AddFriendsActivity.this, FriendsHomeActivity.class);
                        intent.putExtra(FriendsHomeActivity.FRIEND_INFO, JSON.toJSONString(bean));
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                    }
                }, new BooException() {
                    @Override
                    protected void handleException(Throwable e) {
                        Toast.makeText(AddFriendsActivity.this, R.string.s_friends_not_found, Toast.LENGTH_SHORT).show();
                    }
                }));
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
        }
    }
}
