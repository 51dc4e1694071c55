/*
 * Binds DiscoveTabFragment's views from a given root. Eleven image views each get a debouncing
 * listener that forwards the clicked view to the one onViewClicked(View) method, so the fragment
 * must tell them apart by id. Two text views, the ConstraintLayout, Toolbar, AppBarLayout and
 * ScRecyclerView are assigned with no listener. unbind reverses all of this and may be called only
 * once.
 */
package com.telmetia.boomoji.discover.discovertab;

import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telmetia.boomoji.R;
import com.telmetia.boomoji.discover.widget.ScRecyclerView;

public class DiscoveTabFragment_ViewBinding implements Unbinder {
    private DiscoveTabFragment target;

    /**
     * These eleven references hold the clickable views so unbind can remove their listeners,
     * because the target's matching fields are nulled before the listeners are detached.
     */
    private View viewDiscoverCameraIv;
    private View viewDiscoverStickerIv;
    private View viewDiscoverTheaterIv;
    private View viewDiscoverPhotoIv;
    private View viewDiscoverGameIv;
    private View viewDiscoverBoomojiinsIv;
    private View viewDiscoverToolbarCameraIv;
    private View viewDiscoverToolbarStickerIv;
    private View viewDiscoverToolbarTheaterIv;
    private View viewDiscoverToolbarPhotoIv;
    private View viewDiscoverToolbarGameIv;

