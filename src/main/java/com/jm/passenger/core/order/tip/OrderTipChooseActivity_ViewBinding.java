/*
 * Connects OrderTipChooseActivity's annotated members to its layout. The constructor finds the
 * wheel and the two buttons in source, assigns the wheel to the activity's field, and routes
 * button clicks to clickOK and clickCancle. The two buttons are kept in private fields so unbind
 * can detach their listeners. unbind can run only once, because a second call finds target null
 * and throws.
 */
package com.jm.passenger.core.order.tip;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jm.passenger.R;
import com.library.weidget.wheel.wheel.WheelView;

public class OrderTipChooseActivity_ViewBinding<T extends OrderTipChooseActivity> implements Unbinder {
  protected T target;

  private View view2131624166;

  private View view2131624165;

  @UiThread
  public OrderTipChooseActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not a WheelView, so the
    // layout must contain this wheel.
    target.tips = Utils.findRequiredViewAsType(source, R.id.choose_tip_wheel, "field 'tips'", WheelView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.choose_tip_ok, "method 'clickOK'");
    view2131624166 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOK();
      }
    });
    view = Utils.findRequiredView(source, R.id.choose_tip_cancle, "method 'clickCancle'");
    view2131624165 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCancle();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tips = null;

    view2131624166.setOnClickListener(null);
    view2131624166 = null;
    view2131624165.setOnClickListener(null);
    view2131624165 = null;

    this.target = null;
  }
}
