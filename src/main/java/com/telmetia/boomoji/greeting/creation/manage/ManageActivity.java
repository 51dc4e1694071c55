/*
 * Loads the user's greetings from the ObjectBox GreetingInfo box once in onCreate into
 * mGreetingInfoList, which the anonymous adapter reads for both its count and its rows. A tap on a
 * row's delete text sends a one-item delete request through GreetingService on the io scheduler,
 * and the reply is handled on the main thread. Only a reply with code 200 changes local state, and
 * it does so in a fixed order: first the stored record, then the list, then the adapter
 * notification, then the event. Every subscription goes into mCompositeDisposable, which onDestroy
 * clears.
 */
package com.telmetia.boomoji.greeting.creation.manage;

import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telmetia.boomoji.R;
import com.telmetia.boomoji.activity.BaseActivity;
import com.telmetia.boomoji.app.BooMojiApplication;
import com.telmetia.boomoji.greeting.api.GreetingService;
import com.telmetia.boomoji.greeting.api.ResponseData;
import com.telmetia.boomoji.greeting.creation.main.model.GreetingDeleteEvent;
import com.telmetia.boomoji.greeting.creation.model.GreetingInfo;
import com.telmetia.boomoji.greeting.creation.model.GreetingInfoRequest;
import com.telmetia.boomoji.greeting.creation.model.GreetingInfo_;
import com.telmetia.boomoji.user.utils.ToastUtil;
import com.orhanobut.logger.Logger;

import io.objectbox.Box;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Opened from the manage button of CreationActivity's header: lists the user's greetings (those
 * with a voice, newest first by sort). Deleting one removes it on the server; then, as
 * OptionPresenter.deleteGreeting does, the catalogue entry stays in the GreetingInfo box without
 * its voice file, voice url and server id (so it is no longer one of the user's greetings but can
 * be recorded again), and a GreetingDeleteEvent takes it off CreationActivity's list.
 */
public class ManageActivity extends BaseActivity {

    /**
     * Taken from the application-wide BoxStore when the activity is constructed; both the initial
     * query and the write after a delete go through it.
     */
    private final Box<GreetingInfo> mGreetingInfoBox = BooMojiApplication.getInstance().getBoxStore().boxFor(GreetingInfo.class);
    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    private final GreetingService mGreetingService = new GreetingService();
    /**
     * The adapter's only data: getItemCount and onBindViewHolder both read it, so every removal
     * must be followed by the matching notify call.
     */
    private final List<GreetingInfo> mGreetingInfoList = new ArrayList<>();
    private RecyclerView.Adapter<ViewHolder> mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_greeting_creation_manage;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppCompatImageView backAciv = findViewById(R.id.greeting_creation_manage_back_aciv);
        backAciv.setOnClickListener(v -> finish());
        RecyclerView listRv = findViewById(R.id.greeting_creation_manage_rv);
        listRv.setLayoutManager(new LinearLayoutManager(this));
        // notNull on voiceUrl keeps only recorded greetings, so a greeting deleted below (voiceUrl
        // set to null) drops out of this query the next time it runs. orderDesc on sort puts a
        // greeting with sort 7 above one with sort 3. The query runs synchronously in onCreate.
        mGreetingInfoList.addAll(mGreetingInfoBox.query().notNull(GreetingInfo_.voiceUrl).orderDesc(GreetingInfo_.sort).build().find());
        mAdapter = new RecyclerView.Adapter<ViewHolder>() {
            @Override
            public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_greeting_creation_manage, parent, false));
            }

            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                GreetingInfo greetingInfo = mGreetingInfoList.get(position);
                holder.nameTv.setText(greetingInfo.getShowName());
                // The click captures this row's GreetingInfo object rather than its position, so
                // removing a row above it does not make the tap delete a different greeting.
                holder.deleteTv.setOnClickListener(v -> deleteGreeting(greetingInfo));
            }

            @Override
            public int getItemCount() {
                return mGreetingInfoList.size();
            }
        };
        listRv.setAdapter(mAdapter);
    }

    private void deleteGreeting(GreetingInfo greetingInfo) {
        GreetingInfoRequest request = new GreetingInfoRequest();
        request.setId(greetingInfo.getGreetingId());
        // The body is a ResponseData whose data is a one-element list, so one tap deletes exactly
        // one greeting on the server, addressed only by its greetingId.
        ResponseData<List<GreetingInfoRequest>> paramData = new ResponseData<>();
        paramData.setData(Collections.singletonList(request));
        mCompositeDisposable.add(mGreetingService.getGreetingApi().deleteGreeing(paramData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseData -> {
                    // Any other code is handled like a network error: nothing local changes and a
                    // toast is shown.
                    if (responseData.getCode() == 200) {
                        if (greetingInfo.getLocalVoicePath() != null) {
                            // delete() returns false when the file is already gone; the result is
                            // ignored and the record is cleared either way.
                            new File(greetingInfo.getLocalVoicePath()).delete();
                        }
                        greetingInfo.setVoiceUrl(null);
                        greetingInfo.setLocalVoicePath(null);
                        greetingInfo.setGreetingId(null);
                        // put overwrites the same record by its ObjectBox id, so the catalogue
                        // entry remains but no longer matches the notNull(voiceUrl) query.
                        mGreetingInfoBox.put(greetingInfo);
                        // The index has to be read before remove. GreetingInfo does not override
                        // equals, so indexOf and remove match this very object.
                        int position = mGreetingInfoList.indexOf(greetingInfo);
                        mGreetingInfoList.remove(greetingInfo);
                        mAdapter.notifyItemRemoved(position);
                        // Posted after the box write, so a subscriber that reads the box already
                        // finds the greeting without its voice.
                        EventBus.getDefault().post(new GreetingDeleteEvent(greetingInfo));
                    } else {
                        ToastUtil.showNoNetworkToast(this, getResources().getString(R.string.s_sth_went_wrong));
                    }
                }, throwable -> {
                    Logger.d("==greeting== 删除失败");
                    ToastUtil.showNoNetworkToast(this, getResources().getString(R.string.s_sth_went_wrong));
                }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposes pending delete calls, so their callbacks never run after the activity is gone.
        mCompositeDisposable.clear();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView nameTv;
        TextView deleteTv;

        ViewHolder(View itemView) {
            super(itemView);
            nameTv = itemView.findViewById(R.id.greeting_creation_manage_name_tv);
            deleteTv = itemView.findViewById(R.id.greeting_creation_manage_delete_tv);
        }
    }
}
