/*
 * Shows a loading screen for the film record passed in the "filmdata" extra: it puts the record's
 * icon in the background, then downloads and unzips the record's asset bundle and opens
 * BoomojiVirfilmActivity when that succeeds. initView decides which icon source to load and
 * whether a bundle download starts. downloadVrFileIcon and downloadVrFilm each do their file work
 * on the RxJava io scheduler, save the changed record to the shared ObjectBox box, and hand
 * results back on the main thread. Download progress reaches the progress bar through a
 * main-thread Handler. Both subscriptions go into mCompositeDisposable, which onDestroy clears.
 */
package com.telmetia.boomoji.discover.vrfilm;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telmetia.boomoji.R;
import com.telmetia.boomoji.activity.BaseActivityLogin;
import com.telmetia.boomoji.app.BooMojiApplication;
import com.telmetia.boomoji.app.BoomojiFileManager;
import com.telmetia.boomoji.app.appupdata.InterfaceManagement;
import com.telmetia.boomoji.discover.sticker.tools.BoomojiDownloadUtil;
import com.telmetia.boomoji.discover.vrfilm.model.database.ThreaterInfoLocalData;
import com.telmetia.boomoji.user.utils.ToastUtil;
import com.telmetia.boomoji.utils.fileutils.AbFileUtil;
import com.telmetia.boomoji.utils.generalutils.LogUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.orhanobut.logger.Logger;

import io.objectbox.Box;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

public class BoomojiVirfilmDownloadActivity extends BaseActivityLogin {

    @BindView(R.id.nac_btn_back)
    AppCompatImageView nacBtnBack;

    @BindView(R.id.iv_loading_vrfilm_bg)
    ImageView ivLoadingVrfilmBg;

    @BindView(R.id.pb_slide_vrfilm_progressbar)
    ProgressBar pbSlideVrfilmProgressbar;

    @BindView(R.id.tv_loading_progress)
    TextView tvLoadingProgress;

