/*
 * BbsDetailsActivity's reply paging: with more than ten replies, scrolling to the end loads page 2
 * and appends it to page 1's replies; a page 2 that fails offers a retry in the footer. A reply
 * without an author shows no other reply's name.
 */
package com.ixronia.xcw.ui.bbs.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixronia.xcw.AppTestCase;
import com.ixronia.xcw.R;
import com.ixronia.xcw.ui.account.bean.XCUserInfo;
import com.ixronia.xcw.ui.bbs.adapter.BbsReplyAdapter;
import com.ixronia.xcw.ui.bbs.bean.BbsBean;


import org.junit.Test;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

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

    @Test
    public void failedReplyPageOffersRetry() throws Exception {
        XCUserInfo user = loginNewUser();
        for (int i = 0; i < 10; i++) { // the seed post 25 has three replies: thirteen in all
            call("api/cardAnwser/createCardAnwser", "cardId", "25", "userinfoId", user.getUserId(), "content", "再补充" + i);
        }
        BbsBean post = post(25);
        BbsDetailsActivity details;
        AutoCloseable down;
        View retry;
        synchronized (server) { // page 1 is asked for before the network goes down
            details = launch(BbsDetailsActivity.class, new Intent().putExtra("bbsBean", post));
            down = networkDown();
        }
        RecyclerView list = details.findViewById(R.id.rv_bbs_reply);
        BbsReplyAdapter adapter = (BbsReplyAdapter) list.getAdapter();
        try (down) {
            waitFor(() -> adapter.getData().size() >= 10);
            list.scrollToPosition(adapter.getItemCount() - 1);
            retry = waitForText(details, "加载失败，点击重试");
        }
        click(retry);
        waitFor(() -> adapter.getData().size() == 13);
    }

    @Test
    public void replyWithoutAuthorShowsNoOtherName() throws Exception {
        loginNewUser();
        BbsDetailsActivity details = launch(BbsDetailsActivity.class, new Intent().putExtra("bbsBean", post(11)));
        waitForText(details, "回复3：说得很好，谢谢分享！");
        JsonObject reply = new JsonObject(); // a reply whose author's account is gone
        reply.addProperty("cardId", 11);
        reply.addProperty("content", "无名回复");
        reply.addProperty("answerTime", System.currentTimeMillis());
        synchronized (server) {
            liveState().getAsJsonArray("cardReplies").add(reply);
        }
        click(findText(details, "写评论")); // back from replying, the list reloads with it on top
        shadowOf(details).receiveResult(shadowOf(details).peekNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        View row = row(waitForText(details, "无名回复"));
        assertEquals("", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
    }
}
