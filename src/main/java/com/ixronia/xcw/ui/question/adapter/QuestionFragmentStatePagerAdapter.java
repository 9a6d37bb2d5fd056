/*
 * Supplies one answer fragment per question to a pager, choosing a choice page or a text page by
 * question type. Every page gets the same listener, which writes edited answers back into the
 * question list. As a result, getQuestions returns the beans with the user's answers filled in.
 */
package com.ixronia.xcw.ui.question.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.ixronia.xcw.ui.question.activity.ChooseAnwserFragment;
import com.ixronia.xcw.ui.question.activity.TextAnwserFragment;
import com.ixronia.xcw.ui.question.activity.XCAnwserFragment;
import com.ixronia.xcw.ui.question.bean.QuestionBean;

import java.util.ArrayList;
import java.util.List;

public class QuestionFragmentStatePagerAdapter extends FragmentStatePagerAdapter {
    private List<QuestionBean> mQuestions = new ArrayList<>();

    private OnAnswerEditedListener listener;

    private boolean isParse;

    public QuestionFragmentStatePagerAdapter(FragmentManager fm, List<QuestionBean> questions, boolean isParse) {
        super(fm);

        // Keeps the caller's list itself, so answers written by the listener are visible to the
        // caller too.
        mQuestions = questions;

        this.isParse = isParse;

        listener = new OnAnswerEditedListener() {
            @Override
            public void onAnswerEdited(int position, String answer) {
                // The position comes from the page, so it must be that question's index in
                // mQuestions.
                mQuestions.get(position).setAnswer(answer);
            }
        };
    }

    @Override
    public Fragment getItem(int position) {
        XCAnwserFragment fragment = null;

        QuestionBean bean = mQuestions.get(position);

        switch (bean.getQuestionType()) {
            case 0:
            case 2:
                fragment = ChooseAnwserFragment.newInstance(bean);
                break;
            case 1:
            case 3:
                fragment = TextAnwserFragment.newInstance(bean);
                break;
        }

        // Passing the adapter position here ties each page to its bean, so the shared listener
        // updates the matching question.
        fragment.setOnAnswerEditedListener(position, listener);
        // Every page shares the parse flag given to the constructor.
        fragment.setParseQuestionStatus(isParse);

        return fragment;
    }

    @Override
    public int getCount() {
        return mQuestions.size();
    }

    public List<QuestionBean> getQuestions() {
        return mQuestions;
    }
}
