/*
 * Runs the save flow for one sticker. A tap on GIF copies the sticker's local GIF into the app
 * folder on external storage. A tap on video shows a blocking loading overlay, has
 * GifVideoMakeHelper render a video and copies the result once the helper's listener reports a
 * path. Both copies run on an io thread and report back on the main thread, where the dialog is
 * dismissed. The isShowLoadingView flag links the steps: it blocks the back key, decides whether
 * save's result records the path and hides the overlay, and tells onPause to stop a running
 * recording. A HideStickerSaveBus event closes the dialog from elsewhere.
 */
package com.telmetia.boomoji.discover.sticker.widget;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telmetia.boomoji.R;
import com.telmetia.boomoji.app.BooMojiApplication;
import com.telmetia.boomoji.discover.sticker.model.StickerModel;
import com.telmetia.boomoji.discover.sticker.tools.GifVideoMakeHelper;
import com.telmetia.boomoji.discover.sticker.tools.HideStickerSaveBus;
import com.telmetia.boomoji.manager.taskmanager.BoomojiTaskManager;
import com.telmetia.boomoji.utils.generalutils.DevUtil;
import com.telmetia.boomoji.utils.generalutils.LogUtil;
import com.telmetia.boomoji.utils.generalutils.TimeUtil;
import com.orhanobut.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Full-screen dialog that saves a sticker as GIF or video. Its inputs live in static fields set by
 * newInstance, so a newer call overwrites the sticker of a dialog that is already open; they are
 * also in the arguments bundle, so a restored instance reads its own back in onCreate.
 */
