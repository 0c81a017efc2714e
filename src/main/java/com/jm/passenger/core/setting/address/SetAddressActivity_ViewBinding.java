/*
 * Connects SetAddressActivity's three address text fields and its title field to views in the
 * inflated layout, and wires four click handlers. The title-bar back view goes to clickBack. The
 * home, company and other rows go to clickHome, clickCompany and clickOther. Each clickable view
 * is kept in a field so unbind can remove its listener before clearing it and target.
 */
package com.jm.passenger.core.setting.address;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jm.passenger.R;

public class SetAddressActivity_ViewBinding<T extends SetAddressActivity> implements Unbinder {
  protected T target;

  private View view2131624299;

  private View view2131624089;

  private View view2131624091;

  private View view2131624093;

  @UiThread
  public SetAddressActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an error naming the quoted field when its id is absent or of
    // another type.
    target.tv_home_desc = Utils.findRequiredViewAsType(source, R.id.addr_used_home_desc, "field 'tv_home_desc'", TextView.class);
    target.tv_company_desc = Utils.findRequiredViewAsType(source, R.id.addr_used_company_desc, "field 'tv_company_desc'", TextView.class);
    target.tv_other_desc = Utils.findRequiredViewAsType(source, R.id.addr_used_other_desc, "field 'tv_other_desc'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_left, "method 'clickBack'");
    view2131624299 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack();
      }
    });
    // The home row, not the home text view, receives the tap; the text views are only written by
    // the activity.
    view = Utils.findRequiredView(source, R.id.addr_used_home, "method 'clickHome'");
    view2131624089 = view;
    // The debouncing listener filters rapid repeat taps, so a double tap does not open two
    // choosers for the same row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickHome();
      }
    });
    view = Utils.findRequiredView(source, R.id.addr_used_company, "method 'clickCompany'");
    view2131624091 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCompany();
      }
    });
    view = Utils.findRequiredView(source, R.id.addr_used_other, "method 'clickOther'");
    view2131624093 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOther();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here because the first one nulls target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_home_desc = null;
    target.tv_company_desc = null;
    target.tv_other_desc = null;
    target.tv_title = null;

    // Listeners are detached first so the views no longer call into the activity once the fields
    // are cleared.
    view2131624299.setOnClickListener(null);
    view2131624299 = null;
    view2131624089.setOnClickListener(null);
    view2131624089 = null;
    view2131624091.setOnClickListener(null);
    view2131624091 = null;
    view2131624093.setOnClickListener(null);
    view2131624093 = null;

    this.target = null;
  }
}
