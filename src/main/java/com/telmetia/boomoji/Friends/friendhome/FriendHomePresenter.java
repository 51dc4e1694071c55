/*
 * Sends and accepts friend requests, fetches a user's profile or school info, and keeps one
 * friend's greetings in sync, handing each result to the FriendHomeContract.View on the Android
 * main thread. Outgoing request bodies are JSON encrypted with KeyAes under AES_KEY, and profile
 * and greeting responses are decrypted the same way before parsing. Profile responses go through
 * handleProfileData, which writes the fields into the local contact row through BoomDBManager and
 * builds an EaseUser. Greetings from the server are reconciled against the ObjectBox
 * FriendGreeting box, with voice and resource zips downloaded as needed, and then read back
 * sorted. Most subscriptions sit in one CompositeDisposable that clear() drops, and EventBus
 * events for send animations and failed sends reach the view only while registerEventBus is in
 * effect.
 */
package com.telmetia.boomoji.Friends.friendhome;

import android.content.ContentValues;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.telmetia.boomoji.Friends.LOGUtils;
import com.telmetia.boomoji.Friends.db.BoomDBManager;
import com.telmetia.boomoji.Friends.friendhome.bean.FriendGreetingBean;
import com.telmetia.boomoji.Friends.schooltool.data.SchoolFriendInfo;
import com.telmetia.boomoji.Friends.search.data.FriendRequest;
import com.telmetia.boomoji.Friends.service.AuthService;
import com.telmetia.boomoji.Friends.service.model.EaseUser;
import com.telmetia.boomoji.Friends.service.model.Follow;
import com.telmetia.boomoji.Friends.service.model.FriendsSchoolBean;
import com.telmetia.boomoji.Friends.service.model.InviteMessage;
import com.telmetia.boomoji.Friends.util.FriendsStatisticsHelper;
import com.telmetia.boomoji.Friends.util.OpenType;
import com.telmetia.boomoji.app.BooMojiApplication;
import com.telmetia.boomoji.app.BoomojiFileManager;
import com.telmetia.boomoji.app.im.history.event.MsgSendFailureEvent;
import com.telmetia.boomoji.config.Constant;
import com.telmetia.boomoji.discover.sticker.tools.BoomojiDownloadUtil;
import com.telmetia.boomoji.greeting.creation.model.GreetingInfo;
import com.telmetia.boomoji.greeting.creation.model.GreetingInfo_;
import com.telmetia.boomoji.greeting.creation.util.GreetingInfoUtil;
import com.telmetia.boomoji.greeting.play.GreetingSendEvent;
import com.telmetia.boomoji.user.code.RequestData;
import com.telmetia.boomoji.user.service.UserService;
import com.telmetia.boomoji.user.utils.BooException;
import com.telmetia.boomoji.user.utils.StringUtils;
import com.telmetia.boomoji.utils.fileutils.KeyAes;
import com.orhanobut.logger.Logger;

