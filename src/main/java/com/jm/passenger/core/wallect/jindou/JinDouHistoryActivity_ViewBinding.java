/*
 * Attaches JinDouHistoryActivity's list, no-content and title views to its fields and forwards
 * debounced clicks on the back view to clickBack. unbind, allowed once, clears those fields,
 * removes the click listener, drops the held view and the target.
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

public class JinDouHistoryActivity_ViewBinding<T extends JinDouHistoryActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the listener set on the back view.
   */
  private View view2131624299;

  @UiThread
  public JinDouHistoryActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description if the layout lacks this id.
    view = Utils.findRequiredView(source, R.id.wallect_jindou_history_list, "field 'rcy_list'");
    target.rcy_list = Utils.castView(view, R.id.wallect_jindou_history_list, "field 'rcy_list'", AutoLoadRecyclerView.class);
    // No listener is needed here, so lookup and cast happen in one call and no view is stored.
    target.ll_nocontent = Utils.findRequiredViewAsType(source, R.id.nocontent, "field 'll_nocontent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.title, "field 'tv_title'");
    target.tv_title = Utils.castView(view, R.id.title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_left, "method 'clickBack'");
    view2131624299 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rcy_list = null;
    target.ll_nocontent = null;
    target.tv_title = null;

    view2131624299.setOnClickListener(null);
    view2131624299 = null;

    // Cleared last, marking this binding as finished.
    this.target = null;
  }
}
