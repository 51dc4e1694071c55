/*
 * Lets the user search local contacts, tick some of them and send them an anonymous message
 * through AnonyLovePresenter. Typing in the search box asks the presenter for matching contacts.
 * Its showLocalContact callback drops the user's own number and any contact from the passed-in
 * contact list, flags contacts from the passed-in selection, and hands the rest to
 * AnonymousSearchAdapter. The send button is shown only while a current result is selected, and
 * that check runs again on each ContactSearchEvent received between onStart and onStop. Sending
 * maps the adapter's selection to mcc/phone pairs, and the presenter's success or error callbacks
 * hide the loading indicator and show a dialog.
 */
package com.telmetia.boomoji.Friends.anony;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telmetia.boomoji.Friends.LOGUtils;
import com.telmetia.boomoji.Friends.anony.bean.AnonyMatchInfo;
import com.telmetia.boomoji.Friends.anony.bean.AnonymousFriendsInfo;
import com.telmetia.boomoji.Friends.anony.bean.LoveLetterSuccess;
import com.telmetia.boomoji.Friends.anony.bean.SendMsgBean;
import com.telmetia.boomoji.Friends.anony.dialog.AnonySearchFriendDialog;
import com.telmetia.boomoji.Friends.service.model.LocalContactsInfo;
import com.telmetia.boomoji.Friends.widget.CrushDialogFragment;
import com.telmetia.boomoji.R;
import com.telmetia.boomoji.activity.BaseActivityLogin;
import com.telmetia.boomoji.user.net.CacheActivity;
import com.telmetia.boomoji.user.utils.JSONUtils;
import com.telmetia.boomoji.user.utils.KeyboardManagement;
import com.telmetia.boomoji.user.utils.PreferenceManager;
import com.telmetia.boomoji.user.utils.ToastUtil;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import me.imid.swipebacklayout.lib.SwipeBackLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchAnonyActivity extends BaseActivityLogin implements AnonyFriendContact.View {
    @BindView(R.id.iv_search_txt_icon)
    ImageView ivSearchTxtIcon;
    @BindView(R.id.et_search_txt)
    EditText etSearchTxt;
    @BindView(R.id.iv_search_txt_close)
    ImageView ivSearchTxtClose;
    @BindView(R.id.search_layout)
    RelativeLayout searchLayout;
    @BindView(R.id.view_anony)
    View viewAnony;
    @BindView(R.id.rv_whall_recycler_view)
    RecyclerView rvWhallRecyclerView;
    @BindView(R.id.text_send_love)
    TextView textSendLove;

    private AnonyLovePresenter mAnonyPresent;
    private List<LocalContactsInfo> mSearchContactsList = new ArrayList<>();
    private AnonymousSearchAdapter mContactAdapter;
    /**
     * Contacts decoded from the ANONYMOUS_CONTACTS extra, or null when that extra is missing or
     * empty; any search result whose phone number equals one of these is left out of the list.
     */
    private List<LocalContactsInfo> mContactListInfo;
    /**
     * Contacts decoded from the ANONYMOUS_SELECT_CONTACTS extra, or null when it is missing or
     * empty; they become the adapter's preset selection, and results matching one by both phone
     * and name are flagged with setIsRemind(1).
     */
    private List<LocalContactsInfo> mContactSelectInfo;
    /**
     * Copy of the latest search results, taken before the own-number and excluded-contact
     * filtering, which onContactAddEvent checks against the adapter's selection.
     */
    private List<LocalContactsInfo> mSearchLocalListInfo = new ArrayList<>();
    private InputMethodManager mInputMethodManager;
    /**
     * Keys for the intent extras read in onCreate; the caller must put its values under these same
     * strings.
     */
    private static String ANONYMOUS_CONTACTS = "package com.telmetia.boomoji.Friends.anony";
    private static String ANONYMOUS_LEFT_COUNT = "package com.telmetia.boomoji.Friends.anony.count";
    private static String ANONYMOUS_SELECT_CONTACTS = "package com.telmetia.boomoji.Friends.anony.select";
    /**
     * Passed to the adapter through setAnonyLeft on every non-empty search; it is 5 when the
     * caller omits the extra.
     */
    private int anonyLeftCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so that it applies to the views inflated from the
        // layout.
        setTheme(R.style.NoTranslucent);
        setContentView(R.layout.activity_anony_search);
        // Binding must follow setContentView because views are looked up in the inflated content;
        // every @BindView field is null until this call.
        ButterKnife.bind(this);
        showStatusBar(Color.argb(50, 0, 0, 0));
        mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        mAnonyPresent = new AnonyLovePresenter(this);
        Intent intent = getIntent();
        // The contains check keeps the same instance from being added to the shared activity list
        // twice.
        if (!CacheActivity.activityList.contains(this)) {
            CacheActivity.addActivity(this);
        }
        anonyLeftCount = intent.getIntExtra(ANONYMOUS_LEFT_COUNT, 5);
        String anonymousContacts = intent.getStringExtra(ANONYMOUS_CONTACTS);
        String anonymousSelectContacts = intent.getStringExtra(ANONYMOUS_SELECT_CONTACTS);
        // A missing or empty string leaves the list null, which every later use checks before
        // reading it.
        if (anonymousContacts != null && !anonymousContacts.equals("")) {
            mContactListInfo = JSONUtils.fromJson(anonymousContacts, new TypeToken<ArrayList<LocalContactsInfo>>() {
            });
        }
        if (anonymousSelectContacts != null && !anonymousSelectContacts.equals("")) {
            mContactSelectInfo = JSONUtils.fromJson(anonymousSelectContacts, new TypeToken<ArrayList<LocalContactsInfo>>() {
            });
        }
        // This order works although the text watcher uses mContactAdapter: the watcher runs only
        // after the user types, by which time initRecyclerView has created the adapter.
        initView();
        initRecyclerView();
        // The send button stays hidden until a search shows a selected contact.
        textSendLove.setVisibility(View.GONE);
    }


    private void initView() {
        // Returning false lets the RecyclerView still scroll and handle taps; lifting a finger
        // only closes the keyboard.
        rvWhallRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        break;
                    case MotionEvent.ACTION_UP:
                        KeyboardManagement.closeKeyboard(SearchAnonyActivity.this, etSearchTxt);
                        break;
                }
                return false;
            }
        });
        etSearchTxt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The text is trimmed, so input of only spaces counts as empty and clears the
                // results instead of searching. The close icon is shown on non-empty text but is
                // not hidden again here.
                String str = editable.toString().trim();
                if (!TextUtils.isEmpty(str)) {
                    mAnonyPresent.getFromLocalContacts(str);
                    ivSearchTxtClose.setVisibility(View.VISIBLE);
                } else {
                    mContactAdapter.clearList();
                    textSendLove.setVisibility(View.GONE);
                }
            }
        });
        // Closes the keyboard when a swipe-back gesture starts at the screen edge.
        getSwiplayout();
    }

    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rvWhallRecyclerView.setLayoutManager(linearLayoutManager);
        mContactAdapter = new AnonymousSearchAdapter(this);
        rvWhallRecyclerView.setAdapter(mContactAdapter);
    }

    @OnClick({R.id.iv_search_txt_close, R.id.text_send_love})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_search_txt_close:
                // Clearing the text first fires afterTextChanged, which empties the adapter and
                // hides the send button before the screen closes.
                etSearchTxt.setText("");
                closeActivity();
                break;
            case R.id.text_send_love:
                SendMsgBean sendMsgBean = new SendMsgBean();
                List<LocalContactsInfo> selectedList = mContactAdapter.getSelectedLocalContactsList();
                // Nothing is sent when the selection is empty. The loading indicator is shown only
                // when a request actually goes out, and the presenter's callbacks hide it again.
                if (selectedList.size() > 0) {
                    sendMsgBean.setData(localContactsInfoToSend(selectedList));
                    if (isNetworkConnected()) {
                        showKPLoading();
                        mAnonyPresent.sendLove(sendMsgBean);
                    } else {
                        ToastUtil.showNoNetworkToast(this, getResources().getString(R.string.s_common_network_disconnected));
                    }
                }
                break;
        }
    }

    /**
     * Keeps only the mcc and phone number of each contact, in list order; a null or empty list
     * gives an empty list, never null.
     */
    private List<SendMsgBean.DataBean> localContactsInfoToSend(List<LocalContactsInfo> contactsList) {
        List<SendMsgBean.DataBean> dataList = new ArrayList<>();
        SendMsgBean.DataBean dataBean;
        if (contactsList != null && contactsList.size() > 0) {
            for (LocalContactsInfo contactsInfo : contactsList) {
                dataBean = new SendMsgBean.DataBean();
                dataBean.setMcc(contactsInfo.getStr_mcc());
                dataBean.setPhone(contactsInfo.getStr_phone_number());
                dataList.add(dataBean);
            }
        }

        return dataList;
    }


    @Override
    public void showLocalContact(List<LocalContactsInfo> mContactSearchLi) {
        // The signed-in user's registered phone, compared with each result so the user cannot pick
        // themself.
        String phoneNumber = PreferenceManager.getInstance().getRegisterPhone();
        // The raw results are copied before any filtering, so this copy can still hold the user's
        // own number or excluded contacts.
        mSearchLocalListInfo.clear();
        mSearchLocalListInfo.addAll(mContactSearchLi);
        if (null != mContactSearchLi && mContactSearchLi.size() > 0) {
            // drop the user's own number from the results
            for (int j = 0; j < mContactSearchLi.size(); j++) {
                if (!TextUtils.isEmpty(phoneNumber)) {
                    // Both sides are trimmed, so a stored " 5551234" matches a result of
                    // "5551234".
                    if (phoneNumber.trim().equals(mContactSearchLi.get(j).getStr_phone_number().trim())) {
                        mContactSearchLi.remove(mContactSearchLi.get(j));
                        // Removing shifts the next element into index j, so j is stepped back to
                        // check that element before the loop moves on.
                        j--;
                    }
                }
            }
            rvWhallRecyclerView.setVisibility(View.VISIBLE);
            List<LocalContactsInfo> mKong = new ArrayList<>();
            // Matching here is exact phone string equality without trimming. A result that matches
            // several entries is collected once per match before removeAll drops it.
            if (mContactListInfo != null && mContactListInfo.size() > 0) {
                for (int i = 0; i < mContactListInfo.size(); i++) {
                    for (int j = 0; j < mContactSearchLi.size(); j++) {
                        if (mContactListInfo.get(i).getStr_phone_number()
                                .equals(mContactSearchLi.get(j).getStr_phone_number())) {
                            mKong.add(mContactSearchLi.get(j));
                        }
                    }
                }
                //去除所有相同数据
                mContactSearchLi.removeAll(mKong);
            }
            List<LocalContactsInfo> selectedList = new ArrayList<>();
            if (mContactSelectInfo != null && mContactSelectInfo.size() > 0) {
                for (int i = 0; i < mContactSelectInfo.size(); i++) {
                    for (int j = 0; j < mContactSearchLi.size(); j++) {
                        // Unlike the filter above, a selection match needs both phone number and
                        // contact name to be equal.
                        if (mContactSelectInfo.get(i).getStr_phone_number()
                                .equals(mContactSearchLi.get(j).getStr_phone_number())
                                && mContactSelectInfo.get(i).getStr_contact_name()
                                .equals(mContactSearchLi.get(j).getStr_contact_name())) {
                            mContactSearchLi.get(j).setIsRemind(1);
                        }
                    }
                }
                // The whole passed-in selection becomes the adapter's selection, including
                // contacts that are not among the current results.
                mSearchContactsList.addAll(mContactSelectInfo);
                selectedList.addAll(mContactSelectInfo);
                LOGUtils.LOGE("bigNum====bigNum==" + anonyLeftCount);
                mContactAdapter.setAnonyLeft(anonyLeftCount);
            } else {
                mContactAdapter.setAnonyLeft(anonyLeftCount);
            }
            // Results are handed over before the preset selection, so the adapter already holds
            // the filtered list when the selection is applied.
            mContactAdapter.setData(mContactSearchLi);
            if (selectedList.size() > 0) {
                mContactAdapter.setSelectedLocalContactList(selectedList);
            }
            // The send button shows if any filtered result's phone equals any selected phone; for
            // example, results {A, B} with selection {B} show it, while selection {C} alone hides
            // it.
            boolean isSelected = false;
            List<LocalContactsInfo> mSelectedLocalContactsList = mContactAdapter.getSelectedLocalContactsList();
            LOGUtils.LOGE("isSelected=mSelectedLocalContactsList==99999" + mSelectedLocalContactsList.size());
            if (mContactSearchLi != null && mContactSearchLi.size() > 0) {
                for (int i = 0; i < mContactSearchLi.size(); i++) {
                    for (int j = 0; j < mSelectedLocalContactsList.size(); j++) {
                        if (mContactSearchLi.get(i).getStr_phone_number()
                                .equals(mSelectedLocalContactsList.get(j).getStr_phone_number())) {
                            isSelected = true;
                            LOGUtils.LOGE("isSelected=mSelectedLocalContactsList==" + isSelected);
                        }
                    }
                }
            }

            if (isSelected) {
                LOGUtils.LOGE("isSelected=mSelectedLocalContactsList==2222" + isSelected);
                textSendLove.setVisibility(View.VISIBLE);
            } else {
                LOGUtils.LOGE("isSelected=mSelectedLocalContactsList==33333" + isSelected);
                textSendLove.setVisibility(View.GONE);
            }

        } else {
            // With no results, the list and the send button are left as the previous search set
            // them.
            LOGUtils.LOGE("isSelected=mSelectedLocalContactsList==90909090");
        }
    }

    @Override
    public void showContact(List<LocalContactsInfo> mContactSearchLi) {

    }

    @Override
    public void showAnonyFriend(AnonymousFriendsInfo anonymousFriendsInfo) {

    }

    @Override
    public void showCrushmatch(List<AnonyMatchInfo.DataBean.MatchedBean> matchedBeanList) {

    }

    /**
     * A non-empty listDATA is shown in a CrushDialogFragment; otherwise AnonySearchFriendDialog is
     * shown with 1 and the returned code.
     */
    @Override
    public void showSucessDialog(int code, List<LoveLetterSuccess> listDATA) {
        hideKPLoading();
        if (listDATA != null && listDATA.size() > 0) {
            CrushDialogFragment crushDialogFragment = CrushDialogFragment.newInstance(listDATA, 1);
            crushDialogFragment.show(getFragmentManager(), "CrushDialogFragment");
        } else {
            AnonySearchFriendDialog fragment = AnonySearchFriendDialog.newInstance(1, code);
            fragment.show(getFragmentManager(), "OK");
        }
    }

    @Override
    public void showgetLocalListError() {

    }

    /**
     * The presenter's error callbacks and onContactNoMore all show AnonySearchFriendDialog and
     * differ only in the first argument (2, 0 or 3); this one also ends the loading state.
     */
    @Override
    public void showLocalError() {
        hideKPLoading();
        AnonySearchFriendDialog fragment = AnonySearchFriendDialog.newInstance(2, 0);
        fragment.show(getFragmentManager(), "OK");
    }

    @Override
    public void clearScuss() {

    }

    @Override
    public void showsendLoveError() {
        hideKPLoading();
        AnonySearchFriendDialog fragment = AnonySearchFriendDialog.newInstance(0, 0);
        fragment.show(getFragmentManager(), "OK");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onContactNoMore(AnonymousSearchEvent chatSearchBean) {
        AnonySearchFriendDialog fragment = AnonySearchFriendDialog.newInstance(3, 0);
        fragment.show(getFragmentManager(), "OK");
    }

    /**
     * Runs the send-button check again each time this event arrives, comparing the unfiltered copy
     * of the results with the adapter's current selection.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onContactAddEvent(ContactSearchEvent chatSearchContactsBean) {
        chatSearchContactsBean.getLocalContactsInfo();
        boolean isSelected = false;
        List<LocalContactsInfo> selectedList = mContactAdapter.getSelectedLocalContactsList();
        LOGUtils.LOGE("selectedList=mSelectedLocalContactsList==" + selectedList.size());
        LOGUtils.LOGE("mSearchLocalListInfo=mSelectedLocalContactsList==" + mSearchLocalListInfo.size());
        if (mSearchLocalListInfo != null && mSearchLocalListInfo.size() > 0) {
            for (int i = 0; i < mSearchLocalListInfo.size(); i++) {
                for (int j = 0; j < selectedList.size(); j++) {
                    if (mSearchLocalListInfo.get(i).getStr_phone_number()
                            .equals(selectedList.get(j).getStr_phone_number())) {
                        isSelected = true;
                        LOGUtils.LOGE("isSelected=mSelectedLocalContactsList==" + isSelected);
                    }
                }
            }
        }
        LOGUtils.LOGE("isSelected=mSelectedLocalContactsList==textSendLove-==" + isSelected);
        if (isSelected) {
            LOGUtils.LOGE("isSelected=mSelectedLocalContactsList==000" + isSelected);
            textSendLove.setVisibility(View.VISIBLE);
        } else {
            LOGUtils.LOGE("isSelected=mSelectedLocalContactsList==2222" + isSelected);
            textSendLove.setVisibility(View.GONE);
        }
    }

    private void getSwiplayout() {
        SwipeBackLayout mSwipeBackLayout = getSwipeBackLayout();
        mSwipeBackLayout.addSwipeListener(new SwipeBackLayout.SwipeListener() {
            @Override
            public void onScrollStateChange(int state, float scrollPercent) {

            }

            @Override
            public void onEdgeTouch(int edgeFlag) {
                KeyboardManagement.closeKeyboard(SearchAnonyActivity.this, etSearchTxt);
            }

            @Override
            public void onScrollOverThreshold() {

            }
        });
    }

    /**
     * Registering in onStart and unregistering in onStop means events are handled only while the
     * screen is visible.
     */
    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // EventBus throws if a subscriber registers twice, so the isRegistered check guards a
        // repeated onStart.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Reports RESULT_OK to the activity that started this one for a result, then closes.
     */
    public void getSearchAnonymous() {
        setResult(Activity.RESULT_OK);
        closeActivity();
    }

    private void putAway() {
        // Hides the soft keyboard for the window of whichever view has focus.
        mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                0);
    }
}
