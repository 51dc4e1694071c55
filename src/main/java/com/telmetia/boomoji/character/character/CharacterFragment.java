/*
 * Shows one character-feature category, chosen by u3d type and gender, as a four-column grid of
 * free items, grouped under subtype labels when there are several subtypes, with a horizontal
 * color palette and two brightness seek bars. Loading runs initData, getSubTypeData, showData and
 * showColor in that order: each ObjectBox query runs on the io scheduler and each UI step on the
 * main thread. Loading restarts on view creation, on resume and on a matching
 * CharacterPageChangedEvent. Tapping an item checks lock type and subscription, records the choice
 * in application-wide maps and preferences, and sends a ChangeFeature.Feature with type, bundle
 * path, version and an "HSB(h,s,b)" color string. Palette taps and seek-bar moves send color-only
 * updates through setColorNew, and onDonwload fetches and unzips missing bundles and writes their
 * paths back to both boxes.
 */
package com.telmetia.boomoji.character.character;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatSeekBar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.alibaba.fastjson.JSON;
import com.telmetia.app.util.BooAppUtil;
import com.telmetia.boomoji.FaceCame.HomeRateUsDialog;
import com.telmetia.boomoji.Friends.util.PageJumpUtil;
import com.telmetia.boomoji.Friends.util.SharedPreferencesUtil;
import com.telmetia.boomoji.R;
import com.telmetia.boomoji.app.BooMojiApplication;
import com.telmetia.boomoji.app.BoomojiFileManager;
import com.telmetia.boomoji.character.CharacterNewActivity;
import com.telmetia.boomoji.character.CharacterUtil;
import com.telmetia.boomoji.character.database.CharacterLocalData;
import com.telmetia.boomoji.character.database.CharacterLocalData_;
import com.telmetia.boomoji.character.database.CharacterSubTypeLocalData;
import com.telmetia.boomoji.character.database.CharacterSubTypeLocalData_;
import com.telmetia.boomoji.character.database.CharacterTypeLocalData;
import com.telmetia.boomoji.character.database.StoreLocalData;
import com.telmetia.boomoji.character.database.StoreLocalData_;
import com.telmetia.boomoji.character.event.CharacterLocalDataDevent;
import com.telmetia.boomoji.character.model.HSB;
import com.telmetia.boomoji.character.model.Label;
import com.telmetia.boomoji.config.Constant;
import com.telmetia.boomoji.discover.sticker.tools.BoomojiDownloadUtil;
import com.telmetia.boomoji.subscription.SubscriptionActivity;
import com.telmetia.boomoji.subscription.SubscriptionBActivity;
import com.telmetia.boomoji.subscription.SubscriptionCActivity;
import com.telmetia.boomoji.subscription.SubscriptionDActivity;
import com.telmetia.boomoji.subscription.SubscriptionDialog;
import com.telmetia.boomoji.subscription.SubscriptionFActivity;
import com.telmetia.boomoji.user.utils.PreferenceManager;
import com.telmetia.boomoji.user.utils.ToastUtil;
import com.telmetia.boomoji.utils.generalutils.AppUtil;
import com.telmetia.boomoji.utils.generalutils.NetworkUtils;
import com.elvishew.xlog.XLog;
import com.orhanobut.logger.Logger;

import io.objectbox.Box;
import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is itself the listener that CharacterLocalDataViewBinder calls back for item taps,
 * download requests and the rate prompt, so those three overrides are driven by the grid's tiles.
 */
public class CharacterFragment extends Fragment implements CharacterLocalDataViewBinder.OnCharacterLocalDataSelectListener {

    private LockStateCallBack lockStateCallBack;
    /**
     * The u3d type read from the arguments. It prefixes every key this class writes into the
     * application maps and local preferences, and types 102 and 114 get special handling when
     * colors are picked or items are selected.
     */
    private int mType;
    /**
     * Rebuilt from the JSON string stored by newInstance, so it is a separate object from the one
     * the caller passed in.
     */
    private CharacterTypeLocalData mCharacterTypeLocalData;
    private View mView;
    private RecyclerView mColorRv, mCharacterRv;
    private MultiTypeAdapter mMultiTypeAdapter, mColorMultiTypeAdapter;
    /**
     * Visible subtypes for this type and gender. getSubTypeData sets this list before showData
     * runs, and showColor and onCharacterLocalDataSelected look up the selected item's subtype in
     * it. It stays null until the first load finishes.
     */
    private List<CharacterSubTypeLocalData> mCharacterSubTypeLocalDataList;

    /**
     * mAppCompatSeekBar adjusts the brightness of a color picked in the palette.
     * mAppCompatColorSeekBar appears after an item tap when every one of that item's own colors
     * has a non-zero wb.
     */
    private AppCompatSeekBar mAppCompatSeekBar, mAppCompatColorSeekBar;

    /**
     * Holds the subscriptions created in getSubTypeData and showData. The initData and download
     * subscriptions are not added to it.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    /**
     * These boxes are taken from the application's BoxStore when the fragment is constructed, so
     * the application object must already have its store open by then.
     */
    private final Box<CharacterLocalData> mCharacterLocalDataBox = BooMojiApplication.getInstance().getBoxStore().boxFor(CharacterLocalData.class);
    private final Box<CharacterSubTypeLocalData> mCharacterSubTypeLocalDataBox = BooMojiApplication.getInstance().getBoxStore().boxFor(CharacterSubTypeLocalData.class);
    private final Box<StoreLocalData> mStoreLocalDataBox = BooMojiApplication.getInstance().getBoxStore().boxFor(StoreLocalData.class);

    /**
     * Items backing the grid, replaced on every showData run. Download callbacks overwrite entries
     * in it by adapter position.
     */
    private List<Object> mList = new ArrayList<>();

    /**
     * The item whose colors and bundle drive color updates. initData sets it when a stored uid
     * matches, and a tap sets it directly. It stays null until one of those happens.
     */
    private CharacterLocalData mSelectedCharacterLocalData = null;
    private HSBViewBinder mHsbViewBinder;

    /**
     * uid-to-uid record of downloads started from this fragment, used to refuse starting the same
     * uid twice. showData clears it on every reload, and the download callbacks remove their own
     * entry.
     */
    private Map<String, String> mDownloadingMap = new HashMap<>();
    private String mGender = null;

    /**
     * Adapter position of the last tapped item. It is set before the lock checks, so it changes
     * even when the tap is then refused.
     */
    private int mCurrentPosition = -1;

    /**
     * The type data travels as a fastjson string because the fragment arguments only hold simple
     * values. onCreateView parses it back and reads gender from the same Bundle, so instances must
     * be built here rather than with the bare constructor.
     */
    public static CharacterFragment newInstance(CharacterTypeLocalData characterTypeLocalData, String gender) {
        Bundle bundle = new Bundle();
        bundle.putString("characterTypeLocalData", JSON.toJSONString(characterTypeLocalData));
        bundle.putString("gender", gender);
        CharacterFragment sceneFragment = new CharacterFragment();
        sceneFragment.setArguments(bundle);
        return sceneFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_character, container, false);

