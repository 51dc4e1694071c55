/*
 * Dialog offering a yearly or a monthly subscription. newInstance stores the discount text under
 * the "discount" argument, and onViewCreated puts it into a sentence and wires both choices. Each
 * choice dismisses the dialog and posts an event on the default EventBus, so the code that opened
 * the dialog learns the choice only from SubscribeYearEvent or SubscribeMonthEvent. onStart
 * replaces the window background with a transparent drawable.
 */
package com.telmetia.boomoji.subscription;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telmetia.boomoji.R;
import com.telmetia.boomoji.subscription.event.SubscribeMonthEvent;
import com.telmetia.boomoji.subscription.event.SubscribeYearEvent;
import com.telmetia.boomoji.utils.generalutils.DevUtil;

import org.greenrobot.eventbus.EventBus;

public class SubscribeDialogFragment extends DialogFragment {

    private AppCompatTextView mSubscribeMonthButton, mDiscountTextView;
    private AppCompatButton mSubscribeYearButton;
    private View mView;

    /**
     * Fragments are recreated by the framework through this no-argument constructor, so data must
     * go in the arguments, as newInstance does.
     */
    public SubscribeDialogFragment() {}

    /**
     * param1 goes into the sentence as given; a null shows as "null".
     */
    public static SubscribeDialogFragment newInstance(String param1) {
        Bundle args = new Bundle();
        args.putString("discount", param1);
        SubscribeDialogFragment fragment = new SubscribeDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is kept in mView so onViewCreated looks up the buttons in it.
        mView = inflater.inflate(R.layout.fragment_susbcribe_dialog, container, false);
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mSubscribeMonthButton = (AppCompatTextView) mView.findViewById(R.id.subscribe_contine_with_month_view);
        mSubscribeYearButton = (AppCompatButton) mView.findViewById(R.id.subscribe_contine_with_year_view);
        mDiscountTextView = (AppCompatTextView) mView.findViewById(R.id.discount_str_view);
        // A discount of "40%" shows "Upgrade to yearly and save 40% now!".
        mDiscountTextView.setText("Upgrade to yearly and save " + getArguments().getString("discount") + " now!");
        mSubscribeYearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only when DevUtil.isClickAllowed() returns true. It dismisses first, then
                // posts SubscribeYearEvent.
                if (DevUtil.isClickAllowed()) {
                    dismiss();
                    EventBus.getDefault().post(new SubscribeYearEvent());
                }
            }
        });
        mSubscribeMonthButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same guard and order as the yearly button, but posts SubscribeMonthEvent.
                if (DevUtil.isClickAllowed()) {
                    dismiss();
                    EventBus.getDefault().post(new SubscribeMonthEvent());
                }
            }
        });
    }

    /**
     * Runs on every start, so the transparent background is applied again after each restart.
     */
    @Override
    public void onStart() {
        super.onStart();

        // remove system background
        getDialog().getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.transparent_drawable));
    }
}
