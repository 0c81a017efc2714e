/*
 * Provides the login screen, offering password or SMS-code login, as the view for
 * LoginPresenterImpl. Clicks and radio changes only read the input fields and pass them to the
 * presenter. The presenter calls back into the show and refresh methods to switch layouts, update
 * the countdown label and close the screen. initM registers the presenter before any request can
 * be made, and onDestroy tears it down.
 */
package com.jm.passenger.core.user.login;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.jm.passenger.R;
import com.jm.passenger.base.BaseMvpActivity;
import com.jm.passenger.core.user.forgetpwd.UserForgetPwdActivity;
import com.jm.passenger.core.user.register.UserRegisterActivity;

/**
 * 登录界面，包括密码登录和短信登录
 */
public class UserLoginActivity extends BaseMvpActivity<LoginPresenter> implements LoginView {
    @BindView(R.id.login_pwd_login)
    RadioButton rb_pwd;      //密码登录

    @BindView(R.id.login_phone_no)
    EditText et_phone;     //输入的手机号

    @BindView(R.id.login_pwd)
    EditText et_pwd;   //用户密码输入

    @BindView(R.id.login_yzm_input)
    EditText et_yzm;      //验证码输入

    @BindView(R.id.login_yzm_desc)
    TextView tv_getyzm;   //验证码倒计时

    @BindView(R.id.login_yzm)
    LinearLayout ll_yzm;   //短信登录中验证码布局

    @BindView(R.id.login_forget_pwd)
    TextView tv_forgetpwd;   //忘记密码  密码登录时显示

    @BindView(R.id.title)
    TextView tv_title;   //标题

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the presenter and cancels its countdown, so no tick or login result touches
        // views after the screen is gone.
        presenter.destory();
    }

    @Override
    public int getLayoutId() {
        return R.layout.aty_user_logins;
    }

    @Override
    public LoginPresenter createPresenter() {
        return new LoginPresenterImpl(this);
    }

    @Override
    public void initM() {
        // Must come before any user action, so the presenter is subscribed when results are
        // posted.
        presenter.init();

        // When this changes the checked state, the bound listener calls pwdLogin, which selects
        // mode 0 and shows the password layout.
        rb_pwd.setChecked(true);
        tv_title.setText("登录");
    }

    @OnCheckedChanged(R.id.login_pwd_login)
    void pwdLogin(boolean checked) {
        // The listener also fires when a button becomes unchecked; that call is ignored, so only
        // the newly chosen mode is applied.
        if (checked) {
            presenter.changeLoginType(0);
        }
    }

    @OnCheckedChanged(R.id.login_pwd_yzm)
    void yzmLogin(boolean checked) {
        if (checked) {
            presenter.changeLoginType(1);
        }
    }


    @OnClick(R.id.login_forget_pwd)
    public void clickForgetPwd() {
        //点击忘记密码，弹出界面修改
        Intent intent = new Intent(this, UserForgetPwdActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.login_register_now)
    public void clickGetRegiste() {
        //注册
        Intent intent = new Intent(this, UserRegisterActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.title_left)
    public void clickBack() {
        //点击关闭
        finish();
    }

    @OnClick(R.id.login_yzm_desc)
    public void clickGetYzm() {
        // Trimmed here, while clickCommit passes the raw text.
        String phone = et_phone.getText().toString().trim();
        presenter.beforeSendCode(phone);
    }

    @OnClick(R.id.login_comit)
    public void clickCommit() {
        String phoneno = et_phone.getText().toString();
        String pwd = et_pwd.getText().toString();
        String code = et_yzm.getText().toString();
        // All three fields are sent together; the presenter picks password or code by its current
        // mode.
        presenter.login(phoneno, pwd, code);
    }

    /****************************MVP***************************/
    @Override
    public void showPwdLogin() {
        et_pwd.setVisibility(View.VISIBLE);
        ll_yzm.setVisibility(View.GONE);
        tv_forgetpwd.setVisibility(View.VISIBLE);
    }

    @Override
    public void startYzm() {
        // Stays disabled until getYzmFinish re-enables it when the countdown ends.
        tv_getyzm.setEnabled(false);
    }

    @Override
    public void showYzmLogin() {
        ll_yzm.setVisibility(View.VISIBLE);
        et_pwd.setVisibility(View.GONE);
        // INVISIBLE rather than GONE keeps the link's space in the layout, so the rows do not
        // shift.
        tv_forgetpwd.setVisibility(View.INVISIBLE);
    }

    @Override
    public void refreshYzmDjs(int process) {
        tv_getyzm.setText(process + getString(R.string.afterrsend));
    }

    @Override
    public void getYzmFinish() {
        tv_getyzm.setEnabled(true);
        tv_getyzm.setText(getString(R.string.getCode));
    }

    @Override
    public void showTip(String desc) {
        Toast.makeText(this, desc, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void finishOk(boolean isOK) {
        if (isOK){
            // A caller that started this screen for a result sees RESULT_OK only when isOK is
            // true; otherwise the default result is left.
            setResult(RESULT_OK);
        }
        finish();
    }
}
