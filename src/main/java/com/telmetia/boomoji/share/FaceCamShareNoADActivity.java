/*
 * Shows a share screen for one photo or video file and routes the user's share taps to a content
 * fragment. onCreate inflates the layout, binds views, and reads the intent extras in initView.
 * initView picks a photo or video fragment by share type and loads it into fl_content. initEvent
 * then attaches the click listeners. Each share action has an icon and a label, and both call the
 * same IShare method and then shareStatistics. The Ins action first passes through a confirmation
 * dialog.
 */
package com.telmetia.boomoji.share;

import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telmetia.boomoji.Friends.util.AppUtil;
import com.telmetia.boomoji.R;
import com.telmetia.boomoji.activity.BaseSupportActivity;
import com.telmetia.boomoji.manager.dipperhelp.DipperStatisticsHelper;
import com.telmetia.boomoji.utils.generalutils.DevUtil;
import com.mitanor.common.util.LogUtil;

import me.yokeyword.fragmentation.ISupportFragment;

public class FaceCamShareNoADActivity extends BaseSupportActivity {

    /**
     * Values for the PARAMS_SHARE_TYPE extra; when the extra is absent, initView falls back to
     * SHARE_PHOTO.
     */
    public static final int SHARE_PHOTO = 0;
    public static final int SHARE_VIDEO = 1;
    /**
     * Intent extra keys that a starting caller must use to pass the source, type, file path and
     * filter name.
     */
    public static final String FROM = "come_from";
    public static final String PARAMS_SHARE_TYPE = "share_type";
    public static final String PARAMS_FILE_PATH = "file_path";
    public static final String PARAMS_FILTER_NAME = "filter_name";

    @BindView(R.id.ib_home)
    ImageButton ibHome;
    @BindView(R.id.ib_back)
    ImageButton ibBack;
    @BindView(R.id.iv_ins)
    ImageView ivIns;

    @BindView(R.id.iv_snap)
    ImageView ivSnap;
    @BindView(R.id.iv_save)
    ImageView ivSave;
    @BindView(R.id.iv_more)
    ImageView ivMore;

    @BindView(R.id.tv_ins)
    AppCompatTextView tvIns;
    @BindView(R.id.tv_snap)
    AppCompatTextView tvSnap;
    @BindView(R.id.tv_save)
    AppCompatTextView tvSave;
    @BindView(R.id.tv_more)
    AppCompatTextView tvMore;

    private int mShareType;
    /**
     * Set once in initView and then used by every share listener and by the dialog's confirm
     * callback.
     */
    private IShare mShareFramgent;
    /**
     * Non-null only when the starter passed the FROM extra; the Home button checks it to decide
     * whether to report RESULT_OK.
     */
    private String mFrom;

