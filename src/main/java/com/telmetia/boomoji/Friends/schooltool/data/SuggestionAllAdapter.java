/*
 * Feeds a RecyclerView with FriendsSchoolBean rows held in mList plus one trailing footer, and
 * passes add-button taps and end-of-list loads to a FriendSchoolClickListener. The list is filled
 * by addDate or setDate and trimmed by removeHide and removeHideContact. Each row position maps
 * straight to the same mList index, and the position equal to the list size is the footer. As a
 * LoadMoreListener it is picked up by LoadMoreRecyclerView.setLoadMoreAdapter, whose end-of-scroll
 * call reaches loadSchoolMore through onLoadMore.
 */
package com.telmetia.boomoji.Friends.schooltool.data;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telmetia.boomoji.Friends.schooltool.widget.LoadMoreRecyclerView;
import com.telmetia.boomoji.Friends.service.model.FriendsSchoolBean;
import com.telmetia.boomoji.Friends.util.EaseUserUtils;
import com.telmetia.boomoji.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The rows of the suggestion list (avatar, name, why suggested, add button) followed by one footer
 * row, so the item count is the number of suggestions plus one.
 */
public class SuggestionAllAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements LoadMoreRecyclerView.LoadMoreListener {
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;
    /** FriendsSchoolBean type of a suggestion found in the phone contacts. */
    private static final int TYPE_CONTACT = 5;

    private final Context mContext;
    /**
     * Starts empty, so getItemCount is 1 (footer only) before any data arrives; setDate replaces
     * it outright.
     */
    private List<FriendsSchoolBean> mList = new ArrayList<>();
    /**
     * May stay null; every use checks for null, so taps and load requests are then dropped.
     */
    private FriendSchoolClickListener mListener;

    public interface FriendSchoolClickListener {
        /** The add button of the suggestion was tapped. */
        void onSchoolAdd(FriendsSchoolBean friendsSchoolBean);

        /** The list was scrolled to its end. */
        void loadSchoolMore();
    }

    public SuggestionAllAdapter(Context context) {
        mContext = context;
    }

    public void setFriendSchoolClickListener(FriendSchoolClickListener listener) {
        mListener = listener;
    }

    /**
     * Adds the suggestions after the shown ones, or in their place when refresh is true.
     */
    public void addDate(List<FriendsSchoolBean> list, boolean refresh) {
        // On refresh the old rows go first: 20 shown plus a refresh with 10 leaves 10, and without
        // refresh it leaves 30. This method does not notify the RecyclerView itself.
        if (refresh) {
            mList.clear();
        }
        mList.addAll(list);
    }

    /** Shows this list itself. */
    public void setDate(List<FriendsSchoolBean> list) {
        // Keeps the caller's list object itself, not a copy, so later addDate calls or removals
        // change the caller's list too.
        mList = list;
    }

    public List<FriendsSchoolBean> getMsgList() {
        return mList;
    }

    /** The number of suggestions, without the footer. */
    public int getCount() {
        return mList.size();
    }

    /** Removes the suggestion of this booid. */
    public void removeHide(String booid) {
        // Walks with an Iterator so rows can be removed during the loop; every row with that booid
        // goes, duplicates included, and a booid that is not present leaves the list unchanged.
        Iterator<FriendsSchoolBean> iterator = mList.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getBooid().equals(booid)) {
                iterator.remove();
            }
        }
    }

    /**
     * Removes the contact suggestions with this phone (kept in newSchooleId) and, when name is not
     * empty, this name.
     */
    public void removeHideContact(String name, String phone) {
        Iterator<FriendsSchoolBean> iterator = mList.iterator();
        while (iterator.hasNext()) {
            FriendsSchoolBean bean = iterator.next();
            // The phone must always match, but an empty or null name skips the name test. So ("",
            // "p") removes every row whose newSchooleId is "p", while ("b", "p") keeps rows with
            // that phone whose username is not "b".
            if (bean.getNewSchooleId().equals(phone) && (TextUtils.isEmpty(name) || name.equals(bean.getUsername()))) {
                iterator.remove();
            }
        }
    }

    @Override
    public void onLoadMore() {
        if (mListener != null) {
            mListener.loadSchoolMore();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 suggestions, positions 0 to 2 are items and 3 is the footer; an empty list shows
        // only the footer, at 0.
        return position == mList.size() ? TYPE_FOOTER : TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        // The extra 1 is the footer, which LoadMoreRecyclerView counts as the last item, so
        // scrolling the footer into view triggers the load.
        return mList.size() + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Only the footer type gets the footer layout; every other type gets a suggestion row.
        if (viewType == TYPE_FOOTER) {
            return new FooterHolder(inflater.inflate(R.layout.item_suggestion_footer, parent, false));
        }
        return new SuggestionHolder(inflater.inflate(R.layout.item_suggestion_all, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The footer has nothing to bind, and returning here keeps mList.get from being called
        // with an index equal to the size.
        if (!(holder instanceof SuggestionHolder)) {
            return;
        }
        SuggestionHolder suggestionHolder = (SuggestionHolder) holder;
        final FriendsSchoolBean bean = mList.get(position);
        EaseUserUtils.setInviteAddUserAvatar(mContext, bean.getAvatar(), suggestionHolder.avatar);
        // The nickname wins; the username is shown only when the nickname is empty or null.
        suggestionHolder.name.setText(TextUtils.isEmpty(bean.getNickname()) ? bean.getUsername() : bean.getNickname());
        // The reasons are tried in order, and a mutual count above 0 beats the contact type: a
        // contact with count 2 shows the mutual text with 2.
        if (bean.getCount() > 0) {
            suggestionHolder.reason.setText(mContext.getResources().getQuantityString(R.plurals.s_suggestion_mutual, bean.getCount(), bean.getCount()));
        } else if (bean.getType() == TYPE_CONTACT) {
            suggestionHolder.reason.setText(R.string.s_suggestion_in_contacts);
        } else {
            suggestionHolder.reason.setText(R.string.s_suggestion_for_you);
        }
        // Both the enabled state and the label follow isAdd on every bind, because a recycled
        // holder keeps whatever the last bean set.
        suggestionHolder.add.setEnabled(!bean.isAdd());
        suggestionHolder.add.setText(bean.isAdd() ? R.string.s_suggestion_added : R.string.s_suggestion_add);
        // A new listener replaces the one set for the holder's last bean, so a recycled row never
        // reports the old suggestion.
        suggestionHolder.add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isAdd is read again at tap time, so a bean marked as added after binding is not
                // sent a second time.
                if (mListener != null && !bean.isAdd()) {
                    mListener.onSchoolAdd(bean);
                }
            }
        });
    }

    /**
     * Looks up the four views once per holder, so binding does not search the layout each time.
     */
    static class SuggestionHolder extends RecyclerView.ViewHolder {
        final ImageView avatar;
        final TextView name;
        final TextView reason;
        final TextView add;

        SuggestionHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.suggestion_avatar);
            name = itemView.findViewById(R.id.suggestion_name);
            reason = itemView.findViewById(R.id.suggestion_reason);
            add = itemView.findViewById(R.id.suggestion_add);
        }
    }

    static class FooterHolder extends RecyclerView.ViewHolder {
        FooterHolder(View itemView) {
            super(itemView);
        }
    }
}
