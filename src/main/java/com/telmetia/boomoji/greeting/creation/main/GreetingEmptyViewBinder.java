/*
 * Binds a GreetingEmpty to a single text row in the multitype list: onCreateViewHolder inflates
 * the row and caches its text view, and onBindViewHolder picks the text and the click behaviour
 * from the model's failure flag, sending a retry tap to the RetryListener given at construction.
 */
package com.telmetia.boomoji.greeting.creation.main;

import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telmetia.boomoji.R;
import com.telmetia.boomoji.greeting.creation.main.model.GreetingEmpty;

import me.drakeet.multitype.ItemViewBinder;

/**
 * The row shown instead of greetings: after a failure a tap asks the listener to load again;
 * otherwise it tells that there are no greetings yet.
 */
public class GreetingEmptyViewBinder extends ItemViewBinder<GreetingEmpty, GreetingEmptyViewBinder.ViewHolder> {

    /**
     * Shared by every row this binder binds; only rows bound from a failure model call it, once
     * per tap.
     */
    private final RetryListener mRetryListener;

    public GreetingEmptyViewBinder(RetryListener retryListener) {
        mRetryListener = retryListener;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_greeting_creation_empty, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull GreetingEmpty empty) {
        if (empty.isFailure()) {
            holder.textActv.setText(R.string.s_greeting_retry);
            holder.itemView.setOnClickListener(v -> mRetryListener.onRetry());
        } else {
            holder.textActv.setText(R.string.s_greeting_empty);
            // Rows are recycled, so a listener left by an earlier failure bind must be cleared
            // here, or a plain empty row would still trigger a retry.
            holder.itemView.setOnClickListener(null);
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        AppCompatTextView textActv;

        ViewHolder(View itemView) {
            super(itemView);
            textActv = itemView.findViewById(R.id.greeting_creation_empty_actv);
        }
    }
}
