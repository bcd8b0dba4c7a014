/*
 * Binds PhotoPreviewActivity's preview list and progress wheel to its fields and routes taps on
 * the create-PDF button to onCreatePDFClick, reversing this in unbind. Lookups start from the
 * given source view, or the window's decor view by default. Each required id must exist there or
 * construction fails. The button is stored so its listener can be removed later.
 */
package com.allatix.keepdocs.imagetopdfconverter.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.allatix.keepdocs.imagetopdfconverter.R;

public class PhotoPreviewActivity_ViewBinding implements Unbinder {
  private PhotoPreviewActivity target;

  private View viewCreatePdf;

  @UiThread
  public PhotoPreviewActivity_ViewBinding(PhotoPreviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhotoPreviewActivity_ViewBinding(final PhotoPreviewActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_photo_previews, "field 'mRecyclerView'", RecyclerView.class);
    target.progressWheel = Utils.findRequiredViewAsType(source, R.id.pw_photo_preview, "field 'progressWheel'", ProgressWheel.class);
    view = Utils.findRequiredView(source, R.id.btn_create_pdf_preview_photos, "method 'onCreatePDFClick'");
    viewCreatePdf = view;
    // Debounced so a quick double tap cannot start two onCreatePDFClick runs back to back.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCreatePDFClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoPreviewActivity target = this.target;
    // A null target means unbind already ran; throwing here stops a second call from reaching the
    // already-nulled viewCreatePdf.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.progressWheel = null;

    viewCreatePdf.setOnClickListener(null);
    viewCreatePdf = null;
  }
}
