/*
 * Binds user avatars into views. The image setters share one pattern: a null or empty URL loads a
 * bundled drawable directly. Otherwise Glide fetches the URL with GlideCircleTransform, a
 * placeholder and an error drawable, and any exception while issuing the request falls back to the
 * bundled drawable. The setters differ in which drawables, decoding, animation and cache settings
 * they use. The text setter shows a name's first character on a colored MyShape background and
 * stores each user id's color in a static map, so the same user keeps one color across calls and
 * views.
 */
package com.telmetia.boomoji.Friends.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telmetia.boomoji.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.HashMap;
import java.util.Random;

public class EaseUserUtils {

    /**
     * Palette for letter avatars; setUserZiMuAvatar picks an entry at random the first time it
     * sees a user id.
     */
    private static int[] colors = new int[]{Color.rgb(255, 219, 53), Color.rgb(158, 86, 248),
            Color.rgb(255, 134, 126), Color.rgb(180, 118, 246),
            Color.rgb(69, 146, 234), Color.rgb(250, 13, 130),
            Color.rgb(253, 182, 63), Color.rgb(244, 156, 11),
            Color.rgb(209, 150, 221), Color.rgb(85, 209, 217),
            Color.rgb(114, 209, 255), Color.rgb(255, 127, 195),
            Color.rgb(184, 233, 134), Color.rgb(126, 176, 234),
            Color.rgb(114, 229, 228), Color.rgb(0, 173, 221)};
    /**
     * Maps a user id to the color it was first given, so repeated calls for that id draw the same
     * background. Being static, it is shared by all callers and lives as long as the class;
     * nothing in this class removes entries.
     */
    private static HashMap<String, Integer> hashMap = new HashMap<String, Integer>();

