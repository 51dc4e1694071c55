/*
 * Shows a six-page guide whose pages are the root views of six embedded activities, started
 * through a LocalActivityManager and handed to a MyViewPager. onCreate looks up the pager, six
 * indicator dots and two clickable views, then initView builds the pages, starts auto-play and
 * wires the page and touch listeners. A timer moves the pager forward every two seconds on the
 * main thread until the first touch or destruction sets isStop. Selecting a page turns its dot
 * white and the rest grey, starts that page's animation if one is set, and records the index in
 * currentItemNum. Tapping the background closes the screen without a transition, and the download
 * button opens a fixed URI in any app that can view it.
 */
package com.telmetia.boomoji.activity.booguide;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telmetia.boomoji.R;
import com.telmetia.boomoji.config.Constant;
import com.telmetia.boomoji.utils.generalutils.ColorUtil;
import com.telmetia.boomoji.widget.generalview.MyViewPager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The activity is its own click listener, so onClick tells the background frame and the download
 * button apart by view id.
 */
public class GuideActivity extends Activity implements View.OnClickListener {

    private LinearLayout mViewMainGroup = null;
    private MyViewPager mPager;
    private List<View> listViews;// Tab页面列表
    private ImageView imageLoginNameIconOne;
    private ImageView imageLoginNameIconTwo;
    private ImageView imageLoginNameIconThree;
    private ImageView imageLoginNameIconFour;
    private ImageView imageLoginNameIconFive;
    private ImageView imageLoginNameIconSix;

    private TextView tv_download;
    private Activity mContext = null;
    private final int CLICK_TIME = 1500;
    private FrameLayout rel_main;
    public static CardView rel_tab1;
    private Intent tab1Intent;
    private Intent tab2Intent;
    private Intent tab3Intent;
    private Intent tab4Intent;
    private Intent tab5Intent;
    private Intent tab6Intent;
    /**
     * Index of the page last selected, kept in step with the pager by onPageSelected; it starts at
     * 0 to match the first page set in autoPlayView.
     */
    private int currentItemNum = 0;
    private int previousPosition = 0;
    /**
     * Owns the six embedded tab activities; it must exist before initView runs, because getView
     * starts each page's activity through it.
     */
    LocalActivityManager groupActivity;
    /**
     * Set to true on the first touch of the pager or in onDestroy and never cleared in this class,
     * so once set, auto-play stays off for the rest of this activity's life.
     */
    private boolean isStop = false;
    /**
     * Handle for the auto-play timer subscription, kept so onDestroy can cancel it.
     */
    private Disposable autoPlayDisposable;

    /**
     * Per-page animations started by onPageSelected; each is checked for null first, so a page
     * without one simply gets no animation.
     */
    private Animatable animation, animation1, animation2, animation3, animation4, animation5;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        mContext = this;
        // The layout has to be set before any findViewById call below, otherwise those lookups
        // would return null.
        setContentView(R.layout.pop_guide_views);

