/*
 * Attaches JinDouActivity's count, no-content, list and title views to its fields, and forwards
 * debounced clicks on the back, history and description views to clickBack, clickHistory and
 * clickJdDesc. The three clickable views are kept in private fields, so unbind can detach their
 * listeners once the fields are cleared. unbind runs once and finishes by nulling the target.
 */
package com.jm.passenger.core.wallect.jindou;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jm.passenger.R;
import com.library.weidget.AutoLoadRecyclerView;

public class JinDouActivity_ViewBinding<T extends JinDouActivity> implements Unbinder {
  protected T target;

  /**
   * The three view fields exist only so unbind can remove the click listeners set on them.
   */
  private View view2131624299;

  private View view2131624148;

  private View view2131624149;

  @UiThread
  public JinDouActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description if the layout lacks this id, so each
    // bound view must exist.
    view = Utils.findRequiredView(source, R.id.wallect_jindou_count, "field 'tv_jindou'");
    target.tv_jindou = Utils.castView(view, R.id.wallect_jindou_count, "field 'tv_jindou'", TextView.class);
    // No listener is attached to this view, so the combined lookup-and-cast call is used and no
    // raw view is stored.
    target.ll_noncontent = Utils.findRequiredViewAsType(source, R.id.nocontent, "field 'll_noncontent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.wallect_jindou_matrallist, "field 'rcy_list'");
    target.rcy_list = Utils.castView(view, R.id.wallect_jindou_matrallist, "field 'rcy_list'", AutoLoadRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.title, "field 'tv_title'");
    target.tv_title = Utils.castView(view, R.id.title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_left, "method 'clickBack'");
    view2131624299 = view;
    // Debounced listeners share one gate, so rapid taps across back, history and description run
    // only the first handler until the main thread's next pass.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.wallect_jindou_history, "method 'clickHistory'");
    view2131624148 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickHistory();
      }
    });
    view = Utils.findRequiredView(source, R.id.wallect_jindou_desc, "method 'clickJdDesc'");
    view2131624149 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickJdDesc();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws here instead of touching already-released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The target's four view fields are cleared before the listeners are removed; unbind uses the
    // stored views, not these fields.
    target.tv_jindou = null;
    target.ll_noncontent = null;
    target.rcy_list = null;
    target.tv_title = null;

    view2131624299.setOnClickListener(null);
    view2131624299 = null;
    view2131624148.setOnClickListener(null);
    view2131624148 = null;
    view2131624149.setOnClickListener(null);
    view2131624149 = null;

    // Nulled last, so the guard above rejects any later call.
    this.target = null;
  }
}
