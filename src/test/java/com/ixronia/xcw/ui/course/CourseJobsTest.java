/*
 * The course jobs as a user runs them: the free trial list and a trial course page, a course's
 * details with its intro, catalogue, PPT, notes and exercise tabs, playing a subsection's video and
 * the watch history it leaves, and offline downloads from the course page into the video cache,
 * played from the local file.
 */
package com.ixronia.xcw.ui.course;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.VideoView;

import com.google.gson.JsonObject;
import com.ixronia.xcw.AppTestCase;
import com.ixronia.xcw.R;
import com.ixronia.xcw.download.TasksManager;
import com.ixronia.xcw.ui.account.DownVideoRecordActivity;
import com.ixronia.xcw.ui.account.bean.XCUserInfo;
import com.ixronia.xcw.ui.course.activity.CourseDetailsActivity;
import com.ixronia.xcw.ui.course.activity.FreeStudyListActivity;
import com.ixronia.xcw.ui.course.activity.SubscriptionDetailsActivity;
import com.ixronia.xcw.ui.course.activity.VideoPlayActivity;
import com.ixronia.xcw.ui.main.MainActivity;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.services.FileDownloadService;

import java.io.File;
import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * These tests drive course screens against the server's seeded courses. The download tests also
 * run FileDownloader's service by hand and compare the saved files with the server's copies.
 */
@Config(qualifiers = "h2000dp")
public class CourseJobsTest extends AppTestCase {

    private ServiceController<FileDownloadService.SharedMainProcessService> downloadService;