        // getArguments() is only non-null when newInstance created the fragment. mType is taken
        // from the parsed object, so the rest of the class depends on this parse succeeding.
        mCharacterTypeLocalData = JSON.parseObject(getArguments().getString("characterTypeLocalData"), CharacterTypeLocalData.class);
        mGender = getArguments().getString("gender");
        mType = mCharacterTypeLocalData.getU3dType();
        // onCreateView can run again for the same instance when its view is rebuilt, while
        // unregistering only happens in onDestroy. The check stops EventBus from rejecting a
        // second registration of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Only views and adapters are wired here. The first data load waits for onViewCreated, so
        // no query result can arrive before the views exist.
        initView();
        return mView;
    }

    private void initView() {
        mCharacterRv = mView.findViewById(R.id.character_rv);
        mColorRv = mView.findViewById(R.id.character_color_rv);
        mAppCompatSeekBar = mView.findViewById(R.id.character_acsb);
        mAppCompatColorSeekBar = mView.findViewById(R.id.character_color_acsb);

        // The grid adapter holds two kinds of rows: CharacterLocalData tiles and Label headers for
        // subtypes. showData's span lookup gives the headers a full row.
        mMultiTypeAdapter = new MultiTypeAdapter();
        mMultiTypeAdapter.register(CharacterLocalData.class, new CharacterLocalDataViewBinder(CharacterFragment.this, mGender));
        mMultiTypeAdapter.register(Label.class, new LabelViewBinder());

        //color
        mColorRv.setVisibility(View.GONE);
        // The palette stays hidden until showColorBanner finds a non-empty color list for the
        // current subtype.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(),
                RecyclerView.HORIZONTAL,
                false);
        mColorRv.setLayoutManager(linearLayoutManager);
        mColorMultiTypeAdapter = new MultiTypeAdapter();
        // Runs when a palette color is tapped. It refreshes the highlight and saves the pick,
        // shows the brightness bar when the color has a wb range, and sends the color to
        // setColorNew, adjusted by any slider progress stored for the selected item.
        mHsbViewBinder = new HSBViewBinder(mType, mGender, (position, hsb) -> {
            mColorMultiTypeAdapter.notifyDataSetChanged();
            Logger.d("==character== hsb.getWb()=" + hsb.getWb());
            // Picking a plain color for type 102 clears the stored type-114 selection, both the
            // preference and the in-memory character-map entry. This undoes the pairing that
            // selecting a 114 item sets up in onCharacterLocalDataSelected.
            if (mType == 102) {
                BooMojiApplication.getLocalData().setString("selected_" + mGender + "_" + 114, null);
                BooMojiApplication.getInstance().getCharacterMap().remove(114 + "_" + "character");
            }
            // Stored form is "h,s,b" with s and b as fractions: h=30, s=60, b=80 gives
            // "30,0.6,0.8". showColorBanner and setSelectedColor read this key back to restore the
            // highlight.
            String color = hsb.getH() + "," + (float) ((hsb.getS() / 100.0f)) + "," + (float) ((hsb.getB() / 100.0f));
            BooMojiApplication.getLocalData().setString("character_selected_color_" + mGender + "_" + mType, color);
            // A positive wb means the color's brightness can move by wb either side of b.
            // initSeekbar also writes this color into the selected-color map for the current item,
            // which is what the check just below looks for.
            if (hsb.getWb() > 0) {
                mAppCompatSeekBar.setVisibility(View.VISIBLE);
                mAppCompatColorSeekBar.setVisibility(View.GONE);
                initSeekbar(mAppCompatSeekBar, hsb);
            }
            if (mSelectedCharacterLocalData != null) {
                // The selected-color and progress maps are keyed by type plus item uid, and for
                // progress also plus the color's JSON. A missing progress falls back to 50, the
                // midpoint, which leaves b unchanged.
                if (BooMojiApplication.getInstance().getSelectedColorMap().containsKey(mType + mSelectedCharacterLocalData.getUid())) {
                    String hsbJson = BooMojiApplication.getInstance().getSelectedColorMap().get(mType + mSelectedCharacterLocalData.getUid());
                    int progress = BooMojiApplication.getInstance().getProgressMap().get(mType + mSelectedCharacterLocalData.getUid() + hsbJson) != null
                            ? BooMojiApplication.getInstance().getProgressMap().get(mType + mSelectedCharacterLocalData.getUid() + hsbJson) : 50;

                    /**
                     *   hsb.getB() - hsb.getWb      +          hsb.getWb()*2/100.0 * progress
                     *               |___________|
                     *                   |
                     *              minHSB.getB()
                     */
                    double changedB = (hsb.getB() - hsb.getWb()) + ((hsb.getWb() * 2) / 100.0) * progress;
                    // Example: b=50, wb=20, progress=75 gives (50-20) + (40/100)*75 = 60, then
                    // 0.6. The value is turned back into an integer brightness by
                    // CharacterUtil.formatDoubleToInt, the same helper setSelectedColor uses on
                    // stored fractions.
                    changedB = changedB / 100;
                    int fewB = CharacterUtil.formatDoubleToInt(String.valueOf(changedB));
                    // A new HSB carries the adjusted brightness, so the palette entry the binder
                    // holds keeps its original b for later picks and key lookups.
                    HSB changedHsb = new HSB();
                    changedHsb.setH(hsb.getH());
                    changedHsb.setS(hsb.getS());
                    changedHsb.setB(fewB);
                    changedHsb.setUid(hsb.getUid());
                    changedHsb.setWb(hsb.getWb());

                    setColorNew(changedHsb);

                } else {
                    setColorNew(hsb);
                }
            } else {
                setColorNew(hsb);
            }
        });
        mColorMultiTypeAdapter.register(HSB.class, mHsbViewBinder);
        mColorRv.setAdapter(mColorMultiTypeAdapter);

        // Any change in the grid's scroll state hides the palette brightness bar. The item color
        // bar is left as it is.
        mCharacterRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                Logger.d("==mCharacterRv== onScrollStateChanged=" + newState);
                if (mAppCompatSeekBar.getVisibility() == View.VISIBLE) {
                    mAppCompatSeekBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                Logger.d("==mCharacterRv== onScrolled=");
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        if (mMultiTypeAdapter != null) {
            initData();
        }
    }


    /**
     * Sends a color-only update through ChangeFeatureColorJson for the current item. For example,
     * h=30, s=60, b=70 becomes "HSB(30,0.6,0.7)". With no selected item only the type and color
     * are set. Name, path and version come from the selected item, not from the HSB.
     */
    private void setColorNew(HSB changedHsb) {
        ChangeFeature changeFeature = new ChangeFeature();
        ChangeFeature.Feature feature = new ChangeFeature.Feature();
        feature.setType(String.valueOf(mCharacterTypeLocalData.getU3dType()));
        if (mSelectedCharacterLocalData != null) {
            feature.setName(mSelectedCharacterLocalData.getResName());
        }
        if (mSelectedCharacterLocalData != null) {
            feature.setPath(mSelectedCharacterLocalData.getLocalBundlePath());
            feature.setVersion(mSelectedCharacterLocalData.getResVersion());
        }
        float s2 = changedHsb.getS() / 100.0f;
        float b2 = changedHsb.getB() / 100.0f;
        String colors = new StringBuilder().append("HSB(").append(changedHsb.getH()).append(",").append(s2).append(",").append(b2).append(")").toString();
        if (colors != null && colors.length() > 0) {
            feature.setColor(colors);
        }
        changeFeature.ChangeFeatureColorJson(feature);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
    }


    /**
     * Finds which stored item is currently chosen for this type and gender. The query has no
     * visible filter, so a hidden item can still become the selection. When nothing matches,
     * mSelectedCharacterLocalData keeps whatever it held before.
     */
    private void initData() {
        Observable.fromCallable(() -> mCharacterLocalDataBox
                .query()
                .equal(CharacterLocalData_.u3dType, mType)
                .equal(CharacterLocalData_.gender, mGender)
                .build()
                .find())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(characterLocalDataList -> {
                    // The persisted choice is stored under "selected_<gender>_<type>".
                    String selectedUid = BooMojiApplication.getLocalData().getString("selected_" + mGender + "_" + mCharacterTypeLocalData.getU3dType());
                    for (Object object : characterLocalDataList) {
                        if (object instanceof CharacterLocalData) {
                            CharacterLocalData characterLocalData = (CharacterLocalData) object;
                            // roll change to selected
                            if (BooMojiApplication.getInstance().getCharacterMap().containsKey(mType + "_" + "character") == true) {
                                selectedUid = BooMojiApplication.getInstance().getCharacterMap().get(mType + "_" + "character");
                            }
                            if (characterLocalData.getUid().equals(selectedUid)) {
                                mSelectedCharacterLocalData = characterLocalData;
                                // Writing the match back keeps the map as the source that later
                                // loads, and the type-114 handling in
                                // onCharacterLocalDataSelected, read from.
                                BooMojiApplication.getInstance().getCharacterMap().put(mType + "_" + "character", mSelectedCharacterLocalData.getUid());
                                break;
                            }
                        }
                    }
                    // get subtype data
                    getSubTypeData();
                }, Throwable::printStackTrace);
    }

    /**
     * Loads the visible subtypes before the item list is built. Errors are swallowed, which leaves
     * the previous list in place and skips showData for this load.
     */
    private void getSubTypeData() {
        mCompositeDisposable.add(Observable.fromCallable(() -> mCharacterSubTypeLocalDataBox
                .query()
                .equal(CharacterSubTypeLocalData_.u3dType, mType)
                .equal(CharacterSubTypeLocalData_.visible, 1)
                .equal(CharacterSubTypeLocalData_.gender, mGender)
                .build()
                .find())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(characterSubTypeLocalDataList -> {
                    mCharacterSubTypeLocalDataList = characterSubTypeLocalDataList;
                    showData();
                }, throwable -> {
                }));

    }

    /**
     * Builds the grid rows off the main thread and installs them on it. Subtypes and items are
     * deduplicated by uid, keeping the first record of each, and only items with price 0 are
     * listed.
     */
    private void showData() {
        mCompositeDisposable.add(Observable.fromCallable(() -> {
            List<Object> tmpList = new ArrayList<>();
            List<CharacterSubTypeLocalData> characterSubTypeLocalDatas = mCharacterSubTypeLocalDataBox.query()
                    .equal(CharacterSubTypeLocalData_.u3dType, mType)
                    .equal(CharacterSubTypeLocalData_.visible, 1)
                    .equal(CharacterSubTypeLocalData_.gender, mGender)
                    .build().find();
            // drop duplicate uids
            List<String> unidList = new ArrayList<>();
            List<CharacterSubTypeLocalData> newCharacaterLocalDatas = new ArrayList<>();
            for (CharacterSubTypeLocalData ctl : characterSubTypeLocalDatas) {
                if (!unidList.contains(ctl.getUid())) {
                    unidList.add(ctl.getUid());
                    newCharacaterLocalDatas.add(ctl);
                }
            }
            // With two or more distinct subtypes, each subtype that has visible items gets a Label
            // row, followed by its free items. A subtype whose items are all priced still gets its
            // Label. With zero or one subtype, all visible free items of the type are listed flat,
            // with no header.
            if (newCharacaterLocalDatas.size() > 1) {
                for (CharacterSubTypeLocalData clsd : newCharacaterLocalDatas) {
                    List<CharacterLocalData> characterLocalDatas = mCharacterLocalDataBox
                            .query()
                            .equal(CharacterLocalData_.u3dType, mType)
                            .equal(CharacterLocalData_.gender, mGender)
                            .equal(CharacterLocalData_.visible, 1)
                            .equal(CharacterLocalData_.subtypeId, clsd.getUid())
                            .build()
                            .find();
                    // drop duplicate uids
                    List<String> characterUnidList = new ArrayList<>();
                    List<CharacterLocalData> newcharacterLocalDatas = new ArrayList<>();
                    for (CharacterLocalData characterld : characterLocalDatas) {
                        if (!characterUnidList.contains(characterld.getUid())) {
                            characterUnidList.add(characterld.getUid());
                            newcharacterLocalDatas.add(characterld);
                        }
                    }
                    if (newcharacterLocalDatas.size() > 0) {
                        Label label = new Label();
                        label.setName(clsd.getName());
                        label.setUrl(clsd.getIconUrl());
                        label.setColors(clsd.getColors());
                        label.setSubTypeId(clsd.getUid());
                        tmpList.add(label);
                    }

                    for (CharacterLocalData characterLocalData : newcharacterLocalDatas) {
                        if (characterLocalData.getPrice() == 0) {
                            tmpList.add(characterLocalData);
                        }
                    }
                }
            } else {
                List<CharacterLocalData> characterLocalDatas = mCharacterLocalDataBox
                        .query()
                        .equal(CharacterLocalData_.u3dType, mType)
                        .equal(CharacterLocalData_.visible, 1)
                        .equal(CharacterLocalData_.gender, mGender)
                        .build()
                        .find();
                // drop duplicate uids
                List<String> characterUnidList = new ArrayList<>();
                List<CharacterLocalData> newcharacterLocalDatas = new ArrayList<>();
                for (CharacterLocalData characterld : characterLocalDatas) {
                    if (!characterUnidList.contains(characterld.getUid())) {
                        characterUnidList.add(characterld.getUid());
                        newcharacterLocalDatas.add(characterld);
                    }
                }
                for (CharacterLocalData clsd : newcharacterLocalDatas) {
                    if (clsd.getPrice() == 0) {
                        tmpList.add(clsd);
                    }
                }
            }


            return tmpList;
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(characterLocalDataList -> {
                    // A rebuilt list can place items at different positions, so the in-progress
                    // record is dropped and a tap can start the same uid again.
                    mDownloadingMap.clear();
                    mList = characterLocalDataList;
                    // Type 102 gets an empty CharacterLocalData at index 0. mList refers to the
                    // same list object, so it contains this entry too, and the positions of the
                    // other items shift by one.
                    if (mType == 102) {
                        characterLocalDataList.add(0, new CharacterLocalData());
                    }

                    XLog.d("==character== 获取 " + mType + " 数据成功");
                    // Four columns: Label rows span all 4, and every other row takes 1. The lookup
                    // reads the same list by position.
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4);
                    gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

                        @Override
                        public int getSpanSize(int position) {
                            if (characterLocalDataList.get(position) instanceof Label) {
                                return 4;
                            } else {
                                return 1;
                            }
                        }
                    });
                    mCharacterRv.setLayoutManager(gridLayoutManager);

                    mMultiTypeAdapter.setItems(characterLocalDataList);
                    mCharacterRv.setAdapter(mMultiTypeAdapter);
                    // Runs after the list is in place so the palette matches the subtype of the
                    // current selection.
                    showColor();
                }, throwable -> {
                    throwable.printStackTrace();
                    XLog.d("==character== 获取 " + mType + " 数据出错");
                }));
    }


    /**
     * Takes the palette from the selected item's subtype. With no selection it uses the first
     * subtype in the list. An unmatched subtype or an empty list passes an empty palette, which
     * hides the color bar.
     */
    private void showColor() {
        /**
         * （1）colors 为 json空array，[]，改造后新增功能：显示subtype的颜色；
         * （2）没有背景色 也没有 灰度色，does{}，没有增加的数据；
         * （3）有背景色，无 灰度色，transparent：
         * 增加背景色+transparent改为灰白渐变；
         * （4）有背景色，有灰度色，transparent：增加背景色和灰度色。
         *
         */
        if (mSelectedCharacterLocalData != null) {
            CharacterSubTypeLocalData mCharacterSubTypeLocalData = null;
            for (CharacterSubTypeLocalData characterSubTypeLocalData : mCharacterSubTypeLocalDataList) {
                if (mSelectedCharacterLocalData.getSubtypeId().equals(characterSubTypeLocalData.getUid())) {
                    mCharacterSubTypeLocalData = characterSubTypeLocalData;
                    break;
                }
            }

            if (mCharacterSubTypeLocalData != null) {
                showColorBanner(JSON.parseArray(mCharacterSubTypeLocalData.getColors(), HSB.class));
            } else {
                showColorBanner(Collections.emptyList());
            }
        } else {
            if (mCharacterSubTypeLocalDataList.size() > 0) {
                showColorBanner(JSON.parseArray(mCharacterSubTypeLocalDataList.get(0).getColors(), HSB.class));
            } else {
                showColorBanner(Collections.emptyList());
            }
        }
    }

    /**
     * Chooses which palette entry to highlight, then shows the palette or hides it when empty. The
     * stored pick is read from the per-character key first and then from the "selected_color_"
     * key. "-1,-1,-1" highlights nothing, "0,0,1" highlights the first entry, and any other value
     * goes to setSelectedColor for a nearest match.
     */
    private void showColorBanner(List<HSB> hsbList) {
        String characterSelectedColor = null;

        if (hsbList.size() > 0) {

            characterSelectedColor = BooMojiApplication.getLocalData().getString("character_selected_color_" + mGender + "_" + mType);
            if (characterSelectedColor == null || "".equals(characterSelectedColor)) {
                characterSelectedColor = BooMojiApplication.getLocalData().getString("selected_color_" + mGender + "_" + mType);
            }
            if (!characterSelectedColor.equals("")) {
                if (characterSelectedColor.equals("-1,-1,-1")) {
                    mHsbViewBinder.setSelectedPosition(-1);
                    mHsbViewBinder.setSelectedColor(characterSelectedColor);
                    mHsbViewBinder.setShowFirst(false);
                } else if ("0,0,1".equals(characterSelectedColor)) {
                    /**
                     * here the colors of characterlocal do not stay in same shape with legacy data  yet,
                     * so I force to match the hsb list in list index zero as hsbList(0)
                     */
                    HSB hsb = hsbList.get(0);
                    // The default white is mapped onto the first palette entry, whatever that
                    // entry's own values are.
                    String hdsbColor = hsb.getH() + "," + (float) ((hsb.getS() / 100.0f)) + "," + (float) ((hsb.getB() / 100.0f));
                    mHsbViewBinder.setSelectedColor(hdsbColor);
                    mHsbViewBinder.setShowFirst(true);
                    mHsbViewBinder.setSelectedPosition(0);
                } else {
                    setSelectedColor(hsbList, characterSelectedColor);
                }
            } else {
                // type is not in map we will judge with character map
                characterSelectedColor = BooMojiApplication.getLocalData().getString("character_selected_color_" + mGender + "_" + mType);

                if (characterSelectedColor == null || "".equals(characterSelectedColor)) {
                    // With no stored pick, the first entry's color string becomes the binder's
                    // selected color but without the first-item highlight flag.
                    HSB hsb = hsbList.get(0);
                    String hdsbColor = hsb.getH() + "," + (float) ((hsb.getS() / 100.0f)) + "," + (float) ((hsb.getB() / 100.0f));
                    mHsbViewBinder.setSelectedColor(hdsbColor);
                    mHsbViewBinder.setShowFirst(false);
                } else {
                    if (characterSelectedColor.equals("-1,-1,-1")) {
                        mHsbViewBinder.setSelectedColor("-1,-1,-1");
                        mHsbViewBinder.setShowFirst(false);
                        mHsbViewBinder.setSelectedPosition(-1);
                    } else {
                        mHsbViewBinder.setSelectedColor(characterSelectedColor);
                        mHsbViewBinder.setShowFirst(false);
                    }
                }
            }

            // The palette is shown only when the subtype has at least one color.
            mColorRv.setVisibility(View.VISIBLE);
            mColorMultiTypeAdapter.setItems(hsbList);
            mColorMultiTypeAdapter.notifyDataSetChanged();
        } else {
            mColorRv.setVisibility(View.GONE);
        }
        // showcolor just for change color so that seek bar make it gone
        mAppCompatColorSeekBar.setVisibility(View.GONE);
    }


    /**
     * Example: stored "30,0.6,0.55" parses to h=30, s=60, b=55. Against entries (30,60,50) and
     * (30,60,70), the differences are 5 and 15, so index 0 wins. Only entries with equal h and s
     * count, and a difference of 100 or more is never chosen because minusIndex starts at 100.
     * With no match the binder keeps its previous state. Index 0 sets the first-item highlight,
     * and any other index sets the color with position -1.
     */
    public void setSelectedColor(List<HSB> array, String characterSelectedColor) {

        /**
         *  characterSelectedColor is stored as "h,s,b" with s and b as fractions; turn them back into ints
         *  and pick the entry with the same h and s whose b is closest
         */
        String[] selectColor = characterSelectedColor.split(",");
        int h = Integer.valueOf(selectColor[0]);
        int s = CharacterUtil.formatDoubleToInt(selectColor[1]);
        int b = CharacterUtil.formatDoubleToInt(selectColor[2]);

        int minusIndex = 100;
        int index = -1;
        for (int i = 0; i < array.size(); i++) {
            HSB hsb = array.get(i);
            if (hsb.getH() == h && hsb.getS() == s) {
                int fewNumber = Math.abs(hsb.getB() - b);
                if (fewNumber < minusIndex) {
                    minusIndex = fewNumber;
                    index = i;
                }
            }
        }
        if (index != -1) {
            HSB hsb = array.get(index);
            String hdsbColor = hsb.getH() + "," + (float) ((hsb.getS() / 100.0f)) + "," + (float) ((hsb.getB() / 100.0f));
            if (index == 0) {
                mHsbViewBinder.setSelectedColor(hdsbColor);
                mHsbViewBinder.setShowFirst(true);
                mHsbViewBinder.setSelectedPosition(0);
            } else {
                mHsbViewBinder.setSelectedColor(hdsbColor);
                mHsbViewBinder.setShowFirst(false);
                mHsbViewBinder.setSelectedPosition(-1);
            }
        }
    }


    /**
     * Each fragment only reacts to events for its own u3d type. It hides both bars because a
     * reload rebuilds the list and the palette.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCharacterPageChangedEvent(CharacterPageChangedEvent characterPageChangedEvent) {
        if (characterPageChangedEvent.getU3dType() == mCharacterTypeLocalData.getU3dType()) {
            mAppCompatColorSeekBar.setVisibility(View.GONE);
            mAppCompatSeekBar.setVisibility(View.GONE);
            initData();
        }
    }

    @Override
    public void onCharacterLocalDataSelected(CharacterLocalData characterLocalData, int position) {
        Logger.d("==CharacterNewActivity.mIsSceneLoaded== " + CharacterNewActivity.mIsSceneLoaded);
        if (!CharacterNewActivity.mIsSceneLoaded) { // scene load is not completed, Don't click it
            return;
        }
        XLog.d("点击的是 resname=" + characterLocalData.getResName() + " locktype=" + characterLocalData.getLockType() + " unlockTime=" + characterLocalData.getUnlockTime() + " u3dtype=" + characterLocalData.getU3dType());

        mSelectedCharacterLocalData = characterLocalData;
        mCurrentPosition = position;

        // Once "sub_open_count" reaches 5, lock type 3 without a subscription posts
        // CharacterLocalDataDevent when its unlock time has passed (online only) and stops there.
        // If the unlock time is still ahead, the tap goes on to apply the item. Below 5, types 3
        // and 4 both need a subscription.
        if (SharedPreferencesUtil.share().getInt("sub_open_count") >= 5) {

            if (characterLocalData.getLockType() == 4 && !PreferenceManager.getInstance().hasSubscription()) {
                showSubscriptionUI();
                return;
            } else if (characterLocalData.getLockType() == 3 && !PreferenceManager.getInstance().hasSubscription()) {
                //未订阅,3-需观看视频才能解锁的资源
                if (characterLocalData.getUnlockTime() < System.currentTimeMillis() || characterLocalData.getUnlockTime() - System.currentTimeMillis() < 0) {
                    // 如果时间超过了时间限制，则开始播放广告
                    if (NetworkUtils.isConnected()) {
                        EventBus.getDefault().post(new CharacterLocalDataDevent(mSelectedCharacterLocalData));
                    } else {
                        ToastUtil.showNoNetworkToast(getActivity(), getResources().getString(R.string.s_common_network_disconnected));
                    }
                    return;
                }
            }
        } else {

            if (characterLocalData.getLockType() == 4 || characterLocalData.getLockType() == 3) {
                if (!PreferenceManager.getInstance().hasSubscription()) {
                    showSubscriptionUI();
                    return;
                }
            }
        }
        // The palette brightness bar belongs to the previous color pick, so it is hidden before
        // the new item is applied.
        mAppCompatSeekBar.setVisibility(View.GONE);
        /**
         * type 114 是渐变色，选中后 102 的颜色重置为 -1,-1,-1，并记录渐变色
         */
        if (mType == 114) {
            // Selecting a type-114 item stores its colors as "gradient_114_color" and marks the
            // type-102 color as "-1,-1,-1" under both preference keys. It also removes a
            // selected-color entry keyed by the current type and the uid mapped for 102. The 102
            // branch near the end of this method reads these values back.
            BooMojiApplication.getLocalData().setString("gradient_114_color", characterLocalData.getColors());
            String gender = BooMojiApplication.getLocalData().getString(Constant.SEX);
            BooMojiApplication.getLocalData().setString("selected_color_" + mGender + "_" + 102, "-1,-1,-1");
            String point102 = BooMojiApplication.getInstance().getCharacterMap().get(102 + "_" + "character");
            BooMojiApplication.getInstance().getSelectedColorMap().remove(mType + point102);
            BooMojiApplication.getLocalData().setString("character_selected_color_" + mGender + "_" + 102, "-1,-1,-1");
        }
        // Recorded under "<type>_character", the key initData reads, so the choice survives
        // reloads and resumes of this fragment.
        BooMojiApplication.getInstance().getCharacterMap().put(String.valueOf(characterLocalData.getU3dType() + "_" + "character"), characterLocalData.getUid());
        mMultiTypeAdapter.notifyDataSetChanged();
        showColor();
        // The item's own color bar is shown only when its colors parse to a non-empty list in
        // which every entry has a non-zero wb. It is initialized from the first entry. Any other
        // case leaves it hidden from showColor.
        String colorsStr = characterLocalData.getColors();
        if (colorsStr != null) {
            List<HSB> hsbList = JSON.parseArray(colorsStr, HSB.class);
            if (hsbList.size() > 0) {
                boolean needShowColorSeekbar = true;

                for (HSB hsb : hsbList) {
                    if (hsb.getWb() == 0) {
                        needShowColorSeekbar = false;
                        break;
                    }
                }

                if (needShowColorSeekbar) {
                    // here is first  time showColor
                    mAppCompatColorSeekBar.setVisibility(View.VISIBLE);
                    initSeekbar(mAppCompatColorSeekBar, hsbList.get(0));
                } else {
                    mAppCompatSeekBar.setVisibility(View.GONE);
                }
            } else {
                mAppCompatSeekBar.setVisibility(View.GONE);
            }
        } else {
            mAppCompatSeekBar.setVisibility(View.GONE);
        }


        //U3D
        ChangeFeature.Feature feature = new ChangeFeature.Feature();
        feature.setType(String.valueOf(characterLocalData.getU3dType()));
        if (characterLocalData.getResName() != null) {
            feature.setName(characterLocalData.getResName());
        }
        if (characterLocalData.getLocalBundlePath() != null) {
            feature.setPath(characterLocalData.getLocalBundlePath());
        }
        if (characterLocalData.getResVersion() != null) {
            feature.setVersion(characterLocalData.getResVersion());
        }
        String colors = "";

        ChangeFeature changeFeatureNew = new ChangeFeature();

        /**
         * （1）colors 为 json空array，[]，新增功能：显示subtype的颜色；
         * （2）没有背景色 也没有 灰度色，does{}，没有增加的数据；
         * （3）有背景色，无 灰度色，transparent：
         * 看一下缓存里面是否有值 如果有就用缓存里面的值 如果没有就用 subtype 的值
         * （4）有背景色，有灰度色，transparent：增加背景色和灰度色。
         *
         */
        if ("[]".equals(characterLocalData.getColors())) {
            CharacterSubTypeLocalData mCharacterSubTypeLocalData = null;
            if (mCharacterSubTypeLocalDataList != null) {
                for (CharacterSubTypeLocalData characterSubTypeLocalData : mCharacterSubTypeLocalDataList) {
                    if (mSelectedCharacterLocalData.getSubtypeId().equals(characterSubTypeLocalData.getUid())) {
                        mCharacterSubTypeLocalData = characterSubTypeLocalData;
                        break;
                    }
                }
            }

            //if subtype color is null color is white  0,0,1  1st is h number 2nd is saturation rate , 3rd is bright rate
            String hsbByDefault = "HSB(0,0,1)";
            colors = hsbByDefault;
            if (mCharacterSubTypeLocalData != null) {

                String subTypeColor = mCharacterSubTypeLocalData.getColors();
                if (!subTypeColor.equals("[]")) {

                    String characterSelectedColor;

                    if (mHsbViewBinder.getSelectedColor() != null) {
                        String selectColor = mHsbViewBinder.getSelectedColor();

                        // "-1,-1,-1" passes through unchanged and becomes "HSB(-1,-1,-1)", which
                        // the type-102 branch below replaces with the stored gradient.
                        if (!selectColor.equals("-1,-1,-1")) {
                            if (BooMojiApplication.getInstance().getSelectedColorMap().containsKey(mType + mSelectedCharacterLocalData.getUid())) {
                                String hsbJson;
                                // The progress key must equal the JSON that initSeekbar used, so
                                // the binder's current HSB is preferred and the stored JSON is the
                                // fallback. For b=60, wb=10 and progress 30: (60-10) + (20/100)*30
                                // = 56, then 0.56, which is turned back into an integer
                                // brightness.
                                if (mHsbViewBinder.getSelectedHSB() != null) {
                                    hsbJson = JSON.toJSONString(mHsbViewBinder.getSelectedHSB());
                                } else {
                                    hsbJson = BooMojiApplication.getInstance().getSelectedColorMap().get(mType + mSelectedCharacterLocalData.getUid());
                                }
                                int progress = BooMojiApplication.getInstance().getProgressMap().get(mType + mSelectedCharacterLocalData.getUid() + hsbJson) != null
                                        ? BooMojiApplication.getInstance().getProgressMap().get(mType + mSelectedCharacterLocalData.getUid() + hsbJson) : 50;
                                HSB hsb = JSON.parseObject(hsbJson, HSB.class);
                                double changedB = (hsb.getB() - hsb.getWb()) + ((hsb.getWb() * 2) / 100.0) * progress;
                                changedB = changedB / 100;
                                hsb.setB(CharacterUtil.formatDoubleToInt(String.valueOf(changedB)));
                                selectColor = (hsb.getH() + "," + (float) ((hsb.getS() / 100.0f)) + "," + (float) ((hsb.getB() / 100.0f)));
                            }

                            characterSelectedColor = selectColor;
                        } else {
                            characterSelectedColor = selectColor;
                        }
                    } else {
                        characterSelectedColor = BooMojiApplication.getLocalData().getString("selected_color_" + mGender + "_" + mType);
                    }
                    if (characterSelectedColor != null && !"".equals(characterSelectedColor)) {
                        colors = ("HSB(" + characterSelectedColor + ")");
                    }
                }
            }

        } else if (characterLocalData.getColors() != null && characterLocalData.getColors().length() > 0) {
            // Each entry in the item's own colors gets its brightness at progress 50, the seek-bar
            // midpoint. For b=70 and wb=10 that gives (70-10) + (20/100)*50 = 70, so b is
            // unchanged, then 0.7. Entries are joined as "HSB(h,s,b),HSB(...)", and the final
            // comma is cut after the loop.
            try {
                JSONArray mJSONArray = new JSONArray(characterLocalData.getColors());
                for (int i = 0; i < mJSONArray.length(); i++) {
                    JSONObject mJSONObject = new JSONObject();
                    mJSONObject = mJSONArray.getJSONObject(i);
                    float s2 = Integer.valueOf(mJSONObject.getString("s")).intValue() / 100.0f;
                    float b2 = Float.valueOf(mJSONObject.getString("b")).floatValue();
                    int wb = Integer.valueOf(mJSONObject.getString("wb")).intValue();

                    double changedB = (b2 - wb) + ((wb * 2) / 100.0) * 50;
                    changedB = changedB / 100;
                    float b2Half = CharacterUtil.formatDoubleToInt(String.valueOf(changedB)) / 100.0f;
                    colors += "HSB(" + mJSONObject.getString("h") + "," + s2 + "," + b2Half + "),";
                    Logger.d("==colors== 滑动开始之前 "+colors);
                }

                if (colors.length() > 0)
                    colors = colors.substring(0, colors.length() - 1);
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }

        if (colors != null && colors.length() > 0) {
            Logger.d("hsbcolor charactercolor=" + colors);

            // For type 102 the "-1,-1,-1" marker is swapped for every color of the stored type-114
            // gradient, joined the same way. If the stored gradient is empty or parses to no
            // entries, the marker is sent as it is.
            if (mType == 102 && colors.equals("HSB(-1,-1,-1)")) {

                String colors1 = BooMojiApplication.getLocalData().getString("gradient_114_color");
                Logger.d("hsbcolor colors=" + colors);
                if (!"".equals(colors1)) {
                    List<HSB> hsbList_1 = JSON.parseArray(colors1, HSB.class);
                    if (hsbList_1.size() > 0) {
                        StringBuilder colorBuilder = new StringBuilder();
                        for (HSB hsb : hsbList_1) {
                            colorBuilder.append("HSB("
                                    + hsb.getH() + "," + (float) ((hsb.getS() / 100.0f)) + "," + (float) ((hsb.getB() / 100.0f)) + "),");
                        }
                        colors = colorBuilder.toString().substring(0, colorBuilder.toString().length() -1);
                    }
                }
            }

            feature.setColor(colors);
        }
        // The host activity is cast to CharacterNewActivity, so it must be that class. Only lock
        // type 0 also calls showRightView, and both branches then send the same feature.
        if (characterLocalData.getLockType() == 0) {
            CharacterNewActivity activity = (CharacterNewActivity) getActivity();
            activity.showRightView();
            changeFeatureNew.ChangeFeature(feature);
        } else {
            changeFeatureNew.ChangeFeature(feature);
        }
    }

    /**
     * If the stored "releaseVersion" list, either a single value or comma-separated, contains the
     * version string checked here, the configured "subscriptionViewType" picks the screen.
     * Otherwise, or when no type is stored, the default subscription activity opens. Nothing
     * happens when a subscription already exists.
     */
    private void showSubscriptionUI() {
        if (!PreferenceManager.getInstance().hasSubscription()) {
            boolean contain = false;
            if (PreferenceManager.getInstance().getString("releaseVersion") != null) {
                String releaseVer = PreferenceManager.getInstance().getString("releaseVersion");
                if (releaseVer.contains(",")) {
                    String[] arr = releaseVer.split(",");
                    for (String ver : arr) {
                        if (ver.equals("1.3.1")) {
                            contain = true;
                            break;
                        }
                    }
                } else {
                    if (releaseVer.equals("1.3.1")) {
                        contain = true;
                    }
                }
            }
            if (contain) {
                if (PreferenceManager.getInstance().getString("subscriptionViewType") == null) {
                    //没有值就默认A类型
                    PageJumpUtil.jumpSubscriptionForResult(100, getActivity(), "character", SubscriptionActivity.class);
                } else {
                    String type = PreferenceManager.getInstance().getString("subscriptionViewType");
                    openSubscription(type);
                }
            } else {
                PageJumpUtil.jumpSubscriptionForResult(100, getActivity(), "character", SubscriptionActivity.class);
            }
        }
    }

    /**
     * Types A to D and F open the matching activity with request code 100 and source "character".
     * Type E shows a dialog in the child fragment manager, and any other value does nothing.
     */
    private void openSubscription(String type) {
        if ("A".equals(type)) {
            PageJumpUtil.jumpSubscriptionForResult(100, getActivity(), "character", SubscriptionActivity.class);
        } else if ("B".equals(type)) {
            PageJumpUtil.jumpSubscriptionForResult(100, getActivity(), "character", SubscriptionBActivity.class);
        } else if ("C".equals(type)) {
            PageJumpUtil.jumpSubscriptionForResult(100, getActivity(), "character", SubscriptionCActivity.class);
        } else if ("D".equals(type)) {
            PageJumpUtil.jumpSubscriptionForResult(100, getActivity(), "character", SubscriptionDActivity.class);
        } else if ("E".equals(type)) {
            SubscriptionDialog subscriptionDialog = SubscriptionDialog.newInstance();
            subscriptionDialog.show(getChildFragmentManager(), "SubscriptionDialog");
        } else if ("F".equals(type)) {
            PageJumpUtil.jumpSubscriptionForResult(100, getActivity(), "character", SubscriptionFActivity.class);
        }

    }


    /**
     * Records initHsb as the selected color of the current item and seeds its progress: the
     * persisted int is used unless it is -1, and 50 otherwise. The method then paints the bar and
     * restores its position. initHsb's JSON is part of every progress key, so it must not change
     * while the bar lives.
     */
    private void initSeekbar(AppCompatSeekBar appCompatSeekBar, HSB initHsb) {

        if (mSelectedCharacterLocalData != null) {
            BooMojiApplication.getInstance().getSelectedColorMap().put(mType + mSelectedCharacterLocalData.getUid(), JSON.toJSONString(initHsb));
            if (!BooMojiApplication.getInstance().getProgressMap().containsKey(mType + mSelectedCharacterLocalData.getUid() + JSON.toJSONString(initHsb))) {
                int progress = BooMojiApplication.getLocalData().getInt(mType + mSelectedCharacterLocalData.getUid() + JSON.toJSONString(initHsb));
                if (progress != -1) {
                    BooMojiApplication.getInstance().getProgressMap().put(mType + mSelectedCharacterLocalData.getUid() + JSON.toJSONString(initHsb), progress);
                } else {
                    BooMojiApplication.getInstance().getProgressMap().put(mType + mSelectedCharacterLocalData.getUid() + JSON.toJSONString(initHsb), 50);
                }
            }
        }


        // The old listener is removed before setProgress below, so restoring the position does not
        // fire onProgressChanged and send a color update.
        appCompatSeekBar.setOnSeekBarChangeListener(null);

        // The listener below changes this copy's b on every move. Working on a copy keeps initHsb,
        // and therefore its JSON key, stable.
        HSB hsb = new HSB();
        hsb.setB(initHsb.getB());
        hsb.setH(initHsb.getH());
        hsb.setS(initHsb.getS());
        hsb.setWb(initHsb.getWb());
        hsb.setUid(initHsb.getUid());
        // The thumb shows the base color, and the track runs from minB to maxB: b=50 and wb=20
        // give 0.3 to 0.7 brightness. The thumb and progress drawables must be GradientDrawable
        // instances, or these casts fail.
        int color = Color.HSVToColor(new float[]{hsb.getH(), ((hsb.getS()) * 0.01f), ((hsb.getB()) * 0.01f)});
        int minB = (hsb.getB() - hsb.getWb());
        int maxB = (hsb.getB() + hsb.getWb());
        int minColor = Color.HSVToColor(new float[]{hsb.getH(), ((hsb.getS()) * 0.01f), (minB * 0.01f)});
        int maxColor = Color.HSVToColor(new float[]{hsb.getH(), ((hsb.getS()) * 0.01f), (maxB * 0.01f)});
        GradientDrawable thumb = (GradientDrawable) appCompatSeekBar.getThumb();
        thumb.setColor(color);

        appCompatSeekBar.setThumb(thumb);

        GradientDrawable gradientDrawable = (GradientDrawable) appCompatSeekBar.getProgressDrawable();
        gradientDrawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        gradientDrawable.setColors(new int[]{
                minColor,
                maxColor,
        });

        // The position comes from the progress map first, then from persisted local data, and
        // falls back to the midpoint 50.
        if (mSelectedCharacterLocalData == null) {
            appCompatSeekBar.setProgress(50);
        } else {
            if (BooMojiApplication.getInstance().getProgressMap().containsKey(mType + mSelectedCharacterLocalData.getUid() + JSON.toJSONString(initHsb))) {
                int progress = BooMojiApplication.getInstance().getProgressMap().get(mType + mSelectedCharacterLocalData.getUid() + JSON.toJSONString(initHsb));
                appCompatSeekBar.setProgress(progress);
            } else {
                int progress = BooMojiApplication.getLocalData().getInt(mType + mSelectedCharacterLocalData.getUid() + JSON.toJSONString(initHsb));
                if (progress == -1) {
                    appCompatSeekBar.setProgress(50);
                } else {
                    appCompatSeekBar.setProgress(progress);
                }
            }
        }
        appCompatSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Logger.d("==progress== " + progress + " hsb=" + JSON.toJSONString(hsb));
                if (mSelectedCharacterLocalData != null) {
                    // Progress goes only into the in-memory map here. The persisted value is read
                    // at setup but not written by this listener.
                    BooMojiApplication.getInstance().getProgressMap().put(mType + mSelectedCharacterLocalData.getUid() + JSON.toJSONString(initHsb), progress);
                }
                /**
                 * if hsb's WB = 20    b = 50 ; so minB is   50 - 20 = 30 maxB is 50+20 = 70
                 *                             |____________________|
                 *                                  |
                 *                               hsb.getB()
                 *
                 *
                 *    //                0----100    progress
                 *    //               30-------70
                 *
                 *    hsb.getB() - hsb.getWb      +          hsb.getWb()*2/100.0 * progress
                 *               |___________|
                 *                   |
                 *              minHSB.getB()
                 *
                 *
                 */
                int fewB = (int) (minB + ((hsb.getWb() * 2) / 100.0) * progress);
                // Example: minB=30 and wb=20 with progress 25 give 30 + 0.4*25 = 40, progress 0
                // gives 30, and progress 100 gives 70. The cast truncates any fraction. minB was
                // captured before the first move, so repeated moves do not drift.
                hsb.setB(fewB);

                Logger.d("==colors== 滑动开始 "+ JSON.toJSONString(hsb));
                setColorNew(hsb);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Requires a connection. A download starts when the item has no bundle path or the path no
     * longer exists on disk. An item whose bundle is present is left as it is.
     */
    @Override
    public void onDonwload(CharacterLocalDataViewBinder.ViewHolder holder, CharacterLocalData characterLocalData, int position) {
        if (NetworkUtils.isConnected()) {
            String localZipPath = characterLocalData.getLocalBundlePath();
            if (localZipPath == null) {
                startToDownload(holder, characterLocalData, position);
            } else {
                if (!new File(localZipPath).exists()) {
                    startToDownload(holder, characterLocalData, position);
                }
            }

        } else {
            ToastUtil.showNoNetworkToast(getActivity(), getResources().getString(R.string.s_common_network_disconnected));
        }
    }

    /**
     * Starts at most one download per uid per list load. The application downloading map gets "1"
     * on start, loses the uid on success and gets "-1" on failure. The Handler is created on the
     * calling thread, the tap's thread, so progress messages are handled there.
     */
    private void startToDownload(CharacterLocalDataViewBinder.ViewHolder holder, CharacterLocalData characterLocalData, int position) {
        Logger.d("==download== 开始下载");
        if (mDownloadingMap.get(characterLocalData.getUid()) != null) {
            //已经有值了 在下载中
            Logger.d("==download== 已经在下载中");
        } else {
            //没有值 添加一个值
            BooMojiApplication.getInstance().getDownloadingMap().put(characterLocalData.getUid(), String.valueOf(1));
            mDownloadingMap.put(characterLocalData.getUid(), characterLocalData.getUid());

            Handler handler = new Handler(msg -> {
                // Progress messages (what 1, percent in arg1) update the item stored at the
                // captured position. The bar is moved only when the holder's itemView tag is a key
                // in mDownloadingMap, because the holder may have been rebound to another item.
                if (msg.what == 1) {
                    characterLocalData.setDownloadStatus(1);
                    characterLocalData.setProgress(msg.arg1);
                    mList.set(position, characterLocalData);

                    if (holder.itemView.getTag() != null && mDownloadingMap.containsKey(holder.itemView.getTag())) {
                        holder.progressBar.setVisibility(View.VISIBLE);
                        holder.selectedAciv.setVisibility(View.GONE);
                        holder.progressBar.setProgress(msg.arg1);
                    }
                }


                return false;
            });


            // The file name joins resource name, version, this fragment's gender and "_android".
            // The type's own gender only gates the download: when it is empty the callable returns
            // without emitting anything.
            Observable.create((ObservableOnSubscribe<CharacterLocalData>) emitter -> {
                BoomojiDownloadUtil boomojiDownloadUtil = new BoomojiDownloadUtil();
                String g = mCharacterTypeLocalData.getGender();
                String resName;
                String url;

                String downloadPath;

                if (g != null && !"".equals(g)) {
                    resName = characterLocalData.getResName() + "_" + characterLocalData.getResVersion() + "_" + mGender  + "_android";
                    url = "https://ugc-us-east-1.example/srcfile/" + resName;
                } else {
                    Logger.d("==character== " + "下载文件出错 ，性别不详");
                    return;
                }

                downloadPath = BoomojiFileManager.newInstance(BooMojiApplication.getAppContext()).getCharacterBundlePath();

                Logger.d("==character== " + "下载的url=" + url);

                // The download helper reports progress through the callback, which is forwarded to
                // the Handler. A null path, a missing file or a zero-length file all end in
                // onError, and the empty file is deleted first.
                String localBundlePath = boomojiDownloadUtil.downloadAddedZipWithSuffix(url, downloadPath, progress -> {
                    Logger.d("==character== " + "进度更新");
                    Message message = handler.obtainMessage();
                    message.arg1 = (int) progress;
                    message.what = 1;
                    handler.sendMessage(message);
                });
                if (localBundlePath != null) {
                    File localBundleFile = new File(localBundlePath);
                    if (localBundleFile.exists()) {
                        if (localBundleFile.length() == 0) {
                            localBundleFile.delete();
                            emitter.onError(new IllegalArgumentException("下载失败"));
                        } else {
                            // The record is read again from the box so that only the two path
                            // fields change on the stored copy. The object bound to the tile is
                            // not the one written back.
                            CharacterLocalData reallyLocalData = mCharacterLocalDataBox
                                    .query()
                                    .equal(CharacterLocalData_.uid, characterLocalData.getUid())
                                    .equal(CharacterLocalData_.u3dType, characterLocalData.getU3dType())
                                    .equal(CharacterLocalData_.gender, mGender)
                                    .build()
                                    .findFirst();


                            // The bundle unzips into "unzip/" under the character bundle
                            // directory. The zip and unzip paths are also copied into any visible
                            // store record with the same uid, type and gender, so both boxes
                            // agree.
                            String unZipPath = boomojiDownloadUtil.unzipFile(localBundlePath, downloadPath + "unzip/");
                            if (unZipPath != null) {
                                reallyLocalData.setLocalZipPath(localBundlePath);
                                reallyLocalData.setLocalBundlePath(unZipPath);
                                mCharacterLocalDataBox.put(reallyLocalData);

                                StoreLocalData storeLocalData = mStoreLocalDataBox
                                        .query()
                                        .equal(StoreLocalData_.uid, characterLocalData.getUid())
                                        .equal(StoreLocalData_.u3dType, mType)
                                        .equal(StoreLocalData_.visible, 1)
                                        .equal(StoreLocalData_.gender, mGender)
                                        .build()
                                        .findFirst();
                                if (storeLocalData != null) {
                                    storeLocalData.setLocalZipPath(localBundlePath);
                                    storeLocalData.setLocalBundlePath(unZipPath);
                                    mStoreLocalDataBox.put(storeLocalData);
                                }

                                emitter.onNext(reallyLocalData);
                                emitter.onComplete();
                            } else {
                                emitter.onError(new IllegalArgumentException("解压失败"));
                            }
                        }
                    } else {
                        emitter.onError(new IllegalArgumentException("下载失败"));
                    }
                } else {
                    emitter.onError(new IllegalArgumentException("下载失败"));
                }
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(reallyLocalData -> {
                        mDownloadingMap.remove(characterLocalData.getUid());
                        Logger.d("==character== " + "下载成功");
                        BooMojiApplication.getInstance().getDownloadingMap().remove(characterLocalData.getUid());
                        reallyLocalData.setDownloadStatus(0);
                        reallyLocalData.setProgress(100);
                        mList.set(position, reallyLocalData);
                        mMultiTypeAdapter.notifyDataSetChanged();
                        //download success


                    }, throwable -> {
                        // On failure the original object is marked with status -1 and progress 0.
                        // The application map keeps "-1" for the uid, so other screens can see the
                        // failure.
                        mDownloadingMap.remove(characterLocalData.getUid());
                        Logger.d("==character== " + "下载失败");
                        throwable.printStackTrace();
                        characterLocalData.setDownloadStatus(-1);
                        characterLocalData.setProgress(0);
                        BooMojiApplication.getInstance().getDownloadingMap().put(characterLocalData.getUid(), String.valueOf(-1));
                        mList.set(position, characterLocalData);
                        mMultiTypeAdapter.notifyDataSetChanged();
                    });
        }
    }

    @Override
    public void onDestroy() {
        // Paired with the registration in onCreateView. Subscribers stay registered through view
        // rebuilds and only leave when the fragment is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void setLockStateCallBack(LockStateCallBack callBack) {
        lockStateCallBack = callBack;
    }

    public interface LockStateCallBack {
        /**
         * Parameters describe how an item unlocks, its ticket count, its resource name and its
         * grid position.
         */
        void onClickLock(String unLockType, String ticketNumber, String resName, int position);
    }

    /**
     * Refreshes the grid from outside the fragment. The null check makes it do nothing if initView
     * has not run yet.
     */
    public void notifyDataSetChanged() {
        if (mMultiTypeAdapter != null) {
            mMultiTypeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onOpenRate() {
        HomeRateUsDialog rateUsDialog = new HomeRateUsDialog(getContext());
        rateUsDialog.setOnClickListener(new HomeRateUsDialog.OnClickListener() {
            @Override
            public void onConfirmClick() {
                BooAppUtil.launchAppDetailGooglePlay(getContext(), AppUtil.getPackageName(getContext()));
            }

            @Override
            public void onCancelClick() {

            }
        });
        rateUsDialog.show();
    }
}
