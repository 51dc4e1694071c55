/*
 * Builds a tabbed sticker browser whose pages come from the local sticker type store for the
 * user's stored sex. On activity creation, or on a StickerChangeTypeEvent if the pager is not yet
 * built, fetchTypes queries and filters the types on an IO thread. It hands the list to initView
 * on the main thread, which creates one StickerTabFragment page and one image tab per type.
 * mTypeModeList, the adapter pages and the tabs share one index order, so onPageSelected can turn
 * a page position into a type and post it as a StickerPageChangedEvent. The fragment stays
 * registered on EventBus from onCreateView until onDestroyView.
 */
package com.telmetia.boomoji.discover.sticker;

import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.telmetia.boomoji.R;
import com.telmetia.boomoji.app.BooMojiApplication;
import com.telmetia.boomoji.config.Constant;
import com.telmetia.boomoji.discover.sticker.event.StickerChangeTypeEvent;
import com.telmetia.boomoji.discover.sticker.event.StickerPageChangedEvent;
import com.telmetia.boomoji.discover.sticker.model.TypeModel;
import com.telmetia.boomoji.discover.sticker.provider.StickerProviderDelegate;
import com.telmetia.boomoji.discover.sticker.widget.TabItemView;
import com.telmetia.boomoji.fragment.BaseFragment;
import com.telmetia.boomoji.utils.generalutils.LogUtil;
import com.orhanobut.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StickerFragment extends BaseFragment implements ViewPager.OnPageChangeListener {

    private static final String PARAM_SEX = "sex";

    @BindView(R.id.m_tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.m_view_pager)
    ViewPager mViewPager;
    Unbinder unbinder;


    /**
     * Set from the arguments, then replaced by the stored sex before any fetch; initView adds
     * pages only while it is non-empty.
     */
    private String mSex;
    private StickerFragmentPagerAdapter madapter;
    /**
     * Set by initView so that a later StickerChangeTypeEvent does not fetch and rebuild the pager
     * a second time.
     */
    private boolean isInit = false;
    private List<TypeModel> mTypeModeList = null;

    public static StickerFragment newInstance(String sex) {
        Bundle args = new Bundle();
        args.putString(PARAM_SEX, sex);

        StickerFragment mHomePageFragment = new StickerFragment();
        mHomePageFragment.setArguments(args);
        return mHomePageFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mSex = bundle.getString(PARAM_SEX);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_sticker, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The isRegistered check keeps a recreated view from registering twice, which EventBus
        // rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mViewPager.addOnPageChangeListener(this);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The stored value overrides the argument, and an empty or missing one means nothing is
        // fetched here. For example, a stored "0" becomes "2", mSex is set to "2", and fetchTypes
        // queries with 2.
        String sex = BooMojiApplication.getLocalData().getString(Constant.SEX);
        if (null != sex && !sex.equalsIgnoreCase("")) {
            if (sex.equals("0")) sex = "2";
            mSex = sex;
            fetchTypes(sex);
        }
    }

    private void initView(List<TypeModel> list) {
        mTypeModeList = list;
        isInit = true;
        Logger.d("StickerFragment initView");
        madapter = new StickerFragmentPagerAdapter(getChildFragmentManager());
        // mPosition counts only the pages actually added, so each StickerTabFragment receives its
        // own page index; because mSex is set before every fetch, every type gets a page.
        int mPosition = 0;
        for (TypeModel model : list) {
            if (null != mSex && !"".equalsIgnoreCase(mSex)) {
                madapter.addFragment(StickerTabFragment.newInstance(model.getType(), mPosition));
                mPosition++;
            }
        }
        // Keeping as many offscreen pages as there are types holds every tab fragment alive after
        // its first load instead of recreating it on swipes.
        mViewPager.setOffscreenPageLimit(list.size());
        mViewPager.setAdapter(madapter);
        initTabLayout(list);
    }

    private void initTabLayout(List<TypeModel> list) {
        // setupWithViewPager creates one tab per adapter page, so getTabAt(i) exists for each i in
        // the list only because every type was given a page.
        mTabLayout.setupWithViewPager(mViewPager);
        for (int i = 0; i < list.size(); i++) {
            mTabLayout.getTabAt(i).setCustomView(createTab(list.get(i)));
        }

        // The pager does not report its initial page, so page 0 is announced after 500 ms, unless
        // another page was picked and announced meanwhile: each announced tab's load drops the
        // renders queued before it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mViewPager != null && mViewPager.getCurrentItem() == 0) {
                    onPageSelected(0);
                }
            }
        },500);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStickerChangeTypeEvent(StickerChangeTypeEvent event) {
        LogUtil.e( "onStickerChangeTypeEvent-------");
        String sex = BooMojiApplication.getLocalData().getString(Constant.SEX);
        if (null != sex && !sex.equalsIgnoreCase("")) {
            if (sex.equals("0")) sex = "2";
            mSex = sex;
            if (!isInit) fetchTypes(sex);
        }
    }

    private TabItemView createTab(TypeModel typeModel) {
        TabItemView tab = new TabItemView(getActivity(), "sticker");
        tab.setImageUrl(typeModel.getPressImgUrl(), typeModel.getNormalImgUrl());
        ViewGroup.LayoutParams params = tab.getLayoutParams();
        // A fresh view may have no layout params yet, so they are created rather than edited; both
        // branches end at MATCH_PARENT so the custom view fills its tab.
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        tab.setLayoutParams(params);
        return tab;
    }

    // Loads the sticker types for the given sex, skipping "uires" and "doubleframe"
    private void fetchTypes(String sex) {
        // subscribeOn(Schedulers.io()) keeps the type query off the main thread, and observeOn
        // hands the result back to the main thread, where initView may touch views.
        Observable.create((ObservableOnSubscribe<List<TypeModel>>) emitter -> {
            StickerProviderDelegate mStickerProviderDelegate = new StickerProviderDelegate();
            // A non-numeric sex makes parseInt throw; that exception, like any query failure,
            // reaches the empty error consumer and the pager stays unbuilt.
            List<TypeModel> mGetlocalTypeModelList = mStickerProviderDelegate.queryStickerTypes(BooMojiApplication.getAppContext(), Integer.parseInt(sex));
            List<TypeModel> ChangetypeModels = new ArrayList();
            // For example, types [uires, A, doubleframe, B] become [A, B], which later yields
            // pages and tabs 0 and 1.
            for (TypeModel model : mGetlocalTypeModelList) {
                if (model.getType().equalsIgnoreCase("uires")) {
                    continue;
                } else if (model.getType().equalsIgnoreCase("doubleframe")) {
                    continue;
                } else {
                    ChangetypeModels.add(model);
                }
            }
            // When every type is filtered out nothing is emitted, so initView never runs and
            // isInit stays false.
            if (ChangetypeModels.size() > 0) {
                emitter.onNext(ChangetypeModels);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(stickerTypeList -> initView(stickerTypeList), throwable -> {
        });
    }

    @Override
    public void onDestroyView() {
        // Unbinding nulls mTabLayout and mViewPager, which is why the delayed runnable checks
        // mViewPager for null before using it.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        Logger.e("StickerFragment onPageSelected position="+position+"mTypeModeList size:"+mTypeModeList.size());
        // The position indexes mTypeModeList directly, relying on the pages having been created in
        // list order.
        if(null!=mTypeModeList && mTypeModeList.size()>0)
        EventBus.getDefault().post(new StickerPageChangedEvent(mTypeModeList.get(position).getType()));
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
