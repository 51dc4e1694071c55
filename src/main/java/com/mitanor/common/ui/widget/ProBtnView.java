/*
 * Builds a button with a loading animation. with() inflates its layout, and chained setters fill
 * in text, size and two backgrounds. addClickListener disables the button and starts the animation
 * on each tap before calling the caller's listener. The clickable and enabled state picks between
 * the normal and the not-clickable background.
 */
package com.mitanor.common.ui.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.facebook.common.util.UriUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mitanor.common.R;

public class ProBtnView extends RelativeLayout {
    private AppCompatTextView btnActv;
    private SimpleDraweeView loadingAciv;
    private int bgResId;
    private int notClickBgResId;
    private RelativeLayout mBgRl;

    public ProBtnView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Must be called before the methods that touch views, since they rely on the views found here
     * and the constructor inflates nothing.
     */
    public ProBtnView with() {
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.view_pro_btn, this);
        loadingAciv = inflate.findViewById(R.id.loading_aciv);
        btnActv = inflate.findViewById(R.id.btn_actv);
        mBgRl = inflate.findViewById(R.id.bg_rl);
        return this;
    }

    public ProBtnView setBtnText(String text, int textColor, int textSize) {
        btnActv.setText(text);
        btnActv.setTextColor(textColor);
        // The size is in sp, so 14 gives 14sp.
        btnActv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        return this;
    }


    public ProBtnView setBgResId(int bgResId) {
        this.bgResId = bgResId;
        mBgRl.setBackgroundResource(bgResId);
        return this;
    }

    /**
     * Only stored; it takes effect on the next setClickable(false) or setEnabled(false).
     */
    public ProBtnView setNotClickBgResId(int notClickBgResId) {
        this.notClickBgResId = notClickBgResId;
        return this;
    }

    public ProBtnView showProView() {
        // isShown is false while the view or any ancestor is hidden, so a visible animation is not
        // restarted.
        if (!loadingAciv.isShown()) {
            playWebP(loadingAciv);
        }
        return this;
    }

    public ProBtnView hiddenProView() {
        loadingAciv.clearAnimation();
        loadingAciv.setVisibility(View.GONE);
        return this;
    }

    @Override
    public void setClickable(boolean clickable) {
        super.setClickable(clickable);
        // A resource id still 0 because its setter was not called clears the background, since
        // setBackgroundResource(0) removes it.
        if (clickable) {
            mBgRl.setBackgroundResource(bgResId);
        } else {
            mBgRl.setBackgroundResource(notClickBgResId);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (enabled) {
            mBgRl.setBackgroundResource(bgResId);
        } else {
            mBgRl.setBackgroundResource(notClickBgResId);
        }
    }


    public void addClickListener(View.OnClickListener listener) {
        setOnClickListener(new ViewOnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking is switched off before the listener runs, so the not-clickable
                // background shows and taps stop until setClickable(true) is called. The listener
                // is called without a null check, so it must not be null.
                setClickable(false);
                playWebP(loadingAciv);
                listener.onClick(v);
            }
        });
    }

    private void playWebP(SimpleDraweeView simpleDraweeView) {
        loadingAciv.setVisibility(View.VISIBLE);
        DraweeController mDraweeController = Fresco.newDraweeControllerBuilder()
                .setUri(UriUtil.getUriForResourceId(R.raw.loading_white))
                .setAutoPlayAnimations(true)
                .build();
        simpleDraweeView.setController(mDraweeController);
    }

    public class ViewOnClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {

        }
    }
}
