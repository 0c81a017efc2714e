/*
 * Connects a WallectActivity to its inflated layout. The constructor finds the five required
 * TextViews by id and assigns them to the activity's fields. It then finds the back, balance,
 * jindou and coupons views and gives each one a debouncing listener that calls the matching click
 * method on the activity. Those four views are kept in fields so that unbind can detach their
 * listeners. unbind nulls the activity's view fields, removes the listeners and clears target, so
 * a second call throws IllegalStateException.
 */
package com.jm.passenger.core.wallect.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jm.passenger.R;

public class WallectActivity_ViewBinding<T extends WallectActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared last by unbind; a null value marks the bindings as already
   * released.
   */
  protected T target;

  /**
   * Back button view, kept only so unbind can remove its click listener.
   */
  private View view2131624299;

  /**
   * Balance row view, kept for unbind.
   */
  private View view2131624152;

  /**
   * Jindou row view, kept for unbind.
   */
  private View view2131624155;

  /**
   * Coupons row view, kept for unbind.
   */
  private View view2131624156;

  @UiThread
  public WallectActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing from the layout or the view is not a
    // TextView. The quoted string names the field in that error message.
    target.tv_balance = Utils.findRequiredViewAsType(source, R.id.wallect_balance_desc, "field 'tv_balance'", TextView.class);
    target.tv_cardnum = Utils.findRequiredViewAsType(source, R.id.wallect_cardnum_desc, "field 'tv_cardnum'", TextView.class);
    target.tv_coupons = Utils.findRequiredViewAsType(source, R.id.wallect_coupons_desc, "field 'tv_coupons'", TextView.class);
    target.tv_jindou = Utils.findRequiredViewAsType(source, R.id.wallect_jindou_desc, "field 'tv_jindou'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_left, "method 'clickBack'");
    view2131624299 = view;
    // ButterKnife's debouncing listener drops further clicks until the current one has been
    // handled, so a quick double tap runs clickBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.wallect_balance, "method 'clickBalance'");
    view2131624152 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBalance();
      }
    });
    view = Utils.findRequiredView(source, R.id.wallect_myjindou, "method 'clickJd'");
    view2131624155 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickJd();
      }
    });
    view = Utils.findRequiredView(source, R.id.wallect_coupons, "method 'clickCpupons'");
    view2131624156 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCpupons();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind on the same binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_balance = null;
    target.tv_cardnum = null;
    target.tv_coupons = null;
    target.tv_jindou = null;
    target.tv_title = null;

    // Listeners are removed before the references are dropped, so the views no longer hold
    // anything that calls the activity.
    view2131624299.setOnClickListener(null);
    view2131624299 = null;
    view2131624152.setOnClickListener(null);
    view2131624152 = null;
    view2131624155.setOnClickListener(null);
    view2131624155 = null;
    view2131624156.setOnClickListener(null);
    view2131624156 = null;

    this.target = null;
  }
}
