/*
 * Shows a grid of share targets for a sticker or photo and turns a tap on one into an EventBus
 * event. setData swaps in a list of BoomojiShareInfo. Each row's icon and label come from that
 * item's openType, read together with two facts: whether AppUtil.getGoogleVersion reports the
 * Google build, and the list's size. The tap handler reads the same two facts to pick one of four
 * event classes to post, and always carries the openType as the share type. The same openType
 * therefore names a different target depending on build and list length, so callers must fill the
 * list to the length whose table they intend.
 */
package com.telmetia.boomoji.discover.sticker.share;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telmetia.boomoji.Friends.service.model.BoomojiList;
import com.telmetia.boomoji.Friends.share.bean.BoomojiShareInfo;
import com.telmetia.boomoji.Friends.share.event.BoomojiShareEvent;
import com.telmetia.boomoji.Friends.share.event.BoomojiShareGifEvent;
import com.telmetia.boomoji.Friends.share.event.SharePhotoBoothGooplayEvent;
import com.telmetia.boomoji.Friends.share.event.ShareStickerGooplayEvent;
import com.telmetia.boomoji.Friends.util.AppUtil;
import com.telmetia.boomoji.Friends.util.PageJumpUtil;
import com.telmetia.boomoji.R;
import com.telmetia.boomoji.app.BooMojiApplication;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;

import org.greenrobot.eventbus.EventBus;

public class ShareAdapter extends RecyclerView.Adapter {

    /**
     * Starts empty, so getItemCount returns 0 before setData is called. setData replaces this
     * reference rather than copying into it, so the caller's list becomes the adapter's list.
     */
    private List<BoomojiShareInfo> list = new ArrayList<>();
    /**
     * Used only to get the LayoutInflater in onCreateViewHolder; labels and screen width come from
     * the application context instead.
     */
    private Context context;
    private BoomojiList mBoomojiList = new BoomojiList();
    private Items items;

    public ShareAdapter(Context context) {
        this.context = context;


    }

