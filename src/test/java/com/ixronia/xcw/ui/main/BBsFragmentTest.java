/*
 * BBsFragment's paging: page 1 holds the pinned posts, a divider and the first ten posts; scrolling
 * to the end loads page 2 (pageStatus 0 said there is one), which adds posts but no pinned rows
 * again, and then the list ends (pageStatus 1). A page 2 that fails offers a retry in the footer,
 * and after quick tab changes only the last chosen category's posts are listed.
 */
package com.ixronia.xcw.ui.main;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixronia.xcw.AppTestCase;
import com.ixronia.xcw.R;
import com.ixronia.xcw.ui.bbs.adapter.BbsMultiItemAdapter;
import com.ixronia.xcw.ui.bbs.bean.BbsMultipleItem;

import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@Config(qualifiers = "h2000dp")
public class BBsFragmentTest extends AppTestCase {

    @Test
    public void laterPagesAppendPostsWithoutPinnedRows() {
        MainActivity main = openTab(R.id.rb_bbs);
        View forum = main.findViewById(R.id.fm_bbs);
        clickTab(forum.findViewById(R.id.tab), 2); // 考试交流: 2 pinned, 12 posts
        RecyclerView list = forum.findViewById(R.id.rv_bbs);
        List<BbsMultipleItem> items = ((BbsMultiItemAdapter) list.getAdapter()).getData();
        waitFor(() -> items.size() >= 13);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitFor(() -> items.size() == 15);

        int pinned = 0;
        for (BbsMultipleItem item : items) {
            pinned += item.getItemType() == BbsMultipleItem.ITEM_TYPE_STICK_BBS ? 1 : 0;
        }
        assertEquals(2, pinned);
        assertEquals(BbsMultipleItem.ITEM_TYPE_DIVIDER, items.get(2).getItemType());
        assertEquals("考试交流讨论帖 3", items.get(14).getBbsBean().getTitle());
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        assertNotNull(waitForText(main, "没有更多数据了"));
    }

    @Test
    public void failedLaterPageOffersRetry() throws Exception {
        MainActivity main = openTab(R.id.rb_bbs);
        View forum = main.findViewById(R.id.fm_bbs);
        RecyclerView list = forum.findViewById(R.id.rv_bbs);
        List<BbsMultipleItem> items = ((BbsMultiItemAdapter) list.getAdapter()).getData();
        AutoCloseable down;
        View retry;
        synchronized (server) { // page 1 is asked for before the network goes down
            clickTab(forum.findViewById(R.id.tab), 2);
            down = networkDown();
        }
        try (down) {
            waitFor(() -> items.size() >= 13);
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            retry = waitForText(main, "加载失败，点击重试");
        }
        click(retry);
        waitFor(() -> items.size() == 15);
    }

    @Test
    public void quickTabChangesListOnlyTheLastCategory() throws Exception {
        MainActivity main = openTab(R.id.rb_bbs);
        View forum = main.findViewById(R.id.fm_bbs);
        waitForText(main, "考试动态讨论帖 4");
        synchronized (server) { // both lists are asked for before either comes back
            clickTab(forum.findViewById(R.id.tab), 2);
            clickTab(forum.findViewById(R.id.tab), 3);
        }
        waitForText(main, "职场交流讨论帖 3");
        Thread.sleep(300); // the 考试交流 reply arrives too
        shadowOf(getMainLooper()).idle();
        RecyclerView list = forum.findViewById(R.id.rv_bbs);
        for (BbsMultipleItem item : ((BbsMultiItemAdapter) list.getAdapter()).getData()) {
            assertFalse(item.getBbsBean() != null && item.getBbsBean().getTitle().startsWith("考试交流"));
        }
    }
}
