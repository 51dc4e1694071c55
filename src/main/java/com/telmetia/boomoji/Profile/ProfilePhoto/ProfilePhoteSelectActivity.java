/*
 * Screen that previews one double profile photo and, on Done, makes it the user's profile photo.
 * onCreate reads the picture path from the intent. A missing path or file shows a placeholder and
 * disables Done, so the upload only runs with a real file. Done first checks the network, then
 * upLoadProfilePhoto runs the avatar upload and the profile update in order on an io thread,
 * because the second request needs the avatarUrl returned by the first. The chain reduces to one
 * int code. On the main thread, 200 posts AvatarChangeEvent with the local path and closes the
 * screen. Any other code shows a toast, and exceptions go to ExceptionHandler. The loading
 * indicator is hidden on every path.
 */
package com.telmetia.boomoji.Profile.ProfilePhoto;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telmetia.boomoji.Profile.event.AvatarChangeEvent;
import com.telmetia.boomoji.R;
import com.telmetia.boomoji.activity.BaseActivityLogin;
import com.telmetia.boomoji.app.BooMojiApplication;
import com.telmetia.boomoji.config.Constant;
import com.telmetia.boomoji.user.net.ExceptionHandler;
import com.telmetia.boomoji.user.utils.PreferenceManager;
import com.telmetia.boomoji.user.utils.ToastUtil;
import com.telmetia.boomoji.utils.fileutils.DigestUtils;
import com.telmetia.boomoji.utils.okgoutils.MyHttpUtils;
import com.telmetia.boomoji.utils.okgoutils.UploadUtil;
import com.bumptech.glide.Glide;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Shows one double profile photo (the picture at Constant.PHOTEPATH, rendered with a friend) and
 * lets the user take it as the profile photo. Done uploads the picture to Uri_Upload_Avatar, then
 * posts its avatarUrl as "icon" to UPLOAD_MOJI_V2_INFO together with the frame (pf_id, pf_type,
 * pf_name) and the friend (pf_friendsBooid, whether a star or a crush: pf_star_type,
 * pf_crush_type, "1" or "0") as "double_profile". On code 200 it posts AvatarChangeEvent and
 * closes.
 */
public class ProfilePhoteSelectActivity extends BaseActivityLogin {
    private static final String TAG = "ProfilePhoteSelect";
    @BindView(R.id.iv_tool_bar_left)
    ImageView ivToolBarLeft;
    @BindView(R.id.tv_title4)
    TextView tvTitle4;
    @BindView(R.id.iv_profile_phote)
    ImageView ivProfilePhote;
    @BindView(R.id.bt_profile_phote_done)
    Button btProfilePhoteDone;

    private String photoPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_phote_select);
        ButterKnife.bind(this);
        showStatusBar(Color.argb(0, 0, 0, 0));
        tvTitle4.setText(getString(R.string.s_profile_photos));
        // Also used later by upLoadProfilePhoto and AvatarChangeEvent, so it is only valid when
        // the check below passes.
        photoPath = getIntent().getStringExtra(Constant.PHOTEPATH);
        if (photoPath != null && new File(photoPath).exists()) {
            Glide.with(this).load(new File(photoPath)).into(ivProfilePhote);
        } else {
            ivProfilePhote.setImageResource(R.drawable.profile_placehold);
            // With Done disabled, upLoadProfilePhoto can only run with a file that existed when
            // the screen opened.
            btProfilePhoteDone.setEnabled(false);
        }
    }

    @OnClick({R.id.iv_tool_bar_left, R.id.bt_profile_phote_done})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_tool_bar_left:
                closeActivity();
                break;
            case R.id.bt_profile_phote_done:
                // Without a connection a toast is shown and nothing is uploaded.
                if (!isNetworkConnected()) {
                    ToastUtil.showNoNetworkToast(this, getString(R.string.s_common_network_disconnected));
                } else {
                    upLoadProfilePhoto();
                }
                break;
        }
    }

    /**
     * Both requests run on an io thread; the answer is the upload's outcome code (200 when the
     * profile took the photo, -1 when a step failed).
     */
    private void upLoadProfilePhoto() {
        // The loading indicator stays up until one of the subscribe callbacks hides it.
        showKPLoading(false);
        Observable.fromCallable(() -> {
            File file = new File(photoPath);
            // The file's MD5 is sent along with the file; a null result means the upload gave no
            // answer and ends the chain with -1.
            String result = UploadUtil.uploadGifFile(file, Constant.Uri_Upload_Avatar, DigestUtils.getFileMD5String(file));
            if (result == null) {
                return -1;
            }
            JSONObject uploaded = new JSONObject(result);
            // "data" is the JSON text or object {"avatarUrl": ...}.
            String avatarUrl = uploaded.isNull("data") ? "" : new JSONObject(uploaded.getString("data")).optString("avatarUrl");
            if ("".equals(avatarUrl)) {
                return -1;
            }
            JSONObject doubleProfile = new JSONObject();
            // A missing intent extra gives null, and org.json's put with a null value removes the
            // key, so absent fields are left out of double_profile.
            doubleProfile.put("id", getIntent().getStringExtra("pf_id"));
            doubleProfile.put("type", getIntent().getStringExtra("pf_type"));
            doubleProfile.put("name", getIntent().getStringExtra("pf_name"));
            doubleProfile.put("friend_booid", getIntent().getStringExtra("pf_friendsBooid"));
            doubleProfile.put("is_star", getIntent().getStringExtra("pf_star_type"));
            doubleProfile.put("is_crush", getIntent().getStringExtra("pf_crush_type"));
            JSONObject info = new JSONObject();
            info.put("icon", avatarUrl);
            info.put("double_profile", doubleProfile);
            // The access token is read on the io thread at the moment of the request.
            String authorization = "Bearer " + PreferenceManager.getInstance().getAccessToken();
            Response response = new MyHttpUtils(BooMojiApplication.getAppContext())
                    .postJsonWithTokenUtils(Constant.UPLOAD_MOJI_V2_INFO, info, authorization);
            // The body is read once and must hold a numeric "code"; if it does not, getInt throws
            // and the error callback runs instead.
            int code = new JSONObject(response.body().string()).getInt("code");
            Log.e(TAG, "upLoadCode:" + code);
            return code;
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(code -> {
                    hideKPLoading();
                    // Only 200 counts as success; -1 and any server code other than 200 show the
                    // same retry toast.
                    if (code == 200) {
                        EventBus.getDefault().post(new AvatarChangeEvent(photoPath));
                        closeActivity();
                    } else {
                        ToastUtil.showNoNetworkToast(this, "Request timed out,please try again.");
                    }
                }, throwable -> {
                    // Exceptions from either request or from JSON parsing arrive here after the
                    // loading indicator is hidden.
                    hideKPLoading();
                    ExceptionHandler.handException(throwable, this);
                });
    }
}
