/*
 * Hosts the Unity player view and lays a loading overlay over it until the current scene reports
 * that it is ready. Callers create the single shared instance through getInstance, then call
 * addLoadingView with a scene name; the Unity load listener or hideLoading then posts message 0 to
 * a main-thread handler, which fades the overlay and removes it. Layout changes post a different,
 * delayed message that asks the Unity side to resize the home scene. The static instance, the
 * current scene name and the overlay view are state shared by these paths.
 */
package com.telmetia.boomoji.unity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.telmetia.boomoji.app.BooMojiApplication;
import com.unity3d.player.UnityPlayer;

public class MyUnityPlayer extends UnityPlayer implements View.OnLayoutChangeListener {
    public static final String TAG = "MyUnityPlayer";
    /**
     * Overlay shown above the Unity content while a scene loads; it is re-added by addLoadingView
     * and removed at the end of closeAnim.
     */
    public UnityLoadingView mUnityLoadingView;
    private boolean isUnityOn;

    public boolean isUnityOn() {
        return isUnityOn;
    }

    public void setUnityOn(boolean unityOn) {
        isUnityOn = unityOn;
    }

    private Handler mMainHandler = null;

    /**
     * Handler message code for the resize request; its value only needs to differ from 0, which is
     * the hide-overlay code.
     */
    private static final int UNITY_SET_SCRREN_HEIGH = 610;
    private int screenHeight = 0;

    /**
     * Shared instance; addLoadingView and the handler act only once this is set.
     */
    private static MyUnityPlayer myUnityPlayer = null;

    private Animator anim;

    public MyUnityPlayer(Context context) {
        super(context);
        screenHeight = getContext().getResources().getDisplayMetrics().heightPixels;
        initMainHandler();
        mUnityLoadingView = new UnityLoadingView(BooMojiApplication.getAppContext());
        addLoadingView(false, "");
        callunityback();

        addOnLayoutChangeListener(this);

    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        Log.d(TAG, "onLayoutChange oldTop= " + oldTop + " oldBottom= " + oldBottom + " top= " + top + " bottom=" + bottom + " screen_h= " + getContext().getResources().getDisplayMetrics().heightPixels);
        // Posts with a 50 ms delay so the resize reaches Unity after the layout pass. Each layout
        // change posts its own message, so several changes in a row cause several resize calls.
        mMainHandler.sendEmptyMessageDelayed(UNITY_SET_SCRREN_HEIGH, 50);

    }

    /**
     * Creates the instance on the first call only; later calls return it unchanged and ignore
     * their context.
     */
    public static MyUnityPlayer getInstance(Context context) {
        Log.e("------" + TAG, "new MyUnityPlayer");
        if (myUnityPlayer == null)
            myUnityPlayer = new MyUnityPlayer(context);
        return myUnityPlayer;
    }

    public MyUnityPlayer(ContextWrapper contextWrapper, Activity activity) {
        super(contextWrapper);
        initMainHandler();
        mUnityLoadingView = new UnityLoadingView(BooMojiApplication.getAppContext());
        addLoadingView(false, "");
        callunityback();
    }

