/*
 * Shows one category of character store items in a grid, grouped under sub-type labels, next to a
 * color palette with a brightness slider, and sends the chosen item and color to the character
 * scene through ChangeFeature. onCreateView restores the category and gender from the arguments
 * and builds both lists; onViewCreated then loads sub-types and items from ObjectBox on an I/O
 * thread and renders them on the main thread. Selection state is shared through the application
 * object (its store map, selected-color map, progress map and downloading map) and through
 * local-data strings keyed by gender and type, so reloads and other pages see the same choice.
 * Item clicks pass lock checks, update that state, refresh the palette and apply the feature.
 * Download requests fetch and unzip a bundle and record its paths in the database.
 */
package com.telmetia.boomoji.character.store;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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
import com.telmetia.boomoji.R;
import com.telmetia.boomoji.app.BooMojiApplication;
import com.telmetia.boomoji.app.BoomojiFileManager;
import com.telmetia.boomoji.character.CharacterNewActivity;
import com.telmetia.boomoji.character.CharacterUtil;
import com.telmetia.boomoji.character.LockClickDialogFragment;
import com.telmetia.boomoji.character.character.ChangeFeature;
import com.telmetia.boomoji.character.character.CharacterFragment;
import com.telmetia.boomoji.character.character.HSBViewBinder;
import com.telmetia.boomoji.character.character.LabelViewBinder;
import com.telmetia.boomoji.character.database.CharacterLocalData;
import com.telmetia.boomoji.character.database.CharacterLocalData_;
import com.telmetia.boomoji.character.database.StoreLocalData;
import com.telmetia.boomoji.character.database.StoreLocalData_;
import com.telmetia.boomoji.character.database.StoreSubTypeLocalData;
import com.telmetia.boomoji.character.database.StoreSubTypeLocalData_;
import com.telmetia.boomoji.character.database.StoreTypeLocalData;
import com.telmetia.boomoji.character.model.HSB;
import com.telmetia.boomoji.character.model.Label;
import com.telmetia.boomoji.config.LocalData;
import com.telmetia.boomoji.discover.sticker.tools.BoomojiDownloadUtil;
import com.telmetia.boomoji.user.utils.PreferenceManager;
import com.telmetia.boomoji.user.utils.ToastUtil;
import com.telmetia.boomoji.utils.generalutils.NetworkUtils;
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
 * Serves as the item binder's listener: the binder reports clicks to onStoreLocalDataSelected and
 * download taps to onDownload, and this fragment owns the list and state those callbacks change.
 */
public class StoreFragment extends Fragment implements StoreLocalDataViewBinder.OnStoreLocalDataSelectListener {
    /**
     * Category code taken from the arguments' u3dType. It filters every query and forms part of
     * every map key and local-data key used here.
     */
    private int mType;
    private View mView;
    private StoreTypeLocalData mStoreTypeLocalData;

    private RecyclerView mCharacterRv;
    private MultiTypeAdapter mMultiTypeAdapter;
    /**
     * Collects the load subscriptions started by getSubTypeData and showData.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    /**
     * Boxes come from the application's shared BoxStore, so queries here read the same rows that
     * other screens write.
     */
    private final Box<StoreLocalData> mStoreLocalDataBox = BooMojiApplication.getInstance().getBoxStore().boxFor(StoreLocalData.class);
    /**
     * Current grid rows in display order, with Label headers mixed among StoreLocalData items.
     * showData replaces the whole list, while download callbacks update single entries in place
     * through indexOfUid.
     */
    private List<Object> mList = new ArrayList<>();
    private StoreLocalDataViewBinder mStoreLocalDataViewBinder;
    private AppCompatSeekBar mAppCompatSeekBar;
    private RecyclerView mColorRv;
    private MultiTypeAdapter mColorMultiTypeAdapter;
    private HSBViewBinder mHsbViewBinder;
    private final Box<StoreSubTypeLocalData> mStoreSubTypeLocalDataBox = BooMojiApplication.getInstance().getBoxStore().boxFor(StoreSubTypeLocalData.class);
    /**
     * Visible sub-types of this category and gender, filled by getSubTypeData before showData
     * runs. showColor and onStoreLocalDataSelected search it for an item's sub-type palette.
     */
    private List<StoreSubTypeLocalData> mStoreSubTypeLocalDataList;
    private final Box<CharacterLocalData> mCharacterLocalDataBox = BooMojiApplication.getInstance().getBoxStore().boxFor(CharacterLocalData.class);
    /**
     * Item whose palette and slider progress are in use. It stays null until a stored uid matches
     * a loaded item or the user picks one.
     */
    private StoreLocalData mSelectedStoreLocalData = null;
    /**
     * Uids being downloaded by this fragment, with the uid as both key and value. It blocks repeat
     * downloads and tells the progress handler whether a bound row still shows a downloading item.
     */
    private Map<String, String> mDownloadingMap = new HashMap<>();
    /**
     * Receives clicks on items with lock type 2 or 3, so it must be set through
     * setLockStateCallBack before such an item can be clicked.
     */
    private CharacterFragment.LockStateCallBack lockStateCallBack;
    /**
     * Gender string from the arguments, used as a query filter and inside local-data keys such as
     * selected_<gender>_<type>.
     */
    private String mGender = null;

