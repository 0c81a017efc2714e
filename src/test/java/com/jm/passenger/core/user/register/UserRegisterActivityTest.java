/*
 * Tests the registration screen, reached from Home through the login screen's login_register_now
 * link, against a fresh backend.Main server. The full path requests a code, reads it back with
 * server.smsCode and submits it. It then waits until Home shows the phone and AppManger holds a
 * token, so the new account is also logged in. The other tests give bad input to the submit button
 * and to the get-code button and check the toast each one produces.
 */
package com.jm.passenger.core.user.register;

import android.app.Activity;

import com.jm.passenger.AppHost;
import com.jm.passenger.R;
import com.jm.passenger.core.main.HomeActivity;
import com.jm.passenger.manger.AppManger;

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
import static com.jm.passenger.core.user.Accounts.text;
import static com.jm.passenger.core.user.Accounts.toast;
import static com.jm.passenger.core.user.Accounts.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UserRegisterActivityTest {
    private static final String PHONE = "13800138000";
    private Main server;

    @Before
    public void startServer() throws Exception {
        server = Main.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Home, then login, then register; the login screen stays started underneath the register
     * screen.
     */
    private Activity openRegister(HomeActivity home) {
        Activity login = (Activity) open(home, R.id.title_right_tv)[1];
        return (Activity) open(login, R.id.login_register_now)[1];
    }

    @Test
    public void registerMakesTheAccountAndLogsIn() {
        HomeActivity home = home();
        Activity reg = openRegister(home);
        type(reg, R.id.register_phone_no, PHONE);
        click(reg, R.id.register_getcode);
        AppHost.runUntil(() -> server.smsCode(PHONE) != null, 20000);
        // Once a code has been sent, the get-code button is disabled.
        assertFalse(reg.findViewById(R.id.register_getcode).isEnabled());

        type(reg, R.id.register_code_input, server.smsCode(PHONE));
        type(reg, R.id.register_pwd, "secret1");
        click(reg, R.id.register_commit);
        toast("注册成功");
        assertTrue(reg.isFinishing());
        // Both the token and Home's menu name are polled for, within the 20000 limit, because the
        // register screen finishing comes first.
        AppHost.runUntil(() -> AppManger.getInstance().token != null && PHONE.equals(text(home, R.id.indexmenu_user_name)), 20000);
        assertEquals(PHONE, AppManger.getInstance().user.getPhone());
    }

    /** Submit checks phone, code, password, its length 6..20, in that order; then the server's code check. */
    @Test
    public void submitChecksTheFieldsInOrder() {
        Activity reg = openRegister(home());
        // Each row gives phone, code, password and the expected toast, and each row fixes the
        // previous row's fault so that the next check is reached. The first phone has only 10
        // digits; the passwords of 5 and 21 characters fall outside 6..20. The last row passes
        // every local check, but no code was requested, so the server refuses it.
        String[][] steps = {
                {"1380013800", "", "", reg.getString(R.string.pleaseinputphoneright)},
                {PHONE, "", "", reg.getString(R.string.pleaseinputcode)},
                {PHONE, "123456", "", reg.getString(R.string.pleaseinputpwdright)},
                {PHONE, "123456", "12345", reg.getString(R.string.mimachagnduxianzhi)},
                {PHONE, "123456", "123456789012345678901", reg.getString(R.string.mimachagnduxianzhi)},
                {PHONE, "123456", "123456", "验证码错误"},
        };
        for (String[] step : steps) {
            // Clearing the toast lets toast() wait for a new one, since rows four and five expect
            // the same text and would otherwise match the earlier toast at once.
            ShadowToast.reset();
            type(reg, R.id.register_phone_no, step[0]);
            type(reg, R.id.register_code_input, step[1]);
            type(reg, R.id.register_pwd, step[2]);
            click(reg, R.id.register_commit);
            toast(step[3]);
        }
        assertFalse(reg.isFinishing());
    }

    /** Get code: a bad phone and a taken one get no code. */
    @Test
    public void getCodeRefusesABadOrTakenPhone() {
        register(PHONE, "secret1");
        Activity reg = openRegister(home());
        // Eleven digits but starting with 2, so the number is refused before any request.
        type(reg, R.id.register_phone_no, "23800138000");
        click(reg, R.id.register_getcode);
        toast("请输入正确的手机号");
        type(reg, R.id.register_phone_no, PHONE);
        click(reg, R.id.register_getcode);
        toast("手机号已经注册过了");
        // The taken phone gets no code recorded, and the button is left enabled.
        assertNull(server.smsCode(PHONE));
        assertTrue(reg.findViewById(R.id.register_getcode).isEnabled());
    }
}
