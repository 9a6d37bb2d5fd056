/*
 * Shows the summary of a submitted practice paper, parsed from the JSON string passed in the
 * "json" extra. setData reads the paper type, submission time, question and correct counts,
 * accuracy, and total and average time, and writes them into five labels. Every field uses an opt
 * getter, so a missing key shows as 0 or as empty text instead of failing.
 */
package com.ixronia.xcw.ui.question.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.ixronia.xcw.R;
import com.ixronia.xcw.app.XCActivity;
import com.ixronia.xcw.ui.question.bean.AnswerRecordBean;
import com.ixronia.xcw.utils.XCDateUtil;

import org.json.JSONObject;

/**
 * @description 答题完成页面
 */

public class AnswerCompleteActivity extends XCActivity {

  @BindView(R.id.tv_test_type)
  TextView tvTestType;
  @BindView(R.id.tv_test_time)
  TextView tvTestTime;
  @BindView(R.id.tv_test_result)
  TextView tvTestResult;
  @BindView(R.id.tv_ok_count)
  TextView tvOkCount;
  @BindView(R.id.tv_analyze)
  TextView tvAnalyze;


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.question_answer_complete_activity_layout);
    String jsonStr = getIntent().getStringExtra("json");
    initToolBar("答题完成");

    setData(jsonStr);
  }

  private void setData(String jsonStr) {
    // getJSONObject is inherited from XCActivity; the lines below require it to return a non-null
    // object.
    JSONObject json = getJSONObject(jsonStr);
    int paperType = json.optInt("paperType");
    tvTestType.setText("练习类型：" + AnswerRecordBean.getTypeName(paperType));

    // A missing updateDate is passed to the formatter as 0.
    tvTestTime.setText("交卷时间：" + XCDateUtil.formatDate(json.optLong("updateDate"), "yyyy-MM-dd HH:mm:ss"));

    int questionCount = json.optInt("questionNum");
    tvTestResult.setText("本次练习，一共" + questionCount + "道题您答对了");

    int questionOkCount = json.optInt("trueNum");
    tvOkCount.setText(questionOkCount+"道");

    String accuracyText = "正确率：" + json.optString("accuracy");
    // time and averTime are labelled as seconds, and AnswerQuestionActivity sends the elapsed time
    // in whole seconds.
    String timeText = "答题用时：" + json.optInt("time")+"秒";
    String averageTimeText = "平均用时：" + json.optInt("averTime")+"秒";

    tvAnalyze.setText(accuracyText + "    " + timeText + "    " + averageTimeText);
  }
}
