/*
 * Base class for one question page. The pager adapter sets its position, the answer callback and
 * the parse flag right after creating each page.
 */
package com.ixronia.xcw.ui.question.activity;

import android.support.v4.app.Fragment;

import com.ixronia.xcw.ui.question.adapter.OnAnswerEditedListener;

public class XCAnwserFragment extends Fragment {

    protected OnAnswerEditedListener mOnAnswerEditedListener;
    protected int mPosition;
    protected boolean mIsParseQuestion;

    public void setOnAnswerEditedListener(int position, OnAnswerEditedListener onAnswerEditedListener) {
        mPosition = position;
        mOnAnswerEditedListener = onAnswerEditedListener;
    }

    public void setParseQuestionStatus(boolean isParseQuestion) {
        mIsParseQuestion = isParseQuestion;
    }
}
