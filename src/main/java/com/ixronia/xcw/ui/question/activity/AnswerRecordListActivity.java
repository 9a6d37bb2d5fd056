/*
 * Shows the user's answer-record history page by page and opens either the parsed paper or the
 * completion report for a row. onCreate sets up the list, turns on pull-to-refresh and requests
 * the first page. loadData posts the user id with the base class's mCurrPage and mPageSize, then
 * parses "testPaperList" into beans that also keep their raw JSON. It appends those beans to mList
 * and hands the whole accumulated list to the adapter. convert binds each row and wires its two
 * buttons, so row data goes from the response, through mList, into the next screen's intent
 * extras.
 */
package com.ixronia.xcw.ui.question.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixronia.xcw.R;
import com.ixronia.xcw.app.XCConfig;
import com.ixronia.xcw.base.XCListActivity;
import com.ixronia.xcw.http.ApiManager;
import com.ixronia.xcw.http.retrofit.XCNetUtil;
import com.ixronia.xcw.http.retrofit.callback.XCNetListener;
import com.ixronia.xcw.ui.question.bean.AnswerRecordBean;
import com.ixronia.xcw.utils.GsonUtil;
import com.ixronia.xcw.utils.XCDateUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class AnswerRecordListActivity extends XCListActivity<AnswerRecordBean> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRefreshAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        openRefresh();
        loadFirstPageData();
    }

    @Override
    protected void loadData() {
        XCNetUtil.postConvert(ApiManager.getConvertStringApi().getQuestionHistoryList(XCConfig.getXCUserId(),
                        mCurrPage, mPageSize), new XCNetListener<String>() {
            @Override
            public void onNetSuccess(String entity) {
                JSONObject jsonObject = getJSONObject(entity);
                JSONArray jsonArray = jsonObject.optJSONArray("testPaperList");
                loadSuccess(jsonObject);
                for (int i = 0; i < jsonArray.length(); i++) {
                    // Each element is read once as text, so the exact server JSON can be stored on
                    // the bean for the report screen, and once through Gson for the typed fields
                    // the row shows.
                    String json = jsonArray.optString(i);
                    AnswerRecordBean bean = GsonUtil.getObjByJson(AnswerRecordBean.class, json);
                    bean.setJson(json);
                    mList.add(bean);
                }
                // replaceData gets the full mList, not only this page, so every page loaded so far
                // stays visible after appending.
                mRefreshAdapter.replaceData(mList);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // A failed request marks the adapter's load-more as failed and leaves rows already
                // shown in place.
                mRefreshAdapter.loadMoreFail();
            }
        });
    }

    @Override
    public String getActivityTitle() {
        return "答题记录";
    }

    @Override
    public int getItemLayoutResId() {
        return R.layout.question_answer_record_item_layout;
    }

    @Override
    public void convert(final BaseViewHolder helper, final AnswerRecordBean item) {
        helper.setText(R.id.tv_title, AnswerRecordBean.getTypeName(item.getPaperType()));
        helper.setText(R.id.tv_time, XCDateUtil.formatDate(item.getUpdateDate(),
                "yyyy-MM-dd HH:mm:ss"));
        helper.getView(R.id.btn_parsing).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), AnswerQuestionActivity.class);
                intent.putExtra("key_is_parse", true);
                // The course id is joined to an empty string, so the extra is always a String; for
                // example 37 becomes "37".
                intent.putExtra("courseId", "" + item.getCourseId());
                intent.putExtra("paperId", item.getId());
                startActivity(intent);
            }
        });
        helper.getView(R.id.btn_report).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), AnswerCompleteActivity.class);
                // The report reads the row's bean back from the adapter by its current position
                // and passes the raw JSON stored in loadData, so nothing is fetched again.
                intent.putExtra("json", mRefreshAdapter.getData().get(helper.getAdapterPosition()).getJson());
                startActivity(intent);
            }
        });
    }


}
