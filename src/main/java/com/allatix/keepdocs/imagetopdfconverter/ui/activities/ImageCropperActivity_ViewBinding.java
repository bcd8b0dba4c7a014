/*
 * Binds ImageCropperActivity's crop view, photo list, loading overlay and status text to its
 * fields, and sends taps on the crop and done buttons to onCropPhotoClick and onDoneClick. unbind
 * clears the fields and listeners and works only once.
 */
package com.allatix.keepdocs.imagetopdfconverter.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.isseiaoki.simplecropview.CropImageView;
import com.allatix.keepdocs.imagetopdfconverter.R;

public class ImageCropperActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which guards against clearing twice.
   */
  private ImageCropperActivity target;

  /**
   * The clickable views are stored only so unbind can detach their listeners.
   */
  private View viewCropPhoto;

  private View viewDone;

  @UiThread
  public ImageCropperActivity_ViewBinding(ImageCropperActivity target) {
    // The one-argument form searches from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImageCropperActivity_ViewBinding(final ImageCropperActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view is not of the stated class; the quoted
    // text names the field in the error message.
    target.mCropImageView = Utils.findRequiredViewAsType(source, R.id.crop_imageview_crop_activity, "field 'mCropImageView'", CropImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_photo_list_crop_photo, "field 'mRecyclerView'", RecyclerView.class);
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout_cropping_activity, "field 'loadingLayout'", RelativeLayout.class);
    target.cropStatusTextView = Utils.findRequiredViewAsType(source, R.id.tv_crop_status_crop_activity, "field 'cropStatusTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_btn_crop_current_photo_cropper, "method 'onCropPhotoClick'");
    viewCropPhoto = view;
    // Debouncing drops fast repeated taps, so a double tap crops the current photo once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCropPhotoClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_done_cropping_photos, "method 'onDoneClick'");
    viewDone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDoneClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageCropperActivity target = this.target;
    // Calling unbind a second time throws rather than failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCropImageView = null;
    target.mRecyclerView = null;
    target.loadingLayout = null;
    target.cropStatusTextView = null;

    // Removing the listeners stops the views from still calling into a cleared activity.
    viewCropPhoto.setOnClickListener(null);
    viewCropPhoto = null;
    viewDone.setOnClickListener(null);
    viewDone = null;
  }
}
