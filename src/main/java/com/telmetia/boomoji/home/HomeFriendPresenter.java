/*
 * Keeps the home screen's friend data in step with the phone and the server, and pushes results to
 * the view. Contact sync reads the phone book, rewrites the local contact table, uploads the rows
 * the database reports as pending, and then signals the end through a broadcast and an EventBus
 * event. The new-friend badge merges the server's relationship list into the stored invite
 * messages and counts the accepted ones. Popup info is sorted by order before display, and the
 * suggestion list is saved to the database before its booids are used to fetch school details.
 * Work runs on RxJava io or single schedulers, view calls are switched to the main thread, and
 * state is shared through the BoomDBManager singleton and NewFriendsPresenter.newFriendsPoint.
 */
package com.telmetia.boomoji.home;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.telmetia.boomoji.Friends.LOGUtils;
import com.telmetia.boomoji.Friends.db.BoomDBManager;
import com.telmetia.boomoji.Friends.newfriend.NewFriendsPresenter;
import com.telmetia.boomoji.Friends.schooltool.bean.SuggestionFriendBean;
import com.telmetia.boomoji.Friends.schooltool.data.LoadingContactEvent;
import com.telmetia.boomoji.Friends.schooltool.data.SchoolFriendInfo;
import com.telmetia.boomoji.Friends.service.AuthService;
import com.telmetia.boomoji.Friends.service.FriendService;
import com.telmetia.boomoji.Friends.service.model.ContactInfo;
import com.telmetia.boomoji.Friends.service.model.FriendsSchoolBean;
import com.telmetia.boomoji.Friends.service.model.InviteMessage;
import com.telmetia.boomoji.Friends.service.model.LocalContactsInfo;
import com.telmetia.boomoji.Friends.service.model.UserInfo;
import com.telmetia.boomoji.Friends.service.request.RequestBase;
import com.telmetia.boomoji.Friends.service.request.UploadContactsReq;
import com.telmetia.boomoji.Friends.service.response.BaseRes;
import com.telmetia.boomoji.Friends.util.ContactInfoManager;
import com.telmetia.boomoji.Friends.util.SharedPreferencesUtil;
import com.telmetia.boomoji.app.BooMojiApplication;
import com.telmetia.boomoji.home.popinfo.bean.PopInfoBean;
import com.telmetia.boomoji.home.popinfo.service.PopInfoService;
import com.telmetia.boomoji.user.code.RequestData;
import com.telmetia.boomoji.user.service.UserService;
import com.telmetia.boomoji.user.utils.BooException;
import com.telmetia.boomoji.user.utils.GsonUtil;
import com.telmetia.boomoji.user.utils.PreferenceManager;
import com.orhanobut.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.EventBus;

public class HomeFriendPresenter extends HomeFriendContract.Presenter {
    /**
     * Gets the badge count and the popup list, both delivered on the main thread.
     */
    private final HomeFriendContract.View view;
    /**
     * Holds only the contact-upload and popup subscriptions; uploadContacts, getNewFriendsPoint
     * and the suggestion calls subscribe on their own or into fresh CompositeDisposable objects
     * instead.
     */
    private CompositeDisposable compositeDisposable;
    private FriendService friendService;
    private UserService mUserService;
    /**
     * Counts failed school-detail requests for showSchoolFriendAll's retry limit; nothing in this
     * class resets it, so failures from separate calls add up.
     */
    private int errorCount = 0;


    /**
     * Preference key that uploadContacts sets to "upload" when the phone book has no changes to
     * send.
     */
    public static final String SELECT_UPLOAD_CONTACT = "select_anonymous_friend_contact";

    /**
     * Builds every service up front; mPopInfoService is final and declared further down, so it
     * must be assigned here.
     */
    public HomeFriendPresenter(HomeFriendContract.View view) {
        this.view = view;
        this.compositeDisposable = new CompositeDisposable();
        this.friendService = new FriendService();
        mUserService = new UserService();
        mPopInfoService = new PopInfoService();
    }

