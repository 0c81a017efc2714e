/*
 * Attaches CouponsActivity's list, no-content and title views to its fields and sends debounced
 * clicks on the back view to clickBack. unbind undoes this once: it clears the three fields,
 * removes the click listener, drops the held view and the target.
 */
package com.jm.passenger.core.wallect.coupons;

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

public class CouponsActivity_ViewBinding<T extends CouponsActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove the click listener it set.
   */
  private View view2131624299;

  @UiThread
  public CouponsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType looks up and casts in one step, which is enough where no listener
    // needs the raw view.
    target.rcy_list = Utils.findRequiredViewAsType(source, R.id.coupons_list, "field 'rcy_list'", AutoLoadRecyclerView.class);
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

    // Cleared last, marking the binding as finished.
    this.target = null;
  }
}
