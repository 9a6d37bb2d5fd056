/*
 * Registration screen: the user enters a phone number, requests an SMS code, then submits number,
 * code and password. Both actions check their inputs locally and stop with a toast on the first
 * empty field before any request is sent. On a successful registration the number is saved to
 * shared preferences and the screen closes. The toolbar's right action switches to the login
 * screen instead.
 */
package com.ixronia.xcw.ui.account;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixronia.xcw.R;
import com.ixronia.xcw.app.XCActivity;
import com.ixronia.xcw.http.ApiManager;
import com.ixronia.xcw.http.retrofit.XCNetUtil;
import com.ixronia.xcw.http.retrofit.callback.XCNetListener;
import com.ixronia.xcw.utils.SPUtils;
import com.ixronia.xcw.utils.ToastUtil;

public class RegActivity extends XCActivity {

    @BindView(R.id.btn_get_code)
     Button btnGetCode;
    @BindView(R.id.btn_reg)
     Button btnReg;
    @BindView(R.id.edit_accout)
     EditText editAccout;
    @BindView(R.id.edit_code)
     EditText editCode;
    @BindView(R.id.edit_pwd)
     EditText editPwd;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reg);
        initToolBar("注册");
        // Login replaces this screen instead of stacking on top of it: the activity finishes right
        // after starting LoginActivity.
        setRightClick("登录", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(LoginActivity.class);
                getActivity().finish();
            }
        });
    }

    @OnClick(R.id.btn_get_code)
    public void getCode(View view) {
        String acc = editAccout.getText().toString();
        if (TextUtils.isEmpty(acc)){
            ToastUtil.showToast(getActivity(),"请先输入手机号");
            return;
        }
        // Only a reply body equal to the exact string "true" counts as sent; any other body, such
        // as "false", shows the failure toast.
        XCNetUtil.postConvert(ApiManager.getConvertStringApi().sendRegisterSmsCode(acc),new XCNetListener<String>(){
            @Override
            public void onNetSuccess(String entity) {
                if("true".equals(entity)){
                    ToastUtil.showToast(getActivity(),"验证码发送成功，请注意查收");
                }else{
                    ToastUtil.showToast(getActivity(),"验证码发送失败");
                }
            }
        });
    }

    @OnClick(R.id.btn_reg)
    public void regAccount(View view) {
        //注册
        final String acc = editAccout.getText().toString();
        // Checks run in field order, so when both account and code are empty only the phone-number
        // prompt appears.
        if (TextUtils.isEmpty(acc)){
            ToastUtil.showToast(getActivity(),"请先输入手机号");
            return;
        }
        String code = editCode.getText().toString();
        if (TextUtils.isEmpty(code)){
            ToastUtil.showToast(getActivity(),"请先输入验证码");
            return;
        }
        String pwd = editPwd.getText().toString();
        if (TextUtils.isEmpty(pwd)){
            ToastUtil.showToast(getActivity(),"请先输入密码");
            return;
        }
        XCNetUtil.postConvert(ApiManager.getConvertStringApi().register(acc,pwd,code),new XCNetListener<String>(){
            @Override
            public void onNetSuccess(String entity) {
                // The reply body is not inspected: any success callback stores the account under
                // EDIT_USER_ID and closes the screen. Declaring acc final is what lets this inner
                // listener read it.
                SPUtils.getInstance().put("EDIT_USER_ID",acc);
                ToastUtil.showToast(getActivity(),"恭喜您，注册成功");
                finish();
            }
        });
    }
}
