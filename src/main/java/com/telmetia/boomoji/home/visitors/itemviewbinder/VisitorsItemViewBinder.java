/*
 * Binds one visitor entry to a full RecyclerView row with avatar, display name, visit time and two
 * streak badges. onCreateViewHolder inflates item_visitors and ButterKnife fills the holder's
 * views. onBindViewHolder then fills them from a VisitorsListModel.UsersBean, choosing a full row
 * or a placeholder row by whether the avatar is null. A tap on the row reports the visitor's booid
 * and username, and a tap on either badge hands the whole item to the same
 * VisitorItemClickListener. Because holders are recycled, every bind sets each view's state afresh
 * in both branches.
 */
package com.telmetia.boomoji.home.visitors.itemviewbinder;

import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telmetia.boomoji.Friends.friendhome.widget.StrokeTextView;
import com.telmetia.boomoji.Friends.util.EaseUserUtils;
import com.telmetia.boomoji.R;
import com.telmetia.boomoji.app.BooMojiApplication;
import com.telmetia.boomoji.home.visitors.model.VisitorsListModel;
import com.telmetia.boomoji.utils.generalutils.DevUtil;

import me.drakeet.multitype.ItemViewBinder;

public class VisitorsItemViewBinder extends ItemViewBinder<VisitorsListModel.UsersBean, VisitorsItemViewBinder.ViewHolder> {

    /**
     * Optional; each tap handler checks it for null.
     */
    private final VisitorItemClickListener visitorsItemViewBinder;

    public VisitorsItemViewBinder(VisitorItemClickListener visitorsItemViewBinder) {
        this.visitorsItemViewBinder = visitorsItemViewBinder;
    }

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_visitors, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(final ViewHolder holder, final VisitorsListModel.UsersBean item) {

        String friendAvatar = item.getAvatar();
        // With a null avatar only the placeholder image is set. Name and time are cleared and
        // badges are hidden.
        if (friendAvatar != null) {
            EaseUserUtils.setInviteUserAvatar(holder.friendsHeadicon.getContext(), friendAvatar, holder.friendsHeadicon);

            // The font is read from assets on every bind and applied to both badges.
            Typeface mediumTypeFace = Typeface.createFromAsset(BooMojiApplication.getAppContext().getAssets(), "fonts/avenir_text.ttf");

            holder.text_greeting_count.setTypeface(mediumTypeFace);
            holder.text_home_count.setTypeface(mediumTypeFace);
            // The display name falls back from nickname to username to empty. For example,
            // nickname "" and username "abc" shows "abc", and both null shows nothing.
            String userName = "";
            if (item.getNickname() != null && !item.getNickname().equals("")) {
                userName = item.getNickname();
            } else if (item.getUsername() != null && !item.getUsername().equals("")) {
                userName = item.getUsername();
            }
            holder.tvFriendsname.setText(userName);
            // How the timestamp is turned into text is left to DevUtil.vistorToDate.
            holder.tvVisitorTime.setText(DevUtil.vistorToDate(item.getTimestamp()));

            // getBj_streaks() is used without a null check, so every item with an avatar must
            // carry streak data. A count of 1 or less hides the badge, 2 to 99 shows it as is, and
            // higher counts cap at "x99": 5 gives "x5" and 150 gives "x99".
            if (item.getBj_streaks().getGreeting() > 1) {
                if (item.getBj_streaks().getGreeting() > 99) {
                    holder.text_greeting_count.setVisibility(View.VISIBLE);
                    holder.text_greeting_count.setText("x" + 99);
                } else {
                    holder.text_greeting_count.setVisibility(View.VISIBLE);
                    holder.text_greeting_count.setText("x" + item.getBj_streaks().getGreeting());
                }
            } else {
                // Hiding the badge explicitly matters, because a recycled holder may still show it
                // from an earlier item.
                holder.text_greeting_count.setVisibility(View.GONE);
            }
            // Same rule as the greeting badge, applied to the home count.
            if (item.getBj_streaks().getHome() > 1) {
                if (item.getBj_streaks().getHome() > 99) {
                    holder.text_home_count.setVisibility(View.VISIBLE);
                    holder.text_home_count.setText("x" + 99);
                } else {
                    holder.text_home_count.setVisibility(View.VISIBLE);
                    holder.text_home_count.setText("x" + item.getBj_streaks().getHome());
                }
            } else {
                holder.text_home_count.setVisibility(View.GONE);
            }
        } else {
            holder.friendsHeadicon.setImageResource(R.drawable.profile_placehold);
            holder.tvFriendsname.setText("");
            holder.tvVisitorTime.setText("");
            holder.text_greeting_count.setVisibility(View.GONE);
            holder.text_home_count.setVisibility(View.GONE);
        }
        // Listeners are set on every bind in both branches and capture this item, so a recycled
        // row always reports its current entry.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fires only when DevUtil.isClickAllowed() returns true. The badge taps use the
                // same check.
                if (visitorsItemViewBinder != null && DevUtil.isClickAllowed()) {
                    // Passes the raw username rather than the display name chosen above, so it may
                    // be null or empty even when a nickname is shown.
                    visitorsItemViewBinder.onVisitorClick(item.getBooid(), item.getUsername());
                }
            }
        });
        // A badge set to GONE receives no taps, so onfriendClick can fire only when the avatar is
        // present and that count is above 1.
        holder.text_greeting_count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (visitorsItemViewBinder != null && DevUtil.isClickAllowed()) {
                    visitorsItemViewBinder.onfriendClick(item);
                }
            }
        });
        holder.text_home_count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (visitorsItemViewBinder != null && DevUtil.isClickAllowed()) {
                    visitorsItemViewBinder.onfriendClick(item);

                }
            }
        });


    }


    /**
     * Fields are package-private so VisitorsItemViewBinder$ViewHolder_ViewBinding can assign and
     * clear them.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.friends_headicon)
        ImageView friendsHeadicon;
        @BindView(R.id.tv_visitor_time)
        TextView tvVisitorTime;
        @BindView(R.id.tv_friends_name)
        TextView tvFriendsname;
        @BindView(R.id.ll_home_title)
        RelativeLayout ll_home_title;
        @BindView(R.id.text_home_count)
        StrokeTextView text_home_count;
        @BindView(R.id.text_greeting_count)
        StrokeTextView text_greeting_count;
        @BindView(R.id.rel_friend_ship)
        RelativeLayout rel_friend_ship;


        ViewHolder(View view) {
            super(view);

            ButterKnife.bind(this, view);
        }
    }

    /**
     * onVisitorClick comes from a tap on the row, and onfriendClick from a tap on either streak
     * badge.
     */
    public interface VisitorItemClickListener {
        void onVisitorClick(String id, String username);

        void onfriendClick(VisitorsListModel.UsersBean visitorModel);
    }

}