    /**
     * Replaces the whole list and redraws every row. Passing null would make getItemCount throw on
     * the next layout pass.
     */
    public void setData(List<BoomojiShareInfo> data) {
        this.list = data;
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy, so edits made through it appear only after a notify call
     * such as the ones setData or setDataList make.
     */
    public List<BoomojiShareInfo> getDataList() {
        return list;
    }

    /**
     * Replaces one item and redraws only that row. position must be from 0 to size-1, or List.set
     * throws IndexOutOfBoundsException.
     */
    public void setDataList(int position, BoomojiShareInfo info) {
        list.set(position, info);
        notifyItemChanged(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false so RecyclerView adds the row itself. viewType is
        // ignored, so every row uses this one layout.
        View view = LayoutInflater.from(context).inflate(R.layout.view_share_boomoji, parent, false);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        view.setLayoutParams(layoutParams);
        return new HeadHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        HeadHolder viewHolder = (HeadHolder) holder;
        // Sizes the icon to a square derived from screen width. On a 1080-pixel-wide screen, 1080
        // / 5 = 216, minus 65 gives 151 pixels for both width and height; integer division drops
        // any remainder.
        int width = BooMojiApplication.getAppContext().getResources().getDisplayMetrics().widthPixels;
        int itemWidth = width / 5 - 65;
        ViewGroup.LayoutParams layoutParams = viewHolder.friendHeadicon.getLayoutParams();
        layoutParams.width = itemWidth;
        layoutParams.height = itemWidth;
        viewHolder.friendHeadicon.setLayoutParams(layoutParams);

        // The same openType number maps to different targets in each of the four tables below, so
        // the table is chosen first by build type and then by list size.
        BoomojiShareInfo info = list.get(position);
        // An openType with no matching branch sets neither icon nor text, so a recycled holder
        // keeps the icon and label of the row it last showed.
        if (!AppUtil.getGoogleVersion(BooMojiApplication.getAppContext())) {
            // Non-Google build with eight entries: openType 5 is the share_tiktok entry, which
            // pushes save to 6 and more to 7.
            if (list.size() == 8) {
                if (info.getOpenType() == 0) {
                    viewHolder.friendHeadicon.setImageResource(R.drawable.share_wechat);
                    viewHolder.friendName.setText(BooMojiApplication.getAppContext().getResources().getString(R.string.sharetype_22));
                } else if (info.getOpenType() == 1) {
                    viewHolder.friendHeadicon.setImageResource(R.drawable.share_qq_friend);
                    viewHolder.friendName.setText(BooMojiApplication.getAppContext().getResources().getString(R.string.sharetype_24));
                } else if (info.getOpenType() == 2) {
                    viewHolder.friendHeadicon.setImageResource(R.drawable.share_wechat_friend);
                    viewHolder.friendName.setText(BooMojiApplication.getAppContext().getResources().getString(R.string.sharetype_23));
                } else if (info.getOpenType() == 3) {
                    viewHolder.friendHeadicon.setImageResource(R.drawable.share_qq_zone);
                    viewHolder.friendName.setText(BooMojiApplication.getAppContext().getResources().getString(R.string.sharetype_6));
                } else if (info.getOpenType() == 4) {
                    viewHolder.friendHeadicon.setImageResource(R.drawable.share_sina);
                    viewHolder.friendName.setText(BooMojiApplication.getAppContext().getResources().getString(R.string.sharetype_1));
                } else if (info.getOpenType() == 5) {
                    viewHolder.friendHeadicon.setImageResource(R.drawable.share_tiktok);
                    viewHolder.friendName.setText(BooMojiApplication.getAppContext().getResources().getString(R.string.s_share_tiktok));
                } else if (info.getOpenType() == 6) {
                    viewHolder.friendHeadicon.setImageResource(R.drawable.share_save);
                    viewHolder.friendName.setText(BooMojiApplication.getAppContext().getResources().getString(R.string.s_common_save));
                } else if (info.getOpenType() == 7) {
                    viewHolder.friendHeadicon.setImageResource(R.drawable.share_more);
                    viewHolder.friendName.setText(BooMojiApplication.getAppContext().getResources().getString(R.string.s_common_more));
                }

            } else {
                // Any other non-Google list size uses the table without share_tiktok, so save is 5
                // and more is 6, and openType 7 matches nothing here.
                if (info.getOpenType() == 0) {
                    viewHolder.friendHeadicon.setImageResource(R.drawable.share_wechat);
                    viewHolder.friendName.setText(BooMojiApplication.getAppContext().getResources().getString(R.string.sharetype_22));
                } else if (info.getOpenType() == 1) {
                    viewHolder.friendHeadicon.setImageResource(R.drawable.share_qq_friend);
                    viewHolder.friendName.setText(BooMojiApplication.getAppContext().getResources().getString(R.string.sharetype_24));
                } else if (info.getOpenType() == 2) {
                    viewHolder.friendHeadicon.setImageResource(R.drawable.share_wechat_friend);
                    viewHolder.friendName.setText(BooMojiApplication.getAppContext().getResources().getString(R.string.sharetype_23));
                } else if (info.getOpenType() == 3) {
                    viewHolder.friendHeadicon.setImageResource(R.drawable.share_qq_zone);
                    viewHolder.friendName.setText(BooMojiApplication.getAppContext().getResources().getString(R.string.sharetype_6));
                } else if (info.getOpenType() == 4) {
                    viewHolder.friendHeadicon.setImageResource(R.drawable.share_sina);
                    viewHolder.friendName.setText(BooMojiApplication.getAppContext().getResources().getString(R.string.sharetype_1));
                } else if (info.getOpenType() == 5) {
                    viewHolder.friendHeadicon.setImageResource(R.drawable.share_save);
                    viewHolder.friendName.setText(BooMojiApplication.getAppContext().getResources().getString(R.string.s_common_save));
                } else if (info.getOpenType() == 6) {
                    viewHolder.friendHeadicon.setImageResource(R.drawable.share_more);
                    viewHolder.friendName.setText(BooMojiApplication.getAppContext().getResources().getString(R.string.s_common_more));
                }
            }
        } else {
            // Google build with six entries: share_tiktok sits at openType 2, after the two
            // share_ins entries (post and story), so SMS, save and more are 3, 4 and 5.
            if (list.size() == 6) {
                if (info.getOpenType() == 0) {
                    viewHolder.friendHeadicon.setImageResource(R.drawable.share_ins);
                    viewHolder.friendName.setText(BooMojiApplication.getAppContext().getResources().getString(R.string.s_post));
                } else if (info.getOpenType() == 1) {
                    viewHolder.friendHeadicon.setImageResource(R.drawable.share_ins);
                    viewHolder.friendName.setText(BooMojiApplication.getAppContext().getResources().getString(R.string.s_story));
                } else if (info.getOpenType() == 2) {
                    viewHolder.friendHeadicon.setImageResource(R.drawable.share_tiktok);
                    viewHolder.friendName.setText(BooMojiApplication.getAppContext().getResources().getString(R.string.s_tiktok));
                } else if (info.getOpenType() == 3) {
                    viewHolder.friendHeadicon.setImageResource(R.drawable.share_message);
                    viewHolder.friendName.setText(BooMojiApplication.getAppContext().getResources().getString(R.string.s_common_sms));
                } else if (info.getOpenType() == 4) {
                    viewHolder.friendHeadicon.setImageResource(R.drawable.share_save);
                    viewHolder.friendName.setText(BooMojiApplication.getAppContext().getResources().getString(R.string.s_common_save));
                } else if (info.getOpenType() == 5) {
                    viewHolder.friendHeadicon.setImageResource(R.drawable.share_more);
                    viewHolder.friendName.setText(BooMojiApplication.getAppContext().getResources().getString(R.string.s_common_more));
                }
            } else {
                // Any other Google list size drops share_tiktok, so SMS, save and more move to 2,
                // 3 and 4.
                if (info.getOpenType() == 0) {
                    viewHolder.friendHeadicon.setImageResource(R.drawable.share_ins);
                    viewHolder.friendName.setText(BooMojiApplication.getAppContext().getResources().getString(R.string.s_post));
                } else if (info.getOpenType() == 1) {
                    viewHolder.friendHeadicon.setImageResource(R.drawable.share_ins);
                    viewHolder.friendName.setText(BooMojiApplication.getAppContext().getResources().getString(R.string.s_story));
                } else if (info.getOpenType() == 2) {
                    viewHolder.friendHeadicon.setImageResource(R.drawable.share_message);
                    viewHolder.friendName.setText(BooMojiApplication.getAppContext().getResources().getString(R.string.s_common_sms));
                } else if (info.getOpenType() == 3) {
                    viewHolder.friendHeadicon.setImageResource(R.drawable.share_save);
                    viewHolder.friendName.setText(BooMojiApplication.getAppContext().getResources().getString(R.string.s_common_save));
                } else if (info.getOpenType() == 4) {
                    viewHolder.friendHeadicon.setImageResource(R.drawable.share_more);
                    viewHolder.friendName.setText(BooMojiApplication.getAppContext().getResources().getString(R.string.s_common_more));
                }
            }
        }



        // Each bind sets a new listener that replaces the one from the row's previous bind, so the
        // captured position is the one this row was last bound to.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the item at tap time, so a setDataList at this position made after binding
                // is reflected in the posted event.
                BoomojiShareInfo info = list.get(position);

                // Drops a tap that comes within PageJumpUtil.CLICK_TIME milliseconds of the last
                // recorded one. The timestamp is kept on PageJumpUtil rather than per row, so one
                // tap blocks taps on every row for that span.
                if (System.currentTimeMillis() - PageJumpUtil.mLastClickTime < PageJumpUtil.CLICK_TIME) {
                    return;
                }
                // Recorded only after the check passes, so ignored taps do not extend the wait.
                PageJumpUtil.mLastClickTime = System.currentTimeMillis();

                if (!AppUtil.getGoogleVersion(BooMojiApplication.getAppContext())) {
                    // Non-Google build: a seven-entry list posts BoomojiShareEvent, and any other
                    // size, eight included, posts BoomojiShareGifEvent.
                    if (list.size() == 7) {
                        BoomojiShareEvent event = new BoomojiShareEvent();
                        event.setShareType(info.getOpenType());
                        EventBus.getDefault().post(event);
                    } else {
                        BoomojiShareGifEvent event = new BoomojiShareGifEvent();
                        event.setShareType(info.getOpenType());
                        EventBus.getDefault().post(event);
                    }
                } else {
                    // Google build: a six-entry list posts ShareStickerGooplayEvent and any other
                    // size posts SharePhotoBoothGooplayEvent, so the receiver must read openType
                    // against the table for that size.
                    if (list.size() == 6) {
                        ShareStickerGooplayEvent event = new ShareStickerGooplayEvent();
                        event.setShareType(info.getOpenType());
                        EventBus.getDefault().post(event);
                    } else {
                        SharePhotoBoothGooplayEvent event = new SharePhotoBoothGooplayEvent();
                        event.setShareType(info.getOpenType());
                        EventBus.getDefault().post(event);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Follows list directly, so the count is 0 until setData supplies items.
        return list.size();
    }

    /**
     * Non-static inner class, so each holder keeps a reference to its adapter. ButterKnife.bind
     * fills the two fields from the row view and throws if either id is missing from the layout.
     */
    public class HeadHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.friend_headicon)
        ImageView friendHeadicon;
        @BindView(R.id.friend_name)
        TextView friendName;

        public HeadHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Returns the same live list as getDataList.
     */
    public List<BoomojiShareInfo> getItemList() {
        return list;
    }

}
