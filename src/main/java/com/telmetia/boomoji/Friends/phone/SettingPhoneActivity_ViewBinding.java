/*
 * Binds the views of a SettingPhoneActivity to its fields and sends clicks from four of them to
 * the activity's single onClick method, using ButterKnife's runtime helpers. The constructor looks
 * up each view by resource id under a source view, casts it to the expected widget type and stores
 * it in the activity. The four clickable views are also kept here so their listeners can be
 * removed later. unbind may run only once after construction: it nulls the activity's fields,
 * detaches the listeners and drops the activity reference.
 */
package com.telmetia.boomoji.Friends.phone;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telmetia.boomoji.R;

public class SettingPhoneActivity_ViewBinding implements Unbinder {
  private SettingPhoneActivity target;

  /**
   * These four views are kept only so unbind can clear the listeners set on them.
   */
  private View mBackClickView;
  private View mMccClickView;
  private View mOkClickView;
  private View mSkipClickView;

  public SettingPhoneActivity_ViewBinding(SettingPhoneActivity target) {
    // The window's decor view is the search root, so every id must already be in the layout the
    // activity has set.
    this(target, target.getWindow().getDecorView());
  }

  public SettingPhoneActivity_ViewBinding(final SettingPhoneActivity target, View source) {
    this.target = target;

    View view;
    target.mSettingBindTitle = Utils.findRequiredViewAsType(source, R.id.settingBindTitle, "field 'mSettingBindTitle'", TextView.class);
    // findRequiredView throws if the id is absent, and the description string names the field and
    // method in that error. The view is cast on a separate line so the same View reference can
    // also get a listener.
    view = Utils.findRequiredView(source, R.id.settingBindPhoneBack, "field 'settingBindPhoneBack' and method 'onClick'");
    target.settingBindPhoneBack = Utils.castView(view, R.id.settingBindPhoneBack, "field 'settingBindPhoneBack'", ImageView.class);
    mBackClickView = view;
    // A debouncing listener drops further clicks on any bound view until the current click has
    // been handled, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.settingBindPhoneMcc, "field 'mSettingBindPhoneMcc' and method 'onClick'");
    target.mSettingBindPhoneMcc = Utils.castView(view, R.id.settingBindPhoneMcc, "field 'mSettingBindPhoneMcc'", TextView.class);
    mMccClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mSettingBindPhoneNumberLine = Utils.findRequiredView(source, R.id.settingBindPhoneNumberLine, "field 'mSettingBindPhoneNumberLine'");
    target.mSettingBindPhoneNumber = Utils.findRequiredViewAsType(source, R.id.settingBindPhoneNumber, "field 'mSettingBindPhoneNumber'", EditText.class);
    target.txt_error_phone = Utils.findRequiredViewAsType(source, R.id.registerBindPhoneError, "field 'txt_error_phone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.settingBindPhoneOk, "field 'mLoadingButton' and method 'onClick'");
    target.mLoadingButton = Utils.castView(view, R.id.settingBindPhoneOk, "field 'mLoadingButton'", TextView.class);
    mOkClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.btRegisterBindView = Utils.findRequiredViewAsType(source, R.id.registerBindPhoneView, "field 'btRegisterBindView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.text_account_skip, "field 'textAccountSkip' and method 'onClick'");
    target.textAccountSkip = Utils.castView(view, R.id.text_account_skip, "field 'textAccountSkip'", TextView.class);
    mSkipClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.relTitleView = Utils.findRequiredViewAsType(source, R.id.rel_title_view, "field 'relTitleView'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SettingPhoneActivity target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSettingBindTitle = null;
    target.settingBindPhoneBack = null;
    target.mSettingBindPhoneMcc = null;
    target.mSettingBindPhoneNumberLine = null;
    target.mSettingBindPhoneNumber = null;
    target.txt_error_phone = null;
    target.mLoadingButton = null;
    target.btRegisterBindView = null;
    target.textAccountSkip = null;
    target.relTitleView = null;

    // Each anonymous listener holds the activity, so clearing them stops the views from keeping it
    // alive.
    mBackClickView.setOnClickListener(null);
    mBackClickView = null;
    mMccClickView.setOnClickListener(null);
    mMccClickView = null;
    mOkClickView.setOnClickListener(null);
    mOkClickView = null;
    mSkipClickView.setOnClickListener(null);
    mSkipClickView = null;
  }
}
