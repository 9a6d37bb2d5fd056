/*
 * Binds a phone number to the account. The user first asks for an SMS code, then submits the phone
 * and the code. When the screen is opened after a third-party login, the intent carries an authMap
 * of that login's fields, and these are merged into the bind request. On success the returned user
 * is saved as the logged-in user and RESULT_OK is set, so the caller that started this screen can
 * react.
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
import com.ixronia.xcw.app.XCConfig;
import com.ixronia.xcw.http.ApiManager;
import com.ixronia.xcw.http.retrofit.XCNetUtil;
import com.ixronia.xcw.http.retrofit.callback.XCNetListener;
import com.ixronia.xcw.ui.account.bean.XCUserInfo;
import com.ixronia.xcw.utils.GsonUtil;
import com.ixronia.xcw.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class XCBindPhoneActivity extends XCActivity {
  @BindView(R.id.edit_accout)
  EditText editAccout;
  @BindView(R.id.edit_code)
  EditText editCode;
  @BindView(R.id.btn_get_code)
  Button btnGetCode;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_bind_phone_activity);
    initToolBar("快捷绑定");
  }

  @OnClick(R.id.btn_get_code)
  public void getCode(View v) {
    String account = editAccout.getText().toString();
    if (TextUtils.isEmpty(account)) {
      ToastUtil.showToast(getActivity(), "请先输入手机号");
      return;
    }
    XCNetUtil.postConvert(ApiManager.getConvertStringApi().sendBindSmsCode(account),new XCNetListener<String>(){
      @Override
      public void onNetSuccess(String entity){
        // The server answers with plain text; only the exact string true counts as sent, and
        // anything else, including other casing, shows the failure toast.
        if ("true".equals(entity)) {
          ToastUtil.showToast(getActivity(),"验证码发送成功，请注意查收");
        }else {
          ToastUtil.showToast(getActivity(),"验证码发送失败");
        }
      }
    });
  }

  @OnClick(R.id.btn_reg)
  public void regAccount(View v) {
    String account = editAccout.getText().toString();
    if (TextUtils.isEmpty(account)) {
      ToastUtil.showToast(getActivity(), "请先输入手机号");
      return;
    }
    String code = editCode.getText().toString();
    if (TextUtils.isEmpty(code)) {
      ToastUtil.showToast(getActivity(), "请先输入验证码");
      return;
    }
    // phone and sysMsg are put in first, so an authMap holding either key would overwrite the
    // typed value.
    Map<String,String> map = new HashMap<>();
    map.put("phone",account);
    map.put("sysMsg",code);
    // authMap is null when the screen is opened without that extra; then only phone and code are
    // sent.
    HashMap<String,String>authMap = (HashMap<String, String>) getIntent().getSerializableExtra("authMap");
    if (authMap != null) {
      for (Map.Entry<String,String> entry : authMap.entrySet()) {
        map.put(entry.getKey(),entry.getValue());
      }
    }
    XCNetUtil.postConvert(ApiManager.getConvertStringApi().bindPhone(map),new XCNetListener<String>(){
      @Override
      public void onNetSuccess(String entity){
        ToastUtil.showToast(getActivity(),"恭喜您，绑定手机成功");
        // The response body is parsed as the user record and replaces the stored login info before
        // the screen closes.
        XCUserInfo loginUserInfo = GsonUtil.getObjByJson(XCUserInfo.class, entity);
        XCConfig.saveLoginUserInfo(loginUserInfo);
        // RESULT_OK tells the caller, such as LoginApi's activity waiting on REQ_CODE_BIND_PHONE,
        // that the phone is now bound.
        setResult(RESULT_OK);
        getActivity().finish();
      }
    });
  }
}
