/*
 * Dialog that asks how many essay questions to self-test, then launches AnswerQuestionActivity
 * with answer action 5. setCourseId supplies the course id and the total practice count. It must
 * run before the view is created, because the title reads mPracticeNum in onCreateView. The radio
 * listener keeps num current, and the start button copies it into the intent. Start, cancel and a
 * tap on the root view all dismiss the dialog.
 */
package com.ixronia.xcw.ui.question.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixronia.xcw.R;

public class ChooseTestCountDialogFragment extends DialogFragment {
    @BindView(R.id.btn_cancel)
    Button btnCancel;
    @BindView(R.id.btn_start_answer)
    Button btnStartAnswer;
    @BindView(R.id.rg_test)
    RadioGroup rbTest;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_text)
    TextView tvText;
    private String mCourseId;
    /**
     * Total shown in the title; for 8 the title reads "论述题自测-共(8)道", and it shows 0 if setCourseId
     * was never called.
     */
    private int mPracticeNum;
    /**
     * Selected count, 1 until rb_num_2 is checked; any other id leaves it unchanged.
     */
    int num = 1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The frameless Holo light style, together with the transparent window background below,
        // leaves only the layout's own background visible.
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_Holo_Light);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
            Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.question_choose_test_count_dialog_layout, container);
        ButterKnife.bind(this, view);
        tvTitle.setText("论述题自测-共(" + mPracticeNum + ")道");
        rbTest.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_num_1:
                        num = 1;
                        break;
                    case R.id.rb_num_2:
                        num = 2;
                        break;
                }
            }
        });
        btnStartAnswer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), AnswerQuestionActivity.class);
                intent.putExtra("courseId", mCourseId);
                intent.putExtra("answerAction", AnswerQuestionActivity.ANSWERACTION_PRACTICE);
                // The count is sent as a string, so 2 arrives as "2".
                intent.putExtra("num", "" + num);
                startActivity(intent);
                // The dialog is dismissed after startActivity, so it is gone when the user
                // returns.
                dismiss();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        return view;
    }

    public void setCourseId(String mCourseId,int practiceNum) {
        this.mCourseId = mCourseId;
        this.mPracticeNum = practiceNum;
    }
}
