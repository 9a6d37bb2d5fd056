/*
 * The start, home and account jobs as a user runs them: the intro guide, the bottom tabs, the home
 * feed, the course lists, search, exam news, watch history, the account header and logout, and
 * clear cache / about us / recommend to friends.
 */
package com.ixronia.xcw.ui.main;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixronia.xcw.AppTestCase;
import com.ixronia.xcw.R;
import com.ixronia.xcw.app.XCConfig;
import com.ixronia.xcw.app.XCWebViewActivity;
import com.ixronia.xcw.ui.account.AboutUsActivity;
import com.ixronia.xcw.ui.account.GuideActivity;
import com.ixronia.xcw.ui.account.ShareAppActivity;
import com.ixronia.xcw.ui.account.bean.XCUserInfo;
import com.ixronia.xcw.ui.course.activity.CourseDetailsActivity;
import com.ixronia.xcw.ui.course.activity.CourseListActivity;
import com.ixronia.xcw.ui.course.activity.FreeStudyListActivity;
import com.ixronia.xcw.ui.main.home.activity.NewsListActivity;
import com.ixronia.xcw.ui.main.home.activity.SearchActivity;
import com.ixronia.xcw.ui.main.home.activity.WatchHistoryListActivity;
import com.ixronia.xcw.utils.GsonUtil;
import com.luck.picture.lib.tools.PictureFileUtils;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The h2000dp qualifier makes the Robolectric screen 2000dp tall, so long screens and lists lay
 * out more of their rows at once and the text lookups can reach them.
 */
@Config(qualifiers = "h2000dp")
public class MainJobsTest extends AppTestCase {

    /** The guide page showing this drawable. */
    private static View guidePage(GuideActivity guide, int drawable) {
        // The pager's children are only the page views it currently holds, and their child order
        // need not match page order, so a page is found by the drawable resource it was inflated
        // from rather than by its index.
        ViewGroup pager = guide.findViewById(R.id.viewPager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            ImageView page = (ImageView) pager.getChildAt(i);
            if (shadowOf(page.getDrawable()).getCreatedFromResId() == drawable) {
                return page;
            }
        }
        // Reached when no held page shows the drawable, for example when the pager has not created
        // that page.
        throw new AssertionError("no guide page " + drawable);
    }

    /**
     * Covers three ways out of the guide: tapping through all four pages, the enter button on the
     * last page, and the skip button. Each one must open MainActivity.
     */
    @Test
    public void startAndGuide() {
        // The launcher intent comes from the package manager, so this checks the manifest's
        // launcher entry rather than any code.
        Intent start = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(GuideActivity.class.getName(), start.getComponent().getClassName());
        GuideActivity guide = launch(GuideActivity.class);
        ViewPager pager = guide.findViewById(R.id.viewPager);
        assertEquals(4, pager.getAdapter().getCount());
        int[] pages = {R.drawable.guide1, R.drawable.guide2, R.drawable.guide3, R.drawable.guide4};
        // The first three pages each hide the enter button, and tapping page i moves the pager to
        // i + 1 (page 0 to item 1, and so on up to item 3).
        for (int i = 0; i < 3; i++) {
            assertTrue(guide.findViewById(R.id.enter).getVisibility() != View.VISIBLE);
            click(guidePage(guide, pages[i]));
            assertEquals(i + 1, pager.getCurrentItem());
        }
        // Tapping the fourth page, unlike the others, finishes the guide and starts MainActivity.
        click(guidePage(guide, pages[3]));
        assertTrue(guide.isFinishing());
        opened(guide, MainActivity.class);

        // A new guide is moved straight to item 3, the last page, so that the enter button can be
        // tapped.
        guide = launch(GuideActivity.class);
        ((ViewPager) guide.findViewById(R.id.viewPager)).setCurrentItem(3);
        click(guide.findViewById(R.id.enter));
        opened(guide, MainActivity.class);

        guide = launch(GuideActivity.class);
        click(guide.findViewById(R.id.btn_skipGuide));
        opened(guide, MainActivity.class);
    }

    @Test
    public void bottomTabs() {
        MainActivity main = launch(MainActivity.class);
        int[][] tabs = {{R.id.rb_home, R.id.fm_home}, {R.id.rb_question, R.id.fm_question}, {R.id.rb_bbs, R.id.fm_bbs},
                {R.id.rb_account, R.id.fm_account}, {R.id.rb_home, R.id.fm_home}};
        for (int[] tab : tabs) {
            // This is a reference comparison, so only the first row is skipped as the tab shown at
            // launch. The last {rb_home, fm_home} row is a separate array, so it is clicked, which
            // checks the return to home.
            if (tab != tabs[0]) {
                click(main.findViewById(tab[0]));
            }
            // Every fragment's container is checked after each click: only the selected tab's
            // fragment may be shown. When home is selected, both home rows expect it shown.
            for (int[] other : tabs) {
                Fragment fragment = main.getSupportFragmentManager().findFragmentById(other[1]);
                assertEquals(other[1] == tab[1], fragment.getView().isShown());
            }
        }
    }

