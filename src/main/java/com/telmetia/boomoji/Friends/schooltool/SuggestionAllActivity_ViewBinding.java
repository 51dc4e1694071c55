/*
 * ButterKnife view binding for SuggestionAllActivity. The constructors look up the four views by
 * id and assign them to the activity's fields; a missing view or a view of the wrong type makes
 * the lookup throw. unbind nulls those fields.
 */
package com.telmetia.boomoji.Friends.schooltool;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.boomoji.Friends.schooltool.widget.LoadMoreRecyclerView;
import com.telmetia.boomoji.Friends.widget.AnonymousZooImageView;
import com.telmetia.boomoji.R;

public class SuggestionAllActivity_ViewBinding implements Unbinder {
  private SuggestionAllActivity target;

  public SuggestionAllActivity_ViewBinding(SuggestionAllActivity target) {
    // With no source view given, the activity window's decor view is used as the root for the
    // lookups.
    this(target, target.getWindow().getDecorView());
  }

  public SuggestionAllActivity_ViewBinding(SuggestionAllActivity target, View source) {
    this.target = target;

    target.mBackImageView = Utils.findRequiredViewAsType(source, R.id.bt_back, "field 'mBackImageView'", AnonymousZooImageView.class);
    target.mSchoolRecycleview = Utils.findRequiredViewAsType(source, R.id.friend_school_recyclerview, "field 'mSchoolRecycleview'", LoadMoreRecyclerView.class);
    target.text_suggestion = Utils.findRequiredViewAsType(source, R.id.text_suggestion, "field 'text_suggestion'", TextView.class);
    target.hide_etittext = Utils.findRequiredViewAsType(source, R.id.hide_etittext, "field 'hide_etittext'", EditText.class);
  }

  @Override
  public void unbind() {
    SuggestionAllActivity target = this.target;
    // Clearing target here makes a second unbind call throw IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackImageView = null;
    target.mSchoolRecycleview = null;
    target.text_suggestion = null;
    target.hide_etittext = null;
  }
}
