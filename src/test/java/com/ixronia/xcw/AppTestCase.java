/*
 * Base of the Robolectric tests: one in-process stub server for the whole run with the app pointed
 * at it (xcw.api, set before ApiManager's first use), and helpers that launch screens, wait for the
 * network's replies on the main looper, follow started activities, find and fill views, read the
 * server's records and log a user in as the app does.
 */
package com.ixronia.xcw;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ixronia.stubserver.StubServer;
import com.ixronia.xcw.app.XCConfig;
import com.ixronia.xcw.http.ApiManager;
import com.ixronia.xcw.http.VolaFoxHttpApi;
import com.ixronia.xcw.http.retrofit.MainRetrofit;
import com.ixronia.xcw.http.retrofit.convert.ToStringConverterFactory;
import com.ixronia.xcw.ui.account.bean.XCUserInfo;
import com.ixronia.xcw.ui.bbs.bean.BbsBean;
import com.ixronia.xcw.ui.course.activity.CourseDetailsActivity;
import com.ixronia.xcw.ui.main.MainActivity;
import com.ixronia.xcw.utils.GsonUtil;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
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

    /** Waits until the activity has started a screen, asserts it is this one and returns its intent. */
    public static Intent opened(Activity from, Class<?> cls) {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Asserts that the activity started this screen last, and launches it with that intent. */
    public static <A extends Activity> A next(Activity from, Class<A> cls) {
        return Robolectric.buildActivity(cls, opened(from, cls)).setup().get();
    }

    /** MainActivity with the bottom tab of this button shown. */
    public static MainActivity openTab(int button) {
        MainActivity main = launch(MainActivity.class);
        click(main.findViewById(button));
        return main;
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

    public static View findText(Activity activity, String text) {
        return findText(activity.getWindow().getDecorView(), text);
    }

    /** Waits until a view under the activity shows the text, and returns it. */
    public static View waitForText(Activity activity, String text) {
        View[] found = new View[1];
        waitFor(() -> (found[0] = findText(activity, text)) != null);
        return found[0];
    }

    /** The list row (a RecyclerView child) holding this view. */
    public static View row(View view) {
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static void clickTab(TabLayout tabs, int position) {
        click(((ViewGroup) tabs.getChildAt(0)).getChildAt(position));
    }

    /** The course page once its details have arrived. */
    public static CourseDetailsActivity openCourse(String courseId) {
        CourseDetailsActivity page = launch(CourseDetailsActivity.class, new Intent().putExtra("courseId", courseId));
        waitFor(() -> page.findViewById(R.id.tv_course_title) != null);
        return page;
    }

    /** Opens the catalogue tab, expands the chapter and taps the subsection; gives its row. */
    public static View pickSubsection(CourseDetailsActivity page, String chapter, String subsection) {
        clickTab(page.findViewById(R.id.tab), 1);
        click(row(waitForText(page, chapter)));
        View row = row(waitForText(page, subsection));
        click(row);
        return row;
    }

    /** A small PNG file to answer an image picker with. */
    public static Uri png(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", file);
        return Uri.fromFile(file);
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

    /** Has the server answer this path as it answers another one (a reply without the expected object) until closed. */
    @SuppressWarnings("unchecked")
    public static AutoCloseable answerAs(String path, String other) throws Exception {
        Field field = StubServer.class.getDeclaredField("routes");
        field.setAccessible(true);
        Map<String, Object> routes = (Map<String, Object>) field.get(server);
        Object own = routes.put(path, routes.get(other));
        return () -> routes.put(path, own);
    }

    /** Points the app's API at a port where nothing listens, until closed. */
    public static AutoCloseable networkDown() throws Exception {
        VolaFoxHttpApi api = ApiManager.getConvertStringApi();
        try (ServerSocket socket = new ServerSocket(0)) {
            ReflectionHelpers.setStaticField(ApiManager.class, "convertApi", new MainRetrofit.Builder<>()
                    .addConverterFactory(new ToStringConverterFactory())
                    .baseUrl("http://127.0.0.1:" + socket.getLocalPort() + "/training-api/").build(VolaFoxHttpApi.class));
        }
        return () -> ReflectionHelpers.setStaticField(ApiManager.class, "convertApi", api);
    }

    /** The server's records in this array whose key has this value, in stored order. */
    public static List<JsonObject> records(String array, String key, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : server.state().getAsJsonArray(array)) {
            if (value.equals(e.getAsJsonObject().get(key).getAsString())) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    /** The forum post with this id as the server sends it. */
    public static BbsBean post(int id) throws Exception {
        JsonElement card = JsonParser.parseString(call("api/cardAnwser/getCardAnwserListByCardId", "cardId", "" + id))
                .getAsJsonObject().get("card");
        return GsonUtil.getObjByJson(BbsBean.class, card.toString());
    }

    /** A phone number no other test has used. */
    public static String newPhone() {
        return "139" + String.format("%08d", PHONES.incrementAndGet());
    }

    /** Registers this phone on the server with this password (not logged in). */
    public static void register(String phone, String pwd) throws Exception {
        call("user/sendRegisterSmsCode", "account", phone);
        call("user/register", "account", phone, "smsCode", server.lastCode(phone), "loginPwd", pwd);
    }

    /** Registers a new account on the server and stores its login the way LoginActivity does. */
    public static XCUserInfo loginNewUser() throws Exception {
        String phone = newPhone();
        register(phone, "pwd123");
        XCUserInfo user = GsonUtil.getObjByJson(XCUserInfo.class, call("user/login", "account", phone, "loginPwd", "pwd123"));
        XCConfig.saveLoginUserInfo(user);
        return user;
    }

    /** Buys the course for the user on the server and returns the unpaid order's number. */
    public static String buy(XCUserInfo user, String courseId) throws Exception {
        return JsonParser.parseString(call("api/mall/buyGoods", "userId", user.getUserId(), "courseId", courseId))
                .getAsJsonObject().getAsJsonObject("orderVo").get("orderNumber").getAsString();
    }

    /** Buys the course for the user on the server and marks the order paid. */
    public static void ownCourse(XCUserInfo user, String courseId) throws Exception {
        markPaid(buy(user, courseId));
    }

    /** The stub server's own records, not a copy; change them only while holding the server's lock. */
    public static JsonObject liveState() throws Exception {
        Field db = StubServer.class.getDeclaredField("db");
        db.setAccessible(true);
        return (JsonObject) db.get(server);
    }

    /** Marks the order paid inside the stub server, as a payment notice would; only tests do this. */
    public static void markPaid(String orderNumber) throws Exception {
        synchronized (server) {
            for (JsonElement o : liveState().getAsJsonArray("orders")) {
                if (orderNumber.equals(o.getAsJsonObject().get("orderNumber").getAsString())) {
                    o.getAsJsonObject().addProperty("payStatus", 1);
                }
            }
        }
    }
}
