/*
 * Loads the suggestion list off the main thread and keeps every page read so far in mLoaded,
 * numbering each row by its index there. Friend requests and contact uploads run on the io
 * scheduler and touch the database in map. Then, on the main thread, they drop the row from
 * mLoaded before telling the view. mRemovedSuggestions counts suggestions deleted since the first
 * page, so the next page's database offset skips nothing. All work is held in one
 * CompositeDisposable that onStop clears.
 */
package com.telmetia.boomoji.Friends.schooltool;

import android.content.ContentValues;

import com.alibaba.fastjson.JSON;
import com.telmetia.boomoji.Friends.db.BoomDBManager;
import com.telmetia.boomoji.Friends.db.LocalContactsDao;
import com.telmetia.boomoji.Friends.schooltool.bean.ContactsMsgInfo;
import com.telmetia.boomoji.Friends.schooltool.data.SchoolHideInfo;
import com.telmetia.boomoji.Friends.search.data.FriendRequest;
import com.telmetia.boomoji.Friends.service.AuthService;
import com.telmetia.boomoji.Friends.service.FriendService;
import com.telmetia.boomoji.Friends.service.model.Follow;
import com.telmetia.boomoji.Friends.service.model.FriendsSchoolBean;
import com.telmetia.boomoji.Friends.service.model.LocalContactsInfo;
import com.telmetia.boomoji.Friends.service.request.RequestBase;
import com.telmetia.boomoji.Friends.service.request.UploadContactsReq;
import com.telmetia.boomoji.Friends.service.response.BaseRes;
import com.telmetia.boomoji.Friends.util.FriendsStatisticsHelper;
import com.telmetia.boomoji.app.BooMojiApplication;
import com.telmetia.boomoji.user.code.RequestData;
import com.telmetia.boomoji.user.utils.BooException;
import com.telmetia.boomoji.utils.fileutils.KeyAes;
import com.orhanobut.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Reads the stored friend suggestions page by page, followed by the phone contacts not uploaded
 * yet; sends friend requests to suggested users (who then leave the suggestions) and uploads a
 * contact to the address book on the server (it then leaves the list too).
 */
public class SuggestionAllPresenter extends SuggestionAllContract.Presenter {
    /**
     * Key given to KeyAes.encode for the friend request payload.
     */
    private static final String AES_KEY = "YOUR_AES_KEY";
    /** Suggestions read per page. */
    private static final int PAGE_SIZE = 100;

    private final SuggestionAllContract.View view;
    /**
     * Collects every running request so onStop can drop them together; clear, unlike dispose,
     * still lets later calls add new requests.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    private final AuthService authService;
    private final FriendService friendService;
    /** The pages read so far, in list order. */
    private final List<FriendsSchoolBean> mLoaded = new ArrayList<>();
    /** Suggestions removed from the store since the first page was read. */
    private int mRemovedSuggestions;

    public SuggestionAllPresenter(SuggestionAllContract.View view) {
        this.view = view;
        authService = new AuthService();
        friendService = new FriendService();
    }

    /**
     * Requests still running are dropped: the screen reloads the suggestions when it is shown
     * again.
     */
    @Override
    protected void onStop() {
        compositeDisposable.clear();
    }

