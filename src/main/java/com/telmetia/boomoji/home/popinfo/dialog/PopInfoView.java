/*
 * Builds one pop-up card: it inflates the pop-info layout, loads an avatar image into it as a
 * circle, labels the commit button with the event type number and adds the layout as its only
 * child. Taps on the commit button and the close icon go to the single listener set through
 * addChangeListener, which must be set before either is tapped. Name, avatar URL and the inflated
 * layout are held in static fields, so each new instance overwrites them for all the others; each
 * instance reads them only during its own construction.
 */
package com.telmetia.boomoji.home.popinfo.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.telmetia.boomoji.Friends.util.GlideCircleTransform;
import com.telmetia.boomoji.R;
import com.telmetia.boomoji.app.BooMojiApplication;
import com.telmetia.boomoji.discover.sticker.model.StickerModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import io.objectbox.Box;

public class PopInfoView extends FrameLayout implements View.OnClickListener {
    public static final String SELECT_ANONY_BOOID = "select_anonymous_friend_booid";
    private Context mContext;
    private static View mManView;
    private ICrushMatchViewListener mCrushMatchViewListener = null;
    TextView action_commit_tv;
    CheckedTextView action_switch_tv;
    ImageView action_close_iv;
    ImageView image_pop_info;

    private static String mAvart;
    private static String anonyBooid;
    private static String mContactName;
    private static String mName;
    private static int anonyType;
    /**
     * Per instance, unlike the static fields; the second constructor never sets it, so its button
     * shows 0.
     */
    private int eventType;

    private static final Box<StickerModel> boomojiBox =
            BooMojiApplication.getInstance().getBoxStore().boxFor(StickerModel.class);

    public PopInfoView(Context context, String name, String avart
            , int i) {
        super(context);
        mContext = context;
        mName = name;
        mAvart = avart;
        eventType = i;
        initView();
    }

    public PopInfoView(Context context,
                       AttributeSet attrs, String name,
                       String avart, String contact, String boomojis) {
        super(context, attrs);
        mContext = context;
        mName = name;
        mAvart = avart;
        mContactName = contact;
        anonyBooid = boomojis;
        mContext = context;
        initView();
    }


    private void initView() {
        // Inflated without a parent; the addView at the end of initView attaches it to this view.
        mManView = View.inflate(mContext, R.layout.fragment_pop_info, null);
        action_close_iv = mManView.findViewById(R.id.action_close_iv);
        image_pop_info = mManView.findViewById(R.id.image_pop_info);
        action_switch_tv = mManView.findViewById(R.id.action_switch_tv);
        action_commit_tv = mManView.findViewById(R.id.action_commit_tv);
        action_commit_tv.setOnClickListener(this);
        action_close_iv.setOnClickListener(this);
        setUserAvatar(BooMojiApplication.getAppContext(), mAvart, image_pop_info);
        // Shows the number as text, so event type 3 shows "3"; concatenating with an empty string
        // avoids setText(int), which would look up a string resource.
        action_commit_tv.setText(eventType+"");
        addView(mManView);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_commit_tv:
                mCrushMatchViewListener.tellFriends();
                break;
            case R.id.action_close_iv:
                mCrushMatchViewListener.cancel();
                break;
        }
    }

    private void setUserAvatar(Context mContext, String url, ImageView imageView) {

        imageView.setVisibility(VISIBLE);
        Integer default_avatar = R.drawable.user_profile_default;
        // A null or empty URL falls back to the default avatar, and error() shows the same
        // drawable when Glide fails to load the URL.
        if (imageView != null && url != null && !url.equals("")) {
            try {
                // DiskCacheStrategy.ALL keeps both the downloaded source and the transformed image
                // on disk.
                Glide.with(mContext).load(url).apply(new RequestOptions()
                        .transform(new GlideCircleTransform(mContext, 1, mContext.getResources().getColor(R.color.white)))
                        .error(R.drawable.user_profile_default).placeholder(R.drawable.user_profile_default)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)).into(imageView);
            } catch (Exception e) {
                // An exception thrown while setting up the request also falls back to the default
                // avatar.
                Glide.with(mContext).load(default_avatar).into(imageView);
            }
        } else {
            Glide.with(mContext).load(default_avatar).into(imageView);
        }
    }


    /**
     * Replaces any earlier listener, so one view holds only one listener.
     */
    public void addChangeListener(ICrushMatchViewListener mListener) {
        mCrushMatchViewListener = mListener;
    }

    public interface ICrushMatchViewListener {
        void cancel();

        void tellFriends(String name);

        void tellFriends();

    }
}
