/*
 * Wraps a local photo or video file as Creative Kit content and passes it to
 * SnapCreativeKitApi.send. The constructor gets the API and media factory from a Context. Each
 * share method checks the path and wraps the file with the factory. It adds the caption and
 * attachment URL only when they are non-empty, then attaches the sticker that getSticker builds
 * with a fixed size, position and rotation. The two-argument overloads pass the class defaults to
 * the four-argument ones, and the SDK's size and length exceptions propagate to the caller.
 */
package com.telmetia.boomoji.share;

import android.content.Context;
import android.text.TextUtils;

import com.snapchat.kit.sdk.SnapCreative;
import com.snapchat.kit.sdk.creative.api.SnapCreativeKitApi;
import com.snapchat.kit.sdk.creative.exceptions.SnapMediaSizeException;
import com.snapchat.kit.sdk.creative.exceptions.SnapStickerSizeException;
import com.snapchat.kit.sdk.creative.exceptions.SnapVideoLengthException;
import com.snapchat.kit.sdk.creative.media.SnapMediaFactory;
import com.snapchat.kit.sdk.creative.media.SnapSticker;
import com.snapchat.kit.sdk.creative.models.SnapPhotoContent;
import com.snapchat.kit.sdk.creative.models.SnapVideoContent;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Snapchat 分享代理
 */
public class SnapchatShareDelegate {

    private static final String STICKER_PATH = "";

    private static final String ATTACHMENT_URL = "http://get.app.example";

    /**
     * Both are set once in the constructor and shared by every share call on this instance.
     */
    SnapCreativeKitApi snapCreativeKitApi;
    SnapMediaFactory snapMediaFactory;

    public SnapchatShareDelegate(Context activity) {
        snapCreativeKitApi = SnapCreative.getApi(activity);
        snapMediaFactory = SnapCreative.getMediaFactory(activity);
    }

    /**
     * 分享视频
     *
     * @param videoPath 视频路径
     * @param caption   标题
     */
    public void shareVideo(String videoPath, String caption) throws SnapMediaSizeException, FileNotFoundException, SnapStickerSizeException, SnapVideoLengthException {
        shareVideo(videoPath, caption, ATTACHMENT_URL, STICKER_PATH);
    }

    /**
     * 分享视频
     *
     * @param videoPath     视频路径
     * @param caption       标题
     * @param attachmentUrl 链接
     */
    public void shareVideo(String videoPath, String caption, String attachmentUrl, String stickerPath) throws SnapMediaSizeException, FileNotFoundException, SnapStickerSizeException, SnapVideoLengthException {

        // A null or empty path fails with an unchecked exception before any file access; a
        // non-empty path to a file that doesn't exist gets the checked FileNotFoundException below
        // instead.
        if (TextUtils.isEmpty(videoPath)) {
            throw new RuntimeException("photo path can not is null, videoPath: " + videoPath);
        }

        File photoFile = new File(videoPath);

        if (!photoFile.exists()) {
            throw new FileNotFoundException("not found photo file, videoPath: " + videoPath);
        }

        // The factory wraps the file only after the existence check, so a missing file is always
        // reported as FileNotFoundException rather than as an SDK error.
        SnapVideoContent snapVideoContent = new SnapVideoContent(snapMediaFactory.getSnapVideoFromFile(photoFile));

        // Caption and link are optional: a null or empty value leaves the content field unset
        // instead of setting it to an empty string.
        if (!TextUtils.isEmpty(caption)) {
            snapVideoContent.setCaptionText(caption);
        }

        if (!TextUtils.isEmpty(attachmentUrl)) {
            snapVideoContent.setAttachmentUrl(attachmentUrl);
        }

        // getSticker returns null for an empty or missing sticker path, and the video is then sent
        // without a sticker.
        SnapSticker snapSticker = getSticker(stickerPath);

        if (snapSticker != null) {
            snapVideoContent.setSnapSticker(snapSticker);
        }

        // Content is fully assembled before this call; nothing is sent if any earlier step threw.
        snapCreativeKitApi.send(snapVideoContent);

    }

    /**
     * 分享图片
     *
     * @param photoPath 图片路径
     * @param caption   标题
     */
    public void sharePhoto(String photoPath, String caption) throws FileNotFoundException, SnapMediaSizeException, SnapStickerSizeException {
        sharePhoto(photoPath, caption, ATTACHMENT_URL, STICKER_PATH);
    }

    /**
     * 分享图片
     *
     * @param photoPath     图片路径
     * @param caption       标题
     * @param attachmentUrl 链接
     */
    public void sharePhoto(String photoPath, String caption, String attachmentUrl, String stickerPath) throws SnapMediaSizeException, FileNotFoundException, SnapStickerSizeException {

        // Same checks and order as the video path, so both share methods reject bad input in the
        // same way.
        if (TextUtils.isEmpty(photoPath)) {
            throw new RuntimeException("photo path can not is null, photoPath: " + photoPath);
        }

        File photoFile = new File(photoPath);

        if (!photoFile.exists()) {
            throw new FileNotFoundException("not found photo file, photoPath: " + photoPath);
        }

        SnapPhotoContent snapPhotoContent = new SnapPhotoContent(snapMediaFactory.getSnapPhotoFromFile(photoFile));

        if (!TextUtils.isEmpty(caption)) {
            snapPhotoContent.setCaptionText(caption);
        }

        if (!TextUtils.isEmpty(attachmentUrl)) {
            snapPhotoContent.setAttachmentUrl(attachmentUrl);
        }

        // A sticker problem other than size never stops the photo from being shared, because a
        // missing sticker file yields null and the photo goes out without it.
        SnapSticker snapSticker = getSticker(stickerPath);
        if (snapSticker != null) {
            snapPhotoContent.setSnapSticker(snapSticker);
        }
        snapCreativeKitApi.send(snapPhotoContent);

    }

    /**
     * Returns null when the path is empty or the file doesn't exist. Otherwise it builds a sticker
     * from the file and sets it to 300 by 300 at position (0.2, 0.8). The rotation of 345 degrees
     * clockwise is the same as a 15 degree counterclockwise tilt. Only the factory call can throw,
     * with SnapStickerSizeException.
     */
    private final SnapSticker getSticker(String stickerPath) throws SnapStickerSizeException {

        SnapSticker snapSticker = null;

        if (TextUtils.isEmpty(stickerPath)) {
            return null;
        }

        File stickerFile = new File(stickerPath);
        if (!stickerFile.exists()) {
            return null;
        }

        snapSticker = snapMediaFactory.getSnapStickerFromFile(stickerFile);
        float STICK_WIDTH = 300.0F;
        float STICK_HEIGHT = 300.0F;
        snapSticker.setHeight(STICK_HEIGHT);
        snapSticker.setWidth(STICK_WIDTH);

        // Position values are fractions between 0 and 1, not pixel offsets like the width and
        // height above.
        float POSITION_X = 0.2F;
        float POSITION_Y = 0.8F;

        snapSticker.setPosX(POSITION_X);
        snapSticker.setPosY(POSITION_Y);

        float ROTATION_DEGREES = 345.0F;

        snapSticker.setRotationDegreesClockwise(ROTATION_DEGREES);
        return snapSticker;

    }

}
