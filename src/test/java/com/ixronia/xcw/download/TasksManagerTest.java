/*
 * TasksManager's download list: adding a video stores a task (kept in its table) and adding the same
 * url again gives that task, an empty url adds nothing, and the path to play is the url until the
 * task's file is complete, then the local file.
 */
package com.ixronia.xcw.download;

import com.ixronia.xcw.AppTestCase;
import com.ixronia.xcw.download.db.TasksManagerModel;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class TasksManagerTest extends AppTestCase {

    @Before
    public void setUpDownloader() {
        FileDownloader.setup(RuntimeEnvironment.getApplication()); // as MainActivity does
    }

    private static TasksManagerModel add(String url, String subjectName) {
        return TasksManager.getImpl().addTask(url, "6", "", "职业道德", "601", subjectName, "52.3M");
    }

    @Test
    public void addStoresTheTaskOnce() {
        String url = server.baseUrl() + "files/video/s601.mp4";
        TasksManagerModel task = add(url, "1.1 职业道德准则");
        assertTrue(TasksManager.getImpl().isDownloaded(url));
        assertSame(task, add(url, "1.1 职业道德准则（重复）"));

        TasksManager.getImpl().refreshModelList();
        List<TasksManagerModel> stored = TasksManager.getImpl().getModelList();
        assertEquals(1, stored.size());
        assertEquals(task.toContentValues(), stored.get(0).toContentValues());
    }

    @Test
    public void emptyUrlAddsNothing() {
        assertNull(add("", "1.1 职业道德准则"));
        assertTrue(TasksManager.getImpl().getModelList().isEmpty());
    }

    @Test
    public void downloadedPathIsTheLocalFileOnceComplete() throws Exception {
        String url = server.baseUrl() + "files/video/s601.mp4";
        TasksManagerModel task = add(url, "1.1 职业道德准则");
        assertEquals(url, TasksManager.getImpl().getDownloadedFilePath(url));
        // FileDownloader moves the finished download to the task's path.
        Files.write(new File(task.getPath()).toPath(), new byte[108]);
        assertEquals(task.getPath(), TasksManager.getImpl().getDownloadedFilePath(url));
    }
}