    /**
     * Does the system's part for FileDownloader: gives the device free storage (Robolectric reports
     * none) and runs the download service the app started.
     */
    private void runDownloadService() {
        // The root path reports 1 << 16 = 65536 blocks, all free and available, so the downloader
        // sees room to save.
        ShadowStatFs.registerStats("/", 1 << 16, 1 << 16, 1 << 16);
        // A one-element array lets the lambda store the intent it polls for.
        Intent[] intent = new Intent[1];
        // Polls until the app's request to start the service is recorded. The service is then
        // built from that same intent and given create and startCommand(flags 0, startId 1), as
        // the system would.
        waitFor(() -> (intent[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null);
        downloadService = Robolectric.buildService(FileDownloadService.SharedMainProcessService.class, intent[0])
                .create().startCommand(0, 1);
    }

    @After
    public void stopDownloadService() {
        // Only a test that ran the service unbinds the downloader and destroys the service, so the
        // next test starts with no live service.
        if (downloadService != null) {
            FileDownloader.getImpl().unBindService();
            downloadService.destroy();
        }
    }

    /** waitForText with a running clock: the downloader posts its callbacks to the main thread 10 ms ahead. */
    private static View waitForDownload(Activity activity, String text) {
        View[] found = new View[1];
        waitFor(() -> {
            // Each poll advances the main looper by 10 ms, which lets callbacks posted that far
            // ahead run; without it they would stay queued and the text would never appear.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(10));
            return (found[0] = findText(activity, text)) != null;
        });
        return found[0];
    }

    private static VideoView video(Activity player) {
        return player.findViewById(R.id.video_view);
    }

    /** Waits until the request's loading dialog has gone, then asserts that no error toast came. */
    private static void noErrorShown() {
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // Null means no toast was shown at all, error or otherwise.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    /**
     * Runs a free-trial course page from the home screen: price and intro, starring and
     * unstarring, sharing, and the trial video. After the course is bought, the same page opens
     * the course.
     */
    @Test
    public void freeTrialCoursePage() throws Exception {
        XCUserInfo me = loginNewUser();
        MainActivity main = launch(MainActivity.class);
        click(waitForText(main, "免费试学"));
        FreeStudyListActivity list = next(main, FreeStudyListActivity.class);
        click(row(waitForText(list, "管理会计全程班（上）")));
        SubscriptionDetailsActivity page = next(list, SubscriptionDetailsActivity.class);
        // The price is filled in after the course info arrives, so it is polled.
        waitFor(() -> "￥1980.00".equals(text(page, R.id.tv_price)));
        assertEquals("立即订阅", text(page, R.id.btn_subscription));
        // The intro is loaded as HTML through loadDataWithBaseURL, so it is read from that call's
        // recorded data.
        assertTrue(shadowOf((WebView) page.findViewById(R.id.webview_desc)).getLastLoadDataWithBaseURL().data
                .startsWith("<p>课程介绍：系统学习决策与绩效</p>"));

        ImageView star = page.findViewById(R.id.iv_star);
        click(star);
        waitForToast("收藏成功");
        // Starring switches the icon to the selected-star drawable.
        assertEquals(R.drawable.course_top_icon_star_s, shadowOf(star.getDrawable()).getCreatedFromResId());
        // The mark is stored against course 3, the one the page shows; unstarring removes it
        // again.
        assertEquals(3, records("marks", "userId", me.getUserId()).get(0).get("courseId").getAsInt());
        click(star);
        waitForToast("取消收藏成功");
        assertTrue(records("marks", "userId", me.getUserId()).isEmpty());

        click(page.findViewById(R.id.iv_share));
        // Share opens a chooser; the share intent itself is the chooser's EXTRA_INTENT.
        Intent share = shadowOf(page).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("管理会计全程班\n"));

        // The course is not yet bought, so play opens the trial video.
        click(page.findViewById(R.id.iv_play));
        VideoPlayActivity player = next(page, VideoPlayActivity.class);
        assertEquals(server.baseUrl() + "files/video/trial3.mp4", shadowOf(video(player)).getVideoPath());

        // The page is launched with courseId as the int 3, but it opens CourseDetailsActivity with
        // the string "3".
        ownCourse(me, "3");
        SubscriptionDetailsActivity bought = launch(SubscriptionDetailsActivity.class, new Intent().putExtra("courseId", 3));
        waitFor(() -> "进入课程".equals(text(bought, R.id.btn_subscription)));
        click(bought.findViewById(R.id.btn_subscription));
        assertEquals("3", opened(bought, CourseDetailsActivity.class).getStringExtra("courseId"));
    }

    /**
     * Inside each answerAs block, the page's requests get replies that lack the objects it reads.
     * It must close its loading dialog without an error toast, and buying must start nothing.
     */
    @Test
    public void subscriptionPageRepliesWithoutTheirObjects() throws Exception {
        loginNewUser();
        try (AutoCloseable details = answerAs("api/course/getCourseInfoById", "api/banner")) {
            launch(SubscriptionDetailsActivity.class, new Intent().putExtra("courseId", 3));
            noErrorShown();
        }
        // Once the block closes, replies are normal again, so the price loads.
        SubscriptionDetailsActivity page = launch(SubscriptionDetailsActivity.class, new Intent().putExtra("courseId", 3));
        waitFor(() -> "￥1980.00".equals(text(page, R.id.tv_price)));
        try (AutoCloseable buy = answerAs("api/mall/buyGoods", "api/course/getseekHot")) {
            click(page.findViewById(R.id.btn_subscription));
            noErrorShown();
            assertNull(shadowOf(page).getNextStartedActivity());
        }
    }

    @Test
    public void courseDetails() {
        launch(MainActivity.class);
        CourseDetailsActivity page = openCourse("1");
        waitForText(page, "管理会计入门");
        assertEquals("共4集", text(page, R.id.tv_video_count));
        assertFalse(page.findViewById(R.id.layout_bottom).isShown()); // a free course counts as bought
        TabLayout tabs = page.findViewById(R.id.tab);
        clickTab(tabs, 2);
        // The PPT tab needs a subsection; until one is picked it toasts and shows 未上传PPT.
        assertEquals("请先选择小节", ShadowToast.getTextOfLatestToast());
        assertNotNull(waitForText(page, "未上传PPT"));

        // Picking a subsection brings up its download and play buttons.
        pickSubsection(page, "第一章 管理会计概论", "1.1 管理会计的职能");
        assertTrue(page.findViewById(R.id.iv_download).isShown());
        assertTrue(page.findViewById(R.id.iv_play).isShown());

        clickTab(tabs, 2);
        runDownloadService();
        // The PPT is saved at the download manager's path for its URL plus .pptx, and once the
        // file is down the tab shows that path.
        String ppt = TasksManager.getImpl().createPath(server.baseUrl() + "files/ppt/s101.pptx") + ".pptx";
        waitForDownload(page, ppt);
        // The saved file has the same length as the server's file, so it was written in full.
        assertEquals(new File("stubs/server/files/ppt/s101.pptx").length(), new File(ppt).length());

        clickTab(tabs, 3);
        WebView note = page.findViewById(R.id.webview_note);
        // The notes tab loads an H5 page for the picked subsection's id, 101.
        assertEquals(server.baseUrl() + "h5/note.html?subjectId=101", shadowOf(note).getLastLoadedUrl());

        clickTab(tabs, 4);
        waitForText(page, "1.1 管理会计的职能 课后练习");
        assertNotNull(findText(page, "共 3 道选择题，约 5 分钟"));
    }

    /**
     * The same check as above on the course page: the info and chapter requests get replies
     * without their objects, and neither tab, buy nor share fails with a toast or starts anything.
     */
    @Test
    public void coursePageRepliesWithoutTheirObjects() throws Exception {
        loginNewUser();
        try (AutoCloseable details = answerAs("api/course/getCourseInfoById", "api/course/getseekHot");
             AutoCloseable chapters = answerAs("api/subject/getSubjectAndChapterByCourseId", "api/banner")) {
            CourseDetailsActivity page = launch(CourseDetailsActivity.class, new Intent().putExtra("courseId", "3"));
            noErrorShown();
            clickTab(page.findViewById(R.id.tab), 1);
            noErrorShown();
            clickTab(page.findViewById(R.id.tab), 0); // shows the buy bar of a course not bought
            click(page.findViewById(R.id.btn_subscription));
            click(page.findViewById(R.id.iv_share));
            // Neither buying nor sharing starts an activity when the course info could not be
            // read.
            assertNull(shadowOf(page).getNextStartedActivity());
        }
    }

    @Test
    public void videoPlayback() throws Exception {
        XCUserInfo me = loginNewUser();
        CourseDetailsActivity page = openCourse("1");
        pickSubsection(page, "第一章 管理会计概论", "1.2 成本的分类");
        click(page.findViewById(R.id.iv_play));
        // The player is built from the intent the page started. Its controller is kept so the test
        // can drive pause, stop and destroy.
        ActivityController<VideoPlayActivity> player = Robolectric.buildActivity(VideoPlayActivity.class,
                opened(page, VideoPlayActivity.class)).setup();
        assertEquals(server.baseUrl() + "files/video/s102.mp4", shadowOf(video(player.get())).getVideoPath());
        video(player.get()).seekTo(150000); // two and a half minutes in; the player reads it once a second
        // 150000 ms is 2 min 30 s, so the whole-minute field reads 2 after the next per-second
        // tick.
        waitFor(() -> ReflectionHelpers.<Integer>getField(player.get(), "currMin") == 2);

        click(player.get().findViewById(R.id.tv_exit));
        assertTrue(player.get().isFinishing());
        video(player.get()).stopPlayback(); // leaving releases the player, whose position then reads 0
        // The position is forced to 0 after leaving, so the test can check that the minute
        // recorded is not replaced.
        video(player.get()).seekTo(0);
        // Sleeping past one tick lets the player read the zeroed position before it is torn down.
        Thread.sleep(1100);
        player.pause().stop().destroy();
        waitFor(() -> {
            List<JsonObject> history = records("history", "userId", me.getUserId());
            return !history.isEmpty() && history.get(0).get("subjectId").getAsInt() == 102;
        });
        // History keeps 2, the minute read while playing, not the 0 read after leaving.
        assertEquals(2, records("history", "userId", me.getUserId()).get(0).get("playTime").getAsInt());
    }

    /**
     * Queues a subsection's video, runs the download service, and checks the cache list, the saved
     * file, playback from that file with its history, and the refusal of a second download.
     */
    @Test
    public void offlineDownloads() throws Exception {
        XCUserInfo me = loginNewUser();
        MainActivity main = launch(MainActivity.class);
        CourseDetailsActivity page = openCourse("1");
        pickSubsection(page, "第二章 预算管理", "2.1 全面预算体系");
        click(page.findViewById(R.id.iv_download));
        // The toast comes at once; the file itself downloads only after the service runs.
        assertEquals("已经加入离线下载列表中", ShadowToast.getTextOfLatestToast());
        runDownloadService();

        click(main.findViewById(R.id.rb_account));
        click(row(waitForText(main, "视频缓存")));
        DownVideoRecordActivity cache = next(main, DownVideoRecordActivity.class);
        // When the download is done the row shows 已完成 and a bar at 100.
        View done = row(waitForDownload(cache, "已完成，点击播放"));
        assertNotNull(findText(done, "2.1 全面预算体系"));
        assertEquals(100, ((ProgressBar) done.findViewById(R.id.pb_progress)).getProgress());

        String url = server.baseUrl() + "files/video/s103.mp4";
        // For videos the local path is the download manager's path for the URL, with no suffix
        // added, unlike the PPT.
        String local = TasksManager.getImpl().createPath(url);
        assertEquals(new File("stubs/server/files/video/s103.mp4").length(), new File(local).length());
        click(done);
        ActivityController<VideoPlayActivity> cached = Robolectric.buildActivity(VideoPlayActivity.class,
                opened(cache, VideoPlayActivity.class)).setup();
        // A cached video plays from the local file, not from the URL.
        assertEquals(local, shadowOf(video(cached.get())).getVideoPath());
        // Leaving the player records the watch, as from a course page.
        cached.pause().stop().destroy();
        waitFor(() -> {
            List<JsonObject> history = records("history", "userId", me.getUserId());
            return !history.isEmpty() && history.get(0).get("subjectId").getAsInt() == 103;
        });

        // Play on the course page also uses the local file now, and trying to download from the
        // player again is refused.
        click(page.findViewById(R.id.iv_play));
        VideoPlayActivity player = next(page, VideoPlayActivity.class);
        assertEquals(local, shadowOf(video(player)).getVideoPath());
        click(player.findViewById(R.id.iv_download));
        assertEquals("该视频已经下载过了", ShadowToast.getTextOfLatestToast());
    }
}
