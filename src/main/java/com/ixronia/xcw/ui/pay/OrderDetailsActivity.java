/*
 * Shows one order using only the launching intent's extras: pay status, time, price, order number,
 * optional contact fields and a JSON course list. The course list is split into the main course
 * (isBound 0), shown in the header, and bound courses, shown in a list whose last row carries the
 * order total. The buy button shows only for unpaid orders. It validates name, phone and address,
 * posts them with the order number, and on success saves the main course id and opens
 * XCPayActivity with the price and order number.
 */
package com.ixronia.xcw.ui.pay;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixronia.xcw.R;
import com.ixronia.xcw.app.XCActivity;
import com.ixronia.xcw.app.XCConfig;
import com.ixronia.xcw.http.ApiManager;
import com.ixronia.xcw.http.retrofit.XCNetUtil;
import com.ixronia.xcw.http.retrofit.callback.XCNetListener;
import com.ixronia.xcw.image.XCImageLoader;
import com.ixronia.xcw.ui.course.bean.CourseBean;
import com.ixronia.xcw.utils.GsonUtil;
import com.ixronia.xcw.utils.ListUtil;
import com.ixronia.xcw.utils.SPUtils;
import com.ixronia.xcw.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderDetailsActivity extends XCActivity {


    @BindView(R.id.tv_course_teacher)
    TextView tv_course_teacher;
    @BindView(R.id.tv_course_title)
    TextView tv_course_title;
    @BindView(R.id.tv_course_price)
    TextView tv_course_price;
    @BindView(R.id.iv_course_logo)
    ImageView iv_course_logo;
    @BindView(R.id.tv_order_time)
    TextView tv_order_time;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.edit_address)
    EditText edit_address;
    @BindView(R.id.edit_phone)
    EditText edit_phone;
    @BindView(R.id.edit_name)
    EditText edit_name;
    @BindView(R.id.tv_order_status)
    TextView tv_order_status;
    @BindView(R.id.btn_buy)
    Button btnBuy;
    /**
     * Set from the isBound 0 entry in initRecyclerView; both the header views and the payment step
     * read it.
     */
    private CourseBean mCourseBean;
    /**
     * 1 means paid; any other value, including the default 0, is shown as pending payment.
     */
    private int mPayStatus;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_details_activity_layout);
        initToolBar("订单详情");
        // When true, the contact fields are prefilled from the address, userPhone and userName
        // extras.
        boolean isDetails = getIntent().getBooleanExtra("isDetails", false);
        mPayStatus = getIntent().getIntExtra("payStatus", 0);
        btnBuy.setVisibility(mPayStatus==1?View.GONE : View.VISIBLE);
        if (isDetails){
            edit_address.setText(getIntent().getStringExtra("address"));
            edit_phone.setText(getIntent().getStringExtra("userPhone"));
            edit_name.setText(getIntent().getStringExtra("userName"));
        }
        String orderTime = getIntent().getStringExtra("orderTime");
        // price and mOrderNumber must be set before initRecyclerView and any buy click, because
        // both read them.
        price = getIntent().getStringExtra("price");
        mOrderNumber = getIntent().getStringExtra("orderNumber");
        tv_order_time.setText(orderTime);
        String strStatus = mPayStatus == 1 ? "已完成" : "待付款";
        tv_order_status.setText(strStatus);
        initRecyclerView();
    }

    String price;
    String mOrderNumber;

    private void initRecyclerView(){
        // Final because the adapter's convert captures it to find the last row.
        final List<CourseBean> courseList = new ArrayList<>();
        String courseListJson = getIntent().getStringExtra("courseListJson");
        JSONArray jsonArray;
        try {
            // On a parse error, the trace is printed and the split continues with whatever entries
            // were read before the failure.
            jsonArray = new JSONArray(courseListJson);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                CourseBean bean =
                        GsonUtil.getObjByJson(CourseBean.class, jsonObject.optString("course"));
                int isBound = jsonObject.optInt("isBound");
                // An isBound 0 entry becomes the main course; if several have 0, the last one
                // wins.
                if (isBound == 0){
                    mCourseBean = bean;
                }else {
                    courseList.add(bean);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // With no bound courses, the total goes in the header's sum view and the bound-course
        // label is hidden; otherwise the total shows on the list's last row.
        if (ListUtil.isEmpty(courseList)){
            TextView sumPrice = getView(R.id.tv_course_sum_price);
            sumPrice.setVisibility(View.VISIBLE);
            sumPrice.setText("合计： ￥"+price);
            View tv_course_bind = getView(R.id.tv_course_bind);
            tv_course_bind.setVisibility(View.GONE);
        }
        // An isData of 1 gives "含附加教材资料"; any other value prefixes "不". This line needs
        // mCourseBean to have been set by an isBound 0 entry.
        tv_course_teacher.setText((mCourseBean.getIsData()==1?"":"不")+"含附加教材资料");

        tv_course_title.setText(mCourseBean.getTitle());
        tv_course_price.setText("￥"+mCourseBean.getPrice());
        XCImageLoader.loadImage(iv_course_logo,mCourseBean.getTitleImageUrl());

        // Reuses the home course row layout but repurposes its views: the study-count view shows
        // the course price and the price view shows the total.
        BaseQuickAdapter<CourseBean, BaseViewHolder> baseQuickAdapter =
                new BaseQuickAdapter<CourseBean, BaseViewHolder>(R.layout.home_item_type_course) {
                    @Override
                    protected void convert(BaseViewHolder helper, CourseBean bean) {
                        ImageView ivCourseLogo = helper.getView(R.id.iv_course_logo);
                        if (bean != null) {
                            XCImageLoader.loadImage(ivCourseLogo, bean.getTitleImageUrl());
                            helper.setText(R.id.tv_course_title, bean.getTitle());
                            helper.setVisible(R.id.tv_course_teacher,true);
                            helper.setText(R.id.tv_course_teacher,(bean.getIsData()==1?"":"不")+"含附加教材资料");
                            helper.setText(R.id.tv_course_study_count, "￥" + bean.getPrice());
                            String priceSum = "";
                            int adapterPosition = helper.getAdapterPosition();
                            // Only the last position gets the total. For example, with 3 bound
                            // courses, position 2 shows "合计： ￥"+price, while positions 0 and 1 get
                            // an empty string, which clears any text left on a recycled row.
                            if (adapterPosition==courseList.size()-1){
                                priceSum="合计： ￥"+price;
                            }
                            helper.setText(R.id.tv_course_price, priceSum);
                        }
                    }
                };
        recyclerView.setAdapter(baseQuickAdapter);
        // Data is supplied after the adapter is attached, and the layout manager is set last.
        baseQuickAdapter.replaceData(courseList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @OnClick(R.id.btn_buy)
    public void onClick() {
        String name = edit_name.getText().toString();
        String phone = edit_phone.getText().toString();
        String address = edit_address.getText().toString();
        // Checks name, then phone, then address; the first empty one shows its toast and nothing
        // is sent.
        if (TextUtils.isEmpty(name)){
            ToastUtil.showToast(getActivity(), "请先输入收货人姓名");
        }else if (TextUtils.isEmpty(phone)){
            ToastUtil.showToast(getActivity(), "请先输入收货人电话");
        }else if (TextUtils.isEmpty(address)){
            ToastUtil.showToast(getActivity(), "请先输入收货人地址");
        }else{
            Map<String,String> params = new HashMap<>();
            params.put("userId",XCConfig.getXCUserId());
            params.put("address",address);
            params.put("phone",phone);
            params.put("userName",name);
            // education and qq are always sent empty from this screen.
            params.put("education","");
            params.put("qq","");
            params.put("orderNumber",mOrderNumber);

            XCNetUtil.postConvert(ApiManager.getConvertStringApi()
                            .addAddressAndPhone(params),
                    new XCNetListener<String>() {
                        @Override
                        public void onNetSuccess(String entity) {
                            ToastUtil.showToast(getActivity(), "订单信息生成成功,请继续支付");

                            // The main course id is saved under "payCourseId" before the payment
                            // screen opens.
                            SPUtils.getInstance().put("payCourseId",mCourseBean.getId());
                            Intent intent = new Intent(getActivity(), XCPayActivity.class);
                            intent.putExtra("price",price);
                            intent.putExtra("orderNumber",mOrderNumber);
                            startActivity(intent);
                        }
                    });

        }
    }
}
