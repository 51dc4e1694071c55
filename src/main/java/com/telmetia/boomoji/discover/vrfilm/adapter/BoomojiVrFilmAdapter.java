/*
 * Shows a film's seats in a RecyclerView and keeps a progress list beside the friend list, indexed
 * the same way. setDataList replaces the list and resets every progress entry to -1, which hides
 * the overlay. setData swaps the list but redraws one position, and pads the progress list so it
 * is never shorter than the friend list. setLoadingType changes the progress of one seat. A bind
 * reads the progress by position and turns a tap into an EventBus post that carries the row's
 * position at the moment of the tap.
 */
package com.telmetia.boomoji.discover.vrfilm.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.telmetia.boomoji.Friends.service.model.BoomojiFriendInfo;
import com.telmetia.boomoji.R;
import com.telmetia.boomoji.discover.vrfilm.event.VirFileEvent;
import com.telmetia.boomoji.discover.vrfilm.event.VirFilePositionEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The film's seats, one per role after the user's own. Once the film can be created (setEnable
 * false), a tap on an empty or filled seat posts VirFileEvent (pick a friend); a tap on a seat whose
 * friend failed to load (scaleType 2) posts VirFilePositionEvent (load again). While a seat loads,
 * its progress shows over it.
 */
public class BoomojiVrFilmAdapter extends RecyclerView.Adapter<BoomojiVrFilmAdapter.SeatHolder> {
    private final Context mContext;
    /**
     * Both setters assign the caller's list and do not copy it, and getData returns this same
     * list, so a caller's later edits show up on the next bind.
     */
    private List<BoomojiFriendInfo> mList = new ArrayList<>();
    /**
     * Progress per seat, parallel to mList; -1 means no load is running.
     */
    private final List<Integer> mProgress = new ArrayList<>();
    /** True while the film still waits for friends to be invited (the seats are not cast yet). */
    private boolean mInviting = true;

    public BoomojiVrFilmAdapter(Context context) {
        mContext = context;
    }

    public List<BoomojiFriendInfo> getData() {
        return mList;
    }

    public void setDataList(List<BoomojiFriendInfo> list) {
        mList = list;
        // Any progress still running is discarded, and every seat restarts at -1 until
        // setLoadingType reports a value.
        mProgress.clear();
        for (int i = 0; i < list.size(); i++) {
            mProgress.add(-1);
        }
        notifyDataSetChanged();
    }

    /**
     * Only the given position is redrawn, so a caller that changed other entries must notify them
     * itself. The progress list only grows here; extra entries past a shorter list are never read,
     * because getItemCount follows mList.
     */
    public void setData(List<BoomojiFriendInfo> list, int position) {
        mList = list;
        while (mProgress.size() < list.size()) {
            mProgress.add(-1);
        }
        notifyItemChanged(position);
    }

    /**
     * progress 0..99 shows the percentage over the seat; 100 means loaded.
     */
    public void setLoadingType(int position, int progress) {
        // Out-of-range positions are ignored: with 3 seats (indices 0..2), a report for position 3
        // changes nothing.
        if (position >= 0 && position < mProgress.size()) {
            mProgress.set(position, progress);
            notifyItemChanged(position);
        }
    }

    /**
     * The film screen's mode: true while the user has fewer friends than the film has roles (the
     * button invites, and the seats ignore taps); false once every role can be cast (create mode),
     * when a seat tap picks a friend.
     */
    public void setEnable(boolean enable) {
        mInviting = enable;
    }

    @Override
    public SeatHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SeatHolder(LayoutInflater.from(mContext).inflate(R.layout.item_vrfilm_seat, parent, false));
    }

    @Override
    public void onBindViewHolder(SeatHolder holder, int position) {
        BoomojiFriendInfo info = mList.get(position);
        Glide.with(mContext).load(info.getIcon()).apply(new RequestOptions().placeholder(R.drawable.profile_placehold)).into(holder.seat);
        // A row added through the list from getData without a setter call has no progress entry,
        // so it binds as -1.
        int progress = position < mProgress.size() ? mProgress.get(position) : -1;
        // Example: 42 shows "42%", while -1, 100 and any value above 100 all hide the overlay.
        if (progress >= 0 && progress < 100) {
            holder.progress.setVisibility(View.VISIBLE);
            holder.progress.setText(progress + "%");
        } else {
            holder.progress.setVisibility(View.GONE);
        }
        // The listener is set again on every bind, and the position is read at tap time so a moved
        // row doesn't post a stale index.
        holder.itemView.setOnClickListener(v -> {
            // NO_POSITION means the row is being removed or the data changed since the last
            // layout, so nothing is posted.
            if (mInviting || holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            // Any other scaleType, including an empty seat, goes to the friend picker.
            if (info.getScaleType() == 2) {
                EventBus.getDefault().post(new VirFilePositionEvent(holder.getAdapterPosition()));
            } else {
                EventBus.getDefault().post(new VirFileEvent(holder.getAdapterPosition()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Finds the seat image and the progress text once per inflated row, so binds don't search the
     * view tree again.
     */
    static class SeatHolder extends RecyclerView.ViewHolder {
        final ImageView seat;
        final TextView progress;

        SeatHolder(View itemView) {
            super(itemView);
            seat = itemView.findViewById(R.id.iv_vrfilm_seat);
            progress = itemView.findViewById(R.id.tv_vrfilm_seat_progress);
        }
    }
}
