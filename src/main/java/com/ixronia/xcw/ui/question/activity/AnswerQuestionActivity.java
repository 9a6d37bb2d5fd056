/*
 * Runs a quiz or answer-review session. Questions come from one of several endpoints, or from a
 * single JSON extra, and fill a ViewPager of question fragments; in quiz mode they are submitted
 * as one JSON answer list. onCreate picks the source from the "answerAction" and "key_is_parse"
 * extras. Every loader refills the shared mQuestions list given to the pager adapter and then
 * notifies the adapter. mStartTime, set in onCreate, gives the elapsed seconds sent with the
 * submission. A successful submission opens AnswerCompleteActivity with the returned paper and
 * closes this screen.
 */
package com.ixronia.xcw.ui.question.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.ixronia.xcw.R;
import com.ixronia.xcw.app.XCActivity;
import com.ixronia.xcw.app.XCConfig;
import com.ixronia.xcw.http.ApiManager;
import com.ixronia.xcw.http.retrofit.XCNetUtil;
import com.ixronia.xcw.http.retrofit.callback.XCNetListener;
import com.ixronia.xcw.ui.question.adapter.QuestionFragmentStatePagerAdapter;
import com.ixronia.xcw.ui.question.bean.QuestionBean;
import com.ixronia.xcw.utils.DialogUtil;
import com.ixronia.xcw.utils.ListUtil;
import com.ixronia.xcw.utils.ToastUtil;
import com.ixronia.xcw.utils.XCLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

/**
 * @description 答题页面
 */

public class AnswerQuestionActivity extends XCActivity {

    @BindView(R.id.vp_answer)
    ViewPager mViewPager;

    @BindView(R.id.btn_submit_answer)
    Button btnSubmitAnswer;


    /**
     * Values of the answerAction extra that select the question source. Value 4 is used only
     * together with key_is_parse; in quiz mode, loadData has no case for 4.
     */
    public static final int ANSWERACTION_ABILITY = 1;
    public static final int ANSWERACTION_SUBJECT = 2;
    public static final int ANSWERACTION_HANDBOOK = 3;
    public static final int ANSWERACTION_ERROR_QUESTION = 4;
    public static final int ANSWERACTION_PRACTICE = 5;
    public static final int ANSWERACTION_EXAM = 6;
    public static final int ANSWERACTION_COURSE_PRACTICE = 7;
    public static final String KEY_ANSWERACTION = "answerAction";
    public static final String KEY_COURSEID = "courseId";
    public static final String KEY_IS_PARSE = "key_is_parse";

    /**
     * True when reviewing questions that were already answered. It is passed to the adapter, and
     * the review loaders build every QuestionBean with true; the submit button is made visible
     * only by loadData.
     */
    private boolean isParse;

    private QuestionFragmentStatePagerAdapter mFragmentAdapter;

    /**
     * Passed to mFragmentAdapter at construction. The loaders clear and refill this same instance
     * and then call notifyDataSetChanged.
     */
    private List<QuestionBean> mQuestions = new ArrayList<>();

