/*
 * Each row is read from the shared list of TasksManager.getImpl() by position, and the count is
 * that list's size, so rows follow any reload or added task once the list is redrawn. Progress and
 * state are not kept in the model: every bind asks FileDownloader by task id, so a redraw after a
 * listener callback in TasksManager shows the current transfer.
 */
package com.ixronia.xcw.download.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.ixronia.xcw.R;
import com.ixronia.xcw.download.TasksManager;
import com.ixronia.xcw.download.db.TasksManagerModel;
import com.ixronia.xcw.image.XCImageLoader;
import com.ixronia.xcw.ui.course.activity.VideoPlayActivity;

/**
 * Rows of the video cache list, one per task TasksManager keeps: course image and name, subsection
 * name, size, progress and state, with a start/pause button. A finished row plays its local file.
 */
public class TaskItemAdapter extends RecyclerView.Adapter<TaskItemAdapter.TaskItemViewHolder> {

    @Override
    public TaskItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TaskItemViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.download_task_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(TaskItemViewHolder holder, int position) {
        // Position indexes the same list getItemCount measures, so the two agree only while that
        // list is not changed between count and bind.
        final TasksManagerModel model = TasksManager.getImpl().getModelList().get(position);
        XCImageLoader.loadImage(holder.ivCourseLogo, model.getCourseImg());
        holder.tvCourseName.setText(model.getCourseName());
        holder.tvSubjectName.setText(model.getSubjectName());
        holder.tvSize.setText(model.getSize());

        // Finished means the file exists at the task's path, which FileDownloader creates only on
        // completion; returning here leaves the button hidden and no button listener set.
        if (TasksManager.getImpl().isFinished(model)) {
            holder.pbProgress.setProgress(100);
            holder.tvStatus.setText("已完成，点击播放");
            holder.btnAction.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The player swaps the url for the local file through TasksManager, and records
                    // the watch history from the two ids.
                    Intent intent = new Intent(v.getContext(), VideoPlayActivity.class);
                    intent.putExtra("url", model.getUrl());
                    intent.putExtra(VideoPlayActivity.INPUT_TITLE, model.getSubjectName());
                    intent.putExtra("courseId", model.getCourseId());
                    intent.putExtra("subjectId", model.getSubjectId());
                    v.getContext().startActivity(intent);
                }
            });
            return;
        }

        // Holders are recycled, so a row that showed a finished task would otherwise keep its play
        // listener.
        holder.itemView.setOnClickListener(null);
        holder.btnAction.setVisibility(View.VISIBLE);
        long total = FileDownloader.getImpl().getTotal(model.getId());
        long soFar = FileDownloader.getImpl().getSoFar(model.getId());
        // The multiply is done in long, so large files do not overflow; e.g. soFar 30 and total
        // 120 give 3000 / 120 = 25. A total of 0, as before any data arrives, gives 0 instead of
        // dividing by zero.
        int percent = total > 0 ? (int) (soFar * 100 / total) : 0;
        holder.pbProgress.setProgress(percent);
        byte status = FileDownloader.getImpl().getStatus(model.getId(), model.getPath());
        final boolean downloading = FileDownloadStatus.isIng(status);
        if (downloading) {
            holder.tvStatus.setText("下载中 " + percent + "%");
            holder.btnAction.setText("暂停");
        } else {
            // Any state that is not in progress and not an error, including one that has not
            // started yet, reads as paused.
            holder.tvStatus.setText(status == FileDownloadStatus.error ? "下载失败" : "已暂停");
            holder.btnAction.setText("开始");
        }
        // The button acts on the state seen at this bind; the row changes again only when the list
        // is redrawn after TasksManager's listener reports a new state.
        holder.btnAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (downloading) {
                    FileDownloader.getImpl().pause(model.getId());
                } else {
                    // start() builds a new task on the same url and path, so FileDownloader sees
                    // the same id and its stored progress.
                    TasksManager.getImpl().start(model);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return TasksManager.getImpl().getModelList().size();
    }

    static class TaskItemViewHolder extends RecyclerView.ViewHolder {
        ImageView ivCourseLogo;
        TextView tvCourseName;
        TextView tvSubjectName;
        TextView tvSize;
        TextView tvStatus;
        ProgressBar pbProgress;
        Button btnAction;

        /**
         * Views are looked up once here, so binding a recycled row does no searching.
         */
        TaskItemViewHolder(View itemView) {
            super(itemView);
            ivCourseLogo = (ImageView) itemView.findViewById(R.id.iv_course_logo);
            tvCourseName = (TextView) itemView.findViewById(R.id.tv_course_name);
            tvSubjectName = (TextView) itemView.findViewById(R.id.tv_subject_name);
            tvSize = (TextView) itemView.findViewById(R.id.tv_size);
            tvStatus = (TextView) itemView.findViewById(R.id.tv_status);
            pbProgress = (ProgressBar) itemView.findViewById(R.id.pb_progress);
            btnAction = (Button) itemView.findViewById(R.id.btn_action);
        }
    }
}
