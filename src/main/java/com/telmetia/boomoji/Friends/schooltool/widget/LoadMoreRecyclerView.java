/*
 * A RecyclerView that calls a LoadMoreListener when a downward scroll brings the last adapter item
 * into view. A flag blocks further calls until loadingComponent clears it. setManager gives the
 * LinearLayoutManager that onScrolled needs, and setLoadMoreAdapter picks the listener out of the
 * adapter. The owner calls loadingComponent after each load finishes.
 */
package com.telmetia.boomoji.Friends.schooltool.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * Vertical list that asks its adapter for more items once it is scrolled down to its last item.
 * A request is made once until loadingComponent reports that the loading has ended.
 */
public class LoadMoreRecyclerView extends RecyclerView {

    /**
     * Implemented by an adapter that can load more items.
     */
    public interface LoadMoreListener {
        void onLoadMore();
    }

    /**
     * Null when the adapter is not a LoadMoreListener, which turns the scroll check off.
     */
    private LoadMoreListener mLoadMoreListener;
    /**
     * Set just before onLoadMore is called and cleared only by loadingComponent.
     */
    private boolean mLoading;

    public LoadMoreRecyclerView(Context context) {
        super(context);
    }

    public LoadMoreRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadMoreRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Lays the items out in one vertical column. */
    public void setManager() {
        setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
    }

    /** Shows the adapter; when it is a LoadMoreListener it is asked for more at the end. */
    public void setLoadMoreAdapter(Adapter adapter) {
        setAdapter(adapter);
        mLoadMoreListener = adapter instanceof LoadMoreListener ? (LoadMoreListener) adapter : null;
    }

    /** The loading asked for has ended; the next scroll to the end asks again. */
    public void loadingComponent() {
        mLoading = false;
    }

    /**
     * Asks for more when a downward scroll shows the last item and no loading is running.
     */
    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        // Upward scrolls, scrolls with zero dy, a running load, no listener or a layout manager of
        // another kind all end here.
        if (dy <= 0 || mLoading || mLoadMoreListener == null || !(getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager manager = (LinearLayoutManager) getLayoutManager();
        // The last index is itemCount - 1: with 10 rows plus a footer (11 items), a request fires
        // once position 10 is visible.
        if (manager.findLastVisibleItemPosition() >= manager.getItemCount() - 1) {
            mLoading = true;
            mLoadMoreListener.onLoadMore();
        }
    }
}
