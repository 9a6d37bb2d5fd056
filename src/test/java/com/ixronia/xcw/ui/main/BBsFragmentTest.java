/*
 * BBsFragment's paging: page 1 holds the pinned posts, a divider and the first ten posts; scrolling
 * to the end loads page 2 (pageStatus 0 said there is one), which adds posts but no pinned rows
 * again, and then the list ends (pageStatus 1).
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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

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
}
