/*
 * Looks up twelve views of MainNewActivity by id inside a root view and stores each one in a
 * matching activity field. unbind nulls those same twelve fields, so the activity stops holding
 * views after teardown. This binding wires no click handlers, unlike the MainActivity binding.
 * Binding must happen after the layout exists, and unbind may be called only once.
 */
package com.allatix.keepdocs.imagetopdfconverter.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.allatix.keepdocs.imagetopdfconverter.R;

public class MainNewActivity_ViewBinding implements Unbinder {
  /**
   * Stays non-null from construction until unbind. Null afterwards marks the binding as cleared.
   */
  private MainNewActivity target;

  @UiThread
  public MainNewActivity_ViewBinding(MainNewActivity target) {
    // Defaults the root to the decor view, so the content view must be set before this constructor
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainNewActivity_ViewBinding(MainNewActivity target, View source) {
    this.target = target;

    // Each lookup fails at once if its id is absent from the source hierarchy or the view is not
    // of the given class. The quoted field name appears in the error message. So the layout must
    // contain all twelve ids with matching view types.
    target.gallery = Utils.findRequiredViewAsType(source, R.id.gallery, "field 'gallery'", ImageView.class);
    target.camera = Utils.findRequiredViewAsType(source, R.id.camera, "field 'camera'", ImageView.class);
    target.btn_more = Utils.findRequiredViewAsType(source, R.id.btn_more, "field 'btn_more'", TextView.class);
    target.progressWheel = Utils.findRequiredViewAsType(source, R.id.pw_main, "field 'progressWheel'", ProgressWheel.class);
    target.progressWheel2 = Utils.findRequiredViewAsType(source, R.id.moreapppw_main, "field 'progressWheel2'", ProgressWheel.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_pdfs_main, "field 'mRecyclerView'", RecyclerView.class);
    target.moreapp = Utils.findRequiredViewAsType(source, R.id.moreapp, "field 'moreapp'", RelativeLayout.class);
    target.mRecyclerView2 = Utils.findRequiredViewAsType(source, R.id.moreapp_rv, "field 'mRecyclerView2'", RecyclerView.class);
    target.layout_draft_item2 = Utils.findRequiredViewAsType(source, R.id.layout_draft_item2, "field 'layout_draft_item2'", LinearLayout.class);
    target.layout_draft_item = Utils.findRequiredViewAsType(source, R.id.layout_draft_item, "field 'layout_draft_item'", LinearLayout.class);
    target.layout_studio_empty_hint = Utils.findRequiredViewAsType(source, R.id.layout_studio_empty_hint, "field 'layout_studio_empty_hint'", RelativeLayout.class);
    target.studio = Utils.findRequiredViewAsType(source, R.id.studio, "field 'studio'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainNewActivity target = this.target;
    // Guards against a double unbind, which would otherwise pass without notice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the activity's references to the view hierarchy.
    target.gallery = null;
    target.camera = null;
    target.btn_more = null;
    target.progressWheel = null;
    target.progressWheel2 = null;
    target.mRecyclerView = null;
    target.moreapp = null;
    target.mRecyclerView2 = null;
    target.layout_draft_item2 = null;
    target.layout_draft_item = null;
    target.layout_studio_empty_hint = null;
    target.studio = null;
  }
}
