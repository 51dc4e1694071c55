/*
 * Shows one photo file, whose path comes from the fragment arguments, and implements IShare so the
 * host can send that file to Instagram, Snapchat, TikTok, the system share sheet or a copy in
 * external storage. onCreate reads the path, and onCreateView inflates the layout and binds the
 * image view. A step delayed by 100 ms then builds the two share delegates and loads the image.
 * The Instagram and Snapchat methods depend on that delayed step having run, and their failures
 * become fail toasts instead of propagating.
 */
package com.telmetia.boomoji.share;

import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.AppCompatImageView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.telmetia.boomoji.Friends.util.PageJumpUtil;
import com.telmetia.boomoji.R;
import com.telmetia.boomoji.activity.BaseSupportFragment;
import com.telmetia.boomoji.app.BooMojiApplication;
import com.telmetia.boomoji.config.Constant;
import com.telmetia.boomoji.me.setting.util.EmptyUtil;
import com.telmetia.boomoji.subscription.SubscriptionActivity;
import com.telmetia.boomoji.subscription.SubscriptionBActivity;
import com.telmetia.boomoji.subscription.SubscriptionCActivity;
import com.telmetia.boomoji.subscription.SubscriptionDActivity;
import com.telmetia.boomoji.subscription.SubscriptionDialog;
import com.telmetia.boomoji.subscription.SubscriptionFActivity;
import com.telmetia.boomoji.user.utils.PreferenceManager;
import com.telmetia.boomoji.user.utils.ToastUtil;
import com.telmetia.boomoji.utils.generalutils.BooMojiUtils;
import com.telmetia.boomoji.utils.generalutils.DevUtil;
import com.telmetia.boomoji.utils.generalutils.TimeUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bytedance.sdk.open.aweme.base.ImageObject;
import com.bytedance.sdk.open.aweme.base.MediaContent;
import com.bytedance.sdk.open.aweme.share.Share;
import com.bytedance.sdk.open.tiktok.TikTokOpenApiFactory;
import com.bytedance.sdk.open.tiktok.api.TiktokOpenApi;
import com.mitanor.common.util.LogUtil;
import com.snapchat.kit.sdk.creative.exceptions.SnapMediaSizeException;
import com.snapchat.kit.sdk.creative.exceptions.SnapStickerSizeException;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;

public class SharePhotoFragment extends BaseSupportFragment implements IShare {
    /**
     * Bundle key under which newInstance stores the path and onCreate reads it back.
     */
    private static final String PARAM_PHOTO_PATH = "photo_path";
    @BindView(R.id.aciv_image)
    AppCompatImageView acivImage;

    /**
     * Set in onCreateView and released in onDestroyView; it holds the acivImage binding.
     */
    Unbinder unbinder;

    /**
     * Stays null when onCreate finds no arguments; every share method uses it as the source file.
     */
    private String mPhotoPath;
    /**
     * Set only through setCaption and passed to the Snapchat share; stays null if setCaption is
     * never called.
     */
    private String mCaption;

    /**
     * Both delegates are created in initView, so they are null until the delayed init has run.
     */
    private SnapchatShareDelegate mSnapchat;
    private InstagramShareDelegate mInstagram;

    /**
     * Turned false by the first shareSave call.
     */
    private boolean mIsFirstSave = true;

    /**
     * Packs the path into the argument bundle, which Android keeps when the fragment is recreated,
     * so onCreate can read it again.
     */
    public static SharePhotoFragment newInstance(String photoPath) {
        SharePhotoFragment fragment = new SharePhotoFragment();
        Bundle args = new Bundle();
        args.putString(PARAM_PHOTO_PATH, photoPath);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = this.getArguments();
        // Guards against a fragment created without arguments; mPhotoPath then stays null.
        if (EmptyUtil.isNotEmpty(bundle)) {
            mPhotoPath = bundle.getString(PARAM_PHOTO_PATH);
        }
    }

