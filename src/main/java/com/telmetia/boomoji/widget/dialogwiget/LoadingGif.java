/*
 * The constructor inflates view_loading_gif into this frame and keeps its spinner, percent text
 * and failure view. The show methods and stopAnim only switch which of these are visible.
 * setProgress changes the text alone, so after showFailureView a new percent stays hidden until
 * showProfileNormalView or pbLoading runs.
 */
package com.telmetia.boomoji.widget.dialogwiget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telmetia.boomoji.R;

/**
 * Loading overlay with a spinner and a percent text. On failure it shows a retry view, whose tap
 * is passed to the LoadingGifListener.
 */
public class LoadingGif extends FrameLayout {

    public interface LoadingGifListener {
        void retry();
    }

    private LoadingGifListener mListener;
    private ProgressBar pbLoadingGif;
    private TextView tvLoadingProgress;
    private View llLoadingFailure;

    @SuppressLint("InflateParams")
    public LoadingGif(Context context) {
        super(context);
        View view = View.inflate(context, R.layout.view_loading_gif, null);
        addView(view);
        pbLoadingGif = view.findViewById(R.id.pb_loading_gif);
        tvLoadingProgress = view.findViewById(R.id.tv_loading_progress);
        llLoadingFailure = view.findViewById(R.id.ll_loading_failure);
        // The tap reads mListener when it happens, so a listener set later through
        // setEventListener still gets it; with none set the tap does nothing.
        llLoadingFailure.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.retry();
                }
            }
        });
    }

    public void setEventListener(LoadingGifListener listener) {
        mListener = listener;
    }

    /**
     * Starts the loading state at 0 %.
     */
    public void pbLoading() {
        showProfileNormalView();
        // The views are shown first, then the text is reset to "0 %", so a value left from an
        // earlier load does not show.
        setProgress(0);
    }

    public void setProgress(int progress) {
        // No clamping: 42 shows "42 %", and 150 or -5 show as given.
        tvLoadingProgress.setText(progress + " %");
    }

    /**
     * Back from the failure view to the loading state.
     */
    public void showProfileNormalView() {
        llLoadingFailure.setVisibility(View.GONE);
        pbLoadingGif.setVisibility(View.VISIBLE);
        tvLoadingProgress.setVisibility(View.VISIBLE);
    }

    public void showFailureView() {
        pbLoadingGif.setVisibility(View.GONE);
        tvLoadingProgress.setVisibility(View.GONE);
        llLoadingFailure.setVisibility(View.VISIBLE);
    }

    public void stopAnim() {
        // Only the spinner hides; the percent text and failure view keep whatever visibility they
        // had.
        pbLoadingGif.setVisibility(View.GONE);
    }
}
