/*
 * Supplies the icons and labels of the share row to BoomojiShareViewAdapter. It also exposes that
 * base's listener registration under a photo-specific interface. This class holds no other logic:
 * choosing the build and dispatching taps are left to the base.
 */
package com.telmetia.boomoji.home.homeunity.homecamera;

import android.content.Context;

import com.telmetia.boomoji.Friends.share.BoomojiShareViewAdapter;
import com.telmetia.boomoji.R;

/**
 * Row of share targets on the photo share screen. A row's openType picks its icon and label: the
 * Google build lists Instagram post, Instagram story, message, save and more, the China build
 * WeChat, QQ, WeChat moments, QZone, Weibo, save and more. A tap hands the openType to the
 * listener, through onClickgoogle or onClickchina after the same build test.
 */
public class SharePhotoAdapter extends BoomojiShareViewAdapter {

    /**
     * The icon and label arrays are parallel: entry i of a build's icons goes with entry i of that
     * build's names. Both arrays of a build must therefore stay the same length, 5 for Google and
     * 7 for China. The Instagram icon appears twice, once for post and once for story.
     */
    private static final int[] GOOGLE_ICONS = {R.drawable.share_ins, R.drawable.share_ins,
            R.drawable.share_message, R.drawable.share_save, R.drawable.share_more};
    private static final int[] GOOGLE_NAMES = {R.string.s_post, R.string.s_story,
            R.string.s_common_sms, R.string.s_common_save, R.string.s_common_more};
    private static final int[] CHINA_ICONS = {R.drawable.share_wechat, R.drawable.share_qq_friend,
            R.drawable.share_wechat_friend, R.drawable.share_qq_zone, R.drawable.share_sina,
            R.drawable.share_save, R.drawable.share_more};
    private static final int[] CHINA_NAMES = {R.string.sharetype_22, R.string.sharetype_24,
            R.string.sharetype_23, R.string.sharetype_6, R.string.sharetype_1,
            R.string.s_common_save, R.string.s_common_more};

    public SharePhotoAdapter(Context context) {
        super(context, GOOGLE_ICONS, GOOGLE_NAMES, CHINA_ICONS, CHINA_NAMES);
    }

    /**
     * Registers through the base's listener method; the narrower parameter type only restricts
     * what callers can pass.
     */
    public void addISharePhotoListener(ISharePhotoListener listener) {
        addIBottomLensFragmentListener(listener);
    }

    /**
     * Told which share target was tapped, by its openType.
     */
    public interface ISharePhotoListener extends IBottomLensFragmentListener {
    }
}
