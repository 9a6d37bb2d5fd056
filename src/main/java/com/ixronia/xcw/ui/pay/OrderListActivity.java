/*
 * Paged list of the user's orders, filtered by three pay-status tabs. XCListActivity supplies the
 * paging state (mCurrPage, mPageSize, mList, mRefreshAdapter) and calls loadData, which fetches
 * one page with the current filter and turns each order into an OrderBean carrying its main
 * course. Selecting a tab resets the filter and reloads from the first page. Tapping a row fetches
 * the full order and passes its fields as extras to OrderDetailsActivity.
 */
package com.ixronia.xcw.ui.pay;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixronia.xcw.R;
import com.ixronia.xcw.app.XCConfig;
import com.ixronia.xcw.base.XCListActivity;
import com.ixronia.xcw.http.ApiManager;
import com.ixronia.xcw.http.retrofit.XCNetUtil;
import com.ixronia.xcw.http.retrofit.callback.XCNetListener;
import com.ixronia.xcw.image.XCImageLoader;
import com.ixronia.xcw.ui.course.bean.CourseBean;
import com.ixronia.xcw.utils.GsonUtil;
import com.ixronia.xcw.utils.ListUtil;
import com.ixronia.xcw.utils.XCDateUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderListActivity extends XCListActivity<OrderBean> {


    @BindView(R.id.tab)
    TabLayout mTabLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tabs are added in the order the switch below expects: positions 0, 1 and 2.
        mTabLayout.addTab(mTabLayout.newTab().setText("全部"));
        mTabLayout.addTab(mTabLayout.newTab().setText("待付款"));
        mTabLayout.addTab(mTabLayout.newTab().setText("已完成"));

        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Position 0 → "" (all orders), 1 → "0" (pending), 2 → "1" (completed); these are
                // the same codes as the payStatus values shown in rows.
                switch (tab.getPosition()) {
                    case 0:
                        mPayStatus = "";
                        break;
                    case 1:
                        mPayStatus = "0";
                        break;
                    case 2:
                        mPayStatus = "1";
                        break;
                }
                // Any tab change restarts paging with the new filter.
                loadFirstPageData();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        openRefresh();
        // The first load uses the initial filter "", which matches the first tab.
        loadFirstPageData();
        mRefreshAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the adapter's data, and the bean's id is the order id sent
                // to getOrderByOrderId.
                OrderBean bean = mRefreshAdapter.getData().get(position);
                int id = bean.getId();
                loadOrderDetails(id);
            }
        });
    }

    void loadOrderDetails(int orderId){
        XCNetUtil.postConvert(
                ApiManager.getConvertStringApi().getOrderByOrderId(orderId),
                new XCNetListener<String>() {
                    @Override
                    public void onNetSuccess(String entity) {
                        // The order's fields sit under the "orderVo" object of the response.
                        JSONObject jsonObject = getJSONObject(entity).optJSONObject("orderVo");
                        Intent intent = new Intent(getActivity(), OrderDetailsActivity.class);
                        // These extra names are the ones OrderDetailsActivity reads; isDetails
                        // true makes it prefill the contact fields.
                        intent.putExtra("isDetails",true);
                        intent.putExtra("payStatus",jsonObject.optInt("payStatus"));
                        intent.putExtra("orderTime",XCDateUtil.formatDate(jsonObject.optLong("gouTime"),"yyyy/MM/dd"));
                        intent.putExtra("price",jsonObject.optString("price"));
                        intent.putExtra("orderNumber",jsonObject.optString("orderNumber"));
                        // Contact strings pass through getEmpty, so a missing value, or one that
                        // comes back as the text "null", reaches the details screen as an empty
                        // string.
                        intent.putExtra("userName",getEmpty(jsonObject.optString("userName","")));
                        intent.putExtra("userPhone",getEmpty(jsonObject.optString("userPhone","")));
                        intent.putExtra("address",getEmpty(jsonObject.optString("address","")));
                        intent.putExtra("education",getEmpty(jsonObject.optString("education","")));
                        intent.putExtra("qq",getEmpty(jsonObject.optString("qq","")));
                        // The course list is passed as a raw JSON string; OrderDetailsActivity
                        // parses it and splits it by isBound.
                        intent.putExtra("courseListJson",jsonObject.optString("orderDetailVoList"));
                        startActivity(intent);
                    }
                });

    }
    /**
     * Maps both an empty string and the literal "null" to ""; for example, "null" → "" and "abc" →
     * "abc".
     */
    public String getEmpty(String str){
        if (TextUtils.isEmpty(str) || "null".equals(str)){
            return "";
        }else{
            return str;
        }
    }

    /**
     * Pay-status filter sent with every page request; "" requests all orders.
     */
    private String mPayStatus = "";
    @Override
    protected void loadData() {
        // mCurrPage and mPageSize come from XCListActivity and pick the page to request.
        XCNetUtil.postConvert(ApiManager.getConvertStringApi()
                        .getOrderListByUserId(XCConfig.getXCUserId(),mPayStatus,mCurrPage,mPageSize),
                new XCNetListener<String>() {
                    @Override
                    public void onNetSuccess(String entity) {
                        List<OrderBean> lists= new ArrayList<>();
                        JSONObject jsonObject = getJSONObject(entity);
                        loadSuccess(jsonObject);
                        JSONArray orderVoList = jsonObject.optJSONArray("orderVoList");
                        for (int i = 0; i < orderVoList.length(); i++) {
                            JSONObject json = orderVoList.optJSONObject(i);
                            OrderBean bean = new OrderBean();

                            String orderNumber = json.optString("orderNumber");
                            String price = json.optString("price");
                            long gouTime = json.optLong("gouTime");
                            int payStatus = json.optInt("payStatus");
                            int id = json.optInt("id");
                            bean.setId(id);
                            bean.setOrderNumber(orderNumber);
                            bean.setPrice(price);
                            bean.setGouTime(gouTime);
                            bean.setPayStatus(payStatus);

                            JSONArray orderDetailVoList = json.optJSONArray("orderDetailVoList");
                            // Only orders with an isBound 0 detail are added, so a page can yield
                            // fewer rows than mPageSize. For example, 10 orders where 2 lack a
                            // main course give 8 rows.
                            if (!ListUtil.isEmpty(orderDetailVoList)){
                                for (int j = 0; j < orderDetailVoList.length(); j++) {
                                    JSONObject voBean = orderDetailVoList.optJSONObject(j);
                                    if (voBean.optInt("isBound") == 0){
                                        CourseBean courseBean =
                                                GsonUtil.getObjByJson(CourseBean.class, voBean.optString("course"));
                                        bean.setCourseBean(courseBean);
                                        lists.add(bean);
                                        // Stops at the first isBound 0 entry, so the list shows
                                        // the first main course, whereas the details screen keeps
                                        // the last.
                                        break;
                                    }
                                }
                            }
                        }
                        // New rows are appended to the shared mList before the adapter is
                        // refreshed.
                        mList.addAll(lists);
                        refreshData();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Lets the base list know the request failed, after the listener's own
                        // error handling.
                        loadFailed();
                    }
                });
    }

    @Override
    public String getActivityTitle() {
        return "我的订单";
    }

    @Override
    public int getActivityLayout() {
        return R.layout.activity_order_list_layout;
    }

    @Override
    public int getItemLayoutResId() {
        return R.layout.order_list_item_layout;
    }

    @Override
    public void convert(BaseViewHolder helper, OrderBean bean) {
        helper.setText(R.id.tv_order_time, XCDateUtil.formatDate(bean.getGouTime(),"yyyy/MM/dd"));
        helper.setText(R.id.tv_order_status, bean.getPayStatus() == 1 ? "已完成" : "待付款");
        CourseBean courseBean = bean.getCourseBean();
        ImageView iv_course_logo = helper.getView(R.id.iv_course_logo);

        XCImageLoader.loadImage(iv_course_logo,courseBean.getTitleImageUrl());
        helper.setText(R.id.tv_course_title,courseBean.getTitle());
        // Shows the order's total price, not the course price.
        helper.setText(R.id.tv_course_price,"合计: ￥"+bean.getPrice());
    }
}