    /**
     * The only constructor takes an explicit root. For a fragment this is the view it inflated,
     * and every id below must exist in it or findRequiredView throws with the given description.
     */
    public DiscoveTabFragment_ViewBinding(final DiscoveTabFragment target, View source) {
        this.target = target;

        View view;
        // Clickable views are found as plain View and then cast with castView, so an error message
        // names both the field and the click method.
        view = Utils.findRequiredView(source, R.id.discover_camera_iv, "field 'discoverCameraIv' and method 'onViewClicked'");
        target.discoverCameraIv = Utils.castView(view, R.id.discover_camera_iv, "field 'discoverCameraIv'", AppCompatImageView.class);
        viewDiscoverCameraIv = view;
        // Every listener in this class calls the same onViewClicked with the clicked view, so
        // adding a clickable view needs a matching id case in the fragment's handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // Text views are only assigned and get no click binding.
        target.discoverCameraTv = Utils.findRequiredViewAsType(source, R.id.discover_camera_tv, "field 'discoverCameraTv'", AppCompatTextView.class);
        view = Utils.findRequiredView(source, R.id.discover_sticker_iv, "field 'discoverStickerIv' and method 'onViewClicked'");
        target.discoverStickerIv = Utils.castView(view, R.id.discover_sticker_iv, "field 'discoverStickerIv'", AppCompatImageView.class);
        viewDiscoverStickerIv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.discover_theater_iv, "field 'discoverTheaterIv' and method 'onViewClicked'");
        target.discoverTheaterIv = Utils.castView(view, R.id.discover_theater_iv, "field 'discoverTheaterIv'", AppCompatImageView.class);
        viewDiscoverTheaterIv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.discover_photo_iv, "field 'discoverPhotoIv' and method 'onViewClicked'");
        target.discoverPhotoIv = Utils.castView(view, R.id.discover_photo_iv, "field 'discoverPhotoIv'", AppCompatImageView.class);
        viewDiscoverPhotoIv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.discover_game_iv, "field 'discoverGameIv' and method 'onViewClicked'");
        target.discoverGameIv = Utils.castView(view, R.id.discover_game_iv, "field 'discoverGameIv'", AppCompatImageView.class);
        viewDiscoverGameIv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // Bound the same way as the five main icons, with the same handler.
        view = Utils.findRequiredView(source, R.id.discover_boomojiins_iv, "field 'discoverBoomojiinsIv' and method 'onViewClicked'");
        target.discoverBoomojiinsIv = Utils.castView(view, R.id.discover_boomojiins_iv, "field 'discoverBoomojiinsIv'", AppCompatImageView.class);
        viewDiscoverBoomojiinsIv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // A plain lookup with a type check and no listener.
        target.discoverBoomojiinsTv = Utils.findRequiredViewAsType(source, R.id.discover_boomojiins_tv, "field 'discoverBoomojiinsTv'", AppCompatTextView.class);
        // A type mismatch between the layout and ConstraintLayout makes findRequiredViewAsType
        // throw.
        target.collapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsingToolbar'", ConstraintLayout.class);
        // The five toolbar icons use ids with a toolbar prefix for camera, sticker, theater, photo
        // and game, and forward to the same handler as the main icons.
        view = Utils.findRequiredView(source, R.id.discover_toolbar_camera_iv, "field 'discoverToolbarCameraIv' and method 'onViewClicked'");
        target.discoverToolbarCameraIv = Utils.castView(view, R.id.discover_toolbar_camera_iv, "field 'discoverToolbarCameraIv'", AppCompatImageView.class);
        viewDiscoverToolbarCameraIv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.discover_toolbar_sticker_iv, "field 'discoverToolbarStickerIv' and method 'onViewClicked'");
        target.discoverToolbarStickerIv = Utils.castView(view, R.id.discover_toolbar_sticker_iv, "field 'discoverToolbarStickerIv'", AppCompatImageView.class);
        viewDiscoverToolbarStickerIv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.discover_toolbar_theater_iv, "field 'discoverToolbarTheaterIv' and method 'onViewClicked'");
        target.discoverToolbarTheaterIv = Utils.castView(view, R.id.discover_toolbar_theater_iv, "field 'discoverToolbarTheaterIv'", AppCompatImageView.class);
        viewDiscoverToolbarTheaterIv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.discover_toolbar_photo_iv, "field 'discoverToolbarPhotoIv' and method 'onViewClicked'");
        target.discoverToolbarPhotoIv = Utils.castView(view, R.id.discover_toolbar_photo_iv, "field 'discoverToolbarPhotoIv'", AppCompatImageView.class);
        viewDiscoverToolbarPhotoIv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.discover_toolbar_game_iv, "field 'discoverToolbarGameIv' and method 'onViewClicked'");
        target.discoverToolbarGameIv = Utils.castView(view, R.id.discover_toolbar_game_iv, "field 'discoverToolbarGameIv'", AppCompatImageView.class);
        viewDiscoverToolbarGameIv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The remaining containers are typed lookups with no listeners.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
        // The fragment's list is the project's ScRecyclerView type, so the layout must declare
        // that class for the cast to succeed.
        target.recyclerViewDiscoverTab = Utils.findRequiredViewAsType(source, R.id.recycler_view_discover_tab, "field 'recyclerViewDiscoverTab'", ScRecyclerView.class);
    }

    @Override
    public void unbind() {
        DiscoveTabFragment target = this.target;
        // target is cleared right after this check, so any later unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls all seventeen bound fields so the fragment holds no view references once binding
        // ends.
        target.discoverCameraIv = null;
        target.discoverCameraTv = null;
        target.discoverStickerIv = null;
        target.discoverTheaterIv = null;
        target.discoverPhotoIv = null;
        target.discoverGameIv = null;
        target.discoverBoomojiinsIv = null;
        target.discoverBoomojiinsTv = null;
        target.collapsingToolbar = null;
        target.discoverToolbarCameraIv = null;
        target.discoverToolbarStickerIv = null;
        target.discoverToolbarTheaterIv = null;
        target.discoverToolbarPhotoIv = null;
        target.discoverToolbarGameIv = null;
        target.toolbar = null;
        target.appbar = null;
        target.recyclerViewDiscoverTab = null;

        // Each stored clickable view is detached and then dropped, in the same order as the fields
        // above.
        viewDiscoverCameraIv.setOnClickListener(null);
        viewDiscoverCameraIv = null;
        viewDiscoverStickerIv.setOnClickListener(null);
        viewDiscoverStickerIv = null;
        viewDiscoverTheaterIv.setOnClickListener(null);
        viewDiscoverTheaterIv = null;
        viewDiscoverPhotoIv.setOnClickListener(null);
        viewDiscoverPhotoIv = null;
        viewDiscoverGameIv.setOnClickListener(null);
        viewDiscoverGameIv = null;
        viewDiscoverBoomojiinsIv.setOnClickListener(null);
        viewDiscoverBoomojiinsIv = null;
        viewDiscoverToolbarCameraIv.setOnClickListener(null);
        viewDiscoverToolbarCameraIv = null;
        viewDiscoverToolbarStickerIv.setOnClickListener(null);
        viewDiscoverToolbarStickerIv = null;
        viewDiscoverToolbarTheaterIv.setOnClickListener(null);
        viewDiscoverToolbarTheaterIv = null;
        viewDiscoverToolbarPhotoIv.setOnClickListener(null);
        viewDiscoverToolbarPhotoIv = null;
        viewDiscoverToolbarGameIv.setOnClickListener(null);
        viewDiscoverToolbarGameIv = null;
    }
}
