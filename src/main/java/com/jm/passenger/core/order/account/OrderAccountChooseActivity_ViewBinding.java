/*
 * Connects OrderAccountChooseActivity's annotated fields and click handlers to the views of its
 * layout. The constructor looks up each required view and stores it on the target. It attaches
 * debouncing click listeners that forward to useMinePhone, commit and cancle. It also keeps the
 * three clicked views in fields so unbind can detach them. unbind clears the target's fields and
 * the listeners, and may be called only once.
 */
package com.jm.passenger.core.order.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jm.passenger.R;

public class OrderAccountChooseActivity_ViewBinding<T extends OrderAccountChooseActivity> implements Unbinder {
  protected T target;

  private View view2131624161;

  private View view2131624159;

  private View view2131624158;

  @UiThread
  public OrderAccountChooseActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.choose_account_phone, "field 'et_phone'", EditText.class);
    // The main-phone text view is both a bound field and a click target, so it is found once and
    // then cast for the field.
    view = Utils.findRequiredView(source, R.id.choose_account_myphone, "field 'tv_myPhone' and method 'useMinePhone'");
    target.tv_myPhone = Utils.castView(view, R.id.choose_account_myphone, "field 'tv_myPhone'", TextView.class);
    // The view is kept so that unbind can remove its listener later.
    view2131624161 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.useMinePhone();
      }
    });
    view = Utils.findRequiredView(source, R.id.choose_account_ok, "method 'commit'");
    view2131624159 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commit();
      }
    });
    view = Utils.findRequiredView(source, R.id.choose_account_cancle, "method 'cancle'");
    view2131624158 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancle();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind, or one after the target was cleared, fails here instead of dereferencing
    // nulls.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.et_phone = null;
    target.tv_myPhone = null;

    // Listeners are removed before the references are dropped, so the views no longer hold the
    // activity through the anonymous listeners.
    view2131624161.setOnClickListener(null);
    view2131624161 = null;
    view2131624159.setOnClickListener(null);
    view2131624159 = null;
    view2131624158.setOnClickListener(null);
    view2131624158 = null;

    this.target = null;
  }
}
