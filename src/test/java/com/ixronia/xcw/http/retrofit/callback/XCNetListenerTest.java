/*
 * The connection error path of a request made through XCNetUtil: a server that cannot be reached
 * gives the connection toast and onNetSuccess does not run. (A reply with a non-zero code toasting
 * the server's message is seen in AccountJobsTest.passwordLogin's wrong password.)
 */
package com.ixronia.xcw.http.retrofit.callback;

import com.ixronia.xcw.AppTestCase;
import com.ixronia.xcw.http.VolaFoxHttpApi;
import com.ixronia.xcw.http.retrofit.MainRetrofit;
import com.ixronia.xcw.http.retrofit.XCNetUtil;
import com.ixronia.xcw.http.retrofit.convert.ToStringConverterFactory;
import com.ixronia.xcw.ui.account.AboutUsActivity;

import java.net.ServerSocket;

import org.junit.Test;

import static org.junit.Assert.assertFalse;

public class XCNetListenerTest extends AppTestCase {

    private boolean succeeded;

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
        launch(AboutUsActivity.class);
        XCNetUtil.postConvert(api.getHotSearch(), new XCNetListener<String>() {
            @Override
            public void onNetSuccess(String entity) {
                succeeded = true;
            }
        });
        waitForToast("连接服务器失败，请检查网络！");
        assertFalse(succeeded);
    }
}
