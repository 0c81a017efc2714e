/*
 * Exercises the login screen against a fresh backend.Main server: password login opened from
 * Home's drawer item, code login opened from the title bar, and the parsing of a login Result by
 * HttpParseUtils.parseUserCommonResult. The login screen is started for a result, so after it
 * finishes, returnResult passes its result code and intent to Home. Only after that are Home's
 * menu name and logout label checked. The accounts are created beforehand with Accounts.register.
 */
package com.jm.passenger.core.user.login;

import android.app.Activity;

import com.jm.passenger.AppHost;
import com.jm.passenger.R;
import com.jm.passenger.core.main.HomeActivity;
import com.jm.passenger.manger.AppManger;
import com.jm.passenger.utils.HttpParseUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Main;

import static com.jm.passenger.core.user.Accounts.click;
import static com.jm.passenger.core.user.Accounts.home;
import static com.jm.passenger.core.user.Accounts.open;
import static com.jm.passenger.core.user.Accounts.register;
import static com.jm.passenger.core.user.Accounts.returnResult;
import static com.jm.passenger.core.user.Accounts.text;
import static com.jm.passenger.core.user.Accounts.toast;
import static com.jm.passenger.core.user.Accounts.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UserLoginActivityTest {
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

    @Test
    public void passwordLoginFromTheDrawerShowsTheUserInHomesMenu() {
        register(PHONE, "secret1");
        HomeActivity home = home();
        // Both the intent and the activity are kept, because returnResult needs the intent to tell
        // Home which request is being answered.
        Object[] opened = open(home, R.id.indexmenu_loginorout_con);
        Activity login = (Activity) opened[1];

        type(login, R.id.login_phone_no, PHONE);
        type(login, R.id.login_pwd, "wrong12");
        click(login, R.id.login_comit);
        toast("登录失败");
        // A wrong password leaves the screen open, so the same fields can be retyped.
        assertFalse(login.isFinishing());

        type(login, R.id.login_pwd, "secret1");
        click(login, R.id.login_comit);
        toast("登录成功");
        assertTrue(login.isFinishing());
        returnResult(home, opened);
        assertEquals(PHONE, text(home, R.id.indexmenu_user_name));
        assertEquals(home.getString(R.string.loginout), text(home, R.id.indexmenu_loginorout));
        // The token is waited for rather than asserted, so it may be set after the menu has
        // already changed.
        AppHost.runUntil(() -> AppManger.getInstance().token != null, 20000);
    }

    @Test
    public void smsCodeLoginAsksForTheCodeCountsDownAndLogsIn() {
        register(PHONE, "secret1");
        HomeActivity home = home();
        Object[] opened = open(home, R.id.title_right_tv);
        Activity login = (Activity) opened[1];
        // Switches the screen to code login; from here the code comes from login_yzm_input instead
        // of the password field.
        click(login, R.id.login_pwd_yzm);

        type(login, R.id.login_phone_no, "13900139000");
        click(login, R.id.login_yzm_desc);
        toast("手机未注册");
        // No code is recorded for the unregistered number, so the refusal comes before any code is
        // sent.
        assertNull(server.smsCode("13900139000"));

        type(login, R.id.login_phone_no, PHONE);
        click(login, R.id.login_yzm_desc);
        // The label reads the seconds left followed by the afterrsend string; waiting for "29"
        // shows the countdown has begun to tick.
        AppHost.runUntil(() -> text(login, R.id.login_yzm_desc).equals("29" + login.getString(R.string.afterrsend)), 20000);
        assertFalse(login.findViewById(R.id.login_yzm_desc).isEnabled());
        type(login, R.id.login_yzm_input, server.smsCode(PHONE));
        click(login, R.id.login_comit);
        toast("登录成功");
        returnResult(home, opened);
        assertEquals(PHONE, text(home, R.id.indexmenu_user_name));
    }

    /** The Result of a login: an error code anywhere in it, else exactly three parts, part 0 the WorkNo. */
    @Test
    public void loginResultParsing() {
        // US0008 is an error code and maps to the one-element array holding 密码错误.
        assertArrayEquals(new String[] {"密码错误"}, HttpParseUtils.parseUserCommonResult("{\"Result\":\"US0008\"}"));
        // A comma-separated result splits into its three parts, with the WorkNo first.
        assertArrayEquals(new String[] {"100001", "13800138000", "0"}, HttpParseUtils.parseUserCommonResult("{\"Result\":\"100001,13800138000,0\"}"));
        // JSON without a Result gives null.
        assertNull(HttpParseUtils.parseUserCommonResult("{\"Msg\":\"x\"}"));
    }
}
