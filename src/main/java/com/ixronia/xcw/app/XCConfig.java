/*
 * Keeps the logged-in user in static fields and mirrors it to SharedPreferences through SPUtils.
 * getLoginUser restores the user from preferences on first access. setXCLoginUser is the single
 * point that keeps the cached user, the id and the token in step, and it clears all three when
 * given null. The id and token start empty, so getXCUserId and checkUnLogin report logged out
 * until getLoginUser, loginBySP or saveLoginUserInfo has run.
 */
package com.ixronia.xcw.app;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.ixronia.xcw.ui.account.LoginActivity;
import com.ixronia.xcw.ui.account.bean.XCUserInfo;
import com.ixronia.xcw.utils.SPUtils;

public class XCConfig {

    private static String XCUSERID = "";//用户ID

    private static String XCUSERTOKEN = "";//用户token

    private static XCUserInfo XCLOGINUSER = null;//XC登录用户信息

    public static XCUserInfo getLoginUser() {
        // A null cache triggers a reload on every call. If preferences hold no user id, the user
        // stays null and the reload also blanks the stored id and mobile.
        if (XCLOGINUSER == null) {
            loginBySP();
        }
        return XCLOGINUSER;
    }

    /**
     * 取XCUserId
     */
    public static String getXCUserId() {
        return XCUSERID;
    }

    /**
     * 取UserToken
     */
    public static String getXCUserToken() {
        return XCUSERTOKEN;
    }

    /**
     * 设置UserToken
     *
     * @param userId        返回的用户信息中的id
     * @param XCUserToken 返回的用户信息中的token
     */
    public static void setUserToken(String userId, String XCUserToken) {
        XCUSERID = userId;
        XCUSERTOKEN = XCUserToken;
    }

    /**
     * 清除登录用户信息
     */
    public static void clearUserToken() {
        XCLOGINUSER = null;
        XCUSERID = "";
        XCUSERTOKEN = "";
        // Only the id and mobile keys are blanked and the other saved fields remain, but loginBySP
        // treats an empty id as logged out, so they are never restored as a login.
        SPUtils.getInstance().put("XCUserId", "");
        SPUtils.getInstance().put("XCUserMobile", "");
    }

    /**
     * 保存用户信息到SharedPreferences
     */
    public static void saveLoginUserInfo(XCUserInfo XCUser) {
        // A null user is ignored, leaving the current login unchanged.
        if (XCUser != null) {
            // Memory state is updated first, so getXCUserId and getLoginUser reflect the new user
            // even before the preference writes.
            setXCLoginUser(XCUser);
            SPUtils.getInstance().put("XCId", XCUser.getId());
            SPUtils.getInstance().put("XCUserId", XCUser.getUserId());
            SPUtils.getInstance().put("XCUserToken", XCUser.getToken());
            SPUtils.getInstance().put("XCUserMobile", XCUser.getUserMobile());
            SPUtils.getInstance().put("XCUserIcon", XCUser.getUserIcon());
            SPUtils.getInstance().put("XCUserName", XCUser.getUserName());
            SPUtils.getInstance().put("XCNickName", XCUser.getNickName());
            SPUtils.getInstance().put("XCqq", XCUser.getQq());
            SPUtils.getInstance().put("XCWechat", XCUser.getWechat());
            SPUtils.getInstance().put("XCEmail", XCUser.getEmail());
            SPUtils.getInstance().put("XCProfession", XCUser.getProfession());
        }
    }

    /**
     * 从SharedPreferences登录(成功时登录用户有值,失败为null)
     */
    public static void loginBySP() {
        XCUserInfo XCUser = new XCUserInfo();
        // Absent keys yield whatever SPUtils returns for them, and only the user id decides
        // whether this counts as a login.
        XCUser.setId(SPUtils.getInstance().getInt("XCId"));
        XCUser.setUserId(SPUtils.getInstance().getString("XCUserId"));
        XCUser.setToken(SPUtils.getInstance().getString("XCUserToken"));
        XCUser.setUserMobile(SPUtils.getInstance().getString("XCUserMobile"));
        XCUser.setUserIcon(SPUtils.getInstance().getString("XCUserIcon"));
        XCUser.setUserName(SPUtils.getInstance().getString("XCUserName"));
        XCUser.setNickName(SPUtils.getInstance().getString("XCNickName"));
        XCUser.setQq(SPUtils.getInstance().getString("XCqq"));
        XCUser.setWechat(SPUtils.getInstance().getString("XCWechat"));
        XCUser.setEmail(SPUtils.getInstance().getString("XCEmail"));
        XCUser.setProfession(SPUtils.getInstance().getString("XCProfession"));
        if (TextUtils.isEmpty(XCUser.getUserId())) {
            setXCLoginUser(null);
        } else {
            setXCLoginUser(XCUser);
        }
    }

    public static void setXCLoginUser(XCUserInfo XCUser) {
        XCLOGINUSER = XCUser;
        // Both branches keep the id and token statics consistent with the cached user, so
        // getXCUserId and getLoginUser never disagree after this call.
        if (XCUser == null) {
            //清空登录相关信息
            clearUserToken();
        } else {
            //保存登录信息
            setUserToken("" + XCUser.getUserId(), XCUser.getToken());
        }
    }


    /**
     * 检测是否未登录 true:未登录
     */
    public static boolean checkUnLogin(Activity activity) {
        boolean result = false;
        // A true result has already opened LoginActivity, so callers need not start the login
        // screen themselves.
        if (TextUtils.isEmpty(XCConfig.getXCUserId())) {
            result = true;
            //跳转到登录界面
            Intent intent = new Intent(activity, LoginActivity.class);
            activity.startActivity(intent);
        }
        return result;
    }

}
