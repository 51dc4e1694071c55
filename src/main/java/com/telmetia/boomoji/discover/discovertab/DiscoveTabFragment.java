/*
 * Builds the discover screen from the local ObjectBox store. After view binding, initList
 * registers one binder per row class and fills the list in a fixed order: a camera row, then a
 * booth row if any booths of type "1" exist, then one film row per visible theatre category that
 * has visible films. The app bar listener shows the toolbar only while the header is collapsed.
 * Every click handler only starts another activity, and theatre and booth screens are always
 * opened with type "1".
 */
package com.telmetia.boomoji.discover.discovertab;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.telmetia.boomoji.FaceCame.FaceCamActivity;
import com.telmetia.boomoji.R;
import com.telmetia.boomoji.app.BooMojiApplication;
import com.telmetia.boomoji.discover.boomojirider.RiderActivity;
import com.telmetia.boomoji.discover.photobooth.PhotoBoothActivity;
import com.telmetia.boomoji.discover.photobooth.model.PhotoBoothModel;
import com.telmetia.boomoji.discover.photobooth.model.PhotoBoothModel_;
import com.telmetia.boomoji.discover.sticker.StickersActivity;
import com.telmetia.boomoji.discover.vrfilm.VideoListActivity;
import com.telmetia.boomoji.discover.vrfilm.model.database.ThreatTypeLocalData;
import com.telmetia.boomoji.discover.vrfilm.model.database.ThreatTypeLocalData_;
import com.telmetia.boomoji.discover.vrfilm.model.database.ThreaterInfoLocalData;
import com.telmetia.boomoji.discover.vrfilm.model.database.ThreaterInfoLocalData_;
import com.telmetia.boomoji.discover.widget.AppBarStateChangeListener;
import com.telmetia.boomoji.discover.widget.ScRecyclerView;
import com.telmetia.boomoji.fragment.BaseFragment;
import com.telmetia.boomoji.photo.FacePhotoActivity;
import com.telmetia.boomoji.utils.generalutils.AppUtil;

import io.objectbox.Box;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * The discover hub: icons for the camera, stickers, theatre, photo booth, the rider game and
 * Instagram (repeated in the toolbar once the header collapses), then the camera cards, the
 * ready-made booths and the films of each theatre category.
 */
