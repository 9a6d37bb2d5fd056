/*
 * The account jobs as a user runs them: register, password login, forgot password, QQ / WeChat
 * login with phone binding, profile view and edit, changing the avatar and feedback with images.
 */
package com.ixronia.xcw.ui.account;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.drawable.TransitionDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.google.gson.JsonObject;
import com.ixronia.xcw.AppTestCase;
import com.ixronia.xcw.R;
import com.ixronia.xcw.app.XCConfig;
import com.ixronia.xcw.ui.account.bean.XCUserInfo;
import com.ixronia.xcw.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The h2000dp qualifier makes the test screen 2000dp tall, so more of each layout and list is laid
 * out at once. Every test here drives real activities against the test server through
 * AppTestCase's helpers, and checks both the screen and the records the server kept.
 */
@Config(qualifiers = "h2000dp")
public class AccountJobsTest extends AppTestCase {

    /**
     * Returns the first users record whose userMobile equals the phone. The list's get(0) throws
     * if no user has that number, so every caller registers or logs in that phone first.
     */
    private static JsonObject serverUser(String phone) {
        return records("users", "userMobile", phone).get(0);
    }

    /**
     * Walks the register form's checks in order. With nothing filled it asks for the phone, then
     * the code, then the password, so each field is filled just before the click that must pass
     * its check.
     */
    @Test
    public void registerAccount() {
        LoginActivity login = launch(LoginActivity.class);
        click(login.findViewById(R.id.tv_right));
        RegActivity reg = next(login, RegActivity.class);
        View btnReg = reg.findViewById(R.id.btn_reg);
        click(btnReg);
        // The toast is read at once, without waiting, so this check has already run by the time
        // the click returns.
        assertEquals("请先输入手机号", ShadowToast.getTextOfLatestToast());
        String phone = newPhone();
        type(reg, R.id.edit_accout, phone);
        click(btnReg);
        assertEquals("请先输入验证码", ShadowToast.getTextOfLatestToast());
        click(reg.findViewById(R.id.btn_get_code));
        // Sending the code goes through the server, so the toast is waited for rather than read at
        // once.
        waitForToast("验证码发送成功，请注意查收");
        // The code typed is the one the server last issued for this phone, read from the server's
        // side.
        type(reg, R.id.edit_code, server.lastCode(phone));
        click(btnReg);
        assertEquals("请先输入密码", ShadowToast.getTextOfLatestToast());
        type(reg, R.id.edit_pwd, "pwd123");
        click(btnReg);
        waitForToast("恭喜您，注册成功");
        assertTrue(reg.isFinishing());
        // The server keeps the password exactly as typed, so the plain value is compared.
        assertEquals("pwd123", serverUser(phone).get("loginPwd").getAsString());
    }

    /**
     * Registers first, then logs in from the account tab. A wrong password must leave no user
     * stored; the right one must store the server's user id and token and show the nickname.
     */
    @Test
    public void passwordLogin() throws Exception {
        String phone = newPhone();
        register(phone, "pwd123");
        MainActivity main = openTab(R.id.rb_account);
        // The name label's grandparent is the clickable header; while logged out, clicking it
        // opens LoginActivity.
        click((View) main.findViewById(R.id.tv_name).getParent().getParent());
        LoginActivity login = next(main, LoginActivity.class);
        type(login, R.id.edit_accout, phone);
        type(login, R.id.edit_pwd, "wrong");
        click(login.findViewById(R.id.btn_sign_in));
        waitForToast("密码错误");
        // An empty string, not null, is what XCConfig returns while nobody is logged in.
        assertEquals("", XCConfig.getXCUserId());
        type(login, R.id.edit_pwd, "pwd123");
        click(login.findViewById(R.id.btn_sign_in));
        // A successful login finishes LoginActivity, so the asserts below run only after that.
        waitFor(login::isFinishing);
        JsonObject user = serverUser(phone);
        assertEquals(user.get("userId").getAsString(), XCConfig.getXCUserId());
        assertEquals(user.get("token").getAsString(), XCConfig.getXCUserToken());
        String nick = user.get("nickName").getAsString();
        // A fresh account tab is opened so its header is built from the now logged-in user.
        assertTrue(findText(openTab(R.id.rb_account), nick) != null);
        // A new LoginActivity comes up with the phone that last logged in already filled.
        assertEquals(phone, text(launch(LoginActivity.class), R.id.edit_accout));
    }

