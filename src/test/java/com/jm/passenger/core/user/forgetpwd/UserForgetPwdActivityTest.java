/*
 * Tests the two-step password reset screen, reached from Home through the login screen's
 * login_forget_pwd link, against a fresh backend.Main server. Step one submits the phone and the
 * SMS code, which the test reads back with server.smsCode. Once that step is accepted the
 * user_forgetpwd_pwd field becomes visible, and the same commit button then submits the new
 * password. The main path finishes by logging in on the still-open login screen with the new
 * password; the other test walks through each refusal in turn.
 */
package com.jm.passenger.core.user.forgetpwd;

import android.app.Activity;
import android.view.View;

import com.jm.passenger.AppHost;
import com.jm.passenger.R;
import com.jm.passenger.core.main.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Main;

import static com.jm.passenger.core.user.Accounts.click;
import static com.jm.passenger.core.user.Accounts.home;
import static com.jm.passenger.core.user.Accounts.open;
import static com.jm.passenger.core.user.Accounts.register;
import static com.jm.passenger.core.user.Accounts.toast;
import static com.jm.passenger.core.user.Accounts.type;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UserForgetPwdActivityTest {
    private static final String PHONE = "13800138000";
    private static final String NO_ACCOUNT = "13900139000";
    private Main server;

    @Before
    public void startServer() throws Exception {
        server = Main.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void resetPasswordWithTheCodeThenLogInWithTheNewOne() {
        // The account is created through the API first, so the reset targets a phone that exists.
        register(PHONE, "secret1");
        HomeActivity home = home();
        Activity login = (Activity) open(home, R.id.title_right_tv)[1];
        Activity forget = (Activity) open(login, R.id.login_forget_pwd)[1];

        type(forget, R.id.user_forgetpwd_phone, PHONE);
        click(forget, R.id.user_forgetpwd_getcode);
        // The code comes from the server's record rather than from any message, so the test waits
        // until the server holds one for this phone.
        AppHost.runUntil(() -> server.smsCode(PHONE) != null, 20000);
        // The get-code button stays disabled after a code has been sent.
        assertFalse(forget.findViewById(R.id.user_forgetpwd_getcode).isEnabled());
        type(forget, R.id.user_forgetpwd_code, server.smsCode(PHONE));
        click(forget, R.id.user_forgetpwd_commit);
        // The password field turning visible is the only sign that step one passed.
        AppHost.runUntil(() -> forget.findViewById(R.id.user_forgetpwd_pwd).getVisibility() == View.VISIBLE, 20000);

        type(forget, R.id.user_forgetpwd_pwd, "newpass");
        click(forget, R.id.user_forgetpwd_commit);
        toast(forget.getString(R.string.gongxininxiugaichenggong));
        assertTrue(forget.isFinishing());

        // The login screen beneath the reset screen is still open; logging in there with newpass
        // shows that the server stored the new password.
        type(login, R.id.login_phone_no, PHONE);
        type(login, R.id.login_pwd, "newpass");
        click(login, R.id.login_comit);
        toast("登录成功");
    }

    /**
     * Step 1 needs a phone that got a code and the code; a wrong code keeps it. Step 2: the
     * password rules, then the server's answer (a phone without an account is not reset).
     */
    @Test
    public void eachStepChecksItsInput() {
        // Home, then login through title_right_tv, then the reset screen; from each open only the
        // started activity at index 1 is kept.
        Activity forget = (Activity) open((Activity) open(home(), R.id.title_right_tv)[1], R.id.login_forget_pwd)[1];
        type(forget, R.id.user_forgetpwd_phone, NO_ACCOUNT);
        // No code has been requested for this phone yet, so any typed code is refused with the
        // general message instead of reaching the code check.
        type(forget, R.id.user_forgetpwd_code, "123456");
        click(forget, R.id.user_forgetpwd_commit);
        toast("请输入正确信息");

        click(forget, R.id.user_forgetpwd_getcode);
        AppHost.runUntil(() -> server.smsCode(NO_ACCOUNT) != null, 20000);
        // Picks a code that surely differs from the server's: 111111 if the real code is 000000,
        // otherwise 000000.
        type(forget, R.id.user_forgetpwd_code, "000000".equals(server.smsCode(NO_ACCOUNT)) ? "111111" : "000000");
        click(forget, R.id.user_forgetpwd_commit);
        toast("验证码校验失败！");

        type(forget, R.id.user_forgetpwd_code, server.smsCode(NO_ACCOUNT));
        click(forget, R.id.user_forgetpwd_commit);
        // The right code passes step one even though NO_ACCOUNT has no account; its refusal comes
        // only in step two.
        AppHost.runUntil(() -> forget.findViewById(R.id.user_forgetpwd_pwd).getVisibility() == View.VISIBLE, 20000);
        // An empty password, then five characters, then six: the screen's own rules refuse the
        // first two, and the six-character one reaches the server, which has no account to reset.
        click(forget, R.id.user_forgetpwd_commit);
        toast(forget.getString(R.string.mimabunengweikong));
        type(forget, R.id.user_forgetpwd_pwd, "12345");
        click(forget, R.id.user_forgetpwd_commit);
        toast(forget.getString(R.string.mimaxianzhi));
        type(forget, R.id.user_forgetpwd_pwd, "123456");
        click(forget, R.id.user_forgetpwd_commit);
        toast("密码重置失败！");
        assertFalse(forget.isFinishing());
    }
}