    /**
     * Record received from the intent. Both background tasks change it and save it, so the icon
     * path and the bundle status end up on the same object.
     */
    private ThreaterInfoLocalData threaterInfoLocalData;
    /**
     * Defaults to "1" but is overwritten from the "filmtype" extra in onCreate, and is then passed
     * on unchanged to the player screen.
     */
    private String theaterType="1";
    private InterfaceManagement mInterfaceManagement;
    private boolean isnet = true;
    private Context mContext;
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    /**
     * Static, so it is resolved once from the application's BoxStore when the class loads and is
     * shared by every instance.
     */
    private static final Box<ThreaterInfoLocalData> boomojiBox = BooMojiApplication.getInstance().getBoxStore().boxFor(ThreaterInfoLocalData.class);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boomoji_vrfilm_download);
        ButterKnife.bind(this);
        setSwipeBackEnable(false);
        setStatusBarName(Color.argb(0, 0, 0, 0));
        mContext = this;
        Intent intent = getIntent();
        threaterInfoLocalData = (ThreaterInfoLocalData) intent.getSerializableExtra("filmdata");
        theaterType = intent.getStringExtra("filmtype");
        initView();
    }

    /**
     * Uses the cached icon file only when its path is set and the file still exists; otherwise it
     * shows the remote icon at once and starts a background download that replaces it.
     */
    private void initView() {
        if (threaterInfoLocalData != null) {
            if (threaterInfoLocalData.getTemp1() != null) {
                File file = new File(threaterInfoLocalData.getTemp1());
                if (file.exists()) {
                    Glide.with(this).load(new File(threaterInfoLocalData.getTemp1())).apply(new RequestOptions().placeholder(R.drawable.vr_film_placehold_bg)).into(ivLoadingVrfilmBg);
                } else {
                    Glide.with(this).load(threaterInfoLocalData.getIconUrl()).apply(new RequestOptions().placeholder(R.drawable.vr_film_placehold_bg)).into(ivLoadingVrfilmBg);
                    downloadVrFileIcon(threaterInfoLocalData);
                }

            } else {
                Glide.with(this).load(threaterInfoLocalData.getIconUrl()).apply(new RequestOptions().placeholder(R.drawable.vr_film_placehold_bg)).into(ivLoadingVrfilmBg);
                downloadVrFileIcon(threaterInfoLocalData);
            }

            mInterfaceManagement = new InterfaceManagement();
            // The network check only gates the bundle download; the icon download above starts
            // whether or not there is a connection.
            isnet = mInterfaceManagement.isNetworkConnected(mContext);
            //check zip exist
            if (isnet) {
                // A record whose unpacked bundle path exists on disk starts no download from this
                // screen.
                if (threaterInfoLocalData.getLocalZipPath() != null && new File(threaterInfoLocalData.getLocalZipPath()).exists()) {
                    // unpacked files already exist, nothing to download
                } else {
                    downloadVrFilm(threaterInfoLocalData);
                }
            } else {
                ToastUtil.showNoNetworkToast(mContext, getResources().getString(R.string.s_common_network_disconnected));
            }

        }
    }

    /**
     * Stores whatever the download returns in temp1 and saves the record, even when that is null,
     * so a missing icon is fetched again the next time initView runs. The view reloads only when a
     * non-null path is emitted; otherwise the stream just completes and the remote icon stays.
     */
    private void downloadVrFileIcon(ThreaterInfoLocalData vrFilmModel) {
        if (vrFilmModel.getIconUrl() != null) {
            Disposable subscribe = Observable.create(new ObservableOnSubscribe<String>() {

                @Override
                public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                    String path = new BoomojiDownloadUtil().download(vrFilmModel.getIconUrl(), PATH + "/download/icon/");
                    LogUtil.e("==threater== odel icon" + vrFilmModel.getResName() + "icon 下载成功");
                    vrFilmModel.setTemp1(path);
                    boomojiBox.put(vrFilmModel);
                    if (path != null) {
                        emitter.onNext(path);
                    }
                    emitter.onComplete();
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(filepath -> {
                                // Reads the path back from temp1, which the io task set before
                                // emitting, so this loads the same file that was just downloaded.
                                Glide.with(BoomojiVirfilmDownloadActivity.this).load(new File(vrFilmModel.getTemp1())).apply(new RequestOptions().placeholder(R.drawable.vr_film_placehold_bg)).into(ivLoadingVrfilmBg);
                            },
                            e -> {Logger.e(e,"==threater== 下载icon 出错");});

            mCompositeDisposable.add(subscribe);
        }

    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    protected void onDestroy() {
        // Disposes the pending icon and bundle streams so their main-thread callbacks cannot reach
        // views or start activities after the screen is gone; clear, not dispose, leaves the
        // container usable.
        mCompositeDisposable.clear();
        super.onDestroy();
    }

    @OnClick(R.id.nac_btn_back)
    public void onViewClicked() {
        finish();

    }

    /**
     * An instance initializer, so it is set when the activity is constructed, before onCreate and
     * any download reads it.
     */
    private final String PATH = BoomojiFileManager.newInstance(BooMojiApplication.getAppContext()).getVrfilmBundlePath();
    /**
     * Builds the bundle name from the record's resName, resVersion and gender, downloads the zip,
     * unzips it, and saves the record after each stage. It emits the record only after both stages
     * succeed, and every failure ends in onError. Example: resName "forest", version "3", gender
     * "male" gives "forest_3_male_android", saved as "forest_3_male_android.zip" under
     * PATH/download/.
     */
    private void downloadVrFilm(ThreaterInfoLocalData model) {
        // Created on the main thread from onCreate, so it posts to the main looper and may touch
        // views. Returning false lets the Handler's own handleMessage run after this callback.
        Handler handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == 1) {
                    pbSlideVrfilmProgressbar.setVisibility(View.VISIBLE);
                    pbSlideVrfilmProgressbar.setProgress(msg.arg1);
                    // arg1 is the callback value cast to int and shown with a percent sign, for
                    // example 42 becomes "42%".
                    tvLoadingProgress.setText(String.format("%d%%", msg.arg1));
                }
                return false;
            }
        });

        Disposable subscribe = Observable.create(new ObservableOnSubscribe<ThreaterInfoLocalData>() {

            @Override
            public void subscribe(@io.reactivex.annotations.NonNull ObservableEmitter<ThreaterInfoLocalData> emitter) throws Exception {
                BoomojiDownloadUtil  bdu = new BoomojiDownloadUtil();
                String gender = model.getGender();
                // Both null and empty gender fail here, because the gender is part of every bundle
                // name.
                if (gender!=null&&!"".equals(gender)) {
                    String resName = model.getResName() + "_" + model.getResVersion() + "_" + gender + "_android";
                    String url = "https://assets.example/srcfile/" + resName;
                    String savePath = PATH + "/download/";
                    Logger.d("==threater== 下载的url=" + url);
                    // Takes the text after the last slash of the URL and appends ".zip", which
                    // gives the same file name the record's fields produce.
                    String suffix = url.substring(url.lastIndexOf("/") + 1) + ".zip";
                    File zipPath = new File(savePath, suffix);
                    // Removes a zip left from an earlier attempt so the download starts on an
                    // empty target.
                    if (zipPath.exists()) {
                        // delete exist file
                        AbFileUtil.deleteFile(zipPath.getAbsolutePath());
                    }
                    // The progress callback runs on the download's worker thread, so it only posts
                    // messages and never touches views directly.
                    String filepath = bdu.downloadAddedZipWithSuffix(url, savePath, totalSize -> {
                        Logger.d("==threater== 进度更新");
                        Message message = handler.obtainMessage();
                        message.arg1 = (int) totalSize;
                        message.what = 1;
                        handler.sendMessage(message);
                    });
                    if (filepath != null) {
                        if (new File(filepath).exists()) {
                            //模型下载完成
                            model.setStatus(1);
                            // Status 1 marks a downloaded but not yet unpacked bundle, and
                            // localPath keeps the source URL. Status 2 below marks the unpacked
                            // bundle together with its directory.
                            model.setLocalPath(url);
                            boomojiBox.put(model);
                            Logger.d("==threater==  下载完成 " + url);
                            //unzip
                            String unzipFilePath = bdu.unzipFile(filepath, PATH + "unzip/");
                            if (unzipFilePath != null) {
                                //解压完成
                                model.setStatus(2);
                                model.setLocalZipPath(unzipFilePath);
                                boomojiBox.put(model);
                                emitter.onNext(model);
                                emitter.onComplete();
                            } else {
                                emitter.onError(new IllegalArgumentException("解压失败"));
                            }
                        } else {
                            emitter.onError(new IllegalArgumentException("==threater== 下载失败"));
                        }
                    } else {
                        emitter.onError(new IllegalArgumentException("==threater== 下载失败"));
                    }
                }else {
                    // With no gender there is nothing to download, so the emitter reports an error.
                    Logger.d("==threater== 下载文件出错 ，性别不详");
                    emitter.onError(new IllegalArgumentException("==threater== gender missing"));
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ibr -> {
                            Logger.d("==threater== 下载成功");
                            LogUtil.e("VrFilmModel download done"+Thread.currentThread().getName());
                            // The player receives the same record, now holding the unpacked path,
                            // and the same film type. finish removes this loading screen from the
                            // back stack.
                            Intent intent = new Intent(mContext,BoomojiVirfilmActivity.class);
                            intent.putExtra("filmdata",model);
                            intent.putExtra("filmtype",theaterType);
                            intentTo(intent);
                            finish();
                        },
                        e -> {
                            Logger.d("==threater== 下载失败");
                            e.printStackTrace();
                            // After a failure the screen stays open with its last progress value,
                            // and nothing retries on its own.
                            Toast.makeText(mContext, "Download failed", Toast.LENGTH_SHORT).show();
                        });

        mCompositeDisposable.add(subscribe);

    }

}
