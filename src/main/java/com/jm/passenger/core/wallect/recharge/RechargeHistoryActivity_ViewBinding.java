/*
 * Connects a RechargeHistoryActivity to its layout. The constructor finds the swipe layout, the
 * list, the empty placeholder and the title by id, and assigns each to the activity's fields. It
 * also gives the back button a debouncing listener that calls clickBack. unbind clears those
 * fields and the listener, then nulls target so that a repeated unbind throws.
 */
package com.jm.passenger.core.wallect.recharge;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jm.passenger.R;
import com.library.weidget.AutoLoadRecyclerView;

public class RechargeHistoryActivity_ViewBinding<T extends RechargeHistoryActivity> implements Unbinder {
  protected T target;

  /**
   * Back button view, kept so unbind can detach its listener.
   */
  private View view2131624299;

  @UiThread
  public RechargeHistoryActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.swp_refresh = Utils.findRequiredViewAsType(source, R.id.wallect_recharge_history_refresh, "field 'swp_refresh'", SwipeRefreshLayout.class);
    // The lookup fails if the view with this id is not an AutoLoadRecyclerView.
    target.rcy_list = Utils.findRequiredViewAsType(source, R.id.wallect_recharge_history_list, "field 'rcy_list'", AutoLoadRecyclerView.class);
    target.ll_nocontent = Utils.findRequiredViewAsType(source, R.id.nocontent, "field 'll_nocontent'", LinearLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_left, "method 'clickBack'");
    view2131624299 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.swp_refresh = null;
    target.rcy_list = null;
    target.ll_nocontent = null;
    target.tv_title = null;

    view2131624299.setOnClickListener(null);
    view2131624299 = null;

    this.target = null;
  }
}
