/*
 * Shows the handbooks for the course whose id arrives in the "courseId" extra. The list is fetched
 * once, when the activity is created. The "handBookList" array in the response is parsed into
 * mList and pushed into the inherited adapter, which draws each row through convert. Tapping a row
 * opens AnswerQuestionActivity for that handbook and closes this screen.
 */
package com.ixronia.xcw.ui.question.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixronia.xcw.R;
import com.ixronia.xcw.app.XCConfig;
import com.ixronia.xcw.base.XCListActivity;
import com.ixronia.xcw.http.ApiManager;
import com.ixronia.xcw.http.retrofit.XCNetUtil;
import com.ixronia.xcw.http.retrofit.callback.XCNetListener;
import com.ixronia.xcw.ui.question.bean.HandBookBean;
import com.ixronia.xcw.utils.GsonUtil;

import java.util.ArrayList;

public class HandBookListActivity extends XCListActivity<HandBookBean> {
    /**
     * Kept in step with the adapter's data so a clicked position maps back to its bean; it stays
     * empty until the request succeeds.
     */
    private ArrayList<HandBookBean> mList = new ArrayList<>();

    @Override
    public String getActivityTitle() {
        return "真题练习";
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Declared final so both anonymous listeners can capture it; it is null if the caller put
        // no such extra.
        final String courseId = getIntent().getStringExtra("courseId");

        XCNetUtil.postConvert(ApiManager.getConvertStringApi().getHandBookList(XCConfig.getXCUserId(), courseId), new XCNetListener<String>() {
            @Override
            public void onNetSuccess(String entity) {
                // The field is reassigned to a new list rather than filled, so the click handler
                // must read mList at click time to see the loaded beans.
                mList = GsonUtil.jsonToArrayList(getJSONObject(entity).optString("handBookList"), HandBookBean.class);
                mRefreshAdapter.replaceData(mList);
            }
        });

        mRefreshAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), AnswerQuestionActivity.class);
                intent.putExtra("courseId", courseId);
                intent.putExtra("answerAction", AnswerQuestionActivity.ANSWERACTION_HANDBOOK);
                // The id is sent as a string built by concatenation, and answerAction is 3 for
                // this entry point, while SelectSubjectActivity sends 2.
                intent.putExtra("handBookId", "" + mList.get(position).getId());
                startActivity(intent);

                // Finishing removes this list from the back stack, so leaving the answer screen
                // does not return here.
                finish();
            }
        });
    }

    @Override
    public int getItemLayoutResId() {
        return R.layout.question_item_handbook_layout;
    }

    @Override
    public void convert(BaseViewHolder helper, HandBookBean item) {
        helper.setText(R.id.tv_title, item.getBookName());
        helper.setText(R.id.tv_level, item.getDifficultyLevel());
    }
}