    /**
     * Removing and then re-adding the overlay makes it the last, topmost child and re-applies its
     * size. With isabove set, it takes full width and screenHeight / 1.5 in height, so 1920 px
     * gives 1280. The scene "Film" uses the width from setWidth, which is 0 until that is called;
     * any other scene fills the player. sceneName must be non-null when isabove is false, because
     * equals is called on it.
     */
    public void addLoadingView(boolean isabove, String sceneName) {
        this.mCurrentSceneName = sceneName;
        if (myUnityPlayer != null && this.mUnityLoadingView != null) {
            if (myUnityPlayer.indexOfChild(this.mUnityLoadingView) != -1) {
                myUnityPlayer.removeView(this.mUnityLoadingView);
            }
            if (myUnityPlayer.indexOfChild(this.mUnityLoadingView) == -1) {
                myUnityPlayer.addView(this.mUnityLoadingView);
                if (isabove)
                    this.mUnityLoadingView.setlaywidth(ViewGroup.LayoutParams.MATCH_PARENT, (int) (screenHeight / 1.5F));
                else if (sceneName.equals("Film")){
                    this.mUnityLoadingView.setlaywidth(Width, ViewGroup.LayoutParams.MATCH_PARENT);
                }else
                    this.mUnityLoadingView.setlaywidth(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                ShowAnim();
            }
        }
    }
    /**
     * Scene whose ready callback dismisses the overlay; it is set on every addLoadingView call.
     */
    private String mCurrentSceneName = "";
    private int Width = 0;

    /**
     * Registers a listener that records the shown scene and hides the overlay only when the
     * reported scene matches the one passed to addLoadingView.
     */
    private void callunityback() {
        BooMojiUnityPlus.getInstance().addUnityPubLoadListener(new BooMojiUnityPlus.IunityLoadListener() {
            @Override
            public void loadSceneAssetsComplete(String scenename) {
                Log.e(TAG, "loadSceneAssetsComplete:" + scenename);
                // Asset-load completion is acted on only for "Home"; other scenes wait for
                // unityShowCurrentSceneSuccess.
                if (scenename.equals("Home")) {
                    unityclass.getMunityclass().mShowSceneName = scenename;
                    if (scenename.equals(mCurrentSceneName))
                        mMainHandler.sendEmptyMessage(0);
                }
            }

            @Override
            public void unityShowCurrentSceneSuccess(String scenename) {
                Log.e(TAG, "unityShowCurrentSceneSuccess:" + scenename);
                unityclass.getMunityclass().mShowSceneName = scenename;
                if (scenename.equals(mCurrentSceneName))
                    mMainHandler.sendEmptyMessage(0);
            }
        });
    }


    public void hideLoading() {
        mMainHandler.sendEmptyMessage(0);
    }

    /**
     * Empty override, so the base kill behaviour does not run.
     */
    @Override
    protected void kill() {

    }

    private void initMainHandler() {
        mMainHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        // The overlay is faded only while it is still a child, so repeated hide
                        // messages do not start a second fade.
                        if (myUnityPlayer != null && mUnityLoadingView != null && myUnityPlayer.indexOfChild(mUnityLoadingView) != -1) {
                            closeAnim();
                        }
                        break;
                    case UNITY_SET_SCRREN_HEIGH:
                        if (myUnityPlayer != null) {
                            UnitySendMessage("MyhomeComponent", "setWallAndFloorSize", "");
                        }
                        break;
                }
            }
        };
    }

    public void ShowAnim() {
        // Animates alpha from 1 to 1 over 0 ms, which makes the overlay fully opaque again after
        // an earlier fade left it at 0.2.
        PropertyValuesHolder propertyValuesHolder = PropertyValuesHolder.ofFloat("alpha", 1f, 1);
        anim = ObjectAnimator.ofPropertyValuesHolder(mUnityLoadingView, propertyValuesHolder);
        anim.setDuration(0);
        anim.start();
    }

    /**
     * Fades the overlay to 0.2 alpha over 300 ms; only when the fade ends does it restore the
     * full-size layout and detach the overlay.
     */
    public void closeAnim() {
        PropertyValuesHolder propertyValuesHolder = PropertyValuesHolder.ofFloat("alpha", 1f, 0.2f);
        anim = ObjectAnimator.ofPropertyValuesHolder(mUnityLoadingView, propertyValuesHolder);
        anim.setDuration(300);
        anim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                setFullUnity();
                myUnityPlayer.removeView(mUnityLoadingView);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        anim.start();
    }

    public void setFullUnity() {
        if (mUnityLoadingView != null) {
            mUnityLoadingView.setlaywidth(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    public void setWidth(int width) {
        Width = width;
    }
}
