/*
 * Shows one course's detail screen. On creation it sizes the header image, builds five tabs and
 * sends one details request; the success callback fills a CourseInfoBean, sets the bought and
 * favorite state, and installs the intro fragment. Each tab selection swaps a new fragment into
 * frame_content, built from fields that the request and changeSelectedSubject have filled. Until a
 * subsection is chosen, the PPT, notes and exercise tabs show a placeholder. Play, download and
 * later tab switches read the subsection that changeSelectedSubject records, and the header
 * background fades in as the page scrolls.
 */
package com.ixronia.xcw.ui.course.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixronia.xcw.R;
import com.ixronia.xcw.app.XCActivity;
import com.ixronia.xcw.app.XCConfig;
import com.ixronia.xcw.download.TasksManager;
import com.ixronia.xcw.http.ApiManager;
import com.ixronia.xcw.http.retrofit.XCNetUtil;
import com.ixronia.xcw.http.retrofit.callback.XCNetListener;
import com.ixronia.xcw.image.XCImageLoader;
import com.ixronia.xcw.ui.course.bean.CourseBean;
import com.ixronia.xcw.ui.course.bean.CourseInfoBean;
import com.ixronia.xcw.ui.course.bean.CourseInfoSubjectBean;
import com.ixronia.xcw.ui.course.fragment.CourseInfoFragment;
import com.ixronia.xcw.ui.course.fragment.CourseNoDataFragment;
import com.ixronia.xcw.ui.course.fragment.CourseNoteFragment;
import com.ixronia.xcw.ui.course.fragment.CoursePptFragment;
import com.ixronia.xcw.ui.course.fragment.CourseSubjectFragment;
import com.ixronia.xcw.ui.course.fragment.CourseTestFragment;
import com.ixronia.xcw.ui.pay.OrderDetailsActivity;
import com.ixronia.xcw.utils.GsonUtil;
import com.ixronia.xcw.utils.ListUtil;
import com.ixronia.xcw.utils.ToastUtil;
import com.ixronia.xcw.utils.XCDateUtil;
import com.ixronia.xcw.utils.XCShareUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.Observable;

public class CourseDetailsActivity extends XCActivity {

    /**
     * Read from the "courseId" intent extra and sent with every details, buy, favorite, exercise
     * and catalogue request; getStringExtra gives null when the extra is absent.
     */
    private String mCourseId;

    @BindView(R.id.tab)
    TabLayout mTabLayout;

    /**
     * Stays null until the details request succeeds with a parseable "course" object, so a tab
     * used before then reads null, and share and buy do nothing.
     */
    private CourseInfoBean mCourseInfoBean;

    /**
     * -1 means no subsection is selected; changeSelectedSubject replaces it, and it is passed to
     * each new intro fragment.
     */
    private int mSelectedSubjectPosition = -1;

    /**
     * Starts as the course's trial video from the details response and is replaced by the chosen
     * subsection's video in changeSelectedSubject.
     */
    private String mVideoUrl;
    /**
     * Set only in changeSelectedSubject, so the PPT tab shows the placeholder until a subsection
     * with a PPT link is chosen.
     */
    private String mPptUrl;

    /**
     * Null until a subsection is chosen; it gates the notes and exercise tabs, the extra ids sent
     * to the player, and the download action.
     */
    private CourseInfoSubjectBean mSubjectBean;

    private String shareTitle;

    /**
     * Mirrors the server's favorite flag and is flipped only after a mark or unmark request
     * succeeds.
     */
    private boolean isMarked;

    @BindView(R.id.layout_bottom_line)
    View layoutBottomLine;

    @BindView(R.id.layout_bottom)
    LinearLayout layoutBottom;

    @BindView(R.id.rl_header)
    RelativeLayout rlHeader;

    @BindView(R.id.scrollView)
    NestedScrollView scrollView;

    @BindView(R.id.iv_download)
    ImageView ivDownload;

