/*
 * Shows a captured photo (.png) or video (.mp4) whose path comes in through the intent, inside a
 * BooMojiVideoEdit view. Its share and save callbacks first write a watermarked copy to a folder
 * in external storage. They then either open a share chooser or register the file with the media
 * scanner. Once a copy exists, hasMask and newMaskFile let later shares and saves reuse it. A
 * share counter in LocalData schedules a rating popup on the second share. Video playback stops on
 * pause and restarts after a pause, and a resume without storage permissions ends the process.
 */
package com.telmetia.boomoji.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.Gravity;
import android.widget.RelativeLayout;

import com.telmetia.boomoji.R;
import com.telmetia.boomoji.app.BooMojiApplication;
import com.telmetia.boomoji.config.Constant;
import com.telmetia.boomoji.config.LocalData;
import com.telmetia.boomoji.discover.arcamera.arlens.videoview.BooMojiVideoEdit;
import com.telmetia.boomoji.user.utils.ToastUtil;
import com.telmetia.boomoji.utils.generalutils.DevUtil;
import com.telmetia.boomoji.utils.generalutils.ProviderUtil;
import com.telmetia.boomoji.utils.generalutils.TimeUtil;
import com.telmetia.boomoji.utils.viewutils.ImageVideoWatermaskManager;
import com.telmetia.boomoji.utils.viewutils.ImageWatermarkUtils;
import com.telmetia.boomoji.widget.generalview.CustomPopwindow;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.io.File;

import pub.devrel.easypermissions.EasyPermissions;

public class VideoPlayActivity extends BaseActivity {
    private static final String TAG = "VideoPlayActivity";
    private String videoPath;
    /**
     * Set in onPause and cleared in onResume, so the video restarts only when resuming after a
     * pause, not on the first resume.
     */
    private boolean isonpause;
    private BooMojiVideoEdit mContentView;

    private KProgressHUD hud;
    /**
     * Set only together with newMaskFile once a watermarked file has been written; share and save
     * check both before making a new copy.
     */
    private boolean hasMask;

    private String lenId;
    private String lenName;
    private String lenType;
    private String lensUserId;
    private String lensisStar;
    private String lensisCrush;
    private File newMaskFile;
    private RelativeLayout rl_bg;

    private Context mContext;

    private CustomPopwindow mRatePopWindow;
    /**
     * Delay in milliseconds before the rating popup is shown after the second share.
     */
    private final int RATEUS_DISPLAY_LENGHT = 3000;

    /**
     * 场景名称
     */
    private String scenarioName;

