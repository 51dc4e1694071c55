/*
 * Lets the user pick a country code entry from a list loaded from the bundled asset mcc.json, with
 * a text box that filters the list as they type. onCreate sizes the title bar for a notch, binds
 * the views and calls initView. initView wires the listeners, loads the data through initDate and
 * then shows the full list via refresh(""). Each text change calls refresh again, which rebuilds
 * the shown list, sorts it by name and installs a fresh adapter and click listener over it.
 * Tapping an entry saves its name and code in PreferenceManager, returns RESULT_OK and closes the
 * screen.
 */
package com.telmetia.boomoji.Friends.phone;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telmetia.boomoji.R;
import com.telmetia.boomoji.activity.BaseActivityLogin;
import com.telmetia.boomoji.user.code.Mcc;
import com.telmetia.boomoji.user.code.adapter.MccItemAdapter;
import com.telmetia.boomoji.user.utils.JSONUtils;
import com.telmetia.boomoji.user.utils.KeyboardManagement;
import com.telmetia.boomoji.user.utils.PreferenceManager;
import com.telmetia.boomoji.utils.generalutils.DevUtil;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class SettingBindPhoneCodeActivity extends BaseActivityLogin implements TextView.OnEditorActionListener {

    /**
     * Full list parsed from the asset; it stays null until initDate runs, so refresh must not be
     * called before that.
     */
    private ArrayList<Mcc> mMccList = null;
    private boolean isProvice;
    /**
     * List currently shown; the item click listener indexes into it, so it has to match the
     * adapter last set in refresh.
     */
    private ArrayList<Mcc> mMccListNew = null;
    @BindView(R.id.iv_tool_bar_left)
    ImageView mccBack;
    @BindView(R.id.mcc_name)
    EditText mccName;
    @BindView(R.id.mcc_iv_delete)
    ImageView mccDelete;
    @BindView(R.id.list)
    ListView listView;
    @BindView(R.id.meFriendsSearchNoResult)
    LinearLayout meFriendsSearchNoResult;

    @BindView(R.id.rel_title_view)
    RelativeLayout relTitleView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showStatusBar(Color.argb(50,0,0,0));
        setContentView(R.layout.w_usersystem_mcc);
        ButterKnife.bind(this);
        // A positive getNotchHeight value pushes the title bar down by that value converted with
        // DevUtil.px2sp, plus 10.
        if(getNotchHeight(SettingBindPhoneCodeActivity.this)>0){
            int sp = DevUtil.px2sp(SettingBindPhoneCodeActivity.this, getNotchHeight(SettingBindPhoneCodeActivity.this));
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) relTitleView.getLayoutParams();
            layoutParams.setMargins(0, sp + 10, 0, 0);
            relTitleView.setLayoutParams(layoutParams);
        }
        initView();
    }

    private void initView() {

              // Back hides the keyboard before closing so it is not left open over the previous
              // screen.
              mccBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardManagement.closeKeyboard(SettingBindPhoneCodeActivity.this,mccName);
                closeActivity();
            }
        });
        mccName.setOnEditorActionListener(this);
        mccName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    mccDelete.setVisibility(View.VISIBLE);
                } else {
                    mccDelete.setVisibility(View.GONE);
                }
                refresh(s.toString());
            }
        });
              mccDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires afterTextChanged, which also hides the button and calls
                // refresh("") to restore the full list.
                mccName.setText("");
                mccDelete.setVisibility(View.GONE);
            }
        });

        // Loading must come before the first refresh, which walks mMccList.
        initDate();
        refresh("");

        // Returning false leaves the touch unconsumed, so the list still scrolls and receives item
        // clicks; the keyboard is hidden only when the finger lifts.
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        break;
                    case MotionEvent.ACTION_UP:
                        KeyboardManagement.closeKeyboard(SettingBindPhoneCodeActivity.this,mccName);
                        break;
                }
                return false;
            }
        });

    }

    /**
     * Reads the asset into one buffer sized by available(), decodes it as GB2312 and parses it
     * with a Gson TypeToken into a list of Mcc. Any IOException becomes a RuntimeException, so an
     * unreadable asset ends onCreate with a crash rather than an empty list.
     */
    private void initDate() {
        try {
            InputStream mcc = this.getAssets().open("mcc.json");
            byte[] buffer = new byte[mcc.available()];
            mcc.read(buffer);
            mcc.close();
            String jsonString = new String(buffer, "GB2312");
            mMccList = JSONUtils.fromJson(jsonString,new TypeToken<ArrayList<Mcc>>(){});
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * An empty query shows mMccList itself; otherwise only entries whose lowercased name starts
     * with the lowercased query are kept, so "ch" keeps a name like "Chile" and drops "Peru".
     */
    public void refresh(String s) {
        mMccListNew = new ArrayList<>();
        if(!s.equals("")){
            for (Mcc item:mMccList) {
                String string = item.getName().toLowerCase();
                // The length check keeps substring from throwing when the query is longer than the
                // name.
                if(string.length()>=s.length()&& string.substring(0, s.length()).equals(s.toLowerCase())){
                    mMccListNew.add(item);
                }
            }
                isProvice = true;
            } else {
                // This is the same list object, so the sort below reorders mMccList in place.
                mMccListNew = mMccList;
                isProvice = false;
            }
            synchronized (mMccListNew) {
                Collections.sort(mMccListNew, new Comparator<Mcc>() {
                    @Override
                    public int compare(Mcc lhs, Mcc rhs) {
                        // Plain String.compareTo on the names as stored, so the ordering is
                        // case-sensitive and uppercase initials sort before lowercase ones.
                        return lhs.getName().compareTo(rhs.getName());
                    }
                });
            }
            // INVISIBLE rather than GONE, so the no-result panel keeps its layout space while
            // hidden.
            if(mMccListNew.size()>0){
                meFriendsSearchNoResult.setVisibility(View.INVISIBLE);
            }else{
                meFriendsSearchNoResult.setVisibility(View.VISIBLE);
            }
            // A new adapter is built on every keystroke; isProvice tells it whether the rows came
            // from a filter (true) or are the full list (false).
            MccItemAdapter mccItemAdapter = new MccItemAdapter(this);
            mccItemAdapter.setListData(mMccListNew,isProvice);
            listView.setAdapter(mccItemAdapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // mMccListNew is read at click time, so position refers to the list handed to
                    // the current adapter.
                    Mcc mcc = mMccListNew.get(position);
                    PreferenceManager.getInstance().setMccThisName(mcc.getName());
                    PreferenceManager.getInstance().setMccThisMcc(mcc.getMcc());
                    InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    mInputMethodManager.hideSoftInputFromWindow(mccName.getWindowToken(), 0);
                    // No intent is attached; the choice exists only in the PreferenceManager
                    // values set above.
                    setResult(RESULT_OK);
                    closeActivity();
                }
            });
        }

        /**
         * Search and Done only hide the keyboard and return true to consume the action, since
         * filtering already happens on each keystroke; other actions return false so default
         * handling runs.
         */
        @Override
        public boolean onEditorAction (TextView v,int actionId, KeyEvent event){
            if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE) {
                KeyboardManagement.closeKeyboard(SettingBindPhoneCodeActivity.this, mccName);
                return true;
            }
            return false;
        }

    }
