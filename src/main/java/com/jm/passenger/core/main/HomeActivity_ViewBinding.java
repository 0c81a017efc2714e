/*
 * Binds the home screen's views to a HomeActivity with ButterKnife. The constructor looks up each
 * required view in the source layout and stores typed references into the activity's fields. It
 * also attaches click or checked-change listeners that forward to the activity's handler methods.
 * Every view that gets a listener is also kept in a private field of this binder, because unbind
 * needs it to detach that listener. unbind must run at most once after construction: it clears the
 * activity's view fields, removes every listener and drops the target, so a second call throws.
 */
package com.jm.passenger.core.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.jm.passenger.R;
import com.library.weidget.CustomeLinearLayout;

/**
 * Writes the activity's view fields and calls its handlers directly, so those fields and methods
 * must be visible to this class from the same package, which rules out private ones.
 */
public class HomeActivity_ViewBinding<T extends HomeActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared to null at the end of unbind; unbind uses that null to
   * detect a repeated call.
   */
  protected T target;

  /**
   * Each View field below holds a view that had a listener attached, so unbind can remove it;
   * nothing else reads these fields.
   */
  private View titleRightView;

  private View taxiView;

  private View specarSoftView;

  private View specarBusinessView;

  private View specarHaohuaView;

  private View payView;

  private View callView;

  private View channelSpecarView;

  private View userMenuView;

  private View historyMenuView;

  private View wallectMenuView;

  private View settingMenuView;

  private View aboutMenuView;

  private View callcarMenuView;

  private View loginoutConView;

  private View callCenterMenuView;

  private View titleLeftView;

  private View locationView;

  private View locDescView;

  private View dateView;

  private View accountView;

  private View tipView;

  private View startView;

  private View endView;

  /**
   * source is the root under which every id is searched. Lookups run in order, and the first
   * missing view or wrong type throws IllegalStateException from ButterKnife's Utils, leaving the
   * activity with only the fields bound before it. Like all view access, this must run on the UI
   * thread.
   */
  @UiThread
  public HomeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // The quoted description is used only to build the error message when the id is absent or the
    // view is not a TextView.
    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.indexmenu_user_name, "field 'tv_user_name'", TextView.class);
    target.tv_loginout = Utils.findRequiredViewAsType(source, R.id.indexmenu_loginorout, "field 'tv_loginout'", TextView.class);
    View view;
    // A view that is both a field and a handler target is fetched once as a plain View and then
    // cast. The same instance therefore gets the listener and is remembered for unbind.
    view = Utils.findRequiredView(source, R.id.title_right_tv, "field 'tv_right' and method 'clickLogin'");
    target.tv_right = Utils.castView(view, R.id.title_right_tv, "field 'tv_right'", TextView.class);
    titleRightView = view;
    // DebouncingOnClickListener ignores clicks on any debounced view that arrive before its
    // re-enable post has run on the main thread, so a quick double tap calls clickLogin only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLogin();
      }
    });
    target.dl_menu = Utils.findRequiredViewAsType(source, R.id.home_menu, "field 'dl_menu'", DrawerLayout.class);
    target.ll_channels_specar = Utils.findRequiredViewAsType(source, R.id.channel_specar_channels, "field 'll_channels_specar'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.channel_taxi, "field 'rb_taxi' and method 'onCheckedTaxi'");
    target.rb_taxi = Utils.castView(view, R.id.channel_taxi, "field 'rb_taxi'", RadioButton.class);
    taxiView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // p1 is the new checked state. The listener fires on both checking and unchecking,
        // including changes made in code through setChecked, so onCheckedTaxi must handle false as
        // well as true.
        target.onCheckedTaxi(p1);
      }
    });
    // The soft, business and haohua radios follow the same pattern as taxi, each forwarding its
    // own checked state to a separate handler.
    view = Utils.findRequiredView(source, R.id.channel_specar_soft, "field 'cb_ssx' and method 'onCheckedSpecarSoft'");
    target.cb_ssx = Utils.castView(view, R.id.channel_specar_soft, "field 'cb_ssx'", RadioButton.class);
    specarSoftView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedSpecarSoft(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.channel_specar_business, "field 'cb_swx' and method 'onCheckedSpecarBss'");
    target.cb_swx = Utils.castView(view, R.id.channel_specar_business, "field 'cb_swx'", RadioButton.class);
    specarBusinessView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedSpecarBss(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.channel_specar_haohua, "field 'cb_hhx' and method 'onCheckedSpecarHh'");
    target.cb_hhx = Utils.castView(view, R.id.channel_specar_haohua, "field 'cb_hhx'", RadioButton.class);
    specarHaohuaView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedSpecarHh(p1);
      }
    });
    // Only stored; this binder attaches no listener to the map and forwards none of its lifecycle
    // calls.
    target.bdMapView = Utils.findRequiredViewAsType(source, R.id.indexcall_mapshow_map, "field 'bdMapView'", MapView.class);
    target.tv_loc = Utils.findRequiredViewAsType(source, R.id.indexcall_mapshow_loc, "field 'tv_loc'", TextView.class);
    // findRequiredViewAsType fails with IllegalStateException if the layout declares
    // orderdetails_conn as anything other than a CustomeLinearLayout.
    target.cll_order = Utils.findRequiredViewAsType(source, R.id.orderdetails_conn, "field 'cll_order'", CustomeLinearLayout.class);
    target.ll_other = Utils.findRequiredViewAsType(source, R.id.orderdetails_other, "field 'll_other'", LinearLayout.class);
    target.ll_place = Utils.findRequiredViewAsType(source, R.id.orderdetails_place, "field 'll_place'", LinearLayout.class);
    target.ll_specar_paycon = Utils.findRequiredViewAsType(source, R.id.order_details_pay_con, "field 'll_specar_paycon'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.order_details_pay, "field 'll_pay' and method 'clickYgCost'");
    target.ll_pay = Utils.castView(view, R.id.order_details_pay, "field 'll_pay'", LinearLayout.class);
    payView = view;
    // setOnClickListener also marks the LinearLayout clickable, which a layout is not by default,
    // so taps on the row reach clickYgCost.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickYgCost();
      }
    });
    target.tv_start_desc = Utils.findRequiredViewAsType(source, R.id.order_details_start_desc, "field 'tv_start_desc'", TextView.class);
    target.tv_end_desc = Utils.findRequiredViewAsType(source, R.id.order_details_end_desc, "field 'tv_end_desc'", TextView.class);
    target.tv_paydesc = Utils.findRequiredViewAsType(source, R.id.order_details_pay_desc, "field 'tv_paydesc'", TextView.class);
    target.tv_account_desc = Utils.findRequiredViewAsType(source, R.id.order_details_account_desc, "field 'tv_account_desc'", TextView.class);
    target.tv_date_desc = Utils.findRequiredViewAsType(source, R.id.order_details_date_desc, "field 'tv_date_desc'", TextView.class);
    target.tv_tip_desc = Utils.findRequiredViewAsType(source, R.id.order_details_tip_desc, "field 'tv_tip_desc'", TextView.class);
    target.tv_cost_desc = Utils.findRequiredViewAsType(source, R.id.order_details_fygsz, "field 'tv_cost_desc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.carcall_call, "field 'bt_call' and method 'clickCall'");
    target.bt_call = Utils.castView(view, R.id.carcall_call, "field 'bt_call'", Button.class);
    callView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCall();
      }
    });
    // This view has no activity field, only a handler. The cast to CompoundButton assumes the
    // layout declares a checkable widget; anything else throws ClassCastException, outside
    // ButterKnife's own type checks.
    view = Utils.findRequiredView(source, R.id.channel_specar, "method 'onCheckedSpecar'");
    channelSpecarView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedSpecar(p1);
      }
    });
    // Each menu entry from here through indexmenu_callcenter is bound only for its click handler,
    // and its view is saved solely so unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.indexmenu_user, "method 'clickUser'");
    userMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickUser();
      }
    });
    view = Utils.findRequiredView(source, R.id.indexmenu_history, "method 'clickHistory'");
    historyMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickHistory();
      }
    });
    view = Utils.findRequiredView(source, R.id.indexmenu_wallect, "method 'clickWallect'");
    wallectMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickWallect();
      }
    });
    view = Utils.findRequiredView(source, R.id.indexmenu_setting, "method 'clickSetting'");
    settingMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSetting();
      }
    });
    view = Utils.findRequiredView(source, R.id.indexmenu_about, "method 'clickAbout'");
    aboutMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAbout();
      }
    });
    view = Utils.findRequiredView(source, R.id.indexmenu_callcar, "method 'clickCallcarMenu'");
    callcarMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCallcarMenu();
      }
    });
    // Clicks are taken on indexmenu_loginorout_con, a different id from the tv_loginout label
    // bound earlier, so tapping anywhere on that view reaches clickLout.
    view = Utils.findRequiredView(source, R.id.indexmenu_loginorout_con, "method 'clickLout'");
    loginoutConView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLout();
      }
    });
    view = Utils.findRequiredView(source, R.id.indexmenu_callcenter, "method 'clickCallCenter'");
    callCenterMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCallCenter();
      }
    });
    view = Utils.findRequiredView(source, R.id.title_left, "method 'clickMenu'");
    titleLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMenu();
      }
    });
    view = Utils.findRequiredView(source, R.id.indexcall_mapshow_location, "method 'clickLocation'");
    locationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLocation();
      }
    });
    view = Utils.findRequiredView(source, R.id.indexcall_mapshow_desc, "method 'clickLocDesc'");
    locDescView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLocDesc();
      }
    });
    // The date, account, tip, start and end rows are clickable ids separate from the tv_*_desc
    // labels bound above. Only these rows get listeners; the labels are plain fields.
    view = Utils.findRequiredView(source, R.id.order_details_date, "method 'clickDate'");
    dateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickDate();
      }
    });
    view = Utils.findRequiredView(source, R.id.order_details_account, "method 'clickPhone'");
    accountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPhone();
      }
    });
    view = Utils.findRequiredView(source, R.id.order_details_tip, "method 'clickTip'");
    tipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTip();
      }
    });
    view = Utils.findRequiredView(source, R.id.order_details_start, "method 'clickStart'");
    startView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickStart();
      }
    });
    view = Utils.findRequiredView(source, R.id.order_details_end, "method 'clickEnd'");
    endView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEnd();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The activity's view fields are nulled first so that it holds no views after unbinding.
    target.tv_user_name = null;
    target.tv_loginout = null;
    target.tv_right = null;
    target.dl_menu = null;
    target.ll_channels_specar = null;
    target.rb_taxi = null;
    target.cb_ssx = null;
    target.cb_swx = null;
    target.cb_hhx = null;
    target.bdMapView = null;
    target.tv_loc = null;
    target.cll_order = null;
    target.ll_other = null;
    target.ll_place = null;
    target.ll_specar_paycon = null;
    target.ll_pay = null;
    target.tv_start_desc = null;
    target.tv_end_desc = null;
    target.tv_paydesc = null;
    target.tv_account_desc = null;
    target.tv_date_desc = null;
    target.tv_tip_desc = null;
    target.tv_cost_desc = null;
    target.bt_call = null;

    // Listeners must be removed because each anonymous listener captures target. Left in place,
    // they would keep the activity reachable from its views and let late events call handlers
    // after unbind.
    titleRightView.setOnClickListener(null);
    titleRightView = null;
    ((CompoundButton) taxiView).setOnCheckedChangeListener(null);
    taxiView = null;
    ((CompoundButton) specarSoftView).setOnCheckedChangeListener(null);
    specarSoftView = null;
    ((CompoundButton) specarBusinessView).setOnCheckedChangeListener(null);
    specarBusinessView = null;
    ((CompoundButton) specarHaohuaView).setOnCheckedChangeListener(null);
    specarHaohuaView = null;
    payView.setOnClickListener(null);
    payView = null;
    callView.setOnClickListener(null);
    callView = null;
    ((CompoundButton) channelSpecarView).setOnCheckedChangeListener(null);
    channelSpecarView = null;
    userMenuView.setOnClickListener(null);
    userMenuView = null;
    historyMenuView.setOnClickListener(null);
    historyMenuView = null;
    wallectMenuView.setOnClickListener(null);
    wallectMenuView = null;
    settingMenuView.setOnClickListener(null);
    settingMenuView = null;
    aboutMenuView.setOnClickListener(null);
    aboutMenuView = null;
    callcarMenuView.setOnClickListener(null);
    callcarMenuView = null;
    loginoutConView.setOnClickListener(null);
    loginoutConView = null;
    callCenterMenuView.setOnClickListener(null);
    callCenterMenuView = null;
    titleLeftView.setOnClickListener(null);
    titleLeftView = null;
    locationView.setOnClickListener(null);
    locationView = null;
    locDescView.setOnClickListener(null);
    locDescView = null;
    dateView.setOnClickListener(null);
    dateView = null;
    accountView.setOnClickListener(null);
    accountView = null;
    tipView.setOnClickListener(null);
    tipView = null;
    startView.setOnClickListener(null);
    startView = null;
    endView.setOnClickListener(null);
    endView = null;

    // Cleared last; this is what makes the null check at the top reject a repeated unbind.
    this.target = null;
  }
}
