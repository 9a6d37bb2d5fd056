/*
 * Callbacks for third-party login; LoginApi contacts the server only when onLogin returns true.
 */
package com.ixronia.xcw.ui.account.authlogin;

import com.ixronia.xcw.ui.account.bean.XCUserInfo;

import java.util.HashMap;

public interface OnLoginListener {
    boolean onLogin(String platform, HashMap<String, Object> res);

    boolean onRegister(XCUserInfo info);
}
