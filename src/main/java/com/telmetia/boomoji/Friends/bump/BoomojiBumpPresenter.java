/*
 * Each operation runs one request on the io scheduler, decodes or encodes its payload with KeyAes
 * under AES_KEY, and delivers the outcome to the view on the main thread. All subscriptions go
 * into one CompositeDisposable. The screen empties it with clear when it goes away, so later
 * results never reach the view.
 */
package com.telmetia.boomoji.Friends.bump;

import com.alibaba.fastjson.JSON;
import com.telmetia.boomoji.Friends.LOGUtils;
import com.telmetia.boomoji.Friends.schooltool.data.SchoolFriendInfo;
import com.telmetia.boomoji.Friends.search.data.FriendRequest;
import com.telmetia.boomoji.Friends.service.AuthService;
import com.telmetia.boomoji.Friends.service.model.Follow;
import com.telmetia.boomoji.user.code.RequestData;
import com.telmetia.boomoji.user.utils.BooException;
import com.telmetia.boomoji.utils.fileutils.KeyAes;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * Looks up the user found by a bump and sends them a friend request.
 */
public class BoomojiBumpPresenter extends BoomojiBumpContract.Presenter {

    /**
     * Used both to decode lookup answers and to encode friend requests.
     */
    private static final String AES_KEY = "YOUR_AES_KEY";

    private final BoomojiBumpContract.View view;
    private final AuthService friendService = new AuthService();
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    public BoomojiBumpPresenter(BoomojiBumpContract.View view) {
        this.view = view;
    }

    /**
     * The user with this booid, as a SchoolFriendInfo holding that one user.
     */
    @Override
    protected void getBoomojiUser(String booid) {
        // subscribeOn puts the network call and the map below on io, so decoding and parsing also
        // stay off the main thread.
        compositeDisposable.add(friendService.getAuthApi().getUriUserInfo(booid)
                .subscribeOn(Schedulers.io())
                .map(new Function<RequestData, SchoolFriendInfo>() {
                    @Override
                    public SchoolFriendInfo apply(RequestData requestData) throws Exception {
                        // The answer's data field is encoded text holding a single user object as
                        // JSON.
                        String data = KeyAes.decode(AES_KEY, requestData.getData());
                        LOGUtils.LOGI("BoomojiBumpPresenter getBoomojiUser " + data);
                        // Wrapped in a one-entry list because SchoolFriendInfo keeps its users in
                        // data as a list.
                        List<SchoolFriendInfo.DataBean> users = new ArrayList<>();
                        users.add(JSON.parseObject(data, SchoolFriendInfo.DataBean.class));
                        SchoolFriendInfo info = new SchoolFriendInfo();
                        info.setData(users);
                        return info;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SchoolFriendInfo>() {
                    @Override
                    public void accept(SchoolFriendInfo info) throws Exception {
                        view.showBoomojiUser(info);
                    }
                }, new BooException() {
                    @Override
                    protected void handleException(Throwable e) {
                        view.showBoomojiUserError(e);
                    }
                }));
    }

    /**
     * Sends follow's user a friend request from follow's requestName, with follow's message.
     */
    @Override
    protected void addBoomojiFriend(Follow follow, SchoolFriendInfo friendInfo) {
        FriendRequest request = new FriendRequest();
        request.setRequestName(follow.getRequestName());
        request.setOtherusername(follow.getUsername());
        request.setMsg(follow.getMsg());
        // friendtype is sent empty. The whole request is turned into JSON and encoded into
        // RequestData.data.
        request.setFriendtype("");
        RequestData requestData = new RequestData();
        requestData.setData(KeyAes.encode(AES_KEY, JSON.toJSONString(request)));
        compositeDisposable.add(friendService.getAuthApi().friendRequest(requestData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RequestData>() {
                    @Override
                    public void accept(RequestData requestData) throws Exception {
                        view.showAddFriendSucess();
                    }
                }, new BooException() {
                    @Override
                    protected void handleException(Throwable e) {
                        view.showAddFriendError(e);
                    }
                }));
    }

    public void clear() {
        // clear disposes every subscription but keeps the container usable, so later calls still
        // work.
        compositeDisposable.clear();
    }
}