    //权限
    protected String[] storagePermissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        hasMask = false;
        // A spinner the user can't cancel, shown while a watermarked copy is built and dismissed
        // once it is ready.
        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        hud.setCancellable(false);
        videoPath = getIntent().getStringExtra(Constant.VIDEOPATH);
        rl_bg = findViewById(R.id.rl_video_pop_bg);
        // An empty or "[default]" scenario name becomes "Null"; waterMaskFile uses the name only
        // if it points to an existing file.
        scenarioName = BooMojiApplication.getLocalData().getString(LocalData.KEY_SCENARIO_NAME);
        if (scenarioName.equals("") || scenarioName.equals("[default]")) {
            scenarioName = "Null";
        }
        // Must come before setContentView, because this is where mContentView is created.
        initContentView();
        setContentView(mContentView);
        creatRateUsPop();
        lenId = BooMojiApplication.getLocalData().getString(Constant.LENSID);
        lenName = BooMojiApplication.getLocalData().getString(Constant.LENSNAME);
        lenType = BooMojiApplication.getLocalData().getString(Constant.LENSTYPE);
        lensUserId = BooMojiApplication.getLocalData().getString(Constant.LENSUSERID);
        lensisStar = BooMojiApplication.getLocalData().getString(Constant.LENSISSTAR);
        lensisCrush = BooMojiApplication.getLocalData().getString(Constant.LENSISCRUSH);
    }

    private void initContentView() {
        mContentView = new BooMojiVideoEdit(this);

        mContentView.addChangeListener(new BooMojiVideoEdit.IBooChatEditChangedListener() {
            @Override
            public void back() {
                VideoPlayActivity.this.finish();
            }

            // The MIME type and extension are chosen from the path's suffix, and a path that ends
            // in neither leaves both empty.
            @Override
            public void sharePath() {
                String mimeType = "";
                String strFile = "";
                if (videoPath.endsWith(".png")) {
                    mimeType = "image/*";
                    strFile = ".png";
                } else if (videoPath.endsWith(".mp4")) {
                    mimeType = "video/mp4";
                    strFile = ".mp4";
                }
                showRateUsPop();
                // The existing watermarked file is reused only if it is still on disk; otherwise
                // one is built, and the share follows when it is ready.
                if (hasMask && newMaskFile.exists()) {
                    showShareIntent(mContext, mimeType, newMaskFile);
                } else {
                    hud.show();
                    waterMaskFile(mContext, mimeType, videoPath, strFile, true);
                }

            }

            @Override
            public void savePath() {
                String strFile = "";
                if (videoPath.endsWith(".png")) {
                    strFile = ".png";
                } else if (videoPath.endsWith(".mp4")) {
                    strFile = ".mp4";
                }
                // Follows the same reuse rule as sharing, but passes false so that waterMaskFile
                // ends in saveFile.
                if (hasMask && newMaskFile.exists()) {
                    saveFile(mContext, newMaskFile.getPath(), mContext.getResources().getString(R.string.s_common_saved));
                } else {
                    hud.show();
                    waterMaskFile(mContext, "", videoPath, strFile, false);
                }
            }
        });
        // The suffix chooses between showing an image and loading a video; any other path shows
        // neither.
        if (videoPath.endsWith(".png")) {
            mContentView.showPhote(videoPath);

        } else if (videoPath.endsWith(".mp4")) {
            mContentView.setVideoPath(videoPath);
        }
    }

    /**
     * Phone models whose name contains "SM-" use DevUtil.scanFileInSamung; all others use
     * DevUtil.scanFile. The third argument is not read.
     */
    private void saveFile(Context context, String newPath, String string) {
        String mPhone = BooMojiApplication.getLocalData().getString(LocalData.KEY_USE_PHONE);
        if (mPhone.contains("SM-")) {
            Log.e(TAG, "saveFile: " + mPhone);
            DevUtil.scanFileInSamung(context, newPath);
        } else {
            DevUtil.scanFile(context, newPath);
        }
        ToastUtil.showSuccessToast(this, getResources().getString(R.string.s_common_saved));
        // The status bar is refitted after 800 ms, once the toast has appeared.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setStatusBarFit();
            }
        }, 800);
        // The save button is swapped to its done look and disabled, so each screen saves only
        // once.
        mContentView.findViewById(R.id.btn_video_save).setBackground(getResources().getDrawable(R.drawable.downloadsuccess));
        mContentView.findViewById(R.id.btn_video_save).setEnabled(false);
        mContentView.findViewById(R.id.btn_video_save).setClickable(false);

    }

    /**
     * The count stops at 3, and the popup is scheduled only when the count reaches 2. For example,
     * a stored 1 becomes 2 and schedules it, a stored 2 becomes 3 with no popup, and a stored 3
     * stays as it is.
     */
    private void showRateUsPop() {
        int shareCount = BooMojiApplication.getLocalData().getInt(LocalData.KEY_SHARE_COUNT);
        if (shareCount < 3) {
            shareCount = shareCount + 1;
            BooMojiApplication.getLocalData().setInt(LocalData.KEY_SHARE_COUNT, shareCount);
            if (shareCount == 2) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showRatePop();
                    }
                }, RATEUS_DISPLAY_LENGHT);
            }
        }
    }

    private void waterMaskFile(final Context context, final String mimeType, final
    String videoPath, String strFile, boolean isSticky) {
        // The name is the scenario file's name, or "lens_default", followed by
        // TimeUtil.getCurrentTime(), so each output gets a new file name.
        final String ct;
        if (new File(scenarioName).exists()) {
            ct = new File(scenarioName).getName() + TimeUtil.getCurrentTime();//当前时间戳；
        } else {
            ct = "lens_default" + TimeUtil.getCurrentTime();//当前时间戳；
        }
        // The output folder, named by R.string.s_boomoji, sits under external storage and is
        // created if it is missing.
        File filedir = new File(Environment.getExternalStorageDirectory() + "/" + context.getResources().getString(R.string.s_boomoji));
        if (!filedir.exists()) {
            Log.e(TAG, "waterMaskFile:  makedir");
            filedir.mkdirs();
        }

        final String newPath = filedir + "/" + ct + strFile;
        final File newFile = new File(newPath);
        Resources resources = context.getResources();
        // The profile_mask drawable is the watermark, and watermarkBitmapT is its version used for
        // videos.
        Bitmap bitmap = BitmapFactory.decodeResource(resources, R.drawable.profile_mask);
        //先可以把水印做成图片，然后调用逻辑把水印位图添加可以位图里面，然后把位图保存为图片就OK拉
        Bitmap watermarkBitmapT = ImageWatermarkUtils.createWaterMaskRightTop(context, bitmap,  0, 0);
        final ImageVideoWatermaskManager watermaskManager = new ImageVideoWatermaskManager();

        // Images are handled synchronously: decode, composite, save, dismiss the spinner, record
        // the file, then share or save. The bitmaps are recycled only after that.
        if (videoPath.endsWith(".png")) {
            final Bitmap loadPath = BitmapFactory.decodeFile(videoPath);
            //水印
            Bitmap watermarkBitmap = ImageWatermarkUtils.createWaterMaskRightTop(context, loadPath, bitmap, 0, 0);

            watermaskManager.saveBitmap(newPath, watermarkBitmap);
            hud.dismiss();
            newMaskFile = newFile;
            hasMask = true;
            if (isSticky) {
                showShareIntent(context, mimeType, newFile);
            } else {
                saveFile(context, newPath, context.getResources().getString(R.string.s_common_saved));
            }
            loadPath.recycle();
            bitmap.recycle();
            watermarkBitmap.recycle();
        } else if (videoPath.endsWith(".mp4")) {
            Log.e(TAG, "waterMaskFile: CreateVideoWaterMarkgif");
            // The video work completes through the listener below, and hasMask and newMaskFile
            // change only in waterVideoSuccess.
            watermaskManager.CreateVideoWaterMarkgif(watermarkBitmapT, videoPath, newPath, 0);
            Log.e(TAG, "waterMaskFile: CreateVideoWaterMarkgifENd");
            watermaskManager.addChangeListener(new ImageVideoWatermaskManager.ImageVideoWatermaskManagerListener() {
                @Override
                public void waterVideoSuccess() {
                    hud.dismiss();
                    hasMask = true;
                    newMaskFile = newFile;
                    if (isSticky) {
                        Log.e(TAG, "waterMaskFile: sticker_share");
                        showShareIntent(context, mimeType, newFile);
                    } else {
                        Log.e(TAG, "waterMaskFile: sticker_save");
                        saveFile(context, newPath, context.getResources().getString(R.string.s_common_saved));
                    }
                }

                @Override
                public void saveBitmapSuccess() {

                }
            });
        }
    }

    private void showShareIntent(Context context, String mimeType, File uriT) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        Uri uri;
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            uri = Uri.fromFile(uriT);
        } else {
            uri = FileProvider.getUriForFile(mContext, ProviderUtil.getFileProviderName(context), uriT);
        }
        Log.e(TAG, "uri:" + uri);
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        shareIntent.setType(mimeType);
        // Needed because the given context is not assumed to be an Activity.
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(Intent.createChooser(shareIntent, ""));
        // Share and cancel are disabled for 2000 ms so repeated taps don't open several choosers
        // while the first one appears.
        mContentView.findViewById(R.id.btn_video_share).setEnabled(false);
        mContentView.findViewById(R.id.btn_video_share).setClickable(false);
        mContentView.findViewById(R.id.btn_video_cancel).setEnabled(false);
        mContentView.findViewById(R.id.btn_video_cancel).setClickable(false);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mContentView.findViewById(R.id.btn_video_share).setEnabled(true);
                mContentView.findViewById(R.id.btn_video_share).setClickable(true);
                mContentView.findViewById(R.id.btn_video_cancel).setEnabled(true);
                mContentView.findViewById(R.id.btn_video_cancel).setClickable(true);
            }
        }, 2000);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_play;
    }

    private void showRatePop() {
        // mContext is this activity, so the cast holds, and the popup is skipped once the activity
        // is finishing.
        if (!((Activity) mContext).isFinishing()) {
            mRatePopWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isonpause = true;
        // Only videos have playback to stop, and images need nothing here.
        if (videoPath.endsWith(".mp4")) {
            mContentView.stopPlayVideo();
            Log.e(TAG, "onPause: stopPlay");
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e(TAG, "onResume: ==---");
        // Playback restarts from videoPath only when returning from a pause.
        if (isonpause) {
            if (videoPath.endsWith(".mp4")) {
                mContentView.playVideo(videoPath);
            }
        }
        isonpause = false;
        setStatusBarFit();
        // If storage permission is missing, for example revoked while the screen was in the
        // background, the activity finishes and System.exit(0) ends the process.
        if (!EasyPermissions.hasPermissions(this, storagePermissions)) {
            finish();
            System.exit(0);
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The popup is dismissed if it is still showing when the activity is destroyed, so its
        // window doesn't outlive the activity.
        if (mRatePopWindow != null && mRatePopWindow.getPopupWindow().isShowing()) {
            mRatePopWindow.dissmiss();
        }
        mContentView.recycBitmap();
    }

    private void creatRateUsPop() {

    }
}