    private String mCourseId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.question_answer_activity_layout);

        // Taken before any loading, so the time sent on submit includes the network loading time.
        mStartTime = System.currentTimeMillis();

        mCourseId = getIntent().getStringExtra(KEY_COURSEID);

        int answerAction = getIntent().getIntExtra(KEY_ANSWERACTION, -1);
        initToolBar("答题");


        isParse = getIntent().getBooleanExtra(KEY_IS_PARSE, false);

        // The adapter must exist before any loader runs, because each loader calls
        // mFragmentAdapter.notifyDataSetChanged.
        initViewPager(isParse);

        if (isParse) {
            if (answerAction == ANSWERACTION_ERROR_QUESTION) {
                // A malformed json extra makes loadParseErrorQuestion throw; only the stack trace
                // is logged and the pager stays empty.
                try {
                    loadParseErrorQuestion();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                loadParseData();
            }
        } else {
            loadData(answerAction);
        }
    }


    /**
     * Maps each answerAction to an endpoint, passing the user id, the course id and the extras
     * that action needs (subjectId, handBookId, num, or level and source).
     */
    private void loadData(int answerAction) {
        Observable<String> observable = null;
        switch (answerAction) {
            case ANSWERACTION_ABILITY:
                observable = ApiManager.getConvertStringApi().getAbilityQuestion(XCConfig.getXCUserId(), mCourseId);
                break;
            case ANSWERACTION_SUBJECT:
                observable = ApiManager.getConvertStringApi().getExercisesBySubjectId(XCConfig.getXCUserId(), mCourseId, getIntent().getStringExtra("subjectId"));
                break;
            case ANSWERACTION_HANDBOOK:
                observable = ApiManager.getConvertStringApi().getHandBookQuestions(XCConfig.getXCUserId(), mCourseId, getIntent().getStringExtra("handBookId"));
                break;
            case ANSWERACTION_PRACTICE:
                observable = ApiManager.getConvertStringApi().getPractice(XCConfig.getXCUserId(), mCourseId, getIntent().getStringExtra("num"));
                break;
            case ANSWERACTION_EXAM:
                observable = ApiManager.getConvertStringApi().getExamQuestion(XCConfig.getXCUserId(), mCourseId, getIntent().getStringExtra("level"), getIntent().getStringExtra("source"));
                break;
            case ANSWERACTION_COURSE_PRACTICE:
                observable = ApiManager.getConvertStringApi().getCoursePra(XCConfig.getXCUserId(), mCourseId, getIntent().getStringExtra("subjectId"));
                break;
        }

        XCNetUtil.postConvert(observable, new XCNetListener<String>() {
            @Override
            public void onNetSuccess(String entity) {
                // Questions are expected under "answerList". An empty list shows the no-questions
                // toast and leaves the pager and the submit button unchanged.
                JSONArray answerList = getJSONObject(entity).optJSONArray("answerList");

                if (ListUtil.isEmpty(answerList)) {
                    ToastUtil.showToast(getActivity(), "对不起，此课程暂无上传题目");
                } else {
                    getView(R.id.btn_submit_answer).setVisibility(View.VISIBLE);
                    mQuestions.clear();
                    for (int i = 0; i < answerList.length(); i++) {
                        // The second argument follows isParse: false here, and true in both review
                        // loaders.
                        mQuestions.add(new QuestionBean(answerList.optJSONObject(i),false));
                    }

                    // The title has the form current/total, and onPageSelected keeps it updated as
                    // the user moves between pages.
                    setToolBarTitle("1/" + mQuestions.size());

                    mFragmentAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private long mStartTime;

    /**
     * Builds {"answer":[{"answerId":..,"content":..},...]} from the adapter's questions, sending
     * unanswered ones with empty content. If any are unanswered, a confirmation dialog shows the
     * done and undone counts: for 10 questions with 3 blank, it reports 7 done and 3 undone.
     * Otherwise it submits at once.
     */
    public void onSubmitClick(View v) {
        try {

            List<QuestionBean> questions = mFragmentAdapter.getQuestions();
            JSONObject json = new JSONObject();
            JSONArray answerArray = new JSONArray();
            int undoCount = 0;
            for (int i = 0; i < questions.size(); i++) {
                QuestionBean bean = questions.get(i);
                String answer = bean.getAnswer();
                XCLog.println("第" + (i + 1) + "题----" + answer);
                if (TextUtils.isEmpty(answer)) {
                    undoCount += 1;
                    answer = "";
                }
                JSONObject answerJson = new JSONObject();
                answerJson.put("answerId", bean.getId());
                answerJson.put("content", answer);
                answerArray.put(answerJson);
            }

            json.put("answer", answerArray);

            if (undoCount != 0) {
                DialogUtil.showNormalDialog(getActivity(), "提示", "您已做" + (mQuestions.size() - undoCount) + "题，未做" + undoCount + "题，是否交卷？", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        answerQuestion(json.toString());
                    }
                });
            } else {
                answerQuestion(json.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void answerQuestion(String answerJson) {
        // Elapsed time in whole seconds, truncated: 95,400 ms since onCreate gives 95.
        long diff = (System.currentTimeMillis() - mStartTime) / 1000;
        XCNetUtil.postConvert(ApiManager.getConvertStringApi().answerQuestion(XCConfig.getXCUserId(), mCourseId, answerJson, "" + diff), new XCNetListener<String>() {
            @Override
            public void onNetSuccess(String entity) {
                ToastUtil.showToast(getActivity(), "已经成功交卷");

                Intent intent = new Intent(getActivity(), AnswerCompleteActivity.class);
                // The returned "testPaper" object is passed as a string for AnswerCompleteActivity
                // to parse. finish removes this screen, so pressing Back does not return to the
                // submitted quiz.
                intent.putExtra("json",getJSONObject(entity).optString("testPaper"));
                startActivity(intent);
                finish();
            }
        });
    }

    private void initViewPager(boolean isParse) {

        mFragmentAdapter = new QuestionFragmentStatePagerAdapter(getSupportFragmentManager(), mQuestions, isParse);
        mViewPager.setAdapter(mFragmentAdapter);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // position is zero-based, so the first page shows 1/total.
                setToolBarTitle((position + 1) + "/" + mQuestions.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Review mode for a whole paper: loads the stored answers for the paperId extra and builds the
     * beans with the review flag set to true. The submit button is never made visible here.
     */
    private void loadParseData() {
        XCNetUtil.postConvert(ApiManager.getConvertStringApi().getPaperAnswerList(XCConfig.getXCUserId(), mCourseId, getIntent().getStringExtra("paperId")), new XCNetListener<String>() {
            @Override
            public void onNetSuccess(String entity) {
                JSONArray answerList = getJSONObject(entity).optJSONArray("answerList");
                if (ListUtil.isEmpty(answerList)) {
                    ToastUtil.showToast(getActivity(), "对不起，此课程暂无上传题目");
                } else {
                    mQuestions.clear();
                    for (int i = 0; i < answerList.length(); i++) {
                        mQuestions.add(new QuestionBean(answerList.optJSONObject(i),true));
                    }

                    setToolBarTitle("1/" + mQuestions.size());

                    mFragmentAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * 从 Intent 的 json 中解析单道题目
     */
    private void loadParseErrorQuestion() throws JSONException {
        // Review of a single question: the json extra holds one question object, so the list gets
        // exactly one entry and the title reads 1/1.
        String json = getIntent().getStringExtra("json");

        mQuestions.clear();
        mQuestions.add(new QuestionBean(new JSONObject(json),true));
        setToolBarTitle("1/" + mQuestions.size());
        mFragmentAdapter.notifyDataSetChanged();
    }
}
