/*
 * Shows one type's greeting grid with the recent child below it, and keeps the grid in step with
 * the box store and the preview renderer. onCreate must run first: it sets mType, the box, the
 * disposable holder and the EventBus registration that loadGreetings and the handlers use.
 * loadGreetings queries on an io thread and refills mGreetingList on the main thread. It then
 * starts a render task, whose GreetingCreateEvents swap each rendered greeting into its cell by
 * id. Page-selected and refresh events reload only when their type equals mType and the view
 * exists; registration lasts from onCreate to onDestroy.
 */
package com.telmetia.boomoji.greeting.menu.option;

import android.Manifest;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telmetia.boomoji.Friends.util.AppUtil;
import com.telmetia.boomoji.R;
import com.telmetia.boomoji.app.BooMojiApplication;
import com.telmetia.boomoji.fragment.BaseFragment;
import com.telmetia.boomoji.greeting.creation.main.GreetingCreateTask;
import com.telmetia.boomoji.greeting.creation.main.model.GreetingCreateEvent;
import com.telmetia.boomoji.greeting.creation.model.GreetingInfo;
import com.telmetia.boomoji.greeting.creation.model.GreetingInfo_;
import com.telmetia.boomoji.greeting.creation.option.OptionActivity;
import com.telmetia.boomoji.greeting.menu.recent.GreetingMenuRecentFragment;
import com.telmetia.boomoji.user.utils.ToastUtil;

import io.objectbox.Box;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * One greeting type's page of the greeting menu (GreetingMenuFragment): the catalogue's greetings
 * of that type (OptionGreetingViewBinder) above the recently sent ones (the type's
 * GreetingMenuRecentFragment, which also sends the friend the greeting OptionActivity hands back).
 * A greeting's preview is rendered as the user's greetings are (GreetingCreateTask) and it can be
 * tapped once shown; a tap opens OptionActivity for result 101 to record it, as a recent entry
 * does. The list is read again on OptionPageSelectedEvent and RefreshOptionEvent of its type.
 */
public class GreetingMenuOptionFragment extends BaseFragment implements OptionGreetingViewBinder.GreetingInfoClickListener {
    private static final String PARAM_TYPE = "type";
    private static final String PARAM_FRIEND_BOO_ID = "friendBooId";
    private static final String PARAM_FRIEND_USER_NAME = "frinendusername";
    private static final int MIC_PERMISSON_REQUEST_CODE = 1001;
    private static final String[] MIC_PERMISSIONS = {Manifest.permission.RECORD_AUDIO};

    private String mType;
    private MultiTypeAdapter mAdapter;
    /**
     * Shared by reference with mAdapter, so it is always cleared and refilled in place, never
     * replaced.
     */
    private final List<GreetingInfo> mGreetingList = new ArrayList<>();
    private Box<GreetingInfo> mGreetingInfoBox;
    /**
     * Holds every load subscription; it is created in onCreate and cleared in onDestroy.
     */
    private CompositeDisposable mCompositeDisposable;
    /** The preview rendering of the shown greetings; a new list replaces it. */
    private Disposable mRenderTask;

