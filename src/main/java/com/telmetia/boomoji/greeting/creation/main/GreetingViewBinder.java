/*
 * Binds each GreetingInfo item to a RecyclerView row that shows the item's display name and a
 * thumbnail, and reports row clicks to a listener given at construction. onCreateViewHolder
 * inflates the row layout and the ViewHolder looks up its two views once. onBindViewHolder then
 * fills those views on every bind. The thumbnail is loaded with Glide from the item's first
 * sequence path when that file exists, and from a placeholder drawable otherwise.
 */
package com.telmetia.boomoji.greeting.creation.main;

import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telmetia.boomoji.R;
import com.telmetia.boomoji.greeting.creation.model.GreetingInfo;
import com.telmetia.boomoji.utils.generalutils.DevUtil;
import com.bumptech.glide.Glide;

import java.io.File;

import me.drakeet.multitype.ItemViewBinder;

public class GreetingViewBinder extends ItemViewBinder<GreetingInfo, GreetingViewBinder.ViewHolder> {

   /**
    * Callback the host supplies to learn which greeting row was tapped; the binder never calls it
    * with a null item.
    */
   interface GreetingClickListener{
        void onGreetingClick(GreetingInfo greetingInfo);
    }

    /**
     * Set once in the constructor and shared by every row this binder binds.
     */
    final GreetingClickListener mGreetingClickListener;

    public GreetingViewBinder(GreetingClickListener greetingClickListener) {
        mGreetingClickListener = greetingClickListener;
    }

    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater,@NonNull ViewGroup parent) {
        // Passing false leaves the view unattached, because RecyclerView attaches rows itself and
        // would fail on a view that already has a parent.
        View view = inflater.inflate(R.layout.item_greeting_creation_create_rv_greetings, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder,@NonNull GreetingInfo greetingInfo) {
        holder.greetingNameActv.setText(greetingInfo.getShowName());

        // Two cases get the placeholder: a null path, and a path whose file is missing. Loading
        // the placeholder into the recycled row also replaces any image left from an earlier item.
        String firstSequencePath = greetingInfo.getFirstSequencePath();
        if (firstSequencePath != null) {
            Log.e("onBindViewHolder", "onBindViewHolder is not null:"+firstSequencePath);
            File file=new File(firstSequencePath);
            if (file.exists())
            {
                Log.e("onBindViewHolder", "onBindViewHolder is not null");
                Glide.with(holder.itemView.getContext()).load(file).into(holder.avatarAciv);
            }else {
                Log.e("onBindViewHolder", "onBindViewHolder is  null");
                Glide.with(holder.itemView.getContext()).load(R.drawable.type_placehold).into(holder.avatarAciv);
            }

        }else {
            Log.e("onBindViewHolder", "onBindViewHolder is  null");
            Glide.with(holder.itemView.getContext()).load(R.drawable.type_placehold).into(holder.avatarAciv);
        }
        // The listener is set on every bind so the lambda captures the item now bound, not the one
        // the row held before. It fires only when DevUtil.isClickAllowed() returns true.
        holder.itemView.setOnClickListener(v -> {
             if (DevUtil.isClickAllowed())
                mGreetingClickListener.onGreetingClick(greetingInfo);
        });
    }

      /**
       * Caches the avatar and name views so each bind avoids repeated findViewById lookups.
       */
      static  class ViewHolder extends RecyclerView.ViewHolder {
        AppCompatImageView avatarAciv;
        AppCompatTextView greetingNameActv;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            avatarAciv = itemView.findViewById(R.id.greeting_creation_create_item_avatar_aciv);
            greetingNameActv = itemView.findViewById(R.id.greeting_creation_create_item_name_actv);
        }
    }
}