        if (mPager == null) {
            mPager = (MyViewPager) findViewById(R.id.vPager);
        }
        if (null == tv_download) {
            tv_download = (TextView) findViewById(R.id.bt_login_ok);
        }
        tv_download.setOnClickListener(this);
        if (null == imageLoginNameIconOne) {
            imageLoginNameIconOne = (ImageView) findViewById(R.id.image_login_name_icon_one);
        }
        if (null == imageLoginNameIconTwo) {
            imageLoginNameIconTwo = (ImageView) findViewById(R.id.image_login_name_icon_two);
        }
        if (null == imageLoginNameIconThree) {
            imageLoginNameIconThree = (ImageView) findViewById(R.id.image_login_name_icon_three);
        }
        if (null == imageLoginNameIconFour) {
            imageLoginNameIconFour = (ImageView) findViewById(R.id.image_login_name_icon_four);
        }
        if (null == imageLoginNameIconFive) {
            imageLoginNameIconFive = (ImageView) findViewById(R.id.image_login_name_icon_five);
        }
        if (null == imageLoginNameIconSix) {
            imageLoginNameIconSix = (ImageView) findViewById(R.id.image_login_name_icon_six);
        }
        rel_main = (FrameLayout) findViewById(R.id.rel_main);
        rel_main.setOnClickListener(this);
        mPager = (MyViewPager) findViewById(R.id.vPager);
        // Activity管理组
        groupActivity = new LocalActivityManager(this, true);
        // Hands the saved state to the manager before any embedded activity is started, which is
        // why it comes before initView.
        groupActivity.dispatchCreate(arg0);
        // Runs last because it needs the pager, the dot views and the group manager assigned
        // above.
        initView();
    }

    /**
     * Rebuilds the parsed color with alpha forced to 0xFF; a six-digit hex string already parses
     * as fully opaque, so each of these values equals the plain parsed color.
     */
    private final int BOO_WELCOME_BACKGROUND = Color.argb(0xFF, Color.red(Color.parseColor("#FACF02")),
            Color.green(Color.parseColor("#FACF02")),
            Color.blue(Color.parseColor("#FACF02")));
    private final int CHAT_WELCOME_BACKGROUND = Color.argb(0xFF, Color.red(Color.parseColor("#43CE85")),
            Color.green(Color.parseColor("#43CE85")),
            Color.blue(Color.parseColor("#43CE85")));
    private final int FRIENDS_WELCOME_BACKGROUND = Color.argb(0xFF, Color.red(Color.parseColor("#39C5FD")),
            Color.green(Color.parseColor("#39C5FD")),
            Color.blue(Color.parseColor("#39C5FD")));
    private final int CAMERA_WELCOME_BACKGROUND = Color.argb(0xFF, Color.red(Color.parseColor("#F86060")),
            Color.green(Color.parseColor("#F86060")),
            Color.blue(Color.parseColor("#F86060")));
    private final int DAY_WELCOME_BACKGROUND = Color.argb(0xFF, Color.red(Color.parseColor("#FDE000")),
            Color.green(Color.parseColor("#FDE000")),
            Color.blue(Color.parseColor("#FDE000")));
    private final int GAME_WELCOME_BACKGROUND = Color.argb(0xFF, Color.red(Color.parseColor("#50E3C2")),
            Color.green(Color.parseColor("#50E3C2")),
            Color.blue(Color.parseColor("#50E3C2")));


    private void initView() {
        // Each intent names one tab activity; the distinct string ids passed with them to getView
        // keep the six embedded activities apart in the manager.
        tab1Intent = new Intent(mContext, Tab1Activity.class);
        tab2Intent = new Intent(mContext, Tab2Activity.class);
        tab3Intent = new Intent(mContext, Tab3Activity.class);
        tab4Intent = new Intent(mContext, Tab4Activity.class);
        tab5Intent = new Intent(mContext, Tab5Activity.class);
        tab6Intent = new Intent(mContext, Tab6Activity.class);
        // 将要分组的View添加到ArrayList中
        listViews = new ArrayList<>();
        // The order of adds fixes the pager index: tab N sits at index N-1, which is what the
        // cases 0 to 5 in onPageSelected assume.
        listViews.add(getView("1", tab1Intent));
        listViews.add(getView("2", tab2Intent));
        listViews.add(getView("3", tab3Intent));
        listViews.add(getView("4", tab4Intent));
        listViews.add(getView("5", tab5Intent));
        listViews.add(getView("6", tab6Intent));
        // The adapter receives the same list object, so the pager's pages and listViews share one
        // order and size.
        MyPagerAdapter myPagerView = new MyPagerAdapter(listViews);
        mPager.setAdapter(myPagerView);

        // The first timer tick comes two seconds later and is delivered on the main thread, so by
        // then initView has already attached the page and touch listeners below.
        autoPlayView();

        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int position, float arg1, int arg2) {
                View leftView = listViews.get(currentItemNum);
                View rightView;
                if (currentItemNum > position || currentItemNum == listViews.size() - 1) {
                    //左滑
                    if (currentItemNum > 0) {
                        rightView = listViews.get(currentItemNum - 1);
                    }
                } else {
                    //右滑
                    rightView = listViews.get(currentItemNum + 1);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // With six pages and positions 0 to 5 the modulo leaves the value unchanged, for
                // example 3 % 6 is 3; the switch below works on the raw position.
                int currentPage = position % listViews.size();
                previousPosition = currentPage;
                // Each case lights one dot, greys the other five, starts the matching animation
                // and records the index; a position outside 0 to 5 matches no case and leaves the
                // dots and currentItemNum as they were.
                switch (position) {
                    case 0:
                        imageLoginNameIconOne.setImageResource(R.drawable.white_login_point2x);
                        imageLoginNameIconTwo.setImageResource(R.drawable.grey_login_point_2x);
                        imageLoginNameIconThree.setImageResource(R.drawable.grey_login_point_2x);
                        imageLoginNameIconFour.setImageResource(R.drawable.grey_login_point_2x);
                        imageLoginNameIconFive.setImageResource(R.drawable.grey_login_point_2x);
                        imageLoginNameIconSix.setImageResource(R.drawable.grey_login_point_2x);
                        // The animation is optional per page, so the null check lets a page show
                        // without one instead of throwing.
                        if (animation != null) {
                            animation.start();
                        }
                        currentItemNum = 0;
                        break;
                    case 1:
                        imageLoginNameIconTwo.setImageResource(R.drawable.white_login_point2x);
                        imageLoginNameIconOne.setImageResource(R.drawable.grey_login_point_2x);
                        imageLoginNameIconThree.setImageResource(R.drawable.grey_login_point_2x);
                        imageLoginNameIconFour.setImageResource(R.drawable.grey_login_point_2x);
                        imageLoginNameIconFive.setImageResource(R.drawable.grey_login_point_2x);
                        imageLoginNameIconSix.setImageResource(R.drawable.grey_login_point_2x);
                        if (animation1 != null) {
                            animation1.start();
                        }
                        currentItemNum = 1;
                        break;
                    case 2:
                        imageLoginNameIconThree.setImageResource(R.drawable.white_login_point2x);
                        imageLoginNameIconTwo.setImageResource(R.drawable.grey_login_point_2x);
                        imageLoginNameIconOne.setImageResource(R.drawable.grey_login_point_2x);
                        imageLoginNameIconFour.setImageResource(R.drawable.grey_login_point_2x);
                        imageLoginNameIconFive.setImageResource(R.drawable.grey_login_point_2x);
                        imageLoginNameIconSix.setImageResource(R.drawable.grey_login_point_2x);
                        if (animation2 != null) {
                            animation2.start();
                        }
                        currentItemNum = 2;
                        break;
                    case 3:
                        imageLoginNameIconFour.setImageResource(R.drawable.white_login_point2x);
                        imageLoginNameIconTwo.setImageResource(R.drawable.grey_login_point_2x);
                        imageLoginNameIconThree.setImageResource(R.drawable.grey_login_point_2x);
                        imageLoginNameIconOne.setImageResource(R.drawable.grey_login_point_2x);
                        imageLoginNameIconFive.setImageResource(R.drawable.grey_login_point_2x);
                        imageLoginNameIconSix.setImageResource(R.drawable.grey_login_point_2x);
                        if (animation3 != null) {
                            animation3.start();
                        }
                        currentItemNum = 3;
                        break;
                    case 4:
                        imageLoginNameIconFive.setImageResource(R.drawable.white_login_point2x);
                        imageLoginNameIconTwo.setImageResource(R.drawable.grey_login_point_2x);
                        imageLoginNameIconOne.setImageResource(R.drawable.grey_login_point_2x);
                        imageLoginNameIconFour.setImageResource(R.drawable.grey_login_point_2x);
                        imageLoginNameIconThree.setImageResource(R.drawable.grey_login_point_2x);
                        imageLoginNameIconSix.setImageResource(R.drawable.grey_login_point_2x);
                        if (animation4 != null) {
                            animation4.start();
                        }
                        currentItemNum = 4;
                        break;
                    case 5:
                        imageLoginNameIconSix.setImageResource(R.drawable.white_login_point2x);
                        imageLoginNameIconTwo.setImageResource(R.drawable.grey_login_point_2x);
                        imageLoginNameIconOne.setImageResource(R.drawable.grey_login_point_2x);
                        imageLoginNameIconFour.setImageResource(R.drawable.grey_login_point_2x);
                        imageLoginNameIconFive.setImageResource(R.drawable.grey_login_point_2x);
                        imageLoginNameIconThree.setImageResource(R.drawable.grey_login_point_2x);
                        if (animation5 != null) {
                            animation5.start();
                        }
                        currentItemNum = 5;
                        break;
                }
            }
        });
        mPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_DOWN matters: the first finger down stops auto-play so the timer
                // cannot pull the page away while the user is swiping.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        isStop=true;
                }
                // Returning false leaves the event unconsumed, so the pager still receives it and
                // scrolls as usual.
                return false;
            }
        });
    }
    private void startTitleBarAnim(View left, View right, int leftPosition, int rightPosition, float positionOffset) {
        if (left == null || right == null || positionOffset <= 0)
            return;
        int leftColor = Color.argb(0, 0, 0, 0);
        int rightColor = Color.argb(0, 0, 0, 0);
        View layout2=null;
        if (left == listViews.get(0)) {  //boo
            rel_tab1 = (CardView) left.findViewById(R.id.rel_tab1);
            leftColor = BOO_WELCOME_BACKGROUND;
        } else if (left == listViews.get(1)) {
            rel_tab1 = (CardView) left.findViewById(R.id.rel_tab2);
            leftColor = CHAT_WELCOME_BACKGROUND;
        } else if (left == listViews.get(2)) {
            rel_tab1 = (CardView) left.findViewById(R.id.rel_tab3);
            leftColor = FRIENDS_WELCOME_BACKGROUND;
        } else if (left == listViews.get(3)) {
            rel_tab1 = (CardView) left.findViewById(R.id.rel_tab4);
            leftColor = CAMERA_WELCOME_BACKGROUND;
        } else if (left == listViews.get(4)) {
            rel_tab1 = (CardView) left.findViewById(R.id.rel_tab5);
            leftColor = DAY_WELCOME_BACKGROUND;
        } else if (left == listViews.get(5)) {
            rel_tab1 = (CardView) left.findViewById(R.id.rel_tab6);
            leftColor = GAME_WELCOME_BACKGROUND;
        }
        if (right == listViews.get(0)) {
            layout2 = right.findViewById(R.id.rel_tab1);
            rightColor = BOO_WELCOME_BACKGROUND;
        } else if (right == listViews.get(1)) {
            layout2 = right.findViewById(R.id.rel_tab2);
            rightColor = CHAT_WELCOME_BACKGROUND;
        } else if (right == listViews.get(2)) {
            layout2 = right.findViewById(R.id.rel_tab3);
            rightColor = FRIENDS_WELCOME_BACKGROUND;
        } else if (right == listViews.get(3)) {
            layout2 = right.findViewById(R.id.rel_tab4);
            rightColor = CAMERA_WELCOME_BACKGROUND;
        } else if (right == listViews.get(4)) {
            layout2 = right.findViewById(R.id.rel_tab5);
            rightColor = DAY_WELCOME_BACKGROUND;
        } else if (right == listViews.get(5)) {
            layout2 = right.findViewById(R.id.rel_tab6);
            rightColor = GAME_WELCOME_BACKGROUND;
        }

        if (leftPosition <= rightPosition) { //向右
            if (rel_tab1 != null && layout2!=null) {
                float alpha = positionOffset < 0.5 ? positionOffset / 1.2F : positionOffset;
                rel_tab1.setBackgroundColor(ColorUtil.caculateColor(leftColor, rightColor, alpha));
                layout2.setBackgroundColor(ColorUtil.caculateColor(leftColor, rightColor, alpha));
            }
        } else {  //向左
            if (rel_tab1 != null&& layout2!=null) {
                float alpha = (1 - positionOffset) < 0.5 ? (1 - positionOffset) / 1.2F : (1 - positionOffset);
                rel_tab1.setBackgroundColor(ColorUtil.caculateColor(leftColor, rightColor, alpha));
                layout2.setBackgroundColor(ColorUtil.caculateColor(leftColor, rightColor, alpha));
            }
        }
    }

    /**
     * Turns an embedded activity into a pager page: the manager starts the activity under the
     * given id, and the root view of its window becomes the page.
     */
    private View getView(String id, Intent intent) {
        // Called once per id during initView; the same id and intent passed again would hit the
        // manager's existing entry for that id rather than a new one.
        return groupActivity.startActivity(id, intent).getDecorView();
    }

    @Override
    public void onClick(View v) {
        // Both views share this listener, so the view id decides the action; any other id falls
        // through to the empty default.
        switch (v.getId()) {
            case R.id.rel_main:
                finish();
                overridePendingTransition(0, 0);
                break;
            case R.id.bt_login_ok:
                Intent intent = new Intent();
                // A VIEW action with the URI from Constant lets the system pick whichever
                // installed app can open that URI.
                intent.setAction("android.intent.action.VIEW");
                intent.setData(Uri.parse(Constant.BOOMOJI_BANNER_PROFILE));
                // startActivity throws ActivityNotFoundException when nothing can handle the
                // intent, so the call is made only after resolveActivity finds a handler;
                // otherwise the tap does nothing.
                if (intent.resolveActivity(mContext.getPackageManager()) != null) {
                    mContext.startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Zero for both resources means no animation for the incoming or outgoing window; the call
        // has to follow super.finish to apply to this transition.
        overridePendingTransition(0, 0);
    }


    /**
     * Drives the guide forward with an RxJava interval: tick n becomes page (n + 1) % size, so
     * ticks 0 to 5 give pages 1, 2, 3, 4, 5, 0 at 2, 4, 6, 8, 10 and 12 seconds, then the cycle
     * repeats. The filter drops every tick while the list is missing or empty, which also keeps
     * the modulo from dividing by zero, and drops all ticks once isStop is set. The next page
     * comes from the tick count, not from the page the user is on.
     */
    private void autoPlayView() {
        // Starts on page 0 so the first tick's page 1 follows on from what is shown.
        mPager.setCurrentItem(0);
        // 每2秒自动切换到下一页，触摸后停止
        autoPlayDisposable = Observable.interval(2, TimeUnit.SECONDS)
                .filter(aLong -> !(listViews==null||listViews.size()==0)&&!isStop)
                .map(aLong -> (aLong + 1) % listViews.size())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Consumer<Long>() {
                            @Override
                            public void accept(Long num) throws Exception {
                                Log.d("interval",num.toString());
                                // Reaches this point on the main thread through observeOn, as the
                                // pager must only be changed from the UI thread; num is already
                                // reduced modulo the page count, so intValue is a valid index.
                                mPager.setCurrentItem(num.intValue());
                            }
                        }, new Consumer<Throwable>() {
                            // Supplying an error consumer means a failure in the chain ends
                            // auto-play quietly instead of RxJava raising
                            // OnErrorNotImplementedException.
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                            }
                        });


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is disposed, so it no longer moves the pager of a destroyed activity.
        isStop=true;
        if (autoPlayDisposable != null) {
            autoPlayDisposable.dispose();
        }
    }
}
