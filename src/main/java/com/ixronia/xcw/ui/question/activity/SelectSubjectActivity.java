/*
 * Lets the user pick one section of a course and then start answering its questions. On create it
 * builds an empty expandable adapter. loadData then requests the course's chapters and turns each
 * one into a SubjectBean header with its subjects as ClassBean children. The adapter remembers
 * which child is selected. The start button reads that id and passes it, with the course id, to
 * AnswerQuestionActivity.
 */
package com.ixronia.xcw.ui.question.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ixronia.xcw.R;
import com.ixronia.xcw.app.XCActivity;
import com.ixronia.xcw.app.XCConfig;
import com.ixronia.xcw.http.ApiManager;
import com.ixronia.xcw.http.retrofit.XCNetUtil;
import com.ixronia.xcw.http.retrofit.callback.XCNetListener;
import com.ixronia.xcw.ui.question.adapter.ExpandableItemAdapter;
import com.ixronia.xcw.ui.question.bean.ClassBean;
import com.ixronia.xcw.ui.question.bean.SubjectBean;
import com.ixronia.xcw.utils.ListUtil;
import com.ixronia.xcw.utils.ToastUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SelectSubjectActivity extends XCActivity {
    @BindView(R.id.rv)
    RecyclerView mRecyclerView;

    ArrayList<MultiItemEntity> list;
    ExpandableItemAdapter adapter;

    /**
     * Read once from the intent and reused for both the request and the launched answer screen.
     */
    private String mCourseId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.question_select_subject_activity_layout);

        mCourseId = getIntent().getStringExtra("courseId");

        initToolBar("知识点练习");

        list = new ArrayList<>();
        // The one-argument constructor leaves show mode off, so tapping a child always selects it
        // and no purchase check applies.
        adapter = new ExpandableItemAdapter(list);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Binding lets the adapter look up on-screen views by position, which its header click
        // uses to reset the icon of the header opened before.
        adapter.bindToRecyclerView(mRecyclerView);

        loadData();
    }

    private void loadData() {
        XCNetUtil.postConvert(ApiManager.getConvertStringApi().getSubjects(XCConfig.getXCUserId(), mCourseId), new XCNetListener<String>() {
            @Override
            public void onNetSuccess(String entity) {
                JSONArray chapterList = getJSONObject(entity).optJSONArray("chapterList");

                // A missing or empty chapterList leaves the list empty and shows no message.
                if (ListUtil.isEmpty(chapterList)) return;

                ArrayList<MultiItemEntity> res = new ArrayList<>();
                for (int i = 0; i < chapterList.length(); i++) {
                    JSONObject chapter = chapterList.optJSONObject(i);
                    // optInt and optString fall back to 0 and an empty string when a key is
                    // absent.
                    SubjectBean subjectBean = new SubjectBean(chapter.optInt("id"), chapter.optString("chapterName"));

                    JSONArray subjectList = chapter.optJSONArray("subjectList");
                    if (!ListUtil.isEmpty(subjectList)) {
                        for (int j = 0; j < subjectList.length(); j++) {
                            JSONObject subject = subjectList.optJSONObject(j);

                            // Each child keeps its whole subject object as JSON text, which the
                            // adapter hands to its selection listener.
                            subjectBean.addSubItem(new ClassBean(
                                    subject.optInt("id"), subject.optString("subjectName"), subject.toString()));
                        }
                    }

                    res.add(subjectBean);
                }

                // Called once after the loop, so the list redraws a single time with every header.
                adapter.replaceData(res);
            }
        });
    }

    @OnClick(R.id.btn_start_answer)
    public void startAnswer() {
        // The adapter starts with -1, so any id below 1 counts as nothing chosen; for example, a
        // subject whose id fell back to 0 is rejected here as well.
        if (adapter.getSelectedClassId() < 1) {
            ToastUtil.showToast(getActivity(), "请先选择章节");
            return;
        }

        Intent intent = new Intent(getActivity(), AnswerQuestionActivity.class);
        intent.putExtra("answerAction", AnswerQuestionActivity.ANSWERACTION_SUBJECT);
        intent.putExtra("courseId", mCourseId);
        // The id is sent as a string, and answerAction 2 marks this entry point.
        intent.putExtra("subjectId", "" + adapter.getSelectedClassId());
        startActivity(intent);

        finish();
    }
}
