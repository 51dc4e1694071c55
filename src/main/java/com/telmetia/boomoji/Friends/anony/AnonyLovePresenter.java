/*
 * Each public method starts one asynchronous job and adds its Disposable to compositeDisposable.
 * Server calls go through friendService's API, and contact reads run BoomDBManager queries inside
 * fromCallable. All work is subscribed on the io scheduler and observed on the main thread, and
 * then one View callback is made. Failures go to BooException, whose handleException some calls
 * override to tell the view. stop() cancels every job still running.
 */
package com.telmetia.boomoji.Friends.anony;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telmetia.boomoji.Friends.LOGUtils;
import com.telmetia.boomoji.Friends.anony.bean.AnonyMatchInfo;
import com.telmetia.boomoji.Friends.anony.bean.AnonymousFriendsInfo;
import com.telmetia.boomoji.Friends.anony.bean.LoveLetterSuccess;
import com.telmetia.boomoji.Friends.anony.bean.SendMsgBean;
import com.telmetia.boomoji.Friends.db.BoomDBManager;
import com.telmetia.boomoji.Friends.service.FriendService;
import com.telmetia.boomoji.Friends.service.model.LocalContactsInfo;
import com.telmetia.boomoji.Friends.service.response.BaseRes;
import com.telmetia.boomoji.app.BooMojiApplication;
import com.telmetia.boomoji.user.utils.BooException;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Presenter of the secret-crush screens: reads the phone contacts from the local table and sends
 * crushes, loads the crush counts and the matches through the friend server. Work runs on io
 * threads, view callbacks on the main thread.
 */
public class AnonyLovePresenter {
    private final AnonyFriendContact.View view;
    /**
     * Uses clear rather than dispose, so the presenter can still start new jobs after stop().
     */
    private CompositeDisposable compositeDisposable;
    private FriendService friendService;

    public AnonyLovePresenter(AnonyFriendContact.View view) {
        this.view = view;
        this.compositeDisposable = new CompositeDisposable();
        this.friendService = new FriendService();
    }

    /**
     * Clears the new-crush point; the view then drops its local mark.
     */
    public void clearPoint() {
        compositeDisposable.add(friendService.getFriendApi().clearCrushPoint()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseRes>() {
                    @Override
                    public void accept(BaseRes baseRes) throws Exception {
                        view.clearScuss();
                    }
                }, new BooException()));
    }

    public void getCrushMatch() {
        compositeDisposable.add(friendService.getFriendApi().getCrushMatch()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<AnonyMatchInfo>() {
                    @Override
                    public void accept(AnonyMatchInfo anonyMatchInfo) throws Exception {
                        // A response without data makes no callback, so the view keeps whatever
                        // matches it already shows.
                        if (anonyMatchInfo.getData() != null) {
                            view.showCrushmatch(anonyMatchInfo.getData().getMatched());
                        }
                    }
                }, new BooException()));
    }

    /**
     * The user's crushes and counts.
     */
    public void getAnonyCount() {
        compositeDisposable.add(friendService.getFriendApi().getAnonyList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<AnonymousFriendsInfo>() {
                    @Override
                    public void accept(AnonymousFriendsInfo anonymousFriendsInfo) throws Exception {
                        if (anonymousFriendsInfo.getData() != null) {
                            view.showAnonyFriend(anonymousFriendsInfo);
                        } else {
                            view.showgetLocalListError();
                        }
                    }
                }, new BooException() {
                    // A transport failure and a response without data both reach
                    // showgetLocalListError, so the view cannot tell them apart.
                    @Override
                    protected void handleException(Throwable throwable) {
                        view.showgetLocalListError();
                    }
                }));
    }

    /**
     * All phone contacts of the local table, sorted by letter.
     */
    public void loadContact() {
        compositeDisposable.add(Observable.fromCallable(new Callable<List<LocalContactsInfo>>() {
            @Override
            public List<LocalContactsInfo> call() throws Exception {
                // fromCallable defers the table read until subscription, so it runs on the io
                // thread and not on the caller's thread.
                return sortByLetter(BoomDBManager.getInstance(BooMojiApplication.mContext).getLocalContactsListAll());
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<LocalContactsInfo>>() {
                    @Override
                    public void accept(List<LocalContactsInfo> localContactsInfos) throws Exception {
                        view.showContact(localContactsInfos);
                    }
                }, new BooException()));
    }

    /**
     * Sends the crushes. A refusal (too few left) and a failed request reach the view apart.
     */
    public void sendLove(SendMsgBean sendMsgBean) {
        // When LOG_DEBUG is on, the whole request body is logged as JSON.
        LOGUtils.LOGE("sendLove===" + JSON.toJSONString(sendMsgBean));
        compositeDisposable.add(friendService.getFriendApi().sendLove(sendMsgBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseRes>() {
                    @Override
                    public void accept(BaseRes baseRes) throws Exception {
                        // A reply that arrives but carries a code other than 200 counts as a
                        // refusal, not as a failure.
                        if (baseRes.getCode() == 200) {
                            // The data comes untyped, so it is converted to a JSONObject before
                            // "left" and "matched" are read. getIntValue reads a missing "left" as
                            // 0.
                            JSONObject data = (JSONObject) JSON.toJSON(baseRes.getData());
                            List<LoveLetterSuccess> matched = JSON.parseArray(data.getString("matched"), LoveLetterSuccess.class);
                            view.showSucessDialog(data.getIntValue("left"), matched);
                        } else {
                            view.showsendLoveError();
                        }
                    }
                }, new BooException() {
                    @Override
                    protected void handleException(Throwable throwable) {
                        // Only a failed request lands here. A refusal by the server went to
                        // showsendLoveError above.
                        view.showLocalError();
                    }
                }));
    }

    /**
     * The phone contacts whose name or number contains the text, sorted by letter.
     */
    public void getFromLocalContacts(final String text) {
        compositeDisposable.add(Observable.fromCallable(new Callable<List<LocalContactsInfo>>() {
            @Override
            public List<LocalContactsInfo> call() throws Exception {
                List<LocalContactsInfo> found = new ArrayList<>();
                // Names are matched without regard to case and numbers exactly as typed. For
                // example, "ann" finds "Anna" and "555" finds any number containing 555.
                String lower = text.toLowerCase();
                for (LocalContactsInfo info : BoomDBManager.getInstance(BooMojiApplication.mContext).getLocalContactsListAll()) {
                    if (info.getStr_contact_name().toLowerCase().contains(lower) || info.getStr_phone_number().contains(text)) {
                        found.add(info);
                    }
                }
                return sortByLetter(found);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<LocalContactsInfo>>() {
                    @Override
                    public void accept(List<LocalContactsInfo> localContactsInfos) throws Exception {
                        view.showLocalContact(localContactsInfos);
                    }
                }, new BooException()));
    }

    public void stop() {
        // Cancels pending requests so that no callback reaches a view that has stopped.
        compositeDisposable.clear();
    }

    /**
     * Sorts the given list in place and returns that same list. Collections.sort is stable, so
     * contacts with the same letter keep their table order. String.compareTo separates upper and
     * lower case.
     */
    private List<LocalContactsInfo> sortByLetter(List<LocalContactsInfo> contacts) {
        Collections.sort(contacts, new Comparator<LocalContactsInfo>() {
            @Override
            public int compare(LocalContactsInfo o1, LocalContactsInfo o2) {
                return o1.getStr_letter().compareTo(o2.getStr_letter());
            }
        });
        return contacts;
    }
}
