/*
 * Binds the date dialog's views with ButterKnife. The constructor finds the picker, stores it in
 * the activity's field, and attaches debounced click listeners to OK and cancel that call clickOk
 * and clickCancle. unbind undoes each of these steps.
 */
package com.jm.passenger.core.order.date;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jm.passenger.R;
import com.library.weidget.wheel.timepicker.TimePickerCustome;

public class OrderDateSelectDialogActivity_ViewBinding<T extends OrderDateSelectDialogActivity> implements Unbinder {
  protected T target;

  /**
   * Hold the OK and cancel views so unbind can detach their listeners.
   */
  private View view2131624163;

  private View view2131624164;

  @UiThread
  public OrderDateSelectDialogActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if the view is missing or is not a TimePickerCustome, so the layout must contain this
    // id with this type.
    target.timePicker = Utils.findRequiredViewAsType(source, R.id.choose_date_timepicker, "field 'timePicker'", TimePickerCustome.class);
    view = Utils.findRequiredView(source, R.id.choose_date_ok, "method 'clickOk'");
    view2131624163 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOk();
      }
    });
    view = Utils.findRequiredView(source, R.id.choose_date_cancle, "method 'clickCancle'");
    view2131624164 = view;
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
    // target is nulled at the end of the first unbind, so any later call fails here; unbind may
    // run only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.timePicker = null;

    view2131624163.setOnClickListener(null);
    view2131624163 = null;
    view2131624164.setOnClickListener(null);
    view2131624164 = null;

    this.target = null;
  }
}
