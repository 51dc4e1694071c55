/*
 * Full-screen dialog that explains one grade of greeting creation. The grade is chosen by
 * position, and the dialog shows either a friend-count message with the normal image or an
 * unlocked message with the selected image. newInstance writes the position and lock flag into
 * static fields, and initView, run from onCreateView, reads them to fill the title text and the
 * image. onStart stretches the dialog window over the whole screen above a dimmed background, and
 * the OK button dismisses it.
 */
package com.telmetia.boomoji.greeting.widget;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.telmetia.boomoji.R;
import com.telmetia.boomoji.utils.generalutils.DevUtil;

public class GradeInstroDialogFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Friend counts per grade, indexed by positions 0 to 5; the image chosen in each branch of
     * initView matches the count at that index.
     */
    private final static int FRIENDS_COUNT[] = {3, 5, 7, 10, 20, 30};

    /**
     * Static, so every instance reads the values from the most recent newInstance call; nothing is
     * put into the arguments Bundle.
     */
    private static boolean mLock;
    private static int mPosition;

    private AppCompatButton mDeleteAcb;

    private View mView;
    private AppCompatTextView mTitleActv;
    private ImageView mGradeImage;


    /**
     * Call this shortly before showing the dialog: a second call made before the first dialog's
     * view is created overwrites the position and flag that the first dialog will display.
     */
    public static GradeInstroDialogFragment newInstance(int position, boolean islock) {
        mLock = islock;
        mPosition = position;
        Bundle args = new Bundle();
        GradeInstroDialogFragment feedbackFragment = new GradeInstroDialogFragment();
        feedbackFragment.setArguments(args);
        return feedbackFragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog returns null when the fragment is not shown as a dialog, and in that case the
        // window is left unchanged.
        if (null != getDialog()) {
            Window dialogWindow = getDialog().getWindow();
            dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            View decorView = getDialog().getWindow().getDecorView();
            // A colour of 0 is fully transparent, so only the inflated layout draws a background;
            // zero padding lets that layout reach the window edges.
            decorView.setBackground(new ColorDrawable(0));
            decorView.setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // dimAmount sets how strongly the content behind the dialog is darkened, on a scale of
            // 0 to 1.
            lp.dimAmount = 0.7f;
            lp.gravity = Gravity.CENTER;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            dialogWindow.setAttributes(lp);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because DialogFragment attaches the returned view to the dialog
        // itself.
        mView = inflater.inflate(R.layout.grade_intro_dialog, container, false);
        initView();
        return mView;
    }

    private void initView() {

        // The views are looked up in mView, so initView must run only after the layout has been
        // inflated.
        mDeleteAcb = mView.findViewById(R.id.grade_ok_btn);
        mTitleActv = mView.findViewById(R.id.grade_intro_tv);
        mGradeImage = mView.findViewById(R.id.grade_image);
        mDeleteAcb.setOnClickListener(this);
        // Example: position 2 with the flag false formats FRIENDS_COUNT[2], which is 7, into
        // s_var_frd_greeting and shows grade_7_normal. With the flag true it shows
        // s_unlocked_success and grade_7_selected.
        if (mPosition == 0) {
            if (!mLock) {
                // The count is passed as a String, so the placeholder in s_var_frd_greeting must
                // accept a string argument or String.format throws.
                String sContent = String.format(getResources().getString(R.string.s_var_frd_greeting), String.valueOf(FRIENDS_COUNT[mPosition]));
                mTitleActv.setText(sContent);
                mGradeImage.setImageResource(R.drawable.greeting_creation_grade_3_normal);
            } else {
                mTitleActv.setText(getResources().getString(R.string.s_unlocked_success));
                mGradeImage.setImageResource(R.drawable.greeting_creation_grade_3_selected);
            }
        } else if (mPosition == 1) {
            if (!mLock) {
                String sContent = String.format(getResources().getString(R.string.s_var_frd_greeting), String.valueOf(FRIENDS_COUNT[mPosition]));
                mTitleActv.setText(sContent);
                mGradeImage.setImageResource(R.drawable.greeting_creation_grade_5_normal);
            } else {
                mTitleActv.setText(getResources().getString(R.string.s_unlocked_success));
                mGradeImage.setImageResource(R.drawable.greeting_creation_grade_5_selected);
            }
        } else if (mPosition == 2) {
            if (!mLock) {
                String sContent = String.format(getResources().getString(R.string.s_var_frd_greeting), String.valueOf(FRIENDS_COUNT[mPosition]));
                mTitleActv.setText(sContent);
                mGradeImage.setImageResource(R.drawable.greeting_creation_grade_7_normal);
            } else {
                mTitleActv.setText(getResources().getString(R.string.s_unlocked_success));
                mGradeImage.setImageResource(R.drawable.greeting_creation_grade_7_selected);
            }
        } else if (mPosition == 3) {
            if (!mLock) {
                String sContent = String.format(getResources().getString(R.string.s_var_frd_greeting), String.valueOf(FRIENDS_COUNT[mPosition]));
                mTitleActv.setText(sContent);
                mGradeImage.setImageResource(R.drawable.greeting_creation_grade_10_normal);
            } else {
                mTitleActv.setText(getResources().getString(R.string.s_unlocked_success));
                mGradeImage.setImageResource(R.drawable.greeting_creation_grade_10_selected);
            }
        } else if (mPosition == 4) {
            if (!mLock) {
                String sContent = String.format(getResources().getString(R.string.s_var_frd_greeting), String.valueOf(FRIENDS_COUNT[mPosition]));
                mTitleActv.setText(sContent);
                mGradeImage.setImageResource(R.drawable.greeting_creation_grade_20_normal);
            } else {
                mTitleActv.setText(getResources().getString(R.string.s_unlocked_success));
                mGradeImage.setImageResource(R.drawable.greeting_creation_grade_20_selected);
            }
        } else if (mPosition == 5) {
            if (!mLock) {
                String sContent = String.format(getResources().getString(R.string.s_var_frd_greeting), String.valueOf(FRIENDS_COUNT[mPosition]));
                mTitleActv.setText(sContent);
                mGradeImage.setImageResource(R.drawable.greeting_creation_grade_30_normal);
            } else {
                mTitleActv.setText(getResources().getString(R.string.s_unlocked_success));
                mGradeImage.setImageResource(R.drawable.greeting_creation_grade_30_selected);
            }
        } else {
            // Any other position falls back to the highest grade
            if (!mLock) {
                // Negative positions and any above 5 land here and use the last count, 30, so
                // FRIENDS_COUNT is never indexed out of range.
                String sContent = String.format(getResources().getString(R.string.s_var_frd_greeting), String.valueOf(FRIENDS_COUNT[FRIENDS_COUNT.length - 1]));
                mTitleActv.setText(sContent);
                mGradeImage.setImageResource(R.drawable.greeting_creation_grade_30_normal);
            } else {
                mTitleActv.setText(getResources().getString(R.string.s_unlocked_success));
                mGradeImage.setImageResource(R.drawable.greeting_creation_grade_30_selected);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The dialog is dismissed only when DevUtil.isClickAllowed() returns true for this click.
        if (view == mDeleteAcb && DevUtil.isClickAllowed()) {
            dismiss();
        }
    }
}
