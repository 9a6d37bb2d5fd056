/*
 * Runs a ShareSDK third-party login and turns it into an app login. login shows a loading dialog,
 * clears any saved authorization for the chosen platform and requests the user profile. Each
 * ShareSDK callback is posted as a message to a main-looper Handler, so handleMessage does the UI
 * work on the main thread. On success, and only if the listener accepts, the profile goes to the
 * server: a bound account is saved and the calling activity finishes, otherwise
 * XCBindPhoneActivity is started with the profile map. setPlatform and the listener must be set
 * before login.
 */
package com.ixronia.xcw.ui.account.authlogin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.ixronia.xcw.app.XCConfig;
import com.ixronia.xcw.http.ApiManager;
import com.ixronia.xcw.http.retrofit.XCNetUtil;
import com.ixronia.xcw.http.retrofit.callback.XCNetListener;
import com.ixronia.xcw.ui.account.LoginActivity;
import com.ixronia.xcw.ui.account.XCBindPhoneActivity;
import com.ixronia.xcw.ui.account.bean.XCUserInfo;
import com.ixronia.xcw.utils.GsonUtil;
import com.ixronia.xcw.utils.ToastUtil;
import com.ixronia.xcw.view.dialog.XCLoadingDialog;

import java.util.HashMap;

import org.json.JSONObject;

public class LoginApi implements Handler.Callback {
    /**
     * Message codes from the ShareSDK listener to handleMessage; for each one, arg2 carries the
     * action and obj the payload.
     */
    private static final int MSG_AUTH_CANCEL = 1;
    private static final int MSG_AUTH_ERROR = 2;
    private static final int MSG_AUTH_COMPLETE = 3;
    private Handler handler;
    private String platform;
    private OnLoginListener loginListener;
    /**
     * context is the application context used for toasts; mActivity keeps the caller given to
     * login, which must be an Activity because it is cast to one for finish and
     * startActivityForResult.
     */
    private Context context, mActivity;
    private XCLoadingDialog mLoadingDialog;

    /**
     * With the main looper and this object as callback, posted results reach handleMessage on the
     * UI thread whichever thread sends them.
     */
    public LoginApi() {
        handler = new Handler(Looper.getMainLooper(), this);
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setOnLoginListener(OnLoginListener login) {
        this.loginListener = login;
    }

    public void login(Context context) {
        mLoadingDialog = new XCLoadingDialog(context);
        mLoadingDialog.show();
        mLoadingDialog.setLoadingText("正在请求授权");
        this.mActivity = context;
        this.context = context.getApplicationContext();
        if (platform != null) {
            Platform plat = ShareSDK.getPlatform(platform);
            if (plat != null) {
                // Removing the stored account and cookies makes each login ask for authorization
                // again instead of reusing an earlier one.
                plat.removeAccount(true);
                ShareSDK.removeCookieOnAuthorize(true);
                plat.SSOSetting(false);
                plat.setPlatformActionListener(new PlatformActionListener() {

                    public void onComplete(Platform plat, int action, HashMap<String, Object> res) {
                        Message msg = new Message();
                        msg.what = MSG_AUTH_COMPLETE;
                        msg.arg2 = action;
                        // The platform name and profile map travel as a two-element array, read
                        // back as objs[0] and objs[1] in handleMessage.
                        msg.obj = new Object[] { plat.getName(), res };
                        handler.sendMessage(msg);
                    }

                    public void onError(Platform plat, int action, Throwable t) {
                        Message msg = new Message();
                        msg.what = MSG_AUTH_ERROR;
                        msg.arg2 = action;
                        msg.obj = t;
                        handler.sendMessage(msg);
                        t.printStackTrace();
                    }

                    public void onCancel(Platform plat, int action) {
                        Message msg = new Message();
                        msg.what = MSG_AUTH_CANCEL;
                        msg.arg2 = action;
                        msg.obj = plat;
                        handler.sendMessage(msg);
                    }
                });
                // 请求用户资料，结果通过上面的监听回调
                plat.showUser(null);
            }
        }
    }

    public boolean handleMessage(Message msg) {
        // Every result ends the wait, so the dialog is dismissed before any branch runs.
        mLoadingDialog.dismiss();
        switch (msg.what) {
            case MSG_AUTH_CANCEL: {
                Toast.makeText(context, "用户取消授权", Toast.LENGTH_SHORT).show();
            }
            break;
            case MSG_AUTH_ERROR: {
                Throwable t = (Throwable) msg.obj;
                String text = "授权失败: " + t.getMessage();
                Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
                t.printStackTrace();
            }
            break;
            case MSG_AUTH_COMPLETE: {
                Object[] objs = (Object[]) msg.obj;
                String plat = (String) objs[0];
                @SuppressWarnings("unchecked")
                HashMap<String, Object> res = (HashMap<String, Object>) objs[1];
                // The listener acts as a gate: with no listener, or a false return, the profile is
                // not sent and nothing happens after the dialog closes.
                if (loginListener != null && loginListener.onLogin(plat, res)) {
                    // Profile fields come from the database of the platform set by setPlatform,
                    // not from the name carried in the message.
                    PlatformDb db = ShareSDK.getPlatform(platform).getDb();
                    ToastUtil.showToast(context, "授权成功");
                    String gender = db.getUserGender();
                    // sex defaults to 1; only the gender value f maps to 2, so unknown or missing
                    // gender also sends 1.
                    int sex = 1;
                    if ("f".equals(gender)) {
                        sex = 2;
                    }
                    final HashMap<String,String>map = new HashMap<>();
                    map.put("userIcon",db.getUserIcon());
                    map.put("nickName",db.getUserName());
                    map.put("sex",sex + "");
                    // Only QQ and Wechat add a uid key; any other platform sends icon, name and
                    // sex alone.
                    if (QQ.NAME.equals(platform)) {
                        map.put("qqUid",db.getUserId());
                    }else if (Wechat.NAME.equals(platform)) {
                        map.put("wxUid",db.getUserId());
                    }
                    XCNetUtil.postConvert(ApiManager.getConvertStringApi().loginByAuth(map),new XCNetListener<String>(){
                        @Override
                        public void onNetSuccess(String entity){
                            try {
                                JSONObject json = new JSONObject(entity);
                                // An isBound of 1 takes the saved-user path; a missing key reads
                                // as 0 and leads to the bind-phone screen.
                                if (json.optInt("isBound") == 1) {
                                    XCUserInfo loginUserInfo = GsonUtil.getObjByJson(XCUserInfo.class, json.optString("user"));
                                    XCConfig.saveLoginUserInfo(loginUserInfo);
                                    ((Activity)mActivity).finish();
                                }else {
                                    Intent intent = new Intent(mActivity,XCBindPhoneActivity.class);
                                    // The same map, holding the uid and profile, is forwarded so
                                    // XCBindPhoneActivity can merge it into its bind request; the
                                    // result comes back to mActivity under REQ_CODE_BIND_PHONE.
                                    intent.putExtra("authMap",map);
                                    ((Activity)mActivity).startActivityForResult(intent,LoginActivity.REQ_CODE_BIND_PHONE);
                                }
                            }catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }
            break;
        }
        // Returning false lets the Handler also run its own handleMessage, which does nothing for
        // a plain Handler.
        return false;
    }
}
