/*
 * Hands a local photo or video file to the Instagram app, either as a feed post through a chooser
 * or as a story through an ADD_TO_STORY intent. The four convenience methods only fix the share
 * type and forward to sharePost or shareStory. Both methods check the path first, then build a Uri
 * suited to the API level. The only state is the activity used to build Uris and to resolve and
 * start intents.
 */
package com.telmetia.boomoji.share;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.telmetia.boomoji.utils.generalutils.LogUtil;
import com.telmetia.boomoji.utils.generalutils.ProviderUtil;

import java.io.File;
import java.io.FileNotFoundException;

public class InstagramShareDelegate {

    /**
     * Both share methods treat any value other than SHARE_TYPE_PHOTO as video.
     */
    private static final int SHARE_TYPE_PHOTO = 0;
    private static final int SHARE_TYPE_VIDEO = 1;

    private Activity mActivity;

    public InstagramShareDelegate(Activity activity) {
        mActivity = activity;
    }

    public void sharePostVideo(String filePath) throws FileNotFoundException {
        sharePost(filePath, SHARE_TYPE_VIDEO);
    }

    public void sharePostPhoto(String filePath) throws FileNotFoundException {
        sharePost(filePath, SHARE_TYPE_PHOTO);
    }

    public void shareStoryVideo(String filePath) throws FileNotFoundException {
        shareStory(filePath, SHARE_TYPE_VIDEO);
    }

    public void shareStoryPhoto(String filePath) throws FileNotFoundException {
        shareStory(filePath, SHARE_TYPE_PHOTO);
    }

    /**
     * 分享stories
     * @param filePath  文件存放路径
     * @param shareType 文件类型 0图片 1视频
     * @throws FileNotFoundException 分享的文件路径不存在
     */
    public void shareStory(String filePath, int shareType) throws FileNotFoundException {

        // An empty or null path throws an unchecked RuntimeException, while a path that does not
        // exist throws the checked FileNotFoundException below. Callers therefore face two kinds
        // of failure.
        if (TextUtils.isEmpty(filePath)) {
            throw new RuntimeException("photo path can not is null, filePath: " + filePath);
        }
        File shareFile = new File(filePath);
        if (!shareFile.exists()) {
            throw new FileNotFoundException("not found share file, file: " + shareFile);
        }

        Uri uri;
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            uri = Uri.fromFile(shareFile);
        } else {
            uri = FileProvider.getUriForFile(
                    mActivity, ProviderUtil.getFileProviderName(mActivity), shareFile);
        }

        //create intent
        Intent intent = new Intent();

        //set action
        intent.setAction("com.instagram.share.ADD_TO_STORY");

        if (shareType == SHARE_TYPE_PHOTO) {
            intent.setDataAndType(uri, "image/*");
        } else {
            intent.setDataAndType(uri, "video/*");
        }
        // Lets the receiving app read the content Uri; a FileProvider Uri is not readable by
        // another app without a grant.
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("content_url", uri);

        // Checks that an installed app handles the story action before starting it, so
        // startActivityForResult is not called with an unresolvable intent.
        if (mActivity.getPackageManager().resolveActivity(intent, 0) != null) {
            mActivity.startActivityForResult(intent, 0);
        } else {
            // story 不可用时直接启动 Instagram
            LogUtil.e("----------ins story not ready");
            // The fallback opens the Instagram app without the file; if that package has no launch
            // intent, a RuntimeException reaches the caller.
            Intent instagram = mActivity.getPackageManager()
                    .getLaunchIntentForPackage("com.instagram.android");
            if (instagram != null) {
                mActivity.startActivity(instagram);
            }else{
                throw new RuntimeException("Instagram do not start");
            }
        }

    }

    /**
     * 分享帖子
     * @param filePath  文件存放路径
     * @param shareType 文件类型 0图片 1视频
     * @throws FileNotFoundException 分享的文件路径不存在
     */
    public void sharePost(String filePath, int shareType) throws FileNotFoundException {

        if (TextUtils.isEmpty(filePath)) {
            throw new RuntimeException("photo path can not is null, filePath: " + filePath);
        }
        File shareFile = new File(filePath);
        if (!shareFile.exists()) {
            throw new FileNotFoundException("not found share file, file: " + shareFile);
        }

        Uri uri;
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            uri = Uri.fromFile(shareFile);
        } else {
            uri = FileProvider.getUriForFile(
                    mActivity, ProviderUtil.getFileProviderName(mActivity), shareFile);
        }

        Intent share = new Intent(Intent.ACTION_SEND);
        if (shareType == SHARE_TYPE_PHOTO) {
            share.setType("image/*");
        } else {
            share.setType("video/*");
        }
        share.putExtra(Intent.EXTRA_STREAM, uri);
        // Limits the chooser to activities in the Instagram package.
        share.setPackage("com.instagram.android");

        mActivity.startActivity(Intent.createChooser(share, "Share to"));
    }

}
