/*
 * Connects PayResultActivity's three view fields and its title-bar back click to views in the
 * inflated layout, and undoes both in unbind. The constructor looks up each id under source and
 * casts the view to the field's type. It keeps the title_left view in view2131624299 so that
 * unbind can later detach its listener. unbind clears the fields, the listener and target in that
 * order.
 */
package com.jm.passenger.core.pay.result;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jm.passenger.R;

public class PayResultActivity_ViewBinding<T extends PayResultActivity> implements Unbinder {
  protected T target;

  private View view2131624299;

  @UiThread
  public PayResultActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an error when the id is missing or has the wrong type; the
    // quoted text names the field in that error.
    target.ll_success = Utils.findRequiredViewAsType(source, R.id.pay_result_success, "field 'll_success'", LinearLayout.class);
    target.tv_failed = Utils.findRequiredViewAsType(source, R.id.pay_result_error, "field 'tv_failed'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_left, "method 'clickBack'");
    view2131624299 = view;
    // The debouncing listener filters rapid repeat taps before calling clickBack, so the page does
    // not try to finish twice.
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
    // target is nulled at the end of unbind, so a second unbind throws here instead of touching
    // views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_success = null;
    target.tv_failed = null;
    target.tv_title = null;

    view2131624299.setOnClickListener(null);
    view2131624299 = null;

    this.target = null;
  }
}
