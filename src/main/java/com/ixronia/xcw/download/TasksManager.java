/*
 * Keeps the offline video downloads: one row per task in the app's own SQLite table, and the
 * transfers through FileDownloader into the app's files folder. The download list screen registers
 * itself with onCreate and is told to redraw when the downloader service connects or any task
 * changes state. A task counts as finished once its file exists at its path, since FileDownloader
 * writes to a temporary file and renames it only on completion.
 */
package com.ixronia.xcw.download;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadConnectListener;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.ixronia.xcw.app.XCApplication;
import com.ixronia.xcw.download.db.TasksManagerModel;
import com.ixronia.xcw.ui.account.DownVideoRecordActivity;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class TasksManager {

    private static TasksManager sInstance;

    /**
     * One instance per application object, so the table is always opened with the running app's
     * context.
     */
    public static synchronized TasksManager getImpl() {
        if (sInstance == null || sInstance.mContext != XCApplication.getInstance()) {
            sInstance = new TasksManager(XCApplication.getInstance());
        }
        return sInstance;
    }

    private final Context mContext;
    private final TasksDbHelper mDbHelper;
    private final List<TasksManagerModel> mModelList = new ArrayList<>();
    private WeakReference<DownVideoRecordActivity> mActivityRef;

    private final FileDownloadConnectListener mConnectListener = new FileDownloadConnectListener() {
        @Override
        public void connected() {
            notifyChanged();
        }

        @Override
        public void disconnected() {
            notifyChanged();
        }
    };

    private final FileDownloadListener mTaskListener = new FileDownloadListener() {
        @Override
        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            notifyChanged();
        }

        @Override
        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            notifyChanged();
        }

        @Override
        protected void completed(BaseDownloadTask task) {
            notifyChanged();
        }

        @Override
        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            notifyChanged();
        }

        @Override
        protected void error(BaseDownloadTask task, Throwable e) {
            notifyChanged();
        }

        @Override
        protected void warn(BaseDownloadTask task) {
            notifyChanged();
        }
    };

    private TasksManager(Context context) {
        mContext = context;
        mDbHelper = new TasksDbHelper(context);
        refreshModelList();
    }

    /**
     * Remembers the list screen and binds the downloader service; the screen is told to redraw
     * once the service connects.
     */
    public void onCreate(WeakReference<DownVideoRecordActivity> activityRef) {
        mActivityRef = activityRef;
        if (!FileDownloader.getImpl().isServiceConnected()) {
            FileDownloader.getImpl().removeServiceConnectListener(mConnectListener);
            FileDownloader.getImpl().addServiceConnectListener(mConnectListener);
            FileDownloader.getImpl().bindService();
        }
    }

    private void notifyChanged() {
        DownVideoRecordActivity activity = mActivityRef == null ? null : mActivityRef.get();
        if (activity != null) {
            activity.postNotifyDataChanged();
        }
    }

    /**
     * Reloads the task list from the table.
     */
    public void refreshModelList() {
        mModelList.clear();
        Cursor c = mDbHelper.getReadableDatabase().query(TasksManagerModel.TABLE_NAME, null, null, null, null, null, null);
        try {
            while (c.moveToNext()) {
                mModelList.add(new TasksManagerModel(
                        c.getInt(c.getColumnIndex(TasksManagerModel.ID)),
                        c.getString(c.getColumnIndex(TasksManagerModel.URL)),
                        c.getString(c.getColumnIndex(TasksManagerModel.PATH)),
                        c.getString(c.getColumnIndex(TasksManagerModel.COURSE_ID)),
                        c.getString(c.getColumnIndex(TasksManagerModel.COURSE_IMG)),
                        c.getString(c.getColumnIndex(TasksManagerModel.COURSE_NAME)),
                        c.getString(c.getColumnIndex(TasksManagerModel.SUBJECT_ID)),
                        c.getString(c.getColumnIndex(TasksManagerModel.SUBJECT_NAME)),
                        c.getString(c.getColumnIndex(TasksManagerModel.SIZE))));
            }
        } finally {
            c.close();
        }
    }

    public List<TasksManagerModel> getModelList() {
        return mModelList;
    }

    private TasksManagerModel getByUrl(String url) {
        for (TasksManagerModel model : mModelList) {
            if (model.getUrl().equals(url)) {
                return model;
            }
        }
        return null;
    }

    /**
     * True once the url is in the download list, finished or not, so the same video is not
     * queued twice.
     */
    public boolean isDownloaded(String url) {
        return getByUrl(url) != null;
    }

    public boolean isFinished(TasksManagerModel model) {
        return new File(model.getPath()).exists();
    }

    /**
     * The local file of a finished download of this url, else the url itself.
     */
    public String getDownloadedFilePath(String url) {
        TasksManagerModel model = getByUrl(url);
        if (model != null && isFinished(model)) {
            return model.getPath();
        }
        return url;
    }

    /**
     * Where the download of this url is kept, in the app's files folder.
     */
    public String createPath(String url) {
        return new File(mContext.getFilesDir(), FileDownloadUtils.generateFileName(url)).getAbsolutePath();
    }

    /**
     * Stores a task for the url and starts its download; gives the stored task if the url is
     * already listed, and null when there is no url or the row cannot be written.
     */
    public TasksManagerModel addTask(String url, String courseId, String courseImg, String courseName,
                                     String subjectId, String subjectName, String size) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        TasksManagerModel model = getByUrl(url);
        if (model != null) {
            return model;
        }
        String path = createPath(url);
        model = new TasksManagerModel(FileDownloadUtils.generateId(url, path), url, path, courseId, courseImg,
                courseName, subjectId, subjectName, size);
        if (mDbHelper.getWritableDatabase().insert(TasksManagerModel.TABLE_NAME, null, model.toContentValues()) == -1) {
            return null;
        }
        mModelList.add(model);
        start(model);
        return model;
    }

    /**
     * Starts or resumes the download of a task.
     */
    public void start(TasksManagerModel model) {
        FileDownloader.getImpl().create(model.getUrl())
                .setPath(model.getPath())
                .setCallbackProgressTimes(100)
                .setListener(mTaskListener)
                .start();
    }

    private static class TasksDbHelper extends SQLiteOpenHelper {

        TasksDbHelper(Context context) {
            super(context, "xcw_tasks.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TasksManagerModel.TABLE_NAME + " ("
                    + TasksManagerModel.ID + " INTEGER PRIMARY KEY, "
                    + TasksManagerModel.URL + " TEXT, "
                    + TasksManagerModel.PATH + " TEXT, "
                    + TasksManagerModel.COURSE_ID + " TEXT, "
                    + TasksManagerModel.COURSE_IMG + " TEXT, "
                    + TasksManagerModel.COURSE_NAME + " TEXT, "
                    + TasksManagerModel.SUBJECT_ID + " TEXT, "
                    + TasksManagerModel.SUBJECT_NAME + " TEXT, "
                    + TasksManagerModel.SIZE + " TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
