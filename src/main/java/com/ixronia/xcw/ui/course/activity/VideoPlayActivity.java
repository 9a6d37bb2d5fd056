package com.ixronia.xcw.ui.course.activity;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixronia.xcw.R;
import com.ixronia.xcw.app.XCActivity;
import com.ixronia.xcw.app.XCConfig;
import com.ixronia.xcw.download.TasksManager;
import com.ixronia.xcw.http.ApiManager;
import com.ixronia.xcw.http.retrofit.XCNetUtil;
import com.ixronia.xcw.http.retrofit.callback.XCNetListener;
import com.ixronia.xcw.ui.course.bean.CourseInfoBean;
import com.ixronia.xcw.ui.course.bean.CourseInfoSubjectBean;
import com.ixronia.xcw.utils.ToastUtil;
import com.ixronia.xcw.view.dialog.XCLoadingDialog;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Full-screen player for one video. Reads "url", "title", "courseId", "subjectId" and the two
 * course beans from the launching intent, and reports watch history when it is destroyed.
 */
public class VideoPlayActivity extends XCActivity {

    private String title;

    public static final String INPUT_TITLE = "title";

    private VideoView videoView;

    /**
     * Whole minutes played. It starts at 1, and the timer overwrites it each second while the video
     * plays, so it can drop to 0 during the first minute of playback.
     */
    private int currMin = 1;


    @BindView(R.id.iv_download)
    ImageView ivDownload;

    @BindView(R.id.tv_exit)
    TextView tv_exit;
    private Timer mTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_activity_layout);
        String url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        // With no url there is nothing to play, so the activity closes before the timer or the
        // player is created. onDestroy then finds mTimer null.
        if (TextUtils.isEmpty(url)) {
            finish();
            ToastUtil.showToast(getActivity(), "此视频暂无法播放");
            return;
        }
        mTimer = new Timer();
        // Swaps in the local file path when TasksManager has this url as a download. The empty
        // check above runs on the raw intent value, not on this result.
        url = TasksManager.getImpl().getDownloadedFilePath(url);
        tv_exit.setText(title);
        // Only a subsection's video (not a trial or downloaded one) comes with the beans to download.
        ivDownload.setVisibility(getIntent().hasExtra("CourseInfoSubjectBean") ? View.VISIBLE : View.GONE);
        // The loading dialog stays up until onPrepared fires, or until the source fails to
        // prepare.
        final XCLoadingDialog dialog = new XCLoadingDialog(getActivity());
        dialog.show();
        videoView = (VideoView) findViewById(R.id.video_view);
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                dialog.dismiss();
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                dialog.dismiss();
                return false;
            }
        });
        MediaController mediaController = new MediaController(this);
        videoView.setMediaController(mediaController);
        videoView.setVideoPath(url);
        // start() right after setVideoPath is allowed, because VideoView defers playback until the
        // media is prepared.
        videoView.start();
        videoView.requestFocus();
        videoView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (tv_exit.getVisibility() == View.VISIBLE) {
                    tv_exit.setVisibility(View.GONE);
                } else {
                    tv_exit.setVisibility(View.VISIBLE);
                }
                // Returning false leaves the touch unconsumed, so the MediaController still gets
                // it and shows its controls, while the title bar toggles alongside.
                return false;
            }
        });
        tv_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // The timer is cancelled before finish(). onDestroy cancels it again, and
                // Timer.cancel() tolerates repeat calls.
                mTimer.cancel();
                finish();
            }
        });
        // Track the current playback position in whole minutes, once per second
        mTimer.schedule(new TimerTask() {
            public void run() {
                // This runs on the Timer thread, not the UI thread. Example: a position of 150000
                // ms gives 150 s, which becomes 2 minutes, with the remainder truncated. A stopped or
                // released player reads position 0, so the position is only taken while it plays.
                if (videoView.isPlaying()) {
                    currMin = (videoView.getCurrentPosition() / 1000) / 60;
                }
            }
        }, 1000, 1000);
    }


    /**
     * History is sent only when both ids are present. The timer is cancelled first so currMin
     * stops changing before it is read.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mTimer != null) {
            mTimer.cancel();
        }
        String courseId = getIntent().getStringExtra("courseId");
        String subjectId = getIntent().getStringExtra("subjectId");
        if (!TextUtils.isEmpty(courseId) && !TextUtils.isEmpty(subjectId)) {
            addHistory(courseId, subjectId);

        }
    }


    /**
     * Fire-and-forget post of the watch time. The success body is ignored, and the map sends
     * playTime as a decimal string.
     */
    private void addHistory(String courseId, String subjectId) {
        // A session shorter than a minute truncates to 0 and is reported as 1.
        if (currMin == 0) {
            currMin = 1;
        }
        Map<String, String> map = new HashMap<>();
        map.put("userId", XCConfig.getXCUserId());
        map.put("courseId", courseId);
        map.put("subjectId", subjectId);
        map.put("playTime", currMin + "");
        XCNetUtil.postConvertBackground(ApiManager.getConvertStringApi().addWatchHistory(map), new XCNetListener<String>() {
            @Override
            public void onNetSuccess(String entity) {

            }
        });


    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @OnClick(R.id.iv_download)
    public void onClick() {
        CourseInfoSubjectBean subjectBean = (CourseInfoSubjectBean) getIntent().getSerializableExtra("CourseInfoSubjectBean");
        CourseInfoBean mCourseInfoBean = (CourseInfoBean) getIntent().getSerializableExtra("CourseInfoBean");
        addToDownTask(subjectBean, mCourseInfoBean);
    }

    /**
     * Does nothing when checkUnLogin returns true. A url that is already downloaded only shows a
     * toast, so the same video is never queued twice.
     */
    private void addToDownTask(CourseInfoSubjectBean subjectBean, CourseInfoBean mCourseInfoBean) {
        if (!XCConfig.checkUnLogin(getActivity())) {
            // Both beans come from intent extras, which the course page hands on together; the
            // icon is hidden when they are missing.
            boolean isDownloaded = TasksManager.getImpl().isDownloaded(subjectBean.getVideoUrl());
            if (isDownloaded) {
                ToastUtil.showToast(getActivity(), "该视频已经下载过了");

            } else {
                // The size argument is a fixed string and is not measured from the video.
                TasksManager.getImpl().addTask(subjectBean.getVideoUrl(), mCourseInfoBean.getCourseId(), mCourseInfoBean.getCourseUrl(),
                        mCourseInfoBean.getCourseName(), subjectBean.getId() + "", subjectBean.getSubjectName(), "52.3M");
                ToastUtil.showToast(getActivity(), "已经加入离线下载列表中");
            }

        }

    }


}
