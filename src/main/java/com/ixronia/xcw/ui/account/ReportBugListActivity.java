/*
 * Shows the current user's feedback entries as a list and lets the user open one or add a new one.
 * XCListActivity supplies the list, adapter and refresh. This class fills mList from the server in
 * loadData, binds each row in convert, and calls refreshData to redraw. The add button opens
 * ReportBugActivity with request code 888, and a matching OK result runs loadData again so the new
 * entry shows. Tapping a row passes that entry's id to ReportBugDetailsActivity.
 */
package com.ixronia.xcw.ui.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixronia.xcw.R;
import com.ixronia.xcw.app.XCApplication;
import com.ixronia.xcw.app.XCConfig;
import com.ixronia.xcw.base.XCListActivity;
import com.ixronia.xcw.http.ApiManager;
import com.ixronia.xcw.http.retrofit.XCNetUtil;
import com.ixronia.xcw.http.retrofit.callback.XCNetListener;
import com.ixronia.xcw.ui.account.bean.ReportBugBean;
import com.ixronia.xcw.utils.GsonUtil;
import com.ixronia.xcw.utils.XCDateUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReportBugListActivity extends XCListActivity<ReportBugBean> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRightClick(R.drawable.icon_add, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ReportBugActivity.class);
                startActivityForResult(intent, 888);
            }
        });
        // The first fetch starts here, after the add button is wired; rows appear only once the
        // response arrives and refreshData runs.
        loadData();
        mRefreshAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(),ReportBugDetailsActivity.class);
                // The adapter's data is the list last handed over by refreshData, so position
                // indexes the same entries that were drawn; only the id is passed on.
                intent.putExtra("id",((ReportBugBean)adapter.getData().get(position)).getId());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void loadData() {
        XCNetUtil.postConvert(ApiManager.getConvertStringApi()
                .getUserFeedback(XCConfig.getXCUserId()),new XCNetListener<String>(){
          @Override
          public void onNetSuccess(String entity){
            JSONObject object = getJSONObject(entity);
            // If the key is missing or is not an array, optJSONArray yields null and the list
            // already on screen stays unchanged.
            JSONArray jsonArray = object.optJSONArray("userFeedbackVOList");
            if (jsonArray != null) {
              // mList is replaced whole rather than appended to, so each load shows exactly the
              // entries in this response.
              mList = GsonUtil.jsonToArrayList(jsonArray.toString(),ReportBugBean.class);
              refreshData();
            }
          }
        });
    }

    @Override
    public String getActivityTitle() {
        return "问题反馈";
    }

    @Override
    public int getItemLayoutResId() {
        return R.layout.report_bug_list_item_layout;
    }

    @Override
    public void convert(BaseViewHolder helper, ReportBugBean item) {
        helper.setText(R.id.tv_title, item.getContent());
        helper.setText(R.id.tv_user_name,item.getUserName());
        // createTime is cut down to year, month and day; the time of day is not shown.
        helper.setText(R.id.tv_time, XCDateUtil.formatDate(item.getCreateTime(),"yyyy-MM-dd"));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 888 must match the code the add button passes to startActivityForResult; a cancelled
        // report leaves the list as it was.
        if (requestCode == 888 && resultCode == RESULT_OK) {
            XCApplication.getInstance().curActivity = this;
            loadData();
        }
    }
}