    /**
     * Stores the category as a fastjson string, so onCreateView works on a parsed copy rather than
     * on the caller's object.
     */
    public static StoreFragment newInstance(StoreTypeLocalData mStoreTypeLocalData, String gender) {
        Bundle args = new Bundle();
        args.putString("storeTypeLocalData", JSON.toJSONString(mStoreTypeLocalData));
        args.putString("gender", gender);
        StoreFragment fragment = new StoreFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns 0 until onCreateView has read the category.
     */
    public int getType() {
        return mType;
    }

    /**
     * The arguments are read before initView because the binders built there need mType and
     * mGender. getArguments() must hold the keys written by newInstance.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_character, container, false);
        mStoreTypeLocalData = JSON.parseObject(getArguments().getString("storeTypeLocalData"), StoreTypeLocalData.class);
        mGender = getArguments().getString("gender");
        mType = mStoreTypeLocalData.getU3dType();
        // onCreateView can run again for the same instance when its view is rebuilt, and EventBus
        // rejects a second registration of the same subscriber. onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(StoreFragment.this)) {
            EventBus.getDefault().register(this);
        }
        initView();
        return mView;
    }

    /**
     * Builds two adapters: the item grid with StoreLocalData and Label rows, and the horizontal
     * HSB palette whose click handler applies colors. Nothing is loaded here; showData fills the
     * grid and showColorBanner fills the palette.
     */
    private void initView() {

        mCharacterRv = mView.findViewById(R.id.character_rv);
        // Placeholder layout. showData swaps in a 4-column grid whose span lookup lets labels fill
        // a whole row.
        mCharacterRv.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        mMultiTypeAdapter = new MultiTypeAdapter();
        mAppCompatSeekBar = mView.findViewById(R.id.character_acsb);
        mStoreLocalDataViewBinder = new StoreLocalDataViewBinder(this, mGender);
        mMultiTypeAdapter.register(StoreLocalData.class, mStoreLocalDataViewBinder);
        // A nonzero isFromChacater flag puts the binder into its from-character mode.
        mStoreLocalDataViewBinder.setFromCharacter(mStoreTypeLocalData.getIsFromChacater() != 0);


        mColorRv = mView.findViewById(R.id.character_color_rv);
        // Label headers are rows of the item grid, so their binder is registered on the item
        // adapter and not on the palette adapter.
        mMultiTypeAdapter.register(Label.class, new LabelViewBinder());

        // Stays hidden until showColorBanner receives a non-empty palette.
        mColorRv.setVisibility(View.GONE);
        mColorRv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        mColorMultiTypeAdapter = new MultiTypeAdapter();
        // Palette click handler. It saves the chosen color, shows and primes the slider when the
        // color has a brightness range (wb), and then applies the color to the scene, shifted by
        // any saved slider progress for the selected item.
        mHsbViewBinder = new HSBViewBinder(mType, mGender, (position, hsb) -> {
            mColorMultiTypeAdapter.notifyDataSetChanged();
            Logger.d("==character== hsb.getWb()=" + hsb.getWb());
            // Saved as h,s,b with s and b as fractions: H=30, S=50, B=80 gives "30,0.5,0.8".
            // showColorBanner reads this key back to restore the highlight.
            String colorString = hsb.getH() + "," + (float) hsb.getS() / 100 + "," + (float) hsb.getB() / 100;
            BooMojiApplication.getLocalData().setString("character_selected_color_" + mGender + "_" + mType, colorString);
            // When wb is 0 the slider is left as it was; showColorBanner is the method that hides
            // it.
            if (hsb.getWb() > 0) {
                mAppCompatSeekBar.setVisibility(View.VISIBLE);
                initSeekbar(hsb);
            }

            // For colors with wb > 0, initSeekbar has just recorded this color in the
            // selected-color map. Such colors therefore take the branch that applies the
            // brightness at the saved progress instead of the raw palette value.
            if (mSelectedStoreLocalData != null) {
                // Keys join the int type and the uid as text, so type 102 and uid "abc" give
                // "102abc". Progress keys append the HSB JSON after that.
                if (BooMojiApplication.getInstance().getSelectedColorMap().containsKey(mType + mSelectedStoreLocalData.getUid())) {
                    String selectedColorStr = BooMojiApplication.getInstance().getSelectedColorMap().get(mType + mSelectedStoreLocalData.getUid());
                    int progress = BooMojiApplication.getInstance().getProgressMap().get(mType + mSelectedStoreLocalData.getUid() + selectedColorStr) == null ? 50 : BooMojiApplication.getInstance().getProgressMap().get(mType + mSelectedStoreLocalData.getUid() + selectedColorStr);
                    // Maps progress 0 to 100 onto the range b - wb to b + wb, as a fraction of
                    // 100. With b=60, wb=20 and progress 75 the value is (40 + 30) / 100 = 0.7,
                    // which formatDoubleToInt turns into the B that is applied. At the default
                    // progress of 50 the sum is simply b / 100.
                    int B = CharacterUtil.formatDoubleToInt(String.valueOf(((hsb.getB() - hsb.getWb() + hsb.getWb() * 2 / 100D * progress) / 100)));
                    // A new HSB is built so that the palette entry passed in keeps its own B.
                    HSB hsb1 = new HSB();
                    hsb1.setH(hsb.getH());
                    hsb1.setS(hsb.getS());
                    hsb1.setB(B);
                    hsb1.setUid(hsb.getUid());
                    hsb1.setWb(hsb.getWb());
                    setColor(hsb1);
                } else {
                    setColor(hsb);
                }
            } else {
                setColor(hsb);
            }
        });

        mColorMultiTypeAdapter.register(HSB.class, mHsbViewBinder);
        mColorRv.setAdapter(mColorMultiTypeAdapter);


    }

    /**
     * Prepares the slider for one palette color. It records the color as the selected one for the
     * current item, makes sure a progress value exists for it (the saved value, else 50), paints
     * the thumb and track from the color's brightness range, sets the position, and then attaches
     * the listener that applies the new brightness as the thumb moves.
     */
    private void initSeekbar(HSB hsb1) {
        if (mSelectedStoreLocalData != null) {
            BooMojiApplication.getInstance().getSelectedColorMap().put(mType + mSelectedStoreLocalData.getUid(), JSON.toJSONString(hsb1));
            // Progress is seeded once per item and color, so a value already in the map from
            // earlier dragging is kept. A value of -1 from local data means nothing was saved and
            // gives the midpoint 50.
            if (!BooMojiApplication.getInstance().getProgressMap().containsKey(mType + mSelectedStoreLocalData.getUid() + JSON.toJSONString(hsb1))) {
                int progress = BooMojiApplication.getLocalData().getInt(mType + mSelectedStoreLocalData.getUid() + JSON.toJSONString(hsb1));
                if (progress != -1) {
                    BooMojiApplication.getInstance().getProgressMap().put(mType + mSelectedStoreLocalData.getUid() + JSON.toJSONString(hsb1), progress);
                } else {
                    BooMojiApplication.getInstance().getProgressMap().put(mType + mSelectedStoreLocalData.getUid() + JSON.toJSONString(hsb1), 50);

                }
            }
        }
        // The listener is detached before setProgress so that restoring the saved position does
        // not fire onProgressChanged, which would re-apply the color and rewrite the progress
        // entry.
        mAppCompatSeekBar.setOnSeekBarChangeListener(null);
        // The listener changes B on this copy. hsb1 stays untouched because its JSON is part of
        // the progress key written on every move, and a changed B would spread progress across new
        // keys.
        HSB hsb = new HSB();
        hsb.setB(hsb1.getB());
        hsb.setH(hsb1.getH());
        hsb.setS(hsb1.getS());
        hsb.setWb(hsb1.getWb());
        hsb.setUid(hsb1.getUid());
        // Color.HSVToColor takes saturation and value in the range 0 to 1, so the 0 to 100 fields
        // are scaled by 0.01.
        int centerColor = Color.HSVToColor(new float[]{(float) hsb.getH(), (float) hsb.getS() * 0.01f, (float) hsb.getB() * 0.01f});
        // The track spans b - wb to b + wb. For example, b=60 and wb=20 give a gradient from
        // brightness 40 at the left end to 80 at the right, with the thumb colored at 60.
        int startB = hsb.getB() - hsb.getWb();
        int endB = hsb.getB() + hsb.getWb();
        int startColor = Color.HSVToColor(new float[]{(float) hsb.getH(), (float) hsb.getS() * 0.01f, (float) startB * 0.01f});
        int endColor = Color.HSVToColor(new float[]{(float) hsb.getH(), (float) hsb.getS() * 0.01f, (float) endB * 0.01f});
        // The layout's thumb and progress drawables must be GradientDrawable shapes for these
        // casts to succeed.
        GradientDrawable thumb = (GradientDrawable) mAppCompatSeekBar.getThumb();
        thumb.setColor(centerColor);
        mAppCompatSeekBar.setThumb(thumb);
        GradientDrawable seekbarGradientDrawable = (GradientDrawable) mAppCompatSeekBar.getProgressDrawable();
        seekbarGradientDrawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        seekbarGradientDrawable.setColors(new int[]{startColor, endColor});
        // With no selected item there is no key, so the slider sits at the midpoint, which
        // reproduces the palette brightness.
        if (mSelectedStoreLocalData == null) {
            mAppCompatSeekBar.setProgress(50);
        } else {
            if (BooMojiApplication.getInstance().getProgressMap().containsKey(mType + mSelectedStoreLocalData.getUid() + JSON.toJSONString(hsb1))) {
                int progress = BooMojiApplication.getInstance().getProgressMap().get(mType + mSelectedStoreLocalData.getUid() + JSON.toJSONString(hsb1));
                mAppCompatSeekBar.setProgress(progress);
            } else {
                int progress = BooMojiApplication.getLocalData().getInt(mType + mSelectedStoreLocalData.getUid() + JSON.toJSONString(hsb1));
                if (progress == -1) {
                    mAppCompatSeekBar.setProgress(50);
                } else {
                    mAppCompatSeekBar.setProgress(progress);
                }
            }
        }
        mAppCompatSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (mSelectedStoreLocalData != null) {
                    // Every move is stored under type + uid + color JSON, where initSeekbar and
                    // the palette click handler find it later for this item and color.
                    BooMojiApplication.getInstance().getProgressMap().put(mType + mSelectedStoreLocalData.getUid() + JSON.toJSONString(hsb1), progress);

                }
                // Linear in progress and truncated to int. With b=60 and wb=20, startB is 40, and
                // progress 33 gives 40 + 0.4 * 33 = 53.2, so B becomes 53.
                int curB = (int) (startB + (hsb.getWb() * 2 / 100D) * progress);
                Logger.d("==color== " + curB);
                hsb.setB(curB);

                Logger.d("==colors== 滑动开始 " + JSON.toJSONString(hsb));
                setColor(hsb);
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
     * Sends only a color change for this category to the scene, through ChangeFeatureColorJson.
     * Name, path and version come from the selected item when there is one. S and B go out as
     * fractions, as in "HSB(30,0.5,0.6)".
     */
    private void setColor(HSB hsb) {
        ChangeFeature.Feature feature = new ChangeFeature.Feature();
        feature.setType(String.valueOf(mStoreTypeLocalData.getU3dType()));
        if (mSelectedStoreLocalData != null) {
            feature.setName(mSelectedStoreLocalData.getResName());
            feature.setPath(mSelectedStoreLocalData.getLocalBundlePath());
            feature.setVersion(mSelectedStoreLocalData.getResVersion());
        }
        float s = (float) Integer.valueOf(hsb.getS()) / 100;
        float b = (float) Integer.valueOf(hsb.getB()) / 100;
        String colorStr = "HSB(" + hsb.getH() + "," + s + "," + b + ")";
        if (colorStr != null && colorStr.length() > 0) {
            feature.setColor(colorStr);
        }
        new ChangeFeature().ChangeFeatureColorJson(feature);
    }

    /**
     * Loading starts here rather than in onCreateView so that the views built by initView exist
     * before results arrive on the main thread.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
    }

    /**
     * First stage of a load. It fetches the visible sub-types of this category and gender on an
     * I/O thread, stores them, and then starts showData on the main thread. This order matters
     * because showColor, reached from showData, reads mStoreSubTypeLocalDataList. Errors are
     * dropped, so a failed query keeps the previous list and skips showData. Unlike showData's
     * query, this one is neither ordered nor de-duplicated.
     */
    private void getSubTypeData() {
        mCompositeDisposable.add(
                Observable.fromCallable(() -> {
                    return mStoreSubTypeLocalDataBox.query().equal(StoreSubTypeLocalData_.u3dType, mType).equal(StoreSubTypeLocalData_.visible, 1).equal(StoreSubTypeLocalData_.gender, mGender).build().find();
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(storeSubTypeLocalDataList -> {
                            mStoreSubTypeLocalDataList = storeSubTypeLocalDataList;
                            showData();
                        }, throwable -> {

                        })
        );

    }

    /**
     * Second stage of a load. It builds the grid rows on an I/O thread; then, on the main thread,
     * it installs them, finds the previously selected item and refreshes the palette. Rows are
     * grouped under Label headers when the category has more than one distinct sub-type, and are
     * flat otherwise.
     */
    private void showData() {
        mCompositeDisposable.add(Observable.fromCallable(() -> {
                    List<Object> list = new ArrayList<>();
                    //查询所有的数据
                    List<StoreSubTypeLocalData> allSubTypeLocalDataList = mStoreSubTypeLocalDataBox.query()
                            .equal(StoreSubTypeLocalData_.u3dType, mType)
                            .equal(StoreSubTypeLocalData_.visible, 1)
                            .equal(StoreSubTypeLocalData_.gender, mGender)
                            .orderDesc(StoreSubTypeLocalData_.order)
                            .build()
                            .find();

                    // Duplicate uids are dropped and the first row is kept. With the descending
                    // sort on order, that is the row with the highest order value.
                    List<String> subTypeUidList = new ArrayList<>();
                    List<StoreSubTypeLocalData> subTypeLocalDataList = new ArrayList<>();
                    for (StoreSubTypeLocalData storeSubTypeLocalData : allSubTypeLocalDataList) {
                        if (!subTypeUidList.contains(storeSubTypeLocalData.getUid())) {
                            subTypeUidList.add(storeSubTypeLocalData.getUid());
                            subTypeLocalDataList.add(storeSubTypeLocalData);
                        }
                    }

                    // Headers appear only with at least two distinct sub-types. A single sub-type,
                    // or none, falls through to one flat list of every visible item of this
                    // category and gender.
                    if (subTypeLocalDataList.size() > 1) {
                        for (StoreSubTypeLocalData subTypeLocalData : subTypeLocalDataList) {

                            List<StoreLocalData> storeLocalDataList = mStoreLocalDataBox.query()
                                    .equal(StoreLocalData_.u3dType, mType)
                                    .equal(StoreLocalData_.gender, mGender)
                                    .equal(StoreLocalData_.visible, 1)
                                    .equal(StoreLocalData_.subtypeId, subTypeLocalData.getUid())
                                    .orderDesc(StoreLocalData_.order)
                                    .build()
                                    .find();
                            List<String> storeLocalDataUidList = new ArrayList<>();
                            List<StoreLocalData> storeLocalDataDataList = new ArrayList<>();
                            for (StoreLocalData storeLocalData : storeLocalDataList) {
                                if (!storeLocalDataUidList.contains(storeLocalData.getUid())) {
                                    storeLocalDataUidList.add(storeLocalData.getUid());
                                    storeLocalDataDataList.add(storeLocalData);
                                }
                            }
                            // A sub-type without visible items gets no header, so empty groups
                            // never appear in the grid.
                            if (storeLocalDataDataList.size() > 0) {
                                Label label = new Label();
                                label.setName(subTypeLocalData.getName());
                                label.setUrl(subTypeLocalData.getIconUrl());
                                label.setColors(subTypeLocalData.getColors());
                                label.setSubTypeId(subTypeLocalData.getUid());
                                list.add(label);
                            }
                            list.addAll(storeLocalDataDataList);

                        }
                    } else {
                        // Flat mode ignores subtypeId, so items are listed even if their sub-type
                        // is absent or hidden.
                        List<StoreLocalData> storeLocalDataList = mStoreLocalDataBox.query()
                                .equal(StoreLocalData_.u3dType, mType)
                                .equal(StoreLocalData_.visible, 1)
                                .orderDesc(StoreLocalData_.order)
                                .equal(StoreLocalData_.gender, mGender)
                                .build()
                                .find();
                        List<String> storeLocalDataUidList = new ArrayList<>();
                        List<StoreLocalData> storeLocalDataDataList = new ArrayList<>();
                        for (StoreLocalData storeLocalData : storeLocalDataList) {
                            if (!storeLocalDataUidList.contains(storeLocalData.getUid())) {
                                storeLocalDataUidList.add(storeLocalData.getUid());
                                storeLocalDataDataList.add(storeLocalData);
                            }
                        }
                        list.addAll(storeLocalDataDataList);
                    }


                    // A value of -1 is read as no saved sort mode and is treated as mode 1, which
                    // keeps the query order.
                    int sort = BooMojiApplication.getLocalData().getInt("sort");
                    if (sort == -1) {
                        sort = 1;
                    }
                    // sort mode 2 moves still-locked paid items to the end
                    if (sort == 2) {
                        // Collects items with a price above 0, visible 1 and status 0. removeAll
                        // followed by addAll moves them to the end in their current relative
                        // order. Labels stay where they are, so these items end up after the last
                        // group.
                        List<Object> unLockList = new ArrayList<>();
                        for (Object data : list) {
                            if (data instanceof StoreLocalData) {
                                StoreLocalData storeLocalData = (StoreLocalData) data;
                                if (storeLocalData.getPrice() > 0 && storeLocalData.getVisible() == 1 && storeLocalData.getStatus() == 0) {
                                    unLockList.add(data);
                                }
                            }
                        }
                        if (unLockList.size() > 0) {
                            list.removeAll(unLockList);
                            list.addAll(unLockList);
                        }
                    }

                    return list;
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    // A reload replaces mList; downloads still running find their entry in the
                    // new list by uid.
                    mDownloadingMap.clear();
                    this.mList = list;
                    Logger.d("==character== 获取 " + mType + " 数据成功");
                    // Labels span all 4 columns so that each group starts on a new row, while
                    // items take one cell each.
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4);
                    gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(int position) {
                            return list.get(position) instanceof StoreLocalData ? 1 : 4;
                        }
                    });
                    mCharacterRv.setLayoutManager(gridLayoutManager);
                    mMultiTypeAdapter.setItems(list);
                    mCharacterRv.setAdapter(mMultiTypeAdapter);


                    // The uid saved in local data is the fallback; an entry for this type in the
                    // application's store map, which onStoreLocalDataSelected keeps current, takes
                    // precedence. The first item with that uid becomes the selection and is
                    // written back to the store map. If no item matches, mSelectedStoreLocalData
                    // keeps its previous value.
                    String selectedUid = BooMojiApplication.getLocalData().getString("selected_" + mGender + "_" + mStoreTypeLocalData.getU3dType());
                    for (Object object : mList) {
                        if (object instanceof StoreLocalData) {
                            StoreLocalData storeLocalData = (StoreLocalData) object;
                            if (BooMojiApplication.getInstance().getStoreMap().containsKey(String.valueOf(mType))) {
                                selectedUid = BooMojiApplication.getInstance().getStoreMap().get(String.valueOf(mType));
                            }
                            if (storeLocalData.getUid().equals(selectedUid)) {
                                mSelectedStoreLocalData = storeLocalData;
                                BooMojiApplication.getInstance().getStoreMap().put(String.valueOf(mType), mSelectedStoreLocalData.getUid());
                                break;
                            }
                        }
                    }
                    // Runs after the selection is resolved because showColor chooses the palette
                    // from the selected item's sub-type.
                    showColor();
                }, error -> {
                    error.printStackTrace();
                    Logger.d("==character== 获取 " + mType + " 数据出错");
                }));

    }

    /**
     * Chooses the palette: the sub-type of the selected item, or the first loaded sub-type when
     * nothing is selected. A sub-type's colors field is a JSON array parsed into HSB entries. If
     * no sub-type is found, or the list is empty, the palette is hidden.
     */
    private void showColor() {
        if (mSelectedStoreLocalData != null) {
            StoreSubTypeLocalData mCurStoreSubTypeLocalData = null;
            for (StoreSubTypeLocalData storeSubTypeLocalData : mStoreSubTypeLocalDataList) {
                if (mSelectedStoreLocalData.getSubtypeId().equals(storeSubTypeLocalData.getUid())) {
                    mCurStoreSubTypeLocalData = storeSubTypeLocalData;
                    break;
                }
            }
            if (mCurStoreSubTypeLocalData != null) {
                List<HSB> mColorList = JSON.parseArray(mCurStoreSubTypeLocalData.getColors(), HSB.class);
                showColorBanner(mColorList);
            } else {
                showColorBanner(Collections.emptyList());
            }
        } else {
            if (mStoreSubTypeLocalDataList.size() > 0) {
                List<HSB> mColorList = JSON.parseArray(mStoreSubTypeLocalDataList.get(0).getColors(), HSB.class);
                showColorBanner(mColorList);
            } else {
                showColorBanner(Collections.emptyList());
            }
        }

    }

    /**
     * Restores which palette entry looks selected, using local data, and then shows the palette.
     * The key character_selected_color_<gender>_<type>, written by the palette click handler, wins
     * over selected_color_<gender>_<type>. "-1,-1,-1" clears the highlight, "0,0,1" selects the
     * first entry, and any other value goes to setSelectedColor. The slider is always hidden here;
     * a palette click brings it back.
     */
    private void showColorBanner(List<HSB> mColorList) {
        if (mColorList.size() > 0) {
            String mSelectedColor = BooMojiApplication.getLocalData().getString("character_selected_color_" + mGender + "_" + mType);

            if (mSelectedColor == null || "".equals(mSelectedColor)) {
                mSelectedColor = BooMojiApplication.getLocalData().getString("selected_color_" + mGender + "_" + mType);
            }

            if (!mSelectedColor.equals("")) {

                if (mSelectedColor.equals("-1,-1,-1")) {
                    mHsbViewBinder.setSelectedColor(mSelectedColor);
                    mHsbViewBinder.setShowFirst(false);
                    mHsbViewBinder.setSelectedPosition(-1);
                } else if ("0,0,1".equals(mSelectedColor)) {
                    // The stored value is replaced by the first entry's own string form, so H=0,
                    // S=20, B=90 becomes "0,0.2,0.9" and the binder compares strings of the same
                    // shape.
                    HSB currentHsb = mColorList.get(0);
                    String selectedColor = currentHsb.getH() + "," + (float) currentHsb.getS() / 100 + "," + (float) currentHsb.getB() / 100;
                    mHsbViewBinder.setSelectedColor(selectedColor);
                    mHsbViewBinder.setShowFirst(true);
                    mHsbViewBinder.setSelectedPosition(0);
                } else {
                    setSelectedColor(mColorList, mSelectedColor);
                }


            } else {

                // When neither key is set, the first entry's string is given to the binder, but
                // showFirst stays false and the selected position is not changed.
                String mSelectedColor2 = BooMojiApplication.getLocalData().getString("character_selected_color_" + mGender + "_" + mType);
                if (mSelectedColor2 == null || "".equals(mSelectedColor2)) {

                    HSB currentHsb = mColorList.get(0);
                    String selectedColor = currentHsb.getH() + "," + (float) currentHsb.getS() / 100 + "," + (float) currentHsb.getB() / 100;
                    mHsbViewBinder.setSelectedColor(selectedColor);
                    mHsbViewBinder.setShowFirst(false);

                } else {
                    if (mSelectedColor2.equals("-1,-1,-1")) {
                        mHsbViewBinder.setSelectedColor("-1,-1,-1");
                        mHsbViewBinder.setShowFirst(false);
                        mHsbViewBinder.setSelectedPosition(-1);
                    } else {
                        mHsbViewBinder.setSelectedColor(mSelectedColor2);
                        mHsbViewBinder.setShowFirst(false);
                    }

                }

            }
            // setItems alone does not refresh the RecyclerView, hence the notify call.
            mColorRv.setVisibility(View.VISIBLE);
            mColorMultiTypeAdapter.setItems(mColorList);
            mColorMultiTypeAdapter.notifyDataSetChanged();
        } else {
            mColorRv.setVisibility(View.GONE);
        }
        mAppCompatSeekBar.setVisibility(View.GONE);
    }

    /**
     * Matches a stored "h,s,b" string, with s and b as fractions, to the palette. Among entries
     * with the same H and S it picks the one whose B is closest to the converted b. If b is 60 and
     * two matching entries have B 40 and 70, the differences are 20 and 10, so index 1 wins. Ties
     * keep the earlier entry, a difference of 100 or more never matches, and no match leaves the
     * binder state unchanged.
     */
    public void setSelectedColor(List<HSB> mColorList, String selectedColor) {
        String[] split = selectedColor.split(",");
        int h = Integer.valueOf(split[0]);
        int s = CharacterUtil.formatDoubleToInt(split[1]);
        int b = CharacterUtil.formatDoubleToInt(split[2]);
        int minIndex = -1;
        int maxValue = 100;
        for (int i = 0; i < mColorList.size(); i++) {
            HSB hsb = mColorList.get(i);
            if (hsb.getH() == h && hsb.getS() == s) {
                int data = Math.abs(hsb.getB() - b);
                if (data < maxValue) {
                    maxValue = data;
                    minIndex = i;
                }
            }
        }
        if (minIndex != -1) {
            HSB selectedHSB = mColorList.get(minIndex);
            String selectedColor2 = selectedHSB.getH() + "," + (float) selectedHSB.getS() / 100 + "," + (float) selectedHSB.getB() / 100;
            // Only a match at index 0 sets showFirst and position 0. A later match is passed by
            // color string with position -1.
            if (minIndex == 0) {
                mHsbViewBinder.setSelectedColor(selectedColor2);
                mHsbViewBinder.setShowFirst(true);
                mHsbViewBinder.setSelectedPosition(0);
            } else {
                mHsbViewBinder.setSelectedColor(selectedColor2);
                mHsbViewBinder.setShowFirst(false);
                mHsbViewBinder.setSelectedPosition(-1);
            }
        }
    }

    /**
     * Every reload goes through getSubTypeData so that the sub-type list is fresh before showData
     * uses it.
     */
    private void initData() {
        getSubTypeData();

    }

    /**
     * Click handler for an item. It first enforces the lock rules; for blocked items it clears the
     * binder's selection or hands off to the dialog or lockStateCallBack. For allowed items it
     * records the selection in the store map and local data, refreshes the palette and grid,
     * builds the color string, updates the purchase view, and applies the feature when the same
     * lock rules allow it.
     */
    @Override
    public void onStoreLocalDataSelected(StoreLocalData storeLocalData) {
        // Clicks are ignored entirely until the activity reports its scene as loaded, so nothing
        // is recorded for early taps.
        if (!CharacterNewActivity.mIsSceneLoaded) {
            return;
        }
        if (storeLocalData.getLockType() != 0) {
            // Lock type 1 depends only on the ACTIVITYBOO flag in local data. When the flag is
            // off, the selection is cleared and the lock dialog is shown.
            if (storeLocalData.getLockType() == 1) {
                if (!BooMojiApplication.getLocalData().getBoolean(LocalData.ACTIVITYBOO)) {
                    mStoreLocalDataViewBinder.setSelectedUid(null);
                    LockClickDialogFragment.newInstance().show(getChildFragmentManager(), "LockClickDialogFragment");
                    return;
                }

            } else if (storeLocalData.getLockType() == 2) {
                // Lock type 2 blocks only when lockStatus exceeds the max friend count,
                // getPropLookAdv is false for the uid, and status is not 1. For example,
                // lockStatus 5 with 3 friends blocks; with 5 friends it does not, because 5 > 5 is
                // false.
                int friendCount = PreferenceManager.getInstance().getMaxFriendCount();
                if (storeLocalData.getLockStatus() > friendCount) {
                    if (!PreferenceManager.getInstance().getPropLookAdv(storeLocalData.getUid())) {
                        if (storeLocalData.getStatus() != 1) {
                            mStoreLocalDataViewBinder.setSelectedUid(null);
                            lockStateCallBack.onClickLock(storeLocalData.getUid(), storeLocalData.getResName(), storeLocalData.getSubtypeId(), 2);
                            return;
                        }

                    }

                }
            } else if (storeLocalData.getLockType() == 3) {
                // Lock type 3 blocks on the same two conditions without the count check. Unlike
                // type 2, the binder's selection is not cleared before the callback.
                if (!PreferenceManager.getInstance().getPropLookAdv(storeLocalData.getUid())) {
                    if (storeLocalData.getStatus() != 1) {
                        lockStateCallBack.onClickLock(storeLocalData.getUid(), storeLocalData.getResName(), storeLocalData.getSubtypeId(), 3);
                        return;
                    }

                }
            }
        }

        // From here on the item counts as selected, and showColor and the palette handler use it
        // for palette and progress keys.
        mSelectedStoreLocalData = storeLocalData;

        // Types 301, 302 and 303 displace each other in one direction. Choosing 301 drops any
        // choice for 302 and 303 from the store map and local data, while choosing 302 or 303
        // drops 301. The 301 branch writes only the store map, not a selected_ key for 301.
        if (storeLocalData.getU3dType() == 301) {
            BooMojiApplication.getInstance().getStoreMap().put(String.valueOf(mType), storeLocalData.getUid());
            BooMojiApplication.getInstance().getStoreMap().remove(String.valueOf(302));
            BooMojiApplication.getInstance().getStoreMap().remove(String.valueOf(303));
            BooMojiApplication.getLocalData().setString("selected_" + mGender + "_" + 302, null);
            BooMojiApplication.getLocalData().setString("selected_" + mGender + "_" + 303, null);
        } else if (storeLocalData.getU3dType() == 302) {
            // When 303 has no choice yet, the default 303 item for this gender is looked up on an
            // I/O thread and recorded, so a 303 choice exists alongside 302. The emitter never
            // emits; the subscription only runs the lookup.
            BooMojiApplication.getInstance().getStoreMap().remove(String.valueOf(301));
            BooMojiApplication.getLocalData().setString("selected_" + mGender + "_" + 301, null);
            BooMojiApplication.getInstance().getStoreMap().put(String.valueOf(mType), storeLocalData.getUid());
            BooMojiApplication.getLocalData().setString("selected_" + mGender + "_" + 302, storeLocalData.getUid());
            if (!BooMojiApplication.getInstance().getStoreMap().containsKey(String.valueOf(303))) {
                Observable.create((ObservableOnSubscribe<StoreLocalData>) emitter -> {
                    StoreLocalData defaultStoreLocalData = mStoreLocalDataBox.query().equal(StoreLocalData_.u3dType, 303).equal(StoreLocalData_.gender, mGender).equal(StoreLocalData_.isDefault, 1).build().findFirst();
                    if (defaultStoreLocalData != null) {
                        BooMojiApplication.getLocalData().setString("selected_" + mGender + "_" + 303, defaultStoreLocalData.getUid());
                        BooMojiApplication.getInstance().getStoreMap().put(String.valueOf(303), defaultStoreLocalData.getUid());
                    }
                }).subscribeOn(Schedulers.io()).subscribe(storeLocalData1 -> {
                }, throwable -> {
                });
            }
        } else if (storeLocalData.getU3dType() == 303) {
            // Same steps as the 302 branch, with 302 and 303 swapped.
            BooMojiApplication.getInstance().getStoreMap().remove(String.valueOf(301));
            BooMojiApplication.getLocalData().setString("selected_" + mGender + "_" + 301, null);
            BooMojiApplication.getInstance().getStoreMap().put(String.valueOf(mType), storeLocalData.getUid());
            BooMojiApplication.getLocalData().setString("selected_" + mGender + "_" + 303, storeLocalData.getUid());
            if (!BooMojiApplication.getInstance().getStoreMap().containsKey(String.valueOf(302))) {
                Observable.create((ObservableOnSubscribe<StoreLocalData>) emitter -> {
                    StoreLocalData defaultStoreLocalData = mStoreLocalDataBox.query().equal(StoreLocalData_.u3dType, 302).equal(StoreLocalData_.gender, mGender).equal(StoreLocalData_.isDefault, 1).build().findFirst();
                    if (defaultStoreLocalData != null) {
                        BooMojiApplication.getLocalData().setString("selected_" + mGender + "_" + 302, defaultStoreLocalData.getUid());
                        BooMojiApplication.getInstance().getStoreMap().put(String.valueOf(302), defaultStoreLocalData.getUid());
                    }
                }).subscribeOn(Schedulers.io()).subscribe(storeLocalData1 -> {
                }, throwable -> {
                });
            }
        } else {
            // Other types only record the uid for this category in the store map; local data is
            // not written here.
            BooMojiApplication.getInstance().getStoreMap().put(String.valueOf(mType), storeLocalData.getUid());
        }

        // Runs before the color string is built so that mHsbViewBinder reflects this item's
        // palette when its selected color is read below.
        showColor();
        mMultiTypeAdapter.notifyDataSetChanged();
        ChangeFeature.Feature feature = new ChangeFeature.Feature();
        feature.setType(String.valueOf(storeLocalData.getU3dType()));
        if (storeLocalData.getResName() != null) {
            feature.setName(storeLocalData.getResName());
        }

        if (storeLocalData.getLocalBundlePath() != null) {
            feature.setPath(storeLocalData.getLocalBundlePath());
        }
        // An item whose own colors are "[]" takes its color from the palette. The default is
        // "HSB(0,0,1)"; it is replaced by the binder's selected color, brightness-adjusted by
        // saved slider progress when such progress applies, or by the saved selected_color_ string
        // when the binder has none. Items with their own colors send all of them, each at the
        // slider midpoint.
        String colors = storeLocalData.getColors();
        String colorStr = "";
        if ("[]".equals(colors)) {
            StoreSubTypeLocalData mCurStoreSubTypeLocalData = null;
            if (mStoreSubTypeLocalDataList != null) {
                for (StoreSubTypeLocalData storeSubTypeLocalData : mStoreSubTypeLocalDataList) {
                    if (storeLocalData.getSubtypeId().equals(storeSubTypeLocalData.getUid())) {
                        mCurStoreSubTypeLocalData = storeSubTypeLocalData;
                        break;
                    }
                }
            }
            colorStr = "HSB(0,0,1)";
            if (mCurStoreSubTypeLocalData != null) {
                if (!mCurStoreSubTypeLocalData.getColors().equals("[]")) {
                    String selectedColor;
                    if (mHsbViewBinder.getSelectedColor() != null) {
                        selectedColor = mHsbViewBinder.getSelectedColor();
                        // "-1,-1,-1" is passed through unchanged. Otherwise, a color recorded for
                        // this item in the selected-color map is recomputed at its saved progress
                        // (default 50), using the same formula as the palette handler.
                        if (!selectedColor.equals("-1,-1,-1")
                                && BooMojiApplication.getInstance().getSelectedColorMap().containsKey(mType + storeLocalData.getUid())) {
                            String selectedColorStr;
                            // The binder's current HSB is preferred over the stored entry so that
                            // the progress key matches the color now highlighted.
                            if (mHsbViewBinder.getSelectedHSB() != null) {
                                selectedColorStr = JSON.toJSONString(mHsbViewBinder.getSelectedHSB());
                            } else {
                                selectedColorStr = BooMojiApplication.getInstance().getSelectedColorMap().get(mType + storeLocalData.getUid());
                            }
                            int progress = BooMojiApplication.getInstance().getProgressMap().get(mType + storeLocalData.getUid() + selectedColorStr) == null ? 50 : BooMojiApplication.getInstance().getProgressMap().get(mType + storeLocalData.getUid() + selectedColorStr);
                            HSB hsb = JSON.parseObject(selectedColorStr, HSB.class);
                            int B = CharacterUtil.formatDoubleToInt(String.valueOf(((hsb.getB() - hsb.getWb() + hsb.getWb() * 2 / 100D * progress) / 100)));

                            hsb.setB(B);
                            selectedColor = hsb.getH() + "," + (float) hsb.getS() / 100 + "," + (float) hsb.getB() / 100;
                        }
                    } else {
                        // The binder has no selection yet, so the last saved color for this gender
                        // and type is used as it is.
                        selectedColor = BooMojiApplication.getLocalData().getString("selected_color_" + mGender + "_" + mType);
                    }
                    if (selectedColor != null && !"".equals(selectedColor)) {
                        colorStr = "HSB(" + selectedColor + ")";
                    }
                }
            }
        } else {
            colorStr = "";
            if (colors != null && colors.length() > 0) {
                try {
                    JSONArray jsonArray = new JSONArray(colors);
                    // The h, s, b and wb fields are read as strings, so each must be present, and
                    // s and wb must be integer text. A JSONException stops the loop and keeps what
                    // was built so far.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject = jsonArray.getJSONObject(i);

                        //根据滑动百分之50的位置设置
                        String h = jsonObject.getString("h");
                        float s = (float) Integer.valueOf(jsonObject.getString("s")) / 100;
                        float b = Float.valueOf(jsonObject.getString("b"));
                        int wb = Integer.valueOf(jsonObject.getString("wb"));
                        // Each color is sent as if the slider sat at 50, where (b - wb + wb * 2 /
                        // 100 * 50) / 100 equals b / 100. So b=60 and wb=20 give (40 + 20) / 100 =
                        // 0.6, which is converted by formatDoubleToInt and then divided by 100.
                        float b1 = CharacterUtil.formatDoubleToInt(String.valueOf((b - wb + wb * 2 / 100D * (50)) / 100)) / (float) 100;
                        colorStr += "HSB(" + h + "," + s + "," + b1 + "),";
                        Logger.d("==colors== 滑动开始之前 " + colorStr);
                    }
                    // Drops the trailing comma, giving for example
                    // "HSB(30,0.5,0.6),HSB(200,0.8,0.4)".
                    if (colorStr.length() > 0) {
                        colorStr = colorStr.substring(0, colorStr.length() - 1);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }
        if (colorStr != null && colorStr.length() > 0) {
            // For type 102, the placeholder "HSB(-1,-1,-1)" is swapped for the list saved under
            // gradient_114_color. Each entry becomes HSB(h,s,b) with fractions, joined by commas.
            // An empty saved string or list keeps the placeholder.
            if (mType == 102 && colorStr.equals("HSB(-1,-1,-1)")) {
                String gradientColor = BooMojiApplication.getLocalData().getString("gradient_114_color");
                if (!"".equals(gradientColor)) {
                    List<HSB> colorList = JSON.parseArray(gradientColor, HSB.class);
                    if (colorList.size() > 0) {
                        StringBuilder stringBuilder = new StringBuilder();
                        for (HSB colorResponse : colorList) {
                            String selectedColor = "HSB(" + colorResponse.getH() + "," + (float) colorResponse.getS() / 100 + "," + (float) colorResponse.getB() / 100 + "),";
                            stringBuilder.append(selectedColor);
                        }
                        colorStr = stringBuilder.toString();
                        colorStr = colorStr.substring(0, colorStr.length() - 1);
                    }
                }
            }

            feature.setColor(colorStr);
        }
        // The host must be CharacterNewActivity. The purchase view is updated even for items whose
        // feature is not applied below.
        CharacterNewActivity characterNewActivity = (CharacterNewActivity) getActivity();
        characterNewActivity.showPurchaseView(String.valueOf(storeLocalData.getU3dType()), storeLocalData.getResName(), storeLocalData.getPrice(), storeLocalData.getStatus());


        // Repeats the lock rules from the top: the feature is applied only for items those checks
        // let through, and lock types other than 0 to 3 are applied directly.
        if (storeLocalData.getLockType() == 0) {
            changeFeature(storeLocalData, colorStr);
        } else {
            if (storeLocalData.getLockType() == 1) {
                if (BooMojiApplication.getLocalData().getBoolean(LocalData.ACTIVITYBOO)) {
                    changeFeature(storeLocalData, colorStr);
                }
            } else if (storeLocalData.getLockType() == 2) {
                int friendCount = PreferenceManager.getInstance().getMaxFriendCount();
                if (storeLocalData.getLockStatus() > friendCount) {
                    if (PreferenceManager.getInstance().getPropLookAdv(storeLocalData.getUid()) || storeLocalData.getStatus() == 1) {
                        changeFeature(storeLocalData, colorStr);
                    }

                } else {
                    changeFeature(storeLocalData, colorStr);
                }
            } else if (storeLocalData.getLockType() == 3) {
                if (PreferenceManager.getInstance().getPropLookAdv(storeLocalData.getUid()) || storeLocalData.getStatus() == 1) {
                    changeFeature(storeLocalData, colorStr);
                }
            } else {
                changeFeature(storeLocalData, colorStr);
            }
        }

    }

    /**
     * Sends the whole feature (type, name, bundle path, color string and version) through
     * ChangeFeature.ChangeFeature, whereas setColor changes only the color.
     */
    private void changeFeature(StoreLocalData storeLocalData, String colorStr) {
        ChangeFeature.Feature newFeature = new ChangeFeature.Feature();
        newFeature.setType(String.valueOf(storeLocalData.getU3dType()));
        newFeature.setName(storeLocalData.getResName());
        newFeature.setPath(storeLocalData.getLocalBundlePath());
        newFeature.setColor(colorStr);
        newFeature.setVersion(storeLocalData.getResVersion());
        new ChangeFeature().ChangeFeature(newFeature);
    }

    /**
     * Every store page receives this event on the main thread. Only the page whose category
     * matches hides its slider and reloads from the database.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStorePageChangedEvent(StorePageChangedEvent storePageChangedEvent) {
        if (mType == storePageChangedEvent.getStoreTypeLocalData().getU3dType()) {
            mAppCompatSeekBar.setVisibility(View.GONE);
            initData();
        }
    }

    /**
     * Starts a download only when the device is online and the item has no bundle on disk, meaning
     * either no stored path or a path whose file is gone. An existing file makes this a no-op.
     */
    @Override
    public void onDownload(StoreLocalDataViewBinder.ViewHolder holder, StoreLocalData storeLocalData, int position) {
        if (!NetworkUtils.isConnected()) {
            ToastUtil.showNoNetworkToast(getActivity(), getResources().getString(R.string.s_common_network_disconnected));
            return;
        }
        String path = storeLocalData.getLocalBundlePath();
        if (path == null) {
            startToDownload(holder, storeLocalData, position);
        } else {
            File file = new File(path);
            if (!file.exists()) {
                startToDownload(holder, storeLocalData, position);
            }
        }
    }

    /**
     * The entry is looked up in mList by uid when progress or a result arrives. Repeated
     * calls for a uid already downloading here are ignored.
     */
    private void startToDownload(StoreLocalDataViewBinder.ViewHolder holder, StoreLocalData storeLocalData, int position) {
        if (mDownloadingMap.get(storeLocalData.getUid()) != null) {
            return;
        }
        // The application-wide map is marked "1" while downloading and "-1" after a failure, and
        // success removes the entry. mDownloadingMap tracks only this fragment's own downloads.
        BooMojiApplication.getInstance().getDownloadingMap().put(storeLocalData.getUid(), "1");
        mDownloadingMap.put(storeLocalData.getUid(), storeLocalData.getUid());
        // Created on the calling thread, which is the main thread for a click, so progress posted
        // from the I/O thread is handled there. Each update marks the item as downloading. The
        // progress bar is shown only if the row's view tag is a key of mDownloadingMap, since a
        // recycled holder may now be bound to another item.
        Handler handler = new Handler(msg -> {
            if (msg.what == 1) {
                storeLocalData.setDownloadStatus(1);
                storeLocalData.setProgress(msg.arg1);
                int index = indexOfUid(storeLocalData.getUid());
                if (index != -1) {
                    mList.set(index, storeLocalData);
                }
                if (holder.itemView.getTag() != null) {
                    if (mDownloadingMap.containsKey(holder.itemView.getTag())) {
                        holder.progressBar.setVisibility(View.VISIBLE);
                        holder.selectedAciv.setVisibility(View.GONE);
                        holder.progressBar.setProgress(msg.arg1);
                    }
                }
            }
            return false;
        });
        // Download and unpacking run on an I/O thread. The archive name is built from resource
        // name, version, gender and a fixed suffix. An empty file is deleted and reported as a
        // failure; otherwise the archive is unzipped under unzip/ and the returned entry path is
        // stored.
        Observable.create((ObservableOnSubscribe<StoreLocalData>) emitter -> {
            BoomojiDownloadUtil downloadUtil = new BoomojiDownloadUtil();
            // For example, resName "hat", version 3 and gender "m" give "hat_3_m_android".
            String fileName = storeLocalData.getResName() + "_" + storeLocalData.getResVersion()+ "_" + mGender + "_android";
            String url = "https://downloads.example/srcfile/" + fileName;
            String destFileDir = BoomojiFileManager.newInstance(BooMojiApplication.getAppContext()).getCharacterBundlePath();

            Logger.d("==character== 下载的url=" + url);
            String bundleLocalPath = downloadUtil.downloadAddedZipWithSuffix(url, destFileDir, progress -> {
                Logger.d("==character== 进度更新");
                Message message = handler.obtainMessage();
                message.arg1 = (int) progress;
                message.what = 1;
                handler.sendMessage(message);
            });
            if (bundleLocalPath != null) {
                File file = new File(bundleLocalPath);
                if (file.exists()) {
                    if (file.length() == 0) {
                        file.delete();
                        emitter.onError(new IllegalArgumentException("下载失败"));
                    } else {
                        // The row is read again by uid, type, visibility and gender, and the new
                        // paths are written onto that database copy.
                        StoreLocalData currentData = mStoreLocalDataBox.query().equal(StoreLocalData_.uid, storeLocalData.getUid()).equal(StoreLocalData_.u3dType, mType).equal(StoreLocalData_.visible, 1).equal(StoreLocalData_.gender, mGender).build().findFirst();
                        String outputDir = destFileDir + "unzip/";
                        String entry = downloadUtil.unzipFile(bundleLocalPath, outputDir);
                        if (entry != null) {

                            currentData.setLocalZipPath(bundleLocalPath);
                            currentData.setLocalBundlePath(entry);
                            mStoreLocalDataBox.put(currentData);
                            // A matching CharacterLocalData row, if there is one, gets the same
                            // paths, so both tables point at the unzipped bundle.
                            CharacterLocalData characterLocalData = mCharacterLocalDataBox.query().equal(CharacterLocalData_.uid, storeLocalData.getUid()).equal(CharacterLocalData_.u3dType, mType).equal(CharacterLocalData_.visible, 1).equal(CharacterLocalData_.gender, mGender).build().findFirst();
                            if (characterLocalData != null) {
                                characterLocalData.setLocalZipPath(bundleLocalPath);
                                characterLocalData.setLocalBundlePath(entry);
                                mCharacterLocalDataBox.put(characterLocalData);
                            }


                            emitter.onNext(currentData);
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
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {

                    // On success, the result with its new paths replaces the list entry found by
                    // uid, with download status 0 and progress 100.
                    mDownloadingMap.remove(storeLocalData.getUid());
                    Logger.d("==character== 下载成功");
                    data.setDownloadStatus(0);
                    data.setProgress(100);
                    BooMojiApplication.getInstance().getDownloadingMap().remove(storeLocalData.getUid());
                    int index = indexOfUid(storeLocalData.getUid());
                    if (index != -1) {
                        mList.set(index, data);
                    }
                    mMultiTypeAdapter.notifyDataSetChanged();

                }, throwable -> {
                    // On failure the item's progress is reset to 0, its download status becomes -1
                    // and the application map records "-1". The uid leaves mDownloadingMap, so a
                    // new tap can retry.
                    mDownloadingMap.remove(storeLocalData.getUid());
                    Logger.d("==character== 下载失败");
                    throwable.printStackTrace();
                    storeLocalData.setProgress(0);
                    storeLocalData.setDownloadStatus(-1);
                    BooMojiApplication.getInstance().getDownloadingMap().put(storeLocalData.getUid(), "-1");
                    int index = indexOfUid(storeLocalData.getUid());
                    if (index != -1) {
                        mList.set(index, storeLocalData);
                    }
                    mMultiTypeAdapter.notifyDataSetChanged();

                });
    }

    /**
     * Linear search for the first StoreLocalData row with this uid, skipping Label rows. It
     * returns -1 when the list no longer holds the item, for example after a reload without it.
     * uid must not be null.
     */
    private int indexOfUid(String uid) {
        for (int i = 0; i < mList.size(); i++) {
            Object object = mList.get(i);
            if (object instanceof StoreLocalData && uid.equals(((StoreLocalData) object).getUid())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Pairs with the guarded register call in onCreateView.
     */
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Must be called before the user can click an item with lock type 2 or 3.
     */
    public void setLockStateCallBack(CharacterFragment.LockStateCallBack lockStateCallBack) {
        this.lockStateCallBack = lockStateCallBack;
    }

    /**
     * Does nothing before onCreateView, when the adapter has not been built yet.
     */
    public void notifyDataSetChanged() {
        if (mMultiTypeAdapter != null) {
            mMultiTypeAdapter.notifyDataSetChanged();
        }


    }


}
