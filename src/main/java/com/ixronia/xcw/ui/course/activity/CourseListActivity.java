/*
 * Shows a paged list of courses whose source depends on an integer mode read from the launching
 * intent: free or paid catalogue, the signed-in user's favourites, a keyword search, or a fixed
 * category. loadData dispatches on that mode to one of four requests. Each success handler parses
 * the JSON reply, appends the parsed courses to the shared mList and calls refreshData. The paged
 * handlers call loadFailed on error. The mode also sets the screen title and whether the teacher
 * line shows in each row. Tapping a row opens the course details screen with the course id as a
 * string extra.
 */
package com.ixronia.xcw.ui.course.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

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
import com.ixronia.xcw.utils.ToastUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CourseListActivity extends XCListActivity<CourseBean> {

    /**
     * Intent extra key for the mode. The codes below are only compared for equality and are never
     * sent to the server themselves.
     */
    public static final String KEY_COURSE_TYPE = "KEY_COURSE_TYPE";
    public static final int COURSE_TYPE_FREE = 118; //免费专区
    public static final int COURSE_TYPE_COST = 128; //订阅专栏
    public static final int COURSE_TYPE_STAR = 138; //收藏列表
    public static final int COURSE_TYPE_SEARCH = 148; //搜索结果
    public static final int COURSE_TYPE_CMA = 108; //CMA专区

    /**
     * Read in onCreate before super.onCreate, so it is set before the base class initialises. -1
     * marks a missing extra. getActivityTitle, convert and loadData all branch on it.
     */
    private int mCourseType;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        mCourseType = getIntent().getIntExtra(KEY_COURSE_TYPE, -1);
        //必须在Activity初始化前调用
        super.onCreate(savedInstanceState);

        // With no mode, only a toast is shown and the screen stays open empty. Refresh, the first
        // load and the click listener are all skipped.
        if (mCourseType == -1) {
            ToastUtil.showToast(getActivity(), "参数错误");
            return;
        }

        // Search results come from one request without page parameters, so pull-to-refresh is
        // enabled only in the other modes.
        if (mCourseType != COURSE_TYPE_SEARCH){
            openRefresh(); //搜索不需要刷新
        }
        loadFirstPageData();
        mRefreshAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the adapter's current data, so the bean matches the tapped
                // row. The id is passed as a String; for example, id 42 becomes "42".
                CourseBean courseBean = mRefreshAdapter.getData().get(position);
                Intent intent = new Intent(getActivity(), CourseDetailsActivity.class);
                intent.putExtra("courseId", "" + courseBean.getId());
                startActivity(intent);
            }
        });
    }


    @Override
    public String getActivityTitle() {
        // Fallback title for any mode code not matched by the switch.
        String title = "课程列表";
        switch (mCourseType) {
            case COURSE_TYPE_FREE:
                title = "免费专区";
                break;
            case COURSE_TYPE_COST:
                title = "订阅专栏";
                break;
            case COURSE_TYPE_STAR:
                title = "收藏列表";
                break;
            case COURSE_TYPE_SEARCH:
                title = "搜索结果";
                break;
            case COURSE_TYPE_CMA:
                title = "CMA课程";
                break;
        }
        return title;
    }

    @Override
    public int getItemLayoutResId() {
        return R.layout.home_item_type_course;
    }

    @Override
    public void convert(BaseViewHolder helper, CourseBean item) {
        ImageView ivCourseLogo = helper.getView(R.id.iv_course_logo);
        if (item != null) {
            XCImageLoader.loadImage(ivCourseLogo, item.getTitleImageUrl());
            helper.setText(R.id.tv_course_title, item.getTitle());
            // The teacher line is visible only in search mode. Its text is cleared for every row,
            // so a reused row never keeps earlier text.
            helper.setVisible(R.id.tv_course_teacher, mCourseType == COURSE_TYPE_SEARCH);
            helper.setText(R.id.tv_course_teacher, "");
            // For example, buyNumber 15 and price "99" give "15人学过" and "￥99".
            helper.setText(R.id.tv_course_study_count, item.getBuyNumber() + "人学过");
            helper.setText(R.id.tv_course_price, "￥" + item.getPrice());
        }
    }

    @Override
    protected void loadData() {
        //CourseListActivity API 请求接口
        if (mCourseType == COURSE_TYPE_STAR) {
            loadStarCourseList();
        } else if (mCourseType == COURSE_TYPE_SEARCH) {
            loadSearchCourseList();
        } else if (mCourseType == COURSE_TYPE_CMA){
            loadCMACourseList();
        } else {
            // Free and paid modes share one endpoint. Free sends 0, and any other mode reaching
            // this branch (normally paid) sends 1.
            int type = (mCourseType == COURSE_TYPE_FREE) ? 0 : 1; //0 免费 1 非免费
            XCNetUtil.postConvert(ApiManager.getConvertStringApi().getCourseList(type, mCurrPage, mPageSize), new XCNetListener<String>() {
                @Override
                public void onNetSuccess(String entity) {
                    // If getJSONObject yields null, the page is skipped: nothing is appended, and
                    // neither loadSuccess nor loadFailed runs.
                    JSONObject json = getJSONObject(entity);
                    if (json != null) {
                        loadSuccess(json);
                        // The "courseList" field's string is parsed into beans and appended, so
                        // each later page adds to the earlier ones.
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
        }
    }

    /**
     * 请求收藏列表
     */
    private void loadStarCourseList() {
        XCNetUtil.postConvert(ApiManager.getConvertStringApi().getMarkCourseList(XCConfig.getXCUserId(), mCurrPage, mPageSize), new XCNetListener<String>() {
            @Override
            public void onNetSuccess(String info) {
                JSONObject json = getJSONObject(info);
                if (json != null) {
                    loadSuccess(json);
                    // Favourites arrive as wrapper objects, each holding the course under
                    // "course". A missing array adds nothing but still calls refreshData.
                    JSONArray jsonArray = json.optJSONArray("collectGoodsList");
                    for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
                        String courseJson = jsonArray.optJSONObject(i).optString("course");
                        mList.add(GsonUtil.getObjByJson(CourseBean.class, courseJson));
                    }
                    refreshData();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                loadFailed();
            }
        });
    }

    /**
     * 请求CMA 课程
     */
    private void loadCMACourseList() {
        // Category id 2 is fixed for this list. Apart from the endpoint, the reply is handled the
        // same way as the free/paid branch of loadData.
        XCNetUtil.postConvert(ApiManager.getConvertStringApi().getCourseListByTypeId(2, mCurrPage, mPageSize), new XCNetListener<String>() {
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
    }

    /**
     * 请求搜索结果
     */
    private void loadSearchCourseList() {
        // The keyword comes from the "searchText" extra and is sent without page numbers. Unlike
        // the other handlers, this one appends without calling loadSuccess first.
        String keyWord = getIntent().getStringExtra("searchText");//条件模糊查询
        XCNetUtil.postConvert(ApiManager.getConvertStringApi().searchCourse(keyWord), new XCNetListener<String>() {
            @Override
            public void onNetSuccess(String entity) {
                JSONObject json = getJSONObject(entity);
                if (json != null) {
                    ArrayList<CourseBean> courseList = GsonUtil.jsonToArrayList(json.optString("courseList"), CourseBean.class);
                    mList.addAll(courseList);
                    refreshData();
                }
            }
        });
    }


}
