/*
 * Shows a list of suggested friends from local data and lets the user hide a suggestion or send a
 * friend request. onCreate binds the views, creates SuggestionAllPresenter and registers two
 * broadcast receivers. onResume and matching broadcasts call rushData, which asks the presenter
 * for local suggestions, and the presenter reports back through the SuggestionAllContract.View
 * methods. showSchoolLocalSchoolFriend creates the adapter or refills it; the result methods that
 * follow use that adapter. addFriendRequest marks a row as added and sends either a follow request
 * or a contact-phone upload, depending on whether the row has a booid.
 */
package com.telmetia.boomoji.Friends.schooltool;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telmetia.boomoji.Friends.LOGUtils;
import com.telmetia.boomoji.Friends.dialog.AddSuggestionAllDialog;
import com.telmetia.boomoji.Friends.schooltool.bean.ContactsMsgInfo;
import com.telmetia.boomoji.Friends.schooltool.bean.FriendContactsInfo;
import com.telmetia.boomoji.Friends.schooltool.data.SchoolHideInfo;
import com.telmetia.boomoji.Friends.schooltool.data.SuggestionAllAdapter;
import com.telmetia.boomoji.Friends.schooltool.widget.LoadMoreRecyclerView;
import com.telmetia.boomoji.Friends.service.model.Follow;
import com.telmetia.boomoji.Friends.service.model.FriendsSchoolBean;
import com.telmetia.boomoji.Friends.util.InputMethodHelper;
import com.telmetia.boomoji.Friends.widget.AnonymousZooImageView;
import com.telmetia.boomoji.R;
import com.telmetia.boomoji.activity.BaseActivityLogin;
import com.telmetia.boomoji.app.BooMojiApplication;
import com.telmetia.boomoji.user.utils.KeyboardManagement;
import com.telmetia.boomoji.user.utils.PreferenceManager;
import com.telmetia.boomoji.user.utils.ToastUtil;
import com.telmetia.boomoji.user.utils.WopConstant;
import com.orhanobut.logger.Logger;

import java.util.List;

public class SuggestionAllActivity extends BaseActivityLogin implements SuggestionAllContract.View, SuggestionAllAdapter.FriendSchoolClickListener {
    @BindView(R.id.bt_back)
    AnonymousZooImageView mBackImageView;
    @BindView(R.id.friend_school_recyclerview)
    LoadMoreRecyclerView mSchoolRecycleview;
    @BindView(R.id.text_suggestion)
    TextView text_suggestion;
    @BindView(R.id.hide_etittext)
    EditText hide_etittext;

