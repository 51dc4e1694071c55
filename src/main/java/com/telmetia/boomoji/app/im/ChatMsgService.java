/*
 * An Android started service that, on creation, runs startMsgListener on an RxJava IO thread and
 * ignores the outcome. It also holds a pipeline that fetches a user record for a uri, decrypts it,
 * and parses it into an InviteMessage through getInViteMessage. That pipeline stores the result as
 * a friend contact through BoomDBManager and then posts a sticky FriendListDoneEvent on the main
 * thread. onBind returns null, so the service can only be started, not bound.
 */
package com.telmetia.boomoji.app.im;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.telmetia.boomoji.Friends.LOGUtils;
import com.telmetia.boomoji.Friends.db.BoomDBManager;
import com.telmetia.boomoji.Friends.event.FriendListDoneEvent;
import com.telmetia.boomoji.Friends.service.AuthService;
import com.telmetia.boomoji.Friends.service.model.EaseUser;
import com.telmetia.boomoji.Friends.service.model.InviteMessage;
import com.telmetia.boomoji.app.BooMojiApplication;
import com.telmetia.boomoji.user.utils.BooException;
import com.telmetia.boomoji.utils.fileutils.KeyAes;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Describe:ImSdk 监听消息接收服务
 */

public class ChatMsgService extends Service {

    private String tag = ChatMsgService.class.getSimpleName();

    @Override
    public void onCreate() {
        super.onCreate();
        // Called from onCreate, so the listener starts once per service instance rather than once
        // per start request.
        getMessageBack();
    }

