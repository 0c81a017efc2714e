/*
 * Connects OrderCancleReasonActivity to its layout. It binds the four checkbox fields and attaches
 * debouncing click listeners to six views: the back button, the four reason rows and the OK
 * button. Each listener forwards to the matching activity method. References to the six clicked
 * views are kept in fields so unbind can detach their listeners. unbind then nulls the checkbox
 * fields and the target, and a second unbind throws IllegalStateException.
 */
package com.jm.passenger.core.order.cancle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jm.passenger.R;

public class OrderCancleReasonActivity_ViewBinding<T extends OrderCancleReasonActivity> implements Unbinder {
  protected T target;

  private View view2131624299;

  private View view2131624055;

  private View view2131624057;

  private View view2131624059;

  private View view2131624061;

  private View view2131624063;

  @UiThread
  public OrderCancleReasonActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Only the checkboxes are stored on the activity; the activity changes their checked state
    // itself.
    target.cb_reason1 = Utils.findRequiredViewAsType(source, R.id.order_cancle_reason_1_cb, "field 'cb_reason1'", CheckBox.class);
    target.cb_reason2 = Utils.findRequiredViewAsType(source, R.id.order_cancle_reason_2_cb, "field 'cb_reason2'", CheckBox.class);
    target.cb_reason3 = Utils.findRequiredViewAsType(source, R.id.order_cancle_reason_3_cb, "field 'cb_reason3'", CheckBox.class);
    target.cb_reason4 = Utils.findRequiredViewAsType(source, R.id.order_cancle_reason_4_cb, "field 'cb_reason4'", CheckBox.class);
    // Taps are handled on the reason rows and not on the checkboxes. Each row forwards to its
    // clickR method, which then sets the box.
    view = Utils.findRequiredView(source, R.id.title_left, "method 'clickBak'");
    view2131624299 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBak();
      }
    });
    // The rows map in order: reason 1 row to clickR1 and so on up to clickR4, matching the numbers
    // the activity returns.
    view = Utils.findRequiredView(source, R.id.order_cancle_reason_1, "method 'clickR1'");
    view2131624055 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickR1();
      }
    });
    view = Utils.findRequiredView(source, R.id.order_cancle_reason_2, "method 'clickR2'");
    view2131624057 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickR2();
      }
    });
    view = Utils.findRequiredView(source, R.id.order_cancle_reason_3, "method 'clickR3'");
    view2131624059 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickR3();
      }
    });
    view = Utils.findRequiredView(source, R.id.order_cancle_reason_4, "method 'clickR4'");
    view2131624061 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickR4();
      }
    });
    // The OK view forwards to clickCommit, which sends back whatever reason was last recorded.
    view = Utils.findRequiredView(source, R.id.order_cancle_ok, "method 'clickCommit'");
    view2131624063 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCommit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guard against unbinding twice: once the target is null, the fields below were already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Dropping the checkbox references means the activity must not touch them after unbind.
    target.cb_reason1 = null;
    target.cb_reason2 = null;
    target.cb_reason3 = null;
    target.cb_reason4 = null;

    // All six listeners are removed before their view references are dropped, mirroring the six
    // set in the constructor.
    view2131624299.setOnClickListener(null);
    view2131624299 = null;
    view2131624055.setOnClickListener(null);
    view2131624055 = null;
    view2131624057.setOnClickListener(null);
    view2131624057 = null;
    view2131624059.setOnClickListener(null);
    view2131624059 = null;
    view2131624061.setOnClickListener(null);
    view2131624061 = null;
    view2131624063.setOnClickListener(null);
    view2131624063 = null;

    this.target = null;
  }
}
