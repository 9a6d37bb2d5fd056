/*
 * Shows a course's chapters as an expandable list whose children are the chapters' subjects.
 * initView reads the courseId, isBuy, subjectId and classId arguments, then sets up
 * ExpandableItemAdapter with those selection values, and then loadData requests the subjects for
 * the current user and course. On success the chapterList JSON becomes SubjectBean rows with
 * ClassBean children, which replace the adapter's data. Choosing a child turns its stored JSON
 * back into a CourseInfoSubjectBean and passes it to the hosting CourseDetailsActivity.
 */
package com.ixronia.xcw.ui.course.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ixronia.xcw.R;
import com.ixronia.xcw.app.XCConfig;
import com.ixronia.xcw.app.XCFragment;
import com.ixronia.xcw.http.ApiManager;
import com.ixronia.xcw.http.retrofit.XCNetUtil;
import com.ixronia.xcw.http.retrofit.callback.XCNetListener;
import com.ixronia.xcw.ui.course.activity.CourseDetailsActivity;
import com.ixronia.xcw.ui.course.bean.CourseInfoSubjectBean;
import com.ixronia.xcw.ui.question.adapter.ExpandableItemAdapter;
import com.ixronia.xcw.ui.question.bean.ClassBean;
import com.ixronia.xcw.ui.question.bean.SubjectBean;
import com.ixronia.xcw.utils.GsonUtil;
import com.ixronia.xcw.utils.ListUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 课程章节列表
 */

public class CourseSubjectFragment extends XCFragment {

    @BindView(R.id.rv)
    RecyclerView mRecyclerView;
    /**
     * Starts empty; loadData replaces the adapter's contents rather than adding to this list.
     */
    ArrayList<MultiItemEntity> list;
    ExpandableItemAdapter adapter;

    private String mCourseId;

    @Override
    protected int getLayoutId() {
        return R.layout.course_subject_fragment_layout;
    }

    @Override
    protected void initView(View contentView, Bundle savedInstanceState) {
        mCourseId = getArguments().getString("courseId");
        boolean isBuy = getArguments().getBoolean("isBuy");
        // getInt returns 0 for a missing key, so subjectId and classId default to 0.
        int subjectId = getArguments().getInt("subjectId");
        int classId = getArguments().getInt("classId");
        list = new ArrayList<>();
        adapter = new ExpandableItemAdapter(list,true);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        adapter.bindToRecyclerView(mRecyclerView);

        adapter.setSelectedId(isBuy,subjectId,classId);
        adapter.setOnClassItemSelectedListener(new ExpandableItemAdapter.OnClassItemSelectedListener() {
            @Override
            public void onClassItemSelected(int classId, String classJson) {
                // A tree row has no flat episode position, so -1 is passed to the activity.
                int currentPosition = -1;
                // classJson is the subject object's full JSON text stored in the ClassBean, so
                // every server field of the subject is parsed back here.
                CourseInfoSubjectBean bean = GsonUtil.getObjByJson(CourseInfoSubjectBean.class, classJson);
                ((CourseDetailsActivity) getActivity()).changeSelectedSubject(currentPosition,bean);
            }
        });
        loadData();
    }

    private void loadData() {
        XCNetUtil.postConvert(ApiManager.getConvertStringApi().getSubjects(XCConfig.getXCUserId(),mCourseId), new XCNetListener<String>() {
            @Override
            public void onNetSuccess(String result) {
                // getJSONObject returns null for unparsable text, which counts as a missing list.
                JSONObject json = getJSONObject(result);
                // optJSONArray gives null when the key is missing or is not an array, which is
                // treated the same as an empty list.
                JSONArray chapterList = json == null ? null : json.optJSONArray("chapterList");
                // When there are no chapters the adapter keeps whatever it showed before.
                if(!ListUtil.isEmpty(chapterList)){
                    ArrayList<MultiItemEntity> res = new ArrayList<>();
                    for(int i = 0;i<chapterList.length();i++){
                        JSONObject chapter = chapterList.optJSONObject(i);
                        // optInt falls back to 0 and optString to an empty string when a field is
                        // missing.
                        SubjectBean subjectBean = new SubjectBean(chapter.optInt("id"),chapter.optString("chapterName"));
                        JSONArray subjectList = chapter.optJSONArray("subjectList");
                        if(!ListUtil.isEmpty(subjectList)){
                            for(int j = 0;j<subjectList.length();j++){
                                JSONObject subject = subjectList.optJSONObject(j);
                                // Each child keeps the subject's id, its name and its whole JSON
                                // text for the selection listener.
                                subjectBean.addSubItem(new ClassBean(subject.optInt("id"),subject.optString("subjectName"),subject.toString()));
                            }
                        }
                        res.add(subjectBean);
                    }
                    // replaceData swaps in the full chapter list in one step.
                    adapter.replaceData(res);
                }
            }
        });
    }


    /**
     * Returns null when the text is not valid JSON, after printing the stack trace.
     */
    protected JSONObject getJSONObject(String jsonStr) {
        JSONObject json = null;
        try {
            json = new JSONObject(jsonStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }



}
