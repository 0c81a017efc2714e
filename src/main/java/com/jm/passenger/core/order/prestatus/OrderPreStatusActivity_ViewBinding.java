/*
 * Connects OrderPreStatusActivity's annotated fields and click handlers to the views of its
 * layout. The constructor looks up each required view in source and assigns it to the activity
 * field. For each click target it keeps the view in a private field and attaches a debouncing
 * listener that calls the matching handler. unbind reverses this: it nulls every activity field,
 * removes each listener and drops the stored views. unbind works only once, since a second call
 * finds target cleared and throws.
 */
package com.jm.passenger.core.order.prestatus;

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

import com.jm.passenger.R;
import com.library.weidget.RaderProcessViewCustome;

public class OrderPreStatusActivity_ViewBinding<T extends OrderPreStatusActivity> implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, which marks the bindings as cleared.
   */
  protected T target;

  /**
   * Click targets are kept so that unbind can detach their listeners. Four of them (confim_ok,
   * confim_no and the two finish-panel buttons) have no activity field and are held only here.
   */
  private View cancleView;

  private View backView;

  private View okView;

  private View noView;

  private View rsendView;

  private View tipView;

  @UiThread
  public OrderPreStatusActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing from source or the view is not of the
    // given class; the quoted text names the field in that error.
    target.rl_dispatch = Utils.findRequiredViewAsType(source, R.id.order_pre_dispatch, "field 'rl_dispatch'", RelativeLayout.class);
    target.dispatch_pg = Utils.findRequiredViewAsType(source, R.id.order_dispatch_pg, "field 'dispatch_pg'", RaderProcessViewCustome.class);
    target.tv_tilte = Utils.findRequiredViewAsType(source, R.id.title, "field 'tv_tilte'", TextView.class);
    target.tv_notfiy = Utils.findRequiredViewAsType(source, R.id.order_dispatch_notifynum, "field 'tv_notfiy'", TextView.class);
    target.tv_accept = Utils.findRequiredViewAsType(source, R.id.order_dispatch_acceptnum, "field 'tv_accept'", TextView.class);
    // The cancel button is both a field and a click target, so it is found once as a plain view,
    // cast for the field and reused for the listener.
    View view = Utils.findRequiredView(source, R.id.order_dispatch_cancleorder, "field 'bt_cancle' and method 'clickCancle'");
    target.bt_cancle = Utils.castView(view, R.id.order_dispatch_cancleorder, "field 'bt_cancle'", Button.class);
    cancleView = view;
    // The debouncing listener ignores clicks that arrive before an earlier click has been handled,
    // so a quick double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCancle();
      }
    });
    target.rl_cancle = Utils.findRequiredViewAsType(source, R.id.confim_layout, "field 'rl_cancle'", RelativeLayout.class);
    target.ll_filter = Utils.findRequiredViewAsType(source, R.id.order_pre_filter, "field 'll_filter'", LinearLayout.class);
    target.tv_accept_f = Utils.findRequiredViewAsType(source, R.id.order_filter_acceptnum, "field 'tv_accept_f'", TextView.class);
    target.ll_pd_finish = Utils.findRequiredViewAsType(source, R.id.order_pd_finish, "field 'll_pd_finish'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.title_left, "field 'bt_back' and method 'clickBack'");
    target.bt_back = Utils.castView(view, R.id.title_left, "field 'bt_back'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack();
      }
    });
    // Handler-only views are looked up without a cast, since no field receives them.
    view = Utils.findRequiredView(source, R.id.confim_ok, "method 'clickOK'");
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOK();
      }
    });
    view = Utils.findRequiredView(source, R.id.confim_no, "method 'clickNO'");
    noView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickNO();
      }
    });
    view = Utils.findRequiredView(source, R.id.order_pd_finish_rsend, "method 'clickRsend'");
    rsendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRsend();
      }
    });
    view = Utils.findRequiredView(source, R.id.order_pd_finish_tip, "method 'clickTip'");
    tipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTip();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rl_dispatch = null;
    target.dispatch_pg = null;
    target.tv_tilte = null;
    target.tv_notfiy = null;
    target.tv_accept = null;
    target.bt_cancle = null;
    target.rl_cancle = null;
    target.ll_filter = null;
    target.tv_accept_f = null;
    target.ll_pd_finish = null;
    target.bt_back = null;

    // Removing the listeners means the views no longer reach the activity through the handler
    // closures.
    cancleView.setOnClickListener(null);
    cancleView = null;
    backView.setOnClickListener(null);
    backView = null;
    okView.setOnClickListener(null);
    okView = null;
    noView.setOnClickListener(null);
    noView = null;
    rsendView.setOnClickListener(null);
    rsendView = null;
    tipView.setOnClickListener(null);
    tipView = null;

    // Clearing target last makes any later unbind fail the check above.
    this.target = null;
  }
}
