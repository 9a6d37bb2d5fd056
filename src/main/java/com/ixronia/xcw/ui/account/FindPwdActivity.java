/*
 * Password-reset screen: the user enters a phone number, asks for an SMS code, then submits that
 * code with a new password. Both requests use the string-converting client through
 * XCNetUtil.postConvert, and each handler first checks that its required fields are non-empty,
 * toasting a prompt and returning if not. A successful reset stores the account under EDIT_USER_ID
 * in SPUtils and closes the screen, while failures fall back to XCNetListener's default error
 * toast.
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

public class FindPwdActivity extends XCActivity {

    @BindView(R.id.edit_accout)
    EditText editAccout;
    @BindView(R.id.edit_code)
    EditText editCode;
    @BindView(R.id.btn_get_code)
    Button btnGetCode;
    @BindView(R.id.edit_pwd)
    EditText editPwd;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_pwd);
        initToolBar("忘记密码");
        // An account passed in the launching Intent prefills the field, with the cursor placed
        // after its last character.
        String account = getIntent().getStringExtra("account");
        if(!TextUtils.isEmpty(account)) {
            editAccout.setText(account);
            editAccout.setSelection(account.length());
        }
    }

    @OnClick(R.id.btn_get_code)
    public void getCode(View view) {
        final String account = editAccout.getText().toString();
        if(TextUtils.isEmpty(account)){
            ToastUtil.showToast(getActivity(),"请先输入手机号");
            return;
        }
        XCNetUtil.postConvert(ApiManager.getConvertStringApi().sendRegisterSmsCode(account),
                new XCNetListener<String>() {
            @Override
            public void onNetSuccess(String entity) {
                // The success payload is compared to the exact text "true", and any other value is
                // reported as a failed send.
                if("true".equals(entity)){
                    ToastUtil.showToast(getActivity(),"验证码发送成功，请注意查收");
                }else{
                    ToastUtil.showToast(getActivity(),"验证码发送失败");
                }
            }
        });
    }

    /**
     * Submits the password reset. Fields are checked in the order account, code, password, so only
     * the first missing one is reported and no request is sent.
     */
    @OnClick(R.id.btn_reg)
    public void regAccount(View view) {
        final String account = editAccout.getText().toString();
        if(TextUtils.isEmpty(account)){
            ToastUtil.showToast(getActivity(),"请先输入手机号");
            return;
        }
        String code = editCode.getText().toString();
        if(TextUtils.isEmpty(code)){
            ToastUtil.showToast(getActivity(),"请先输入验证码");
            return;
        }
        String pwd = editPwd.getText().toString();
        if(TextUtils.isEmpty(pwd)){
            ToastUtil.showToast(getActivity(),"请先输入密码");
            return;
        }

        XCNetUtil.postConvert(ApiManager.getConvertStringApi().findPwd(account,pwd,code),
                new XCNetListener<String>() {
            @Override
            public void onNetSuccess(String entity) {
                SPUtils.getInstance().put("EDIT_USER_ID",account);
                ToastUtil.showToast(getActivity(),"恭喜您，找回密码成功");
                finish();
            }
        });
    }
}
