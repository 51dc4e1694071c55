package com.telmetia.boomoji.me;

import android.content.ContentValues;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.telmetia.boomoji.Friends.LOGUtils;
import com.telmetia.boomoji.Friends.db.BoomDBManager;
import com.telmetia.boomoji.Friends.search.data.FriendRequest;
import com.telmetia.boomoji.Friends.service.AuthService;
import com.telmetia.boomoji.Friends.service.model.EaseUser;
import com.telmetia.boomoji.Friends.service.model.Follow;
import com.telmetia.boomoji.Friends.service.model.FriendsSchoolBean;
import com.telmetia.boomoji.Friends.service.model.InviteMessage;
import com.telmetia.boomoji.app.BooMojiApplication;
import com.telmetia.boomoji.user.code.RequestData;
import com.telmetia.boomoji.user.service.UserService;
import com.telmetia.boomoji.user.utils.BooException;
import com.telmetia.boomoji.user.utils.StringUtils;
import com.telmetia.boomoji.utils.fileutils.KeyAes;
import com.orhanobut.logger.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Presenter of the profile screen: it loads the viewed user's relation to the signed-in user,
 * sends a friend request, and accepts one the viewed user sent.
 */
public class ProfileShowPresenter extends ProfileShowContract.Presenter {

    // Key shared with the server for encrypting request and response payloads
    private static final String AES_KEY = "YOUR_AES_KEY";

    private CompositeDisposable compositeDisposable;

    private final ProfileShowContract.View view;

    private AuthService friendService;

    public ProfileShowPresenter(ProfileShowContract.View view) {
        this.view = view;
        compositeDisposable = new CompositeDisposable();
        friendService = new AuthService();
    }

