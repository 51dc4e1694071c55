/*
 * Shows a bottom sheet with two sort options, new arrivals and mine first, and reports the choice
 * to a CommodityClickListener. The sort type passed in picks which stored setting, "sort" or
 * "homesor", decides the option shown as selected when the view is created. A tap repaints the
 * selection, calls sortArrivals or sortMine, and dismisses the sheet. onStart styles the window as
 * a full-width dimmed panel pinned to the bottom. show adds the fragment through a transaction
 * that tolerates state loss.
 */
package com.telmetia.boomoji.home.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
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
import butterknife.Unbinder;

import com.telmetia.boomoji.R;
import com.telmetia.boomoji.app.BooMojiApplication;
import com.telmetia.boomoji.utils.generalutils.LogUtil;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

public class CommoditySortDialog extends DialogFragment {

    /**
     * Stays null when none is given and the host activity is not a CommodityClickListener; taps
     * then only dismiss the sheet.
     */
    private CommodityClickListener commodityClickListener = null;

    /**
     * Set in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    @BindView(R.id.tv_sort_arrivals)
    TextView tvSortArrivals;
    @BindView(R.id.tv_sort_mine_first)
    TextView tvSortMineFirst;

    private Context mContext;

    /**
     * Kept in the arguments as well as in this field, so a rebuilt fragment can read it back in
     * onCreate.
     */
    private String sortType;


    /**
     * Values callers pass as sortType. Only CommodityCharacter is matched, ignoring case, and any
     * other non-null value reads the home setting.
     */
    public static String CommodityHome = "CommodityHome";

    public static String CommodityCharacter = "CommodityCharacter";

    /**
     * A DialogFragment's arguments, not its fields, survive recreation, so sortType is also
     * written to the Bundle under "sort_type".
     */
    public CommoditySortDialog(CommoditySortDialog.CommodityClickListener commodityClickListener, String sortType) {
        this.commodityClickListener = commodityClickListener;
        this.sortType = sortType;
        Bundle args = new Bundle();
        args.putString("sort_type", sortType);
        setArguments(args);
    }

    /**
     * Chains to the main constructor, so even this path stores a "sort_type" argument holding
     * null.
     */
    public CommoditySortDialog() {
        this(null, null);
    }

    @Override
    public void onStart() {
        super.onStart();
        // With no dialog the window styling is skipped.
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = getDialog().getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // A transparent, unpadded decor view lets the layout reach the screen edges.
            getDialog().getWindow().getDecorView().setBackground(new ColorDrawable(Color.TRANSPARENT));
            getDialog().getWindow().getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams params = window.getAttributes();
            // Dims the screen behind the sheet by 0.7 on the 0 to 1 scale.
            params.dimAmount = 0.7f;
            params.gravity = Gravity.BOTTOM;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            dialog.setCanceledOnTouchOutside(true);
            // The changed attributes take effect only when written back to the window.
            window.setAttributes(params);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set here, before the dialog is built from it.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.ActionSheetDialogStyle);
        // The system rebuilds a restored sheet with the no-argument constructor: its order comes
        // back from the arguments and its listener is the host screen.
        if (getArguments() != null) {
            sortType = getArguments().getString("sort_type");
        }
        if (commodityClickListener == null && getActivity() instanceof CommodityClickListener) {
            commodityClickListener = (CommodityClickListener) getActivity();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_commodity_sort, container, false);
        // The unbinder is kept so onDestroyView can release the views.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LogUtil.e("commodity : " + sortType);
        // With a null sortType neither option is repainted, and the layout's own backgrounds stay.
        if (sortType != null) {
            if (sortType.equalsIgnoreCase(CommodityCharacter)) {
                // A stored -1 or 1 selects arrivals and any other value selects mine first. For
                // example, 0 highlights tv_sort_mine_first with white text.
                int commoditySort = BooMojiApplication.getLocalData().getInt("sort");
                if (commoditySort == -1 || commoditySort == 1) {
                    tvSortArrivals.setBackgroundResource(R.drawable.home_sort_selected_bg);
                    tvSortMineFirst.setBackgroundResource(R.drawable.home_sort_normal_bg);
                    tvSortArrivals.setTextColor(Color.WHITE);
                    tvSortMineFirst.setTextColor(Color.BLACK);

                } else {
                    tvSortArrivals.setBackgroundResource(R.drawable.home_sort_normal_bg);
                    tvSortMineFirst.setBackgroundResource(R.drawable.home_sort_selected_bg);
                    tvSortArrivals.setTextColor(Color.BLACK);
                    tvSortMineFirst.setTextColor(Color.WHITE);
                }
            } else {

                // Same mapping as above, read from the "homesor" key.
                int homeSort = BooMojiApplication.getLocalData().getInt("homesor");
                if (homeSort == -1 || homeSort == 1) {
                    tvSortArrivals.setBackgroundResource(R.drawable.home_sort_selected_bg);
                    tvSortMineFirst.setBackgroundResource(R.drawable.home_sort_normal_bg);
                    tvSortArrivals.setTextColor(Color.WHITE);
                    tvSortMineFirst.setTextColor(Color.BLACK);

                } else {
                    tvSortArrivals.setBackgroundResource(R.drawable.home_sort_normal_bg);
                    tvSortMineFirst.setBackgroundResource(R.drawable.home_sort_selected_bg);
                    tvSortArrivals.setTextColor(Color.BLACK);
                    tvSortMineFirst.setTextColor(Color.WHITE);
                }
            }
        }
    }

    public interface CommodityClickListener {
        void sortArrivals();

        void sortMine();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields after the view is torn down; a second call on the same unbinder
        // would throw.
        unbinder.unbind();
    }


    @OnClick({R.id.tv_sort_arrivals, R.id.tv_sort_mine_first})
    public void onViewClicked(View view) {
        // The highlight is repainted only when a listener exists, yet the sheet is dismissed
        // either way.
        switch (view.getId()) {
            case R.id.tv_sort_arrivals:
                if (commodityClickListener != null) {
                    tvSortArrivals.setBackgroundResource(R.drawable.home_sort_selected_bg);
                    tvSortMineFirst.setBackgroundResource(R.drawable.home_sort_normal_bg);
                    tvSortArrivals.setTextColor(Color.WHITE);
                    tvSortMineFirst.setTextColor(Color.BLACK);
                    commodityClickListener.sortArrivals();
                }
                dismiss();
                break;
            case R.id.tv_sort_mine_first:
                if (commodityClickListener != null) {
                    tvSortArrivals.setBackgroundResource(R.drawable.home_sort_normal_bg);
                    tvSortMineFirst.setBackgroundResource(R.drawable.home_sort_selected_bg);
                    tvSortArrivals.setTextColor(Color.BLACK);
                    tvSortMineFirst.setTextColor(Color.WHITE);
                    commodityClickListener.sortMine();
                }
                dismiss();
                break;
        }
    }

    /**
     * 通过反射尝试将 mDismissed 和 mShownByMe 置为 false，
     * 再用 commitAllowingStateLoss() 把 fragment 加入到 manager
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            Class<?> c = Class.forName("android.support.v4.app.DialogFragment");
            Constructor<?> con = c.getConstructor();
            Object obj = con.newInstance();
            Field dismissed = c.getDeclaredField(" mDismissed");
            dismissed.setAccessible(true);
            dismissed.set(obj, false);
            Field shownByMe = c.getDeclaredField("mShownByMe");
            shownByMe.setAccessible(true);
            shownByMe.set(obj, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // commitAllowingStateLoss lets the sheet be added even after the host has saved its state,
        // where commit would throw; a sheet added then may be lost when the host is restored.
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }
}