    @Override
    protected void getLocalSchoolFriend(final int page, final boolean append) {
        // A fresh load starts counting removals from zero, because the new first page already
        // reflects them.
        if (!append) {
            mRemovedSuggestions = 0;
        }
        // Rows deleted from the store move later rows up, so the offset shrinks by the number
        // removed. Page 2 after 3 removals reads from 200 - 3 = 197, where 200 would skip three
        // rows. Math.max keeps the offset at 0 if removals exceed page * PAGE_SIZE.
        final int offset = Math.max(0, page * PAGE_SIZE - mRemovedSuggestions);
        compositeDisposable.add(Observable.fromCallable(new Callable<List<FriendsSchoolBean>>() {
            @Override
            public List<FriendsSchoolBean> call() throws Exception {
                // Runs on the io scheduler, so both database reads stay off the main thread.
                BoomDBManager db = BoomDBManager.getInstance(BooMojiApplication.getAppContext());
                List<FriendsSchoolBean> pageList = db.getFriendSchoolList(offset, PAGE_SIZE);
                // A short page means the suggestions ran out. A page of exactly PAGE_SIZE rows
                // adds no contacts until the next, shorter page is read.
                if (pageList.size() < PAGE_SIZE) {
                    // After the last page of suggested users: the phone contacts not in the
                    // address book on the server yet, which the user may upload.
                    for (LocalContactsInfo contact : db.getNotUploadedLocalContacts()) {
                        pageList.add(contactRow(contact));
                    }
                }
                return pageList;
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<FriendsSchoolBean>>() {
                    @Override
                    public void accept(List<FriendsSchoolBean> pageList) throws Exception {
                        // Runs on the main thread, as do all other changes to mLoaded, so the list
                        // is never changed from two threads.
                        if (!append) {
                            mLoaded.clear();
                        }
                        for (FriendsSchoolBean bean : pageList) {
                            // Positions continue across pages: with 100 rows loaded, the next
                            // page's first row gets position 100.
                            bean.setPosition(mLoaded.size());
                            mLoaded.add(bean);
                        }
                        // A copy: the view empties the list it had before taking the new one.
                        view.showSchoolLocalSchoolFriend(new ArrayList<>(mLoaded));
                    }
                }, new BooException() {
                    @Override
                    protected void handleException(Throwable e) {
                        // A failed read reaches the view unchanged, and mLoaded keeps its earlier
                        // pages.
                        view.showError(e);
                    }
                }));
    }

    /** Takes a row that has left the store out of the pages read so far and renumbers the rest. */
    private void dropLoaded(FriendsSchoolBean row) {
        // remove relies on FriendsSchoolBean's equals; when nothing matches, no position changes.
        // Renumbering keeps each position equal to its index: removing position 1 from three rows
        // turns the old position 2 into 1.
        if (mLoaded.remove(row)) {
            for (int i = 0; i < mLoaded.size(); i++) {
                mLoaded.get(i).setPosition(i);
            }
        }
    }

    /**
     * A contact row as the screen reads it: type 5, no booid, the mcc in newSchoolName and the
     * phone in newSchooleId.
     */
    private static FriendsSchoolBean contactRow(LocalContactsInfo contact) {
        FriendsSchoolBean row = new FriendsSchoolBean();
        // The empty booid lets setUploadContactPhone tell contact rows apart from suggested users
        // when it looks for one to drop.
        row.setType(5);
        row.setBooid("");
        row.setAvatar("");
        row.setUsername(contact.getStr_contact_name());
        row.setNewSchoolName(contact.getStr_mcc());
        row.setNewSchooleId(contact.getStr_phone_number());
        return row;
    }

    /**
     * Sends the follow's greeting as a friend request to the suggested user; on success the
     * suggestion is removed from the store and the view.
     */
    @Override
    protected void friendRequst(Follow follow, final FriendsSchoolBean bean) {
        FriendRequest request = new FriendRequest();
        request.setRequestName(follow.getRequestName());
        request.setOtherusername(follow.getUsername());
        request.setMsg(follow.getMsg());
        request.setFriendtype("");
        RequestData requestData = new RequestData();
        // The request travels as JSON encoded by KeyAes with AES_KEY inside RequestData.
        requestData.setData(KeyAes.encode(AES_KEY, JSON.toJSONString(request)));
        compositeDisposable.add(authService.getAuthApi().friendRequest(requestData)
                .subscribeOn(Schedulers.io())
                .map(new Function<RequestData, SchoolHideInfo>() {
                    @Override
                    public SchoolHideInfo apply(RequestData responseData) throws Exception {
                        // map sits after subscribeOn and before observeOn, so this delete runs on
                        // the io thread and only after the request succeeded; a failure here still
                        // ends in hideSchoolError.
                        BoomDBManager.getInstance(BooMojiApplication.getAppContext()).deleteFriendSchool(bean.getBooid());
                        return new SchoolHideInfo(bean.getBooid());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SchoolHideInfo>() {
                    @Override
                    public void accept(SchoolHideInfo hideInfo) throws Exception {
                        Logger.d("suggestion friendrequest sent " + bean.getBooid());
                        FriendsStatisticsHelper.frinedSug(false);
                        // Counted so that the next page's offset allows for the deleted row.
                        mRemovedSuggestions++;
                        dropLoaded(bean);
                        view.showHideSuccess(hideInfo);
                    }
                }, new BooException() {
                    @Override
                    protected void handleException(Throwable e) {
                        // Uses the bean's current position, which dropLoaded may have changed
                        // since the row was shown.
                        view.hideSchoolError(e, bean.getPosition());
                    }
                }));
    }

    /**
     * Uploads the suggested contact (its mcc and phone) to the user's address book on the server.
     */
    @Override
    protected void setUploadContactPhone(final ContactsMsgInfo contactsMsgInfo, final int pos) {
        UploadContactsReq contact = new UploadContactsReq();
        contact.setMcc(contactsMsgInfo.getMcc());
        contact.setPhone(contactsMsgInfo.getPhone());
        RequestBase requestBase = new RequestBase();
        // The upload endpoint takes a list; this sends one contact.
        requestBase.setData(Collections.singletonList(contact));
        compositeDisposable.add(friendService.getFriendApi().uplaodContacts(requestBase)
                .subscribeOn(Schedulers.io())
                .map(new Function<BaseRes, BaseRes>() {
                    @Override
                    public BaseRes apply(BaseRes baseRes) throws Exception {
                        // Only code 200 marks the contact as uploaded. Any other code leaves the
                        // database untouched and is reported to the view below.
                        if (baseRes.getCode() == 200) {
                            // Uploaded: the contact is no longer offered.
                            ContentValues uploaded = new ContentValues();
                            uploaded.put(LocalContactsDao.COLUMN_NAME_IS_UPLOAD, 1);
                            BoomDBManager.getInstance(BooMojiApplication.getAppContext())
                                    .updateLoacalContactsPhone(contactsMsgInfo.getPhone(), uploaded);
                        }
                        return baseRes;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseRes>() {
                    @Override
                    public void accept(BaseRes baseRes) throws Exception {
                        if (baseRes.getCode() == 200) {
                            // Contact rows are matched by an empty booid and by the phone stored
                            // in newSchooleId; only the first match is dropped.
                            for (FriendsSchoolBean row : mLoaded) {
                                if ("".equals(row.getBooid())
                                        && contactsMsgInfo.getPhone().equals(row.getNewSchooleId())) {
                                    // mRemovedSuggestions is not raised here, because contact rows
                                    // are not part of the paged suggestion rows the offset counts.
                                    dropLoaded(row);
                                    // Stops at once, because dropLoaded has changed mLoaded and
                                    // continuing the loop would throw
                                    // ConcurrentModificationException.
                                    break;
                                }
                            }
                            view.showContactlist(contactsMsgInfo);
                        } else {
                            // A refused upload is reported like a failed request, with pos from
                            // the caller rather than a position looked up in mLoaded.
                            view.hideSchoolError(new IllegalStateException("upload refused: " + baseRes.getCode()), pos);
                        }
                    }
                }, new BooException() {
                    @Override
                    protected void handleException(Throwable e) {
                        view.hideSchoolError(e, pos);
                    }
                }));
    }
}