    /**
     * friendtype is "scan" when isSuccess is true and empty otherwise. A failure is only logged.
     */
    @Override
    protected void addFriendList(Follow follow, FriendsSchoolBean mData, boolean isSuccess, String openType) {
        FriendRequest friendRequest = new FriendRequest();
        friendRequest.setMsg(follow.getMsg());
        friendRequest.setOtherusername(follow.getUsername());
        friendRequest.setRequestName(follow.getRequestName());
        if (isSuccess) {
            friendRequest.setFriendtype("scan");
        } else {
            friendRequest.setFriendtype("");
        }
        String message = JSON.toJSONString(friendRequest);
        Logger.d("ProfileShow 发送friendrequest 请求开始=data" + message);
        String data = KeyAes.encode(AES_KEY, message);
        RequestData requestBody = new RequestData();
        requestBody.setData(data);
        compositeDisposable.add(friendService.getAuthApi().friendRequest(requestBody)
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RequestData>() {
                    @Override
                    public void accept(RequestData requestData) throws Exception {
                        view.showAddSucess();
                        Logger.d("ProfileShow 发送friendrequest 请求结束=" + mData.getBooid());
                    }
                }, new BooException() {
                    @Override
                    protected void handleException(Throwable e) {
                        Logger.d("ProfileShow 发送friendrequest 请求失败");
                    }
                }));
    }

    /**
     * 获取用户名
     *
     * @param user_name
     * @param isAddRequest
     */
    @Override
    protected void getBoomojiUserName(final String user_name, boolean isAddRequest) {
        UserService userService = new UserService();
        compositeDisposable.add(userService.getUserApi().getUserByName(user_name)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<RequestData, EaseUser>() {
                    @Override
                    public EaseUser apply(RequestData requestData) throws Exception {
                        String data = KeyAes.decode(AES_KEY, requestData.getData());
                        Logger.d("ProfileShowfetchUserInfo data= " + data);
                        return handleProfileData(data, user_name);
                    }
                })
                .subscribe(new Consumer<EaseUser>() {
                               @Override
                               public void accept(EaseUser easeUser) throws Exception {
                                   view.refreshUI(isAddRequest, easeUser);
                               }
                           },
                        new BooException() {
                            @Override
                            protected void handleException(Throwable e) {

                            }
                        }));
    }

    /**
     * Accepts the request the viewed user sent, then refreshes the contact through runAcceptIm.
     */
    @Override
    public void accpteFriend(Context mContext, FriendsSchoolBean mData) {

        Follow follow = new Follow();
        follow.setUsername(mData.getUsername());
        follow.setMsg("Accept");
        follow.setBooid(mData.getBooid());

        FriendRequest friendRequest = new FriendRequest();
        friendRequest.setMsg(follow.getMsg());
        friendRequest.setOtherusername(follow.getUsername());
        String message = JSON.toJSONString(friendRequest);
        String data = KeyAes.encode(AES_KEY, message);
        RequestData requestBody = new RequestData();
        requestBody.setData(data);
        UserService userService = new UserService();
        compositeDisposable.add(userService.getUserApi().relationShipFollow(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                               @Override
                               public void accept(String s) throws Exception {
                                   runAcceptIm(follow);
                               }
                           },
                        new BooException() {
                            @Override
                            protected void handleException(Throwable e) {
                                view.accpteFriendError(e);
                            }
                        }));
    }

    /**
     * Builds an EaseUser from a decoded profile JSON and writes the same fields into the contact
     * row for its booid. Missing or null fields become "" for strings, false for flags and 0 for
     * streak counters, so the returned user holds no null strings. username is the name the
     * request was made with; it is not read from the JSON. Throws JSONException if data is not a
     * JSON object.
     */
    private EaseUser handleProfileData(String data, String username) throws JSONException {
        JSONObject result = new JSONObject(data);
        boolean inMyContacts;
        if (!result.isNull("inMyContacts")) {
            inMyContacts = result.getBoolean("inMyContacts");
        } else {
            inMyContacts = false;
        }
        boolean beInContacts;
        if (!result.isNull("beInContacts")) {
            beInContacts = result.getBoolean("beInContacts");
        } else {
            beInContacts = false;
        }
        String nickname;
        String remarkname;
        if (!result.isNull("nickname")) {
            nickname = result.getString("nickname");
        } else {
            nickname = "";
        }
        if (!result.isNull("remarkName")) {
            remarkname = result.getString("remarkName");
        } else {
            remarkname = "";
        }


        String booid;
        if (!result.isNull("booid")) {
            booid = result.getString("booid");
        } else {
            booid = "";
        }
        String avatar;
        if (!result.isNull("avatar")) {
            avatar = result.getString("avatar");
        } else {
            avatar = "";
        }
        String sex;
        if (!result.isNull("sex")) {
            sex = result.getString("sex");
        } else {
            sex = "";
        }
        String birthday;

        if (!result.isNull("birthday")) {
            birthday = result.getString("birthday");
        } else {
            birthday = "";
        }
        String bio;
        if (!result.isNull("bio")) {
            bio = result.getString("bio");
        } else {
            bio = "";
        }
        String newSchoolName;
        if (!result.isNull("newSchoolName")) {
            newSchoolName = result.getString("newSchoolName");
        } else {
            newSchoolName = "";
        }

        String bj_streaks_str;
        String moji_str;
        String me_standard_url = "";
        String avatar_3d_url = "";
        String me_active_url = "";
        String me_bigstandard_url = "";
        String chat_standard_url = "";
        String icon = "";
        String me_tumble_url = "";
        int is_boomoji_friend_home = 0;
        int is_boomoji_friend_greeting = 0;

        if (!result.isNull("bj_streaks")) {
            bj_streaks_str = result.getString("bj_streaks");
        } else {
            bj_streaks_str = "";
        }
        if (!result.isNull("moji")) {
            moji_str = result.getString("moji");
        } else {
            moji_str = "";
        }
        ContentValues values = new ContentValues();
        values.put("beInContacts", beInContacts);
        values.put("inMyContacts", inMyContacts);

        values.put("nickname", nickname);

        values.put("avatar", avatar);

        values.put("sex", sex);

        values.put("bio", bio);
        values.put("birthday", birthday);
        // userType is set to 1 only when no local user row exists yet for this booid; an existing
        // row keeps its userType.
        if (BoomDBManager.getInstance(BooMojiApplication.getAppContext()).getUserInfo(booid) == null) {
            values.put("userType", 1);
        }
        values.put("newSchoolName", newSchoolName);
        String my_booname = "";
        String initialLetter = "";
        // Display name priority is remark name, then nickname, then the requested user name. For
        // example, remark "" and nickname "amy" give "amy".
        if (remarkname != null && !remarkname.equals("")) {
            my_booname = remarkname;
        } else if (nickname != null && !nickname.equals("")) {
            my_booname = nickname;
        } else if (username != null && !username.equals("")) {
            my_booname = username;
        }

        // initialLetter is the upper-cased first character when StringUtils.check accepts it. A
        // Chinese first character gives its pinyin head letter instead, and anything else gives
        // "#". For example, "amy" gives "A", and an empty name also gives "#".
        if (my_booname == null || my_booname.equals("")) {
            initialLetter = "#";
        } else {
            initialLetter += my_booname.toUpperCase().charAt(0);
            if (!StringUtils.check(initialLetter)) {
                if (StringUtils.isChineseChar(initialLetter)) {
                    initialLetter = "" + StringUtils.getPinYinHeadChar(my_booname).toUpperCase().charAt(0);
                } else
                    initialLetter = "#";
            }


        }

        values.put("my_booname", my_booname);
        values.put("initialLetter", initialLetter);
        // The image fields are written to the row only when moji is present. Otherwise the row
        // keeps its previous values, while the returned EaseUser gets "" for each of them.
        if (moji_str == null || moji_str.equals("")) {

        } else {
            // moji is read as a nested object from the full payload, not from moji_str. If it is
            // present but not an object, getJSONObject throws.
            JSONObject jsonObject = new JSONObject(data);
            JSONObject moji = jsonObject.getJSONObject("moji");
            if (!moji.isNull("me_standard_url")) {
                me_standard_url = moji.getString("me_standard_url");
            }
            if (!moji.isNull("avatar_3d_url")) {
                avatar_3d_url = moji.getString("avatar_3d_url");
            }
            if (!moji.isNull("me_active_url")) {
                me_active_url = moji.getString("me_active_url");
            }
            if (!moji.isNull("me_bigstandard_url")) {
                me_bigstandard_url = moji.getString("me_bigstandard_url");
            }
            if (!moji.isNull("chat_standard_url")) {
                chat_standard_url = moji.getString("chat_standard_url");
            }
            if (!moji.isNull("icon")) {
                icon = moji.getString("icon");
            }
            if (!moji.isNull("me_tumble_url")) {
                me_tumble_url = moji.getString("me_tumble_url");
            }
            values.put("avatar_3d_url", avatar_3d_url);
            values.put("chat_standard_url", chat_standard_url);

            values.put("icon", icon);

            values.put("me_active_url", me_active_url);

            values.put("me_bigstandard_url", me_bigstandard_url);

            values.put("me_standard_url", me_standard_url);

            values.put("me_tumble_url", me_tumble_url);
        }

        if (bj_streaks_str == null || bj_streaks_str.equals("")) {

        } else {
            // bj_streaks is read as a string and parsed again; that text must itself contain a
            // "bj_streaks" object, or getJSONObject throws. The streak counters are written to the
            // row only on this path; otherwise the returned user keeps 0 for both.
            JSONObject jsonObject1 = new JSONObject(bj_streaks_str);
            JSONObject bj_streaks_obj = jsonObject1.getJSONObject("bj_streaks");
            if (!bj_streaks_obj.isNull("home")) {
                is_boomoji_friend_home = bj_streaks_obj.getInt("home");
            }

            if (!bj_streaks_obj.isNull("greeting")) {
                is_boomoji_friend_greeting = bj_streaks_obj.getInt("greeting");
            }
            values.put("is_boomoji_friend_home", is_boomoji_friend_home);
            values.put("is_boomoji_friend_greeting", is_boomoji_friend_greeting);


        }

        BoomDBManager.getInstance(BooMojiApplication.getAppContext()).updateContactBooid(booid, values);


        // The returned user mirrors the values gathered above. Its moji and streak fields are set
        // through the nested beans from getMoji() and getBjStreaksBean().
        final EaseUser friend = new EaseUser(username);
        friend.setBooid(booid);
        friend.setAvatar(avatar);
        friend.setNickname(nickname);
        friend.setRemarkName(remarkname);
        friend.setUsername(username);
        friend.setBeInContacts(beInContacts);
        friend.setInMyContacts(inMyContacts);
        friend.setSex(sex);
        friend.setSignature(bio);
        friend.setBirthday(birthday);
        friend.setSchoolName(newSchoolName);

        friend.getMoji().setAvatar_3d_url(avatar_3d_url);
        friend.getMoji().setChat_standard_url(chat_standard_url);
        friend.getMoji().setIcon(icon);
        friend.getMoji().setMe_active_url(me_active_url);
        friend.getMoji().setMe_bigstandard_url(me_bigstandard_url);
        friend.getMoji().setMe_standard_url(me_standard_url);
        friend.getMoji().setMe_tumble_url(me_tumble_url);
        friend.getBjStreaksBean().setGreeting(is_boomoji_friend_greeting);
        friend.getBjStreaksBean().setHome(is_boomoji_friend_home);
        return friend;
    }

    /**
     * Runs after an accept. It refetches the profile, saves it as a contact, marks the invite
     * message rows as added, then passes the user to view.showAccpteFriend.
     */
    private void runAcceptIm(Follow follow) {

        UserService userService = new UserService();
        compositeDisposable.add(userService.getUserApi().getUserByName(follow.getUsername())
                .subscribeOn(Schedulers.io())
                .map(new Function<RequestData, EaseUser>() {
                    @Override
                    public EaseUser apply(RequestData requestData) throws Exception {
                        String data = KeyAes.decode(AES_KEY, requestData.getData());
                        LOGUtils.LOGE("UserProfilePresenter ----  runAcceptIm --- accept ---   1 " + data);
                        return handleProfileData(data, follow.getUsername());
                    }
                })
                .doOnNext(new Consumer<EaseUser>() {
                    @Override
                    public void accept(EaseUser user) throws Exception {
                        LOGUtils.LOGE("UserProfilePresenter ----  runAcceptIm --- accept ---   1 ");
                        BoomDBManager.getInstance(BooMojiApplication.getAppContext()).saveContact(user);
                        ContentValues values = new ContentValues();
                        // Here the contact flags are stored as 1 or 0, while handleProfileData
                        // puts them as booleans.
                        values.put("inMyContacts", user.isInMyContacts() ? 1 : 0);
                        values.put("beInContacts", user.isBeInContacts() ? 1 : 0);
                        values.put("msg_time", "1000");
                        values.put("isPushed", 1);
                        values.put("delete_time", System.currentTimeMillis());
                        BoomDBManager.getInstance(BooMojiApplication.getAppContext()).updateMessageBooid(user.getBooid(), values);


                        // A second update targets the message row by the booid carried in follow;
                        // the first one used the booid from the fetched profile.
                        ContentValues values1 = new ContentValues();
                        values1.put("isPushed", 1);
                        // The status is stored by ordinal, so reordering the InviteMesageStatus
                        // constants changes what stored rows mean.
                        values1.put("status", InviteMessage.InviteMesageStatus.ADDED.ordinal());
                        values1.put("msg_time", "1000");
                        values1.put("delete_time", System.currentTimeMillis());
                        BoomDBManager.getInstance(BooMojiApplication.getAppContext()).updateMessageBooid(follow.getBooid(), values1);
                        LOGUtils.LOGE("UserProfilePresenter ----  runAcceptIm --- accept ---   3 ");

                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<EaseUser>() {
                               @Override
                               public void accept(EaseUser easeUser) throws Exception {
                                   LOGUtils.LOGE("UserProfilePresenter ----  runAcceptIm --- accept ---   4 ");
                                   view.showAccpteFriend(easeUser);
                               }
                           },
                        new BooException() {
                            @Override
                            protected void handleException(Throwable e) {
                                LOGUtils.LOGE("UserProfilePresenter ----  runAcceptIm --- accept ---   5 ");
                            }
                        }));
    }

}
