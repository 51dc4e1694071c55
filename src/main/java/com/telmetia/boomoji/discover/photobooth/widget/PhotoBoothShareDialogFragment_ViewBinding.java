/*
 * Looks up nine views in PhotoBoothShareDialogFragment's layout and assigns them to its fields.
 * Seven are AppCompatTextView fields (stickerInsPost, stickerInsStory, stickerSnap, stickerSms,
 * shareButton, saveButton, cancelButton). ivShowPic is a SimpleDraweeView and rlLoadingVideo a
 * RelativeLayout. It sets no click listeners; unbind nulls the same nine fields.
 */
package com.telmetia.boomoji.discover.photobooth.widget;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.boomoji.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class PhotoBoothShareDialogFragment_ViewBinding implements Unbinder {
  private PhotoBoothShareDialogFragment target;

  public PhotoBoothShareDialogFragment_ViewBinding(PhotoBoothShareDialogFragment target, View source) {
    this.target = target;

    // Each findRequiredViewAsType both finds and casts the view, throwing IllegalStateException
    // with the quoted field name when the id is missing or the view has another type.
    target.stickerInsPost = Utils.findRequiredViewAsType(source, R.id.sticker_ins_post, "field 'stickerInsPost'", AppCompatTextView.class);
    target.stickerInsStory = Utils.findRequiredViewAsType(source, R.id.sticker_ins_story, "field 'stickerInsStory'", AppCompatTextView.class);
    target.stickerSnap = Utils.findRequiredViewAsType(source, R.id.sticker_snap, "field 'stickerSnap'", AppCompatTextView.class);
    target.stickerSms = Utils.findRequiredViewAsType(source, R.id.sticker_sms, "field 'stickerSms'", AppCompatTextView.class);
    target.shareButton = Utils.findRequiredViewAsType(source, R.id.sticker_share, "field 'shareButton'", AppCompatTextView.class);
    target.saveButton = Utils.findRequiredViewAsType(source, R.id.sticker_save, "field 'saveButton'", AppCompatTextView.class);
    target.cancelButton = Utils.findRequiredViewAsType(source, R.id.sticker_cancel, "field 'cancelButton'", AppCompatTextView.class);
    target.ivShowPic = Utils.findRequiredViewAsType(source, R.id.iv_show_pic, "field 'ivShowPic'", SimpleDraweeView.class);
    // The field rlLoadingVideo is bound to the id rl_loanding_video, so renaming either the id or
    // the field means changing this line to match.
    target.rlLoadingVideo = Utils.findRequiredViewAsType(source, R.id.rl_loanding_video, "field 'rlLoadingVideo'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    PhotoBoothShareDialogFragment target = this.target;
    // unbind may run only once; after it every field is null, so the fragment must not touch them
    // until it is bound again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stickerInsPost = null;
    target.stickerInsStory = null;
    target.stickerSnap = null;
    target.stickerSms = null;
    target.shareButton = null;
    target.saveButton = null;
    target.cancelButton = null;
    target.ivShowPic = null;
    target.rlLoadingVideo = null;
  }
}
