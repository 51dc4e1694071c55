/*
 * Binds about thirty views of a profile screen into fields of ProfileShowActivity and routes taps
 * on eight of them to the activity's single onClick method. The constructor looks up every id
 * under one root view in a fixed order. Each clickable view is also kept in a private field of
 * this class, because unbind clears the activity's fields first and then needs these stored
 * references to detach the listeners. unbind may run only once: the target reference doubles as
 * the "still bound" flag.
 */
package com.telmetia.boomoji.me;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telmetia.boomoji.R;
import com.telmetia.boomoji.widget.generalview.FontFitTextView;
import com.humrousz.sequence.AnimationImageView;

public class ProfileShowActivity_ViewBinding implements Unbinder {
  /**
   * Non-null exactly while the binding is live; unbind reads it and sets it to null before any
   * other clearing.
   */
  private ProfileShowActivity target;

  /**
   * This field and the seven view fields below it hold only the views that got a click listener.
   * They are kept so unbind can reach those views after the activity's fields are nulled.
   */
  private View nacBtnBackView;

  private View navInsView;

  private View btnDoubleSticksView;

  private View btnDoubleLensView;

  private View btnDoubleProfilePhoteView;

  private View btnProfileTheaterView;

  private View relProfileFailView;

  private View relAddFriendView;

  public ProfileShowActivity_ViewBinding(ProfileShowActivity target) {
    // Searches the whole window's decor view, so the activity's content view must already be set;
    // otherwise the first required lookup fails and the constructor throws.
    this(target, target.getWindow().getDecorView());
  }

