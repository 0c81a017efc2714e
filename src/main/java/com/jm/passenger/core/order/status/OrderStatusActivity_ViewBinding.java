/*
 * Wires an OrderStatusActivity to its layout. The constructor looks up each required view in
 * source and casts it into the matching field on the target. For clickable views it also installs
 * a debounced listener that forwards to a target method. Every view that gets a listener is kept
 * in a private field of this binding, so unbind can later detach those listeners and clear both
 * the target's fields and its own. Call unbind only once: a second call throws
 * IllegalStateException because target is already null.
 */
package com.jm.passenger.core.order.status;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.jm.passenger.R;
import com.library.weidget.CircleImageView;
import com.library.weidget.CustomFiveStars;

/**
 * Typed on T rather than on the activity itself, so a subclass of OrderStatusActivity can be bound
 * with the same lookups; only members declared on OrderStatusActivity are touched.
 */
public class OrderStatusActivity_ViewBinding<T extends OrderStatusActivity> implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  protected T target;

  /**
   * Fourteen views that carry click listeners are kept here only so unbind can call
   * setOnClickListener(null) on them; each is assigned in the constructor just before its listener
   * is attached.
   */
  private View titleRightView;
  private View driverIconView;
  private View complainView;
  private View sfbzView;
  private View finishPjView;
  private View finishPayView;
  private View finishXclxView;
  private View finishSpecarZkView;
  private View finishSpecarSqView;
  /**
   * The last five click targets have no matching field on the activity, so these references are
   * the only handle the binding keeps on them.
   */
  private View titleLeftView;
  private View callDriverView;
  private View callKfView;
  private View cancleRunginView;
  private View callDriverBtnView;

  /**
   * Marked for the UI thread since it calls setOnClickListener on views. Every lookup is required:
   * if an id is absent from source or the view is not of the requested class, ButterKnife's Utils
   * throws. A layout change that drops or retypes any of these ids therefore fails here at bind
   * time rather than leaving a null field.
   */
  @UiThread
  public OrderStatusActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // The quoted description is used only to build the error message when the lookup fails; it
    // names the target field so the failure points at the right member.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.title, "field 'tv_title'", TextView.class);
    // Reused scratch variable: each clickable view is found once, cast into its field, stored in a
    // listener field, then given its listener.
    View view;
    // For views that are both fields and click targets, findRequiredView and castView are split.
    // The same View instance is typed for the field and kept raw for the listener field, and the
    // description names both the field and the method so either failure is traceable.
    view = Utils.findRequiredView(source, R.id.title_right, "field 'tv_cancle' and method 'clickCancle'");
    target.tv_cancle = Utils.castView(view, R.id.title_right, "field 'tv_cancle'", TextView.class);
    titleRightView = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous debounced click
    // on this or another such view has been released, so a rapid double tap calls clickCancle
    // once. The handler captures the constructor's final target parameter.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCancle();
      }
    });
    // Tapping the driver's avatar calls clickShowDriver; the field is typed CircleImageView, so
    // the layout must use that widget class at this id.
    view = Utils.findRequiredView(source, R.id.order_status_driver_icon, "field 'driverIcon' and method 'clickShowDriver'");
    target.driverIcon = Utils.castView(view, R.id.order_status_driver_icon, "field 'driverIcon'", CircleImageView.class);
    driverIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickShowDriver();
      }
    });
    // Plain lookups with no listener: nothing is stored in the binding for these, so unbind only
    // has to null the target field.
    target.ll_driverinfo = Utils.findRequiredViewAsType(source, R.id.order_status_driverinfo, "field 'll_driverinfo'", LinearLayout.class);
    target.driver_name = Utils.findRequiredViewAsType(source, R.id.order_status_driver_name, "field 'driver_name'", TextView.class);
    target.carcode = Utils.findRequiredViewAsType(source, R.id.order_status_driver_carcode, "field 'carcode'", TextView.class);
    target.acceptNo = Utils.findRequiredViewAsType(source, R.id.order_status_driver_ordernum, "field 'acceptNo'", TextView.class);
    // Rating widget typed as CustomFiveStars; a layout that places another class at this id fails
    // the cast during binding.
    target.driver_level = Utils.findRequiredViewAsType(source, R.id.order_status_driver_fwlevel, "field 'driver_level'", CustomFiveStars.class);
    view = Utils.findRequiredView(source, R.id.order_status_complain, "field 'bt_tousu' and method 'clickComplain'");
    target.bt_tousu = Utils.castView(view, R.id.order_status_complain, "field 'bt_tousu'", Button.class);
    complainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickComplain();
      }
    });
    target.tv_showGetData = Utils.findRequiredViewAsType(source, R.id.order_status_getdriverinfo, "field 'tv_showGetData'", TextView.class);
    target.ll_details = Utils.findRequiredViewAsType(source, R.id.order_status_details, "field 'll_details'", LinearLayout.class);
    target.tv_details_start = Utils.findRequiredViewAsType(source, R.id.order_status_details_startaddr, "field 'tv_details_start'", TextView.class);
    target.tv_details_end = Utils.findRequiredViewAsType(source, R.id.order_status_details_endaddr, "field 'tv_details_end'", TextView.class);
    target.tv_details_book = Utils.findRequiredViewAsType(source, R.id.order_status_details_booktime, "field 'tv_details_book'", TextView.class);
    // Same split pattern as the title button: tv_details_bz is both a displayed field and the
    // trigger for clickSfbz.
    view = Utils.findRequiredView(source, R.id.order_status_details_sfbz, "field 'tv_details_bz' and method 'clickSfbz'");
    target.tv_details_bz = Utils.castView(view, R.id.order_status_details_sfbz, "field 'tv_details_bz'", TextView.class);
    sfbzView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSfbz();
      }
    });
    target.ll_drivercoming = Utils.findRequiredViewAsType(source, R.id.order_status_drivercoming, "field 'll_drivercoming'", LinearLayout.class);
    target.tv_driver_desc = Utils.findRequiredViewAsType(source, R.id.order_status_drivercomming_desc, "field 'tv_driver_desc'", TextView.class);
    target.ll_running = Utils.findRequiredViewAsType(source, R.id.order_status_running, "field 'll_running'", LinearLayout.class);
    target.tv_incartime = Utils.findRequiredViewAsType(source, R.id.order_status_running_incartime, "field 'tv_incartime'", TextView.class);
    target.ll_ssjf = Utils.findRequiredViewAsType(source, R.id.order_status_running_ssjfcon, "field 'll_ssjf'", LinearLayout.class);
    target.tv_dis = Utils.findRequiredViewAsType(source, R.id.order_status_running_distance, "field 'tv_dis'", TextView.class);
    target.tv_discost = Utils.findRequiredViewAsType(source, R.id.order_status_running_distance_cost, "field 'tv_discost'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.order_status_running_timetotal, "field 'tv_time'", TextView.class);
    target.tv_timecost = Utils.findRequiredViewAsType(source, R.id.order_status_running_time_cost, "field 'tv_timecost'", TextView.class);
    target.tv_costzs = Utils.findRequiredViewAsType(source, R.id.order_status_running_costzs, "field 'tv_costzs'", TextView.class);
    target.tv_costxs = Utils.findRequiredViewAsType(source, R.id.order_status_running_costxs, "field 'tv_costxs'", TextView.class);
    // Separate containers for the coming, running, finished and closed states are all bound up
    // front, whichever state the order is in.
    target.ll_finished = Utils.findRequiredViewAsType(source, R.id.order_status_finish, "field 'll_finished'", LinearLayout.class);
    target.tv_costdesc = Utils.findRequiredViewAsType(source, R.id.order_status_finish_costdesc, "field 'tv_costdesc'", TextView.class);
    // bt_pj and bt_pay both belong to the finish section and forward to clickPJ and clickPay; each
    // has its own listener field so both can be detached.
    view = Utils.findRequiredView(source, R.id.order_status_finish_pj, "field 'bt_pj' and method 'clickPJ'");
    target.bt_pj = Utils.castView(view, R.id.order_status_finish_pj, "field 'bt_pj'", Button.class);
    finishPjView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPJ();
      }
    });
    view = Utils.findRequiredView(source, R.id.order_status_finish_paynow, "field 'bt_pay' and method 'clickPay'");
    target.bt_pay = Utils.castView(view, R.id.order_status_finish_paynow, "field 'bt_pay'", Button.class);
    finishPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPay();
      }
    });
    target.ll_pj = Utils.findRequiredViewAsType(source, R.id.order_status_finish_pjcontent, "field 'll_pj'", LinearLayout.class);
    target.tv_pjnr = Utils.findRequiredViewAsType(source, R.id.order_status_finish_pjcontent_nr, "field 'tv_pjnr'", TextView.class);
    target.levelpj = Utils.findRequiredViewAsType(source, R.id.order_status_finish_pjcontent_level, "field 'levelpj'", CustomFiveStars.class);
    target.tv_pjleveldesc = Utils.findRequiredViewAsType(source, R.id.order_status_finish_pjcontent_leveldesc, "field 'tv_pjleveldesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.order_status_finish_xclx, "field 'tv_xclx' and method 'clickXcgj'");
    target.tv_xclx = Utils.castView(view, R.id.order_status_finish_xclx, "field 'tv_xclx'", TextView.class);
    finishXclxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickXcgj();
      }
    });
    target.tv_pay_desc = Utils.findRequiredViewAsType(source, R.id.order_status_pay_desc, "field 'tv_pay_desc'", TextView.class);
    target.ll_cost_con = Utils.findRequiredViewAsType(source, R.id.order_status_finish_costcon, "field 'll_cost_con'", LinearLayout.class);
    // rl_specar is a RelativeLayout, unlike the LinearLayout containers around it, so this type
    // must change together with the layout.
    target.rl_specar = Utils.findRequiredViewAsType(source, R.id.order_status_finish_specar, "field 'rl_specar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.order_status_finish_specar_zk, "field 'tv_zk' and method 'clickZk'");
    target.tv_zk = Utils.castView(view, R.id.order_status_finish_specar_zk, "field 'tv_zk'", TextView.class);
    finishSpecarZkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickZk();
      }
    });
    // iv_sq is an ImageView, so clickSq is triggered by tapping an image rather than a text view.
    view = Utils.findRequiredView(source, R.id.order_status_finish_specar_sq, "field 'iv_sq' and method 'clickSq'");
    target.iv_sq = Utils.castView(view, R.id.order_status_finish_specar_sq, "field 'iv_sq'", ImageView.class);
    finishSpecarSqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSq();
      }
    });
    target.ll_costdetails = Utils.findRequiredViewAsType(source, R.id.order_status_finish_specar_costdetails, "field 'll_costdetails'", LinearLayout.class);
    target.ll_closed = Utils.findRequiredViewAsType(source, R.id.order_status_closed, "field 'll_closed'", LinearLayout.class);
    target.tv_reasonc = Utils.findRequiredViewAsType(source, R.id.order_status_closed_reason, "field 'tv_reasonc'", TextView.class);
    target.tv_reason_title = Utils.findRequiredViewAsType(source, R.id.order_status_closed_desc, "field 'tv_reason_title'", TextView.class);
    // The map view is bound like any other view; this binding makes no lifecycle calls on it and
    // only nulls the reference on unbind.
    target.bdMapView = Utils.findRequiredViewAsType(source, R.id.order_status_map, "field 'bdMapView'", MapView.class);
    // From here on, views are bound only for their click methods: the description names no field
    // and castView is skipped, since the target has nowhere to store them.
    view = Utils.findRequiredView(source, R.id.title_left, "method 'clickBack'");
    titleLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.order_status_call_driver, "method 'clickCallDriver'");
    callDriverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCallDriver();
      }
    });
    view = Utils.findRequiredView(source, R.id.order_status_call_kf, "method 'clickCallKf'");
    callKfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCallKf();
      }
    });
    // Both specar_orderstatus_comming ids are looked up in the same source tree, so that tree must
    // include them or binding throws.
    view = Utils.findRequiredView(source, R.id.specar_orderstatus_comming_bt_cancle, "method 'clickCancleRungin'");
    cancleRunginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCancleRungin();
      }
    });
    view = Utils.findRequiredView(source, R.id.specar_orderstatus_comming_bt_calldriver, "method 'clickDriver'");
    callDriverBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickDriver();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read once into a local so the null check and every field write act on the same reference.
    T target = this.target;
    // Throws on a second call because this.target is nulled at the end of the first; each binding
    // must be paired with exactly one unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing every bound field releases the activity's references to the view hierarchy;
    // afterwards any activity code touching these fields sees null.
    target.tv_title = null;
    target.tv_cancle = null;
    target.driverIcon = null;
    target.ll_driverinfo = null;
    target.driver_name = null;
    target.carcode = null;
    target.acceptNo = null;
    target.driver_level = null;
    target.bt_tousu = null;
    target.tv_showGetData = null;
    target.ll_details = null;
    target.tv_details_start = null;
    target.tv_details_end = null;
    target.tv_details_book = null;
    target.tv_details_bz = null;
    target.ll_drivercoming = null;
    target.tv_driver_desc = null;
    target.ll_running = null;
    target.tv_incartime = null;
    target.ll_ssjf = null;
    target.tv_dis = null;
    target.tv_discost = null;
    target.tv_time = null;
    target.tv_timecost = null;
    target.tv_costzs = null;
    target.tv_costxs = null;
    target.ll_finished = null;
    target.tv_costdesc = null;
    target.bt_pj = null;
    target.bt_pay = null;
    target.ll_pj = null;
    target.tv_pjnr = null;
    target.levelpj = null;
    target.tv_pjleveldesc = null;
    target.tv_xclx = null;
    target.tv_pay_desc = null;
    target.ll_cost_con = null;
    target.rl_specar = null;
    target.tv_zk = null;
    target.iv_sq = null;
    target.ll_costdetails = null;
    target.ll_closed = null;
    target.tv_reasonc = null;
    target.tv_reason_title = null;
    target.bdMapView = null;

    // Each listener closes over the activity, so removing it breaks the link from the views back
    // to the activity; the field is nulled right after so the binding drops the view too.
    titleRightView.setOnClickListener(null);
    titleRightView = null;
    driverIconView.setOnClickListener(null);
    driverIconView = null;
    complainView.setOnClickListener(null);
    complainView = null;
    sfbzView.setOnClickListener(null);
    sfbzView = null;
    finishPjView.setOnClickListener(null);
    finishPjView = null;
    finishPayView.setOnClickListener(null);
    finishPayView = null;
    finishXclxView.setOnClickListener(null);
    finishXclxView = null;
    finishSpecarZkView.setOnClickListener(null);
    finishSpecarZkView = null;
    finishSpecarSqView.setOnClickListener(null);
    finishSpecarSqView = null;
    titleLeftView.setOnClickListener(null);
    titleLeftView = null;
    callDriverView.setOnClickListener(null);
    callDriverView = null;
    callKfView.setOnClickListener(null);
    callKfView = null;
    cancleRunginView.setOnClickListener(null);
    cancleRunginView = null;
    callDriverBtnView.setOnClickListener(null);
    callDriverBtnView = null;

    // Nulling target marks the binding as cleared, which the check at the top of unbind relies on.
    this.target = null;
  }
}
