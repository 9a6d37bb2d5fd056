/*
 * XCPayActivity's handling of the Alipay result (PayResult's resultStatus): "9000" says paid and
 * returns to MainActivity with the course just bought; the unpaid answer is covered by
 * PayJobsTest.buyCourse.
 */
package com.ixronia.xcw.ui.pay;

import android.content.Intent;

import com.alipay.sdk.app.PayTaskAnswer;
import com.ixronia.xcw.AppTestCase;
import com.ixronia.xcw.R;
import com.ixronia.xcw.ui.main.MainActivity;
import com.ixronia.xcw.utils.SPUtils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class XCPayActivityTest extends AppTestCase {

    @Test
    public void paidAlipayReturnsToMainWithTheCourse() throws Exception {
        String order = buy(loginNewUser(), "4");
        SPUtils.getInstance().put("payCourseId", 4);
        XCPayActivity pay = launch(XCPayActivity.class, new Intent().putExtra("price", "980.00").putExtra("orderNumber", order));
        click(pay.findViewById(R.id.rl_alipay));
        PayTaskAnswer.set("9000");
        try {
            click(findText(pay, "确认支付"));
            waitForToast("支付成功");
        } finally {
            PayTaskAnswer.set("6001");
        }
        Intent main = opened(pay, MainActivity.class);
        assertEquals("4", main.getStringExtra("courseId"));
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }
}
