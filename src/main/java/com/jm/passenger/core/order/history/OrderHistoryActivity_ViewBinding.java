/*
 * Connects OrderHistoryActivity to its layout. The constructor assigns its six view fields by
 * resource id and routes the back button to clickBack, and unbind reverses both. Only the back
 * button gets a click handler here; the list, refresh, tab and item listeners are set by the
 * activity itself.
 */
package com.jm.passenger.core.order.history;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jm.passenger.R;
import com.library.weidget.AutoLoadRecyclerView;

public class OrderHistoryActivity_ViewBinding<T extends OrderHistoryActivity> implements Unbinder {
    protected T target;
    private View titleLeftView;

    @UiThread
    public OrderHistoryActivity_ViewBinding(final T target, View source) {
        this.target = target;
        // Each lookup throws when the id is absent or the view is of another type, naming the
        // field in the message, so the layout must keep every one of these ids.
        target.swp_refresh = Utils.findRequiredViewAsType(source, R.id.order_history_refresh, "field 'swp_refresh'", SwipeRefreshLayout.class);
        target.rcy_list = Utils.findRequiredViewAsType(source, R.id.order_history_list, "field 'rcy_list'", AutoLoadRecyclerView.class);
        target.rg_con = Utils.findRequiredViewAsType(source, R.id.order_histroy_rg, "field 'rg_con'", RadioGroup.class);
        target.rb_all = Utils.findRequiredViewAsType(source, R.id.order_histroy_rb_all, "field 'rb_all'", RadioButton.class);
        target.ll_nonecontent = Utils.findRequiredViewAsType(source, R.id.nocontent, "field 'll_nonecontent'", LinearLayout.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.title, "field 'tv_title'", TextView.class);

        View view = Utils.findRequiredView(source, R.id.title_left, "method 'clickBack'");
        titleLeftView = view;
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
        // A second unbind throws because target was already set to null; resetting the fields and
        // the listener drops the references held between binding, views and activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.swp_refresh = null;
        target.rcy_list = null;
        target.rg_con = null;
        target.rb_all = null;
        target.ll_nonecontent = null;
        target.tv_title = null;

        titleLeftView.setOnClickListener(null);
        titleLeftView = null;

        this.target = null;
    }
}
