/*
 * Binds four views of CameraActivity's layout to its fields and routes taps on the take-photo and
 * continue buttons to its handlers. unbind undoes both, and it can run once per binding.
 */
package com.allatix.keepdocs.imagetopdfconverter.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allatix.keepdocs.imagetopdfconverter.R;

import io.fotoapparat.view.CameraView;

public class CameraActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the binding as already cleared.
   */
  private CameraActivity target;

  /**
   * The clickable views are kept so unbind can remove their listeners.
   */
  private View viewTakePhoto;

  private View viewContinue;

  @UiThread
  public CameraActivity_ViewBinding(CameraActivity target) {
    // With only the activity given, lookups start at the window's decor view, which covers the
    // whole content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CameraActivity_ViewBinding(final CameraActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.mCameraView = Utils.findRequiredViewAsType(source, R.id.camera_view_main, "field 'mCameraView'", CameraView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.iv_image_camera_activity, "field 'imageView'", ImageView.class);
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout_camera_activity, "field 'loadingLayout'", RelativeLayout.class);
    target.photoTakenCountTextView = Utils.findRequiredViewAsType(source, R.id.tv_photo_taken_count_camera_activity, "field 'photoTakenCountTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fab_take_photo_main, "method 'onTakePhotoClick'");
    viewTakePhoto = view;
    // DebouncingOnClickListener ignores rapid repeat taps, so one burst calls onTakePhotoClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTakePhotoClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_continue_camera_activity, "method 'onContinueClick'");
    viewContinue = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContinueClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CameraActivity target = this.target;
    // A second unbind fails here instead of touching views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views.
    target.mCameraView = null;
    target.imageView = null;
    target.loadingLayout = null;
    target.photoTakenCountTextView = null;

    viewTakePhoto.setOnClickListener(null);
    viewTakePhoto = null;
    viewContinue.setOnClickListener(null);
    viewContinue = null;
  }
}
