/*
 * Binds a list of share rows to item views, taking each row's icon and label from two parallel
 * arrays indexed by the row's openType. The build test runs once in the constructor and fixes both
 * the arrays in use and which listener method a tap calls. setData replaces the list and redraws
 * every row. Each row is inflated from one layout, and ShareHolder keeps its two views.
 */
package com.telmetia.boomoji.Friends.share;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telmetia.boomoji.Friends.share.bean.BoomojiShareInfo;
import com.telmetia.boomoji.Friends.util.AppUtil;
import com.telmetia.boomoji.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Row of share targets on the video share screen. A row's openType picks its icon and label: the
 * Google build lists Instagram story, TikTok, save, more and live wallpaper, the China build
 * WeChat, QQ, WeChat moments, QZone, Weibo, TikTok, save and more. A tap hands the openType to the
 * listener, through onClickgoogle or onClickchina after the same build test.
 */
public class BoomojiShareViewAdapter extends RecyclerView.Adapter<BoomojiShareViewAdapter.ShareHolder> {

    /**
     * Each icon array must line up with its name array, because one openType indexes both; for
     * example openType 2 in the Google arrays gives share_save with s_common_save.
     */
    private static final int[] GOOGLE_ICONS = {R.drawable.share_ins, R.drawable.share_tiktok,
            R.drawable.share_save, R.drawable.share_more, R.drawable.share_wallpaper};
    private static final int[] GOOGLE_NAMES = {R.string.s_story, R.string.s_tiktok,
            R.string.s_common_save, R.string.s_common_more, R.string.s_share_wallpaper};
    private static final int[] CHINA_ICONS = {R.drawable.share_wechat, R.drawable.share_qq_friend,
            R.drawable.share_wechat_friend, R.drawable.share_qq_zone, R.drawable.share_sina,
            R.drawable.share_tiktok, R.drawable.share_save, R.drawable.share_more};
    private static final int[] CHINA_NAMES = {R.string.sharetype_22, R.string.sharetype_24,
            R.string.sharetype_23, R.string.sharetype_6, R.string.sharetype_1,
            R.string.s_share_tiktok, R.string.s_common_save, R.string.s_common_more};

    private final Context context;
    private final boolean google;
    private final int[] icons;
    private final int[] names;
    private List<BoomojiShareInfo> list = new ArrayList<>();
    private IBottomLensFragmentListener listener;

    /**
     * Uses the built-in arrays for the two builds.
     */
    public BoomojiShareViewAdapter(Context context) {
        this(context, GOOGLE_ICONS, GOOGLE_NAMES, CHINA_ICONS, CHINA_NAMES);
    }

    /**
     * For a screen with other targets: the icons and labels by openType of each build.
     */
    protected BoomojiShareViewAdapter(Context context, int[] googleIcons, int[] googleNames, int[] chinaIcons,
                                      int[] chinaNames) {
        this.context = context;
        this.google = AppUtil.getGoogleVersion(context);
        // Chosen once here, so a later change in what the build test returns has no effect on an
        // existing adapter.
        this.icons = google ? googleIcons : chinaIcons;
        this.names = google ? googleNames : chinaNames;
    }

    public void setData(List<BoomojiShareInfo> data) {
        // Keeps the caller's list itself rather than a copy; pass an empty list, not null, to
        // clear the rows, since getItemCount calls size on it.
        this.list = data;
        notifyDataSetChanged();
    }

    public void addIBottomLensFragmentListener(IBottomLensFragmentListener listener) {
        this.listener = listener;
    }

    @Override
    public ShareHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ShareHolder(LayoutInflater.from(context).inflate(R.layout.view_share_boomoji, parent, false));
    }

    @Override
    public void onBindViewHolder(ShareHolder holder, int position) {
        // type is captured by the click lambda below, so a tap reports the openType the row had
        // when it was bound, not its position.
        int type = list.get(position).getOpenType();
        // The Google arrays hold 5 entries, so openType 5 sets no icon or label; the holder then
        // keeps whatever it showed before, and a tap still reports 5.
        if (type >= 0 && type < icons.length) {
            holder.icon.setImageResource(icons[type]);
            holder.name.setText(names[type]);
        }
        holder.itemView.setOnClickListener(v -> {
            // The listener is read when the tap happens, so one added after binding still receives
            // taps; with none set, taps do nothing.
            if (listener == null) {
                return;
            }
            if (google) {
                listener.onClickgoogle(type);
            } else {
                listener.onClickchina(type);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Told which share target was tapped, by its openType.
     */
    public interface IBottomLensFragmentListener {
        /**
         * Called when the build test was false; index is the row's openType, not its position in
         * the list.
         */
        void onClickchina(int index);

        /**
         * Called when the build test was true; index is the row's openType, which indexes the
         * Google arrays.
         */
        void onClickgoogle(int index);
    }

    /**
     * Looks up the two views once per holder, so binding a recycled row does not search the layout
     * again.
     */
    static class ShareHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;

        ShareHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.friend_headicon);
            name = itemView.findViewById(R.id.friend_name);
        }
    }
}
