/*
 * Builds the home tab as a four-column grid of banner, navigation, free-course and
 * subscription-course rows, and sends row taps to the matching screens. initView takes rows from
 * getData. getData returns a fixed list of placeholder rows at once and, in the same call, starts
 * three requests. Their zipped results are built into a fuller list on an I/O thread, which then
 * replaces the adapter's data on the main thread. Each row's span size sets how many of the four
 * columns it fills, and its item type selects the tap action. The adapter field is assigned in
 * initView before that main-thread callback can run, because the callback is posted
 * asynchronously.
 */
package com.ixronia.xcw.ui.main;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixronia.xcw.R;
import com.ixronia.xcw.app.XCConfig;
import com.ixronia.xcw.app.XCFragment;
import com.ixronia.xcw.http.ApiManager;
import com.ixronia.xcw.http.retrofit.callback.XCNetListener;
import com.ixronia.xcw.http.retrofit.subscriber.LoadBarSubscriber;
import com.ixronia.xcw.ui.course.activity.CourseDetailsActivity;
import com.ixronia.xcw.ui.course.activity.CourseListActivity;
import com.ixronia.xcw.ui.course.activity.FreeStudyListActivity;
import com.ixronia.xcw.ui.course.bean.CourseBean;
import com.ixronia.xcw.ui.main.home.activity.NewsListActivity;
import com.ixronia.xcw.ui.main.home.activity.SearchActivity;
import com.ixronia.xcw.ui.main.home.activity.WatchHistoryListActivity;
import com.ixronia.xcw.ui.main.home.adapter.HomeMultiItemAdapter;
import com.ixronia.xcw.ui.main.home.bean.HomeMultipleItem;
import com.ixronia.xcw.utils.GsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func3;
import rx.schedulers.Schedulers;

/**
 * 首页
 */
public class HomeFragment extends XCFragment {

