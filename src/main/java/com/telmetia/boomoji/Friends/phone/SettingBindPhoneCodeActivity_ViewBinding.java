/*
 * ButterKnife binding that fills the six @BindView fields of SettingBindPhoneCodeActivity by
 * looking each id up in a source view; the one-argument constructor uses the activity window's
 * decor view as that source. findRequiredViewAsType throws if a view is absent or has the wrong
 * type, so the layout must contain all six ids. unbind nulls the same fields so the activity stops
 * holding the views.
 */
package com.telmetia.boomoji.Friends.phone;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.boomoji.R;

public class SettingBindPhoneCodeActivity_ViewBinding implements Unbinder {
  private SettingBindPhoneCodeActivity target;

  public SettingBindPhoneCodeActivity_ViewBinding(SettingBindPhoneCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettingBindPhoneCodeActivity_ViewBinding(SettingBindPhoneCodeActivity target, View source) {
    this.target = target;

    target.mccBack = Utils.findRequiredViewAsType(source, R.id.iv_tool_bar_left, "field 'mccBack'", ImageView.class);
    target.mccName = Utils.findRequiredViewAsType(source, R.id.mcc_name, "field 'mccName'", EditText.class);
    target.mccDelete = Utils.findRequiredViewAsType(source, R.id.mcc_iv_delete, "field 'mccDelete'", ImageView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.list, "field 'listView'", ListView.class);
    target.meFriendsSearchNoResult = Utils.findRequiredViewAsType(source, R.id.meFriendsSearchNoResult, "field 'meFriendsSearchNoResult'", LinearLayout.class);
    target.relTitleView = Utils.findRequiredViewAsType(source, R.id.rel_title_view, "field 'relTitleView'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SettingBindPhoneCodeActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mccBack = null;
    target.mccName = null;
    target.mccDelete = null;
    target.listView = null;
    target.meFriendsSearchNoResult = null;
    target.relTitleView = null;
  }
}
