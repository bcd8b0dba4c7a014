/*
 * Binds MainActivity's progress wheel, recycler view and empty-state layout from a root view, and
 * sends taps on the create-PDF button to onCreatePDFClick. unbind undoes each of these steps and
 * clears the activity reference, so a binding can be unbound only once.
 */
package com.allatix.keepdocs.imagetopdfconverter.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.allatix.keepdocs.imagetopdfconverter.R;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Stays non-null from construction until unbind. After that, null serves as the cleared flag.
   */
  private MainActivity target;

  /**
   * Kept so unbind can detach the click listener it set.
   */
  private View viewCreatePdf;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // With no explicit root, views are looked up in the window's decor view, so setContentView
    // must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.progressWheel = Utils.findRequiredViewAsType(source, R.id.pw_main, "field 'progressWheel'", ProgressWheel.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_pdfs_main, "field 'mRecyclerView'", RecyclerView.class);
    target.noFileLayout = Utils.findRequiredViewAsType(source, R.id.no_file_layout_main, "field 'noFileLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.fab_create_pdf_main, "method 'onCreatePDFClick'");
    viewCreatePdf = view;
    // The debouncing listener ignores rapid repeat taps, so one quick double tap starts a single
    // create flow.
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
    MainActivity target = this.target;
    // A second unbind call throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressWheel = null;
    target.mRecyclerView = null;
    target.noFileLayout = null;

    viewCreatePdf.setOnClickListener(null);
    viewCreatePdf = null;
  }
}
