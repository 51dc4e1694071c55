/*
 * Binds one grade row of a MultiType RecyclerView list for each friend-count threshold 3, 5, 7,
 * 10, 20 and 30, using the adapter position to index three parallel arrays. A row is drawn
 * unlocked when the stored maximum friend count reaches its threshold, and locked otherwise. A tap
 * posts a GradeEvent with the position and that unlocked flag on the default EventBus. The Grade
 * item passed in is not read.
 */
package com.telmetia.boomoji.greeting.creation.main;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.telmetia.boomoji.R;
import com.telmetia.boomoji.user.utils.PreferenceManager;

import me.drakeet.multitype.ItemViewBinder;

import org.greenrobot.eventbus.EventBus;

public class GradeViewBinder extends ItemViewBinder<Grade, GradeViewBinder.ViewHolder> {

    /**
     * Index i in NORMAL_ICONS, SELECTED_ICONS and FRIENDS_COUNT describes the same row, so the
     * three arrays must keep the same order and length, and the list may hold at most six rows or
     * the lookups throw.
     */
    private static final int[] NORMAL_ICONS = {R.drawable.greeting_creation_grade_3_normal, R.drawable.greeting_creation_grade_5_normal,
            R.drawable.greeting_creation_grade_7_normal, R.drawable.greeting_creation_grade_10_normal,
            R.drawable.greeting_creation_grade_20_normal, R.drawable.greeting_creation_grade_30_normal};

    private static final int[] SELECTED_ICONS = {R.drawable.greeting_creation_grade_3_selected, R.drawable.greeting_creation_grade_5_selected,
            R.drawable.greeting_creation_grade_7_selected, R.drawable.greeting_creation_grade_10_selected,
            R.drawable.greeting_creation_grade_20_selected, R.drawable.greeting_creation_grade_30_selected};

    private static final int[] FRIENDS_COUNT = {3,5,7,10,20,30};

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_greeting_creation_grade, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(GradeViewBinder.ViewHolder holder, Grade item) {
        // The last row hides its view, which also carries the row background; with six items only
        // position 5 hides it.
        if (holder.getAdapterPosition()==(getAdapter().getItemCount()-1)){
            holder.view.setVisibility(View.GONE);
        }else {
            holder.view.setVisibility(View.VISIBLE);
        }
        // A stored maximum of 7 unlocks positions 0 to 2 (thresholds 3, 5 and 7) and locks
        // positions 3 to 5.
        int maxFriendCount = PreferenceManager.getInstance().getMaxFriendCount();
        if (maxFriendCount >= FRIENDS_COUNT[holder.getAdapterPosition()]){
            holder.avatarAciv.setImageResource(SELECTED_ICONS[holder.getAdapterPosition()]);
            holder.lockLl.setVisibility(View.INVISIBLE);
            holder.view.setBackgroundResource(R.drawable.greeting_creation_grade_selected_bg);
            // The position is read again when the click happens, not captured at bind time.
            holder.itemView.setOnClickListener(v -> EventBus.getDefault().post(new GradeEvent(holder.getAdapterPosition(),true)));
        } else {
            holder.avatarAciv.setImageResource(NORMAL_ICONS[holder.getAdapterPosition()]);
            holder.lockLl.setVisibility(View.VISIBLE);
            holder.view.setBackgroundResource(R.drawable.greeting_creation_grade_normal_bg);
            holder.itemView.setOnClickListener(v -> EventBus.getDefault().post(new GradeEvent(holder.getAdapterPosition(),false)));
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder{

        private AppCompatImageView avatarAciv;
        private View view;
        private LinearLayout lockLl;

        ViewHolder(View itemView) {
            super(itemView);
            avatarAciv = itemView.findViewById(R.id.greeting_creation_grade_lock_aciv);
            view = itemView.findViewById(R.id.greeting_creation_grade_view);
            lockLl = itemView.findViewById(R.id.greeting_creation_lock_ll);
        }
    }
}
