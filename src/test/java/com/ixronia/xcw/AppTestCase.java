/*
 * Base of the Robolectric tests: one in-process stub server for the whole run with the app pointed
 * at it (xcw.api, set before ApiManager's first use), and helpers that launch screens, wait for the
 * network's replies on the main looper, follow started activities and log a user in as the app does.
 */
package com.ixronia.xcw;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixronia.stubserver.StubServer;
import com.ixronia.xcw.app.XCConfig;
import com.ixronia.xcw.ui.account.bean.XCUserInfo;
import com.ixronia.xcw.utils.GsonUtil;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected static StubServer server;
    private static final AtomicInteger PHONES = new AtomicInteger((int) (System.nanoTime() % 1000000));

    @Before
    public void startServer() throws Exception {
        if (server == null) {
            server = StubServer.start(0);
            System.setProperty("xcw.api", server.baseUrl());
        }
        // The login lives in XCConfig's statics, which outlive a test; each test starts logged out.
        XCConfig.clearUserToken();
    }

    /** Runs the main looper until the condition holds (network replies arrive from io threads). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("condition not met in time");
    }

    /** Waits until the newest toast says this text. */
    public static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    public static <A extends Activity> A launch(Class<A> cls) {
        return launch(cls, new Intent());
    }

    public static <A extends Activity> A launch(Class<A> cls, Intent intent) {
        intent.setClassName("com.ixronia.xcw", cls.getName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Asserts that the activity started this screen last, and launches it with that intent. */
    @SuppressWarnings("unchecked")
    public static <A extends Activity> A next(Activity from, Class<A> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("nothing started from " + from, intent != null);
        if (!cls.getName().equals(intent.getComponent().getClassName())) {
            fail("started " + intent.getComponent().getClassName() + " instead of " + cls.getName());
        }
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    public static void click(View view) {
        assertTrue(view + " is not shown", view.isShown());
        view.performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** The first view under root showing exactly this text. */
    public static View findText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Waits until a view under the activity shows the text, and returns it. */
    public static View waitForText(Activity activity, String text) {
        View[] found = new View[1];
        waitFor(() -> (found[0] = findText(activity.getWindow().getDecorView(), text)) != null);
        return found[0];
    }

    /** Calls the stub server as a client would (form POST) and returns the reply's data. */
    public static String call(String path, String... fields) throws Exception {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < fields.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(fields[i]).append('=')
                    .append(URLEncoder.encode(fields[i + 1], "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            JsonObject reply = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            assertTrue(reply.toString(), reply.get("code").getAsInt() == 0);
            return reply.get("data").toString();
        }
    }

    /** A phone number no other test has used. */
    public static String newPhone() {
        return "139" + String.format("%08d", PHONES.incrementAndGet());
    }

    /** Registers a new account on the server and stores its login the way LoginActivity does. */
    public static XCUserInfo loginNewUser() throws Exception {
        String phone = newPhone();
        call("user/sendRegisterSmsCode", "account", phone);
        call("user/register", "account", phone, "smsCode", server.lastCode(phone), "loginPwd", "pwd123");
        XCUserInfo user = GsonUtil.getObjByJson(XCUserInfo.class, call("user/login", "account", phone, "loginPwd", "pwd123"));
        XCConfig.saveLoginUserInfo(user);
        return user;
    }

    /** Buys the course for the user on the server and marks the order paid. */
    public static void ownCourse(XCUserInfo user, String courseId) throws Exception {
        markPaid(JsonParser.parseString(call("api/mall/buyGoods", "userId", user.getUserId(), "courseId", courseId))
                .getAsJsonObject().getAsJsonObject("orderVo").get("orderNumber").getAsString());
    }

    /** Marks the order paid inside the stub server, as a payment notice would; only tests do this. */
    public static void markPaid(String orderNumber) throws Exception {
        java.lang.reflect.Field db = StubServer.class.getDeclaredField("db");
        db.setAccessible(true);
        synchronized (server) {
            for (com.google.gson.JsonElement o : ((JsonObject) db.get(server)).getAsJsonArray("orders")) {
                if (orderNumber.equals(o.getAsJsonObject().get("orderNumber").getAsString())) {
                    o.getAsJsonObject().addProperty("payStatus", 1);
                }
            }
        }
    }
}
