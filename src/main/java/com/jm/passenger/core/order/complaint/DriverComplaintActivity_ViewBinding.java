/*
 * Connects DriverComplaintActivity's seven view fields and its three click handlers to the layout.
 * The constructor looks up each required view and assigns the panels, lists, inputs and title. It
 * then attaches debouncing listeners that forward to clickSend, clickCommit and clickBack. The
 * three clicked views are kept in fields so unbind can remove their listeners. unbind nulls every
 * field and the target, and calling it again throws IllegalStateException.
 */
package com.jm.passenger.core.order.complaint;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jm.passenger.R;

public class DriverComplaintActivity_ViewBinding<T extends DriverComplaintActivity> implements Unbinder {
  protected T target;

  private View view2131624037;

  private View view2131624033;

  private View view2131624299;

  @UiThread
  public DriverComplaintActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // These fields must be set before the activity's init runs, since init writes the title and
    // later callbacks toggle the two panels.
    target.ll_frist = Utils.findRequiredViewAsType(source, R.id.complaint_input, "field 'll_frist'", LinearLayout.class);
    target.rcy_coms = Utils.findRequiredViewAsType(source, R.id.complaint_input_list, "field 'rcy_coms'", RecyclerView.class);
    target.et_reason = Utils.findRequiredViewAsType(source, R.id.complaint_input_reason, "field 'et_reason'", EditText.class);
    target.ll_second = Utils.findRequiredViewAsType(source, R.id.complaint_history, "field 'll_second'", LinearLayout.class);
    target.rcy_history = Utils.findRequiredViewAsType(source, R.id.complaint_history_list, "field 'rcy_history'", RecyclerView.class);
    target.et_content = Utils.findRequiredViewAsType(source, R.id.complaint_history_input, "field 'et_content'", EditText.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.title, "field 'tv_title'", TextView.class);
    // The send button belongs to the history panel and the commit button to the input panel; both
    // are bound whichever panel is visible.
    view = Utils.findRequiredView(source, R.id.complaint_history_send, "method 'clickSend'");
    view2131624037 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSend();
      }
    });
    view = Utils.findRequiredView(source, R.id.complaint_input_commit, "method 'clickCommit'");
    view2131624033 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCommit();
      }
    });
    // Reuses the same title_left view id as the other screens' back buttons.
    view = Utils.findRequiredView(source, R.id.title_left, "method 'clickBack'");
    view2131624299 = view;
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
    // Fails when bindings were already cleared, so double unbinding surfaces immediately.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_frist = null;
    target.rcy_coms = null;
    target.et_reason = null;
    target.ll_second = null;
    target.rcy_history = null;
    target.et_content = null;
    target.tv_title = null;

    // Removing the three listeners releases the references they hold to the activity before the
    // view fields are dropped.
    view2131624037.setOnClickListener(null);
    view2131624037 = null;
    view2131624033.setOnClickListener(null);
    view2131624033 = null;
    view2131624299.setOnClickListener(null);
    view2131624299 = null;

    this.target = null;
  }
}
