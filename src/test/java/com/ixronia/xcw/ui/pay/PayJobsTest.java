/*
 * The purchase jobs as a user runs them: buying a paid course from its page up to the payment
 * screen, whose stand-ins leave it unpaid, and the user's orders by pay status.
 */
package com.ixronia.xcw.ui.pay;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixronia.xcw.AppTestCase;
import com.ixronia.xcw.R;
import com.ixronia.xcw.ui.account.bean.XCUserInfo;
import com.ixronia.xcw.ui.course.activity.CourseDetailsActivity;
import com.ixronia.xcw.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The tall screen lets the order list lay out all its rows, which statuses() reads directly from
 * the RecyclerView's children.
 */
@Config(qualifiers = "h2000dp")
public class PayJobsTest extends AppTestCase {

    /** The texts of the order rows' status views, top to bottom. */
    private static String statuses(OrderListActivity list) {
        // Only rows the RecyclerView has laid out are read. Children without tv_order_status, such
        // as a footer, are skipped.
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView status = rv.getChildAt(i).findViewById(R.id.tv_order_status);
            if (status != null) {
                // A comma goes before every status except the first, giving for example "已完成,待付款"
                // for a paid order above an unpaid one.
                out.append(out.length() == 0 ? "" : ",").append(status.getText());
            }
        }
        return out.toString();
    }

    @Test
    public void buyCourse() throws Exception {
        // A fresh user has no orders, so records(...).get(0) at 401 and later is the single order
        // made by subscribing.
        XCUserInfo me = loginNewUser();
        CourseDetailsActivity course = launch(CourseDetailsActivity.class, new Intent().putExtra("courseId", "5"));
        waitForText(course, "￥299.00");
        click(course.findViewById(R.id.btn_subscription));
        OrderDetailsActivity order = next(course, OrderDetailsActivity.class);
        assertEquals("内部控制精讲", text(order, R.id.tv_course_title));
        assertEquals("待付款", text(order, R.id.tv_order_status));
        // The order exists on the server as soon as the details screen opens, with payStatus 0,
        // before any buyer data is entered.
        JsonObject saved = records("orders", "userId", me.getUserId()).get(0);
        assertEquals(0, saved.get("payStatus").getAsInt());

        // The buy button checks name, phone and address in that order. Each click stops at the
        // first empty field with its own toast, so the fields are filled one at a time between
        // clicks.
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
        // After the success toast, the server's order holds the three typed values.
        saved = records("orders", "userId", me.getUserId()).get(0);
        assertEquals("王小明", saved.get("userName").getAsString());
        assertEquals("13800000000", saved.get("userPhone").getAsString());
        assertEquals("北京市海淀区1号", saved.get("address").getAsString());

        XCPayActivity pay = next(order, XCPayActivity.class);
        // The price is shown with a space after the currency sign, unlike "￥299.00" on the course
        // page.
        assertEquals("￥ 299.00", text(pay, R.id.tv_price));
        View payButton = findText(pay, "确认支付");
        // Confirming before picking a method gives the WeChat install toast. Picking the rl_alipay
        // row then routes the payment to Alipay, which answers with a failure.
        click(payButton);
        waitForToast("请先安装微信");
        click(pay.findViewById(R.id.rl_alipay));
        click(payButton);
        waitForToast("支付失败");
        // A failed payment leaves payStatus at 0.
        assertEquals(0, records("orders", "userId", me.getUserId()).get(0).get("payStatus").getAsInt());
    }

    @Test
    public void myOrders() throws Exception {
        XCUserInfo me = loginNewUser();
        // buy returns the order number. Course 4 stays unpaid, while course 5 gets buyer data at
        // 437 and is marked paid at 439.
        buy(me, "4");
        String paid = buy(me, "5");
        call("api/mall/addAddressAndPhone", "userId", me.getUserId(), "orderNumber", paid, "userName", "王小明",
                "phone", "13800000000", "address", "北京市海淀区1号", "education", "", "qq", "");
        markPaid(paid);

        MainActivity main = openTab(R.id.rb_account);
        click(findText(main, "我的课程"));
        OrderListActivity list = next(main, OrderListActivity.class);
        // Tab 0 lists both orders, paid first. Tab 1 keeps only the unpaid one and tab 2 only the
        // completed one.
        waitFor(() -> statuses(list).equals("已完成,待付款"));
        assertTrue(findText(list, "成本管理专项课") != null);
        TabLayout tabs = list.findViewById(R.id.tab);
        clickTab(tabs, 1);
        waitFor(() -> statuses(list).equals("待付款"));
        clickTab(tabs, 2);
        waitFor(() -> statuses(list).equals("已完成"));

        // The paid order's details show the buyer data sent at 437 and hide the buy button.
        click(row(findText(list, "内部控制精讲")));
        OrderDetailsActivity details = next(list, OrderDetailsActivity.class);
        assertEquals("已完成", text(details, R.id.tv_order_status));
        assertEquals("王小明", text(details, R.id.edit_name));
        assertEquals("13800000000", text(details, R.id.edit_phone));
        assertEquals("北京市海淀区1号", text(details, R.id.edit_address));
        assertEquals(View.GONE, details.findViewById(R.id.btn_buy).getVisibility());
    }
}
