/*
 * Downloads a course slide file from the "pptUrl" argument to a local path and then opens it in a
 * TbsReaderView placed inside layout_webview. initView starts the FileDownloader task and adds the
 * reader view. The completed callback calls displayFile unless onDestroy has already set
 * mIsDestory. An empty URL or a failed download shows the tv_nodata text instead. onDestroy stops
 * the reader and pauses the task by the id derived from the same URL and path.
 */
package com.ixronia.xcw.ui.course.fragment;

import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.tencent.smtt.sdk.TbsReaderView;
import com.ixronia.xcw.R;
import com.ixronia.xcw.app.XCFragment;
import com.ixronia.xcw.download.TasksManager;
import com.ixronia.xcw.utils.XCLog;

import java.io.File;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 课堂PPT
 */

public class CoursePptFragment extends XCFragment {

    /**
     * This initial value is always overwritten in initView by the "pptUrl" argument.
     */
    private String mFileUrl = "http://203.0.113.10/training-api/imge/PPT/2017110736943/jiaoxue.pptx";
    private TbsReaderView mTbsReaderView;

    @Override
    protected int getLayoutId() {
        return R.layout.course_ppt_fragment_layout;
    }

    @Override
    protected void initView(final View contentView, Bundle savedInstanceState) {
        mFileUrl = getArguments().getString("pptUrl");
        // Nothing is downloaded and no reader view is added on this branch, so mPath stays null
        // and onDestroy skips the pause.
        if(TextUtils.isEmpty(mFileUrl)){
            getView(contentView,R.id.tv_nodata).setVisibility(View.VISIBLE);
        }else {
            XCLog.println("----CoursePptFragment--PPTURL - " + mFileUrl);
            // The same URL and path pair must be used later in onDestroy to derive the download
            // id, so mPath must not change after this.
            mPath = TasksManager.getImpl().createPath(mFileUrl);
            mPath = mPath + ".pptx";
            // setCallbackProgressTimes(100) limits the progress callback to at most 100 calls for
            // the whole transfer.
            final BaseDownloadTask task = FileDownloader.getImpl().create(mFileUrl)
                    .setPath(mPath)
                    .setCallbackProgressTimes(100)
                    .setListener(new FileDownloadListener() {

                        @Override
                        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                            XCLog.println("-----pending----");
                        }

                        @Override
                        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                            XCLog.println(totalBytes + "-----下载完成----" + soFarBytes);
                        }

                        @Override
                        protected void completed(BaseDownloadTask task) {
                            XCLog.println("-----下载完成----" + mIsDestory);
                            // Completion can arrive after the fragment is destroyed. This flag
                            // keeps displayFile from touching a stopped reader.
                            if (!mIsDestory) {
                                displayFile();
                            }
                        }

                        @Override
                        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        }

                        @Override
                        protected void error(BaseDownloadTask task, Throwable e) {
                            // On failure the no-data view is reused to show the failure message in
                            // place of the slides.
                            TextView tv_nodata = getView(contentView, R.id.tv_nodata);
                            tv_nodata.setVisibility(View.VISIBLE);
                            tv_nodata.setText("PPT下载失败");

                            XCLog.println("---下载失败--error----");
                        }

                        @Override
                        protected void warn(BaseDownloadTask task) {
                        }
                    });
            // displayFile needs mTbsReaderView, which is assigned just below in this same initView
            // call.
            task.start();

            View layout_webview = contentView.findViewById(R.id.layout_webview);
            // The reader callback ignores every action it is sent.
            mTbsReaderView = new TbsReaderView(getActivity(), new TbsReaderView.ReaderCallback() {
                @Override
                public void onCallBackAction(Integer integer, Object o, Object o1) {

                }
            });
            ((RelativeLayout) layout_webview).addView(mTbsReaderView, new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * Opens the downloaded file in the reader. filePath is the download path and tempPath is the
     * external storage root. openFile runs only when preOpen accepts the format.
     */
    private void displayFile() {
        Bundle bundle = new Bundle();
        bundle.putString("filePath", mPath);
        bundle.putString("tempPath", Environment.getExternalStorageDirectory().getPath());

        // parseFormat ignores its argument and always returns "pptx", so the reader is always
        // prepared for that format.
        boolean result = mTbsReaderView.preOpen(parseFormat(mFileName), false);
        if (result) {
            mTbsReaderView.openFile(bundle);
        }

        Observable.timer(5, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {

            }
        });
    }

    private String parseFormat(String fileName) {
        return "pptx";
    }

    private String mFileName;
    /**
     * Set only in initView. onDestroy treats null as "no download was started".
     */
    String mPath;

    /**
     * Looks for a file named by mFileName in the public Downloads directory.
     */
    private boolean isLocalExist() {
        return getLocalFile().exists();
    }

    private File getLocalFile() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), mFileName);
    }

    /**
     * Takes the text after the last slash. A URL ending in "/a/b.pptx" gives "b.pptx", and one
     * ending in "/" gives the current time in milliseconds. For a null URL the finally block still
     * runs, but the exception propagates.
     */
    private String parseName(String url) {
        String fileName = null;
        try {
            fileName = url.substring(url.lastIndexOf("/") + 1);
        } finally {
            if (TextUtils.isEmpty(fileName)) {
                fileName = String.valueOf(System.currentTimeMillis());
            }
        }
        return fileName;
    }


    /**
     * Set in onDestroy and read by the download's completed callback.
     */
    private boolean mIsDestory;

    @Override
    public void onDestroy() {
        super.onDestroy();
        mIsDestory = true;
        XCLog.println("-----onDestory---");
        if (mTbsReaderView != null) {
            mTbsReaderView.onStop();
        }
        // A download still running is paused, so it no longer calls back into this fragment.
        if (mPath != null) {
            FileDownloader.getImpl().pause(FileDownloadUtils.generateId(mFileUrl, mPath));
        }
    }

}
