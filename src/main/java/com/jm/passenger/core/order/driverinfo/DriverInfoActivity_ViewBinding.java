/*
 * Connects a DriverInfoActivity to its layout: each annotated view field is looked up by ID in the
 * given root view and assigned, the two radio buttons forward their new checked state to
 * onCheckedPL and onCheckedCK, and the back button forwards clicks to clickBack. Views carrying
 * listeners are kept in fields so unbind can detach them again. unbind clears the activity's view
 * fields and listeners, and a second call throws because target is already null.
 */
package com.jm.passenger.core.order.driverinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jm.passenger.R;
import com.library.weidget.AutoLoadRecyclerView;
import com.library.weidget.CustomFiveStars;

public class DriverInfoActivity_ViewBinding<T extends DriverInfoActivity> implements Unbinder {
  protected T target;

  private View rbPlView;

  private View rbCkView;

  private View titleBackView;

  @UiThread
  public DriverInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.iv_icon = Utils.findRequiredViewAsType(source, R.id.driver_info_icon, "field 'iv_icon'", ImageView.class);
    target.tv_driver = Utils.findRequiredViewAsType(source, R.id.driver_info_carno, "field 'tv_driver'", TextView.class);
    target.tv_accept = Utils.findRequiredViewAsType(source, R.id.driver_info_accept, "field 'tv_accept'", TextView.class);
    target.level = Utils.findRequiredViewAsType(source, R.id.driver_info_level, "field 'level'", CustomFiveStars.class);
    View view;
    // rb_pl is both a bound field and a listener source, so it is looked up once, cast, and stored
    // for unbinding.
    view = Utils.findRequiredView(source, R.id.driver_info_rb_pl, "field 'rb_pl' and method 'onCheckedPL'");
    target.rb_pl = Utils.castView(view, R.id.driver_info_rb_pl, "field 'rb_pl'", RadioButton.class);
    rbPlView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedPL(p1);
      }
    });
    target.swp_refresh = Utils.findRequiredViewAsType(source, R.id.driver_info_refresh, "field 'swp_refresh'", SwipeRefreshLayout.class);
    target.rcy_list = Utils.findRequiredViewAsType(source, R.id.driver_info_rcy_list, "field 'rcy_list'", AutoLoadRecyclerView.class);
    target.ll_noncontent = Utils.findRequiredViewAsType(source, R.id.nocontent, "field 'll_noncontent'", LinearLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.title, "field 'tv_title'", TextView.class);
    // This button has a handler but no field in the activity, so it is only kept here.
    view = Utils.findRequiredView(source, R.id.driver_info_rb_ck, "method 'onCheckedCK'");
    rbCkView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedCK(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_left, "method 'clickBack'");
    titleBackView = view;
    // ButterKnife's debouncing listener drops clicks arriving in quick succession, so a double tap
    // does not call clickBack twice.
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
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_icon = null;
    target.tv_driver = null;
    target.tv_accept = null;
    target.level = null;
    target.rb_pl = null;
    target.swp_refresh = null;
    target.rcy_list = null;
    target.ll_noncontent = null;
    target.tv_title = null;

    ((CompoundButton) rbPlView).setOnCheckedChangeListener(null);
    rbPlView = null;
    ((CompoundButton) rbCkView).setOnCheckedChangeListener(null);
    rbCkView = null;
    titleBackView.setOnClickListener(null);
    titleBackView = null;

    this.target = null;
  }
}
