/*
 * Shows a quiz title and description from the fragment's arguments. The start button opens
 * AnswerQuestionActivity in course-practice mode with the stored course and subject ids. initView
 * reads all four arguments once, and onClick uses the stored ids.
 */
package com.ixronia.xcw.ui.course.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixronia.xcw.R;
import com.ixronia.xcw.app.XCFragment;
import com.ixronia.xcw.ui.question.activity.AnswerQuestionActivity;

/**
 * 小测验
 */

public class CourseTestFragment extends XCFragment {

    private String mCourseId, mSubjectId;

    @BindView(R.id.tv_test_name)
    TextView tvTestName;
    @BindView(R.id.tv_test_desc)
    TextView tvTestDesc;

    @Override
    protected int getLayoutId() {
        return R.layout.course_test_fragment_layout;
    }

    @Override
    protected void initView(View contentView, Bundle savedInstanceState) {
        mCourseId = getArguments().getString("courseId");
        // subjectId is read as a String and forwarded as a String extra, so a value stored with
        // putInt would arrive here as null.
        mSubjectId = getArguments().getString("subjectId");
        String title = getArguments().getString("title");
        String content = getArguments().getString("content");

        tvTestName.setText(title);
        tvTestDesc.setText(content);
    }

    @OnClick(R.id.btn_start_answer)
    public void onClick() {
        Intent intent = new Intent(getActivity(), AnswerQuestionActivity.class);
        intent.putExtra("subjectId", mSubjectId);
        intent.putExtra("courseId", mCourseId);
        // This action value tells AnswerQuestionActivity to run in course-practice mode.
        intent.putExtra("answerAction", AnswerQuestionActivity.ANSWERACTION_COURSE_PRACTICE);
        startActivity(intent);
    }
}
