/*
 * Shows the download tasks kept by the TasksManager singleton, with two click handlers: one queues
 * a fixed sample course video, and one reports every stored task. onCreate hands the manager a
 * weak reference to this activity before building the list. The adapter reads its rows from the
 * manager, so any change must be followed by notifyDataSetChanged, directly or through
 * postNotifyDataChanged.
 */
package com.ixronia.xcw.ui.account;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.ixronia.xcw.R;
import com.ixronia.xcw.app.XCActivity;
import com.ixronia.xcw.download.TasksManager;
import com.ixronia.xcw.download.adapter.TaskItemAdapter;
import com.ixronia.xcw.download.db.TasksManagerModel;
import com.ixronia.xcw.utils.ToastUtil;
import com.ixronia.xcw.utils.XCLog;

import java.lang.ref.WeakReference;
import java.util.List;

public class DownVideoRecordActivity extends XCActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * onAddTask takes the entry at index 1 of this array as its download address.
     */
    String[] BIG_FILE_URLS = {
            "http://download.chinaunix.net/down.php?id=10608&ResourceID=5267&site=1",
            "http://7xjww9.com1.z0.glb.clouddn.com/Hopetoun_falls.jpg",
            "http://dg.101.hk/1.rar",
            "http://180.153.105.144/dd.myapp.com/16891/E2F3DEBB12A049ED921C6257C5E9FB11.apk",
            "http://mirror.internode.on.net/pub/test/10meg.test4",
            "http://www.pc6.com/down.asp?id=72873",
            "http://113.207.16.84/dd.myapp.com/16891/2E53C25B6BC55D3330AB85A1B7B57485.apk?mkey=5630b43973f537cf&f=cf87&fsname=com.htshuo.htsg_3.0.1_49.apk&asr=02f1&p=.apk",
            "http://down.tech.sina.com.cn/download/d_load.php?d_id=49535&down_id=1&ip=42.81.45.159",
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_down_video_record_activity);
        initToolBar("视频缓存");
        // A WeakReference does not keep the activity reachable, so the manager's hold on it does
        // not stop it from being collected after it is destroyed.
        TasksManager.getImpl().onCreate(new WeakReference<>(this));
        initList();
    }

    private TaskItemAdapter mAdapter;

    private void initList() {
        TasksManager.getImpl().refreshModelList();
        TasksManager.getImpl().getModelList();
        mAdapter = new TaskItemAdapter();
        recyclerView.setAdapter(mAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }
    /**
     * Can be called from a background thread because the refresh is posted to the UI thread.
     * mAdapter is checked again inside the Runnable because the posted code runs later.
     */
    public void postNotifyDataChanged() {
        if (mAdapter != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                }
            });
        }
    }

    /**
     * Queues a hard-coded course video with its course and subject details. A null model from
     * addTask means nothing was added and the list is left as it was; otherwise the adapter
     * redraws to include the new row.
     */
    public void onAddTask(View v) {
        String url = BIG_FILE_URLS[1];
        String courseId = "7";
        String courseImg = "https://ss2.bdstatic.com/70cFvnSh_Q1YnxGkpoWK1HF6hhy/it/u=1837510139,2242042179&fm=11&gp=0.jpg";
        String courseName = "中国近代史";
        String subjectId = "1";
        String subjectName = "近代史-第三集";
        String size = "221.2M";
        TasksManagerModel taskModel = TasksManager.getImpl()
                .addTask(url,courseId,courseImg,courseName,subjectId,subjectName,size);
        if (taskModel == null) {
            ToastUtil.showToast(getActivity(), "添加失败");
            return;
        }else{
            ToastUtil.showToast(getActivity(), "添加成功");
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Toasts the task count and logs each task's id with its ContentValues form, for inspecting
     * what the manager holds.
     */
    public void onQueryTask(View v) {
        List<TasksManagerModel> allTasks = TasksManager.getImpl().getModelList();
        ToastUtil.showToast(getActivity(),allTasks.size()+" ----条数据");
        for (int i = 0; i < allTasks.size(); i++) {
            XCLog.println(allTasks.get(i).getId()+"--allTasks--"+allTasks.get(i).toContentValues().toString());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
