/*
 * Horizontal RecyclerView that scrolls steadily through a list of image resource ids. The adapter
 * reports Integer.MAX_VALUE items and maps each position back onto the list by modulo, so the
 * strip seems endless. A Handler on the main looper reposts a tick message every
 * AUTO_PLAY_DURATION ms and calls scrollBy while isPlaying is set. setList starts the loop;
 * detaching drops pending ticks and reattaching restarts them if the loop had been started;
 * onResume and onPause only switch whether ticks move the view.
 */
package com.telmetia.boomoji.subscription;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telmetia.boomoji.R;
import com.mitanor.common.util.EmptyUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图
 */
public class RecyclerViewBanner extends RecyclerView {

    /**
     * Message code of the auto-scroll tick, the only what value the handler acts on, checked,
     * queued and removed.
     */
    private int WHAT_AUTO_PLAY = 1000;
    /**
     * Delay in milliseconds between ticks, as used by sendEmptyMessageDelayed.
     */
    private int AUTO_PLAY_DURATION = 80;
    /**
     * The pixel step passed to scrollBy on each tick. At 2 px every 80 ms the banner moves about
     * 25 px per second.
     */
    private int mScrollStepPx = 2;
    private BannerAdapter mBannerAdapter;
    /**
     * isPlaying decides whether a tick scrolls; isStarted records that startPlay has run, so
     * onAttachedToWindow knows to restart the tick loop.
     */
    private boolean isPlaying;
    private boolean isStarted;

    public RecyclerViewBanner(Context context) {
        super(context);
        init(context);
    }

    public RecyclerViewBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RecyclerViewBanner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }


    private void init(Context context) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        this.setLayoutManager(linearLayoutManager);
        mBannerAdapter = new BannerAdapter();
        this.setAdapter(mBannerAdapter);
        this.setHasFixedSize(true);
    }

    /**
     * Runs on the main looper, so scrollBy happens on the UI thread. The message is reposted
     * whether or not isPlaying is set, so pausing keeps the loop alive and only removeMessages in
     * onDetachedFromWindow ends it.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == WHAT_AUTO_PLAY) {
                if (isPlaying) {
                    scrollBy(mScrollStepPx, 0);
                }
                mHandler.sendEmptyMessageDelayed(WHAT_AUTO_PLAY, AUTO_PLAY_DURATION);
            }
        }
    };

    /**
     * Replaces the adapter data, refreshes every row and starts auto-play.
     */
    public void setList(List<Integer> list) {
        mBannerAdapter.setList(list);
        mBannerAdapter.notifyDataSetChanged();
        startPlay();
    }

    class BannerAdapter extends Adapter<ViewHolder> {
        private List<Integer> mList = new ArrayList<>();

        /**
         * Keeps the given list reference itself; the outer setList calls notifyDataSetChanged
         * afterwards.
         */
        public void setList(List<Integer> list) {
            this.mList = list;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.a_item_recycler_view_banner, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // An empty list leaves the holder's image unchanged. With 3 images, position 7 gives 7
            // % 3 = 1, the second image.
            if (EmptyUtil.isNotEmpty(mList)) {
                position = position % mList.size();
                holder.ivIcon.setImageResource(mList.get(position));
            }
        }

        @Override
        public int getItemCount() {
            // A huge count lets the strip scroll on without ever reaching an end.
            return Integer.MAX_VALUE;
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        AppCompatImageView ivIcon;

        public ViewHolder(View itemView) {
            super(itemView);
            ivIcon = (AppCompatImageView) itemView.findViewById(R.id.iv_icon);
        }
    }

    private synchronized void startPlay() {
        mHandler.sendEmptyMessageDelayed(WHAT_AUTO_PLAY, AUTO_PLAY_DURATION);
        isPlaying = true;
        isStarted = true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The hasMessages check keeps a second self-reposting chain from starting if a tick is
        // still queued.
        if (isStarted && !mHandler.hasMessages(WHAT_AUTO_PLAY)) {
            mHandler.sendEmptyMessageDelayed(WHAT_AUTO_PLAY, AUTO_PLAY_DURATION);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removes queued ticks so the handler stops scrolling a detached view.
        mHandler.removeMessages(WHAT_AUTO_PLAY);
        super.onDetachedFromWindow();
    }

    /**
     * Only sets the flag; the tick loop itself keeps running either way.
     */
    public void onResume() {
        isPlaying = true;
    }

    public void onPause() {
        isPlaying = false;
    }
}
