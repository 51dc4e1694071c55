/*
 * onCreate reads every stored phone contact once, shows each as a name and number line, and keeps
 * the list so a tapped position maps back to its contact. findUser asks the server for users with
 * that number and decodes the answer as a JSON array. It opens FriendsHomeActivity for the first
 * user, marked as reached from contacts. An empty answer or any failure shows the same not-found
 * toast.
 */
package com.telmetia.boomoji.Friends.contacts;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telmetia.boomoji.Friends.db.BoomDBManager;
import com.telmetia.boomoji.Friends.friendhome.FriendHomeBean;
import com.telmetia.boomoji.Friends.friendhome.FriendsHomeActivity;
import com.telmetia.boomoji.Friends.service.AuthService;
import com.telmetia.boomoji.Friends.service.model.LocalContactsInfo;
import com.telmetia.boomoji.Friends.util.OpenType;
import com.telmetia.boomoji.R;
import com.telmetia.boomoji.activity.BaseActivityLogin;
import com.telmetia.boomoji.user.code.RequestData;
import com.telmetia.boomoji.user.utils.BooException;
import com.telmetia.boomoji.utils.fileutils.KeyAes;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * The address book contacts stored on the phone. A tap looks the contact's phone up on the server
 * and opens the home of the user who has it.
 */
public class ContactsActivity extends BaseActivityLogin {

    /**
     * Decodes the data field of the phone lookup answer.
     */
    private static final String AES_KEY = "YOUR_AES_KEY";

    private final AuthService authService = new AuthService();
    /**
     * Kept in the same order as the adapter's lines, so a row position indexes straight into it.
     */
    private List<LocalContactsInfo> contacts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showStatusBar(Color.argb(50, 0, 0, 0));
        setContentView(R.layout.activity_friends_list);
        ((TextView) findViewById(R.id.tv_friends_list_title)).setText(R.string.s_friends_contacts_title);
        setOnClickViews(findViewById(R.id.iv_friends_list_back));
        contacts = BoomDBManager.getInstance(this).getLocalContactsListAll();
        List<String> lines = new ArrayList<>();
        for (LocalContactsInfo contact : contacts) {
            // Two spaces separate name from number in each row.
            lines.add(contact.getStr_contact_name() + "  " + contact.getStr_phone_number());
        }
        ListView list = findViewById(R.id.lv_friends_list);
        // Shown in place of the list when no phone contacts are stored.
        list.setEmptyView(findViewById(R.id.tv_friends_list_empty));
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, lines));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                findUser(contacts.get(position).getStr_phone_number());
            }
        });
    }

    private void findUser(String phone) {
        // The subscription joins compositeDisposable from the base activity.
        compositeDisposable.add(authService.getAuthApi().getUserByPhone(phone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RequestData>() {
                    @Override
                    public void accept(RequestData requestData) throws Exception {
                        JSONArray users = JSON.parseArray(KeyAes.decode(AES_KEY, requestData.getData()));
                        // A null or empty array both mean nobody has this number.
                        if (users == null || users.isEmpty()) {
                            Toast.makeText(ContactsActivity.this, R.string.s_friends_not_found, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // When several users share the number, only the first is opened.
                        JSONObject user = users.getJSONObject(0);
                        FriendHomeBean bean = new FriendHomeBean();
                        bean.setBooid(user.getString("booid"));
                        bean.setUsername(user.getString("username"));
                        bean.setFriend_type(OpenType.contacts);
                        Intent intent = new Intent(ContactsActivity.this, FriendsHomeActivity.class);
                        // FriendsHomeActivity reads the bean back from this JSON under
                        // FRIEND_INFO.
                        intent.putExtra(FriendsHomeActivity.FRIEND_INFO, JSON.toJSONString(bean));
                        startActivity(intent);
                        // Called right after startActivity so the slide applies to this
                        // transition.
                        overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                    }
                }, new BooException() {
                    @Override
                    protected void handleException(Throwable e) {
                        // Request failures look the same to the user as no match.
                        Toast.makeText(ContactsActivity.this, R.string.s_friends_not_found, Toast.LENGTH_SHORT).show();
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