    @Test
    public void homeFeed() {
        MainActivity main = launch(MainActivity.class);
        RecyclerView home = main.findViewById(R.id.rv_home);
        // The feed loads asynchronously. The count of 11 items is awaited before any text is
        // looked up.
        waitFor(() -> home.getAdapter().getItemCount() == 11);
        View course = waitForText(main, "成本管理专项课");
        // The banner's first child is taken to be its ViewPager, which holds three pages.
        ViewPager banner = (ViewPager) ((ViewGroup) main.findViewById(R.id.banner)).getChildAt(0);
        assertEquals(3, banner.getAdapter().getCount());
        for (String text : new String[]{"CMA课程", "免费试学", "历史观看", "考试动态", "免费专区", "订阅专栏",
                "管理会计入门公开课", "财务报告基础速学", "管理会计全程班（上）", "1250人学过", "￥1980.00"}) {
            assertNotNull(text, findText(home, text));
        }
        // opened returns the started Intent. Reading KEY_COURSE_TYPE with a default of 0 makes a
        // missing extra fail the comparison. The three course-list entries pass 108, 118 and 128
        // in turn.
        click(findText(home, "CMA课程"));
        assertEquals(108, opened(main, CourseListActivity.class).getIntExtra("KEY_COURSE_TYPE", 0));
        click(findText(home, "免费试学"));
        opened(main, FreeStudyListActivity.class);
        click(findText(home, "考试动态"));
        opened(main, NewsListActivity.class);
        click(findText(home, "免费专区"));
        assertEquals(118, opened(main, CourseListActivity.class).getIntExtra("KEY_COURSE_TYPE", 0));
        click(findText(home, "订阅专栏"));
        assertEquals(128, opened(main, CourseListActivity.class).getIntExtra("KEY_COURSE_TYPE", 0));
        // row() turns the matched title into its row, so the tap goes to the row's click handler.
        click(row(course));
        assertEquals("4", opened(main, CourseDetailsActivity.class).getStringExtra("courseId"));
        click(main.findViewById(R.id.tv_search));
        opened(main, SearchActivity.class);
    }

    @Test
    public void courseLists() throws Exception {
        // Each entry gives a course type, a title to wait for while the list loads, a second title
        // that must then be present, and the end-of-list footer checked at 239.
        String[][] lists = {{"108", "职业道德与案例", "管理会计全程班（上）"}, {"118", "职业道德与案例", "财务报告基础速学"},
                {"128", "内部控制精讲", "管理会计全程班（上）"}};
        for (String[] list : lists) {
            Intent intent = new Intent().putExtra(CourseListActivity.KEY_COURSE_TYPE, Integer.parseInt(list[0]));
            CourseListActivity courses = launch(CourseListActivity.class, intent);
            waitForText(courses, list[1]);
            assertNotNull(findText(courses, list[2]));
            assertNotNull(findText(courses, "没有更多数据了"));
        }
        // A fresh user stars course 5 through the server, so the type 138 list must hold exactly
        // that one course (adapter data size 1), and its row opens course 5.
        XCUserInfo user = loginNewUser();
        call("api/mall/addCollectGoods", "userId", user.getUserId(), "courseId", "5");
        CourseListActivity stars = launch(CourseListActivity.class, new Intent().putExtra(CourseListActivity.KEY_COURSE_TYPE, 138));
        View star = waitForText(stars, "内部控制精讲");
        RecyclerView list = stars.findViewById(R.id.recyclerView);
        assertEquals(1, ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());
        click(row(star));
        assertEquals("5", opened(stars, CourseDetailsActivity.class).getStringExtra("courseId"));

        // A favourites reply without the list (a user with none) shows the empty list.
        try (AutoCloseable none = answerAs("api/mall/collectGoodsList", "api/course/getseekHot")) {
            waitForText(launch(CourseListActivity.class, new Intent().putExtra(CourseListActivity.KEY_COURSE_TYPE, 138)), "暂无数据");
        }
    }

    /**
     * The hot-word chips come from the server (six of them). A chip opens CourseListActivity
     * carrying its text as searchText, while the search button sends the typed text with course
     * type 148.
     */
    @Test
    public void search() {
        SearchActivity search = launch(SearchActivity.class);
        waitForText(search, "管理会计");
        assertEquals(6, ((ViewGroup) search.findViewById(R.id.flowlayout)).getChildCount());
        click(findText(search.findViewById(R.id.flowlayout), "成本"));
        CourseListActivity results = next(search, CourseListActivity.class);
        assertEquals("成本", results.getIntent().getStringExtra("searchText"));
        waitForText(results, "成本管理专项课");

        // With the box still empty, the button only shows a toast, and no activity is started
        // (checked at 268).
        click(search.findViewById(R.id.btn_search));
        assertEquals("请先输入搜索内容", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(search).getNextStartedActivity());
        type(search, R.id.edit_content, "内部控制");
        click(search.findViewById(R.id.btn_search));
        results = next(search, CourseListActivity.class);
        assertEquals(148, results.getIntent().getIntExtra("KEY_COURSE_TYPE", 0));
        waitForText(results, "内部控制精讲");
    }