    @Override
    public void uploadContacts() {
        // The callable does all database and phone-book work; subscribeOn(Schedulers.io()) keeps
        // it off the calling thread.
        Observable.fromCallable(new Callable<ArrayList<UploadContactsReq>>() {
            @Override
            public ArrayList<UploadContactsReq> call() throws Exception {
                // Read before saveContactList changes the table, so it is the snapshot the phone
                // book is compared against.
                List<LocalContactsInfo> localContactsListAll = BoomDBManager.getInstance(BooMojiApplication.mContext).getLocalContactsListAll();
                ArrayList<ContactInfo> contactInfos = ContactInfoManager.getInstance().getLocalMyContactsInfo(BooMojiApplication.mContext);
                // An empty or null phone book wipes every stored invite row instead of diffing,
                // and nothing gets uploaded unless the database still reports pending rows.
                if (contactInfos == null || contactInfos.size() <= 0) {
                    BoomDBManager.getInstance(BooMojiApplication.mContext).deleteOneLocalInviteAllDao();
                    LOGUtils.LOGE("#############FriendsPresenter#############" + " 本地手机联系人清空 ");
                } else {
                    saveContactList(BooMojiApplication.getAppContext(), contactInfos, localContactsListAll);
                    LOGUtils.LOGE("#############FriendsPresenter#############" + " 上传加载本地手机联系人个数 " + contactInfos.size());
                }
                // Whatever the database marks as not yet uploaded, read after the save, is the set
                // sent to the server.
                return BoomDBManager.getInstance(BooMojiApplication.mContext).getUploadLocalContactsList();
            }
        })
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<ArrayList<UploadContactsReq>>() {
                    @Override
                    public void accept(ArrayList<UploadContactsReq> uploadContactsReqs) throws Exception {
                        // A non-empty result goes to uploadLocalContact, which calls
                        // notifyUploadOver itself; an empty one records the marker and ends the
                        // loading state here.
                        if (uploadContactsReqs.size() > 0) {
                            LOGUtils.LOGE("#############FriendsPresenter#############" + "通讯录有变化,上传通讯录");
                            uploadLocalContact(uploadContactsReqs);
                        } else {
                            LOGUtils.LOGE("friendFragment==通讯录无变化==  " + System.currentTimeMillis());
                            SharedPreferencesUtil.share().save(SELECT_UPLOAD_CONTACT, "upload");
                            notifyUploadOver();

                        }
                    }
                }, new BooException() {
                    @Override
                    protected void handleException(Throwable throwable) {
                        // A failure here only posts the end of loading; the contact-changed
                        // broadcast is not sent on this path.
                        EventBus.getDefault().post(new LoadingContactEvent(false));
                    }
                });
    }

    /**
     * Diffs the phone book against the stored rows. The first pass finds stored rows whose name
     * and phone no longer appear; the second builds and saves a fresh row per phone contact,
     * carrying over flags from any stored match; at the end the leftovers are deleted. Contacts
     * are matched only on an exact name plus phone pair.
     */
    private void saveContactList(Context mContext,final ArrayList<ContactInfo> contactInfos, List<LocalContactsInfo> localContactsListAll_none) {

        if (contactInfos == null) {
            return;
        }
        ArrayList<LocalContactsInfo> mListInfos;
        // Local contacts that are no longer on the phone are left in this list after the first pass
        ArrayList<LocalContactsInfo> localContactsInfoList = new ArrayList<>();
        mListInfos = new ArrayList<>();
        // Copied into a new list so the removals below leave the caller's list untouched.
        localContactsInfoList.addAll(localContactsListAll_none);
        int size2 = contactInfos.size();
        for (int i = 0; i < size2; i++) {
            ContactInfo contactInfo = contactInfos.get(i);
            int size1 = localContactsInfoList.size();
            if (size1 > 0) {
                for (int j = 0; j < size1; j++) {
                    // Removals shrink the list while size1 is only a snapshot, so this guard stops
                    // the index from passing the real end.
                    if (j == localContactsInfoList.size()) {
                        break;
                    }
                    LocalContactsInfo localContactsInfo = localContactsInfoList.get(j);
                    if (localContactsInfo != null) {
                        String nameLocal = localContactsInfo.getStr_contact_name();
                        String phoneLocal = localContactsInfo.getStr_phone_number();
                        // Both fields must match: renaming "Ann" to "Anna" on the same number
                        // leaves the old row here for deletion while the new pair is saved.
                        if (nameLocal.equals(contactInfo.getContactName()) && phoneLocal.equals(contactInfo.getPhone())) {
                            localContactsInfoList.remove(localContactsInfoList.get(j));
                            // After a removal the next row shifts into index j, so stepping j back
                            // re-checks that slot instead of skipping it.
                            size1--;
                            j--;
                        }
                    }

                }
            }
        }


        // Second pass: one new row per phone contact, with flags from the stored row when one
        // exists.
        for (ContactInfo contactInfo : contactInfos) {
            LocalContactsInfo localContactsInfo = new LocalContactsInfo();

            localContactsInfo.setAvater(contactInfo.getAvatar());

            String phone = contactInfo.getPhone();

            String contactName = contactInfo.getContactName();

            String avatar = contactInfo.getAvatar();

            // Lookup by the exact name and phone pair; null means the contact is new to the table.
            LocalContactsInfo local = BoomDBManager.getInstance(BooMojiApplication.mContext).getLocalContactsInfoForOne(contactInfo.getContactName(), contactInfo.getPhone());
            if (local == null) {
                // New contacts start with remind, isBoo and isPush all at 0.
                localContactsInfo.setRemind(0);
                localContactsInfo.setIsBoo(0);
                localContactsInfo.setIsPush(0);
            } else {
                // An existing contact keeps its relation count and its three flags, so a resync
                // does not reset them.
                localContactsInfo.setPhone_relation_ount(local.getPhone_relation_ount());
                localContactsInfo.setRemind(local.isRemind());
                localContactsInfo.setIsBoo(local.getIsBoo());
                localContactsInfo.setIsPush(local.getIsPush());
            }

            localContactsInfo.setStr_contact_name(contactName);

            // The phone book avatar is looked up only when the contact has a phone and a non-empty
            // name; otherwise the avatar set just above is replaced with an empty string.
            if (contactInfo.getPhone() != null && !contactName.equals("")) {
                String personAvatar = ContactInfoManager.getPersonAvatar(mContext, contactName, contactInfo.getPhone());
                localContactsInfo.setAvater(personAvatar);
            } else {
                localContactsInfo.setAvater("");
            }
            // The user's own registered number is never saved: a phone contact holding that number
            // is built but left out of mListInfos.
            if (!PreferenceManager.getInstance().getRegisterPhone().equals(contactInfo.getPhone())) {
                localContactsInfo.setStr_email("");
                localContactsInfo.setStr_letter(contactInfo.getInitialLetter());
                localContactsInfo.setStr_mcc(contactInfo.getMcc());
                localContactsInfo.setStr_phone_number(contactInfo.getPhone());
                mListInfos.add(localContactsInfo);
            }


            LOGUtils.LOGE("phoneName===" + contactName + "avatar==" + avatar + "threadname:" + Thread.currentThread().getName());
            // Without a stored match, or with an empty or null caller list, there is nothing to
            // remove below.
            if (local == null || localContactsListAll_none == null || localContactsListAll_none.size() <= 0) {
                continue;
            }

            // Removes the stored match from the caller's list itself, using the same guard and
            // index step-back as the first pass.
            int size1 = localContactsListAll_none.size();
            if (size1 > 0) {
                for (int j = 0; j < size1; j++) {
                    if (j == localContactsListAll_none.size()) {
                        break;
                    }
                    LocalContactsInfo localContactsInfo1 = localContactsListAll_none.get(j);
                    if (localContactsInfo1 != null) {
                        String nameLocal = localContactsInfo1.getStr_contact_name();
                        String phoneLocal = localContactsInfo1.getStr_phone_number();
                        if (nameLocal.equals(local.getStr_contact_name()) && phoneLocal.equals(local.getStr_phone_number())) {
                            localContactsListAll_none.remove(localContactsListAll_none.get(j));
                            size1--;
                            j--;
                        }
                    }

                }
            }
        }
        // All new rows go to the database in one call, and only when there is at least one.
        if (mListInfos.size() > 0) {
            BoomDBManager.getInstance(BooMojiApplication.mContext).saveLocalContactsList(mListInfos);
        }

        // Rows left from the first pass are on the device no more: stored A/1, B/2, C/3 against
        // phone A/1, C/3 leaves B/2, which is deleted here.
        if (localContactsInfoList.size() > 0) {
            int length = localContactsInfoList.size();
            for (int i = 0; i < length; i++) {
                String str_phone_number = localContactsInfoList.get(i).getStr_phone_number();
                String str_contact_name = localContactsInfoList.get(i).getStr_contact_name();
                BoomDBManager.getInstance(BooMojiApplication.mContext).deleteOneLocalInviteDao(str_contact_name, str_phone_number);
            }
        }
    }
    /**
     * Sends the changed rows wrapped in RequestBase. Success and failure both call
     * notifyUploadOver, so the loading state always ends. The rows are marked uploaded only when
     * the server accepts them (code 200); a failed upload is logged and its rows go into the next.
     */
    private void uploadLocalContact(final ArrayList<UploadContactsReq> uploadContactsReqs) {
        // The changed rows are sent as the data field of a RequestBase.
        RequestBase baseUploadContacts = new RequestBase();
        baseUploadContacts.setData(uploadContactsReqs);
        LOGUtils.LOGE("#############FriendsPresenter#############"+"上传数据为=" + JSON.toJSONString(baseUploadContacts));
        compositeDisposable.add(
                friendService.getFriendApi().uplaodContacts(baseUploadContacts)
                        .subscribeOn(Schedulers.single())
                        .subscribe(new Consumer<BaseRes>() {
                            @Override
                            public void accept(BaseRes baseRes) throws Exception {
                                LOGUtils.LOGE("#############FriendsPresenter#############"+"上传返回数据为=" + JSON.toJSONString(baseRes));
                                // Any other response code still ends loading but leaves the rows
                                // marked as not uploaded.
                                if (baseRes.getCode() == 200) {
                                    BoomDBManager.getInstance(BooMojiApplication.mContext).setLocalContactsUploaded(uploadContactsReqs);
                                }
                                notifyUploadOver();
                            }
                        }, new BooException() {
                            @Override
                            protected void handleException(Throwable throwable) {
                                LOGUtils.LOGE("AAAAA========90----222222");
                                notifyUploadOver();
                            }
                        })
        );

    }
    /**
     * Signals the end of a sync twice: an app-wide broadcast with action "action_contact_changed"
     * and a LoadingContactEvent(false) on the default EventBus.
     */
    private void notifyUploadOver() {
        Intent intent = new Intent("action_contact_changed");
        BooMojiApplication.getAppContext().sendBroadcast(intent);
        EventBus.getDefault().post(new LoadingContactEvent(false));
    }
    /**
     * Sorts in place by index letter and then by name, with "#" after every other letter: letters
     * B, #, A become A, B, #.
     */
    private void compareContacts2(List<LocalContactsInfo> list) {
        Collections.sort(list, new Comparator<LocalContactsInfo>() {

            @Override
            public int compare(LocalContactsInfo lhs, LocalContactsInfo rhs) {
                // The same letter, "#" included, falls back to name order, so two "#" contacts
                // sort by name.
                if (lhs.getStr_letter().equals(rhs.getStr_letter())) {
                    return lhs.getStr_contact_name().compareTo(rhs.getStr_contact_name());

                } else {
                    // "#" is checked on each side before the plain string comparison, which keeps
                    // it last whichever side holds it.
                    if ("#".equals(lhs.getStr_letter())) {
                        return 1;
                    } else if ("#".equals(rhs.getStr_letter())) {
                        return -1;
                    }
                    return lhs.getStr_letter().compareTo(rhs.getStr_letter());
                }
            }
        });
    }

    /**
     * Maps contact rows to invite messages; null or empty input gives an empty list, never null.
     */
    private List<InviteMessage> localContactsInfoToInvite(List<LocalContactsInfo> list) {
        List<InviteMessage> mList = new ArrayList<>();
        if (list != null && list.size() > 0) {
            InviteMessage invite;
            for (LocalContactsInfo localContactsInfo : list) {
                invite = new InviteMessage();

                invite.setPhone(localContactsInfo.getStr_phone_number());
                invite.setBooname(localContactsInfo.getStr_contact_name());
                invite.setMcc(localContactsInfo.getStr_mcc());

                // The contact name fills booname, nickname and username alike, since the row has
                // no separate account names.
                invite.setNickname(localContactsInfo.getStr_contact_name());
                invite.setUsername(localContactsInfo.getStr_contact_name());

                invite.setAvatar(localContactsInfo.getAvater());
                invite.setLetter(localContactsInfo.getStr_letter());
                // Every mapped entry is flagged as a Boomoji user.
                invite.setIs_boomoji(1);
                mList.add(invite);
            }
        }
        return mList;
    }

    @Override
    public void getNewFriendsPoint() {
        // A new AuthService and a throwaway CompositeDisposable per call; this subscription is not
        // tracked in the presenter's field.
        AuthService mAuthService = new AuthService();
        new CompositeDisposable().add(mAuthService.getAuthApi().getRelationships()
                .map(new Function<RequestData, List<InviteMessage>>() {
                    @Override
                    public List<InviteMessage> apply(RequestData requestData) throws Exception {
                        // First pass: write every server relationship into the invite table before
                        // the badge list is built.
                        List<UserInfo> userInfos = JSON.parseArray(requestData.getData(), UserInfo.class);

                        if (userInfos != null) {

                            for (UserInfo userInfo : userInfos) {


                                InviteMessage haveIsDbInfo = BoomDBManager.getInstance(BooMojiApplication.mContext).getMessageAboutBooid(userInfo.getBooid());
                                if (haveIsDbInfo == null) {
                                    // A booid never seen before is stored as converted by
                                    // NewFriendsPresenter.userInfo2InviteMessage.
                                    BoomDBManager.getInstance(BooMojiApplication.mContext).saveMessage(NewFriendsPresenter.userInfo2InviteMessage(userInfo));
                                } else {
                                    // A missing or non-numeric server time makes parseLong throw;
                                    // the map fails and only the error handler runs, so the badge
                                    // keeps its old value.
                                    Long serverTime = Long.parseLong(userInfo.getTime());

                                    // A zero delete time takes the not-deleted path; any other
                                    // value is compared with the server time below.
                                    if (haveIsDbInfo.getDeleteTime() == 0) {
                                        String msg_time = haveIsDbInfo.getMsg_time();
                                        // An empty stored time counts as 0, so any server time is
                                        // newer and the row is refreshed.
                                        if (msg_time.isEmpty()) {
                                            msg_time = "0";
                                        }
                                        // Refreshes when the stored time is not later: stored 1000
                                        // with server 1000 or 1500 updates, stored 2000 with
                                        // server 1500 does not.
                                        if (Long.parseLong(msg_time) - serverTime <= 0) {
                                            haveIsDbInfo.setAvatar(userInfo.getAvatar());
                                            haveIsDbInfo.setBooid(userInfo.getBooid());
                                            haveIsDbInfo.setNickname(userInfo.getNickname());
                                            haveIsDbInfo.setMsg_time(userInfo.getTime());
                                            haveIsDbInfo.setUsername(userInfo.getUsername());
                                            haveIsDbInfo.setReason(userInfo.getMsg());


                                            ContentValues values = new ContentValues();
                                            values.put("msg_time", userInfo.getTime());
                                            values.put("reason", userInfo.getMsg());
                                            values.put("avatar", userInfo.getAvatar());
                                            values.put("newSchooleId", userInfo.getNewSchooleId());
                                            values.put("newSchoolGrandYear", userInfo.getNewSchoolGrandYear());
                                            // Refreshed rows are also set to ACCEPT, which decides
                                            // the final count.
                                            values.put("status", InviteMessage.InviteMesageStatus.ACCEPT.ordinal());
                                            BoomDBManager.getInstance(BooMojiApplication.mContext).updateMessageBooid(haveIsDbInfo.getBooid(), values);
                                        }
                                    } else {
                                        // Revives the row only if the server entry is strictly
                                        // newer than the deletion: deleted at 1000 with server
                                        // 1500 revives, deleted at 1500 with server 1500 does not.
                                        if (haveIsDbInfo.getDeleteTime() - serverTime < 0) {
                                            haveIsDbInfo.setAvatar(userInfo.getAvatar());
                                            haveIsDbInfo.setBooid(userInfo.getBooid());
                                            haveIsDbInfo.setNickname(userInfo.getNickname());
                                            haveIsDbInfo.setMsg_time(userInfo.getTime());
                                            haveIsDbInfo.setUsername(userInfo.getUsername());
                                            haveIsDbInfo.setReason(userInfo.getMsg());

                                            ContentValues values = new ContentValues();
                                            // Clearing delete_time moves the row back to the
                                            // not-deleted path on later calls.
                                            values.put("delete_time", 0);
                                            values.put("msg_time", userInfo.getTime());
                                            values.put("reason", userInfo.getMsg());
                                            values.put("avatar", userInfo.getAvatar());
                                            values.put("newSchooleId", userInfo.getNewSchooleId());
                                            values.put("newSchoolGrandYear", userInfo.getNewSchoolGrandYear());
                                            values.put("status", InviteMessage.InviteMesageStatus.ACCEPT.ordinal());
                                            BoomDBManager.getInstance(BooMojiApplication.mContext).updateMessageBooid(haveIsDbInfo.getBooid(), values);
                                        }

                                    }

                                }
                            }
                        }

                        // Reloaded after the first pass, so it already includes the rows saved or
                        // revived above.
                        List<InviteMessage> messagesList = BoomDBManager.getInstance(BooMojiApplication.mContext).getMessagesListAll_Home();
                        int length = messagesList.size();

                        // Entries that the merge will drop from messagesList; invitesAdd holds
                        // those it will append.
                        List<InviteMessage> invitesUpdateAward = new ArrayList<>();

                        List<InviteMessage> invitesAdd = new ArrayList<>();
                        // Parsed again into a separate list so this pass works on fresh objects.
                        List<UserInfo> userInfoSever = JSON.parseArray(requestData.getData(), UserInfo.class);
                        if (userInfoSever != null && userInfoSever.size() > 0) {
                            int size2 = userInfoSever.size();
                            for (int j = 0; j < size2; j++) {
                                UserInfo userInfo = userInfoSever.get(j);
                                // Users already in the phone book do not count toward the badge.
                                if (userInfo.isInMyContacts()) {
                                    InviteMessage messageAboutBooid = BoomDBManager.getInstance(BooMojiApplication.mContext).getMessageAboutBooid(userInfo.getBooid());
                                    if (messageAboutBooid != null) {
                                        // Only a changed inMyContacts value is written back,
                                        // saving an update when the stored flag already agrees.
                                        if (messageAboutBooid.isInMyContacts() != userInfo.isInMyContacts()) {
                                            ContentValues values = new ContentValues();
                                            values.put("inMyContacts", userInfo.isInMyContacts());
                                            BoomDBManager.getInstance(BooMojiApplication.mContext).updateMessageBooid(userInfo.getBooid(), values);
                                        }
                                    }

                                    // Matched without regard to case here, while the branch below
                                    // matches booids exactly.
                                    for (int i = 0; i < length; i++) {
                                        if (userInfo.getBooid().equalsIgnoreCase(messagesList.get(i).getBooid())) {
                                            invitesUpdateAward.add(messagesList.get(i));
                                        }
                                    }
                                } else {
                                    int length2 = messagesList.size();
                                    InviteMessage updateMessage = null;
                                    int index = 0;
                                    boolean isIn = false;
                                    // The loop keeps the last match when a booid occurs more than
                                    // once.
                                    for (int position = 0; position < length2; position++) {
                                        InviteMessage inviteMessage = messagesList.get(position);
                                        if (userInfo.getBooid().equals(inviteMessage.getBooid())) {
                                            index = position;
                                            updateMessage = inviteMessage;
                                            isIn = true;
                                        }
                                    }
                                    if (isIn) {
                                        Long serverTime = Long.parseLong(userInfo.getTime());
                                        if (updateMessage.getDeleteTime() == 0) {
                                            String msg_time = updateMessage.getMsg_time();
                                            if (msg_time.isEmpty()) {
                                                msg_time = "0";
                                            }
                                            // Same time test as the first pass; when the stored
                                            // time is later, the entry stays in the list
                                            // unchanged.
                                            if (Long.parseLong(msg_time) - serverTime <= 0) {
                                                updateMessage.setAvatar(userInfo.getAvatar());
                                                updateMessage.setBooid(userInfo.getBooid());
                                                updateMessage.setNickname(userInfo.getNickname());
                                                updateMessage.setMsg_time(userInfo.getTime());
                                                updateMessage.setUsername(userInfo.getUsername());
                                                updateMessage.setReason(userInfo.getMsg());


                                                ContentValues values = new ContentValues();
                                                values.put("msg_time", userInfo.getTime());
                                                values.put("reason", userInfo.getMsg());
                                                values.put("avatar", userInfo.getAvatar());
                                                values.put("newSchooleId", userInfo.getNewSchooleId());
                                                values.put("newSchoolGrandYear", userInfo.getNewSchoolGrandYear());
                                                BoomDBManager.getInstance(BooMojiApplication.mContext).updateMessageBooid(updateMessage.getBooid(), values);
                                                // The list entry is replaced by a fresh conversion,
                                                // so the ACCEPT filter at the end sees the status
                                                // that conversion gives.
                                                messagesList.set(index, NewFriendsPresenter.userInfo2InviteMessage(userInfo));
                                            }
                                        } else {
                                            // A deletion newer than or equal to the server time
                                            // drops the entry from the count instead of reviving
                                            // it.
                                            if (updateMessage.getDeleteTime() - serverTime < 0) {
                                                updateMessage.setAvatar(userInfo.getAvatar());
                                                updateMessage.setBooid(userInfo.getBooid());
                                                updateMessage.setNickname(userInfo.getNickname());
                                                updateMessage.setMsg_time(userInfo.getTime());
                                                updateMessage.setUsername(userInfo.getUsername());
                                                updateMessage.setReason(userInfo.getMsg());

                                                ContentValues values = new ContentValues();
                                                values.put("delete_time", 0);
                                                values.put("msg_time", userInfo.getTime());
                                                values.put("reason", userInfo.getMsg());
                                                values.put("avatar", userInfo.getAvatar());
                                                values.put("newSchooleId", userInfo.getNewSchooleId());
                                                values.put("newSchoolGrandYear", userInfo.getNewSchoolGrandYear());
                                                BoomDBManager.getInstance(BooMojiApplication.mContext).updateMessageBooid(updateMessage.getBooid(), values);
                                                messagesList.set(index, NewFriendsPresenter.userInfo2InviteMessage(userInfo));
                                            } else {
                                                invitesUpdateAward.add(updateMessage);
                                            }
                                        }
                                    } else {
                                        // The user is on the server but not in the home list, so
                                        // the database is checked directly.
                                        InviteMessage inviteMessage = NewFriendsPresenter.userInfo2InviteMessage(userInfo);
                                        InviteMessage haveIsDbInfo = BoomDBManager.getInstance(BooMojiApplication.mContext).getMessageAboutBooid(inviteMessage.getBooid());

                                        if (haveIsDbInfo == null) {
                                            // No stored row at all means the entry counts as a new
                                            // invite.
                                            invitesAdd.add(NewFriendsPresenter.userInfo2InviteMessage(userInfo));

                                        } else {
                                            // Here the time comes from the server conversion;
                                            // empty again counts as 0.
                                            String msg_time = inviteMessage.getMsg_time();
                                            if (msg_time.isEmpty()) {
                                                msg_time = "0";
                                            }
                                            Logger.e(" deleteTime #######" + "booid=" + inviteMessage.getBooid() +
                                                    " web get data=" +
                                                    Long.parseLong(msg_time));
                                            // A deletion later than the server message keeps the
                                            // user out of the count: deleted at 2000 with message
                                            // 1500 stays hidden, deleted at 1000 is added back.
                                            if (haveIsDbInfo.getDeleteTime() > Long.parseLong(msg_time)) {
                                                invitesUpdateAward.add(haveIsDbInfo);
                                            } else {
                                                invitesAdd.add(NewFriendsPresenter.userInfo2InviteMessage(userInfo));
                                                InviteMessage messageDb = BoomDBManager.getInstance(BooMojiApplication.mContext).getMessageAboutBooid(userInfo.getBooid());
                                                // The stored row is raised to ACCEPT unless it
                                                // already holds that status.
                                                if (messageDb != null && messageDb.getStatus().ordinal() != InviteMessage.InviteMesageStatus.ACCEPT.ordinal()) {
                                                    ContentValues values = new ContentValues();
                                                    values.put("status", InviteMessage.InviteMesageStatus.ACCEPT.ordinal());
                                                    BoomDBManager.getInstance(BooMojiApplication.mContext).updateMessageBooid(haveIsDbInfo.getBooid(), values);

                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // removeAll matches by InviteMessage.equals, then the additions are
                        // appended.
                        messagesList.removeAll(invitesUpdateAward);
                        messagesList.addAll(invitesAdd);

                        List<InviteMessage> messagesList_end = new ArrayList<>();
                        // Only ACCEPT entries count toward the badge.
                        for (InviteMessage inviteMessage : messagesList) {
                            if (inviteMessage.getStatus() == InviteMessage.InviteMesageStatus.ACCEPT) {
                                messagesList_end.add(inviteMessage);
                            }
                        }

                        return messagesList_end;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<InviteMessage>>() {
                    @Override
                    public void accept(List<InviteMessage> inviteMessages) throws Exception {
                        LOGUtils.LOGE("new friends  -------- Friends size = " + inviteMessages.size());
                        // Stored in a static field of NewFriendsPresenter so other screens can
                        // read the same count.
                        NewFriendsPresenter.newFriendsPoint = inviteMessages.size();
                        view.showNewFriendPoint(NewFriendsPresenter.newFriendsPoint);
                    }
                }, new BooException() {
                    @Override
                    protected void handleException(Throwable throwable) {
                        // Failures are only logged; the view is not told and the previous count
                        // stays.
                        LOGUtils.LOGE("new friends  -------- Friends size 出错 " + throwable);
                        Logger.d("获取relationship 出错");

                    }
                }));
    }

    /**
     * Final, and assigned in the constructor.
     */
    private final PopInfoService mPopInfoService;



    @Override
    public void getPopInfo(String productId) {
        compositeDisposable.add(
                mPopInfoService.getPopInfoApi().getPopInfo("boomoji", productId, "android")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<PopInfoBean>() {
                            @Override
                            public void accept(PopInfoBean popInfoBean) throws Exception {
                                LOGUtils.LOGE("  /显示参数   " + popInfoBean);
                                List<PopInfoBean.DataBean> mData = popInfoBean.getData();
                                // The list is sorted in place before the same list object goes to
                                // the view.
                                comparePopInfo(mData);
                                view.showPopUpInfo(mData);
                            }
                        }, new BooException() {
                            @Override
                            protected void handleException(Throwable throwable) {

                            }
                        })
        );
    }

    /**
     * Puts higher order values first: orders 1, 3, 2 become 3, 2, 1.
     */
    private void comparePopInfo(List<PopInfoBean.DataBean> list) {
        Collections.sort(list, new Comparator<PopInfoBean.DataBean>() {

            @Override
            public int compare(PopInfoBean.DataBean lhs, PopInfoBean.DataBean rhs) {
                // A null on either side compares as 0.
                if (lhs != null && rhs != null) {

                    if (lhs.getOrder() > rhs.getOrder()) {
                        return -1;
                    } else {
                        return 1;
                    }
                }
                return 0;
            }
        });
    }

    @Override
    public void getSuggestionList() {
        // Replaces the field's UserService; showSchoolFriendAll later uses the field, so it gets
        // this new instance.
        mUserService = new UserService();
        new CompositeDisposable().add(
                mUserService.getUserApi().get_suggestion_list()
                        .map(new Function<SuggestionFriendBean, List<String>>() {
                            @Override
                            public List<String> apply(SuggestionFriendBean dataBean) throws Exception {
                                List<String> mSchoolBeanInfo = new ArrayList<>();
                                // The old friend-school table is cleared only when the response
                                // has entries, so an empty response keeps the previous rows.
                                if (dataBean.getData() != null && dataBean.getData().getData().size() > 0) {
                                    // Everything is deleted before the inserts, so the table holds
                                    // exactly the latest list.
                                    BoomDBManager.getInstance(BooMojiApplication.getAppContext()).deleteAllFriendSchool();
                                    for (int i = 0; i < dataBean.getData().getData().size(); i++) {
                                        FriendsSchoolBean  mfriendSchool = new FriendsSchoolBean() ;
                                        // Each booid is collected alongside its saved row so the
                                        // detail request can ask for the same users.
                                        mSchoolBeanInfo.add(dataBean.getData().getData().get(i).getBoo_id());
                                        mfriendSchool.setType(dataBean.getData().getData().get(i).getType());
                                        mfriendSchool.setBooid(dataBean.getData().getData().get(i).getBoo_id());
                                        mfriendSchool.setCount(dataBean.getData().getData().get(i).getCount());
                                        LOGUtils.LOGE("刷新数据======666666666666");
                                        BoomDBManager.getInstance(BooMojiApplication.getAppContext()).saveFriendSchool(mfriendSchool);
                                    }
                                 }
                                return mSchoolBeanInfo;
                            }
                        }).subscribeOn(Schedulers.single())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<List<String>>() {
                            @Override
                            public void accept(List<String> mSchoolBeanInfo) throws Exception {
                                // An empty list skips the detail request.
                                if (mSchoolBeanInfo.size() != 0) {
                                    showSchoolFriendAll(mSchoolBeanInfo);
                                }
                            }
                        }, new BooException() {
                            @Override
                            protected void handleException(Throwable throwable) {

                            }
                        })
        );
    }
    /**
     * Requests details for the given booids and updates each stored friend-school row by booid. It
     * needs getSuggestionList to have saved those rows first.
     */
    private void showSchoolFriendAll(List<String> mSchoolBeanInfo) {
        String[] strings = new String[mSchoolBeanInfo.size()];
        mSchoolBeanInfo.toArray(strings);
        new CompositeDisposable().add(
                mUserService.getUserApi().getUserSchoolBooid(strings).subscribeOn(Schedulers.single())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<SchoolFriendInfo>() {
                            @Override
                            public void accept(SchoolFriendInfo mFriendInfo) throws Exception {
                                // A null response or one with no data changes nothing.
                                if (mFriendInfo == null || mFriendInfo.getData().size() <= 0) return;
                                LOGUtils.LOGE("  获取 school  data 的详情 " + GsonUtil.get().toJson(mFriendInfo));
                                for (int i = 0; i < mFriendInfo.getData().size(); i++) {
                                      // Each returned entry updates the row keyed by its own
                                      // booid, so entries the server leaves out keep their saved
                                      // values.
                                      BoomDBManager.getInstance(BooMojiApplication.getAppContext()).updateFriendSchool(mFriendInfo.getData().get(i).getBooid(), mFriendInfo.getData().get(i));
                                }

                            }
                        }, new BooException() {
                            @Override
                            protected void handleException(Throwable throwable) {
                                // Retry up to three times in total
                                errorCount ++;
                                // The same list is requested again: the first failure sets
                                // errorCount to 1 and retries, the second sets it to 2 and
                                // retries, the third sets it to 3 and stops.
                                if (errorCount < 3){
                                    showSchoolFriendAll(mSchoolBeanInfo);
                                }
                            }
                        })
        );

    }

    @Override
    public void checkIsTiger() {
    }




}
