/*
 * Connects UserLoginActivity to its layout. The constructor looks up each required view and
 * assigns it to the activity's field. It then wires checked-change listeners for the two
 * login-mode radio buttons and debounced click listeners for getting a code, forgot password,
 * register, back and commit. The seven views with handlers are kept so unbind can detach them.
 * unbind clears every field and listener and may run only once; a second call throws
 * IllegalStateException.
 */
package com.jm.passenger.core.user.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jm.passenger.R;

public class UserLoginActivity_ViewBinding<T extends UserLoginActivity> implements Unbinder {
  protected T target;

  /**
   * Held only for unbind; the same holds for each stored view below.
   */
  private View view2131624116;

  private View view2131624124;

  private View view2131624121;

  private View view2131624117;

  private View view2131624125;

  private View view2131624299;

  private View view2131624127;

  @UiThread
  public UserLoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // One lookup feeds both the rb_pwd field and its checked listener.
    view = Utils.findRequiredView(source, R.id.login_pwd_login, "field 'rb_pwd' and method 'pwdLogin'");
    target.rb_pwd = Utils.castView(view, R.id.login_pwd_login, "field 'rb_pwd'", RadioButton.class);
    // The cast to CompoundButton is needed because checked listeners live there. Checked changes
    // are not debounced and pass on the new state, both checking and unchecking.
    view2131624116 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.pwdLogin(p1);
      }
    });
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.login_phone_no, "field 'et_phone'", EditText.class);
    target.et_pwd = Utils.findRequiredViewAsType(source, R.id.login_pwd, "field 'et_pwd'", EditText.class);
    target.et_yzm = Utils.findRequiredViewAsType(source, R.id.login_yzm_input, "field 'et_yzm'", EditText.class);
    view = Utils.findRequiredView(source, R.id.login_yzm_desc, "field 'tv_getyzm' and method 'clickGetYzm'");
    target.tv_getyzm = Utils.castView(view, R.id.login_yzm_desc, "field 'tv_getyzm'", TextView.class);
    view2131624121 = view;
    // Butter Knife's debouncing listener drops a second click arriving before the first has been
    // handled, so a double tap sends at most one phone check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickGetYzm();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_forget_pwd, "field 'tv_forgetpwd' and method 'clickForgetPwd'");
    target.tv_forgetpwd = Utils.castView(view, R.id.login_forget_pwd, "field 'tv_forgetpwd'", TextView.class);
    view2131624124 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickForgetPwd();
      }
    });
    target.ll_yzm = Utils.findRequiredViewAsType(source, R.id.login_yzm, "field 'll_yzm'", LinearLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.title, "field 'tv_title'", TextView.class);
    // This radio button only gets a listener and is never stored in an activity field.
    view = Utils.findRequiredView(source, R.id.login_pwd_yzm, "method 'yzmLogin'");
    view2131624117 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.yzmLogin(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_register_now, "method 'clickGetRegiste'");
    view2131624125 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickGetRegiste();
      }
    });
    view = Utils.findRequiredView(source, R.id.title_left, "method 'clickBack'");
    view2131624299 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack();
      }
    });
    // Commit is debounced the same way, so a quick double tap does not send two login requests.
    view = Utils.findRequiredView(source, R.id.login_comit, "method 'clickCommit'");
    view2131624127 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCommit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target serves as the bound flag and is cleared last.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.rb_pwd = null;
    target.et_phone = null;
    target.et_pwd = null;
    target.et_yzm = null;
    target.tv_getyzm = null;
    target.tv_forgetpwd = null;
    target.ll_yzm = null;
    target.tv_title = null;

    ((CompoundButton) view2131624116).setOnCheckedChangeListener(null);
    view2131624116 = null;
    view2131624121.setOnClickListener(null);
    view2131624121 = null;
    view2131624124.setOnClickListener(null);
    view2131624124 = null;
    ((CompoundButton) view2131624117).setOnCheckedChangeListener(null);
    view2131624117 = null;
    view2131624125.setOnClickListener(null);
    view2131624125 = null;
    view2131624299.setOnClickListener(null);
    view2131624299 = null;
    view2131624127.setOnClickListener(null);
    view2131624127 = null;

    // Clearing target last makes any later unbind fail at the check above.
    this.target = null;
  }
}
