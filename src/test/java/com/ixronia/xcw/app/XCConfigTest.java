/*
 * XCConfig's login store: saving a user, restoring it at the next start (XCApplication runs
 * loginBySP on fresh statics), clearing it, and the login gate checkUnLogin opening LoginActivity.
 */
package com.ixronia.xcw.app;

import com.ixronia.xcw.AppTestCase;
import com.ixronia.xcw.ui.account.LoginActivity;
import com.ixronia.xcw.ui.account.bean.XCUserInfo;
import com.ixronia.xcw.ui.main.MainActivity;
import com.ixronia.xcw.utils.SPUtils;

import java.lang.reflect.Field;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class XCConfigTest extends AppTestCase {

    /** A new process start: XCConfig's statics are fresh and XCApplication.onCreate runs. */
    private static void restart() throws Exception {
        // Resets the login user to null and the id and token to empty strings. Any values read
        // afterwards must then come back from the stored preferences.
        for (String[] field : new String[][]{{"XCLOGINUSER", null}, {"XCUSERID", ""}, {"XCUSERTOKEN", ""}}) {
            Field f = XCConfig.class.getDeclaredField(field[0]);
            // Lets reflection write these static fields whatever their declared access.
            f.setAccessible(true);
            f.set(null, field[1]);
        }
        // Runs the startup path again on the same application object instead of in a new process.
        XCApplication.getInstance().onCreate();
    }

    @Test
    public void saveThenRestoreAtNextStart() throws Exception {
        XCUserInfo user = new XCUserInfo();
        user.setId(7);
        user.setUserId("10007");
        user.setToken("token7");
        user.setUserMobile("13900000007");
        user.setNickName("学员0007");
        XCConfig.saveLoginUserInfo(user);
        assertEquals("10007", XCConfig.getXCUserId());
        // The save writes the id to the preferences under "XCUserId" as well as to the static
        // field.
        assertEquals("10007", SPUtils.getInstance().getString("XCUserId"));

        restart();
        // The statics were wiped, so these values can only have been reloaded from what
        // saveLoginUserInfo stored.
        assertEquals("10007", XCConfig.getXCUserId());
        assertEquals("token7", XCConfig.getXCUserToken());
        assertEquals(7, XCConfig.getLoginUser().getId());
        assertEquals("13900000007", XCConfig.getLoginUser().getUserMobile());
        assertEquals("学员0007", XCConfig.getLoginUser().getNickName());
    }

    @Test
    public void clearLogsOutNowAndAtNextStart() throws Exception {
        loginNewUser();
        // Clearing must empty the preferences as well as the statics, or the restart below would
        // log the user back in.
        XCConfig.clearUserToken();
        assertEquals("", XCConfig.getXCUserId());
        assertNull(XCConfig.getLoginUser());
        restart();
        assertEquals("", XCConfig.getXCUserId());
        assertEquals("", XCConfig.getXCUserToken());
        assertNull(XCConfig.getLoginUser());
    }

    @Test
    public void checkUnLoginOpensLoginWhenLoggedOut() {
        MainActivity main = launch(MainActivity.class);
        // startServer cleared the login, so tapping this entry goes through checkUnLogin.
        click(waitForText(main, "历史观看"));
        opened(main, LoginActivity.class);
        // After LoginActivity no other screen was queued, so nothing opened behind the login gate.
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
