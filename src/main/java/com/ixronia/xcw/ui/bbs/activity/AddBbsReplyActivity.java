/*
 * Screen for writing a reply to a post. It takes the post id from the "cardId" extra, and the
 * toolbar's right button sends the typed text with the current user id. On success it sets
 * RESULT_OK, so the calling screen can reload its replies, and then closes.
 */
package com.ixronia.xcw.ui.bbs.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.EditText;

import butterknife.BindView;

import com.ixronia.xcw.R;
import com.ixronia.xcw.app.XCActivity;
import com.ixronia.xcw.app.XCConfig;
import com.ixronia.xcw.http.ApiManager;
import com.ixronia.xcw.http.retrofit.XCNetUtil;
import com.ixronia.xcw.http.retrofit.callback.XCNetListener;
import com.ixronia.xcw.utils.ToastUtil;

/**
 * 添加帖子评论
 */

public class AddBbsReplyActivity extends XCActivity {
    @BindView(R.id.edt_content)
    EditText edtContent;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bbs_add_reply_activity_layout);

        // Falls back to -1 when the extra is absent; the value is sent as it is.
        int cardId = getIntent().getIntExtra("cardId", -1);


        initToolBar("评论");
        setRightClick("确定",v->{
            XCNetUtil.postConvert(ApiManager.getConvertStringApi()
                    .addAnwserReply(cardId, XCConfig.getXCUserId(),edtContent.getText().toString(),"张三"),
                    new XCNetListener<String>() {
                @Override
                public void onNetSuccess(String entity) {
                    ToastUtil.showToast(getActivity(),"评论成功");

                    // BbsDetailsActivity reloads page one of its replies when this result arrives
                    // for request code 888.
                    setResult(RESULT_OK);
                    getActivity().finish();

                }
            });
        });
    }
}