  public ProfileShowActivity_ViewBinding(final ProfileShowActivity target, View source) {
    this.target = target;

    View view;
    target.rlProfileShowView = Utils.findRequiredViewAsType(source, R.id.rl_profile_show_view, "field 'rlProfileShowView'", RelativeLayout.class);
    target.tvTitle4 = Utils.findRequiredViewAsType(source, R.id.tv_title4, "field 'tvTitle4'", FontFitTextView.class);
    // The lookup and the cast are split for clickable views because the untyped view is needed
    // both for the listener and for the stored reference. The message names both the field and the
    // method so that a failure points at either binding.
    view = Utils.findRequiredView(source, R.id.nac_btn_back, "field 'nacBtnBack' and method 'onClick'");
    target.nacBtnBack = Utils.castView(view, R.id.nac_btn_back, "field 'nacBtnBack'", ImageButton.class);
    nacBtnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passes the tapped view through, so the one onClick method receives all eight bound views
        // and must tell them apart by their id.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_ins, "field 'navIns' and method 'onClick'");
    target.navIns = Utils.castView(view, R.id.nav_ins, "field 'navIns'", ImageButton.class);
    navInsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_double_sticks, "field 'btnDoubleSticks' and method 'onClick'");
    target.btnDoubleSticks = Utils.castView(view, R.id.btn_double_sticks, "field 'btnDoubleSticks'", ImageButton.class);
    btnDoubleSticksView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_double_lens, "field 'btnDoubleLens' and method 'onClick'");
    target.btnDoubleLens = Utils.castView(view, R.id.btn_double_lens, "field 'btnDoubleLens'", ImageButton.class);
    btnDoubleLensView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_double_profile_phote, "field 'btnDoubleProfilePhote' and method 'onClick'");
    target.btnDoubleProfilePhote = Utils.castView(view, R.id.btn_double_profile_phote, "field 'btnDoubleProfilePhote'", ImageButton.class);
    btnDoubleProfilePhoteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Plain bindings like this one get no listener and no stored copy; unbind only sets the field
    // to null.
    target.llNativeButton = Utils.findRequiredViewAsType(source, R.id.ll_native_button, "field 'llNativeButton'", RelativeLayout.class);
    target.llChat = Utils.findRequiredViewAsType(source, R.id.ll_chat, "field 'llChat'", LinearLayout.class);
    target.rlBgViews = Utils.findRequiredViewAsType(source, R.id.rl_bg_view_profile, "field 'rlBgViews'", RelativeLayout.class);
    target.llTopBar5 = Utils.findRequiredViewAsType(source, R.id.ll_top_bar_5, "field 'llTopBar5'", RelativeLayout.class);
    // Bound without a target type, so the field holds a plain View and no cast is checked.
    target.viewSpace = Utils.findRequiredView(source, R.id.view_space, "field 'viewSpace'");
    // This button is bound as a field only; this class attaches no click listener to it, so its
    // taps do not reach onClick from here.
    target.btnDoubleChat = Utils.findRequiredViewAsType(source, R.id.btn_double_chat, "field 'btnDoubleChat'", ImageButton.class);
    target.rlLoadingProfileView = Utils.findRequiredViewAsType(source, R.id.rl_loading_profile_view, "field 'rlLoadingProfileView'", RelativeLayout.class);
    target.relSticker = Utils.findRequiredViewAsType(source, R.id.rel_sticker, "field 'relSticker'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_profile_theater, "field 'btnProfileTheater' and method 'onClick'");
    target.btnProfileTheater = Utils.castView(view, R.id.btn_profile_theater, "field 'btnProfileTheater'", ImageButton.class);
    btnProfileTheaterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.relTheater = Utils.findRequiredViewAsType(source, R.id.rel_theater, "field 'relTheater'", LinearLayout.class);
    target.view_theater = Utils.findRequiredView(source, R.id.view_theater, "field 'view_theater'");
    target.relPhotoBooth = Utils.findRequiredViewAsType(source, R.id.rel_photo_booth, "field 'relPhotoBooth'", LinearLayout.class);
    target.relRensens = Utils.findRequiredViewAsType(source, R.id.rel_rensens, "field 'relRensens'", LinearLayout.class);
    target.cameraEffectProfile = Utils.findRequiredViewAsType(source, R.id.camera_effect_profile, "field 'cameraEffectProfile'", FrameLayout.class);
    target.textAddFriend = Utils.findRequiredViewAsType(source, R.id.text_add_friend, "field 'textAddFriend'", TextView.class);
    target.image_guide_friend = Utils.findRequiredViewAsType(source, R.id.image_guide_friend, "field 'image_guide_friend'", AnimationImageView.class);
    // A layout rather than a button gets a listener here; setOnClickListener makes the view
    // clickable, so taps anywhere in the layout reach onClick.
    view = Utils.findRequiredView(source, R.id.rel_profile_fail, "field 'relProfileFail' and method 'onClick'");
    target.relProfileFail = Utils.castView(view, R.id.rel_profile_fail, "field 'relProfileFail'", RelativeLayout.class);
    relProfileFailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rel_no_boomoji = Utils.findRequiredViewAsType(source, R.id.rel_no_boomoji, "field 'rel_no_boomoji'", RelativeLayout.class);
    target.edit_hide = Utils.findRequiredViewAsType(source, R.id.edit_hide, "field 'edit_hide'", EditText.class);
    target.text_profile = Utils.findRequiredViewAsType(source, R.id.text_profile, "field 'text_profile'", TextView.class);
    target.textAnonyFail = Utils.findRequiredViewAsType(source, R.id.text_anony_fail, "field 'textAnonyFail'", ImageView.class);
    target.textNoBoomoji = Utils.findRequiredViewAsType(source, R.id.text_no_boomoji, "field 'textNoBoomoji'", TextView.class);
    target.imageNoBoomoji = Utils.findRequiredViewAsType(source, R.id.image_no_boomoji, "field 'imageNoBoomoji'", ImageView.class);
    target.textFriendMeassgae = Utils.findRequiredViewAsType(source, R.id.text_friend_meassgae, "field 'textFriendMeassgae'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rel_add_friend, "field 'relAddFriend' and method 'onClick'");
    target.relAddFriend = Utils.castView(view, R.id.rel_add_friend, "field 'relAddFriend'", RelativeLayout.class);
    relAddFriendView = view;
    // Eighth and last click binding; every listener calls the same handler, so a change to one
    // must be mirrored in onClick's handling of each id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.image_add_friends = Utils.findRequiredViewAsType(source, R.id.image_add_friends, "field 'image_add_friends'", ImageView.class);
    // If any lookup in the constructor throws, the fields and listeners set before it stay in
    // place, because nothing is rolled back.
    target.rl_show_back = Utils.findRequiredViewAsType(source, R.id.rl_show_back, "field 'rl_show_back'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ProfileShowActivity target = this.target;
    // Guards against a second unbind, which would otherwise set fields on a released target and
    // dereference listener views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's fields are cleared before the listeners are detached. This order is why the
    // stored view references exist: the activity's fields are already null by the time the
    // listeners are removed.
    target.rlProfileShowView = null;
    target.tvTitle4 = null;
    target.nacBtnBack = null;
    target.navIns = null;
    target.btnDoubleSticks = null;
    target.btnDoubleLens = null;
    target.btnDoubleProfilePhote = null;
    target.llNativeButton = null;
    target.llChat = null;
    target.rlBgViews = null;
    target.llTopBar5 = null;
    target.viewSpace = null;
    target.btnDoubleChat = null;
    target.rlLoadingProfileView = null;
    target.relSticker = null;
    target.btnProfileTheater = null;
    target.relTheater = null;
    target.view_theater = null;
    target.relPhotoBooth = null;
    target.relRensens = null;
    target.cameraEffectProfile = null;
    target.textAddFriend = null;
    target.image_guide_friend = null;
    target.relProfileFail = null;
    target.rel_no_boomoji = null;
    target.edit_hide = null;
    target.text_profile = null;
    target.textAnonyFail = null;
    target.textNoBoomoji = null;
    target.imageNoBoomoji = null;
    target.textFriendMeassgae = null;
    target.relAddFriend = null;
    target.image_add_friends = null;
    target.rl_show_back = null;

    // Each listener captures the activity. Detaching it, and then dropping the stored view, keeps
    // neither the view nor this binding holding the activity.
    nacBtnBackView.setOnClickListener(null);
    nacBtnBackView = null;
    navInsView.setOnClickListener(null);
    navInsView = null;
    btnDoubleSticksView.setOnClickListener(null);
    btnDoubleSticksView = null;
    btnDoubleLensView.setOnClickListener(null);
    btnDoubleLensView = null;
    btnDoubleProfilePhoteView.setOnClickListener(null);
    btnDoubleProfilePhoteView = null;
    btnProfileTheaterView.setOnClickListener(null);
    btnProfileTheaterView = null;
    relProfileFailView.setOnClickListener(null);
    relProfileFailView = null;
    // The last stored view is released. After this the binding holds no references, and any
    // further call to unbind throws.
    relAddFriendView.setOnClickListener(null);
    relAddFriendView = null;
  }
}
