/*
 * Drives the profile screen opened from Home's indexmenu_user item, against a fresh backend.Main
 * server and after signing in through AppHost. One test edits the name, age, address and sex,
 * commits, and then reads the profile back from the server with ApiWorks.getUserDetails. The other
 * covers the commits that save nothing. Screens are reached through the Accounts helpers, which
 * click a view and start whatever activity the app asked for.
 */
package com.jm.passenger.core.user.details;

import android.app.Activity;

import com.jm.passenger.AppHost;
import com.jm.passenger.R;
import com.jm.passenger.bean.User;
import com.jm.passenger.manger.api.ApiWorks;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import backend.Main;

import static com.jm.passenger.core.user.Accounts.click;
import static com.jm.passenger.core.user.Accounts.home;
import static com.jm.passenger.core.user.Accounts.open;
import static com.jm.passenger.core.user.Accounts.text;
import static com.jm.passenger.core.user.Accounts.toast;
import static com.jm.passenger.core.user.Accounts.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserDetailActivityTest {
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
    public void profileShowsTheUserAndSavesTheChangesOnTheServer() {
        User user = AppHost.signIn(PHONE, "secret1");
        // Index 1 of open's result is the started activity; the intent at index 0 is not needed
        // here.
        Activity detail = (Activity) open(home(), R.id.indexmenu_user)[1];
        assertEquals(PHONE, text(detail, R.id.user_details_phone));
        // The profile starts on the man label, so the popup choice below must switch it to woman.
        assertEquals(detail.getString(R.string.man), text(detail, R.id.user_details_sex_desc));

        type(detail, R.id.user_details_name, "张三");
        type(detail, R.id.user_details_age, "30");
        type(detail, R.id.user_details_addrdetails, "深圳市福田区");
        click(detail, R.id.user_details_sex);
        // Clicking the content view of the latest popup window is what must change the label to
        // woman, as the next assert checks.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().performClick();
        assertEquals(detail.getString(R.string.woman), text(detail, R.id.user_details_sex_desc));
        click(detail, R.id.user_details_commit);
        toast("更新成功");
        assertTrue(detail.isFinishing());

        final List<User> saved = new ArrayList<>();
        ApiWorks.getUserDetails(user.getWorkNo(), saved::add);
        // The callback adds the server's answer to the list, and runUntil keeps the app running
        // until exactly one answer is there, within the 20000 limit.
        AppHost.runUntil(() -> saved.size() == 1, 20000);
        assertEquals("张三", saved.get(0).getName());
        assertEquals("30", saved.get(0).getAge());
        // The woman choice arrives on the server as sex "0".
        assertEquals("0", saved.get(0).getSex());
        assertEquals("深圳市福田区", saved.get(0).getPostAddress());
    }

    /** Nothing is sent without a change; an age the server refuses fails and the page stays. */
    @Test
    public void unchangedOrRefusedProfileIsNotSaved() {
        AppHost.signIn(PHONE, "secret1");
        Activity detail = (Activity) open(home(), R.id.indexmenu_user)[1];
        click(detail, R.id.user_details_commit);
        toast("未做任何修改");

        // Only the age now differs from the loaded profile, so this commit passes the no-change
        // check and goes to the server.
        type(detail, R.id.user_details_age, "1000");
        click(detail, R.id.user_details_commit);
        toast("更新失败");
        assertFalse(detail.isFinishing());
    }
}