    public static GreetingMenuOptionFragment newInstance(String friendBooId, String type, String friendUserName) {
        GreetingMenuOptionFragment fragment = new GreetingMenuOptionFragment();
        Bundle args = new Bundle();
        args.putString(PARAM_FRIEND_BOO_ID, friendBooId);
        args.putString(PARAM_FRIEND_USER_NAME, friendUserName);
        args.putString(PARAM_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mType = getArguments().getString(PARAM_TYPE);
        mGreetingInfoBox = BooMojiApplication.getInstance().getBoxStore().boxFor(GreetingInfo.class);
        mCompositeDisposable = new CompositeDisposable();
        // EventBus throws if the same subscriber registers twice, so the check keeps a repeated
        // onCreate from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_greeting_menu_option, container, false);
        RecyclerView greetingRv = root.findViewById(R.id.greeting_menu_option_rv);
        greetingRv.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        greetingRv.setNestedScrollingEnabled(false);
        mAdapter = new MultiTypeAdapter(mGreetingList);
        mAdapter.register(GreetingInfo.class, new OptionGreetingViewBinder(this));
        greetingRv.setAdapter(mAdapter);
        // A recent child is added only when none is present. After recreation the child fragment
        // manager restores the earlier one, and adding another would stack two in the same
        // container.
        if (getChildFragmentManager().findFragmentById(R.id.greeting_menu_option_recent_fl) == null) {
            getChildFragmentManager().beginTransaction()
                    .add(R.id.greeting_menu_option_recent_fl, GreetingMenuRecentFragment.newInstance(
                            getArguments().getString(PARAM_FRIEND_BOO_ID), mType, getArguments().getString(PARAM_FRIEND_USER_NAME)))
                    .commit();
        }
        // The list is read on every view creation, so a recreated view starts with current data.
        loadGreetings();
        return root;
    }

    /** The shown greetings of this type, as OptionFragment lists them; their missing previews are rendered. */
    private void loadGreetings() {
        // Only greetings whose type equals mType and whose visible and isShow flags are both true
        // are listed. The query runs on an io thread and its result arrives on the main thread,
        // where the list and adapter may be touched.
        mCompositeDisposable.add(Observable.fromCallable(() -> mGreetingInfoBox.query()
                .equal(GreetingInfo_.greetingType, mType)
                .equal(GreetingInfo_.visible, true)
                .equal(GreetingInfo_.isShow, true)
                .build().find())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    mGreetingList.clear();
                    mGreetingList.addAll(list);
                    mAdapter.notifyDataSetChanged();
                    // The previous render is disposed first, so work for an older list stops
                    // before the new one starts.
                    if (mRenderTask != null) {
                        mRenderTask.dispose();
                    }
                    // The task gets its own copy of the query result, separate from mGreetingList.
                    mRenderTask = new GreetingCreateTask(new ArrayList<>(list)).doTask();
                }, Throwable::printStackTrace));
    }

    @Override
    public void onGreetingClick(AppCompatImageView imageView, GreetingInfo greetingInfo) {
        // Without a network only a toast is shown. With the microphone permission OptionActivity
        // is opened; otherwise only the permission is asked for, and the user must tap again once
        // it is granted.
        if (!AppUtil.isNetworkConnected(imageView.getContext())) {
            ToastUtil.showNoNetworkToast(imageView.getContext(), getResources().getString(R.string.s_common_network_disconnected));
        } else if (EasyPermissions.hasPermissions(getActivity(), MIC_PERMISSIONS)) {
            // Only the in-memory object loses its local voice path; nothing is written to the box
            // here.
            greetingInfo.setLocalVoicePath(null);
            OptionActivity.startActivityForResult(getActivity(), greetingInfo, 101);
        } else {
            // The request is made on the activity, so the permission result is delivered to the
            // activity, not to this fragment.
            ActivityCompat.requestPermissions(getActivity(), MIC_PERMISSIONS, MIC_PERMISSON_REQUEST_CODE);
        }
    }

    /** A rendered preview: the greeting's cell shows it and can be tapped. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGreetingCreateEvent(GreetingCreateEvent event) {
        // Matches by id and replaces the cell's object with the rendered one. For example, with
        // ids [5, 8, 9] an event for id 8 sets index 1 and redraws only cell 1; an id not on this
        // page changes nothing.
        GreetingInfo rendered = event.getGreetingInfo();
        for (int i = 0; i < mGreetingList.size(); i++) {
            if (mGreetingList.get(i).getId() == rendered.getId()) {
                mGreetingList.set(i, rendered);
                mAdapter.notifyItemChanged(i);
                break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOptionPageSelectedEvent(OptionPageSelectedEvent event) {
        // Registration happens in onCreate, so an event can arrive before onCreateView has built
        // mAdapter; the null check skips loading then.
        if (mType.equals(event.getType()) && mAdapter != null) {
            loadGreetings();
        }
    }

    /** OptionActivity created one of this type's greetings. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshOptionEvent(RefreshOptionEvent event) {
        // The same guard as for page selection: another type's event, or one that arrives before
        // the view exists, is ignored.
        if (mType.equals(event.getType()) && mAdapter != null) {
            loadGreetings();
        }
    }

    @Override
    public void onDestroyView() {
        // Only the preview rendering stops with the view; load subscriptions stay until onDestroy.
        if (mRenderTask != null) {
            mRenderTask.dispose();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Clearing disposes the pending loads, and unregistering ends event delivery; the
        // isRegistered check keeps unregister from running on a subscriber that is not registered.
        mCompositeDisposable.clear();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