    @BindView(R.id.iv_topBg)
    ImageView iv_topBg;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_price)
    TextView tv_price;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.course_details_activity_layout);
        Resources resources = this.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        int width = dm.widthPixels;
        // Keeps the header image at a 3:2 ratio of screen width, for example 1080 px wide gives
        // 720 px tall; the int cast drops any fraction.
        double height = width / 1.5;

        ViewGroup.LayoutParams layoutParams = iv_topBg.getLayoutParams();
        layoutParams.height = (int) height;
        iv_topBg.setLayoutParams(layoutParams);

        mCourseId = getIntent().getStringExtra("courseId");

        // The order of these tabs matters, because onTabSelected maps positions 0 to 4 to
        // fragments in this order.
        mTabLayout.addTab(mTabLayout.newTab().setText("简介"));
        mTabLayout.addTab(mTabLayout.newTab().setText("目录"));
        mTabLayout.addTab(mTabLayout.newTab().setText("PPT"));
        mTabLayout.addTab(mTabLayout.newTab().setText("笔记"));
        mTabLayout.addTab(mTabLayout.newTab().setText("练习"));

        // The title stays empty until scrolling passes three quarters of the fade distance in
        // changeHeaderAlpha.
        tvTitle.setText("");
        initScrollView();
        // A new fragment is built on every selection from the fields as they are at that moment,
        // so a subsection chosen later only shows once a tab is selected again.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Fragment fragment = null;
                switch (tab.getPosition()) {
                    case 0:
                        fragment = new CourseInfoFragment();
                        Bundle args = new Bundle();
                        // The bean is null here if the details request has not yet succeeded.
                        args.putSerializable("courseInfoBean", mCourseInfoBean);
                        args.putInt("selectedPosition", mSelectedSubjectPosition);
                        fragment.setArguments(args);
                        break;
                    case 1:
                        fragment = new CourseSubjectFragment();
                        Bundle argCid = new Bundle();
                        argCid.putString("courseId", mCourseId);
                        argCid.putBoolean("isBuy", mIsBuyed);
                        // The chapter id and subsection id default to -1 when no subsection has
                        // been chosen.
                        argCid.putInt("subjectId", mSubjectBean == null ? -1 : mSubjectBean.getChapterId());
                        argCid.putInt("classId", mSubjectBean == null ? -1 : mSubjectBean.getId());
                        fragment.setArguments(argCid);
                        break;
                    case 2:
                        // This checks the PPT link rather than mSubjectBean, so a chosen
                        // subsection with no PPT link also gets the placeholder and the toast.
                        if (TextUtils.isEmpty(mPptUrl)) {
                            fragment = new CourseNoDataFragment();
                            Bundle b = new Bundle();
                            b.putString("hintText", "未上传PPT");
                            fragment.setArguments(b);
                            ToastUtil.showToast(getActivity(), "请先选择小节");
                        } else {
                            fragment = new CoursePptFragment();
                            Bundle pptArgs = new Bundle();
                            pptArgs.putString("pptUrl", mPptUrl);
                            fragment.setArguments(pptArgs);
                        }
                        break;
                    case 3:
                        if (mSubjectBean == null) {
                            fragment = new CourseNoDataFragment();
                            Bundle b = new Bundle();
                            b.putString("hintText", "未上传笔记");
                            fragment.setArguments(b);
                            ToastUtil.showToast(getActivity(), "请先选择小节");
                        } else {
                            fragment = new CourseNoteFragment();
                            Bundle b = new Bundle();
                            // The subsection id is sent as a string, built by concatenation with
                            // an empty string.
                            b.putString("subjectId", "" + mSubjectBean.getId());
                            fragment.setArguments(b);
                        }
                        break;
                    case 4:
                        if (mSubjectBean == null) {
                            fragment = new CourseNoDataFragment();
                            Bundle b = new Bundle();
                            b.putString("hintText", "未上传练习题");
                            fragment.setArguments(b);
                            ToastUtil.showToast(getActivity(), "请先选择小节");
                        } else {
                            fragment = new CourseTestFragment();
                            Bundle arg = new Bundle();
                            arg.putString("courseId", mCourseId);
                            arg.putString("subjectId", "" + mSubjectBean.getId());
                            arg.putString("title", mSubjectBean.getExerciseTile());
                            arg.putString("content", mSubjectBean.getExerciseIntroduce());
                            fragment.setArguments(arg);
                        }
                        break;
                }

                // The bottom price bar is shown only on the intro tab, and there only for a course
                // that is neither bought nor free.
                if (tab.getPosition() != 0) {
                    hideView(layoutBottomLine);
                    hideView(layoutBottom);
                } else {
                    showPriceBootomView();
                }

                // fragment stays null only for a position outside 0 to 4; commitAllowingStateLoss
                // lets the swap run even after the activity state has been saved.
                if (fragment != null) {
                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    ft.replace(R.id.frame_content, fragment);
                    ft.commitAllowingStateLoss();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        loadData();
    }

    /**
     * Shows the buy bar when mIsBuyed is false and hides it otherwise; it is called after loading
     * and on each tab switch.
     */
    private void showPriceBootomView() {
        if (!mIsBuyed) {
            showView(layoutBottomLine);
            showView(layoutBottom);
        } else {
            hideView(layoutBottomLine);
            hideView(layoutBottom);
        }
    }

    /**
     * Stays false until the details response arrives, so the buy bar shows by default.
     */
    private boolean mIsBuyed = false;

    private void loadData() {
        XCNetUtil.postConvert(ApiManager.getConvertStringApi().getCourseDetails(mCourseId, XCConfig.getXCUserId()), new XCNetListener<String>() {
            @Override
            public void onNetSuccess(String entity) {
                if (getJSONObject(entity) == null) {
                    return;
                }
                // The response's top-level isBuy equal to 1 marks the course as bought; a free
                // course may still override this below.
                mIsBuyed = getJSONObject(entity).optInt("isBuy") == 1;
                // If the "course" object parses to null, nothing below runs and the screen keeps
                // its empty state.
                CourseBean bean = GsonUtil.getObjByJson(CourseBean.class, getJSONObject(entity).optString("course"));

                if (bean != null) {
                    // Free courses are treated as already bought
                    if (bean.getIsFree() == 0) {
                        mIsBuyed = true;
                    }
                    showPriceBootomView();
                    isMarked = bean.getIsCollect() == 1;
                    changeMarkViewStatus();
                    mVideoUrl = bean.getTryVideoUrl();
                    // The price is shown as received, after a yuan sign.
                    tv_price.setText("￥" + bean.getPrice());
                    // INVISIBLE hides the play icon but keeps its layout space when there is no
                    // trial video.
                    if (TextUtils.isEmpty(mVideoUrl)) {
                        getView(R.id.iv_play).setVisibility(View.INVISIBLE);
                    } else {
                        getView(R.id.iv_play).setVisibility(View.VISIBLE);
                    }

                    XCImageLoader.loadImage(iv_topBg, bean.getTitleImageUrl());

                    shareTitle = bean.getTitle();
                    // The fields are copied one by one; the description takes the course title and
                    // the description image takes courseSummary.
                    mCourseInfoBean = new CourseInfoBean();
                    mCourseInfoBean.setBuy(mIsBuyed);
                    mCourseInfoBean.setTitle(bean.getCourseName());
                    mCourseInfoBean.setTeacher(bean.getTeacher());
                    mCourseInfoBean.setReviewNumber(bean.getBuyNumber());
                    mCourseInfoBean.setIsFree(bean.getIsFree());
                    mCourseInfoBean.setPrice(bean.getPrice());
                    mCourseInfoBean.setCourseDesc(bean.getTitle());
                    mCourseInfoBean.setCourseDescImgUrl(bean.getCourseSummary());
                    mCourseInfoBean.setCourseId("" + bean.getId());
                    mCourseInfoBean.setCourseUrl(bean.getTitleImageUrl());
                    mCourseInfoBean.setCourseName(bean.getCourseName());

                    List<String> students = new ArrayList<>();
                    List<String> services = new ArrayList<>();

                    // type 0 entries describe the target students, the rest are services
                    JSONArray serviceVoList = getJSONObject(entity).optJSONObject("course").optJSONArray("serviceVoList");
                    // With a missing or empty serviceVoList, both lists stay empty but are still
                    // set on the bean.
                    if (!ListUtil.isEmpty(serviceVoList)) {
                        for (int i = 0; i < serviceVoList.length(); i++) {
                            JSONObject serviceJson = serviceVoList.optJSONObject(i);
                            int type = serviceJson.optInt("type");
                            String serviceName = serviceJson.optString("serviceName");
                            if (type == 0) {
                                students.add(serviceName);
                            } else {
                                services.add(serviceName);
                            }
                        }
                    }
                    mCourseInfoBean.setStudents(students);
                    mCourseInfoBean.setServices(services);

                    String subjectListJson = getJSONObject(entity).optJSONObject("course").optString("subjectList");
                    // optString returns the text "null" for a JSON null, so that text is excluded
                    // along with the empty string; otherwise the subject list stays unset.
                    if (!TextUtils.isEmpty(subjectListJson) && !"null".equals(subjectListJson)) {
                        List<CourseInfoSubjectBean> subjectBeanList = GsonUtil.jsonToArrayList(subjectListJson, CourseInfoSubjectBean.class);
                        mCourseInfoBean.setSubjectList(subjectBeanList);
                    }

                    // The intro fragment is installed directly, because tab 0 is already selected
                    // and onTabSelected does not fire for it.
                    CourseInfoFragment mCourseInfoFragment = new CourseInfoFragment();
                    Bundle args = new Bundle();
                    args.putSerializable("courseInfoBean", mCourseInfoBean);
                    args.putInt("selectedPosition", mSelectedSubjectPosition);
                    mCourseInfoFragment.setArguments(args);

                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    ft.replace(R.id.frame_content, mCourseInfoFragment);
                    ft.commitAllowingStateLoss();
                }
            }
        });
    }

    /**
     * Buying goes ahead only when checkUnLogin returns false; back, share and favorite are handled
     * here too.
     */
    @OnClick({R.id.iv_back, R.id.iv_share, R.id.iv_star, R.id.btn_subscription})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_subscription:
                if (!XCConfig.checkUnLogin(getActivity())) {
                    buyCourse();
                }
                break;
            case R.id.iv_share:
                // The share uses the stored title with the bean's course name and image, so it
                // reads from mCourseInfoBean.
                if (mCourseInfoBean != null) {
                    XCShareUtil.showShare(getActivity(), shareTitle, ApiManager.getPageBaseUrl() + "h5/share.html", mCourseInfoBean.getCourseName(), mCourseInfoBean.getCourseUrl());
                }
                break;
            case R.id.iv_star:
                markCourse();
                break;
        }
    }

    /**
     * Sends the user id, course id and the price from mCourseInfoBean, once the details have
     * arrived; on success it opens OrderDetailsActivity with the order's fields.
     */
    private void buyCourse() {
        if (mCourseInfoBean == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("userId", XCConfig.getXCUserId());
        map.put("courseId", mCourseId);
        map.put("price", mCourseInfoBean.getPrice());
        XCNetUtil.postConvert(ApiManager.getConvertStringApi().buyGoods(map), new XCNetListener<String>() {
            @Override
            public void onNetSuccess(String entity) {
                JSONObject json = getJSONObject(entity);
                JSONObject orderVo = json == null ? null : json.optJSONObject("orderVo");
                if (orderVo == null) {
                    return;
                }
                Intent intent = new Intent(getActivity(), OrderDetailsActivity.class);
                intent.putExtra("courseListJson", orderVo.optString("orderDetailVoList"));
                // gouTime is read as a long and formatted as yyyy/MM/dd.
                intent.putExtra("orderTime", XCDateUtil.formatDate(orderVo.optLong("gouTime"), "yyyy/MM/dd"));
                intent.putExtra("price", orderVo.optString("price"));
                intent.putExtra("orderNumber", orderVo.optString("orderNumber"));
                startActivity(intent);
            }
        });
    }

    /**
     * Switches the star icon between its filled and empty drawables to match isMarked.
     */
    private void changeMarkViewStatus() {
        ImageView iv_star = getView(R.id.iv_star);
        if (isMarked) {
            iv_star.setImageResource(R.drawable.course_top_icon_star_s);
        } else {
            iv_star.setImageResource(R.drawable.course_top_icon_star);
        }
    }


    private void markCourse() {
        if (!XCConfig.checkUnLogin(getActivity())) {
            Observable<String> observable;
            String hintText;
            // The success message and the request are chosen from the current state before
            // sending, so the toast describes the action taken.
            if (isMarked) {
                hintText = "取消收藏成功";
                observable = ApiManager.getConvertStringApi().removeMark(XCConfig.getXCUserId(), mCourseId);
            } else {
                hintText = "收藏成功";
                observable = ApiManager.getConvertStringApi().markCourse(XCConfig.getXCUserId(), mCourseId);
            }
            XCNetUtil.postConvert(observable, new XCNetListener<String>() {
                @Override
                public void onNetSuccess(String entity) {
                    // The state flips only in the success callback, so a failed request leaves the
                    // icon unchanged.
                    isMarked = !isMarked;
                    changeMarkViewStatus();
                    ToastUtil.showToast(getActivity(), hintText);
                }
            });
        }
    }

    /**
     * Scroll distance in pixels over which the header fades from clear to opaque.
     */
    private int height = 500;
    private int overallYScroll = 0;

    private void initScrollView() {
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Only the vertical offset is used; it is passed as the current absolute scroll
                // position.
                changeHeaderAlpha(scrollY, rlHeader);
            }
        });
    }

    // Fades the header background in over the first "height" pixels of scrolling
    private void changeHeaderAlpha(int dy, View headView) {
        // Stores the absolute vertical offset, not a running total.
        overallYScroll = dy;
        if (overallYScroll <= 0) {
            headView.setBackgroundColor(Color.argb(0, 246, 171, 43));
            tvTitle.setText("");
        } else if (overallYScroll > 0 && overallYScroll <= height) {
            // For example, scrollY 250 gives scale 0.5 and alpha 127.5, which the cast makes 127.
            float scale = (float) overallYScroll / height;
            float alpha = (255 * scale);
            headView.setBackgroundColor(Color.argb((int) alpha, 246, 171, 43));
            tvTitle.setText("");
            // The title appears once scale passes 0.75, which is scrollY above 375 with height
            // 500.
            if (scale > 0.75) {
                tvTitle.setText("课程详情");
            }

        } else {
            // Past the fade distance the header stays fully opaque.
            headView.setBackgroundColor(Color.argb(255, 246, 171, 43));
            tvTitle.setText("课程详情");
        }
    }

    @OnClick(R.id.iv_play)
    public void onClick() {
        // Plays the trial video or the chosen subsection's video; the course and subsection ids
        // and both beans (for the player's download icon) are added only when both are present.
        if (!TextUtils.isEmpty(mVideoUrl)) {
            Intent intent = new Intent(getActivity(), VideoPlayActivity.class);
            intent.putExtra("url", mVideoUrl);
            if (mCourseInfoBean != null && mSubjectBean != null) {
                intent.putExtra("courseId", mCourseInfoBean.getCourseId());
                intent.putExtra("subjectId", "" + mSubjectBean.getId());
                intent.putExtra("CourseInfoSubjectBean", mSubjectBean);
                intent.putExtra("CourseInfoBean", mCourseInfoBean);
            }
            startActivity(intent);
        }
    }

    /**
     * position -1 is resolved by matching the bean's id against the loaded subject list; it stays
     * -1 if nothing matches or the list is empty.
     */
    public void changeSelectedSubject(int position, CourseInfoSubjectBean bean) {
        if (position == -1) {
            if (mCourseInfoBean != null && !ListUtil.isEmpty(mCourseInfoBean.getSubjectList())) {
                List<CourseInfoSubjectBean> subjectList = mCourseInfoBean.getSubjectList();
                for (int i = 0; i < subjectList.size(); i++) {
                    if (subjectList.get(i).getId() == bean.getId()) {
                        position = i;
                        break;
                    }
                }
            }
        }

        mSelectedSubjectPosition = position;
        // These fields only take effect on the next tab selection, play or download, because the
        // current fragment is not rebuilt here.
        mVideoUrl = bean.getVideoUrl();
        mPptUrl = bean.getPptUrl();
        mSubjectBean = bean;
        getView(R.id.iv_play).setVisibility(TextUtils.isEmpty(mVideoUrl) ? View.INVISIBLE : View.VISIBLE);

        // The download icon first appears once a subsection has been chosen.
        ivDownload.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.iv_download)
    public void onDownLoadClick() {
        // Uses the last subsection passed to changeSelectedSubject together with the loaded course
        // bean.
        addToDownTask(mSubjectBean, mCourseInfoBean);

    }

    private void addToDownTask(CourseInfoSubjectBean bean, CourseInfoBean mCourseInfoBean) {
        if (!XCConfig.checkUnLogin(getActivity())) {
            // Already-downloaded videos are detected by their video URL and are not added again.
            boolean downloaded = TasksManager.getImpl().isDownloaded(bean.getVideoUrl());
            if (downloaded) {
                ToastUtil.showToast(getActivity(), "该视频已经下载过了");
            } else {

                // The task carries the course id, image and name, the subsection id and name, and
                // a fixed size string.
                TasksManager.getImpl().addTask(bean.getVideoUrl(), mCourseInfoBean.getCourseId(), mCourseInfoBean.getCourseUrl(), mCourseInfoBean.getCourseName(), "" + bean.getId(), bean.getSubjectName(), "52.3M");
                ToastUtil.showToast(getActivity(), "已经加入离线下载列表中");
            }
        }
    }

}