    @Test
    public void examNews() {
        NewsListActivity news = launch(NewsListActivity.class);
        View title = waitForText(news, "备考经验分享（第26期）");
        assertNotNull(findText(news, "考试动态"));
        assertNotNull(findText(row(title), "教研组"));
        // The regular expression accepts any final digit, so the date check does not depend on the
        // exact day the server reports.
        assertTrue(((TextView) row(title).findViewById(R.id.tv_news_time)).getText().toString().matches("2025-03-2\\d"));
        click(row(title));
        // The news row opens the web view with a URL built from the server base plus the article
        // id, here 26.
        assertEquals(server.baseUrl() + "h5/newsone.html?articleId=26",
                opened(news, XCWebViewActivity.class).getStringExtra("url"));
    }

    @Test
    public void watchHistory() throws Exception {
        XCUserInfo user = loginNewUser();
        // A watch record with playTime 12 is stored for course 1, subject 101, and is shown in the
        // history as "已观看12分钟".
        call("api/user/addWatchHistory", "userId", user.getUserId(), "courseId", "1", "subjectId", "101", "playTime", "12");
        MainActivity main = launch(MainActivity.class);
        click(waitForText(main, "历史观看"));
        WatchHistoryListActivity history = next(main, WatchHistoryListActivity.class);
        View title = waitForText(history, "1.1 管理会计的职能");
        assertNotNull(findText(row(title), "已观看12分钟"));
        click(row(title));
        assertEquals("1", opened(history, CourseDetailsActivity.class).getStringExtra("courseId"));
    }

    @Test
    public void accountHeaderAndLogout() throws Exception {
        // The controller is kept so that pause/resume can be driven later. The header is only
        // refreshed when the fragment comes back, not at the moment of login.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        click(main.findViewById(R.id.rb_account));
        View account = main.getSupportFragmentManager().findFragmentById(R.id.fm_account).getView();
        TextView name = account.findViewById(R.id.tv_name);
        TextView mobile = account.findViewById(R.id.tv_mobile);
        ImageView icon = account.findViewById(R.id.iv_user_logo);
        assertEquals("请先登录", name.getText().toString());
        // When logged out, the mobile view is hidden and the logout button is absent from the
        // fragment's view tree.
        assertTrue(!mobile.isShown() && account.findViewById(R.id.btn_logout) == null);
        assertEquals(R.drawable.icon_user_default, shadowOf(icon.getDrawable()).getCreatedFromResId());

        XCUserInfo user = loginNewUser();
        // The reply from upUserInfo, parsed by GsonUtil, is saved as the login user. The header
        // checks below compare against this reply, not against the user from loginNewUser.
        user = GsonUtil.getObjByJson(XCUserInfo.class, call("api/user/upUserInfo", "userId", user.getUserId(),
                "userIcon", "files/img/avatar1.png"));
        XCConfig.saveLoginUserInfo(user);
        // pause().resume() is what makes the account fragment read the saved user again. Without
        // it, the header would still show the logged-out state.
        controller.pause().resume();
        assertEquals(user.getNickName(), name.getText().toString());
        assertEquals(user.getUserMobile(), mobile.getText().toString());
        assertTrue(mobile.isShown());
        // The avatar loads asynchronously, so the test waits until the drawable is no longer the
        // default icon.
        waitFor(() -> shadowOf(icon.getDrawable()).getCreatedFromResId() != R.drawable.icon_user_default);

        click(account.findViewById(R.id.btn_logout));
        assertEquals("请先登录", name.getText().toString());
        assertTrue(!mobile.isShown() && account.findViewById(R.id.btn_logout) == null);
        // After logout, the stored user id reads back as the empty string.
        assertEquals("", XCConfig.getXCUserId());
    }

    @Test
    public void clearCacheAboutShare() throws Exception {
        MainActivity main = openTab(R.id.rb_account);
        File cache = PictureFileUtils.getPictureCacheDir(main);
        cache.mkdirs();
        // createNewFile returning true proves the cache directory held a new file before the
        // clear, so the empty listing at 338 shows that it was cleared.
        assertTrue(new File(cache, "picked.jpg").createNewFile());
        click(row(waitForText(main, "清理缓存")));
        assertEquals("清理缓存成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, cache.list().length);

        click(row(findText(main, "关于我们")));
        assertNotNull(findText(next(main, AboutUsActivity.class), "关于我们"));

        click(row(findText(main, "推荐给好友")));
        ShareAppActivity share = next(main, ShareAppActivity.class);
        ImageView picture = share.findViewById(R.id.iv_share_app);
        // The share picture is set asynchronously. The test waits until the ImageView has any
        // drawable.
        waitFor(() -> picture.getDrawable() != null);
    }
}