import io.objectbox.Box;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class FriendHomePresenter extends FriendHomeContract.Presenter {

    // Key shared with the server for encrypting request and response payloads
    private static final String AES_KEY = "YOUR_AES_KEY";

    /**
     * Holds the subscriptions added to it so that clear() can dispose them in one call. Because
     * clear() is used rather than dispose(), the container stays usable and later requests can
     * still be added to it.
     */
    private CompositeDisposable compositeDisposable;

    /**
     * Greetings stored per friend, queried by booid and greetingId. getFriendGreating rewrites
     * this box from the server list, and the view is given what the box holds afterwards.
     */
    private final Box<FriendGreeting> mFriendGreetingBox;

    /**
     * Local greeting catalogue, looked up by resName to find or fetch the resource zip behind a
     * friend's greeting.
     */
    private final Box<GreetingInfo> mGreetingInfoBox;

    /**
     * Receives every result. All success and error callbacks that touch it are observed on the
     * main thread.
     */
    private final FriendHomeContract.View view;

    /**
     * Reused for friendRequest and getFriendGreeting calls, while each UserService call builds a
     * new UserService.
     */
    private AuthService friendService;

    /**
     * Both boxes come from the application's BoxStore, so BooMojiApplication must be initialised
     * before a presenter is built.
     */
    public FriendHomePresenter(FriendHomeContract.View view) {
        this.view = view;
        mFriendGreetingBox = BooMojiApplication.getInstance().getBoxStore().boxFor(FriendGreeting.class);
        mGreetingInfoBox = BooMojiApplication.getInstance().getBoxStore().boxFor(GreetingInfo.class);
        compositeDisposable = new CompositeDisposable();
        friendService = new AuthService();
    }

    /**
     * Builds a FriendRequest from follow and sets friendtype to "scan" when isSuccess is true and
     * to an empty string otherwise. It then posts the encrypted JSON on the single scheduler. On
     * success it records a statistic that depends on openType and tells the view. A failure is
     * only logged, so the view gets no callback. mData is read only for its booid in the log
     * lines.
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
        Logger.d("发送friendrequest school all 请求开始=data" + message);
        // The payload is encrypted with the same AES_KEY that decodes server responses elsewhere
        // in this class.
        String data = KeyAes.encode(AES_KEY, message);
        RequestData requestBody = new RequestData();
        requestBody.setData(data);
        Logger.d("发送friendrequest  school all 请求开始=" + mData.getBooid());
        compositeDisposable.add(friendService.getAuthApi().friendRequest(requestBody)
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RequestData>() {
                    @Override
                    public void accept(RequestData requestData) throws Exception {
                        Logger.d("发送friendrequest school all 请求结束=isADD===");
                        // A null openType or OpenType.des skips the statistics. A value that
                        // matches none of the branches also records nothing. showAddSucess still
                        // runs in every success case.
                        if (null != openType && !openType.equals(OpenType.des.toString())) {
                            if (openType.equals(OpenType.contacts.toString())) {
                                FriendsStatisticsHelper.frinedContactsMatch();
                            } else if (openType.equals(OpenType.bump.toString())) {
                                FriendsStatisticsHelper.frinedBump(false);
                            } else if (openType.equals(OpenType.scan_camera.toString())) {
                                FriendsStatisticsHelper.frinedScanCamera(false);
                            } else if (openType.equals(OpenType.scan_photolib.toString())) {
                                FriendsStatisticsHelper.frinedScanPhotolib(false);
                            } else if (openType.equals(OpenType.search.toString())) {
                                FriendsStatisticsHelper.frinedSearch(false);
                            } else if (openType.equals(OpenType.suggestion.toString())) {
                                FriendsStatisticsHelper.frinedSug(false);
                            }
                        }
                        view.showAddSucess();
                        Logger.d("发送friendrequest school all 请求结束=" + mData.getBooid());
                    }
                }, new BooException() {
                    @Override
                    protected void handleException(Throwable e) {
                        Logger.d("发送friendrequest school all 请求失败=isADD===");
                    }
                }));
    }

    /**
     * Fetches school info for a single booid. It is wrapped in a one-element String array because
     * getUserSchoolBooid takes an array. The subscription goes into a local CompositeDisposable,
     * so clear() does not reach it. Errors are logged and passed to showBoomojiUserError.
     */
    @Override
    protected void getBoomojiUserInfo(String mBooid, boolean isAddRequest) {
        List<String> booids = new ArrayList<>();
        booids.add(mBooid);
        String[] user_booids = new String[booids.size()];
        booids.toArray(user_booids);
        UserService userService = new UserService();
        CompositeDisposable tempCompositeDisposable = new CompositeDisposable();
        tempCompositeDisposable.add(userService.getUserApi().getUserSchoolBooid(user_booids)
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SchoolFriendInfo>() {
                    @Override
                    public void accept(SchoolFriendInfo schoolFriendInfo) throws Exception {
                        view.showBoomojiUser(schoolFriendInfo, isAddRequest);
                    }
                }, new BooException() {
                    @Override
                    protected void handleException(Throwable e) {
                        LOGUtils.LOGE("mLogOutUtils===00000===  " + e);
                        view.showBoomojiUserError(e);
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
        // The lookup runs on the io scheduler. Decryption and handleProfileData run inside map, so
        // their database writes stay off the main thread, and a JSONException goes to the error
        // consumer. That consumer does nothing, so on failure the view is never refreshed.
        UserService userService = new UserService();
        compositeDisposable.add(userService.getUserApi().getUserByName(user_name)
                .subscribeOn(Schedulers.io())
                .map(new Function<RequestData, EaseUser>() {
                    @Override
                    public EaseUser apply(RequestData requestData) throws Exception {
                        String data = KeyAes.decode(AES_KEY, requestData.getData());
                        Logger.d("ProfileShowfetchUserInfo data= " + data);
                        return handleProfileData(data, user_name);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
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
     * Accepting sends only msg "Accept" and the other username, encrypted, to relationShipFollow.
     * The Follow object also carries the booid so that runAcceptIm can update that friend's
     * message row once the follow succeeds. Errors are ignored.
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
                                   runAcceptIm(follow, false);
                               }
                           },
                        new BooException() {
                            @Override
                            protected void handleException(Throwable e) {

                            }
                        }));
    }

    /**
     * Turns the decrypted profile JSON into a contact update and an EaseUser. Each top-level field
     * falls back to false or an empty string when its key is missing or JSON null. The
     * ContentValues are applied with updateContactBooid, keyed by the parsed booid, before the
     * EaseUser is built. A payload that is not a JSON object throws JSONException, which callers
     * surface through their Rx error path.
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
        // userType is set to 1 only when BoomDBManager has no stored user info for this booid.
        // Rows that already exist keep their current userType.
        if (BoomDBManager.getInstance(BooMojiApplication.getAppContext()).getUserInfo(booid) == null) {
            values.put("userType", 1);
        }
        values.put("newSchoolName", newSchoolName);
        String my_booname = "";
        String initialLetter = "";
        // Display name precedence is remarkName, then nickname, then the username argument. For
        // example, remarkName "" with nickname "amy" gives my_booname "amy".
        if (remarkname != null && !remarkname.equals("")) {
            my_booname = remarkname;
        } else if (nickname != null && !nickname.equals("")) {
            my_booname = nickname;
        } else if (username != null && !username.equals("")) {
            my_booname = username;
        }

        // The index letter is "#" when there is no display name. Otherwise it starts as the first
        // character of the upper-cased name. If StringUtils.check rejects it, a Chinese character
        // is replaced by the upper-cased first pinyin head letter of the name, and anything else
        // becomes "#".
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
        // The moji URLs are written to the row only when moji is present, so an absent moji leaves
        // those columns as they were, while the EaseUser gets empty strings. The full payload is
        // parsed again here, and getJSONObject throws if moji is not an object.
        if (moji_str == null || moji_str.equals("")) {

        } else {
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
            // bj_streaks is read as a nested object from the full payload, not from bj_streaks_str.
            // If it is present but not an object, getJSONObject throws. The streak counters are
            // written to the row only on this path; otherwise the returned user keeps 0 for both.
            JSONObject jsonObject1 = new JSONObject(data);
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

        // The contact row is updated before the EaseUser is returned, so the database reflects the
        // server response even if a later step in the stream fails.
        BoomDBManager.getInstance(BooMojiApplication.getAppContext()).updateContactBooid(booid, values);


        // The EaseUser mirrors the parsed values. Moji URLs and streak counters stay at their ""
        // and 0 defaults when their sections were absent.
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
     * After an accepted follow, fetches the friend's profile again and passes it through
     * handleProfileData to refresh the contact row. It then stores the contact and updates message
     * rows in doOnNext, still on the io scheduler, before showAccpteFriend runs on the main
     * thread. Any failure along the chain is only logged.
     */
    private void runAcceptIm(Follow follow, boolean isSuccess) {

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
                        // saveContact stores the parsed user. The message row keyed by the user's
                        // booid then gets the contact flags as 1/0 integers, isPushed 1, msg_time
                        // "1000" and the current time as delete_time.
                        BoomDBManager.getInstance(BooMojiApplication.getAppContext()).saveContact(user);
                        ContentValues values = new ContentValues();
                        values.put("inMyContacts", user.isInMyContacts() ? 1 : 0);
                        values.put("beInContacts", user.isBeInContacts() ? 1 : 0);
                        values.put("msg_time", "1000");
                        values.put("isPushed", 1);
                        values.put("delete_time", System.currentTimeMillis());
                        BoomDBManager.getInstance(BooMojiApplication.getAppContext()).updateMessageBooid(user.getBooid(), values);


                        // A second update, keyed by the booid carried on follow, marks that
                        // message row as pushed with status set to the ADDED ordinal, so an invite
                        // row shows as accepted.
                        ContentValues values1 = new ContentValues();
                        values1.put("isPushed", 1);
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

    /**
     * Syncs one friend's greetings. The server list is decrypted and parsed, stored rows whose
     * greetingId the server no longer sends are removed, and each server greeting is matched to a
     * stored row or added as new, with voice and resource files downloaded as needed. The box is
     * then read back and given to the view. All of this, including the blocking downloads, runs
     * inside map on the io scheduler. Errors are ignored.
     */
    @Override
    protected void getFriendGreating(final String mBooid) {
        compositeDisposable.add(friendService.getAuthApi().getFriendGreeting(mBooid)
                .subscribeOn(Schedulers.io())
                .map(new Function<RequestData, List<FriendGreeting>>() {
                    @Override
                    public List<FriendGreeting> apply(RequestData requestData) throws Exception {
                        String data = KeyAes.decode(AES_KEY, requestData.getData());
                        Logger.d("ProfileShowgreeting= " + data);
                        // If the parsed greeting list is null, nothing is deleted or written, but
                        // the currently stored greetings for this booid are still returned.
                        List<FriendGreeting> greeting = JSON.parseObject(data, FriendGreetingBean.class).getGreeting();
                        List<FriendGreeting> mLCGreeting = new ArrayList<>();
                        if (null != greeting) {
                            if (greeting.size() > 0) {
                                // Stale rows are found by nested comparison of greetingIds. For
                                // example, stored {a, b} and server {b, c} removes a, then b is
                                // updated and c is added below.
                                List<FriendGreeting> existDBGreeting = mFriendGreetingBox.query().equal(FriendGreeting_.booid, mBooid).build().find();
                                List<FriendGreeting> deleteDBGreeting = new ArrayList<>();
                                for (FriendGreeting dbGreeting : existDBGreeting) {
                                    boolean exist = false;
                                    for (FriendGreeting lcGreeting : greeting) {
                                        if (dbGreeting.getGreetingId().equals(lcGreeting.getGreetingId())) {
                                            exist = true;
                                            break;
                                        }
                                    }
                                    if (!exist) {
                                        deleteDBGreeting.add(dbGreeting);
                                    }
                                }
                                if (deleteDBGreeting.size() > 0) {
                                    mFriendGreetingBox.remove(deleteDBGreeting);
                                }

                                for (FriendGreeting lcGreeting : greeting) {
                                    // Each server greeting is looked up by both booid and
                                    // greetingId. A hit updates the stored row and so keeps its
                                    // box id, and a miss goes down the new-greeting branch.
                                    FriendGreeting dbGreeting = mFriendGreetingBox.query().equal(FriendGreeting_.booid, mBooid).equal(FriendGreeting_.greetingId, lcGreeting.getGreetingId()).build().findFirst();
                                    if (dbGreeting != null) {
                                        // The resource is fetched again when the stored row has no
                                        // zip path or its file is gone from disk. Only the new
                                        // path is copied onto the stored row, and its other fields
                                        // stay as stored.
                                        if (dbGreeting.getLocalZipPath() == null) {
                                            lcGreeting = downloadResource(lcGreeting);
                                            lcGreeting.setBooid(mBooid);
                                            dbGreeting.setLocalZipPath(lcGreeting.getLocalZipPath());
                                        } else {
                                            File file = new File(dbGreeting.getLocalZipPath());
                                            if (!file.exists()) {
                                                lcGreeting = downloadResource(lcGreeting);
                                                lcGreeting.setBooid(mBooid);
                                                dbGreeting.setLocalZipPath(lcGreeting.getLocalZipPath());
                                            }
                                        }

                                        // A changed voice URL triggers a fresh voice download and
                                        // a fresh resource download, and both local paths are
                                        // copied onto the stored row. The comparison calls equals
                                        // on the stored row's voice.
                                        if (!dbGreeting.getVoice().equals(lcGreeting.getVoice())) {
                                            lcGreeting = downloadVoice(lcGreeting);
                                            dbGreeting.setLocalVoicePath(lcGreeting.getLocalVoicePath());
                                            lcGreeting = downloadResource(lcGreeting);
                                            lcGreeting.setBooid(mBooid);
                                            dbGreeting.setLocalZipPath(lcGreeting.getLocalZipPath());
                                        }
                                        // Sort order always follows the server value, since the
                                        // result is read back ordered by sort.
                                        dbGreeting.setSort(lcGreeting.getSort());
                                        mLCGreeting.add(dbGreeting);
                                    } else {
                                        // A greeting with no stored row gets its voice and
                                        // resource downloaded and its booid set before being
                                        // queued for put.
                                        mLCGreeting.add(lcGreeting);
                                        lcGreeting = downloadVoice(lcGreeting);
                                        lcGreeting = downloadResource(lcGreeting);
                                        lcGreeting.setBooid(mBooid);
                                        mLCGreeting.add(lcGreeting);
                                    }

                                }
                                // The queued greetings are written in one put. Entities that
                                // already carry a box id overwrite their rows, and the others are
                                // inserted.
                                mFriendGreetingBox.put(mLCGreeting);
                            } else {
                                // An empty server list deletes every stored FriendGreeting for
                                // this booid.
                                mFriendGreetingBox.remove(mFriendGreetingBox.query().equal(FriendGreeting_.booid, mBooid).build().find());
                            }
                        }
                        // The view receives what the box now holds for this booid, newest sort
                        // first, including local file paths, rather than the raw server list.
                        return mFriendGreetingBox.query().orderDesc(FriendGreeting_.sort).equal(FriendGreeting_.booid, mBooid).build().find();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<FriendGreeting>>() {
                               @Override
                               public void accept(List<FriendGreeting> greeting) throws Exception {
                                   view.showFriendGreeting(greeting);
                               }
                           },
                        new BooException() {
                            @Override
                            protected void handleException(Throwable e) {

                            }
                        }));
    }

    /**
     * Blocking download of the voice URL into the greeting audio directory under "download/". A
     * non-null result becomes localVoicePath, while a failed download leaves the previous path on
     * the greeting. Callers run it on the io scheduler.
     */
    public FriendGreeting downloadVoice(FriendGreeting greeting) {
        String localUrl = null;
        String root = BoomojiFileManager.newInstance(BooMojiApplication.getAppContext()).getGreetingAudoPath();
        BoomojiDownloadUtil downloadUtil = new BoomojiDownloadUtil();
        Logger.d("==greeting== 下载声音开始 url=" + greeting.getVoice());
        localUrl = downloadUtil.download(greeting.getVoice(), root + "download/", 0L);
        if (localUrl != null) {
            Logger.d("==greeting== 下载声音完成 localurl=" + localUrl);
            greeting.setLocalVoicePath(localUrl);
        } else {
            Logger.d("==greeting== 下载声音失败 ");
        }
        return greeting;
    }

    /**
     * Resolves the greeting's resource through the GreetingInfo with the same res_name. With no
     * such GreetingInfo, the greeting is returned unchanged. An existing zip file on disk is
     * reused by path. Otherwise the resource is downloaded and unzipped into the sticker bundle
     * path, using the stored SEX value parsed as an int, and a parse failure throws out of the
     * caller's map.
     */
    public FriendGreeting downloadResource(FriendGreeting greeting) {

        String unzipRoot = BoomojiFileManager.newInstance(BooMojiApplication.getAppContext()).getstickerBundlePath();
        GreetingInfo greetingInfo = mGreetingInfoBox.query().equal(GreetingInfo_.resName, greeting.getRes_name()).build().findFirst();
        if (greetingInfo != null) {
            if (greetingInfo.getLocalZipPath() != null) {
                File file = new File(greetingInfo.getLocalZipPath());
                if (file.exists()) {
                    greeting.setLocalZipPath(greetingInfo.getLocalZipPath());
                } else {
                    String unziproot = null;
                    String zipRoot = GreetingInfoUtil.downloadResource(greetingInfo);
                    // An IOException from unzipping is only printed, leaving unziproot null, so
                    // the greeting's local zip path is not changed.
                    try {
                        unziproot = GreetingInfoUtil.unzipFile(zipRoot, unzipRoot, Integer.parseInt(BooMojiApplication.getLocalData().getString(Constant.SEX)));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (unziproot != null) {
                        greeting.setLocalZipPath(unziproot);
                    }
                }
            } else {
                String unziproot = null;
                String zipRoot2 = GreetingInfoUtil.downloadResource(greetingInfo);
                try {
                    unziproot = GreetingInfoUtil.unzipFile(zipRoot2, unzipRoot, Integer.parseInt(BooMojiApplication.getLocalData().getString(Constant.SEX)));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (unziproot != null) {
                    greeting.setLocalZipPath(unziproot);
                }
            }
        }
        return greeting;
    }


    /**
     * Disposes the subscriptions held in compositeDisposable so that their callbacks no longer
     * reach the view. It should be called when the view is torn down.
     */
    public void clear() {
        compositeDisposable.clear();
    }

    /**
     * Runs on the main thread for each GreetingSendEvent while registered, and forwards the
     * event's image and coordinates with a fixed 5.0f argument.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void playSendAnim(GreetingSendEvent event) {
        float viewX = event.getViewX();
        float viewY = event.getViewY();
        String imageUrl = event.getImageUrl();
        view.showSendAnim(imageUrl, viewX, viewY, 5.0f);
    }

    /**
     * Looks up the failed message's material by resName. Unknown materials are ignored, and known
     * ones report their show name to the view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageSendFailed(MsgSendFailureEvent event) {
        GreetingInfo bean = BooMojiApplication.getInstance().getBoxStore().boxFor(GreetingInfo.class).query().equal(GreetingInfo_.resName, event.material).build().findFirst();
        if (bean == null) {
            return;
        }
        view.onMsgSendFailed(bean.getShowName());
    }

    public void registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Guarded the same way, so calling it when not registered does nothing.
     */
    public void unregisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


}
