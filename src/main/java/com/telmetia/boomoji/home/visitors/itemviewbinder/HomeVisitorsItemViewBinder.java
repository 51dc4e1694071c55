/*
 * Binds visitor entries to a RecyclerView row that shows only the visitor's avatar, for a list
 * driven by the multitype adapter. onCreateViewHolder inflates item_home_visitors and the
 * ViewHolder fills its avatar view through ButterKnife. onBindViewHolder loads the item's avatar
 * into that view and makes it tappable. A tap reports to the VisitorClickListener given at
 * construction without saying which visitor was tapped.
 */
package com.telmetia.boomoji.home.visitors.itemviewbinder;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telmetia.boomoji.Friends.util.EaseUserUtils;
import com.telmetia.boomoji.R;
import com.telmetia.boomoji.home.visitors.model.VisitorsListModel;
import com.telmetia.boomoji.utils.generalutils.DevUtil;

import me.drakeet.multitype.ItemViewBinder;

public class HomeVisitorsItemViewBinder extends ItemViewBinder<VisitorsListModel.UsersBean, HomeVisitorsItemViewBinder.ViewHolder> {

    /**
     * May be null; taps are then ignored.
     */
    private final HomeVisitorsItemViewBinder.VisitorClickListener visitorsItemViewBinder;

    public HomeVisitorsItemViewBinder(HomeVisitorsItemViewBinder.VisitorClickListener visitorsItemViewBinder) {
        this.visitorsItemViewBinder = visitorsItemViewBinder;
    }

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_home_visitors, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(final HomeVisitorsItemViewBinder.ViewHolder holder, VisitorsListModel.UsersBean item) {

        String friendAvatar = item.getAvatar();

        // The avatar is passed on without a null check, unlike in VisitorsItemViewBinder.
        EaseUserUtils.setInviteUserAvatar(holder.friendHeadicon.getContext(), friendAvatar, holder.friendHeadicon);
        // A fresh listener is set on every bind, replacing the one a recycled holder carried.
        holder.friendHeadicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener fires only when DevUtil.isClickAllowed() returns true.
                if (visitorsItemViewBinder != null && DevUtil.isClickAllowed()) {
                    visitorsItemViewBinder.onVisitorClick();
                }
            }
        });

    }


    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.friend_headicon)
        ImageView friendHeadicon;

        ViewHolder(View view) {
            super(view);

            // Fills friendHeadicon through the matching _ViewBinding class, so a layout without
            // friend_headicon fails here, when the holder is created.
            ButterKnife.bind(this, view);
        }
    }

    public interface VisitorClickListener {
        void onVisitorClick();
    }
}
