/*
 * Shows contacts as rows grouped under letter headers and lets the user toggle contacts into a
 * selection capped at bigNum. Callers supply the rows through setData, the cap through
 * setAnonyLeft and, optionally, a shared selection list. Each click updates the contact's remind
 * flag and the selection list, posts EventBus events and redraws every row. Selection is kept in
 * two places: the per-contact flag and mSelectedLocalContactsList. Binding brings the two into
 * step by matching phone number and name. getLocalList and getSelectedContact read the flagged
 * rows back.
 */
package com.telmetia.boomoji.Friends.anony;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telmetia.boomoji.Friends.LOGUtils;
import com.telmetia.boomoji.Friends.service.model.LocalContactsInfo;
import com.telmetia.boomoji.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AnonymousSearchAdapter extends RecyclerView.Adapter {
    /**
     * setData stores the caller's list itself, so changes made here, such as the flags or
     * clearList, act on that same list.
     */
    private List<LocalContactsInfo> mSearchList = new ArrayList<>();
    private LayoutInflater inflater;
    private LayoutInflater mLayoutInflater;
    /**
     * Holds the contacts the user has picked, and its size is compared against bigNum on each
     * click. setSelectedLocalContactList can replace it with a list the caller owns.
     */
    private List<LocalContactsInfo> mSelectedLocalContactsList;
    private Context mContext;
    /**
     * Scratch list of selection entries to remove; it is cleared after each removeAll, so it is
     * empty between clicks.
     */
    private List<LocalContactsInfo> messageList = new ArrayList<>();
    private String phoneNumber;
    /**
     * Caps how many contacts can be selected. It starts at 0, so until setAnonyLeft is called
     * every click takes the limit branch.
     */
    private int bigNum;

    public AnonymousSearchAdapter(Context mContext) {
        this.mContext = mContext;
        this.mLayoutInflater = LayoutInflater.from(mContext);
        mSelectedLocalContactsList = new ArrayList<>();
    }

    public void setData(List<LocalContactsInfo> mSearchList) {
        this.mSearchList = mSearchList;
        this.notifyDataSetChanged();
    }

    public void setAnonyLeft(int bigNum) {
        this.bigNum = bigNum;
        this.notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_anony_love, parent, false);
        return new ContactsLoveHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ContactsLoveHolder heartHolder = (ContactsLoveHolder) holder;
        // The section is the character code of the row letter's first character, e.g. "B" gives
        // 66.
        int section = getSectionForPosition(position);
        final LocalContactsInfo info = mSearchList.get(position);
        mSearchList.get(position).setRemind(0);
        if (mSearchList != null && mSearchList.size() > 0) {
            // A header shows only on the first row whose letter matches this row's section. For
            // letters A, A, B, headers appear at positions 0 and 2.
            if (position == getPositionForSection(section)) {
                heartHolder.mTvAnonyLove.setVisibility(View.VISIBLE);
                heartHolder.mTvAnonyLove.setText(mSearchList.get(position).getStr_letter());
            } else {
                heartHolder.mTvAnonyLove.setVisibility(View.GONE);
            }

            heartHolder.mTvContacts.setText(mSearchList.get(position).getStr_contact_name());
            phoneNumber = mSearchList.get(position).getStr_phone_number();

        }
        // view_contacts is visible only on the last row.
        if (position == mSearchList.size() - 1) {
            heartHolder.view_contacts.setVisibility(View.VISIBLE);
        } else {
            heartHolder.view_contacts.setVisibility(View.GONE);
        }
        // The listener captures the bind-time position. Every click ends in notifyDataSetChanged,
        // which rebinds all rows and renews their listeners.
        heartHolder.rel_love_Letter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                LOGUtils.LOGE("rel_love_Letter==bigNum==" + bigNum);
                // Below the cap, a click toggles the contact: an unflagged contact is selected,
                // and a flagged one is deselected.
                if (mSelectedLocalContactsList.size() < bigNum) {
                    if (mSearchList.get(position).isRemind() == 0) {
                        mSearchList.get(position).setIsRemind(1);

                        mSelectedLocalContactsList.add(mSearchList.get(position));
                        EventBus.getDefault().post(new ContactSearchEvent(mSearchList.get(position)));
                    } else {
                        mSearchList.get(position).setIsRemind(0);
                        // Every selected entry with this phone number is collected first and then
                        // removed in one removeAll. This drops duplicates too and avoids changing
                        // the list while looping over it.
                        for (int i = 0; i < mSelectedLocalContactsList.size(); i++) {
                            if (mSelectedLocalContactsList.get(i).getStr_phone_number().equals(mSearchList.get(position).getStr_phone_number())) {
                                messageList.add(mSelectedLocalContactsList.get(i));
                            }
                        }
                        mSelectedLocalContactsList.removeAll(messageList);
                        messageList.clear();
                        EventBus.getDefault().post(new ContactSearchEvent(mSearchList.get(position)));
                    }
                    // ContactAddEvent is posted in both directions of the toggle.
                    EventBus.getDefault().post(new ContactAddEvent(info));

                } else {
                    // Limit reached: only deselecting is allowed
                    if (heartHolder.checkedTextView.isChecked()) {
                        mSearchList.get(position).setIsRemind(0);
                        for (int i = 0; i < mSelectedLocalContactsList.size(); i++) {
                            if (mSelectedLocalContactsList.get(i).getStr_phone_number().equals(mSearchList.get(position).getStr_phone_number())) {
                                messageList.add(mSelectedLocalContactsList.get(i));
                            }
                        }
                        mSelectedLocalContactsList.removeAll(messageList);
                        messageList.clear();
                        EventBus.getDefault().post(new ContactSearchEvent(info));
                        EventBus.getDefault().post(new ContactAddEvent(info));
                    } else {
                        EventBus.getDefault().post(new AnonymousSearchEvent());
                    }
                }
                notifyDataSetChanged();
            }
        });
        // On every bind, flags are rebuilt from the selection list: any row whose phone number and
        // name both match a selected entry gets flag 1. This loop only ever sets flags to 1.
        if (mSelectedLocalContactsList != null) {
            for (int i = 0; i < mSearchList.size(); i++) {
                for (int j = 0; j < mSelectedLocalContactsList.size(); j++) {
                    if (mSelectedLocalContactsList.get(j).getStr_phone_number().equals(mSearchList.get(i).getStr_phone_number()) && mSelectedLocalContactsList.get(j).getStr_contact_name().equals(mSearchList.get(i).getStr_contact_name())) {
                        mSearchList.get(i).setIsRemind(1);
                    }
                }
            }
            if (mSearchList.get(position).getIsRemind() == 1) {
                heartHolder.checkedTextView.setChecked(true);
            } else {
                heartHolder.checkedTextView.setChecked(false);
            }
        }
    }


    @Override
    public int getItemCount() {
        return mSearchList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returns the character code of the row letter's first character, e.g. "C" gives 67.
     */
    public int getSectionForPosition(int position) {
        return mSearchList.get(position).getStr_letter().charAt(0);
    }

    /**
     * Scans linearly and returns the first index whose upper-cased letter starts with the section
     * character, or -1 if none does. For example, section 66 over letters A, B, B gives 1.
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < mSearchList.size(); i++) {
            if (mSearchList.get(i).getStr_letter().toUpperCase().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Later clicks add to and remove from the caller's list directly. A null argument is accepted
     * here and skips the log.
     */
    public void setSelectedLocalContactList(List<LocalContactsInfo> selectedLocalContactsList) {
        this.mSelectedLocalContactsList = selectedLocalContactsList;
        if (mSelectedLocalContactsList != null) {
            LOGUtils.LOGE("bigNum====bigNum=mSelectedLocalContactsList=" + mSelectedLocalContactsList.size());
        }
        notifyDataSetChanged();
    }

    public void setSelectedLocalContact(LocalContactsInfo localContactsInfo) {
    }

    /**
     * Returns the live selection list, not a copy.
     */
    public List<LocalContactsInfo> getSelectedLocalContactsList() {
        return mSelectedLocalContactsList;
    }

    static final class ContactsLoveHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_contact_checked)
        CheckedTextView checkedTextView;
        @BindView(R.id.tv_anony_love)
        TextView mTvAnonyLove;
        @BindView(R.id.tv_contacts_name)
        TextView mTvContacts;
        @BindView(R.id.view_contacts)
        View view_contacts;
        @BindView(R.id.rel_love_Letter)
        RelativeLayout rel_love_Letter;

        public ContactsLoveHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Builds a new list of the rows whose flag is 1, in display order.
     */
    public List<LocalContactsInfo> getLocalList() {
        List<LocalContactsInfo> localContactsInfos = new ArrayList<>();
        for (int i = 0; i < mSearchList.size(); i++) {
            if (mSearchList.get(i).getIsRemind() == 1) {
                localContactsInfos.add(mSearchList.get(i));
            }
        }
        return localContactsInfos;
    }

    /**
     * Scans every row and returns true if at least one is flagged, and false for an empty list.
     */
    public boolean getSelectedContact() {
        boolean isSelected = false;
        for (int i = 0; i < mSearchList.size(); i++) {
            if (mSearchList.get(i).getIsRemind() == 1) {
                isSelected = true;
            }
        }
        return isSelected;
    }

    /**
     * Only the selection list is emptied; the rows' flags are left as they are.
     */
    public void clearSleectList() {
        mSelectedLocalContactsList.clear();
        this.notifyDataSetChanged();
    }

    public List<LocalContactsInfo> getData() {
        return mSearchList;
    }

    /**
     * Empties the list passed to setData, since the adapter holds that same list.
     */
    public void clearList() {
        mSearchList.clear();
        this.notifyDataSetChanged();
    }
}
