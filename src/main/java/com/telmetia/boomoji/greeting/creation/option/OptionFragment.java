/*
 * Each instance is made by newInstance with a type string. It shows a four-column grid of the
 * stored GreetingInfo records of that type that are both visible and shown. loadGreetings fills
 * the grid off the main thread, once when the view is built and again whenever an
 * OptionPageSelectedEvent names this type. The fragment registers with EventBus in onCreate and
 * unregisters in onDestroy. The selection lives in the static OptionActivity.mSelectedUid, which
 * all pages share, and the binder highlights the cell whose uid matches it.
 */
package com.telmetia.boomoji.greeting.creation.option;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telmetia.boomoji.R;
import com.telmetia.boomoji.app.BooMojiApplication;
import com.telmetia.boomoji.config.Constant;
import com.telmetia.boomoji.config.LocalData;
import com.telmetia.boomoji.fragment.BaseFragment;
import com.telmetia.boomoji.greeting.creation.model.GreetingInfo;
import com.telmetia.boomoji.greeting.creation.model.GreetingInfo_;
import com.telmetia.boomoji.unity.unityclass;
import com.telmetia.boomoji.user.utils.PreferenceManager;
import com.telmetia.boomoji.utils.generalutils.DevUtil;
import com.bumptech.glide.Glide;

import io.objectbox.Box;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One page of OptionActivity's greeting chooser: the greetings whose greetingType is this page's
 * type (as GreetingInfoUtil.spiltGreeting stored it: "1" activity greetings, "2", "3"... eight
 * regular ones each). Tapping a greeting selects it (OptionActivity.mSelectedUid), shows it in the
 * Unity scene and hands it to the activity's Next button.
 */
public class OptionFragment extends BaseFragment {
    /**
     * Argument key under which newInstance stores the type for onCreate to read back, so the type
     * survives the fragment being recreated.
     */
    private static final String PARAM_TYPE = "type";

    /**
     * Null when the fragment was created without arguments; the event handler then never reloads.
     */
    private String mType;
    private RecyclerView mGreetingRv;
    private MultiTypeAdapter mAdapter;
    private Box<GreetingInfo> mGreetingInfoBox;
    private CompositeDisposable mCompositeDisposable;

    public OptionFragment() {
    }

    public static OptionFragment newInstance(String type) {
        OptionFragment fragment = new OptionFragment();
        Bundle args = new Bundle();
        args.putString(PARAM_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mType = getArguments().getString(PARAM_TYPE);
        }
        mGreetingInfoBox = BooMojiApplication.getInstance().getBoxStore().boxFor(GreetingInfo.class);
        mCompositeDisposable = new CompositeDisposable();
        // The check avoids a second registration, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_greeting_creation_option, container, false);
        mGreetingRv = root.findViewById(R.id.greeting_creation_option_rv);
        // Four columns, so a page of eight greetings fills two rows.
        mGreetingRv.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        mGreetingRv.setNestedScrollingEnabled(false);
        mAdapter = new MultiTypeAdapter();
        mAdapter.register(GreetingInfo.class, new OptionGreetingBinder());
        mGreetingRv.setAdapter(mAdapter);
        loadGreetings();
        return root;
    }

    /**
     * The page event comes again when the page is shown or the screen resumes; the list is read
     * again so it shows the current selection and records.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOptionPageSelectedEvent(OptionPageSelectedEvent event) {
        // mAdapter is still null until onCreateView runs, because the fragment registers for
        // events already in onCreate; events for other types are ignored.
        if (mType != null && mType.equals(event.getType()) && mAdapter != null) {
            loadGreetings();
        }
    }

    private void loadGreetings() {
        // fromCallable defers the query until subscription, so it runs on the io scheduler and
        // only the resulting list reaches the main thread.
        mCompositeDisposable.add(Observable.fromCallable(() -> mGreetingInfoBox.query()
                .equal(GreetingInfo_.greetingType, mType)
                .equal(GreetingInfo_.visible, true)
                .equal(GreetingInfo_.isShow, true)
                .build().find())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    // setItems only swaps the list, so the full refresh is needed. On an error the
                    // stack trace is only printed and the old items stay.
                    mAdapter.setItems(list);
                    mAdapter.notifyDataSetChanged();
                }, Throwable::printStackTrace));
    }

    /**
     * Selects the greeting: the Unity scene plays its animation (for the user's sex) with its
     * voice, and the activity takes it as the current greeting. A greeting whose resource is not
     * unpacked yet can't be shown and is ignored.
     */
    private void selectGreeting(GreetingInfo greetingInfo) {
        // Such a greeting does not become selected, and it reaches neither Unity nor the activity.
        if (TextUtils.isEmpty(greetingInfo.getLocalZipPath())) {
            return;
        }
        // The field is static, so every page sees the new selection. This page redraws at once;
        // the other pages redraw on their next reload.
        OptionActivity.mSelectedUid = greetingInfo.getUid();
        mAdapter.notifyDataSetChanged();
        // Unity receives the sex-specific resource path and the local voice path, which is null
        // for a greeting that has not been recorded.
        unityclass.getMunityclass().SendSelectGreetingItem(animationPath(greetingInfo.getLocalZipPath()), greetingInfo.getLocalVoicePath());
        if (getActivity() instanceof OptionActivity) {
            ((OptionActivity) getActivity()).showNextView(greetingInfo);
        }
    }

