/*
 * Shows a bottom sheet for one sticker GIF; its path is read from the arguments at click time.
 * Share passes the path to BooMojiUtils.shareFile as image/gif and closes the sheet. Save copies
 * the file into the app folder on external storage on an io thread, then shows a toast and closes
 * from the main thread. Cancel just closes. Window styling happens in onCreateView, click
 * throttling is set up in onViewCreated, and show adds the fragment with a commit that tolerates
 * state loss.
 */
package com.telmetia.boomoji.discover.sticker.widget;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telmetia.boomoji.Friends.LOGUtils;
import com.telmetia.boomoji.R;
import com.telmetia.boomoji.app.BooMojiApplication;
import com.telmetia.boomoji.config.Constant;
import com.telmetia.boomoji.discover.sticker.model.StickerModel;
import com.telmetia.boomoji.user.utils.ToastUtil;
import com.telmetia.boomoji.utils.generalutils.BooMojiUtils;
import com.telmetia.boomoji.utils.generalutils.DevUtil;
import com.jakewharton.rxbinding2.view.RxView;
import com.orhanobut.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * Bottom sheet to share or save a sticker GIF. The sticker, user and type are statics, overwritten
 * by each newInstance; they are also in the arguments bundle, so a restored instance reads its own
 * back in onCreate.
 */
public class StickerBottomDialogFragment extends DialogFragment {

    @BindView(R.id.sticker_share)
    AppCompatTextView shareButton;

    @BindView(R.id.sticker_save)
    AppCompatTextView saveButton;

    @BindView(R.id.sticker_cancel)
    AppCompatTextView cancelButton;
    private static StickerModel mStickerModel;
    private static String mUserId;
    private static int mType;
    public StickerBottomDialogFragment() {
    }

    /**
     * stickerModel must not be null, since its local GIF path is read here. That path is the only
     * value the buttons use later.
     */
    public static StickerBottomDialogFragment newInstance(StickerModel stickerModel,String userId,int type) {
        StickerBottomDialogFragment.mStickerModel = stickerModel;
        mUserId = userId;
        mType = type;
        StickerBottomDialogFragment fragment = new StickerBottomDialogFragment();
        Bundle args = new Bundle();
        // The arguments are what the system keeps when it recreates the fragment.
        args.putString("path", stickerModel.getLocalGifPath());
        args.putSerializable("sticker", stickerModel);
        args.putString("user_id", userId);
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null && getArguments().containsKey("sticker")) {
            mStickerModel = (StickerModel) getArguments().getSerializable("sticker");
            mUserId = getArguments().getString("user_id");
            mType = getArguments().getInt("type");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_boomoji_share_bottom, container, false);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.ActionSheetDialogStyle);
        // getDialog is used without a check, so this view works only when the fragment is shown as
        // a dialog.
        Window window = getDialog().getWindow();
        // requestFeature must come before the dialog's content is set, which DialogFragment does
        // after onCreateView returns.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        View decorView = getDialog().getWindow().getDecorView();
        decorView.setBackground(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().getAttributes().windowAnimations = R.style.ActionSheetDialogAnimation;
        decorView.setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Bottom gravity with full width pins the sheet to the bottom edge of the screen. Its
        // height stays as the layout gives it.
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // throttleFirst passes the first click in each one-second window and drops the rest. For
        // taps at 0, 0.4 and 1.2 s, share fires at 0 and at 1.2 s.
        RxView.clicks(shareButton).throttleFirst(1, TimeUnit.SECONDS).subscribe(
                new Consumer<Object>() {
                    @Override
                    public void accept(Object o) {
                        share(getArguments().getString("path"));
                        dismiss();
                    }
                });

        RxView.clicks(cancelButton).throttleFirst(1, TimeUnit.SECONDS).subscribe(
                new Consumer<Object>() {
                    @Override
                    public void accept(Object o) {
                        dismiss();
                    }
                });
        // Save does not dismiss here. The dialog closes only after the copy succeeds, and stays
        // open on error.
        RxView.clicks(saveButton).throttleFirst(1,TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) {
                save(getArguments().getString("path"));

            }
        });

    }



    public void save(final String path){

        if(getActivity()==null){
            return;
        }
        Observable.fromCallable(new Callable<String>() {
            @Override
            public String call(){
                File source = new File(path);
                // The copy keeps the source file name under the app folder, so for a/b/cat.gif the
                // destination ends in <folder>/cat.gif. A null path makes new File throw inside
                // the callable, and that exception reaches the error consumer.
                String file = Environment.getExternalStorageDirectory() + "/" + BooMojiApplication.getInstance().getResources().getString(R.string.s_boomoji) + "/" + source.getName();
                File copy = new File(file);
                DevUtil.copyfile(source, copy, false);
                //更新
                DevUtil.scanFile(BooMojiApplication.getAppContext(), file);
                // The source path, not the copy's path, is returned, and the consumer ignores it.
                return path;
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                               @Override
                               public void accept(String file) {

                                   LOGUtils.LOGE("StickerBottomDialogFragment===AAAAAAAAAAAAA");

                                   ToastUtil.showSuccessToast(getActivity(), getActivity().getResources().getString(R.string.s_common_saved));

                                   dismiss();

                               }
                           }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                Logger.d("save error");
                            }
                        });

    }

    public void share(String s) {
        // Sharing is skipped silently when the fragment is detached.
        if(getActivity()!=null) {
            BooMojiUtils.shareFile(getActivity(), "image/gif", s, Constant.APP);
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // Works as in SaveBottomDialog.show: reflective errors are printed and skipped. The
            // fragment is then added with commitAllowingStateLoss, so showing it after state save
            // does not throw.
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
        beginTransaction.add(this,tag);
        beginTransaction.commitAllowingStateLoss();
    }
}
