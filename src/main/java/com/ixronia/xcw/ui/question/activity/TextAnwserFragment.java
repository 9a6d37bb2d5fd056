/*
 * Shows one question answered in words (question types 1 and 3) and reports the typed text upward,
 * or in parse mode shows the user's answer, the correct answer and the analysis read-only.
 * newInstance stores the QuestionBean in the arguments, and onCreate reads it back. Each change of
 * the text goes out at once through the inherited mOnAnswerEditedListener, tagged with mPosition.
 */
package com.ixronia.xcw.ui.question.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixronia.xcw.R;
import com.ixronia.xcw.ui.question.bean.QuestionBean;

/**
 * 文字题
 *
 */
public class TextAnwserFragment extends XCAnwserFragment {
    private static final String ARG_PARAM_BEAN = "questionBean";
    @BindView(R.id.tv_question)
    TextView tvQuestion;
    @BindView(R.id.et_answer)
    EditText etAnswer;
    @BindView(R.id.tv_user_answer)
    TextView tvUserAnswer;
    @BindView(R.id.tv_right_answer)
    TextView tvRightAnswer;
    @BindView(R.id.tv_answer_analysis)
    TextView tvAnswerAnalysis;
    @BindView(R.id.layout_analysis)
    LinearLayout layoutAnalysis;

    private QuestionBean mQuestionBean;

    public static TextAnwserFragment newInstance(QuestionBean bean) {
        TextAnwserFragment fragment = new TextAnwserFragment();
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
        View view = inflater.inflate(R.layout.question_fragment_text_anwser, container, false);
        ButterKnife.bind(this, view);
        tvQuestion.setText(mQuestionBean.getContent());
        // In parse mode the input box gives way to the read-only answers and analysis.
        if (mIsParseQuestion) {
            etAnswer.setVisibility(View.GONE);
            layoutAnalysis.setVisibility(View.VISIBLE);
            tvUserAnswer.setText(mQuestionBean.getUserAnswer());
            tvRightAnswer.setText(mQuestionBean.getAnswer());
            tvAnswerAnalysis.setText(mQuestionBean.getAnalysis());
        } else {
            etAnswer.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    mOnAnswerEditedListener.onAnswerEdited(mPosition, s.toString());
                }
            });
        }
        return view;
    }
}
