/*
 * Holds one download task whose values are fixed at construction, made either by
 * TasksManager.addTask or from a table row in refreshModelList. The column constants are shared by
 * the CREATE TABLE statement, the cursor reads and toContentValues, so a name changed here changes
 * all three together.
 */
package com.ixronia.xcw.download.db;

import android.content.ContentValues;

/**
 * One offline download task: the FileDownloader id, the video url and its local path, plus the
 * course and subsection it belongs to, as one row of TasksManager's table.
 */
public class TasksManagerModel {

    public static final String TABLE_NAME = "tasks_manager";
    public static final String ID = "id";
    public static final String URL = "url";
    public static final String PATH = "path";
    public static final String COURSE_ID = "courseId";
    public static final String COURSE_IMG = "courseImg";
    public static final String COURSE_NAME = "courseName";
    public static final String SUBJECT_ID = "subjectId";
    public static final String SUBJECT_NAME = "subjectName";
    public static final String SIZE = "size";

    /**
     * FileDownloader.generateId(url, path) value; it is the table's primary key, so inserting a
     * second row with the same id fails and addTask returns null.
     */
    private int id;
    private String url;
    private String path;
    private String courseId;
    private String courseImg;
    private String courseName;
    private String subjectId;
    private String subjectName;
    /**
     * The size text the caller gives; it is shown as is, not measured.
     */
    private String size;

    public TasksManagerModel(int id, String url, String path, String courseId, String courseImg, String courseName,
                             String subjectId, String subjectName, String size) {
        this.id = id;
        this.url = url;
        this.path = path;
        this.courseId = courseId;
        this.courseImg = courseImg;
        this.courseName = courseName;
        this.subjectId = subjectId;
        this.subjectName = subjectName;
        this.size = size;
    }

    public int getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getPath() {
        return path;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getCourseImg() {
        return courseImg;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public String getSize() {
        return size;
    }

    /**
     * Each field goes under its column constant, with the id included so the row keeps the
     * downloader's id rather than one picked by SQLite.
     */
    public ContentValues toContentValues() {
        ContentValues cv = new ContentValues();
        cv.put(ID, id);
        cv.put(URL, url);
        cv.put(PATH, path);
        cv.put(COURSE_ID, courseId);
        cv.put(COURSE_IMG, courseImg);
        cv.put(COURSE_NAME, courseName);
        cv.put(SUBJECT_ID, subjectId);
        cv.put(SUBJECT_NAME, subjectName);
        cv.put(SIZE, size);
        return cv;
    }
}
