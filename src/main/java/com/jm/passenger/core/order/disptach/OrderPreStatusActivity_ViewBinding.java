/*
 * Binds the waiting screen's views with ButterKnife. The constructor assigns every panel, text and
 * image field of the activity, and sends debounced clicks on the cancel icon to clickCancle.
 * unbind clears those fields and that listener.
 */
package com.jm.passenger.core.order.disptach;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jm.passenger.R;

public class OrderPreStatusActivity_ViewBinding<T extends OrderPreStatusActivity> implements Unbinder {
  protected T target;

  /**
   * Only the cancel icon gets a click listener, so it is the only view kept for unbind to detach.
   */
  private View view2131624176;

  @UiThread
  public OrderPreStatusActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.rl_dispatch = Utils.findRequiredViewAsType(source, R.id.order_pre_dispatch, "field 'rl_dispatch'", LinearLayout.class);
    target.tv_notfiy = Utils.findRequiredViewAsType(source, R.id.order_dispatch_notifynum, "field 'tv_notfiy'", TextView.class);
    target.tv_accept = Utils.findRequiredViewAsType(source, R.id.order_dispatch_acceptnum, "field 'tv_accept'", TextView.class);
    target.ll_filter = Utils.findRequiredViewAsType(source, R.id.order_pre_filter, "field 'll_filter'", LinearLayout.class);
    target.tv_accept_f = Utils.findRequiredViewAsType(source, R.id.order_filter_acceptnum, "field 'tv_accept_f'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.iv_anim_rote, "field 'imageView'", ImageView.class);
    // One view serves both as the iv_cancle field and as the click target. It is looked up once,
    // then cast to ImageView, and the cast throws if the type differs.
    view = Utils.findRequiredView(source, R.id.iv_cancle_order, "field 'iv_cancle' and method 'clickCancle'");
    target.iv_cancle = Utils.castView(view, R.id.iv_cancle_order, "field 'iv_cancle'", ImageView.class);
    view2131624176 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCancle();
      }
    });
    target.tv_order_cancle = Utils.findRequiredViewAsType(source, R.id.tv_order_cancle, "field 'tv_order_cancle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of the first unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rl_dispatch = null;
    target.tv_notfiy = null;
    target.tv_accept = null;
    target.ll_filter = null;
    target.tv_accept_f = null;
    target.imageView = null;
    target.iv_cancle = null;
    target.tv_order_cancle = null;

    // Detaches the click listener so the view no longer calls into the unbound activity.
    view2131624176.setOnClickListener(null);
    view2131624176 = null;

    this.target = null;
  }
}
