/*
 * The forum's jobs as a user runs them: the forum tab's categories and pinned posts, a post's
 * details and its official answer, replying to a post, writing a post with an image and the user's
 * own posts from the account menu.
 */
package com.ixronia.xcw.ui.bbs;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.ixronia.xcw.AppTestCase;
import com.ixronia.xcw.R;
import com.ixronia.xcw.ui.account.bean.XCUserInfo;
import com.ixronia.xcw.ui.bbs.activity.AddBbsActivity;
import com.ixronia.xcw.ui.bbs.activity.AddBbsReplyActivity;
import com.ixronia.xcw.ui.bbs.activity.BbsDetailsActivity;
import com.ixronia.xcw.ui.bbs.activity.BbsSytemReplyActivity;
import com.ixronia.xcw.ui.bbs.activity.UserBbsListActivity;
import com.ixronia.xcw.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each test opens forum screens against the server's seeded posts and replies. Tests that write
 * something check both the screen and the record the server kept.
 */
@Config(qualifiers = "h2000dp")
public class ForumJobsTest extends AppTestCase {

    /** The forum tab's category tabs. */
    private static TabLayout categories(MainActivity main) {
        // The search runs inside the forum fragment's view, so the tab bar found is the forum's
        // own.
        return main.findViewById(R.id.fm_bbs).findViewById(R.id.tab);
    }

    /**
     * With the seeded posts, tab index 3 is the 职场交流 category. Switching to it replaces the exam
     * posts with that category's posts, its pinned post included.
     */
    @Test
    public void forum() {
        MainActivity main = openTab(R.id.rb_bbs);
        View pinned = waitForText(main, "【置顶】考试动态须知 1");
        // A pinned row has its own 置顶 label as well as the 【置顶】 prefix in its title.
        assertNotNull(findText(row(pinned), "置顶"));
        waitForText(main, "考试动态讨论帖 4");
        clickTab(categories(main), 3);
        waitForText(main, "职场交流讨论帖 3");
        assertNotNull(findText(main, "【置顶】职场交流须知 2"));
        assertNull(findText(main, "考试动态讨论帖 4"));
    }

    @Test
    public void postDetailsAndOfficialAnswer() {
        MainActivity main = openTab(R.id.rb_bbs);
        View post4 = row(waitForText(main, "考试动态讨论帖 4"));
        // Post 4 has no official answer, so its link is hidden; post 3 has one, and it is used
        // below.
        assertFalse(post4.findViewById(R.id.tv_system_reply).isShown()); // no answer yet
        click(post4);
        BbsDetailsActivity details = next(main, BbsDetailsActivity.class);
        assertEquals("考试动态讨论帖 4", text(details, R.id.tv_title));
        waitForText(details, "这是考试动态版块的第4个帖子，欢迎大家交流。");
        RecyclerView images = details.findViewById(R.id.recyclerView);
        assertTrue(images.isShown());
        assertEquals(1, images.getAdapter().getItemCount());
        // The count and the one reply come from the server after the screen opens, so both are
        // waited for.
        waitForText(details, "全部评论(1)");
        waitForText(details, "回复1：说得很好，谢谢分享！");
        // The header was filled twice (from the row, then from the server): the spacing is added once.
        assertEquals(1, images.getItemDecorationCount());

        // The answer link is clicked straight from the list row, without opening the post.
        View answerLink = row(findText(main, "考试动态讨论帖 3")).findViewById(R.id.tv_system_reply);
        click(answerLink);
        BbsSytemReplyActivity answer = next(main, BbsSytemReplyActivity.class);
        assertEquals("考试动态讨论帖 3", text(answer, R.id.tv_question_title));
        assertEquals("老师答复：请参考官方发布的最新通知。", text(answer, R.id.tv_answer));
    }

