/*
 * BbsDetailsActivity's reply paging: with more than ten replies, scrolling to the end loads page 2
 * and appends it to page 1's replies.
 */
package com.ixronia.xcw.ui.bbs.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.ixronia.xcw.AppTestCase;
import com.ixronia.xcw.R;
import com.ixronia.xcw.ui.account.bean.XCUserInfo;
import com.ixronia.xcw.ui.bbs.adapter.BbsReplyAdapter;

import org.junit.Test;
import org.robolectric.annotation.Config;

@Config(qualifiers = "h2000dp")
public class BbsDetailsActivityTest extends AppTestCase {

    @Test
    public void laterReplyPagesAppend() throws Exception {
        XCUserInfo user = loginNewUser();
        for (int i = 0; i < 10; i++) { // the seed post 24 has one reply: eleven in all
            call("api/cardAnwser/createCardAnwser", "cardId", "24", "userinfoId", user.getUserId(), "content", "补充" + i);
        }
        BbsDetailsActivity details = launch(BbsDetailsActivity.class, new Intent().putExtra("bbsBean", post(24)));
        waitForText(details, "全部评论(11)");
        RecyclerView list = details.findViewById(R.id.rv_bbs_reply);
        BbsReplyAdapter adapter = (BbsReplyAdapter) list.getAdapter();
        waitFor(() -> adapter.getData().size() >= 10);
        list.scrollToPosition(adapter.getItemCount() - 1);
        waitFor(() -> adapter.getData().size() == 11);
        waitForText(details, "回复1：说得很好，谢谢分享！");
    }
}
