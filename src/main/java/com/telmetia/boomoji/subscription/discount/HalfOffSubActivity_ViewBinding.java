/*
 * Links the activity's view fields to its layout: each is looked up by id under a root view,
 * checked for the expected class and assigned. unbind clears them all again and refuses a second
 * call.
 */
package com.telmetia.boomoji.subscription.discount;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.boomoji.R;

public class HalfOffSubActivity_ViewBinding implements Unbinder {
	private HalfOffSubActivity target;
	
	@UiThread
	public HalfOffSubActivity_ViewBinding(HalfOffSubActivity target) {
		// The window's decor view is used as the root, so this only works after setContentView has
		// inflated the layout.
		this(target, target.getWindow().getDecorView());
	}
	
	@UiThread
	public HalfOffSubActivity_ViewBinding(HalfOffSubActivity target, View source) {
		this.target = target;
		
		// findRequiredViewAsType fails if the id is missing or the view has another class; the
		// quoted field name appears in that error.
		target.acivDiscount = Utils.findRequiredViewAsType(source, R.id.aciv_discount, "field 'acivDiscount'", AppCompatImageView.class);
		target.actvRemaining = Utils.findRequiredViewAsType(source, R.id.actv_remaining, "field 'actvRemaining'", AppCompatTextView.class);
		target.actvCountDown = Utils.findRequiredViewAsType(source, R.id.actv_count_down, "field 'actvCountDown'", AppCompatTextView.class);
		target.actvTip01 = Utils.findRequiredViewAsType(source, R.id.actv_tip01, "field 'actvTip01'", AppCompatTextView.class);
		target.actvTip02 = Utils.findRequiredViewAsType(source, R.id.actv_tip02, "field 'actvTip02'", AppCompatTextView.class);
		target.acivTodayOnly = Utils.findRequiredViewAsType(source, R.id.aciv_today_only, "field 'acivTodayOnly'", AppCompatImageView.class);
		target.actvNote = Utils.findRequiredViewAsType(source, R.id.actv_note, "field 'actvNote'", AppCompatTextView.class);
		target.actvBuy = Utils.findRequiredViewAsType(source, R.id.actv_buy, "field 'actvBuy'", AppCompatTextView.class);
		target.tvAndroidPolicy = Utils.findRequiredViewAsType(source, R.id.tv_android_policy, "field 'tvAndroidPolicy'", AppCompatTextView.class);
		target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
		target.tvPrivatePolicy = Utils.findRequiredViewAsType(source, R.id.tv_private_policy, "field 'tvPrivatePolicy'", TextView.class);
		target.tvTermsOfService = Utils.findRequiredViewAsType(source, R.id.tv_terms_of_service, "field 'tvTermsOfService'", TextView.class);
	}
	
	@Override
	@CallSuper
	public void unbind() {
		HalfOffSubActivity target = this.target;
		// target is cleared on the first unbind, so a second call throws and does not null the
		// fields twice.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;
		
		// Nulling every field drops the activity's references to its views once bindings are
		// released.
		target.acivDiscount = null;
		target.actvRemaining = null;
		target.actvCountDown = null;
		target.actvTip01 = null;
		target.actvTip02 = null;
		target.acivTodayOnly = null;
		target.actvNote = null;
		target.actvBuy = null;
		target.tvAndroidPolicy = null;
		target.ivClose = null;
		target.tvPrivatePolicy = null;
		target.tvTermsOfService = null;
	}
}