    @Test
    public void replyToPost() throws Exception {
        XCUserInfo user = loginNewUser();
        // Post 7 is opened directly, with its bean passed as the bbsBean extra.
        BbsDetailsActivity details = launch(BbsDetailsActivity.class, new Intent().putExtra("bbsBean", post(7)));
        waitForText(details, "全部评论(3)");
        click(findText(details, "写评论"));
        // The request is peeked, not taken, so it stays for next() below; its intent is kept to
        // send the result back later.
        ShadowActivity.IntentForResult request = shadowOf(details).peekNextStartedActivityForResult();
        AddBbsReplyActivity reply = next(details, AddBbsReplyActivity.class);
        type(reply, R.id.edt_content, "我也来说两句");
        click(reply.findViewById(R.id.tv_right));
        waitForToast("评论成功");
        assertTrue(reply.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(reply).getResultCode());

        // Returning RESULT_OK to the details screen makes it reload, raising the count from 3 to 4
        // and showing the new reply.
        shadowOf(details).receiveResult(request.intent, Activity.RESULT_OK, null);
        waitForText(details, "全部评论(4)");
        waitForText(details, "我也来说两句");
        // The stored reply carries the post's id, 7, and the logged-in user's id.
        JsonObject sent = records("cardReplies", "content", "我也来说两句").get(0);
        assertEquals(7, sent.get("cardId").getAsInt());
        assertEquals(user.getUserId(), sent.get("userId").getAsString());
    }

    /**
     * The send button's checks run in order: category, then title, then content. The post then
     * goes out with one picture, and the test checks the record and the category tab.
     */
    @Test
    public void newPost() throws Exception {
        XCUserInfo user = loginNewUser();
        MainActivity main = openTab(R.id.rb_bbs);
        click(main.findViewById(R.id.fab));
        AddBbsActivity add = next(main, AddBbsActivity.class);
        View send = add.findViewById(R.id.tv_right);
        click(send);
        assertEquals("请先选择主题分类", ShadowToast.getTextOfLatestToast());
        click(add.findViewById(R.id.tv_type));
        ListView types = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The dialog's row view is built so that the fourth item, index 3, is clicked the way a
        // tap would click it.
        types.performItemClick(types.getAdapter().getView(3, null, types), 3, 3);
        assertEquals("职场交流", text(add, R.id.tv_type));
        click(send);
        assertEquals("请先填写标题", ShadowToast.getTextOfLatestToast());
        type(add, R.id.edit_title, "新帖带图");
        click(send);
        assertEquals("请先填写帖子内容", ShadowToast.getTextOfLatestToast());
        type(add, R.id.edit_content, "新帖的内容");

        click(add.findViewById(R.id.btn_add_pic));
        ShadowActivity.IntentForResult picker = shadowOf(add).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        shadowOf(add).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(png("pick.png")));
        RecyclerView images = add.findViewById(R.id.recyclerView);
        assertTrue(images.isShown());
        assertEquals(2, images.getAdapter().getItemCount()); // the picture and the add tile

        click(send);
        waitForToast("帖子发送成功");
        JsonObject card = records("cards", "title", "新帖带图").get(0);
        // The fourth category in the dialog is stored as typeId 3.
        assertEquals(3, card.get("typeId").getAsInt());
        assertEquals(user.getUserId(), card.get("userId").getAsString());
        assertTrue(card.get("imageUrl").getAsString().matches("files/up/img\\d+\\.png"));

        // Tab index 3 lists the same category, so the new post appears there.
        clickTab(categories(main), 3);
        waitForText(main, "新帖带图");
    }

    @Test
    public void myPosts() throws Exception {
        XCUserInfo user = loginNewUser();
        // A post for this user is created straight through the API with no image, so the 我的帖子 list
        // must hold exactly that one post.
        call("api/card/createCard", "userinfoId", user.getUserId(), "typeId", "1", "title", "我自己的帖子",
                "content", "只属于我", "imageUrl", "");
        MainActivity main = openTab(R.id.rb_account);
        click(row(findText(main, "我的帖子")));
        UserBbsListActivity mine = next(main, UserBbsListActivity.class);
        waitForText(mine, "我自己的帖子");
        RecyclerView list = mine.findViewById(R.id.recyclerView);
        // The adapter's data is counted, not the rows on screen, so rows that are not laid out
        // still count.
        assertEquals(1, ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());
    }
}
