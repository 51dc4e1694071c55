package com.telmetia.boomoji.discover.vrfilm.itemviewbinder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telmetia.boomoji.R;

import me.drakeet.multitype.ItemViewBinder;

/**
 * Renders VideoTitle items in a MultiType list. The holder casts the inflated root straight to
 * TextView, so the layout's root view must be a TextView. A bind sets the text and hides the view
 * only when the name is null, so an empty string still takes up a blank visible row.
 */
public class VideoTitleViewBinder extends ItemViewBinder<VideoTitle, VideoTitleViewBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_video_title, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull VideoTitle item) {
        holder.title.setText(item.getTitleName());
        holder.title.setVisibility(item.getTitleName() == null ? View.GONE : View.VISIBLE);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;

        ViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView;
        }
    }
}