    /**
     * Created in initView and later handed the server-built list by getData's subscriber; the
     * click listener reads rows back from here.
     */
    private HomeMultiItemAdapter mMultipleItemAdapter;
    @BindView(R.id.rv_home)
    RecyclerView mRecyclerView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        List<HomeMultipleItem> data = getData();
        mMultipleItemAdapter = new HomeMultiItemAdapter(getActivity(), data);
        // With four columns, a row whose span size is 4 fills the full width and a row with span
        // size 1 takes a quarter of it.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 4);
        mRecyclerView.setLayoutManager(manager);
        mMultipleItemAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                // BaseQuickAdapter calls this for each adapter position; the row's own span size
                // is returned unchanged.
                return data.get(position).getSpanSize();
            }
        });
        mRecyclerView.setAdapter(mMultipleItemAdapter);

        mMultipleItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reading from the adapter, not the initial list, means a tap maps to the loaded
                // rows once replaceData has run.
                HomeMultipleItem homeMultipleItem = mMultipleItemAdapter.getData().get(position);
                // Type 2 rows are told apart by their drawable, type 3 rows pick one of two
                // course-list extras by their type, and type 4 rows open the course they hold; any
                // other type does nothing.
                switch (homeMultipleItem.getItemType()) {
                    case HomeMultipleItem.ITEM_TYPE_NAVIGATION:
                        if (homeMultipleItem.getNavigationLogo() == R.drawable.icon_home_cma){
                            Intent intent = new Intent(getActivity(), CourseListActivity.class);
                            intent.putExtra(CourseListActivity.KEY_COURSE_TYPE, CourseListActivity.COURSE_TYPE_CMA);
                            startActivity(intent);
                        }
                        if (homeMultipleItem.getNavigationLogo() == R.drawable.icon_home_study)
                            startActivity(FreeStudyListActivity.class);
                        if (homeMultipleItem.getNavigationLogo() == R.drawable.icon_home_history){
                            // When XCConfig.checkUnLogin reports true, the tap ends here; among
                            // the navigation entries, only history is gated this way.
                            if (XCConfig.checkUnLogin(getActivity()))return;
                            startActivity(WatchHistoryListActivity.class);
                        }
                        if (homeMultipleItem.getNavigationLogo() == R.drawable.icon_home_news)
                            startActivity(NewsListActivity.class);
                        break;
                    case HomeMultipleItem.ITEM_TYPE_TITLE:
                        Intent intent = new Intent(getActivity(), CourseListActivity.class);
                        // A getType() of 1 sends 118; any other value sends 128.
                        intent.putExtra(CourseListActivity.KEY_COURSE_TYPE, homeMultipleItem.getType() == 1 ? CourseListActivity.COURSE_TYPE_FREE : CourseListActivity.COURSE_TYPE_COST);
                        startActivity(intent);
                        break;
                    case HomeMultipleItem.ITEM_TYPE_COURSE:
                        Intent intent1 = new Intent(getActivity(), CourseDetailsActivity.class);
                        // The id is turned into a String, matching the string extra that
                        // MainActivity.onNewIntent also forwards under "courseId".
                        intent1.putExtra("courseId", homeMultipleItem.getCourseBean().getId() + "");
                        startActivity(intent1);
                        break;
                }
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }


    private int overallYScroll = 0;
    /**
     * The scroll distance over which the header goes from fully transparent to fully opaque.
     */
    private int height = 500;

    /**
     * Adds each delta to the running total and maps the total to the alpha of a fixed RGB color: 0
     * or less is transparent, more than height is opaque, and values in between scale linearly;
     * e.g. a total of 250 with height 500 gives scale 0.5, so alpha 127.5 becomes 127 after the
     * int cast.
     */
    private void changeHeaderAlpha(int dy, View headView) {
        overallYScroll += dy;  //累加y值
        if (overallYScroll <= 0) {   //设置导航栏背景完全透明
            headView.setBackgroundColor(Color.argb(0, 246, 171, 43));
        } else if (overallYScroll > 0 && overallYScroll <= height) {
            float scale = (float) overallYScroll / height;
            float alpha = (255 * scale);
            headView.setBackgroundColor(Color.argb((int) alpha, 246, 171, 43));
        } else {
            headView.setBackgroundColor(Color.argb(255, 246, 171, 43));
        }
    }


    @OnClick(R.id.tv_search)
    public void serachCourse(View view) {
        startActivity(new Intent(getActivity(), SearchActivity.class));
    }

    private List<HomeMultipleItem> getData() {
        // These rows let the grid show a banner slot, the navigation entries and the section
        // headers before any response arrives; the request below does not delay returning them.
        List<HomeMultipleItem> data = new ArrayList<>();
        // banner展示
        data.add(new HomeMultipleItem(HomeMultipleItem.ITEM_TYPE_BANNER));
        // 导航
        data.add(new HomeMultipleItem("CMA课程", R.drawable.icon_home_cma));
        data.add(new HomeMultipleItem("免费试学", R.drawable.icon_home_study));
        data.add(new HomeMultipleItem("历史观看", R.drawable.icon_home_history));
        data.add(new HomeMultipleItem("考试动态", R.drawable.icon_home_news));
        // 免费专区
        data.add(new HomeMultipleItem(1, "免费专区"));
        // 订阅专栏
        data.add(new HomeMultipleItem(2, "订阅专栏"));
        // The two course-list calls differ only in their first argument; the first result fills
        // the free-zone section and the second fills the subscription section.
        Observable<String> bannerRequestObservable = ApiManager.getConvertStringApi().getBanner();
        Observable<String> freeCourseRequestObservable = ApiManager.getConvertStringApi().getCourseList(0, 1, 2);
        Observable<String> orderCourseRequestObservable = ApiManager.getConvertStringApi().getCourseList(1, 1, 2);

        // On success, the zipped list replaces the adapter's data wholesale, so the placeholder
        // rows disappear and taps index into the new positions.
        LoadBarSubscriber<ArrayList<HomeMultipleItem>> bannerSubscriber = new LoadBarSubscriber<>(true, getActivity(), new XCNetListener<ArrayList<HomeMultipleItem>>() {
            @Override
            public void onNetSuccess(ArrayList<HomeMultipleItem> homeMultipleItems) {
                mMultipleItemAdapter.replaceData(homeMultipleItems);
            }
        });

        // zip waits until each of the three requests has emitted one string, then runs the
        // combiner once; if any request errors, the combiner is skipped and the error goes to the
        // subscriber.
        Observable.zip(bannerRequestObservable, freeCourseRequestObservable, orderCourseRequestObservable, new Func3<String, String, String,
                        ArrayList<HomeMultipleItem>>() {
                    @Override
                    public ArrayList<HomeMultipleItem> call(String bannerJsonStr, String freeCourseJsonStr, String orderCourseJsonStr) {
                        ArrayList<HomeMultipleItem> data = new ArrayList<HomeMultipleItem>();
                        JSONArray bannerArray = null;
                        JSONArray freeCourseArray = null;
                        JSONArray orderCourseArray = null;
                        // All three parses share one try block, so a JSONException in the banner
                        // response leaves both course arrays null, and only the fixed rows and
                        // headers are built.
                        try {
                            bannerArray = new JSONObject(bannerJsonStr).optJSONArray("data");
                            freeCourseArray = new JSONObject(freeCourseJsonStr).optJSONObject("data").optJSONArray("courseList");
                            orderCourseArray = new JSONObject(orderCourseJsonStr).optJSONObject("data").optJSONArray("courseList");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // The banner row is added only when the array has entries, so a missing or
                        // empty banner moves every later row up by one position.
                        if (bannerArray != null && bannerArray.length() != 0) {
                            // banner展示
                            data.add(HomeMultipleItem.buildBannerItem(bannerArray));
                        }
                        // 导航
                        data.add(new HomeMultipleItem("CMA课程", R.drawable.icon_home_cma));
                        data.add(new HomeMultipleItem("免费试学", R.drawable.icon_home_study));
                        data.add(new HomeMultipleItem("历史观看", R.drawable.icon_home_history));
                        data.add(new HomeMultipleItem("考试动态", R.drawable.icon_home_news));
                        // 免费专区
                        data.add(new HomeMultipleItem(1, "免费专区"));

                        if (freeCourseArray != null && freeCourseArray.length() > 0) {
                            for (int i = 0; i < freeCourseArray.length(); i++) {
                                // Each course object is turned back into a string and parsed by
                                // Gson into a CourseBean; buildCourseItem receives 1 here and 2 in
                                // the subscription loop.
                                CourseBean courseBean = GsonUtil.getObjByJson(CourseBean.class, freeCourseArray.optJSONObject(i).toString());
                                data.add(HomeMultipleItem.buildCourseItem(courseBean, 1));
                            }
                        }
                        // 订阅专栏
                        data.add(new HomeMultipleItem(2, "订阅专栏"));

                        if (orderCourseArray != null && orderCourseArray.length() > 0) {
                            for (int i = 0; i < orderCourseArray.length(); i++) {
                                CourseBean courseBean = GsonUtil.getObjByJson(CourseBean.class, orderCourseArray.optJSONObject(i).toString());
                                data.add(HomeMultipleItem.buildCourseItem(courseBean, 2));
                            }
                        }

                        return data;
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bannerSubscriber);
        // This returns the placeholder list built above; the zipped result arrives later through
        // bannerSubscriber.
        return data;
    }

}
