/*
 * Lists the user's wrong answers page by page under a highlighted total, and lets each one be
 * opened in parse mode or removed. loadData posts the user id with the base class's mCurrPage and
 * mPageSize, sets the count label from "errorNum" and passes the response to loadSuccess. It then
 * builds a bean for each "answerList" entry that has a nested "object", appends them to mList and
 * refreshes. Removing an entry posts its id, and on success the list reloads from the first page,
 * so both the rows and the count come from the server again.
 */
package com.ixronia.xcw.ui.question.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ixronia.xcw.R;
import com.ixronia.xcw.app.XCConfig;
import com.ixronia.xcw.base.XCListActivity;
import com.ixronia.xcw.http.ApiManager;
import com.ixronia.xcw.http.retrofit.XCNetUtil;
import com.ixronia.xcw.http.retrofit.callback.XCNetListener;
import com.ixronia.xcw.ui.question.bean.ErrorQuestionBean;
import com.ixronia.xcw.utils.ListUtil;
import com.ixronia.xcw.utils.ToastUtil;
import com.ixronia.xcw.utils.XCDateUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 错题列表
 *
 */
public class ErrorQuestionListActivity extends XCListActivity<ErrorQuestionBean> {
    @BindView(R.id.tv_error_count)
    TextView tv_error_count;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        openRefresh();
        loadData();
    }


    @Override
    protected void loadData() {
        XCNetUtil.postConvert(ApiManager.getConvertStringApi().getErroQuestionList(XCConfig.getXCUserId(),
                        mCurrPage, mPageSize), new XCNetListener<String>() {
            @Override
            public void onNetSuccess(String entity) {
                JSONObject json = getJSONObject(entity);

                // For example, errorNum "12" gives "共12题" with length 4, so the span below runs
                // from index 1 up to index 3, exclusive, and colours only "12".
                String errorCountStr = "共" + json.optString("errorNum") + "题";
                JSONArray jsonArray = json.optJSONArray("answerList");
                SpannableString sbs = new SpannableString(errorCountStr);
                //setSpan(what , start , end , flags);
                sbs.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_error_question_count)),
                        1, sbs.length() - 1, sbs.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_error_count.setText(sbs);
                tv_error_count.setVisibility(View.VISIBLE);

                // loadSuccess runs before the empty check, so an empty page still reaches the base
                // class and is refreshed, which shows the no-data view once the list is empty.
                loadSuccess(json);
                if (ListUtil.isEmpty(jsonArray)) {
                    refreshData();
                    return;
                }
                List<ErrorQuestionBean> list = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    ErrorQuestionBean bean = new ErrorQuestionBean();
                    JSONObject jsonItem = jsonArray.optJSONObject(i);
                    JSONObject objectJson = jsonItem.optJSONObject("object");
                    // Entries without a nested "object" are dropped, so the list can hold fewer
                    // rows than answerList has entries.
                    if (objectJson != null) {
                        String content = objectJson.optString("content");
                        // The id and updateDate come from the outer entry and the content from the
                        // nested object; the whole outer entry is kept as JSON for the parse
                        // screen.
                        bean.setId(jsonItem.optInt("id"));
                        bean.setContent(content);
                        bean.setUpdateDate(jsonItem.optLong("updateDate"));
                        bean.setJson(jsonItem.toString());
                        list.add(bean);
                    }
                }
                mList.addAll(list);
                refreshData();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // A failed request is passed to loadFailed after the listener's own error
                // handling.
                loadFailed();
            }
        });
    }

    @Override
    public String getActivityTitle() {
        return "错误习题";
    }

    @Override
    public int getItemLayoutResId() {
        return R.layout.question_item_error_question_layout;
    }

    @Override
    public void convert(BaseViewHolder helper, final ErrorQuestionBean item) {
        helper.setText(R.id.tv_title, item.getContent());
        helper.setText(R.id.tv_time, XCDateUtil.formatDate(item.getUpdateDate(), "yyyy-MM-dd " +
                "HH:mm:ss"));
        helper.getView(R.id.btn_parsing).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), AnswerQuestionActivity.class);
                // Opens the answer screen in parse mode with action 4 and the stored entry JSON,
                // so no extra request is needed to show the question.
                intent.putExtra("key_is_parse", true);
                intent.putExtra("answerAction", AnswerQuestionActivity.ANSWERACTION_ERROR_QUESTION);
                intent.putExtra("json", item.getJson());
                startActivity(intent);
            }
        });
        helper.getView(R.id.btn_remove).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is sent as a string. Only success is handled here: it shows a toast and
                // reloads from page one, so the removed entry and the new total both disappear and
                // update together.
                XCNetUtil.postConvert(ApiManager.getConvertStringApi().removeErrorQuestion(""
                        + item.getId()), new XCNetListener<String>() {
                    @Override
                    public void onNetSuccess(String entity) {
                        ToastUtil.showToast(getActivity(), "移除错题成功");
                        loadFirstPageData();
                    }
                });
            }
        });
    }
}