    /**
     * Channel names passed to shareStatistics, one per share action.
     */
    private String SHARE_INSTAGRAM_POST = "ins_post";
    private String SHARE_SNAPCAHT = "snapcaht";
    private String SHARE_SAVE = "save";
    private String SHARE_MORE = "more";
    private String mFilePath;
    private String mFilterName;
    private boolean mIsFirst = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_cam_share_no_ad);
        // Binding must follow setContentView, so that the @BindView ids resolve in the inflated
        // layout.
        ButterKnife.bind(this);
        setSwipeBackEnable(false);
        initView();
        initEvent();

        // This is read after initEvent, but that order is harmless because the Home listener reads
        // mFrom only when tapped, after onCreate has returned.
        mFrom = getIntent().getStringExtra(FROM);

    }

    private void initView() {
        // A missing type extra yields SHARE_PHOTO, so an intent carrying only file_path opens the
        // photo fragment.
        mShareType = getIntent().getIntExtra(PARAMS_SHARE_TYPE, SHARE_PHOTO);
        mFilePath = getIntent().getStringExtra(PARAMS_FILE_PATH);
        mFilterName = getIntent().getStringExtra(PARAMS_FILTER_NAME);

        LogUtil.d("FaceCamShareFilePath", "mFilePath: " + mFilePath);

        if (mShareType == SHARE_PHOTO) {
            mShareFramgent = SharePhotoFragment.newInstance(mFilePath);
        } else if (SHARE_VIDEO == mShareType) {
            mShareFramgent = ShareVideoFragment.newInstance(mFilePath);
        }

        // The cast requires the chosen fragment to implement ISupportFragment as well as IShare.
        loadRootFragment(R.id.fl_content, (ISupportFragment) mShareFramgent);

    }

    private void initEvent() {
        ibHome.setOnClickListener(v -> {
            // Every handler here does its work only when DevUtil.isClickAllowed returns true.
            if (DevUtil.isClickAllowed()) {
                // With a FROM extra, Home sets RESULT_OK before finishing. Back and the no-FROM
                // branch leave the default canceled result, so the caller can tell Home apart from
                // Back.
                if (mFrom != null) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    finish();
                }
            }
        });
        ibBack.setOnClickListener(v -> {
            if (DevUtil.isClickAllowed()) {
                finish();
            }
        });
        ivIns.setOnClickListener(v -> {
            if (DevUtil.isClickAllowed()) {
                showInsDialog();
            }
        });

        // Icon and label share identical handlers, so a tap on either one triggers the same share
        // and the same analytics event.
        tvIns.setOnClickListener(v -> {
            if (DevUtil.isClickAllowed()) {
                showInsDialog();
            }
        });

        ivSnap.setOnClickListener(v -> {
            if (DevUtil.isClickAllowed()) {
                mShareFramgent.shareSnap();
                shareStatistics(SHARE_SNAPCAHT);
            }
        });

        tvSnap.setOnClickListener(v -> {
            if (DevUtil.isClickAllowed()) {
                mShareFramgent.shareSnap();
                shareStatistics(SHARE_SNAPCAHT);
            }
        });

        ivSave.setOnClickListener(v -> {
            if (DevUtil.isClickAllowed()) {
                mShareFramgent.shareSave();
                shareStatistics(SHARE_SAVE);
            }
        });

        tvSave.setOnClickListener(v -> {
            if (DevUtil.isClickAllowed()) {
                mShareFramgent.shareSave();
                shareStatistics(SHARE_SAVE);
            }
        });

        ivMore.setOnClickListener(v -> {
            if (DevUtil.isClickAllowed()) {
                mShareFramgent.shareMore();
                shareStatistics(SHARE_MORE);
            }
        });

        tvMore.setOnClickListener(v -> {
            if (DevUtil.isClickAllowed()) {
                mShareFramgent.shareMore();
                shareStatistics(SHARE_MORE);
            }
        });
    }

    /**
     * Instagram sharing and its analytics wait for the dialog's confirm button; cancel runs no
     * action.
     */
    private void showInsDialog() {

        ShareInsConfirmDialog dialog = new ShareInsConfirmDialog(this);
        dialog.setOnClickListener(new ShareInsConfirmDialog.OnClickListener() {
            @Override
            public void onConfirmClick() {
                mShareFramgent.shareIns();
                shareStatistics(SHARE_INSTAGRAM_POST);
            }

            @Override
            public void onCancelClick() {
            }
        });

        // show does not block, so the clipboard copy below runs as soon as the dialog appears and
        // happens even if the user then cancels.
        dialog.show();

        //复制分享标签到剪贴板
        AppUtil.copy("#sampleedit @sample.app", this);
    }

    /**
     * An empty or null mFilterName logs only the channel. Otherwise the filter name and a type
     * string are logged too, and any type other than SHARE_PHOTO counts as video. Example: share
     * type 1 with a filter name, then a Save tap, calls eventShareFromCamera("type_video", filter,
     * "save").
     */
    private void shareStatistics(String shareChannel) {
        if (TextUtils.isEmpty(mFilterName)) {
            //相册分享, 不传滤镜
            DipperStatisticsHelper.eventShareFormAlbum(shareChannel);
        } else {
            //拍摄分享要传滤镜
            if (SHARE_PHOTO == mShareType) {
                DipperStatisticsHelper.eventShareFromCamera("type_photo",
                        mFilterName, shareChannel);
            } else {
                DipperStatisticsHelper.eventShareFromCamera("type_video",
                        mFilterName, shareChannel);
            }
        }
    }
}