    /**
     * Resets the password through FindPwdActivity, then logs in with the new one from the same
     * LoginActivity, which stays open beneath it.
     */
    @Test
    public void forgotPassword() throws Exception {
        String phone = newPhone();
        register(phone, "old123");
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.edit_accout, phone);
        click(login.findViewById(R.id.tv_find_pwd));
        FindPwdActivity find = next(login, FindPwdActivity.class);
        // The phone typed on the login screen is carried over to the reset form.
        assertEquals(phone, text(find, R.id.edit_accout));
        click(find.findViewById(R.id.btn_get_code));
        waitForToast("验证码发送成功，请注意查收");
        type(find, R.id.edit_code, server.lastCode(phone));
        type(find, R.id.edit_pwd, "new456");
        click(find.findViewById(R.id.btn_reg));
        waitForToast("恭喜您，找回密码成功");
        assertTrue(find.isFinishing());
        // The login screen still holds the phone, so only the new password is typed.
        type(login, R.id.edit_pwd, "new456");
        click(login.findViewById(R.id.btn_sign_in));
        waitFor(login::isFinishing);
        assertEquals(serverUser(phone).get("userId").getAsString(), XCConfig.getXCUserId());
    }

    /**
     * Covers both third-party buttons. WeChat stops at its not-installed toast; QQ goes on to bind
     * a phone on first use and logs straight in once the uid is linked.
     */
    @Test
    public void qqAndWechatLogin() {
        LoginActivity login = launch(LoginActivity.class);
        click(login.findViewById(R.id.iv_login_type_wexin));
        assertEquals("您尚未安装微信客户端", ShadowToast.getTextOfLatestToast());
        click(login.findViewById(R.id.iv_login_type_qq));
        // The QQ step completes later, so the test waits until LoginActivity has asked for the
        // bind screen. peek leaves the request in place for the get on the next line.
        waitFor(() -> shadowOf(login).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult request = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(LoginActivity.REQ_CODE_BIND_PHONE, request.requestCode);
        // The bind screen is built from the very intent LoginActivity sent, so it gets the same
        // extras.
        XCBindPhoneActivity bind = Robolectric.buildActivity(XCBindPhoneActivity.class, request.intent).setup().get();
        String phone = newPhone();
        type(bind, R.id.edit_accout, phone);
        click(bind.findViewById(R.id.btn_get_code));
        waitForToast("验证码发送成功，请注意查收");
        type(bind, R.id.edit_code, server.lastCode(phone));
        click(bind.findViewById(R.id.btn_reg));
        waitForToast("恭喜您，绑定手机成功");
        assertTrue(bind.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(bind).getResultCode());
        // Passing RESULT_OK back to LoginActivity, as the system would, is what makes it finish
        // with the bound account logged in.
        shadowOf(login).receiveResult(request.intent, Activity.RESULT_OK, null);
        assertTrue(login.isFinishing());
        JsonObject user = serverUser(phone);
        assertEquals(user.get("userId").getAsString(), XCConfig.getXCUserId());
        // The new user's record carries the QQ uid that the login supplied.
        assertTrue(!user.get("qqUid").getAsString().isEmpty());

        // After logging out, QQ is tried again. Its uid is now tied to a phone, so login finishes
        // without starting the bind screen.
        XCConfig.clearUserToken();
        LoginActivity again = launch(LoginActivity.class);
        // Activities recorded by the launch itself are cleared, so the null check below sees only
        // what the QQ click starts.
        shadowOf(again).clearNextStartedActivities();
        click(again.findViewById(R.id.iv_login_type_qq));
        waitFor(again::isFinishing);
        assertNull(shadowOf(again).getNextStartedActivity());
        assertEquals(user.get("userId").getAsString(), XCConfig.getXCUserId());
    }

    /**
     * Checks that the profile screen shows the server's current values, then edits the nickname,
     * email and sex and checks the server record and the cached login user.
     */
    @Test
    public void profileViewAndEdit() throws Exception {
        XCUserInfo me = loginNewUser();
        // The profession is set on the server after login, so the details screen can only show 会计
        // if it reads the server again.
        call("api/user/upUserInfo", "userId", me.getUserId(), "profession", "会计");
        MainActivity main = openTab(R.id.rb_account);
        click((View) main.findViewById(R.id.tv_name).getParent().getParent());
        MyDetailsActivity details = next(main, MyDetailsActivity.class);
        assertEquals(me.getUserMobile(), text(details, R.id.mine_tv_mobile));
        assertEquals(me.getNickName(), text(details, R.id.mine_tv_nickname));
        assertEquals("会计", text(details, R.id.mine_tv_profession));
        // Empty fields show 未填写, and a new user's sex shows 男.
        assertEquals("未填写", text(details, R.id.mine_tv_email));
        assertEquals("男", text(details, R.id.mine_tv_gender));

        // The title-bar button switches the screen to edit mode and becomes 保存; the edit fields
        // start with the shown values.
        click(details.findViewById(R.id.tv_right));
        assertEquals("保存", text(details, R.id.tv_right));
        assertEquals("会计", text(details, R.id.mine_edit_et_profession));
        type(details, R.id.mine_edit_et_nickname, "小王");
        type(details, R.id.mine_edit_et_email, "wang@example.com");
        // Choosing female is stored as sex 2, both on the server and in the cached login user.
        click(details.findViewById(R.id.mine_rb_gender_female));
        click(details.findViewById(R.id.tv_right));
        waitForToast("保存成功");
        assertTrue(details.isFinishing());
        JsonObject user = serverUser(me.getUserMobile());
        assertEquals("小王", user.get("nickName").getAsString());
        assertEquals("wang@example.com", user.get("email").getAsString());
        assertEquals(2, user.get("sex").getAsInt());
        assertEquals("小王", XCConfig.getLoginUser().getNickName());
        assertEquals(2, XCConfig.getLoginUser().getSex());
    }

    @Test
    public void changeAvatar() throws Exception {
        XCUserInfo me = loginNewUser();
        MainActivity main = openTab(R.id.rb_account);
        ImageView icon = main.findViewById(R.id.iv_user_logo);
        click(icon);
        // Tapping the avatar asks for an image with ACTION_GET_CONTENT. The test answers as a
        // picker would, with the uri of a PNG.
        ShadowActivity.IntentForResult picker = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(png("avatar.png")));
        waitForToast("保存成功");
        String stored = serverUser(me.getUserMobile()).get("userIcon").getAsString();
        // The server stores a relative path such as files/up/img12.png; the message argument
        // prints the stored value if the match fails.
        assertTrue(stored, stored.matches("files/up/img\\d+\\.png"));
        // The app keeps the icon as a full URL: the server's base URL followed by that relative
        // path.
        assertEquals(server.baseUrl() + stored, XCConfig.getLoginUser().getUserIcon());
        // The header loads that URL: Glide shows the fetched picture (fading in from the default).
        waitFor(() -> icon.getDrawable() instanceof GlideBitmapDrawable || icon.getDrawable() instanceof TransitionDrawable);
    }

    /**
     * Adds a report with three pictures, then opens it from the list and checks the text, the
     * image count and the stored paths.
     */
    @Test
    public void feedback() throws Exception {
        XCUserInfo me = loginNewUser();
        MainActivity main = openTab(R.id.rb_account);
        click(findText(main, "问题反馈"));
        ReportBugListActivity list = next(main, ReportBugListActivity.class);
        click(list.findViewById(R.id.iv_right));
        ShadowActivity.IntentForResult request = shadowOf(list).getNextStartedActivityForResult();
        ReportBugActivity add = Robolectric.buildActivity(ReportBugActivity.class, request.intent).setup().get();
        // An empty report is refused with a toast shown at once.
        View submit = findText(add, "提交");
        click(submit);
        assertEquals("请填写反馈内容", ShadowToast.getTextOfLatestToast());

        RecyclerView grid = add.findViewById(R.id.recyclerView);
        // Clicking the grid's first cell opens the image picker.
        click(grid.getChildAt(0));
        ShadowActivity.IntentForResult picker = shadowOf(add).getNextStartedActivityForResult();
        Intent picked = new Intent();
        // The three pictures come back as ClipData, as a multi-select picker returns them: a.png
        // starts the clip and b.png and c.png are added.
        ClipData clip = ClipData.newRawUri("", png("a.png"));
        clip.addItem(new ClipData.Item(png("b.png")));
        clip.addItem(new ClipData.Item(png("c.png")));
        picked.setClipData(clip);
        shadowOf(add).receiveResult(picker.intent, Activity.RESULT_OK, picked);
        type(add, R.id.edit_content, "视频打不开");
        click(submit);
        waitForToast("添加成功");
        assertTrue(add.isFinishing());
        // The add screen's own result code is handed back to the list, as the system would do on
        // return.
        shadowOf(list).receiveResult(request.intent, shadowOf(add).getResultCode(), null);

        click(row(waitForText(list, "视频打不开")));
        ReportBugDetailsActivity details = next(list, ReportBugDetailsActivity.class);
        waitForText(details, "视频打不开");
        RecyclerView images = details.findViewById(R.id.recyclerView);
        // The images load after the text, so the test waits until the grid holds all three.
        waitFor(() -> images.getAdapter() != null && images.getAdapter().getItemCount() == 3);
        String urls = records("feedback", "userId", me.getUserId()).get(0).get("imgeUrl").getAsString();
        // The server keeps all three paths in one comma-separated string in the imgeUrl field, for
        // example files/up/img1.png,files/up/img2.png,files/up/img3.png.
        assertTrue(urls, urls.matches("files/up/img\\d+\\.png(,files/up/img\\d+\\.png){2}"));
    }
}
