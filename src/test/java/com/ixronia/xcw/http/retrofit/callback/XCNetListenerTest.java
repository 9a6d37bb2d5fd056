/*
 * The error paths of a request made through XCNetUtil: a reply with a non-zero code becomes an
 * ApiException in HttpStringErrorFunc and XCNetListener toasts the server's message; a server that
 * cannot be reached gives the connection toast. onNetSuccess runs in neither case.
 */
package com.ixronia.xcw.http.retrofit.callback;

import com.ixronia.xcw.AppTestCase;
import com.ixronia.xcw.http.ApiManager;
import com.ixronia.xcw.http.VolaFoxHttpApi;
import com.ixronia.xcw.http.retrofit.MainRetrofit;
import com.ixronia.xcw.http.retrofit.XCNetUtil;
import com.ixronia.xcw.http.retrofit.convert.ToStringConverterFactory;
import com.ixronia.xcw.ui.account.AboutUsActivity;

import java.net.ServerSocket;

import org.junit.Test;

import rx.Observable;

import static org.junit.Assert.assertFalse;

public class XCNetListenerTest extends AppTestCase {

    private boolean succeeded;

    private void post(Observable<String> request) {
        launch(AboutUsActivity.class);
        XCNetUtil.postConvert(request, new XCNetListener<String>() {
            @Override
            public void onNetSuccess(String entity) {
                succeeded = true;
            }
        });
    }

    @Test
    public void nonZeroCodeToastsServerMessage() {
        post(ApiManager.getConvertStringApi().login("13000000000", "pwd123"));
        waitForToast("该账号未注册");
        assertFalse(succeeded);
    }

    @Test
    public void deadServerToastsConnectionFailure() throws Exception {
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        VolaFoxHttpApi api = (VolaFoxHttpApi) new MainRetrofit.Builder<>()
                .addConverterFactory(new ToStringConverterFactory())
                .baseUrl("http://127.0.0.1:" + port + "/training-api/")
                .build(VolaFoxHttpApi.class);
        post(api.getHotSearch());
        waitForToast("连接服务器失败，请检查网络！");
        assertFalse(succeeded);
    }
}
