/*
 * Backs a ListView with Mcc entries. setListData swaps the whole list and the mode flag, then
 * tells the view to redraw. Rows reuse convertView and cast it, so item_mcc's root must be a
 * TextView.
 */
package com.telmetia.boomoji.user.code.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telmetia.boomoji.R;
import com.telmetia.boomoji.user.code.Mcc;

import java.util.ArrayList;

/**
 * Rows of countries: the name and its calling code, or the name alone for a list of provinces.
 */
public class MccItemAdapter extends BaseAdapter {
    private final Context mContext;
    private ArrayList<Mcc> mList = new ArrayList<>();
    private boolean isProvince;

    public MccItemAdapter(Context context) {
        mContext = context;
    }

    public void setListData(ArrayList<Mcc> list, boolean isProvince) {
        // The caller's list is kept by reference, so later changes to it appear after the next
        // notify.
        mList = list;
        this.isProvince = isProvince;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Mcc getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids hold only while the list stays unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_mcc, parent, false);
        }
        Mcc mcc = mList.get(position);
        ((TextView) convertView).setText(isProvince ? mcc.getName() : mcc.getName() + "  +" + mcc.getMcc());
        return convertView;
    }
}
