/*
 * Connects UserForgetPwdActivity to its layout. The constructor finds each required view in
 * source, stores it in the activity's fields, and attaches click listeners that call getYzm,
 * clickBack and commit. The three clickable views are also kept here so unbind can later detach
 * their listeners and drop every reference. unbind may run once; a second call throws
 * IllegalStateException.
 */
package com.jm.passenger.core.user.forgetpwd;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jm.passenger.R;
import com.library.weidget.ClearEditText;

public class UserForgetPwdActivity_ViewBinding<T extends UserForgetPwdActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove its listener; the same holds for the two views below.
   */
  private View view2131624299;

  private View view2131624110;

  private View view2131624113;

  @UiThread
  public UserForgetPwdActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.ll_frist = Utils.findRequiredViewAsType(source, R.id.user_forgetpwd_frist, "field 'll_frist'", LinearLayout.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.user_forgetpwd_phone, "field 'et_phone'", ClearEditText.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.user_forgetpwd_code, "field 'et_code'", ClearEditText.class);
    target.et_pwd = Utils.findRequiredViewAsType(source, R.id.user_forgetpwd_pwd, "field 'et_pwd'", ClearEditText.class);
    // One lookup serves both the tv_getcode field and the getYzm handler.
    view = Utils.findRequiredView(source, R.id.user_forgetpwd_getcode, "field 'tv_getcode' and method 'getYzm'");
    target.tv_getcode = Utils.castView(view, R.id.user_forgetpwd_getcode, "field 'tv_getcode'", TextView.class);
    view2131624110 = view;
    // Butter Knife's debouncing listener drops a second click that arrives before the first has
    // been handled, so a fast double tap does not call getYzm twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getYzm();
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_left, "method 'clickBack'");
    view2131624299 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_forgetpwd_commit, "method 'commit'");
    view2131624113 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target doubles as the bound flag: it is cleared at the end, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.ll_frist = null;
    target.et_phone = null;
    target.et_code = null;
    target.et_pwd = null;
    target.tv_getcode = null;
    target.tv_title = null;

    // Listeners are removed before the references are cleared, so the views stop holding the
    // activity.
    view2131624110.setOnClickListener(null);
    view2131624110 = null;
    view2131624299.setOnClickListener(null);
    view2131624299 = null;
    view2131624113.setOnClickListener(null);
    view2131624113 = null;

    this.target = null;
  }
}