    private ContactReceiver mContactReceiver;
    private SuggestionAllPresenter mSuggestionPresenter;
    private SuggestionAllAdapter mSuggestionAllAdapter = null;
    /**
     * Reset to 0 in showContactlist; no other line here reads or changes it.
     */
    private int contact_count = 0;
    private Context mContext;
    private SuggestionReceiver suggestionReceiver;
  /**
   * Holds the list from the latest showSchoolLocalSchoolFriend call; that same list object is
   * handed to the adapter.
   */
  private  List<FriendsSchoolBean> schoolAllList =null;
    // 收到 0 时关闭键盘
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                KeyboardManagement.closeKeyboard(SuggestionAllActivity.this, hide_etittext);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_tool_all);
        ButterKnife.bind(this);
        // Status bar tint is black with alpha 50 of 255, so it is mostly transparent.
        showStatusBar(Color.argb(50, 0, 0, 0));
        // Kept so addFriend and addFriendRequest can use the activity as their Context.
        mContext = this;
        // initView creates the presenter before initData registers the receivers, because a
        // broadcast calls rushData, which needs the presenter.
        initView();
        initData();
    }

    private void initView() {
        mSuggestionPresenter = new SuggestionAllPresenter(this);
        mBackImageView.setClickListener(new AnonymousZooImageView.ClickListener() {
            @Override
            public void onClick() {
                if (isAppClick()) {
                    startClick();
                    // Clears the shared isPlaySool flag before closing, the same way onStop and
                    // onDestroy do.
                    WopConstant.isPlaySool = false;
                    closeActivity();
                }

            }
        });

        mSchoolRecycleview.setManager();
        mSchoolRecycleview.setHasFixedSize(true);
        mSchoolRecycleview.setNestedScrollingEnabled(false);
        mSchoolRecycleview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Passes each scroll delta on to the list widget's own onScrolled handler; this
                // listener is where the widget receives them.
                mSchoolRecycleview.onScrolled(dx, dy);
            }
        });
    }

    private void initData() {
        mContactReceiver = new ContactReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_suggestions_uploaded");
        filter.addAction("action_contact_changed");
        filter.addAction("action_contact_uploaded");
        suggestionReceiver = new SuggestionReceiver();
        // The three actions share one receiver; the filter is copied into a new IntentFilter
        // before registering.
        registerReceiver(mContactReceiver, new IntentFilter(filter));
        // Both registrations here are matched by the unregisterReceiver calls in onDestroy.
        registerReceiver(suggestionReceiver, new IntentFilter("action_suggestions_uploaded_resume"));
    }

    class ContactReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Repeats the filter's three actions, so only these broadcasts reach rushData.
            if (intent.getAction().equals("action_contact_changed") || intent.getAction().equals("action_contact_uploaded") ||
                    intent.getAction().equals("action_suggestions_uploaded")) {
                // When offline the list is not reloaded; only the no-network toast is shown.
                if (isNetworkConnected()) {
                    rushData();
                    Logger.d("收到  friendrequest 收到Accept 请求");
                } else {
                    ToastUtil.showNoNetworkToast(SuggestionAllActivity.this, getResources().getString(R.string.s_common_network_disconnected));
                }
            }
        }
    }

    class SuggestionReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("action_suggestions_uploaded_resume")) {
                if (isNetworkConnected()) {
                    rushData();
                    Logger.d("收到  friendrequest 收到Accept 请求");
                } else {
                    ToastUtil.showNoNetworkToast(SuggestionAllActivity.this, getResources().getString(R.string.s_common_network_disconnected));
                }
            }
        }
    }

    /**
     * 获取本地的数据
     */
    private void rushData() {
        LOGUtils.LOGE(" 初始化 school data  ");
        // Requests local suggestions starting from 0; onResume and both receivers call this, so
        // every resume and matching broadcast triggers a new request.
        mSuggestionPresenter.getLocalSchoolFriend(0, false);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // True only while the screen is resumed; back, onStop and onDestroy set it to false.
        WopConstant.isPlaySool = true;
        LOGUtils.LOGE(" IM - onResume isPlaySool   " + WopConstant.isPlaySool);
        rushData();
    }

    @Override
    public void showContactlist(ContactsMsgInfo suggestionInfo) {
        LOGUtils.LOGE(" IM ======通讯录推荐好友添加成功  ");
        //通讯录推荐好友添加成功
        contact_count = 0;
        // The adapter is created only in showSchoolLocalSchoolFriend, so this needs a first load
        // to have happened already; the row is matched by the phone number from the result, with
        // an empty first argument.
        mSuggestionAllAdapter.removeHideContact("", suggestionInfo.getPhone());
        mSuggestionAllAdapter.notifyDataSetChanged();
        LOGUtils.LOGE("mSuggestionAllAdapter ==" + mSuggestionAllAdapter.getItemCount());
        LOGUtils.LOGE("mSuggestionAllAdapter ==get" + mSuggestionAllAdapter.getCount());
        // An item count of exactly 1 is treated as no suggestions left: the list is hidden and
        // text_suggestion is shown.
        if (mSuggestionAllAdapter.getItemCount() == 1) {
            mSchoolRecycleview.setVisibility(View.GONE);
            text_suggestion.setVisibility(View.VISIBLE);
        } else {
            text_suggestion.setVisibility(View.GONE);
            mSchoolRecycleview.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void showError(Throwable e) {
        ToastUtil.showFailToast(this, getResources().getString(R.string.s_common_unable_refresh));
    }

    @Override
    public void hideSchoolError(Throwable e, int pos) {
        // Sets the row at pos back to not-added, reversing the setAddRushState(pos, true) that
        // addFriendRequest applied before the request.
        setAddRushState(pos, false);
        ToastUtil.showFailToast(this, getResources().getString(R.string.s_common_unable_refresh));
    }

    @Override
    public void showHideSuccess(SchoolHideInfo isSuccess) {

        // Only the first user in the result's users array is removed from the adapter.
        mSuggestionAllAdapter.removeHide(isSuccess.getUsers()[0]);
        mSuggestionAllAdapter.notifyDataSetChanged();

        LOGUtils.LOGE("mSuggestionAllAdapter ==" + mSuggestionAllAdapter.getItemCount());
        LOGUtils.LOGE("mSuggestionAllAdapter ==get" + mSuggestionAllAdapter.getCount());
        // Same rule as showContactlist: a count of 1 means empty, and the toload broadcast is sent
        // only in that case.
        if (mSuggestionAllAdapter.getItemCount() == 1) {
            mSchoolRecycleview.setVisibility(View.GONE);
            text_suggestion.setVisibility(View.VISIBLE);
            BooMojiApplication.mContext.sendBroadcast(new Intent("action_suggestions_uploaded_toload"));
        } else {
            text_suggestion.setVisibility(View.GONE);
            mSchoolRecycleview.setVisibility(View.VISIBLE);

        }
        // Sent on every hide; ContactReceiver listens for this action too, so this screen also
        // calls rushData again when online.
        BooMojiApplication.mContext.sendBroadcast(new Intent("action_suggestions_uploaded"));
    }


    //分页通讯录

    /*
     * 分页通讯录首次请求
     */
    @Override
    public void showSchoolLocalSchoolFriend(List<FriendsSchoolBean> friendsSchoolBeanList) {
        LOGUtils.LOGE("  显示的分页数据   showSchoolLocalSchoolFriend " + friendsSchoolBeanList.size());
        // Empties the previous list before replacing the reference, so any other holder of that
        // list object also sees it empty.
        if (schoolAllList!=null){
            schoolAllList.clear();
        }
        schoolAllList=friendsSchoolBeanList;
        mSchoolRecycleview.setVisibility(View.VISIBLE);
        // The first result creates the adapter and attaches it through setLoadMoreAdapter. Later
        // results reuse it, passing true to addDate and then calling notifyDataSetChanged.
        if (mSuggestionAllAdapter == null) {
            mSuggestionAllAdapter = new SuggestionAllAdapter(this);
            mSuggestionAllAdapter.setFriendSchoolClickListener(this);
            mSuggestionAllAdapter.addDate(schoolAllList, true);
            mSchoolRecycleview.setLoadMoreAdapter(mSuggestionAllAdapter);
        } else {
            mSuggestionAllAdapter.setFriendSchoolClickListener(this);
            mSuggestionAllAdapter.addDate(schoolAllList, true);
            mSuggestionAllAdapter.notifyDataSetChanged();
        }
        //设置完成加载
        mSchoolRecycleview.loadingComponent();
    }


    //分页通讯录 结束

    @Override
    protected void onStop() {
        super.onStop();
        WopConstant.isPlaySool = false;
        LOGUtils.LOGE(" IM - onStop isPlaySool   " + WopConstant.isPlaySool);
        // Lets the presenter react to the stop; the receivers stay registered until onDestroy.
        mSuggestionPresenter.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        WopConstant.isPlaySool = false;
        LOGUtils.LOGE(" IM - onDestroy isPlaySool   " + WopConstant.isPlaySool);
        // Each receiver is registered once in initData, so each is unregistered exactly once here.
        unregisterReceiver(mContactReceiver);
        unregisterReceiver(suggestionReceiver);
    }

    @Override
    public void loadSchoolMore() {
        // Offline gives the no-network toast; with a connection this method does nothing else.
        if (!isNetworkConnected()) {
            ToastUtil.showNoNetworkToast(this, getResources().getString(R.string.s_common_network_disconnected));
        }
    }

    @Override
    public void onSchoolAdd(FriendsSchoolBean friendsSchoolBean) {

        // Network is checked before the click guard, so an offline tap shows the toast without
        // calling startClick.
        if (isNetworkConnected()) {

            if (isAppClick()) {
                startClick();
                addFriend(friendsSchoolBean);
            }
        } else {
            ToastUtil.showNoNetworkToast(this, getResources().getString(R.string.s_common_network_disconnected));
        }
    }


    private void addFriend(FriendsSchoolBean bean) {
        /**
         * 直接弹出添加好友对话框
         */
        InputMethodHelper helper = new InputMethodHelper(mContext);
        // Inflated with a null parent only to get the nickname EditText, which then gets focus and
        // the input method.
        EditText editText = (EditText) LayoutInflater.from(mContext)
                .inflate(R.layout.w_me_home_edit_dialog, null).findViewById(R.id.meEditNicknameEditNickName);
        editText.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        editText.requestFocus();
        editText.setFocusable(true);
        helper.showInputMethod(editText);
        String username = "";
        // Uses the registered nickname when it is non-empty, otherwise the registered username.
        String requestName = PreferenceManager.getInstance().getRegisterNickname().length() > 0
                ? PreferenceManager.getInstance().getRegisterNickname()
                : PreferenceManager.getInstance().getRegisterUsername();

        editText.selectAll();
        // The dialog gets an empty string as its first argument and the tapped bean; "OK" is its
        // fragment tag.
        AddSuggestionAllDialog.newInstance(username, bean).show(getFragmentManager(), "OK");
    }

    private void closeKey() {
        // peekDecorView returns null if the window's decor view has not been created yet.
        View view = getWindow().peekDecorView();
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }


    /*
     * 处理resccle局部刷新
     */
    private void setAddRushState(int pos, boolean isAdd) {
        List<FriendsSchoolBean> friendsSchoolBeans = mSuggestionAllAdapter.getMsgList();
        // A pos outside the list is ignored: with 3 items, pos 3 changes nothing. setDate passes
        // the same list back, and the whole list is then redrawn.
        if (friendsSchoolBeans.size() > pos) {
            friendsSchoolBeans.get(pos).setAdd(isAdd);
            mSuggestionAllAdapter.setDate(friendsSchoolBeans);
            mSuggestionAllAdapter.notifyDataSetChanged();
        }
    }


    /*
   * 联系人转换为推荐的FirendsBean
   */
    private FriendsSchoolBean contactsToSchoolBean(FriendContactsInfo bean) {
        // Builds a suggestion from a phone contact: name becomes username, mcc is stored in the
        // school-name field and phone in the school-id field. Avatar and booid are set empty, and
        // an empty booid sends addFriendRequest down the contact-upload branch.
        FriendsSchoolBean suggestionInfo = new FriendsSchoolBean();
        suggestionInfo.setUsername(bean.getContact_name());
        suggestionInfo.setAvatar("");
        suggestionInfo.setBooid("");
        suggestionInfo.setNewSchoolName(bean.getContact_mcc());
        suggestionInfo.setNewSchooleId(bean.getContact_phone());
        suggestionInfo.setType(5);
        suggestionInfo.setSouceType(bean.getContact_delete_state());
        return suggestionInfo;
    }

    private void handAddFriend(FriendsSchoolBean bean) {

        String username = PreferenceManager.getInstance().getRegisterUsername();
        String nickname = PreferenceManager.getInstance().getRegisterNickname();
        // Greeting rule: the nickname is used when it is non-null and non-empty, otherwise the
        // username; for example, a nickname of "" gives the username.
        String s3 = getResources().getString(R.string.s_var_add_hello_msg, username);

        if (nickname == null) {
            s3 = getResources().getString(R.string.s_var_add_hello_msg, username);
        } else {
            if (nickname.length() > 0) {
                s3 = getResources().getString(R.string.s_var_add_hello_msg, nickname);
            } else {
                s3 = getResources().getString(R.string.s_var_add_hello_msg, username);
            }
        }
        Follow follow = new Follow();
        follow.setUsername(bean.getUsername());
        follow.setMsg(s3);
        follow.setBooid(bean.getBooid());
        // requestName follows the same rule as the greeting: the username unless a non-empty
        // nickname exists.
        follow.setRequestName(username);
        if (nickname != null) {
            if (nickname.length() > 0) {
                follow.setRequestName(nickname);
            }
        }
        mSuggestionPresenter.friendRequst(follow, bean);
    }



    public void addFriendRequest(String type, FriendsSchoolBean friendsSchoolBean) {

        LOGUtils.LOGE("/MeNewFriendsVerificationDialog_wop  " + type);

        if (isNetworkConnected()) {
            // Marks the row as added before the request is sent; hideSchoolError sets the same
            // position back to false.
            setAddRushState(friendsSchoolBean.getPosition(), true);
            // A row with a booid gets a follow request. A row without one is a contact, sent as an
            // upload using the mcc and phone that contactsToSchoolBean stored in the school-name
            // and school-id fields.
            if (!TextUtils.isEmpty(friendsSchoolBean.getBooid())) {
                handAddFriend(friendsSchoolBean);
            } else {
                ContactsMsgInfo contactsMsgInfo = new ContactsMsgInfo();
                contactsMsgInfo.setMcc(friendsSchoolBean.getNewSchoolName());
                contactsMsgInfo.setPhone(friendsSchoolBean.getNewSchooleId());
                mSuggestionPresenter.setUploadContactPhone(contactsMsgInfo,friendsSchoolBean.getPosition());
            }
        } else {
            ToastUtil.showNoNetworkToast(mContext, getResources().getString(R.string.s_common_network_disconnected));
        }
    }
}