public class DiscoveTabFragment extends BaseFragment implements View.OnClickListener,
        DiscoverPhotoBoothItemViewBinder.PhotoBoothClickListener, DiscoverVideoViewBinder.DiscoverVideoClickListeren {

    @BindView(R.id.discover_camera_iv)
    AppCompatImageView discoverCameraIv;
    @BindView(R.id.discover_camera_tv)
    AppCompatTextView discoverCameraTv;
    @BindView(R.id.discover_sticker_iv)
    AppCompatImageView discoverStickerIv;
    @BindView(R.id.discover_theater_iv)
    AppCompatImageView discoverTheaterIv;
    @BindView(R.id.discover_photo_iv)
    AppCompatImageView discoverPhotoIv;
    @BindView(R.id.discover_game_iv)
    AppCompatImageView discoverGameIv;
    @BindView(R.id.discover_boomojiins_iv)
    AppCompatImageView discoverBoomojiinsIv;
    @BindView(R.id.discover_boomojiins_tv)
    AppCompatTextView discoverBoomojiinsTv;
    @BindView(R.id.collapsing_toolbar)
    ConstraintLayout collapsingToolbar;
    @BindView(R.id.discover_toolbar_camera_iv)
    AppCompatImageView discoverToolbarCameraIv;
    @BindView(R.id.discover_toolbar_sticker_iv)
    AppCompatImageView discoverToolbarStickerIv;
    @BindView(R.id.discover_toolbar_theater_iv)
    AppCompatImageView discoverToolbarTheaterIv;
    @BindView(R.id.discover_toolbar_photo_iv)
    AppCompatImageView discoverToolbarPhotoIv;
    @BindView(R.id.discover_toolbar_game_iv)
    AppCompatImageView discoverToolbarGameIv;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.recycler_view_discover_tab)
    ScRecyclerView recyclerViewDiscoverTab;
    private Unbinder unbinder;

    /**
     * Field initialisers run when the fragment is constructed, so the application's BoxStore must
     * already exist by then.
     */
    private final Box<PhotoBoothModel> mPhotoBoothBox = BooMojiApplication.getInstance().getBoxStore().boxFor(PhotoBoothModel.class);
    private final Box<ThreatTypeLocalData> mThreatTypeBox = BooMojiApplication.getInstance().getBoxStore().boxFor(ThreatTypeLocalData.class);
    private final Box<ThreaterInfoLocalData> mThreaterInfoBox = BooMojiApplication.getInstance().getBoxStore().boxFor(ThreaterInfoLocalData.class);

    public static DiscoveTabFragment newInstance() {
        return new DiscoveTabFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_discove_tab, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Registered once for each created view, on that view's own app bar.
        appbar.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                // Only COLLAPSED shows the toolbar with a white background; any other state hides
                // it and clears the background.
                toolbar.setVisibility(state == State.COLLAPSED ? View.VISIBLE : View.GONE);
                toolbar.setBackgroundColor(state == State.COLLAPSED ? Color.WHITE : Color.TRANSPARENT);
            }
        });
        // Runs after binding because it needs recyclerViewDiscoverTab; it reads the store
        // synchronously, so the list is filled before the view is returned.
        initList();
        return view;
    }

    private void initList() {
        MultiTypeAdapter adapter = new MultiTypeAdapter();
        // Kept in a variable because the booth list is handed to this binder, not to the
        // PhotoItems row, which carries no data.
        DiscoverPhotoBoothItemViewBinder photoBinder = new DiscoverPhotoBoothItemViewBinder(this);
        // MultiTypeAdapter picks the binder by each item's class, so every class added to items
        // below must be registered here.
        adapter.register(DiscoverCamera.class, new DiscoverCameraViewBinder(this));
        adapter.register(PhotoItems.class, photoBinder);
        adapter.register(DiscoverVideo.class, new DiscoverVideoViewBinder(this));
        recyclerViewDiscoverTab.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerViewDiscoverTab.setAdapter(adapter);

        List<Object> items = new ArrayList<>();
        // The camera row is always present and always first.
        items.add(new DiscoverCamera());
        // Only booths whose type is "1", highest order first; for example, orders 3, 7 and 5 come
        // out as 7, 5, 3.
        List<PhotoBoothModel> booths = mPhotoBoothBox.query().equal(PhotoBoothModel_.type, "1").orderDesc(PhotoBoothModel_.order).build().find();
        // With no such booths the row is left out entirely rather than shown empty.
        if (booths.size() > 0) {
            photoBinder.setPhotoBoothModelList(booths);
            items.add(new PhotoItems());
        }
        // One film query per visible category; for example, three visible categories holding 2, 0
        // and 4 visible films add two film rows, in the order the category query returns them.
        for (ThreatTypeLocalData type : mThreatTypeBox.query().equal(ThreatTypeLocalData_.visible, 1).build().find()) {
            List<ThreaterInfoLocalData> films = mThreaterInfoBox.query().equal(ThreaterInfoLocalData_.visible, 1)
                    .equal(ThreaterInfoLocalData_.threaterInfoTypeUid, type.getUid()).build().find();
            if (films.size() > 0) {
                DiscoverVideo video = new DiscoverVideo();
                video.setVrFilmModels(films);
                items.add(video);
            }
        }
        // setItems only replaces the list; notifyDataSetChanged makes the view draw it.
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    /**
     * Header icons and their collapsed-toolbar copies open the same screens; the Instagram entry
     * exists only in the header.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.discover_camera_iv:
            case R.id.discover_toolbar_camera_iv:
                startActivity(new Intent(getActivity(), FaceCamActivity.class));
                break;
            case R.id.discover_sticker_iv:
            case R.id.discover_toolbar_sticker_iv:
                startActivity(new Intent(getActivity(), StickersActivity.class));
                break;
            case R.id.discover_theater_iv:
            case R.id.discover_toolbar_theater_iv:
                startActivity(new Intent(getActivity(), VideoListActivity.class).putExtra("theatertype", "1"));
                break;
            case R.id.discover_photo_iv:
            case R.id.discover_toolbar_photo_iv:
                startActivity(new Intent(getActivity(), PhotoBoothActivity.class).putExtra("photoboothtype", "1"));
                break;
            case R.id.discover_game_iv:
            case R.id.discover_toolbar_game_iv:
                startActivity(new Intent(getActivity(), RiderActivity.class));
                break;
            case R.id.discover_boomojiins_iv:
                // Delegates to AppUtil with the hosting activity, which decides what opens.
                AppUtil.jumpInstagramFaceCamHome(getActivity());
                break;
        }
    }

    /**
     * The camera cards: the AR camera or the memoji photo screen.
     */
    @Override
    public void onClick(View view) {
        // Views with any other id fall through and start nothing.
        if (view.getId() == R.id.dis_camera_ar) {
            startActivity(new Intent(getActivity(), FaceCamActivity.class));
        } else if (view.getId() == R.id.dis_camera_memoji) {
            startActivity(new Intent(getActivity(), FacePhotoActivity.class));
        }
    }

    @Override
    public void onPhotoBoothClick(View view, PhotoBoothModel photoBoothModel, boolean isVip) {
        // The tapped booth and isVip are not passed on; every booth tap opens the same booth list
        // of type "1".
        startActivity(new Intent(getActivity(), PhotoBoothActivity.class).putExtra("photoboothtype", "1"));
    }

    @Override
    public void onDiscoverVideoClick(View view, ThreaterInfoLocalData data, int lockType) {
        // Likewise the film and lockType are dropped; every film tap opens the theatre list of
        // type "1".
        startActivity(new Intent(getActivity(), VideoListActivity.class).putExtra("theatertype", "1"));
    }

    @Override
    public void onDestroyView() {
        // Unbinding before super nulls all bound fields, so they stay null for any later callback
        // until onCreateView binds again.
        unbinder.unbind();
        super.onDestroyView();
    }
}
