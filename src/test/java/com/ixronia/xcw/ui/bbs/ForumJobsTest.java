/*
 * The forum's jobs as a user runs them: the forum tab's categories and pinned posts (J23), a post's
 * details and its official answer (J24), replying to a post (J25), writing a post with an image
 * (J26) and the user's own posts from the account menu (J27).
 */
package com.ixronia.xcw.ui.bbs;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixronia.xcw.AppTestCase;
import com.ixronia.xcw.R;
import com.ixronia.xcw.ui.account.bean.XCUserInfo;
import com.ixronia.xcw.ui.bbs.activity.AddBbsActivity;
import com.ixronia.xcw.ui.bbs.activity.AddBbsReplyActivity;
import com.ixronia.xcw.ui.bbs.activity.BbsDetailsActivity;
import com.ixronia.xcw.ui.bbs.activity.BbsSytemReplyActivity;
import com.ixronia.xcw.ui.bbs.activity.UserBbsListActivity;
import com.ixronia.xcw.ui.bbs.bean.BbsBean;
import com.ixronia.xcw.ui.main.MainActivity;
import com.ixronia.xcw.utils.GsonUtil;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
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

@Config(qualifiers = "h2000dp")
public class ForumJobsTest extends AppTestCase {

    /** MainActivity with the forum tab shown by its bottom button. */
    private static MainActivity openForum() {
        MainActivity main = launch(MainActivity.class);
        click(main.findViewById(R.id.rb_bbs));
        return main;
    }

    /** The list row (a RecyclerView child) holding this view. */
    private static View row(View view) {
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Clicks the forum category tab at this position. */
    private static void clickTab(Activity main, int position) {
        ViewGroup strip = (ViewGroup) ((ViewGroup) main.findViewById(R.id.fm_bbs).findViewById(R.id.tab)).getChildAt(0);
        click(strip.getChildAt(position));
    }

    /** The post with this id as the server sends it. */
    private static BbsBean post(int id) throws Exception {
        JsonElement card = JsonParser.parseString(call("api/cardAnwser/getCardAnwserListByCardId",
                "cardId", "" + id, "page", "1", "rows", "10")).getAsJsonObject().get("card");
        return GsonUtil.getObjByJson(BbsBean.class, card.toString());
    }

    @Test
    public void j23_forum() {
        MainActivity main = openForum();
        View pinned = waitForText(main, "【置顶】考试动态须知 1");
        assertNotNull(findText(row(pinned), "置顶"));
        waitForText(main, "考试动态讨论帖 4");
        clickTab(main, 3);
        waitForText(main, "职场交流讨论帖 3");
        assertNotNull(findText(main.getWindow().getDecorView(), "【置顶】职场交流须知 2"));
        assertNull(findText(main.getWindow().getDecorView(), "考试动态讨论帖 4"));
    }

    @Test
    public void j24_postDetailsAndOfficialAnswer() {
        MainActivity main = openForum();
        View post4 = row(waitForText(main, "考试动态讨论帖 4"));
        assertFalse(post4.findViewById(R.id.tv_system_reply).isShown()); // no answer yet
        click(post4);
        BbsDetailsActivity details = next(main, BbsDetailsActivity.class);
        assertEquals("考试动态讨论帖 4", ((TextView) details.findViewById(R.id.tv_title)).getText().toString());
        waitForText(details, "这是考试动态版块的第4个帖子，欢迎大家交流。");
        RecyclerView images = details.findViewById(R.id.recyclerView);
        assertTrue(images.isShown());
        assertEquals(1, images.getAdapter().getItemCount());
        waitForText(details, "全部评论(1)");
        waitForText(details, "回复1：说得很好，谢谢分享！");

        View answerLink = row(findText(main.getWindow().getDecorView(), "考试动态讨论帖 3")).findViewById(R.id.tv_system_reply);
        click(answerLink);
        BbsSytemReplyActivity answer = next(main, BbsSytemReplyActivity.class);
        assertEquals("考试动态讨论帖 3", ((TextView) answer.findViewById(R.id.tv_question_title)).getText().toString());
        assertEquals("老师答复：请参考官方发布的最新通知。", ((TextView) answer.findViewById(R.id.tv_answer)).getText().toString());
    }

    @Test
    public void j25_replyToPost() throws Exception {
        XCUserInfo user = loginNewUser();
        Intent intent = new Intent().putExtra("bbsBean", post(7));
        BbsDetailsActivity details = launch(BbsDetailsActivity.class, intent);
        waitForText(details, "全部评论(3)");
        click(findText(details.getWindow().getDecorView(), "写评论"));
        ShadowActivity.IntentForResult request = shadowOf(details).peekNextStartedActivityForResult();
        AddBbsReplyActivity reply = next(details, AddBbsReplyActivity.class);
        ((EditText) reply.findViewById(R.id.edt_content)).setText("我也来说两句");
        click(reply.findViewById(R.id.tv_right));
        waitForToast("评论成功");
        assertTrue(reply.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(reply).getResultCode());

        shadowOf(details).receiveResult(request.intent, Activity.RESULT_OK, null);
        waitForText(details, "全部评论(4)");
        waitForText(details, "我也来说两句");
        boolean held = false;
        for (JsonElement r : server.state().getAsJsonArray("cardReplies")) {
            JsonObject o = r.getAsJsonObject();
            held |= o.get("content").getAsString().equals("我也来说两句") && o.get("cardId").getAsInt() == 7
                    && o.get("userId").getAsString().equals(user.getUserId());
        }
        assertTrue(held);
    }

    @Test
    public void j26_newPost() throws Exception {
        XCUserInfo user = loginNewUser();
        MainActivity main = openForum();
        click(main.findViewById(R.id.fab));
        AddBbsActivity add = next(main, AddBbsActivity.class);
        View send = add.findViewById(R.id.tv_right);
        click(send);
        assertEquals("请先选择主题分类", ShadowToast.getTextOfLatestToast());
        click(add.findViewById(R.id.tv_type));
        ListView types = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        types.performItemClick(types.getAdapter().getView(3, null, types), 3, 3);
        assertEquals("职场交流", ((TextView) add.findViewById(R.id.tv_type)).getText().toString());
        click(send);
        assertEquals("请先填写标题", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.edit_title)).setText("新帖带图");
        click(send);
        assertEquals("请先填写帖子内容", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.edit_content)).setText("新帖的内容");