    public void setCaption(String caption) {
        this.mCaption = caption;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the container adds the returned view itself.
        View view = inflater.inflate(R.layout.fragment_share_photo, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Defers init by 100 ms on the view's message queue; the null check skips init if
        // onDestroyView has unbound the view in the meantime, since unbinding sets acivImage to
        // null.
        view.postDelayed(() -> {
            if (acivImage != null) {
                initView();
            }
        },100);
        return view;
    }


    private void initView() {
        mSnapchat = new SnapchatShareDelegate(_mActivity);
        //Share to Instagram
        mInstagram = new InstagramShareDelegate(_mActivity);
        // Skips both the memory and disk caches, so the image is decoded from the file on every
        // load and a file rewritten at the same path is not shown from a stale cache.
        RequestOptions options = new RequestOptions()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        // The application context is used, so this load is not tied to the fragment's lifecycle.
        Glide.with(BooMojiApplication.getAppContext())
                .asBitmap()
                .load(mPhotoPath)
                .apply(options)
                .into(acivImage);
    }

    /**
     * Checks that the Instagram package is installed before handing the path to the delegate.
     * FileNotFoundException gets its own message, and any other exception, including a delegate
     * that is still null, gets the generic failure toast.
     */
    @Override
    public void shareIns() {
        try {
            if (ShareUtils.isPkgInstalled(_mActivity, "com.instagram.android")) {
                mInstagram.sharePostPhoto(mPhotoPath);
            } else {
                ToastUtil.showFailToast(_mActivity,getString(R.string.s_instagram_uninstalled));
            }
        } catch (FileNotFoundException e) {
            ToastUtil.showFailToast(_mActivity,getString(R.string.s_unbale_file));
            e.printStackTrace();
        } catch (Exception e) {

            ToastUtil.showFailToast(_mActivity,getString(R.string.s_share_failed));
            e.printStackTrace();
        }
    }

    /**
     * Follows the same pattern as shareIns and also passes the caption. Media-size, missing-file
     * and sticker-size errors each map to their own toast, and everything else maps to the generic
     * one.
     */
    @Override
    public void shareSnap() {
        try {
            if (ShareUtils.isPkgInstalled(_mActivity, "com.snapchat.android")) {
                mSnapchat.sharePhoto(mPhotoPath,mCaption);
            } else {
                ToastUtil.showFailToast(_mActivity,getString(R.string.s_snapchat_uninstalled));
            }
        } catch (SnapMediaSizeException e) {
            ToastUtil.showFailToast(_mActivity,getString(R.string.s_file_large));
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            ToastUtil.showFailToast(_mActivity,getString(R.string.s_unbale_file));
            e.printStackTrace();
        } catch (SnapStickerSizeException e) {
            ToastUtil.showFailToast(_mActivity,getString(R.string.s_water_large));
            e.printStackTrace();
        } catch (Exception e) {
            ToastUtil.showFailToast(_mActivity,getString(R.string.s_share_failed));
            e.printStackTrace();
        }
    }

    /**
     * Copies the photo into a facecam folder under the external storage root and then hands the
     * new path to DevUtil.scanFile. The saved toast appears only for users with a subscription.
     */
    @Override
    public void shareSave() {
        if(PreferenceManager.getInstance().hasSubscription()){
            ToastUtil.showSuccessToast(_mActivity, getString(R.string.s_common_saved));
        }
        File photo = new File(mPhotoPath);

        // Builds the destination name, e.g. <external
        // root>/facecam/photo_<TimeUtil.getCurrentTime()>.png.
        String albumPath =  Environment.getExternalStorageDirectory()  + "/facecam/"
                +"photo_" + TimeUtil.getCurrentTime() + ".png";

        DevUtil.copyfile(photo, new File(albumPath), Boolean.valueOf(false));
        DevUtil.scanFile(BooMojiApplication.getAppContext(), albumPath);
        LogUtil.d("shareSave", "photo: " + albumPath);
        if (mIsFirstSave) {
            mIsFirstSave = false;
        }
    }

    @Override
    public void shareMore() {
        // Offers the file to other apps through BooMojiUtils.shareFile with an image MIME type.
        BooMojiUtils.shareFile(_mActivity,"image/*",mPhotoPath,Constant.APP);
    }

    @Override
    public void shareTikTok() {
        shareToTiktok();
    }

    /**
     * Wraps the photo path in an ImageObject inside a Share.Request and sends it through the
     * TikTok open API. Unlike shareIns and shareSnap, it makes no install check and catches
     * nothing.
     */
    private void shareToTiktok() {
        TiktokOpenApi tiktokOpenApi = TikTokOpenApiFactory.create(_mActivity );
        Share.Request request = new Share.Request();
        ArrayList<String> list = new ArrayList<>();
        list.add(mPhotoPath);
        list.add(mPhotoPath);
        ImageObject imageObject = new ImageObject();
        imageObject.mImagePaths = list;
        MediaContent mediaContent = new MediaContent();
        mediaContent.mMediaObject = imageObject;
        request.mMediaContent = mediaContent;
        tiktokOpenApi.share(request);
    }

    /**
     * Unbinding sets acivImage to null, which is the value the delayed init in onCreateView
     * checks.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * For users without a subscription, picks which upsell to open. If the stored releaseVersion
     * contains 1.3.1, the stored subscriptionViewType chooses the screen. Otherwise, or when that
     * type is unset, the plain subscription jump is used. E.g. releaseVersion "1.2.0,1.3.1" with
     * type "C" opens SubscriptionCActivity.
     */
    private void showSubscriptionUI() {
        if (!PreferenceManager.getInstance().hasSubscription()) {
            // 当前用户未订阅
            String releaseVersionCode = PreferenceManager.getInstance().getString("releaseVersion");
            boolean isShowADialog = true;
            if (releaseVersionCode != null) {
                String versionName = PreferenceManager.getInstance().getString("releaseVersion");
                // A comma means a list, and each entry is compared exactly, so "1.2.0, 1.3.1" does
                // not match because of the leading space.
                if (versionName.contains(",")) {
                    String[] versions = versionName.split(",");
                    for (String versionCode : versions) {
                        if (versionCode.equals("1.3.1")) {
                            isShowADialog = false;
                            break;
                        }
                    }
                } else {
                    if (versionName.equals("1.3.1")) {
                        isShowADialog = false;
                    }
                }
            }
            if (isShowADialog) {
                PageJumpUtil.jumpSubscription(getActivity(), "save");
            } else {
                if (PreferenceManager.getInstance().getString("subscriptionViewType") == null) {
                    PageJumpUtil.jumpSubscription(getActivity(), "save");
                } else {
                    String subscriptionViewType = PreferenceManager.getInstance().getString("subscriptionViewType");
                    openSubscription(subscriptionViewType);
                }
            }
        }
    }

    /**
     * Maps the letters A to F to a screen. E shows a dialog in this fragment's child manager
     * instead of starting an activity, and any other value, null included, opens nothing.
     */
    private void openSubscription(String type) {
        if ("A".equals(type)) {
            PageJumpUtil.jumpSubscription(getActivity(), "save", SubscriptionActivity.class);
        } else if ("B".equals(type)) {
            PageJumpUtil.jumpSubscription(getActivity(), "save", SubscriptionBActivity.class);
        } else if ("C".equals(type)) {
            PageJumpUtil.jumpSubscription(getActivity(), "save", SubscriptionCActivity.class);
        } else if ("D".equals(type)) {
            PageJumpUtil.jumpSubscription(getActivity(), "save", SubscriptionDActivity.class);
        } else if ("E".equals(type)) {
            SubscriptionDialog.newInstance().show(getChildFragmentManager(), "SubscriptionDialog");
        } else if ("F".equals(type)) {
            PageJumpUtil.jumpSubscription(getActivity(), "save", SubscriptionFActivity.class);
        }
    }
}
