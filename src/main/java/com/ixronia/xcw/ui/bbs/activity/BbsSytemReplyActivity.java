/*
 * Read-only screen for one question and its answer. The question title and time and the answer
 * text and time come from four string extras and are put into four text views; no network call is
 * made.
 */
package com.ixronia.xcw.ui.bbs.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.BindView;

import com.ixronia.xcw.R;
import com.ixronia.xcw.app.XCActivity;

/**
 * 答疑详情
 */

public class BbsSytemReplyActivity extends XCActivity {
    @BindView(R.id.tv_answer)
    TextView tvAnswer;
    @BindView(R.id.tv_answer_time)
    TextView tvAnswerTime;
    @BindView(R.id.tv_question_time)
    TextView tvQuestionTime;
    @BindView(R.id.tv_question_title)
    TextView tvQuestionTitle;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bbs_system_reply_details);

        initToolBar("查看答疑");

        // An absent extra comes back as null, and TextView shows null as empty text.
        String title = getIntent().getStringExtra("title");
        String time = getIntent().getStringExtra("time");
        String answer = getIntent().getStringExtra("answer");
        String answerTime = getIntent().getStringExtra("answerTime");

        tvQuestionTitle.setText(title);
        tvQuestionTime.setText(time);
        tvAnswer.setText(answer);
        tvAnswerTime.setText(answerTime);
    }
}
