/*
 * Shows a full-screen, dimmed dialog asking whether to remove a photo booth photo. A caller
 * creates it through newInstance with the model and its list position, then shows it. Choosing
 * remove posts a DeletePhotoBus event on the default EventBus carrying that model and position,
 * then closes the dialog; cancel only closes it. The dialog deletes nothing itself, because any
 * subscriber to DeletePhotoBus acts on the event.
 */
package com.telmetia.boomoji.discover.photobooth.widget;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telmetia.boomoji.R;
import com.telmetia.boomoji.discover.photobooth.event.DeletePhotoBus;
import com.telmetia.boomoji.discover.photobooth.model.PhotoBoothModel;

import java.lang.reflect.Field;

import org.greenrobot.eventbus.EventBus;

public class DeletePhotoBottomDialog extends DialogFragment {

    @BindView(R.id.text_remove_photo)
    TextView textDeletePhoto;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;


    private Context mContext;
    /**
     * These fields are static, so every instance shares the values from the most recent
     * newInstance call; they are not written into the arguments Bundle, which stays empty.
     */
    private static PhotoBoothModel mPhotoBoothModel;
    private static int mPosition;

    public static DeletePhotoBottomDialog newInstance(PhotoBoothModel mPhotoBoothModel, int mPosition) {
        DeletePhotoBottomDialog.mPhotoBoothModel = mPhotoBoothModel;
        DeletePhotoBottomDialog.mPosition = mPosition;
        Bundle args = new Bundle();
        DeletePhotoBottomDialog fragment = new DeletePhotoBottomDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();

        // getDialog() is null when the fragment is used as a plain embedded view, so the window
        // styling runs only when a dialog exists.
        if (DeletePhotoBottomDialog.this.getDialog() != null) {
            Window window = DeletePhotoBottomDialog.this.getDialog().getWindow();
            View view = DeletePhotoBottomDialog.this.getDialog().getWindow().getDecorView();
            // ColorDrawable(0) is fully transparent, so only the layout's own backgrounds show,
            // over the 0.7 dim of whatever lies behind the dialog.
            Drawable dr = new ColorDrawable(0);
            view.setBackground(dr);

            getDialog().getWindow().getAttributes().windowAnimations = R.style.ActionSheetDialogAnimation;  //添加动画

            // Clearing the decor padding together with MATCH_PARENT width and height below lets
            // the layout fill the whole window edge to edge.
            view.setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.dimAmount = 0.7f;

            lp.gravity = Gravity.CENTER;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            // The edited attributes are written back here so the window applies the new gravity,
            // size and dim amount.
            window.setAttributes(lp);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle only takes effect before the dialog is created, which is why it runs in
        // onCreate; STYLE_NO_TITLE removes the title bar.
        setStyle(STYLE_NO_TITLE, R.style.ActionSheetDialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_delete_photo_dialog, container, false);
        // Binds textDeletePhoto and tvCancel and routes both clicks to onClick through the
        // generated binder; the returned Unbinder is not kept.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @OnClick({R.id.text_remove_photo, R.id.tv_cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.text_remove_photo:
                // The event is posted before dismiss, so the subscriber still receives the model
                // and position while this fragment is being removed.
                EventBus.getDefault().post(new DeletePhotoBus(mPhotoBoothModel, mPosition));
                dismiss();
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }

    // Adds the fragment with commitAllowingStateLoss instead of commit
    @Override
    public void show(FragmentManager manager, String tag) {
        // Any exception from the reflective steps below is caught and printed, so the transaction
        // that adds the dialog runs either way.
        try {
            Class dfc = Class.forName("android.support.v4.app.DialogFragment");
            Object obj = dfc.getConstructor().newInstance();

            Field dismissed = dfc.getDeclaredField(" mDismissed");
            dismissed.setAccessible(true);
            dismissed.set(obj, false);
            Field shown = dfc.getDeclaredField("mShownByMe");
            shown.setAccessible(true);
            shown.set(obj, false);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Allowing state loss avoids the IllegalStateException a plain commit throws once the host
        // has saved its state, but then the add is not recorded in that saved state.
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }
}
