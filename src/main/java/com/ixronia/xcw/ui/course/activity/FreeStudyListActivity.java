/*
 * Lists courses from the course-list endpoint with type 1 in a paged, refreshable list. Each row
 * shows a banner sized to the screen width. loadData computes the banner height into a field,
 * requests a page, and appends parsed courses to mList before calling refreshData, or calls
 * loadFailed on error. convert later reads that height for every row. Tapping a row opens the
 * subscription details screen with the course id.
 */
package com.ixronia.xcw.ui.course.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixronia.xcw.R;
import com.ixronia.xcw.base.XCListActivity;
import com.ixronia.xcw.http.ApiManager;
import com.ixronia.xcw.http.retrofit.XCNetUtil;
import com.ixronia.xcw.http.retrofit.callback.XCNetListener;
import com.ixronia.xcw.image.XCImageLoader;
import com.ixronia.xcw.ui.course.bean.CourseBean;
import com.ixronia.xcw.utils.DisplayUtil;
import com.ixronia.xcw.utils.GsonUtil;
import com.ixronia.xcw.utils.XCDateUtil;

import java.util.ArrayList;

import org.json.JSONObject;

public class FreeStudyListActivity extends XCListActivity<CourseBean> {

    /**
     * Banner height in pixels. It is set in loadData and read by convert, and stays 0 until the
     * first load.
     */
    private double imgHeight;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        openRefresh();
        loadFirstPageData();
    }


    @Override
    protected void loadData() {
        Resources resources = getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        int width = dm.widthPixels;
        int padding = DisplayUtil.dip2px(12);
        // Screen width minus 12dp of padding on each side, divided by 2.695. For example, a 1080
        // px screen where dip2px(12) yields 36 gives (1080-36-36)/2.695 ≈ 374.03, which is used as
        // 374.
        imgHeight = ((double) width - padding - padding) / 2.695;
        XCNetUtil.postConvert(ApiManager.getConvertStringApi().getCourseList(1, mCurrPage, mPageSize), new XCNetListener<String>() {
            @Override
            public void onNetSuccess(String entity) {
                JSONObject json = getJSONObject(entity);
                if (json != null) {
                    loadSuccess(json);
                    ArrayList<CourseBean> courseList = GsonUtil.jsonToArrayList(json.optString("courseList"), CourseBean.class);
                    mList.addAll(courseList);
                    refreshData();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                loadFailed();
            }
        });

        //订阅点击事件

        mRefreshAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //点击进入课程详情界面
                Intent intent = new Intent(getActivity(), SubscriptionDetailsActivity.class);
                intent.putExtra("courseId", ((CourseBean) adapter.getData().get(position)).getId());
                startActivity(intent);
            }
        });

    }

    @Override
    public String getActivityTitle() {
        return "免费试学";
    }

    @Override
    public int getItemLayoutResId() {
        return R.layout.free_course_list_item_layout;
    }

    @Override
    public void convert(BaseViewHolder helper, CourseBean item) {
        ImageView iv_course_logo = helper.getView(R.id.iv_course_logo);
        ViewGroup.LayoutParams layoutParams = iv_course_logo.getLayoutParams();
        // Each row's image view is resized to the computed height before the image loads, so every
        // banner row has the same height whatever the image's own size.
        layoutParams.height = (int) imgHeight;
        iv_course_logo.setLayoutParams(layoutParams);
        XCImageLoader.loadImage(iv_course_logo, item.getTitleImageUrl());


        helper.setText(R.id.tv_title, item.getTitle());
        // The begin time is first formatted with the "yyyy-MM-dd HH:mm:ss" pattern, and that
        // string is then passed to formatTime for display.
        helper.setText(R.id.tv_time, XCDateUtil.formatTime(XCDateUtil.formatDate(item.getBeginTime(),"yyyy-MM-dd HH:mm:ss")));
        helper.setText(R.id.tv_watch, item.getBuyNumber() + "人学过");
        helper.setText(R.id.tv_star, item.getCollectNumber() + "人收藏");
    }


}
