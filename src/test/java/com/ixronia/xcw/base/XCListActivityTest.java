/*
 * XCListActivity's paging, through NewsListActivity (26 articles, 20 a page): pageStatus 0 lets the
 * load-more row ask for page 2, pageStatus 1 ends load-more, and a failed page 2 can be retried
 * from that row. (The no-data view is seen in QuestionBankJobsTest.wrongQuestionBook.)
 */
package com.ixronia.xcw.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixronia.xcw.AppTestCase;
import com.ixronia.xcw.R;
import com.ixronia.xcw.ui.main.home.activity.NewsListActivity;
import com.ixronia.xcw.ui.main.home.bean.NewsBean;


import org.junit.Test;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class XCListActivityTest extends AppTestCase {

    /**
     * Scrolling to the last adapter position reaches the load-more row, which asks for the next
     * page. Idling runs the work this posts on the main looper.
     */
    private static void scrollToEnd(RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void pagesUntilTheServerSaysLast() {
        NewsListActivity news = launch(NewsListActivity.class);
        RecyclerView list = news.findViewById(R.id.recyclerView);
        @SuppressWarnings("unchecked")
        BaseQuickAdapter<NewsBean, ?> adapter = (BaseQuickAdapter<NewsBean, ?>) list.getAdapter();
        // The first page has 20 of the 26 articles.
        waitFor(() -> adapter.getData().size() == 20);
        // Articles come newest first, so the first row has the highest id, 26.
        assertEquals(26, adapter.getData().get(0).getId());

        scrollToEnd(list);
        waitFor(() -> adapter.getData().size() == 26);
        // Page two holds the rest in descending order. For example, i=20 expects 26-20=6 and i=25
        // expects 1.
        for (int i = 20; i < 26; i++) {
            assertEquals(26 - i, adapter.getData().get(i).getId());
        }
        // The server marked page two as the last one, so the load-more row shows its end text and
        // requests nothing.
        scrollToEnd(list);
        waitForText(news, "没有更多数据了");
    }

    @Test
    public void aFailedPageCanBeRetried() throws Exception {
        NewsListActivity news = launch(NewsListActivity.class);
        RecyclerView list = news.findViewById(R.id.recyclerView);
        // More than 20 items means page one's rows are in place plus the load-more row.
        waitFor(() -> list.getAdapter().getItemCount() > 20);
        View retry;
        // The network is down only for the page-two request. Closing restores the API before the
        // retry tap.
        try (AutoCloseable down = networkDown()) {
            scrollToEnd(list);
            retry = waitForText(news, "加载失败，点击重试");
        }
        click(retry);
        // getData counts articles only, so 26 means the retried page was appended.
        waitFor(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 26);
    }
}