    /**
     * 每次启动时调用
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The incoming flags are replaced by START_FLAG_RETRY. The return value comes from the
        // base Service implementation, which is START_STICKY on current platform versions, so the
        // system recreates the service after killing it.
        return super.onStartCommand(intent, START_FLAG_RETRY, startId);
    }


    @Override
    public void onDestroy() {
        stopSelf();
    }


    /**
     * 开启监听消息
     */
    private void getMessageBack() {
        // subscribeOn moves this block to Schedulers.io, keeping startMsgListener off the main
        // thread. The block emits one empty item and then completes. The observer ignores both,
        // and it also ignores any exception from startMsgListener, which create routes to onError.
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) {
                startMsgListener();
                emitter.onNext("");
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).subscribe(new DisposableObserver<Object>() {
            @Override
            public void onNext(Object value) {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * Fetches the profile behind uri and saves it as a friend. map decrypts and parses on the IO
     * thread, doOnNext writes the contact on that same thread, and observeOn then moves delivery
     * to the main thread for the event. A failure in the request, the decryption or the JSON
     * parsing skips the save and reaches the BooException handler, which only logs.
     */
    private void  getUriUserInfo(String uri) {

        AuthService authService = new AuthService();
        authService.getAuthApi().getUriUserInfo(uri);
        authService.getAuthApi().getUriUserInfo(uri).subscribeOn(Schedulers.io())
                .map(stringRetrofitResponse -> getInViteMessage(KeyAes.decode("AES_KEY_PLACEHOLDER", stringRetrofitResponse.getData())))
                .doOnNext(new Consumer<InviteMessage>() {
                    @Override
                    public void accept(InviteMessage inviteMessage) {

                        LOGUtils.LOGE("Search ----  getUriUserInfo --- accept ---   1 " );

                        // The contact is saved as a friend with zero unread messages and no
                        // new-friend mark.
                        EaseUser user = new EaseUser(inviteMessage.getUsername());
                        user.setNickname(inviteMessage.getNickname());
                        user.setBooid(inviteMessage.getBooid());
                        user.setAvatar(inviteMessage.getAvatar());
                        user.setUsername(inviteMessage.getUsername());
                        user.setIs_new_friend(0);
                        user.setHaveMsg(0);

                        String remark_name = inviteMessage.getRemarkName();
                        String boo_name = inviteMessage.getUsername();
                        String nick_name = inviteMessage.getNickname();
                        // The display name falls back from remark name to nickname to username,
                        // and to empty if all three are blank. For example, remark "" with
                        // nickname "Ann" gives "Ann". setBooname receives this result, while
                        // setRemarkName below keeps the raw remark.
                        if (remark_name == null || remark_name.equals("")) {
                            if (nick_name != null && !nick_name.equals("")) {
                                remark_name = nick_name;
                            } else {
                                if (boo_name != null && !boo_name.equals("")) {
                                    remark_name = boo_name;
                                } else {
                                    remark_name = "";
                                }
                            }
                        }

                        user.setBooname(remark_name);
                        user.setRemarkName(inviteMessage.getRemarkName());
                        user.setReMsgNumber(0);
                        user.setUserType(1);
                        user.setIsFriend(1);
                        user.setLast_msg_time(System.currentTimeMillis() + "");
                        user.setInMyContacts(inviteMessage.isInMyContacts());
                        user.setBeInContacts(inviteMessage.isBeInContacts());

                        user.setSchoolId(inviteMessage.getNewSchooleId());
                        user.setNewSchoolGrandYear(inviteMessage.getNewSchoolGrandYear());
                        user.setSex(inviteMessage.getSex());
                        user.setBirthday(inviteMessage.getBirthday());
                        user.setSchoolName(inviteMessage.getNew_school_name());
                        user.setSignature(inviteMessage.getBio());
                        user.getMoji().setChat_standard_url(inviteMessage.getMoji().getChat_standard_url());
                        user.getMoji().setIcon(inviteMessage.getMoji().getIcon());
                        user.getMoji().setMe_active_url(inviteMessage.getMoji().getMe_active_url());
                        user.getMoji().setMe_bigstandard_url(inviteMessage.getMoji().getMe_bigstandard_url());
                        user.getMoji().setMe_standard_url(inviteMessage.getMoji().getMe_standard_url());
                        user.getMoji().setSelfie(inviteMessage.getMoji().getSelfie());

                        user.setIs_boomoji_greating_lasttime(System.currentTimeMillis() + "");

                        // Runs on the IO thread, so the database write stays off the main thread.
                        BoomDBManager.getInstance(BooMojiApplication.mContext).saveContact(user);
                        LOGUtils.LOGE("Search ----  getUriUserInfo --- accept ---   3 " );




                    }
                }).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Consumer<InviteMessage>() {
            @Override
            public void accept(InviteMessage resultString) {
                LOGUtils.LOGE("Search ----  getUriUserInfo --- accept ---   4 " );
               // Posted as sticky, so a subscriber that registers later still receives the latest
               // event.
               FriendListDoneEvent event=new FriendListDoneEvent(true,0);
               EventBus.getDefault().postSticky(event);

            }
        }, new BooException() {
            @Override
            protected void handleException(Throwable e) {
                LOGUtils.LOGE("Search ----  getUriUserInfo --- accept ---   5 " );
            }
        });
    }



    /**
     * Builds an InviteMessage from one user JSON object. isNull is true for both a missing key and
     * a JSON null, so absent strings become "" and absent flags become false. getString turns
     * numbers into text. getBoolean accepts only booleans or the strings "true" and "false" and
     * otherwise throws JSONException, which the caller's stream treats as an error.
     */
    private  InviteMessage getInViteMessage(String jsonstr) throws JSONException {
        JSONObject jsonBbj = new JSONObject(jsonstr);
        String sex = !jsonBbj.isNull("sex") ? jsonBbj.getString("sex") : "";
        String birthday = !jsonBbj.isNull("birthday") ? jsonBbj.getString("birthday") : "";
        String bio = !jsonBbj.isNull("bio") ? jsonBbj.getString("bio") : "";
        String newSchoolName = !jsonBbj.isNull("newSchoolName") ? jsonBbj.getString("newSchoolName") : "";
        String newSchooleId = !jsonBbj.isNull("newSchooleId") ? jsonBbj.getString("newSchooleId") : "";
        String username = !jsonBbj.isNull("username") ? jsonBbj.getString("username") : "";
        String imid = !jsonBbj.isNull("imid") ? jsonBbj.getString("imid") : "";
        String booid = !jsonBbj.isNull("booid") ? jsonBbj.getString("booid") : "";
        String avatar = !jsonBbj.isNull("avatar") ? jsonBbj.getString("avatar") : "";
        boolean isFollowed = !jsonBbj.isNull("isFollowed") ? jsonBbj.getBoolean("isFollowed") : false;
        boolean isFollower = !jsonBbj.isNull("isFollower") ? jsonBbj.getBoolean("isFollower") : false;
        boolean isDeleted = !jsonBbj.isNull("isDeleted") ? jsonBbj.getBoolean("isDeleted") : false;
        boolean isBeDeleted = !jsonBbj.isNull("isBeDeleted") ? jsonBbj.getBoolean("isBeDeleted") : false;
        boolean isFriend = !jsonBbj.isNull("isFriend") ? jsonBbj.getBoolean("isFriend") : false;
        String nickname = !jsonBbj.isNull("nickname") ? jsonBbj.getString("nickname") : "";
        boolean inMyContacts = !jsonBbj.isNull("inMyContacts") ? jsonBbj.getBoolean("inMyContacts") : false;
        boolean beInContacts = !jsonBbj.isNull("beInContacts") ? jsonBbj.getBoolean("beInContacts") : false;

        String birthyear = !jsonBbj.isNull("birthyear") ? jsonBbj.getString("birthyear") : "";

        String remarkName = !jsonBbj.isNull("remarkName") ? jsonBbj.getString("remarkName") : "";
        String streaks = !jsonBbj.isNull("bj_streaks") ? jsonBbj.getString("bj_streaks") : "";

        // For an object value, getString returns its JSON text, so a non-empty string here marks a
        // moji entry. The value is then read again as an object below, which throws if it is a
        // plain string.
        String moji = !jsonBbj.isNull("moji") ? jsonBbj.getString("moji") : "";
        String avatar_3d_url = "";
        String me_standard_url = "";
        String me_active_url = "";
        String me_bigstandard_url = "";
        String chat_standard_url = "";
        String icon = "";
        String me_tumble_url = "";
        if (moji != null && !moji.equals("")) {
            JSONObject jsonMoji = new JSONObject(jsonstr).getJSONObject("moji");
            me_standard_url = !jsonMoji.isNull("me_standard_url") ? jsonMoji.getString("me_standard_url") : "";
            avatar_3d_url = !jsonMoji.isNull("avatar_3d_url") ? jsonMoji.getString("avatar_3d_url") : "";
            me_active_url = !jsonMoji.isNull("me_active_url") ? jsonMoji.getString("me_active_url") : "";
            me_bigstandard_url = !jsonMoji.isNull("me_bigstandard_url") ? jsonMoji.getString("me_bigstandard_url") : "";
            chat_standard_url = !jsonMoji.isNull("chat_standard_url") ? jsonMoji.getString("chat_standard_url") : "";
            icon = !jsonMoji.isNull("icon") ? jsonMoji.getString("icon") : "";
            me_tumble_url = !jsonMoji.isNull("me_tumble_url") ? jsonMoji.getString("me_tumble_url") : "";
        }
        // The bj_streaks text must itself parse as a JSON object, otherwise JSONException.
        if (streaks != null && !streaks.equals("")) {
            JSONObject jsonStreaks = new JSONObject(streaks);
            int home = !jsonStreaks.isNull("home") ? jsonStreaks.getInt("home") : 0;
            int greeting = !jsonStreaks.isNull("greeting") ? jsonStreaks.getInt("greeting") : 0;
        }

        InviteMessage inviteMessage = new InviteMessage();
        inviteMessage.setBeInContacts(beInContacts);
        inviteMessage.setInMyContacts(inMyContacts);
        inviteMessage.setFollowed(isFollowed);
        inviteMessage.setUsername(username);
        inviteMessage.setBooid(booid);
        inviteMessage.setAvatar(avatar);
        inviteMessage.setNickname(nickname);
        inviteMessage.setFollower(isFollower);
        inviteMessage.setDeleted(isDeleted);
        inviteMessage.setBeDeleted(isBeDeleted);
        inviteMessage.setRemarkName(remarkName);
        inviteMessage.setFriend(isFriend);
        inviteMessage.setInMyContacts(inMyContacts);
        inviteMessage.setBeInContacts(beInContacts);
        inviteMessage.setSex(sex);
        inviteMessage.setBio(bio);
        inviteMessage.setBirthday(birthday);
        inviteMessage.setNew_school_name(newSchoolName);
        inviteMessage.setNewSchooleId(newSchooleId);

        inviteMessage.getMoji().setAvatar_3d_url(avatar_3d_url);
        inviteMessage.getMoji().setChat_standard_url(chat_standard_url);
        inviteMessage.getMoji().setIcon(icon);
        inviteMessage.getMoji().setMe_active_url(me_active_url);
        inviteMessage.getMoji().setMe_bigstandard_url(me_bigstandard_url);
        inviteMessage.getMoji().setMe_standard_url(me_standard_url);
        inviteMessage.getMoji().setMe_tumble_url(me_tumble_url);

        // The first matching rule sets the status: in my contacts gives ADDED, else followed gives
        // VERIFYING, else follower gives ACCEPT, else ADD. For example, inMyContacts false,
        // isFollowed false and isFollower true give ACCEPT; inMyContacts true gives ADDED whatever
        // the follow flags are.
        if (inMyContacts) {
            inviteMessage.setStatus(InviteMessage.InviteMesageStatus.ADDED);
        } else {
            if (isFollowed) {
                inviteMessage.setStatus(InviteMessage.InviteMesageStatus.VERIFYING);
            } else if (isFollower) {
                inviteMessage.setStatus(InviteMessage.InviteMesageStatus.ACCEPT);
            } else {
                inviteMessage.setStatus(InviteMessage.InviteMesageStatus.ADD);
            }
        }

        return inviteMessage;
    }

    /**
     * Called on the IO thread from getMessageBack; the body is empty, so that stream completes at
     * once.
     */
    private void startMsgListener() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null refuses binding, so this service runs only as a started service.
        return null;
    }

    /**
     * 网易云 监听
     */
    public void startYxMsgListener() {
    }

}