    /**
     * Loads a friend's avatar URL with mingxing as placeholder, error and fallback image.
     * DiskCacheStrategy.ALL keeps both the downloaded data and the transformed result on disk, so
     * a later load of the same URL can skip the network and the transform.
     */
    public static void setFriendUserAvatar(Context context, String url, ImageView imageView) {
        imageView.setVisibility(View.VISIBLE);
        Integer res = R.drawable.mingxing;
        // A null or empty URL skips the network and shows the bundled drawable as is, without the
        // transform.
        if (imageView == null || url == null || url.equals("")) {
            Glide.with(context)
                    .load(res)
                    .into(imageView);
            return;
        }
        // Only exceptions thrown while building or starting the request reach the catch; a
        // download or decode failure happens later and shows the error drawable instead.
        try {
            Glide.with(context).load(url)
                    .apply(new RequestOptions().transform(new GlideCircleTransform(context))
                            .error(R.drawable.mingxing)
                            .placeholder(R.drawable.mingxing)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)).into(imageView);

        } catch (Exception e) {
            Glide.with(context)
                    .load(res)
                    .into(imageView);
        }

    }


    /**
     * Same flow as setFriendUserAvatar, with boomoji_me_avatar as the image in every fallback
     * case.
     */
    public static void setFriendListAvatar(Context context, String url, ImageView imageView) {
        imageView.setVisibility(View.VISIBLE);
        Integer res = R.drawable.boomoji_me_avatar;
        if (imageView == null || url == null || url.equals("")) {
            Glide.with(context)
                    .load(res)
                    .into(imageView);
            return;
        }
        try {
            Glide.with(context).load(url)
                    .apply(new RequestOptions().transform(new GlideCircleTransform(context))
                            .error(R.drawable.boomoji_me_avatar)
                            .placeholder(R.drawable.boomoji_me_avatar)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)).into(imageView);

        } catch (Exception e) {
            Glide.with(context)
                    .load(res)
                    .into(imageView);
        }

    }

    /**
     * asBitmap decodes the URL into a single Bitmap, so an animated image shows as a still frame,
     * and dontAnimate turns off Glide's animation. DiskCacheStrategy.NONE stores nothing on disk,
     * so every load not served from the memory cache goes back to the network.
     */
    public static void setInviteUserAvatar(Context context, String url, ImageView imageView) {
        imageView.setVisibility(View.VISIBLE);
        Integer res = R.drawable.boomoji_me_avatar;
        if (imageView == null || url == null || url.equals("")) {
            Glide.with(context)
                    .load(res)
                    .apply(new RequestOptions().dontAnimate())
                    .into(imageView);
            return;
        }

        try {
            Glide.with(context)
                    .asBitmap()
                    .load(url)
                    .apply(new RequestOptions().dontAnimate()
                            .transform(new GlideCircleTransform(context))
                            .error(R.drawable.boomoji_me_avatar)
                            .placeholder(R.drawable.boomoji_me_avatar)
                            .diskCacheStrategy(DiskCacheStrategy.NONE))
                    .into(imageView);

        } catch (Exception e) {
            Glide.with(context)
                    .load(res)
                    .apply(new RequestOptions().dontAnimate())
                    .into(imageView);
        }

    }

    /**
     * skipMemoryCache(true) makes every bind start a fresh load. The later diskCacheStrategy(ALL)
     * call replaces the earlier NONE in the same RequestOptions, so results are still written to
     * and read from disk.
     */
    public static void setInviteAddUserAvatar(Context context, String url, ImageView imageView) {
        imageView.setVisibility(View.VISIBLE);
        Integer res = R.drawable.boomoji_me_avatar;
        if (imageView == null || url == null || url.equals("")) {
            Glide.with(context)
                    .load(res)
                    .apply(new RequestOptions().dontAnimate())
                    .into(imageView);
            return;
        }

        try {
            Glide.with(context)
                    .asBitmap()
                    .load(url)
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)
                            .skipMemoryCache(true)
                            .dontAnimate()
                            .transform(new GlideCircleTransform(context))
                            .error(R.drawable.boomoji_me_avatar)
                            .placeholder(R.drawable.boomoji_me_avatar)
                            .diskCacheStrategy(DiskCacheStrategy.ALL))
                    .into(imageView);

        } catch (Exception e) {
            Glide.with(context)
                    .load(res)
                    .apply(new RequestOptions().dontAnimate())
                    .into(imageView);
        }

    }

    /**
     * The empty-URL and exception paths show anonymous_match2x, while a URL load uses me_avatar as
     * placeholder and error image, so a failed download ends on me_avatar rather than the
     * anonymous image.
     */
    public static void setAnonymousAvatar(Context context, String url, ImageView imageView) {
        imageView.setVisibility(View.VISIBLE);
        Integer res = R.drawable.anonymous_match2x;
        if (imageView == null || url == null || url.equals("")) {
            Glide.with(context)
                    .load(res)
                    .apply(new RequestOptions().dontAnimate())
                    .into(imageView);
            return;
        }

        try {
            Glide.with(context)
                    .asBitmap()
                    .load(url)
                    .apply(new RequestOptions().dontAnimate()
                            .transform(new GlideCircleTransform(context))
                            .error(R.drawable.me_avatar)
                            .placeholder( R.drawable.me_avatar)
                            .diskCacheStrategy(DiskCacheStrategy.ALL))
                    .into(imageView);

        } catch (Exception e) {
            Glide.with(context)
                    .load(res)
                    .apply(new RequestOptions().dontAnimate())
                    .into(imageView);
        }

    }

    /**
     * Same as setAnonymousAvatar, except that every path uses me_avatar.
     */
    public static void setCodeUserAvatar(Context context, String url, ImageView imageView) {
        imageView.setVisibility(View.VISIBLE);
        Integer res = R.drawable.me_avatar;
        if (imageView == null || url == null || url.equals("")) {
            Glide.with(context)
                    .load(res)
                    .apply(new RequestOptions().dontAnimate())
                    .into(imageView);
            return;
        }

        try {
            Glide.with(context)
                    .asBitmap()
                    .load(url)
                    .apply(new RequestOptions().dontAnimate()
                            .transform(new GlideCircleTransform(context))
                            .error(R.drawable.me_avatar)
                            .placeholder( R.drawable.me_avatar)
                            .diskCacheStrategy(DiskCacheStrategy.ALL))
                    .into(imageView);

        } catch (Exception e) {
            Glide.with(context)
                    .load(res)
                    .apply(new RequestOptions().dontAnimate())
                    .into(imageView);
        }

    }

    /**
     * Draws the first character of username on a colored circle as wide as DensityUtil.dip2px
     * returns for 42f. A null username throws; an empty one only makes the view visible. Example:
     * the first call for id "7" with random index 3 draws colors[3] and stores it, and a later
     * call for "7" draws colors[3] again, whatever index is rolled.
     */
    public static void setUserZiMuAvatar(Context context, String username,String userId,TextView textView) {
        textView.setVisibility(View.VISIBLE);

        // Both branches display only the first character and run the same color steps.
        if(username.length()>1){
            textView.setText(username.charAt(0) + "");
            String ZiMu = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
            int value1 = ZiMu.indexOf(username.charAt(0));
            int value2 = ZiMu.indexOf(username.charAt(1));
            ShapeDrawable oval = new ShapeDrawable();
            //随机选色
            Random random = new Random();
            // nextInt(15) returns 0 to 14, which always falls inside the array; the value is used
            // only when userId has no stored color yet.
            int indexRGB = random.nextInt(15);
            // A stored color takes precedence, so a user keeps the color from the first call even
            // in a different TextView.
            if(hashMap.containsKey(userId)){
                oval.setShape(new MyShape(context, hashMap.get(userId), DensityUtil.dip2px(context,42f)));
            }else{
                oval.setShape(new MyShape(context, colors[indexRGB], DensityUtil.dip2px(context,42f)));
                hashMap.put(userId, colors[indexRGB]);
            }
            // The ShapeDrawable paints MyShape as the view's background behind the letter.
            textView.setBackgroundDrawable(oval);

        }else if(username.length()>0){
            textView.setText(username.charAt(0) + "");
            String ZiMu = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
            int value1 = ZiMu.indexOf(username.charAt(0));
            ShapeDrawable oval = new ShapeDrawable();
            //随机选色
            Random random = new Random();
            int indexRGB = random.nextInt(15);
            if(hashMap.containsKey(userId)){
                oval.setShape(new MyShape(context, hashMap.get(userId), DensityUtil.dip2px(context,42f)));
            }else{
                oval.setShape(new MyShape(context, colors[indexRGB], DensityUtil.dip2px(context,42f)));
                hashMap.put(userId, colors[indexRGB]);
            }
            textView.setBackgroundDrawable(oval);
        }



    }


}
