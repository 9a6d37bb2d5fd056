/*
 * Shows a checkout screen for an order whose price and order number arrive as Intent extras, lets
 * the user choose WeChat or Alipay, and starts the chosen payment. onPayClick posts the order
 * number and the selected type to the orderPay endpoint. The response JSON goes to aliPay or
 * weixinPay, depending on the type that was sent. Alipay runs on a worker thread and reports back
 * through mHandler on the main thread, which reads the stored payCourseId and returns to
 * MainActivity on success. The WeChat path only sends the request to the WeChat app, and no result
 * of it is read in this class.
 */
package com.ixronia.xcw.ui.pay;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.ixronia.xcw.R;
import com.ixronia.xcw.app.XCActivity;
import com.ixronia.xcw.http.ApiManager;
import com.ixronia.xcw.http.retrofit.XCNetUtil;
import com.ixronia.xcw.http.retrofit.callback.XCNetListener;
import com.ixronia.xcw.ui.main.MainActivity;
import com.ixronia.xcw.utils.SPUtils;
import com.ixronia.xcw.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * @description 支付页面
 */

public class XCPayActivity extends XCActivity {


    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.iv_checkbox_weixin)
    ImageView iv_checkbox_weixin;
    @BindView(R.id.iv_checkbox_alipay)
    ImageView iv_checkbox_alipay;


    IWXAPI wxApi;
    /**
     * Pay type sent to the server as the "payType" string: 2 selects WeChat and 1 selects Alipay.
     * onChangePayTypeClick switches it, and onNetSuccess treats any value other than 1 as WeChat.
     */
    private int mPayType = 2;//微信支付

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_activity_layout);
        initToolBar("结算台");
        // The price extra is shown as it arrives, after the currency sign; if the extra is
        // missing, the concatenation displays the text "null".
        tvPrice.setText("￥ " + getIntent().getStringExtra("price"));
        // Created once here and reused by weixinPay, which registers it with the same app id
        // before each request.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
    }

    /**
     * Both rows share one handler, and the type value and the two checkbox images change together,
     * so the selected icon always matches mPayType.
     */
    @OnClick({R.id.rl_alipay, R.id.rl_weixin})
    public void onChangePayTypeClick(View v) {
        switch (v.getId()) {
            case R.id.rl_weixin:
                mPayType = 2;
                iv_checkbox_weixin.setImageResource(R.drawable.icon_check_s);
                iv_checkbox_alipay.setImageResource(R.drawable.icon_check_n);
                break;
            case R.id.rl_alipay:
                mPayType = 1;
                iv_checkbox_alipay.setImageResource(R.drawable.icon_check_s);
                iv_checkbox_weixin.setImageResource(R.drawable.icon_check_n);
                break;
        }
    }

    /**
     * Builds a WeChat PayReq from the server's order JSON and sends it through wxApi. getString
     * throws JSONException when any of the seven keys is absent; the exception reaches
     * onPayClick's catch, so no request is sent and the order-failure toast is shown.
     */
    private void weixinPay(JSONObject json) throws Exception {
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        if (!wxApi.isWXAppInstalled()) {
            ToastUtil.showToast(getActivity(), "请先安装微信");
        } else if (wxApi.getWXAppSupportAPI() < 570425345) {
            ToastUtil.showToast(getActivity(), "请检测微信版本是否支持");
        } else {

            PayReq req = new PayReq();
            req.appId = json.getString("appid");
            req.partnerId = json.getString("partnerid");
            req.prepayId = json.getString("prepayid");
            req.nonceStr = json.getString("noncestr");
            req.timeStamp = json.getString("timestamp");
            req.packageValue = json.getString("packageValue");
            req.sign = json.getString("sign");
            // extData is a fixed string passed through with the request.
            req.extData = "app data";
            wxApi.sendReq(req);
        }
    }

    /**
     * A null argument only shows the order-failure toast. Otherwise orderInfo is read with
     * optString, so a missing key gives an empty string that is still handed to the SDK.
     */
    private void aliPay(JSONObject json) {
        if (json == null) {
            ToastUtil.showToast(getActivity(), "下单失败，请稍后重试");
        } else {

            final String orderInfo = json.optString("orderInfo");

            Runnable payRunnable = new Runnable() {
                @Override
                public void run() {
                    // PayTask.payV2 blocks until the Alipay flow finishes, which is why it runs
                    // off the main thread.
                    PayTask alipay = new PayTask(getActivity());
                    Map<String, String> result = alipay.payV2(orderInfo, true);

                    // The result map is posted to mHandler so that the toasts and the navigation
                    // happen on the main thread that owns the handler.
                    Message msg = new Message();
                    msg.what = SDK_PAY_FLAG;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                }
            };
            // 在子线程中发起支付
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        }
    }

    /**
     * Message code that links the worker thread's result to its case in mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * The annotation silences the lint warning for this non-static inner Handler, which keeps a
     * reference to the activity.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    // The return value of getResult is discarded; only resultStatus decides
                    // success.
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(getActivity(), "支付成功", Toast.LENGTH_SHORT).show();

                        // Course id stored earlier under "payCourseId". It is -1 when nothing was
                        // stored, and is then sent to MainActivity as the string "-1".
                        int payCourseId = SPUtils.getInstance().getInt("payCourseId", -1);
                        Intent intent = new Intent(getActivity(), MainActivity.class);
                        intent.putExtra("courseId", payCourseId + "");
                        // CLEAR_TOP removes the activities above an existing MainActivity in the
                        // task, including this checkout screen.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    } else {
                        Toast.makeText(getActivity(), "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Sends payType and orderNumber as strings; a missing orderNumber extra is put into the map as
     * null.
     */
    public void onPayClick(View view) {
        Map<String, String> map = new HashMap<>();
        map.put("payType", mPayType + "");
        map.put("orderNumber", getIntent().getStringExtra("orderNumber"));
        final int payType = mPayType;

        XCNetUtil.postConvert(ApiManager.getConvertStringApi().orderPay(map), new XCNetListener<String>() {
            @Override
            public void onNetSuccess(String entity) {
                // An empty or null body shows the failure toast, and so does a body that is not
                // valid JSON or lacks a key weixinPay needs. The pay type is the one sent.
                if (TextUtils.isEmpty(entity)) {
                    ToastUtil.showToast(getActivity(), "下单失败，请稍后重试.");
                } else {
                    try {
                        if (payType == 1) {
                            aliPay(new JSONObject(entity));
                        } else {
                            weixinPay(new JSONObject(entity));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.showToast(getActivity(), "下单失败，请稍后重试.");
                    }
                }
            }
        });
    }
}
