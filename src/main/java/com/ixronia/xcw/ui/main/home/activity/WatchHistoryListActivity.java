/*
 * Shows the current user's course watch history and opens a course's details page when a row is
 * tapped. onCreate registers the click handler before requesting the first page. loadData fetches
 * the history for XCConfig's user id, appends "watchHistoryList" to mList and refreshes. convert
 * reuses the course-row layout, repurposing its study-count and price views to show minutes
 * watched and the watch time in gray.
 */
package com.ixronia.xcw.ui.main.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixronia.xcw.R;
import com.ixronia.xcw.app.XCConfig;
import com.ixronia.xcw.base.XCListActivity;
import com.ixronia.xcw.http.ApiManager;
import com.ixronia.xcw.http.retrofit.XCNetUtil;
import com.ixronia.xcw.http.retrofit.callback.XCNetListener;
import com.ixronia.xcw.image.XCImageLoader;
import com.ixronia.xcw.ui.course.activity.CourseDetailsActivity;
import com.ixronia.xcw.ui.main.home.bean.WatchHistoryBean;
import com.ixronia.xcw.utils.GsonUtil;
import com.ixronia.xcw.utils.XCDateUtil;

import java.util.ArrayList;

public class WatchHistoryListActivity extends XCListActivity<WatchHistoryBean> {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mRefreshAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The bean is read from the adapter's own data at the tapped position, not from
                // mList.
                WatchHistoryBean bean = mRefreshAdapter.getData().get(position);
                //播放视频
                playVideo(bean.getCourseId());
            }
        });
        loadFirstPageData();
    }
    /**
     * 播放视频
     *
     * @param courseId
     */
    private void playVideo(int courseId) {
        Intent intent = new Intent(getActivity(), CourseDetailsActivity.class);
        // The id is sent as a string extra, e.g. 42 becomes "42", so the receiver must read it as
        // a String.
        intent.putExtra("courseId", "" + courseId);
        startActivity(intent);
    }
    @Override
    protected void loadData() {
        // The request carries only the user id, with no page index or size, so every load asks for
        // the whole history.
        XCNetUtil.postConvert(ApiManager.getConvertStringApi().getWatchHistoryList(XCConfig.getXCUserId()), new XCNetListener<String>() {
            @Override
            public void onNetSuccess(String s) {
                // The response string is parsed twice: once for loadSuccess and once to pull out
                // watchHistoryList.
                loadSuccess(getJSONObject(s));
                ArrayList<WatchHistoryBean> list = GsonUtil.jsonToArrayList(getJSONObject(s).optString("watchHistoryList"), WatchHistoryBean.class);
                mList.addAll(list);
                refreshData();
            }
        });
    }

    @Override
    public String getActivityTitle() {
        return "历史观看";
    }

    @Override
    public int getItemLayoutResId() {
        return R.layout.home_item_type_course;
    }

    @Override
    public void convert(BaseViewHolder helper, WatchHistoryBean item) {
        ImageView iv_course_logo = helper.getView(R.id.iv_course_logo);
        XCImageLoader.loadImage(iv_course_logo, item.getTitleImgUrl());
        helper.setText(R.id.tv_course_title, item.getSubjectName());

        TextView tv_course_study_count = helper.getView(R.id.tv_course_study_count);
        tv_course_study_count.setTextColor(getResources().getColor(R.color.font_color_gray));
        // playTime is placed between the fixed prefix and the minutes suffix, e.g. 15 shows as
        // that prefix, 15, then the unit.
        tv_course_study_count.setText("已观看" + item.getPlayTime() + "分钟");

        TextView tv_course_price = helper.getView(R.id.tv_course_price);
        tv_course_price.setTextColor(getResources().getColor(R.color.font_color_gray));
        tv_course_price.setText(XCDateUtil.formatDate(item.getWatchTime(), "yyyy-MM-dd HH:mm"));
        // setTextSize with one argument takes scaled pixels, so the watch time is drawn at 13sp.
        tv_course_price.setTextSize(13);
    }
}
