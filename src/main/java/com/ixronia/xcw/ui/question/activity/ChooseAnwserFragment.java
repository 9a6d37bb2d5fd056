/*
 * Shows one four-option single-choice question and reports the pick upward, or in parse mode shows
 * the graded result. newInstance stores the QuestionBean in the arguments, and onCreate reads it
 * back. onCreateView binds the views, fills in the question and options and installs the change
 * listener, so the bean must arrive through newInstance before the view is built. Picks go out as
 * index strings "0" to "3" through the inherited mOnAnswerEditedListener, tagged with mPosition.
 * In parse mode the options are locked, and the user's answer and the correct answer appear as
 * letters A to D with a right-or-wrong mark and the analysis.
 */
package com.ixronia.xcw.ui.question.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixronia.xcw.R;
import com.ixronia.xcw.ui.question.bean.QuestionBean;

/**
 * 选择题
 *
 */
public class ChooseAnwserFragment extends XCAnwserFragment {
    /**
     * Argument key under which newInstance stores the serialized question.
     */
    private static final String ARG_PARAM_BEAN = "questionBean";
    @BindView(R.id.tv_question)
    TextView tvQuestion;
    @BindView(R.id.rb_action1)
    RadioButton rbAction1;
    @BindView(R.id.rb_action2)
    RadioButton rbAction2;
    @BindView(R.id.rb_action3)
    RadioButton rbAction3;
    @BindView(R.id.rb_action4)
    RadioButton rbAction4;
    @BindView(R.id.rg_answer)
    RadioGroup rgAnswer;
    @BindView(R.id.tv_answer_status)
    TextView tvAnswerStatus;
    @BindView(R.id.tv_user_answer)
    TextView tvUserAnswer;
    @BindView(R.id.tv_right_answer)
    TextView tvRightAnswer;
    @BindView(R.id.tv_answer_analysis)
    TextView tvAnswerAnalysis;
    @BindView(R.id.layout_analysis)
    RelativeLayout layoutAnalysis;

    /**
     * Question read from the arguments in onCreate; it stays null if the fragment was made without
     * arguments.
     */
    private QuestionBean mQuestionBean;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment ChooseAnwserFragment.
     */
    public static ChooseAnwserFragment newInstance(QuestionBean bean) {
        ChooseAnwserFragment fragment = new ChooseAnwserFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM_BEAN, bean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mQuestionBean = (QuestionBean) getArguments().getSerializable(ARG_PARAM_BEAN);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.question_fragment_choose_anwser, container, false);
        ButterKnife.bind(this, view);
        tvQuestion.setText(mQuestionBean.getContent());
        rbAction1.setText(mQuestionBean.getOptionOne());
        rbAction2.setText(mQuestionBean.getOptionTwo());
        rbAction3.setText(mQuestionBean.getOptionThree());
        rbAction4.setText(mQuestionBean.getOptionFour());
        rgAnswer.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // An id outside the four options, such as -1 when the group is cleared, leaves the
                // answer as an empty string, and that is still reported.
                String answer = "";
                // checkedId是由改变后的
                // RadioButton的id组成的。
                // 所以只需要switch case 每一个id
                // 就可以知道是哪一个项被改变了。
                switch (checkedId) {
                    case R.id.rb_action1:
                        answer = "0";
                        break;
                    case R.id.rb_action2:
                        answer = "1";
                        break;
                    case R.id.rb_action3:
                        answer = "2";
                        break;
                    case R.id.rb_action4:
                        answer = "3";
                        break;
                    default:
                        break;
                }
                // Every change is forwarded at once with this fragment's mPosition, so the
                // listener always holds the latest pick rather than a confirmed one.
                mOnAnswerEditedListener.onAnswerEdited(mPosition, answer);
            }
        });
        // In parse mode the buttons are disabled so the stored answer cannot be changed, and the
        // analysis block is made visible.
        if (mIsParseQuestion) {
            rbAction1.setEnabled(false);
            rbAction2.setEnabled(false);
            rbAction3.setEnabled(false);
            rbAction4.setEnabled(false);
            layoutAnalysis.setVisibility(View.VISIBLE);
            // The status starts as wrong in the error colour and flips to right only when the
            // user's answer is non-null and equals the correct one. For example, a user answer of
            // "2" against an answer of "1" stays 错 and shows C and B.
            tvAnswerStatus.setText("错");
            int textColor = getResources().getColor(R.color.color_error);
            if (mQuestionBean.getUserAnswer() != null
                    && mQuestionBean.getUserAnswer().equals(mQuestionBean.getAnswer())) {
                textColor = getResources().getColor(R.color.color_ok);
                tvAnswerStatus.setText("对");
            }
            tvAnswerStatus.setTextColor(textColor);
            // The user's answer shares the status colour, so a wrong pick is shown in the error
            // colour and a right one in the ok colour.
            tvUserAnswer.setTextColor(textColor);
            tvUserAnswer.setText(getUserAnswer(mQuestionBean.getUserAnswer()));
            tvRightAnswer.setText(getUserAnswer(mQuestionBean.getAnswer()));
            tvAnswerAnalysis.setText(mQuestionBean.getAnalysis());
        }
        return view;
    }

    /**
     * Maps an index string to its option letter, "0" to "A" through "3" to "D". Null, empty or any
     * other value gives an empty string, so an unanswered question shows a blank user answer.
     */
    private String getUserAnswer(String userAnswer) {
        String text = "";
        if (!TextUtils.isEmpty(userAnswer)) {
            switch (userAnswer) {
                case "0":
                    text = "A";
                    break;
                case "1":
                    text = "B";
                    break;
                case "2":
                    text = "C";
                    break;
                case "3":
                    text = "D";
                    break;
                default:
                    break;
            }
        }
        return text;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


}