    /**
     * The unpacked resource for the user's sex, as OptionActivity builds it: SEX "1" ends the path
     * in "_male", "2" in "_female"; any other value keeps the path.
     */
    private String animationPath(String zipPath) {
        String sex = BooMojiApplication.getLocalData().getString(Constant.SEX);
        // Keeps everything up to and including the last underscore; for example ".../wave_male"
        // with SEX "2" becomes ".../wave_female". Without an underscore, lastIndexOf gives -1 and
        // the prefix is empty.
        String prefix = zipPath.substring(0, zipPath.lastIndexOf("_") + 1);
        if ("1".equals(sex)) {
            return prefix + "male";
        }
        if ("2".equals(sex)) {
            return prefix + "female";
        }
        return zipPath;
    }

    @Override
    public void onDestroy() {
        // Clearing the subscriptions stops a pending load from touching the adapter after the
        // fragment is gone.
        mCompositeDisposable.clear();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * One greeting cell: first frame, name, recorded badge (the greeting has a voice), lock badge
     * and the highlight of the selected greeting.
     */
    private class OptionGreetingBinder extends ItemViewBinder<GreetingInfo, OptionGreetingBinder.ViewHolder> {

        @NonNull
        @Override
        protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
            return new ViewHolder(inflater.inflate(R.layout.item_greeting_menu_option_greeting, parent, false));
        }

        @Override
        protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull GreetingInfo greetingInfo) {
            String firstSequencePath = greetingInfo.getFirstSequencePath();
            // Needs both a non-empty path and an existing file. Both branches load into the image
            // view, so a recycled cell never keeps the previous greeting's image.
            if (!TextUtils.isEmpty(firstSequencePath) && new File(firstSequencePath).exists()) {
                Glide.with(holder.itemView.getContext()).load(new File(firstSequencePath)).into(holder.greetingAciv);
            } else {
                Glide.with(holder.itemView.getContext()).load(R.drawable.type_placehold).into(holder.greetingAciv);
            }
            holder.greetingActv.setText(greetingInfo.getShowName());
            // A voice url marks the greeting as recorded; ManageActivity's delete sets it back to
            // null, which hides the badge.
            holder.recordedAciv.setVisibility(greetingInfo.getVoiceUrl() != null ? View.VISIBLE : View.GONE);
            holder.lockAciv.setVisibility(isLocked(greetingInfo) ? View.VISIBLE : View.GONE);
            // A null uid never matches, so such a greeting cannot appear selected. The else branch
            // resets the background that a recycled cell may still carry.
            if (greetingInfo.getUid() != null && greetingInfo.getUid().equals(OptionActivity.mSelectedUid)) {
                holder.greetingAciv.setBackgroundResource(R.drawable.greeting_menu_sticker_touch_bg);
            } else {
                holder.greetingAciv.setBackgroundColor(0xFFFFFFFF);
            }
            holder.itemView.setOnClickListener(v -> {
                // Rapid repeated taps are filtered by DevUtil.isClickAllowed before selection.
                if (DevUtil.isClickAllowed()) {
                    selectGreeting(greetingInfo);
                }
            });
        }

        /**
         * The lock rule of the greeting menu: type 1 stays locked until the ACTIVITYBOO flag is
         * set, type 2 while its lock status is not below the maximum friend count.
         */
        private boolean isLocked(GreetingInfo greetingInfo) {
            // For type 1, lockStatus plays no part.
            if (greetingInfo.getLockType() == 1) {
                return !BooMojiApplication.getLocalData().getBoolean(LocalData.ACTIVITYBOO);
            }
            if (greetingInfo.getLockType() == 2) {
                // For example, a lockStatus of 5 stays locked while the maximum friend count is 3,
                // and unlocks once it reaches 6.
                return greetingInfo.getLockStatus() >= PreferenceManager.getInstance().getMaxFriendCount();
            }
            // Any other lock type, including the default 0, is never locked.
            return false;
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private final AppCompatImageView greetingAciv;
            private final AppCompatImageView lockAciv;
            private final AppCompatImageView recordedAciv;
            private final AppCompatTextView greetingActv;

            ViewHolder(@NonNull View itemView) {
                super(itemView);
                greetingAciv = itemView.findViewById(R.id.greeting_creation_option_sdv);
                lockAciv = itemView.findViewById(R.id.greeting_creation_option_lock_aciv);
                recordedAciv = itemView.findViewById(R.id.greeting_creation_option_recorded_aciv);
                greetingActv = itemView.findViewById(R.id.greeting_creation_option_actv);
            }
        }
    }
}
