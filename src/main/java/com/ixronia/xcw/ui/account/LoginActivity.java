/*
 * Handles account-and-password sign-in plus QQ and WeChat authorisation. loginIn validates both
 * fields and saves the typed account in SPUtils under EDIT_USER_ID, which onResume uses to refill
 * the account field. It then posts the credentials through XCNetUtil, parses a non-empty reply
 * into XCUserInfo, stores it with XCConfig and closes the screen. The third-party buttons pass the
 * platform name to LoginApi, and the bound views and click handlers are wired by
 * LoginActivity_ViewBinding.
 */
package com.ixronia.xcw.ui.account;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.ixronia.xcw.R;
import com.ixronia.xcw.app.XCActivity;
import com.ixronia.xcw.app.XCConfig;
import com.ixronia.xcw.http.ApiManager;
import com.ixronia.xcw.http.retrofit.XCNetUtil;
import com.ixronia.xcw.http.retrofit.callback.XCNetListener;
import com.ixronia.xcw.ui.account.authlogin.LoginApi;
import com.ixronia.xcw.ui.account.authlogin.OnLoginListener;
import com.ixronia.xcw.ui.account.bean.XCUserInfo;
import com.ixronia.xcw.utils.GsonUtil;
import com.ixronia.xcw.utils.SPUtils;
import com.ixronia.xcw.utils.ToastUtil;

import java.util.HashMap;

public class LoginActivity extends XCActivity {
    @BindView(R.id.edit_accout)
    EditText editAccout;
    @BindView(R.id.edit_pwd)
    EditText editPwd;
    /**
     * Request code checked in onActivityResult; a RESULT_OK reply for it closes this screen as
     * well.
     */
    public static final int REQ_CODE_BIND_PHONE = 789;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login);
        initToolBar("登录");
        setRightClick("注册", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), RegActivity.class));
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so the account saved by the last login attempt is
        // restored, with the cursor placed after its last character.
        String userId = SPUtils.getInstance().getString("EDIT_USER_ID");
        if (!TextUtils.isEmpty(userId)) {
            editAccout.setText(userId);
            editAccout.setSelection(userId.length());
        }
    }

    /**
     * 忘记密码
     *
     * @param v
     */
    @OnClick(R.id.tv_find_pwd)
    public void findPwdClick(View v) {
        Intent intent = new Intent(getActivity(), FindPwdActivity.class);
        // Passes the current account, possibly empty, so the recovery screen can prefill it.
        intent.putExtra("account", editAccout.getText().toString());
        startActivity(intent);
    }

    /**
     * 点击登录
     *
     * @param v
     */
    @OnClick(R.id.btn_sign_in)
    public void loginIn(View v) {
        String account = editAccout.getText().toString();
        if (TextUtils.isEmpty(account)) {
            ToastUtil.showToast(getActivity(), "请先输入手机号");
            return;
        }
        // Saved before the password check, so the account is remembered even when the password is
        // empty and no request is sent.
        SPUtils.getInstance().put("EDIT_USER_ID", account);
        String pwd = editPwd.getText().toString();
        if (TextUtils.isEmpty(pwd)) {
            ToastUtil.showToast(getActivity(), "请先输入密码");
            return;
        }

        XCNetUtil.postConvert(ApiManager.getConvertStringApi().login(account, pwd), new XCNetListener<String>() {
            @Override
            public void onNetSuccess(String entity) {
                // An empty body counts as failure; any other body is parsed as user JSON.
                if (TextUtils.isEmpty(entity)) {
                    ToastUtil.showToast(getActivity(), "登录失败,请稍后再试");
                } else {
                    XCUserInfo loginUserInfo = GsonUtil.getObjByJson(XCUserInfo.class, entity);
                    //保存返回的用户信息至本地
                    XCConfig.saveLoginUserInfo(loginUserInfo);
                    finish();
                }
            }
        });
    }

    @OnClick({R.id.iv_login_type_qq, R.id.iv_login_type_wexin})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_login_type_qq:
                login(new QQ().getName());
                break;
            case R.id.iv_login_type_wexin:
                // WeChat login is tried only when the client app is present; QQ gets no such
                // check.
                if (new Wechat().isClientValid()) {
                    login(new Wechat().getName());
                } else {
                    ToastUtil.showToast(getActivity(), "您尚未安装微信客户端");
                }

                break;
        }
    }

    private void login(final String platformName) {
        LoginApi api = new LoginApi();
        //指定授权登录的平台
        api.setPlatform(platformName);
        // Both callbacks just return true; nothing from the authorisation result is stored here.
        api.setOnLoginListener(new OnLoginListener() {

            @Override
            public boolean onLogin(String platform, HashMap<String, Object> res) {
                return true;
            }

            @Override
            public boolean onRegister(XCUserInfo info) {
                return true;
            }
        });
        api.login(getActivity());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQ_CODE_BIND_PHONE && resultCode == RESULT_OK) {
            finish();
        }
    }
}
