/*
 * Builds and fills the header row of the multitype greeting list from a GreetingHeader. The view
 * holder looks up the row's views once and gives the grade list a horizontal layout. Each bind
 * then writes the count, shows or hides the manage button, points the create area, the manage
 * button and the grade area at the one shared click listener, and installs a new adapter holding
 * GRADE_COUNT Grade items.
 */
package com.telmetia.boomoji.greeting.creation.main;

import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.telmetia.boomoji.R;
import com.telmetia.boomoji.greeting.creation.main.model.GreetingHeader;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * The header row of the greeting list: the create button, the greeting count with the manage
 * button, and the six friend-count grades. Clicks go to the listener
 * (CreationActivity.onClick).
 */
public class GreetingHeaderViewBinder extends ItemViewBinder<GreetingHeader, GreetingHeaderViewBinder.ViewHolder> {

    /**
     * Number of Grade items put into the horizontal grade list on every bind.
     */
    private static final int GRADE_COUNT = 6;
    /**
     * One listener serves the create area, the manage button and the grade area, so it receives
     * whichever of those three views was clicked.
     */
    private final View.OnClickListener mOnClickListener;

    public GreetingHeaderViewBinder(View.OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_greeting_creation_header, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull GreetingHeader header) {
        holder.countActv.setText(String.valueOf(header.getGreetingSize()));
        // GONE rather than INVISIBLE, so a hidden manage button takes no space in the row.
        holder.managerActv.setVisibility(header.isManageButtonVisible() ? View.VISIBLE : View.GONE);
        holder.creatRl.setOnClickListener(mOnClickListener);
        holder.managerActv.setOnClickListener(mOnClickListener);
        holder.gradeRl.setOnClickListener(mOnClickListener);
        // Rebinding the header redraws the grades, which read the max friend count on each bind.
        MultiTypeAdapter gradeAdapter = new MultiTypeAdapter();
        gradeAdapter.register(Grade.class, new GradeViewBinder());
        List<Object> grades = new ArrayList<>();
        // Six Grade objects made with no arguments, at indices 0 to 5; nothing from the
        // GreetingHeader is passed into them.
        for (int i = 0; i < GRADE_COUNT; i++) {
            grades.add(new Grade());
        }
        gradeAdapter.setItems(grades);
        holder.gradeRv.setAdapter(gradeAdapter);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout creatRl;
        AppCompatTextView countActv;
        AppCompatTextView managerActv;
        RelativeLayout gradeRl;
        RecyclerView gradeRv;

        ViewHolder(View itemView) {
            super(itemView);
            creatRl = itemView.findViewById(R.id.rl_home_greeting_creat);
            countActv = itemView.findViewById(R.id.greeting_creation_create_count_actv);
            managerActv = itemView.findViewById(R.id.greeting_creation_create_manger_actv);
            gradeRl = itemView.findViewById(R.id.rl_greeting_grade);
            gradeRv = itemView.findViewById(R.id.greeting_creation_grade_rv);
            // Set once per holder, because the layout manager belongs to the RecyclerView and
            // stays in place when the adapter is replaced on every bind.
            gradeRv.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        }
    }
}