public class SaveBottomDialog extends DialogFragment {
    /**
     * Path of the last saved video. newInstance sets it, save replaces it after a video copy, and
     * other code reads it through the static accessors. It is not put in the arguments, so a
     * restored instance keeps whatever the static holds.
     */
    private static String mCurrentGifVideoPaht;
    private static StickerModel mStickerModel;
    private static String mUserId;
    private static int mType, mCrush;
    /**
     * A new one is created by each showGifLoading, and hideGifLoading sets it to null. Null means
     * the overlay was never shown or was already hidden.
     */
    public MakeVideoLoadingView mLoadingGif;
    @BindView(R.id.text_save_gif)
    TextView textSaveGif;
    @BindView(R.id.text_save_video)
    TextView textSaveVideo;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.rl_loanding_video)
    RelativeLayout rlLoadingVideo;
    private Context mContext;
    /**
     * True from showGifLoading until hideGifLoading or onPause. While it is true, the back key is
     * swallowed and the dialog stays open.
     */
    private boolean isShowLoadingView;

    public static String getmCurrentGifVideoPaht() {
        return mCurrentGifVideoPaht;
    }

    public static void setmCurrentGifVideoPaht(String mCurrentGifVideoPaht) {
        SaveBottomDialog.mCurrentGifVideoPaht = mCurrentGifVideoPaht;
    }

    /**
     * The statics are written before the fragment is built, so they apply at once, even before
     * onCreate runs. The bundle keeps the same values, except the current path, for recreation.
     */
    public static SaveBottomDialog newInstance(StickerModel mStickerModel, String userId, int type, int crush, String currentGifVideoPaht) {
        SaveBottomDialog.mStickerModel = mStickerModel;
        SaveBottomDialog.mUserId = userId;
        SaveBottomDialog.mType = type;
        SaveBottomDialog.mCrush = crush;
        SaveBottomDialog.mCurrentGifVideoPaht = currentGifVideoPaht;
        Bundle args = new Bundle();
        args.putSerializable("sticker", mStickerModel);
        args.putString("user_id", userId);
        args.putInt("type", type);
        args.putInt("crush", crush);
        SaveBottomDialog fragment = new SaveBottomDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog is null when the fragment is not shown as a dialog, and then there is no
        // window to style.
        if (getDialog() == null) {
            return;
        }
        Window window = getDialog().getWindow();
        View decorView = getDialog().getWindow().getDecorView();
        decorView.setBackground(new ColorDrawable(Color.TRANSPARENT));
        // onStart runs on every start of the fragment, so these window settings are reapplied each
        // time. The layout fills the screen, with a 0.7 dim behind the transparent decor.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.ActionSheetDialogAnimation;
        decorView.setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.dimAmount = 0.7f;
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to be called before the dialog is created, and that happens after onCreate.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.ActionSheetDialogStyle);
        // Only arguments that hold a sticker overwrite the statics. A fragment made without
        // newInstance keeps the values from the last call.
        if (getArguments() != null && getArguments().containsKey("sticker")) {
            mStickerModel = (StickerModel) getArguments().getSerializable("sticker");
            mUserId = getArguments().getString("user_id");
            mType = getArguments().getInt("type");
            mCrush = getArguments().getInt("crush");
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_save_bottom_dialog, container, false);
        ButterKnife.bind(this, rootView);
        // EventBus register throws if this object is already registered, so the check keeps a
        // recreated view from failing. onDestroyView pairs it with unregister.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (isShowLoadingView) {//进行中的视图在底部队友不消失
                        return true;
                    }
                }
                // Returning false leaves every other key to the dialog's default handling. It does
                // the same for back when no video is in progress, so back then cancels the dialog.
                return false;
            }
        });
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @OnClick({R.id.text_save_gif, R.id.text_save_video, R.id.tv_cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.text_save_gif:
                // The GIF copy runs in the background while the dialog is dismissed and the toast
                // is shown right away. Save's later callback finds isShowLoadingView false and
                // only calls dismiss again.
                save(mStickerModel.getLocalGifPath(), false);
                dismiss();
                DevUtil.showInfo(getActivity(), getActivity().getResources().getString(R.string.s_common_saved));
                break;
            case R.id.text_save_video:
                LogUtil.e("share :" + mCurrentGifVideoPaht);
                // The overlay goes up before rendering starts, so the back key and taps on the
                // buttons below are blocked while the video is made.
                showGifLoading();
                Observable.create(new ObservableOnSubscribe<String>() {
                    @Override
                    public void subscribe(final ObservableEmitter<String> e) throws Exception {
                        // The type comparison ignores case, so DoubleFrame or DOUBLEFRAME also
                        // takes the two-frame maker. onPause uses the same test to pick which
                        // recorder to stop.
                        if (mStickerModel.getType().equalsIgnoreCase("doubleframe")) {
                            GifVideoMakeHelper.getInstance().makeDoubleVideo(mStickerModel);
                        } else {
                            GifVideoMakeHelper.getInstance().makeVideo(mStickerModel);
                        }
                        // The listener emits the finished path once and completes the stream.
                        // observeOn then hands that path to the consumer on the main thread.
                        GifVideoMakeHelper.getInstance().addChangeListener(new GifVideoMakeHelper.IvideoMakeDoneListener() {
                            @Override
                            public void unityGifVideoRecorderDone(String path) {
                                LogUtil.e("shareDialog videoDone" + path);
                                e.onNext(path);
                                e.onComplete();
                            }

                            @Override
                            public void unityGifVideoRecorderErro(String erro) {

                            }
                        });


                    }
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String path) throws Exception {
                                File file = new File(path);
                                // Only a file that exists on disk is passed on, and save repeats
                                // the same check.
                                if (file.exists()) {
                                    save(path, true);
                                }
                            }
                        });


                break;
            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHideDialogEvens(HideStickerSaveBus saveBus) {
        // Any posted HideStickerSaveBus event closes the dialog on the main thread. The
        // subscription lives from onCreateView to onDestroyView.
        dismiss();
    }

    private void showGifLoading() {
        isShowLoadingView = true;
        mLoadingGif = new MakeVideoLoadingView(BooMojiApplication.getAppContext());
        // Earlier overlays are removed, so repeated taps do not stack loading views.
        this.rlLoadingVideo.removeAllViews();
        this.rlLoadingVideo.addView(mLoadingGif);
        // An empty click listener makes the overlay clickable, so it consumes taps instead of
        // letting them reach the save and cancel buttons underneath.
        this.rlLoadingVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        this.rlLoadingVideo.setVisibility(View.VISIBLE);
    }

    private void hideGifLoading() {
        isShowLoadingView = false;
        // A second call finds mLoadingGif null and leaves the container as it is, only clearing
        // the flag.
        if (mLoadingGif != null) {
            this.mLoadingGif = null;
            this.rlLoadingVideo.setVisibility(View.GONE);
        }
    }

    public void save(final String path, final boolean isVideo) {
        // Returns without work when the fragment is detached, or when the source path is null or
        // not an existing file.
        if (getActivity() == null || path == null || !new File(path).exists()) {
            return;
        }
        Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() {
                File source = new File(path);
                String file = "";
                if (isVideo) {
                    //视频时候单独保存不能用GIF的作为名称
                    file = Environment.getExternalStorageDirectory() + "/" + BooMojiApplication.getInstance().getResources().getString(R.string.s_boomoji) + "/" + mStickerModel.getShowName() + TimeUtil.getCurrentTime() + ".mp4";
                } else {
                    // GIFs keep the source file name, so saving a.gif twice targets the same
                    // destination, ending in <folder>/a.gif, both times. Videos instead get the
                    // show name, the current time and .mp4, which gives each save its own name.
                    file = Environment.getExternalStorageDirectory() + "/" + BooMojiApplication.getInstance().getResources().getString(R.string.s_boomoji) + "/" + source.getName();
                }
                File copy = new File(file);
                DevUtil.copyfile(source, copy, false);
                DevUtil.scanFile(BooMojiApplication.getAppContext(), file);
                // The destination path returned here is what the main-thread consumer receives.
                return file;
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                               @Override
                               public void accept(final String file) throws Exception {
                                   // The flag is true only in the video flow; then the saved path
                                   // is recorded, the overlay hidden and the toast shown. The GIF
                                   // flow already showed its toast in onClick.
                                   if (isShowLoadingView) {
                                       mCurrentGifVideoPaht = file;
                                       hideGifLoading();
                                       DevUtil.showInfo(getActivity(), getActivity().getResources().getString(R.string.s_common_saved));
                                   }
                                   LogUtil.e("--------save");
                                   // Both flows end by dismissing. On error the consumer below
                                   // only logs, so the dialog stays up.
                                   dismiss();
                               }
                           }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                Logger.d("save error:" + throwable.getMessage());
                            }
                        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Every pause clears all tasks in the task manager, whether or not a video is being made.
        BoomojiTaskManager.getInstance().clearAllTask();
        LogUtil.e("shareDialog == onpause");
        if (isShowLoadingView) {//进行中的终止
            LogUtil.e("shareDialog == stopvideo");
            if (mStickerModel.getType().equalsIgnoreCase("doubleframe")) {
                // The stop call is posted to this thread's looper to run 1000 ms later, after the
                // dismiss below. The Handler is not tied to the fragment, so the stop still runs
                // then.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        GifVideoMakeHelper.getInstance().stopDoubleVideoRecorder();
                    }
                }, 1000);
            } else {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        GifVideoMakeHelper.getInstance().stopVideoRecorder();
                        LogUtil.e("shareDialog == recording  stop");
                    }
                }, 1000);
            }
            isShowLoadingView = false;
            hideGifLoading();
            dismiss();
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // The reflective work is done on a new support-library DialogFragment instance. Any
        // exception there is printed and ignored, so it does not stop the transaction below.
        try {
            Class<?> cls = Class.forName("android.support.v4.app.DialogFragment");
            Object obj = cls.getConstructor().newInstance();
            Field mDismissedField = cls.getDeclaredField(" mDismissed");
            mDismissedField.setAccessible(true);
            mDismissedField.set(obj, false);
            Field mShownByMeField = cls.getDeclaredField("mShownByMe");
            mShownByMeField.setAccessible(true);
            mShownByMeField.set(obj, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        FragmentTransaction beginTransaction = manager.beginTransaction();
        beginTransaction.add(this, tag);
        // commitAllowingStateLoss lets the dialog be added even after the activity has saved its
        // state. The cost is that the addition can be lost when that state is restored.
        beginTransaction.commitAllowingStateLoss();
    }
}
