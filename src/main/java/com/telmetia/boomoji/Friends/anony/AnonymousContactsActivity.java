/*
 * Shows the phone's contacts next to the people the user has already picked anonymously, and lets
 * the user select more and send them all in one request. The presenter loads data in the
 * background and answers through the view callbacks, mainly showContact, showAnonyFriend,
 * showSucessDialog and the error methods. EventBus events from other screens add selections or
 * start a reload. contactsList is filled by showContact and then read by showAnonyFriend to find
 * names and build the list of contacts that can still be picked. A side letter bar scrolls the
 * list using the labels built in showAnonyFriend.
 */
package com.telmetia.boomoji.Friends.anony;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.telmetia.boomoji.Friends.LOGUtils;
import com.telmetia.boomoji.Friends.anony.adapter.AnonymousContactsAdapter;
import com.telmetia.boomoji.Friends.anony.adapter.AnonymousFriendtem;
import com.telmetia.boomoji.Friends.anony.bean.AnonyMatchInfo;
import com.telmetia.boomoji.Friends.anony.bean.AnonymousFriendsInfo;
import com.telmetia.boomoji.Friends.anony.bean.ContactsInfo;
import com.telmetia.boomoji.Friends.anony.bean.LoveLetterSuccess;
import com.telmetia.boomoji.Friends.anony.bean.SendMsgBean;
import com.telmetia.boomoji.Friends.anony.dialog.AnonyFriendDialog;
import com.telmetia.boomoji.Friends.anony.widget.SideBar;
import com.telmetia.boomoji.Friends.db.BoomDBManager;
import com.telmetia.boomoji.Friends.event.AnonymousContactEvent;
import com.telmetia.boomoji.Friends.service.model.LocalContactsInfo;
import com.telmetia.boomoji.Friends.widget.CrushDialogFragment;
import com.telmetia.boomoji.R;
import com.telmetia.boomoji.activity.BaseActivityLogin;
import com.telmetia.boomoji.app.BooMojiApplication;
import com.telmetia.boomoji.config.Constant;
import com.telmetia.boomoji.user.net.CacheActivity;
import com.telmetia.boomoji.user.utils.PreferenceManager;
import com.telmetia.boomoji.user.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AnonymousContactsActivity extends BaseActivityLogin implements AnonyFriendContact.View, SideBar.OnTouchingLetterChangedListener {
    @BindView(R.id.nac_btn_back)
    ImageView nacBtnBack;
    @BindView(R.id.image_search)
    ImageView imageSearch;
    @BindView(R.id.ll_profile_show)
    LinearLayout llProfileShow;
    @BindView(R.id.rv_whall_recycler_view)
    RecyclerView rvWhallRecyclerView;
    @BindView(R.id.sild_bar)
    SideBar sildBar;
    @BindView(R.id.text_send_love)
    TextView textSendLove;
    private AnonymousContactsAdapter mContactAdapter;
    /**
     * Contacts that can still be picked: contactsList without the phones already picked, with two
     * blank header rows added at the top before the list goes to the adapter.
     */
    private List<LocalContactsInfo> mAnonySelectList;
    private AnonyLovePresenter mAnonyPresent;

    private boolean mIsFirst = true;
    /**
     * One entry per pickable row, counted before the header rows are added: the row's first letter
     * the first time that letter appears, null for later rows with the same letter.
     */
    private List<String> labels;
    /**
     * Picked contacts built from the server reply; also passed to the search screen as JSON.
     */
    private List<LocalContactsInfo> mAnonyContacts;
    /**
     * Full copy of the last loaded contacts, taken before the own-number and isPush filters run;
     * used to look up names and as the base of the pickable list.
     */
    private List<LocalContactsInfo> contactsList = new ArrayList<>();
    /**
     * Intent extra keys shared with the search screen: picked contacts, current selection and
     * remaining count.
     */
    private static String ANONYMOUS_CONTACTS = "package com.telmetia.boomoji.Friends.anony";
    private static String ANONYMOUS_SELECT_CONTACTS = "package com.telmetia.boomoji.Friends.anony.select";
    private static String ANONYMOUS_LEFT_COUNT = "package com.telmetia.boomoji.Friends.anony.count";
    private static String ANONYMOUS_FRIEND_COUNT_NAME = "package com.telmetia.boomoji.Friends.anony.AnonymousContactsActivity";
    /**
     * Remaining sends reported by the server; passed to the adapter and the search screen.
     */
    private int anonyLeftCount;
    /**
     * Main-looper timeouts: 9990 hides the loading spinner 60 s after a send, and 9090 switches
     * the adapter to type 1 60 s after a count request. Both fire whether or not the reply has
     * already come in.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 9990:
                    LOGUtils.LOGE("AAAAA====网络超时");
                    hideKPLoading();
                    break;

                case 9090:
                    mContactAdapter.setAnonyType(1);
                    break;

            }
        }
    };

    /**
     * initRecyclerView must run before initData, because initData calls setAnonyType on
     * mContactAdapter, which is only created in initRecyclerView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setTheme(R.style.NoTranslucent);
        this.setContentView(R.layout.activity_anony_contacts);
        ButterKnife.bind(this);
        showStatusBar(Color.argb(50, 0, 0, 0));
        mAnonyPresent = new AnonyLovePresenter(this);
        // The send button stays hidden until something is selected.
        textSendLove.setVisibility(View.GONE);
        mAnonyPresent.clearPoint();
        mAnonyPresent.getCrushMatch();
        // Keeps this activity in CacheActivity's list only once.
        if (!CacheActivity.activityList.contains(this)) {
            CacheActivity.addActivity(this);
        }
        initRecyclerView();
        initData(true);
    }


    /**
     * With a network, requests the count and puts the adapter in type 0, with type 1 as a 60 s
     * fallback. Without a network, shows a toast and uses type 1 at once. Both paths attach the
     * letter listener.
     */
    private void initData(boolean flag) {
        if (isNetworkConnected()) {
            mAnonyPresent.getAnonyCount();
            mContactAdapter.setAnonyType(0);
            mHandler.sendEmptyMessageDelayed(9090, 60000);
        } else {
            ToastUtil.showNoNetworkToast(this, this.getResources().getString(R.string.s_common_network_disconnected));
            mContactAdapter.setAnonyType(1);
        }
        sildBar.setOnTouchingLetterChangedListener(this);
    }


    /**
     * Starts with one blank row so the adapter has something to draw, then asks the presenter for
     * contacts; the result arrives in showContact.
     */
    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvWhallRecyclerView.setLayoutManager(layoutManager);
        mContactAdapter = new AnonymousContactsAdapter(this);
        rvWhallRecyclerView.setAdapter(mContactAdapter);
        List<LocalContactsInfo> contactsInfoList = new ArrayList<>();
        //空view
        contactsInfoList.add(new LocalContactsInfo());
        mContactAdapter.setData(contactsInfoList);
        mAnonyPresent.loadContact();
    }

    @OnClick({R.id.nac_btn_back, R.id.image_search, R.id.text_send_love})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.nac_btn_back:// 返回
                closeActivity();
                break;

            case R.id.image_search:
                Intent searcIntent = new Intent(this, SearchAnonyActivity.class);
                // The selection and the picked contacts go to the search screen as JSON strings.
                // Each extra is left out when its list is empty.
                List<LocalContactsInfo> localNoAndSendContacts = mContactAdapter.getSelectedLocalContactsList();
                searcIntent.putExtra(ANONYMOUS_LEFT_COUNT, anonyLeftCount);
                if (localNoAndSendContacts.size() > 0) {
                    String stringExtra = JSON.toJSONString(localNoAndSendContacts);
                    LOGUtils.LOGE("#############选中通讯录===" + stringExtra);
                    searcIntent.putExtra(ANONYMOUS_SELECT_CONTACTS, stringExtra);

                }
                if (mAnonyContacts != null && mAnonyContacts.size() > 0) {
                    String stringExtra = JSON.toJSONString(mAnonyContacts);
                    searcIntent.putExtra(ANONYMOUS_CONTACTS, stringExtra);
                }
                // Request code 101 is checked in onActivityResult to start a reload.
                startActivityForResult(searcIntent, 101);

                break;
            case R.id.text_send_love:
                // Does nothing when nothing is selected. When offline, it only shows a toast.
                SendMsgBean sendMsgBean = new SendMsgBean();
                List<LocalContactsInfo> localContactsInfoList = mContactAdapter.getSelectedLocalContactsList();
                if (localContactsInfoList.size() > 0) {
                    sendMsgBean.setData(localContactsInfoToSend(localContactsInfoList));
                    if (isNetworkConnected()) {
                        showKPLoading();
                        mAnonyPresent.sendLove(sendMsgBean);
                        // If no callback arrives, this hides the spinner after 60 s.
                        mHandler.sendEmptyMessageDelayed(9990, 60000);
                    } else {
                        ToastUtil.showNoNetworkToast(AnonymousContactsActivity.this, AnonymousContactsActivity.this.getResources().getString(R.string.s_common_network_disconnected));
                    }
                }

                break;
        }
    }


    /**
     * 通讯录
     * 全部的好友
     *
     * @param localContactsInfoList
     */
    @Override
    public void showContact(List<LocalContactsInfo> localContactsInfoList) {
        // Keeps an unfiltered copy here, because the loops below remove items from the list that
        // was passed in.
        contactsList.clear();
        contactsList.addAll(localContactsInfoList);
        LOGUtils.LOGE("rel_love_Letter==bigNum=contactsList=" + contactsList.size());
        String phone = PreferenceManager.getInstance().getRegisterPhone();
        if (localContactsInfoList != null && localContactsInfoList.size() > 0) {
            // Removes rows whose trimmed number equals the user's registered number. The i-- keeps
            // the index on the element that moved into the removed slot.
            for (int i = 0; i < localContactsInfoList.size(); i++) {
                if (!TextUtils.isEmpty(phone) && phone.trim().equals(localContactsInfoList.get(i).getStr_phone_number().trim())) {
                    localContactsInfoList.remove(localContactsInfoList.get(i));
                    i--;
                }
            }
            // Removes contacts already marked isPush == 1 in the local database, which happens
            // when they are selected or picked.
            for (int i = 0; i < localContactsInfoList.size(); i++) {
                if (localContactsInfoList.get(i).getIsPush() == 1) {
                    localContactsInfoList.remove(localContactsInfoList.get(i));
                    i--;
                }
            }

            rvWhallRecyclerView.setVisibility(View.VISIBLE);
            // Adds two blank rows at the top as header placeholders, the same layout
            // showAnonyFriend builds.
            localContactsInfoList.add(0, new LocalContactsInfo());
            localContactsInfoList.add(0, new LocalContactsInfo());
            mContactAdapter.setAnonyType(1);
            mContactAdapter.clearSearchData();
            mContactAdapter.setData(localContactsInfoList);
            mContactAdapter.setContact(contactsList);

        }

    }

    /**
     * 到上限，不能添加
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onContactNoMore(AnonymousLoveEvent event) {
        // Dialog type 0 tells the user that no more contacts can be added.
        AnonyFriendDialog.newInstance(0, 0).show(getFragmentManager(), "OK");
    }

    /**
     * 添加暗恋对象
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onContactAddEvent(ContactAddEvent event) {
        // The adapter takes the new contact into its selection. Then every selected contact's
        // database row is marked isPush = 1, so the next showContact leaves it out.
        LocalContactsInfo localContactsInfo = event.getLocalContactsInfo();
        mContactAdapter.setSelectedLocalContact(localContactsInfo);
        List<LocalContactsInfo> localNoAndSendContacts = mContactAdapter.getSelectedLocalContactsList();
        for (int i = 0; i < localNoAndSendContacts.size(); i++) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("isPush", 1);

            BoomDBManager.getInstance(BooMojiApplication.mContext).updateLoacalContactsPhone(localNoAndSendContacts.get(i).getStr_phone_number(),
                    contentValues);
        }
        // The send button is visible only while the selection is not empty.
        if (localNoAndSendContacts.size() > 0) {
            textSendLove.setVisibility(View.VISIBLE);
        } else {
            textSendLove.setVisibility(View.GONE);
        }
        if (mIsFirst) {
            mIsFirst = false;
        }
    }

    /**
     * 返回的暗恋对象数据
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onContactAnonyEvent(AnonymousContactEvent event) {
        // Reruns the count request and the contact load; results come back through showAnonyFriend
        // and showContact.
        initData(true);
        mAnonyPresent.loadContact();
    }

    /**
     * 发送暗恋数据成功
     *
     * @param lefNum
     */
    @Override
    public void showSucessDialog(int lefNum, List<LoveLetterSuccess> letterSuccessList) {
        hideKPLoading();
        textSendLove.setVisibility(View.GONE);
        // If the server returned matches, they are listed in CrushDialogFragment mode 1. Otherwise
        // dialog type 1 shows the remaining count. The list then scrolls back to the top.
        if (letterSuccessList != null && letterSuccessList.size() > 0) {
            CrushDialogFragment.newInstance(letterSuccessList, 1).show(getFragmentManager(), "CrushDialogFragment");
        } else {
            AnonyFriendDialog.newInstance(1, lefNum).show(getFragmentManager(), "OK");
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) rvWhallRecyclerView.getLayoutManager();
        layoutManager.scrollToPositionWithOffset(0, 0);
    }

    /**
     * 发送暗恋数据失败
     */
    @Override
    public void showLocalError() {
        hideKPLoading();
        // Dialog type 2 reports the failed send.
        AnonyFriendDialog.newInstance(2, 0).show(getFragmentManager(), "OK");
    }

    /**
     * 获取暗恋过的人失败
     */
    @Override
    public void showgetLocalListError() {
        // Leaves the waiting state so the list still draws.
        mContactAdapter.setAnonyType(1);
    }

    @Override
    public void showsendLoveError() {
        hideKPLoading();
        // Dialog type 3 reports the send error.
        AnonyFriendDialog.newInstance(3, 0).show(getFragmentManager(), "OK");
    }

    @Override
    public void showAnonyFriend(AnonymousFriendsInfo anonymousFriendsInfo) {
        // Both lists are rebuilt from scratch on every reply.
        mAnonyContacts = new ArrayList<>();
        mAnonySelectList = new ArrayList<>();
        if (anonymousFriendsInfo != null && anonymousFriendsInfo.getData().getLikes().size() > 0) {
            mAnonyContacts = getLoacalAnonyContact(anonymousFriendsInfo.getData().getLikes());
            // Index j works for both lists because getLoacalAnonyContact makes one entry per like,
            // in the same order. Each picked contact gets its name from the local contact with the
            // same trimmed phone, and that contact is marked isPush = 1.
            for (int j = 0; j < mAnonyContacts.size(); j++) {
                for (int i = 0; i < contactsList.size(); i++) {
                    if (anonymousFriendsInfo.getData().getLikes().get(j).getPhone().trim().equals(contactsList.get(i).getStr_phone_number().trim())) {
                        mAnonyContacts.get(j).setStr_contact_name(contactsList.get(i).getStr_contact_name());
                        ContentValues contentValues = new ContentValues();
                        contentValues.put("isPush", 1);
                        BoomDBManager.getInstance(BooMojiApplication.mContext).updateLoacalContactsPhone(contactsList.get(i).getStr_phone_number(),
                                contentValues);
                    }
                }
            }

        }
        // When there are picked contacts, the adapter is cleared and gets one AnonymousFriendtem
        // per contact plus a summary. In both branches, total is the number of likes and left is
        // what the server reported.
        if (mAnonyContacts.size() > 0) {
            mContactAdapter.clearData();
            Items mLikes = new Items();
            if (mAnonyContacts != null && mAnonyContacts.size() > 0) {
                for (int j = 0; j < mAnonyContacts.size(); j++) {
                    mLikes.add(new AnonymousFriendtem(mAnonyContacts.get(j)));
                }
            }
            anonyLeftCount = anonymousFriendsInfo.getData().getLeft();
            ContactsInfo contactsInfo = new ContactsInfo();
            contactsInfo.setBeLike(anonymousFriendsInfo.getData().getBeliked());
            contactsInfo.setLeft(anonymousFriendsInfo.getData().getLeft());
            contactsInfo.setTotal(anonymousFriendsInfo.getData().getLikes().size());
            mContactAdapter.setAnonyLike(contactsInfo);
            mContactAdapter.setAnony(mLikes);
        } else {
            anonyLeftCount = anonymousFriendsInfo.getData().getLeft();
            ContactsInfo contactsInfo = new ContactsInfo();
            contactsInfo.setBeLike(anonymousFriendsInfo.getData().getBeliked());
            contactsInfo.setLeft(anonymousFriendsInfo.getData().getLeft());
            contactsInfo.setTotal(anonymousFriendsInfo.getData().getLikes().size());
            mContactAdapter.setAnonyLike(contactsInfo);
        }

        // Pickable contacts are all contacts minus any whose trimmed phone equals a picked one.
        // With j--, duplicate entries of the same phone are all removed.
        mAnonySelectList.clear();
        mAnonySelectList.addAll(contactsList);
        if (mAnonyContacts != null && mAnonyContacts.size() > 0) {
            for (int i = 0; i < mAnonyContacts.size(); i++) {
                for (int j = 0; j < mAnonySelectList.size(); j++) {
                    if (mAnonySelectList.get(j).getStr_phone_number().trim().equals(mAnonyContacts.get(i).getStr_phone_number().trim())) {
                        mAnonySelectList.remove(mAnonySelectList.get(j));
                        j--;
                    }
                }
            }
        }

        // Example: first letters A, A, B give labels "A", null, "B", and
        // getPositionForSection("B") returns 2.
        labels = new ArrayList<>();
        for (int i = 0; i < mAnonySelectList.size(); i++) {
            String name = String.valueOf(mAnonySelectList.get(i).getStr_letter().charAt(0));
            if (labels.contains(name)) {
                labels.add(null);
            } else {
                labels.add(name);
            }
        }

        setSideBarView(labels);
        if (mAnonySelectList.size() > 0) {
            sildBar.setVisibility(View.VISIBLE);
        } else {
            sildBar.setVisibility(View.GONE);
        }
        mContactAdapter.setAnonyType(1);
        // Each contact already selected is passed back to setSelectedLocalContact before setData
        // replaces the rows.
        List<LocalContactsInfo> selectedContact = mContactAdapter.getSelectedLocalContactsList();
        if (selectedContact != null && selectedContact.size() > 0) {
            for (int i = 0; i < selectedContact.size(); i++) {
                mContactAdapter.setSelectedLocalContact(selectedContact.get(i));
            }
        }
        LOGUtils.LOGE("mAnonySelectList===" + mAnonySelectList.size());
        // Both branches add the two header rows. With no pickable contacts, the adapter gets only
        // those two rows.
        if (mAnonySelectList.size() > 0) {
            //空view
            mAnonySelectList.add(0, new LocalContactsInfo());
            mAnonySelectList.add(0, new LocalContactsInfo());
            mContactAdapter.setData(mAnonySelectList);
        } else {

            mAnonySelectList.clear();
            //空view
            mAnonySelectList.add(0, new LocalContactsInfo());
            mAnonySelectList.add(0, new LocalContactsInfo());
            mContactAdapter.setData(mAnonySelectList);
        }
        mContactAdapter.setContact(contactsList);
        mContactAdapter.setAnonyLeft(anonyLeftCount);
        // Shows the send button again if the selection survived the reload.
        List<LocalContactsInfo> localNoAndSendContacts = mContactAdapter.getSelectedLocalContactsList();
        if (localNoAndSendContacts.size() > 0) {
            textSendLove.setVisibility(View.VISIBLE);
        } else {
            textSendLove.setVisibility(View.GONE);
        }
    }

    @Override
    public void clearScuss() {

        // Resets the BELICKE flag in local data to false.
        BooMojiApplication.getLocalData().setBoolean(Constant.BELICKE, false);

    }

    @Override
    public void showCrushmatch(List<AnonyMatchInfo.DataBean.MatchedBean> matched) {
        // Converts matched users with getLoacalContact and shows them in CrushDialogFragment mode
        // 0.
        if (matched != null && matched.size() > 0) {
            CrushDialogFragment.newInstance(getLoacalContact(matched), 0).show(getFragmentManager(), "CrushDialogFragment");
        }
    }


    @Override
    public void showLocalContact(List<LocalContactsInfo> localContactsInfoList) {

    }


    /**
     * Keeps non-null, non-empty labels once each, in first-seen order. The bar is 50 px per
     * letter, so 5 letters give 250. With no labels, the bar keeps its old letters.
     */
    private void setSideBarView(List<String> labels) {
        if (labels != null && labels.size() > 0) {
            String[] letters;
            List<String> list = new ArrayList<>();
            for (int i = 0; i < labels.size(); i++) {
                if (labels.get(i) != null && !labels.get(i).equals("") && list.indexOf(labels.get(i)) == -1)
                    list.add(labels.get(i));
            }

            letters = list.toArray(new String[list.size()]);
            sildBar.setLetters(letters);
            ViewGroup.LayoutParams params = sildBar.getLayoutParams();
            params.height = list.size() * 50;
            sildBar.setLayoutParams(params);
            sildBar.invalidate();
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
        mAnonyPresent.stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Registered until destroyed: the search screen opened over this one posts its choices here.
        EventBus.getDefault().unregister(this);
    }


    /**
     * Registration is guarded because onStart runs on every return to the foreground, while
     * unregistering only happens in onDestroy. EventBus throws if the same subscriber registers
     * twice.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Turns each contact into an mcc and phone pair. Returns an empty list for null or empty
     * input.
     */
    private List<SendMsgBean.DataBean> localContactsInfoToSend(List<LocalContactsInfo> infoList) {
        List<SendMsgBean.DataBean> list = new ArrayList<>();
        if (infoList != null && infoList.size() > 0) {
            for (LocalContactsInfo localContactsInfo : infoList) {
                SendMsgBean.DataBean dataBean = new SendMsgBean.DataBean();
                dataBean.setMcc(localContactsInfo.getStr_mcc());
                dataBean.setPhone(localContactsInfo.getStr_phone_number());
                list.add(dataBean);
            }
        }
        return list;
    }

    /**
     * Reloads after returning from search and hides the send button until a selection event shows
     * it again.
     */
    public void getAnonymous() {
        initData(false);
        mAnonyPresent.loadContact();
        textSendLove.setVisibility(View.GONE);
    }

    @Override
    public void onTouchingLetterChanged(String s) {
        int position = getPositionForSection(s);
        if (position != -1) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) rvWhallRecyclerView.getLayoutManager();
            linearLayoutManager.scrollToPositionWithOffset(position, 0);
        }
    }

    /**
     * Compares each upper-cased label with s exactly. Returns the index in labels, or -1 when
     * there is no match or labels has not been built yet.
     */
    private int getPositionForSection(String s) {
        if (labels != null) {
            for (int i = 0; i < labels.size(); i++) {
                if (labels.get(i) != null && labels.get(i).toString().toUpperCase().equals(s)) {
                    return i;
                }
            }
        }
        return -1;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from request 101 starts a reload.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            getAnonymous();
        }
    }

    /**
     * Makes one contact per like, in the same order, keeping phone and mcc. str_email holds
     * "anonymous" when the like is a crush and "" otherwise.
     */
    private List<LocalContactsInfo> getLoacalAnonyContact(List<AnonymousFriendsInfo.DataBean.LikesBean> likesBeans) {
        List<LocalContactsInfo> localContactsInfoList = new ArrayList<>();
        if (likesBeans != null && likesBeans.size() > 0) {
            for (int i = 0; i < likesBeans.size(); i++) {
                LocalContactsInfo contactsInfo = new LocalContactsInfo();
                contactsInfo.setStr_phone_number(likesBeans.get(i).getPhone());
                contactsInfo.setStr_mcc(likesBeans.get(i).getMcc());
                if (likesBeans.get(i).isCrush()) {
                    contactsInfo.setStr_email("anonymous");
                } else {
                    contactsInfo.setStr_email("");
                }
                localContactsInfoList.add(contactsInfo);
            }
        }
        return localContactsInfoList;
    }

    /**
     * Turns matched users into LoveLetterSuccess rows with avatar, booid, username and phone for
     * the crush dialog.
     */
    private List<LoveLetterSuccess> getLoacalContact(List<AnonyMatchInfo.DataBean.MatchedBean> matchedBeans) {
        List<LoveLetterSuccess> localContactsInfoList = new ArrayList<>();
        if (matchedBeans != null && matchedBeans.size() > 0) {
            for (int i = 0; i < matchedBeans.size(); i++) {
                LoveLetterSuccess success = new LoveLetterSuccess();
                success.setAvatar(matchedBeans.get(i).getMoji().getIcon());
                success.setBooid(matchedBeans.get(i).getUser().getBooid());
                success.setUsername(matchedBeans.get(i).getUser().getNickname());
                success.setUsername(matchedBeans.get(i).getUser().getUsername());
                success.setPhone(matchedBeans.get(i).getUser().getPhone());
                localContactsInfoList.add(success);
            }
        }
        return localContactsInfoList;
    }

}
