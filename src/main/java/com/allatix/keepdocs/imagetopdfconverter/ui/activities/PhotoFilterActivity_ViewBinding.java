/*
 * Binds PhotoFilterActivity's photo list and image view to its fields and routes taps on the
 * proceed button to onProceedClick, then undoes all of it in unbind. The views are looked up by id
 * under a source view, which defaults to the window's decor view. The button is kept in a field so
 * unbind can detach its listener. unbind works once; a second call throws.
 */
package com.allatix.keepdocs.imagetopdfconverter.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allatix.keepdocs.imagetopdfconverter.R;

public class PhotoFilterActivity_ViewBinding implements Unbinder {
  private PhotoFilterActivity target;

  private View viewProceed;

  @UiThread
  public PhotoFilterActivity_ViewBinding(PhotoFilterActivity target) {
    // Searching the whole window only works after the activity has set its content layout;
    // otherwise the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhotoFilterActivity_ViewBinding(final PhotoFilterActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_filtered_photos, "field 'mRecyclerView'", RecyclerView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.iv_image_filter_photo, "field 'imageView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_proceed_filter_photos, "method 'onProceedClick'");
    viewProceed = view;
    // The debouncing listener swallows rapid repeat taps, so a double tap does not run
    // onProceedClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onProceedClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoFilterActivity target = this.target;
    // The target is cleared before the fields, so this null check is what makes a repeated unbind
    // fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.imageView = null;

    viewProceed.setOnClickListener(null);
    viewProceed = null;
  }
}
