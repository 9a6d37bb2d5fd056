/*
 * The purchase jobs as a user runs them: buying a paid course from its page up to the payment
 * screen, whose stand-ins leave it unpaid (J12), and the user's orders by pay status (J13).
 */
package com.ixronia.xcw.ui.pay;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixronia.xcw.AppTestCase;
import com.ixronia.xcw.R;
import com.ixronia.xcw.ui.account.bean.XCUserInfo;
import com.ixronia.xcw.ui.course.activity.CourseDetailsActivity;
import com.ixronia.xcw.ui.main.MainActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@Config(qualifiers = "h2000dp")
public class PayJobsTest extends AppTestCase {

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The server's orders of this user. */
    private static List<JsonObject> orders(String userId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : server.state().getAsJsonArray("orders")) {
            if (userId.equals(e.getAsJsonObject().get("userId").getAsString())) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    /** Buys the course on the server and returns the unpaid order's number. */
    private static String buy(XCUserInfo me, String courseId, String price) throws Exception {
        String data = call("api/mall/buyGoods", "userId", me.getUserId(), "courseId", courseId, "price", price);
        return JsonParser.parseString(data).getAsJsonObject().getAsJsonObject("orderVo").get("orderNumber").getAsString();
    }

    /** The list row (a RecyclerView child) holding this view. */
    private static View row(View view) {
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The texts of the order rows' status views, top to bottom. */
    private static String statuses(OrderListActivity list) {
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView status = rv.getChildAt(i).findViewById(R.id.tv_order_status);
            if (status != null) {
                out.append(out.length() == 0 ? "" : ",").append(status.getText());
            }
        }
        return out.toString();
    }

    @Test
    public void j12_buyCourse() throws Exception {
        XCUserInfo me = loginNewUser();
        CourseDetailsActivity course = launch(CourseDetailsActivity.class, new Intent().putExtra("courseId", "5"));
        waitForText(course, "￥299.00");
        click(course.findViewById(R.id.btn_subscription));
        waitFor(() -> shadowOf(course).peekNextStartedActivity() != null);
        OrderDetailsActivity order = next(course, OrderDetailsActivity.class);
        assertEquals("内部控制精讲", text(order, R.id.tv_course_title));
        assertEquals("待付款", text(order, R.id.tv_order_status));
        JsonObject saved = orders(me.getUserId()).get(0);
        assertEquals(0, saved.get("payStatus").getAsInt());

        View buy = order.findViewById(R.id.btn_buy);
        click(buy);
        assertEquals("请先输入收货人姓名", ShadowToast.getTextOfLatestToast());
        type(order, R.id.edit_name, "王小明");
        click(buy);
        assertEquals("请先输入收货人电话", ShadowToast.getTextOfLatestToast());
        type(order, R.id.edit_phone, "13800000000");
        click(buy);
        assertEquals("请先输入收货人地址", ShadowToast.getTextOfLatestToast());
        type(order, R.id.edit_address, "北京市海淀区1号");
        click(buy);
        waitForToast("订单信息生成成功,请继续支付");
        saved = orders(me.getUserId()).get(0);
        assertEquals("王小明", saved.get("userName").getAsString());
        assertEquals("13800000000", saved.get("getUserPhone").getAsString());
        assertEquals("北京市海淀区1号", saved.get("address").getAsString());

        XCPayActivity pay = next(order, XCPayActivity.class);
        assertEquals("￥ 299.00", text(pay, R.id.tv_price));
        View payButton = findText(pay.getWindow().getDecorView(), "确认支付");
        click(payButton);
        waitForToast("请先安装微信");
        click(pay.findViewById(R.id.rl_alipay));
        click(payButton);
        waitForToast("支付失败");
        assertEquals(0, orders(me.getUserId()).get(0).get("payStatus").getAsInt());
    }

    @Test
    public void j13_myOrders() throws Exception {
        XCUserInfo me = loginNewUser();
        buy(me, "4", "980.00");
        String paid = buy(me, "5", "299.00");
        call("api/mall/addAddressAndPhone", "userId", me.getUserId(), "orderNumber", paid, "userName", "王小明",
                "phone", "13800000000", "address", "北京市海淀区1号", "education", "", "qq", "");
        markPaid(paid);

        MainActivity main = launch(MainActivity.class);
        click(main.findViewById(R.id.rb_account));
        click(findText(main.getWindow().getDecorView(), "我的课程"));
        OrderListActivity list = next(main, OrderListActivity.class);
        waitFor(() -> statuses(list).equals("已完成,待付款"));
        assertTrue(findText(list.getWindow().getDecorView(), "成本管理专项课") != null);
        ViewGroup tabs = (ViewGroup) ((ViewGroup) list.findViewById(R.id.tab)).getChildAt(0);
        click(tabs.getChildAt(1));
        waitFor(() -> statuses(list).equals("待付款"));
        click(tabs.getChildAt(2));
        waitFor(() -> statuses(list).equals("已完成"));

        click(row(findText(list.getWindow().getDecorView(), "内部控制精讲")));
        waitFor(() -> shadowOf(list).peekNextStartedActivity() != null);
        OrderDetailsActivity details = next(list, OrderDetailsActivity.class);
        assertEquals("已完成", text(details, R.id.tv_order_status));
        assertEquals("王小明", text(details, R.id.edit_name));
        assertEquals("北京市海淀区1号", text(details, R.id.edit_address));
        assertEquals(View.GONE, details.findViewById(R.id.btn_buy).getVisibility());
    }
}