        click(add.findViewById(R.id.btn_add_pic));
        ShadowActivity.IntentForResult picker = shadowOf(add).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        File png = new File(RuntimeEnvironment.getApplication().getFilesDir(), "pick.png");
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", png);
        shadowOf(add).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        RecyclerView images = add.findViewById(R.id.recyclerView);
        assertTrue(images.isShown());
        assertEquals(2, images.getAdapter().getItemCount()); // the picture and the add tile

        click(send);
        waitForToast("帖子发送成功");
        JsonObject card = null;
        for (JsonElement c : server.state().getAsJsonArray("cards")) {
            if (c.getAsJsonObject().get("title").getAsString().equals("新帖带图")) {
                card = c.getAsJsonObject();
            }
        }
        assertNotNull(card);
        assertEquals(3, card.get("typeId").getAsInt());
        assertEquals(user.getUserId(), card.get("userId").getAsString());
        assertTrue(card.get("imageUrl").getAsString().matches("files/up/img\\d+\\.png"));

        clickTab(main, 3);
        waitForText(main, "新帖带图");
    }

    @Test
    public void j27_myPosts() throws Exception {
        XCUserInfo user = loginNewUser();
        call("api/card/createCard", "userinfoId", user.getUserId(), "typeId", "1", "title", "我自己的帖子",
                "content", "只属于我", "imageUrl", "");
        MainActivity main = launch(MainActivity.class);
        click(main.findViewById(R.id.rb_account));
        click(row(findText(main.getWindow().getDecorView(), "我的帖子")));
        UserBbsListActivity mine = next(main, UserBbsListActivity.class);
        waitForText(mine, "我自己的帖子");
        RecyclerView list = mine.findViewById(R.id.recyclerView);
        assertEquals(1, ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());
    }
}
