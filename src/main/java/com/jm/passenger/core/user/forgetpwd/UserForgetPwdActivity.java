/*
 * Walks a user through a two-step password reset on one screen. The get-code button checks the
 * typed phone number, starts a 60-second countdown that keeps the button disabled, and asks the
 * server for a code. The commit button then either verifies that code (step 1) or submits a new
 * password (step 2). The step field and the phone captured when a code was requested are shared
 * between the two clicks. As a result, verification and reset use the number typed at the last
 * get-code click, not what the field holds at commit.
 */
package com.jm.passenger.core.user.forgetpwd;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.jm.passenger.R;
import com.jm.passenger.base.BaseActivity;
import com.jm.passenger.bean.api.ApiResultCommonStr;
import com.jm.passenger.manger.api.ApiWorks;
import com.jm.passenger.utils.ModuleUtils;
import com.library.utils.RegexUtils;
import com.library.utils.StringUtils;
import com.library.weidget.ClearEditText;

/**
 * 用户忘记密码界面
 */
public class UserForgetPwdActivity extends BaseActivity {
    @BindView(R.id.user_forgetpwd_frist)
    LinearLayout ll_frist;   //第一步部分的布局

    @BindView(R.id.user_forgetpwd_phone)
    ClearEditText et_phone;  //用户的手机号码

    @BindView(R.id.user_forgetpwd_code)
    ClearEditText et_code;   //验证码

    @BindView(R.id.user_forgetpwd_pwd)
    ClearEditText et_pwd;   //新密码

    @BindView(R.id.user_forgetpwd_getcode)
    TextView tv_getcode;   //获取验证码的按钮  倒计时

    @BindView(R.id.title)
    TextView tv_title;   //标题栏


    /**
     * Set on every get-code click, even when the number then fails the phone check, and read by
     * both commit steps.
     */
    private String phone;
    /**
     * Runs for 60 seconds in 1-second ticks; the button stays disabled until onFinish re-enables
     * it, so a code can be requested at most once per countdown.
     */
    CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000) {
        // The cast happens before the division, which truncates, so e.g. 42,300 ms left shows 42.
        @Override
        public void onTick(long millisUntilFinished) {
            // 剩余的秒数
            tv_getcode.setText((int) millisUntilFinished / 1000 + getString(R.string.afterrsend));

        }

        @Override
        public void onFinish() {
            tv_getcode.setEnabled(true);
            tv_getcode.setText(getString(R.string.getCode));
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending ticks from writing to tv_getcode after the screen is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.aty_user_forgetpwd;
    }

    @Override
    public void init() {
        tv_title.setText("忘记密码");
    }

    @OnClick(R.id.title_left)
    public void clickBack(){
        finish();
    }

    @OnClick(R.id.user_forgetpwd_getcode)
    public void getYzm(){
        phone = et_phone.getText().toString();
        // An invalid number does nothing at all: no tip, no countdown, no request.
        if (RegexUtils.isPhoneNo(phone)){
            // The countdown starts before the request is sent and does not depend on its outcome.
            countDownTimer.start();
            tv_getcode.setEnabled(false);
            // 发送验证码功能
            ApiWorks.sendAuthCode(phone,"0",null);
        }

    }

    /**
     * Stays 1 until the server accepts the code, then becomes 2 and never goes back, so later
     * commits only handle the password.
     */
    private int step = 1;
    @OnClick(R.id.user_forgetpwd_commit)
    public void commit(){
        if(step==1){
            String code = et_code.getText().toString().trim();
            // phone is still null or empty if get-code was never clicked, which lands in the else
            // branch below.
            if(!StringUtils.isEmpty(phone)&&!StringUtils.isEmpty(code)){
                ApiWorks.authPhoneByCode(code, phone, "0", new ApiWorks.ResponseListener<ApiResultCommonStr>() {
                    @Override
                    public void onResponse(ApiResultCommonStr apiResultCommonStr) {
                        // Only a non-null result with code 1 advances: the first-step layout is
                        // hidden and the password field is shown.
                        if (apiResultCommonStr!=null&&apiResultCommonStr.getCode()==1){
                            ll_frist.setVisibility(View.GONE);
                            et_pwd.setVisibility(View.VISIBLE);
                            step=2;
                        }else{
                            Toast.makeText(UserForgetPwdActivity.this, "验证码校验失败！",Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }else{
                displayShort("请输入正确信息");
            }

        }else if (step==2){
            String pwd = et_pwd.getText().toString().trim();
            // Length is counted after trimming, and 6 to 20 characters inclusive pass; e.g. 5 is
            // rejected and 20 is accepted.
            if (StringUtils.isEmpty(pwd)){
                displayShort(getString(R.string.mimabunengweikong));
            }else if(pwd.length()<6||pwd.length()>20){
                displayShort(getString(R.string.mimaxianzhi));
            }else{
                // The password goes through DesEncry before sending, and the screen closes only on
                // a code-1 reply.
                ApiWorks.ResetPassword(phone, ModuleUtils.DesEncry(pwd), new ApiWorks.ResponseListener<ApiResultCommonStr>() {
                    @Override
                    public void onResponse(ApiResultCommonStr apiResultCommonStr) {
                        if (apiResultCommonStr!=null&&apiResultCommonStr.getCode()==1){
                            displayShort(getString(R.string.gongxininxiugaichenggong));
                            finish();
                        }else{
                            displayShort("密码重置失败！");
                        }
                    }
                });
            }

        }
    }

}
