/*
 * Shows the practice page for one of the user's courses. It loads the course list, turns each
 * course into a tab, and fills a day count, a donut progress and a continue label from the
 * selected course. initView starts the load, and it starts again when the fragment is resumed or
 * shown for another logged-in user than the one its tabs were loaded for. The success callback
 * replaces mCourseBeans, rebuilds the tabs, applies the first course and registers the tab
 * listener in place of the earlier one, so mCouseId and mPracticeNum always hold the values of
 * the last course applied. The six action buttons check login first, then read those two fields to
 * open question screens or dialogs.
 */
package com.ixronia.xcw.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixronia.xcw.R;
import com.ixronia.xcw.app.XCConfig;
import com.ixronia.xcw.app.XCFragment;
import com.ixronia.xcw.http.ApiManager;
import com.ixronia.xcw.http.retrofit.XCNetUtil;
import com.ixronia.xcw.http.retrofit.callback.XCNetListener;
import com.ixronia.xcw.ui.course.bean.CourseBean;
import com.ixronia.xcw.ui.question.activity.AnswerQuestionActivity;
import com.ixronia.xcw.ui.question.activity.ChooseLegoTestDialogFragment;
import com.ixronia.xcw.ui.question.activity.ChooseTestCountDialogFragment;
import com.ixronia.xcw.ui.question.activity.ErrorQuestionListActivity;
import com.ixronia.xcw.ui.question.activity.HandBookListActivity;
import com.ixronia.xcw.ui.question.activity.SelectSubjectActivity;
import com.ixronia.xcw.utils.GsonUtil;
import com.ixronia.xcw.view.progress.DonutProgress;

import java.util.ArrayList;

import org.json.JSONObject;

public class QuestionFragment extends XCFragment {


    @BindView(R.id.tv_days)
    TextView tv_days;
    @BindView(R.id.donut_progress)
    DonutProgress donut_progress;
    @BindView(R.id.tab)
    TabLayout mTabLayout;


    @BindView(R.id.tv_question_goon)
    TextView tv_question_goon;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_question;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        initTabLayout();
    }

    @Override
    public void onResume() {
        super.onResume();
        reloadForOtherUser();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) reloadForOtherUser();
    }

    /** The user id the tabs were last requested for. */
    private String mTabsUserId;

    private void reloadForOtherUser() {
        if (!TextUtils.equals(mTabsUserId, XCConfig.getXCUserId())) initTabLayout();
    }

    /**
     * Reassigned on each successful load; tab positions index straight into it, so it must keep
     * the same order as the tabs.
     */
    private ArrayList<CourseBean> mCourseBeans = new ArrayList<>();

    private void initTabLayout() {
        // Requests the course list for the current XCConfig user id; only the success path is
        // handled here, so on any other outcome the tabs stay as they were.
        mTabsUserId = XCConfig.getXCUserId();
        XCNetUtil.postConvertBackground(ApiManager.getConvertStringApi().getP1List(XCConfig.getXCUserId()), new XCNetListener<String>() {
            @Override
            public void onNetSuccess(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    mCourseBeans.clear();
                    // The courses sit as a string under courseList at the top level of the
                    // response and are parsed by Gson.
                    mCourseBeans = GsonUtil.jsonToArrayList(jsonObject.optString("courseList"), CourseBean.class);
                    mTabLayout.removeAllTabs();

                    // Three or fewer tabs share the width evenly; four or more become scrollable,
                    // e.g. 3 courses are fixed and 4 scroll.
                    if (mCourseBeans.size() <= 3) {
                        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
                    } else {
                        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                    }

                    TabLayout.Tab tab = null;
                    for (int i = 0; i < mCourseBeans.size(); i++) {
                        CourseBean courseBean = mCourseBeans.get(i);
                        // The first course is applied directly, because adding the first tab
                        // selects it before the listener below is registered.
                        if (i == 0) changeBaseInfo(courseBean);
                        tab = mTabLayout.newTab().setText(courseBean.getCourseName());
                        mTabLayout.addTab(tab);
                    }
                    mTabLayout.clearOnTabSelectedListeners();
                    mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                        @Override
                        public void onTabSelected(TabLayout.Tab tab) {
                            // The tab position doubles as the index into mCourseBeans.
                            CourseBean courseBean = mCourseBeans.get(tab.getPosition());
                            changeBaseInfo(courseBean);
                        }

                        @Override
                        public void onTabUnselected(TabLayout.Tab tab) {
                        }

                        @Override
                        public void onTabReselected(TabLayout.Tab tab) {
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    String mCouseId;
    private int mPracticeNum;

    /**
     * Stores the id as a string and the practice count for the action buttons, then shows the days
     * and draws progress as examCycle minus days out of examCycle; for example, examCycle 90 with
     * days 30 gives 60 of 90. The continue label keeps its space but becomes invisible when
     * getIsHasQuestion is 0.
     */
    private void changeBaseInfo(CourseBean courseBean) {
        this.mCouseId = courseBean.getId() + "";
        this.mPracticeNum = courseBean.getPracticeNum();
        tv_days.setText(courseBean.getDays() + "");
        tv_question_goon.setVisibility(courseBean.getIsHasQuestion() == 0 ? View.INVISIBLE : View.VISIBLE);
        donut_progress.setMax(courseBean.getExamCycle());
        donut_progress.setProgress(courseBean.getExamCycle() - courseBean.getDays());
    }


    @OnClick({R.id.btn_action1, R.id.btn_action2, R.id.btn_action3, R.id.btn_action4, R.id.btn_action5, R.id.btn_action6})
    public void onClick(View view) {
        // Every action needs this check first; when checkUnLogin reports true, nothing else
        // happens.
        if (XCConfig.checkUnLogin(getActivity()))return;
        Intent intent = null;
        switch (view.getId()) {
            case R.id.btn_action1:
                intent = new Intent(getActivity(), AnswerQuestionActivity.class);
                // Only this first action adds answerAction to its intent.
                intent.putExtra("answerAction", AnswerQuestionActivity.ANSWERACTION_ABILITY);
                break;
            case R.id.btn_action2:
                intent = new Intent(getActivity(), SelectSubjectActivity.class);
                break;
            case R.id.btn_action3:
                intent = new Intent(getActivity(), HandBookListActivity.class);
                break;
            case R.id.btn_action4:
                intent = new Intent(getActivity(), ErrorQuestionListActivity.class);
                break;
            case R.id.btn_action5:
                // The two dialog actions pass the course id, plus the practice count for this one,
                // and return early because they show a dialog instead of starting an activity; the
                // strings are fragment tags.
                ChooseTestCountDialogFragment chooseTestCountDialogFragment = new ChooseTestCountDialogFragment();
                chooseTestCountDialogFragment.setCourseId(mCouseId, mPracticeNum);
                chooseTestCountDialogFragment.show(getFragmentManager(), "222");
                return;
            case R.id.btn_action6:
                ChooseLegoTestDialogFragment chooseLegoTestDialogFragment = new ChooseLegoTestDialogFragment();
                chooseLegoTestDialogFragment.setCourseId(mCouseId);
                chooseLegoTestDialogFragment.show(getFragmentManager(), "111");
                return;
        }
        // Only the four activity cases reach this point; each gets the selected course id, which
        // stays null until a course has been applied.
        if (intent != null) {
            intent.putExtra("courseId", mCouseId);
            startActivity(intent);
        }
    }


}
