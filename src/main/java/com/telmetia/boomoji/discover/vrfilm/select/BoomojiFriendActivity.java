/*
 * onCreate reads the seat index and the already seated friends from the launching Intent, builds
 * an inline adapter over mFriends, and asks BoomojiFriendPresenter for the anonymous list. The
 * presenter answers through showBoomojiFriend, which filters by booid into mFriends and redraws. A
 * row tap then returns RESULT_OK and closes the screen. The other View callbacks are empty. The
 * back button finishes without calling setResult, so the caller receives the default
 * RESULT_CANCELED.
 */
package com.telmetia.boomoji.discover.vrfilm.select;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.telmetia.boomoji.Friends.service.model.BoomojiFriendInfo;
import com.telmetia.boomoji.R;
import com.telmetia.boomoji.activity.BaseActivityLogin;
import com.telmetia.boomoji.discover.vrfilm.BoomojiFriendContract;
import com.telmetia.boomoji.discover.vrfilm.BoomojiFriendPresenter;
import com.telmetia.boomoji.discover.vrfilm.BoomojiVirfilmActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks a friend for a film seat. Friends already seated are left out. The result carries the
 * picked friend as json (SELECT_NEW_FRIEND) and the seat (SELECT_NEW_CRUSH_POSITION).
 */
public class BoomojiFriendActivity extends BaseActivityLogin implements BoomojiFriendContract.View {
    /**
     * Public so the activity that receives the result can read it with the same keys.
     */
    public static final String SELECT_NEW_FRIEND = "select_new_friend";
    public static final String SELECT_NEW_CRUSH_POSITION = "select_new_crush_position";

    /**
     * Filled only by showBoomojiFriend; the adapter reads it directly, so changes must happen on
     * the main thread and be followed by a notify.
     */
    private final List<BoomojiFriendInfo> mFriends = new ArrayList<>();
    private RecyclerView.Adapter<FriendHolder> mAdapter;
    /**
     * The seat index from the Intent, 0 when missing, returned unchanged so the caller knows which
     * seat the pick is for.
     */
    private int mPosition;
    /**
     * Starts empty, so a missing extra filters nothing out.
     */
    private List<BoomojiFriendInfo> mSeated = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boomoji_friend);
        showStatusBar(Color.argb(50, 0, 0, 0));
        setSwipeBackEnable(false);
        Intent intent = getIntent();
        mPosition = intent.getIntExtra(BoomojiVirfilmActivity.VIRFILM_CONTACT_ACTICITY, 0);
        String seated = intent.getStringExtra(BoomojiVirfilmActivity.VIRFILM_SELECTION_FRIEND);
        if (seated != null) {
            // The extra is a JSON array of BoomojiFriendInfo; later only booid is compared, so the
            // other fields need not be filled.
            mSeated = JSON.parseArray(seated, BoomojiFriendInfo.class);
        }
        findViewById(R.id.iv_friend_back).setOnClickListener(v -> finish());
        RecyclerView recyclerView = findViewById(R.id.rv_boomoji_friend);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new RecyclerView.Adapter<FriendHolder>() {
            @Override
            public FriendHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new FriendHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_boomoji_friend, parent, false));
            }

            @Override
            public void onBindViewHolder(FriendHolder holder, int position) {
                BoomojiFriendInfo friend = mFriends.get(position);
                holder.name.setText(friend.getName());
                Glide.with(holder.itemView.getContext()).load(friend.getIcon())
                        .apply(new RequestOptions().placeholder(R.drawable.profile_placehold)).into(holder.head);
                // Each row captures its own friend, and fastjson writes it back to JSON, so the
                // caller must parse SELECT_NEW_FRIEND into BoomojiFriendInfo.
                holder.itemView.setOnClickListener(v -> {
                    Intent result = new Intent();
                    result.putExtra(SELECT_NEW_FRIEND, JSON.toJSONString(friend));
                    result.putExtra(SELECT_NEW_CRUSH_POSITION, mPosition);
                    setResult(RESULT_OK, result);
                    finish();
                });
            }

            @Override
            public int getItemCount() {
                return mFriends.size();
            }
        };
        recyclerView.setAdapter(mAdapter);
        // The presenter isn't kept; its results come back through this activity's View methods.
        new BoomojiFriendPresenter(this).getAnonymousList();
    }

    @Override
    public void showBoomojiFriend(List<BoomojiFriendInfo> boomojiFriendInfos) {
        // Cleared first, so a repeated callback replaces the list instead of adding duplicates.
        mFriends.clear();
        // Every friend is compared with every seated one and the presenter's order is kept. A
        // friend with a null booid is never filtered. Example: friends A, B, C with seated [B]
        // leaves A and C.
        for (BoomojiFriendInfo friend : boomojiFriendInfos) {
            boolean seated = false;
            for (BoomojiFriendInfo seat : mSeated) {
                if (friend.getBooid() != null && friend.getBooid().equals(seat.getBooid())) {
                    seated = true;
                }
            }
            if (!seated) {
                mFriends.add(friend);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * The crush list, the friend count and the load results are not used on this screen.
     */
    @Override
    public void showCrushBoomojiFriend(List<BoomojiFriendInfo> boomojiFriendInfoCrush) {
    }

    @Override
    public void showFriendCount(int count) {
    }

    @Override
    public void showLoadFail(int counts) {
    }

    @Override
    public void showLoadSuccess(String json, int counts) {
    }

    /**
     * Finds the avatar and name views once per inflated row.
     */
    static class FriendHolder extends RecyclerView.ViewHolder {
        final ImageView head;
        final TextView name;

        FriendHolder(View itemView) {
            super(itemView);
            head = itemView.findViewById(R.id.iv_friend_head);
            name = itemView.findViewById(R.id.tv_friend_name);
        }
    }
}
