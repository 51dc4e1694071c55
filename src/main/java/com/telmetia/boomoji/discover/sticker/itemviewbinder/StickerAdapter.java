/*
 * Shows a list of sticker image sources as grid cells built from R.layout.stickers_item.
 * BaseQuickAdapter calls convert for each row, and convert hands the row's string to Glide, which
 * loads it into the cell's image view.
 */
package com.telmetia.boomoji.discover.sticker.itemviewbinder;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.telmetia.boomoji.R;
import com.telmetia.boomoji.app.BooMojiApplication;
import com.telmetia.boomoji.config.Constant;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class StickerAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private final int RATEUS_DISPLAY_LENGHT = 2000;
    private Activity mActivity;
    private Context mContext;
    private List<String> dataList;

    public StickerAdapter(Context context, Activity activity, int layoutType, List list) {
        super(R.layout.stickers_item, list);
        mActivity = activity;
        dataList = list;
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // Glide decodes each image at a third of the stored screen width. For a width of 1080,
        // each bitmap is 360 by 360 pixels, and the placeholder stays in the cell until the image
        // is ready.
        int boxSize = BooMojiApplication.getLocalData().getInt(Constant.SCREEN_WIDTH) / 3;
        Glide.with(mContext)
                .load(item)
                .apply(new RequestOptions()
                        .override(boxSize, boxSize)
                        .placeholder(R.drawable.profile_placehold)
                        .diskCacheStrategy(DiskCacheStrategy.ALL))
                .into((ImageView) helper.getView(R.id.item_stickers_image));
    }
}
