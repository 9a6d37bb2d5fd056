/*
 * Shows a course summary taken from the fragment's arguments: title, price, learner count,
 * description, episode count, the first student and service tag, a description image and a
 * horizontal list of episodes. initView calls refreshData, which reads the "courseInfoBean" and
 * "selectedPosition" arguments and fills the bound views. refreshData is public, so it can be
 * called again to redraw from the current arguments. Tapping an episode works only when the course
 * is bought: the tap records the selection, redraws the highlight and passes the position and bean
 * to the hosting CourseDetailsActivity.
 */
package com.ixronia.xcw.ui.course.fragment;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixronia.xcw.R;
import com.ixronia.xcw.app.XCConfig;
import com.ixronia.xcw.app.XCFragment;
import com.ixronia.xcw.download.TasksManager;
import com.ixronia.xcw.image.XCImageLoader;
import com.ixronia.xcw.ui.course.activity.CourseDetailsActivity;
import com.ixronia.xcw.ui.course.bean.CourseInfoBean;
import com.ixronia.xcw.ui.course.bean.CourseInfoSubjectBean;
import com.ixronia.xcw.utils.ListUtil;
import com.ixronia.xcw.utils.ToastUtil;

import java.util.List;

/**
 * 课堂简介
 */

public class CourseInfoFragment extends XCFragment {

    @BindView(R.id.tv_course_title)
    TextView tvCourseTitle;
    @BindView(R.id.tv_course_study_count)
    TextView tvCourseStudyCount;
    @BindView(R.id.tv_course_price)
    TextView tvCoursePrice;
    @BindView(R.id.tv_coursedesc)
    TextView tvCoursedesc;
    @BindView(R.id.tv_video_count)
    TextView tvVideoCount;
    @BindView(R.id.tv_student_text)
    TextView tvStudentText;
    @BindView(R.id.tv_service_text)
    TextView tvServiceText;
    @BindView(R.id.rv_class)
    RecyclerView mClassRecyclerView;
    @BindView(R.id.iv_course_desc)
    ImageView ivCourseDesc;
    private CourseInfoBean mCourseInfoBean;
    /**
     * Starts at -1 so no item matches it, but refreshData replaces it with getInt, which returns 0
     * when the key is absent, so the first episode is then highlighted.
     */
    private int mSelectPosition = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.course_info_fragment_layout;
    }

    @Override
    protected void initView(View contentView, Bundle savedInstanceState) {
        refreshData();
    }


    public void refreshData() {
        // getArguments must not be null here. If the bean key is missing the bean is null, and
        // every view keeps its previous content.
        mCourseInfoBean = (CourseInfoBean) getArguments().getSerializable("courseInfoBean");
        mSelectPosition = getArguments().getInt("selectedPosition");
        if (mCourseInfoBean != null) {
            tvCourseTitle.setText(mCourseInfoBean.getTitle());
            // The price is appended as it is after the yuan sign, so a price of 99 shows as "￥99".
            tvCoursePrice.setText("￥" + mCourseInfoBean.getPrice());
            tvCourseStudyCount.setText(mCourseInfoBean.getReviewNumber() + "人在学");
            tvCoursedesc.setText(mCourseInfoBean.getCourseDesc());
            // A null subject list leaves the episode count as it was in the layout. An empty list
            // shows a count of 0.
            if (mCourseInfoBean.getSubjectList() != null) {
                tvVideoCount.setText("共" + mCourseInfoBean.getSubjectList().size() + "集");
            }
            buildTag(mCourseInfoBean.getStudents(), mCourseInfoBean.getServices());
            // buildClassList adds the divider decoration only once, so repeated refreshes keep
            // one divider.
            buildClassList();

            XCImageLoader.loadImageFullWidth(ivCourseDesc,mCourseInfoBean.getCourseDescImgUrl());
        }
    }

    /**
     * Only the first entry of each list is shown. When ListUtil reports a list empty, its text
     * view keeps its previous text.
     */
    private void buildTag(List<String> mStudents, List<String> mServices) {
        if (!ListUtil.isEmpty(mStudents)) {
            tvStudentText.setText(mStudents.get(0));
        }

        if (!ListUtil.isEmpty(mServices)) {
            tvServiceText.setText(mServices.get(0));
        }
    }


    /**
     * Each call builds a new layout manager and adapter, replacing the old ones. When there are no
     * subjects the previous adapter stays in place.
     */
    private void buildClassList() {
        final List<CourseInfoSubjectBean> subjectList = mCourseInfoBean.getSubjectList();
        if (!ListUtil.isEmpty(subjectList)) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            linearLayoutManager.setOrientation(LinearLayout.HORIZONTAL);
            mClassRecyclerView.setLayoutManager(linearLayoutManager);

            BaseQuickAdapter adapter = new BaseQuickAdapter<CourseInfoSubjectBean, BaseViewHolder>(
                    R.layout.course_info_class_item_layout,
                    subjectList) {
                @Override
                protected void convert(BaseViewHolder helper, CourseInfoSubjectBean item) {
                    View tv_class_name = helper.getView(R.id.tv_class_name);
                    // Selection follows adapter position. With mSelectPosition 2, only the third
                    // episode is drawn in the selected state.
                    tv_class_name.setSelected(helper.getAdapterPosition() == mSelectPosition);
                    helper.setText(R.id.tv_class_name, item.getSubjectName());
                }
            };
            mClassRecyclerView.setAdapter(adapter);

            DividerItemDecoration itemDecoration = new DividerItemDecoration(getActivity(), LinearLayout.HORIZONTAL);
            itemDecoration.setDrawable(getResources().getDrawable(R.drawable.recycler_view_divider));
            // The count check covers any decoration already on the list, not only a divider added
            // here.
            if (mClassRecyclerView.getItemDecorationCount() == 0) {
                mClassRecyclerView.addItemDecoration(itemDecoration);
            }

            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The bought flag is read at click time from the bean stored by the last
                    // refresh.
                    if (!mCourseInfoBean.isBuy()) {
                        ToastUtil.showToast(getActivity(), "请先购买此课程");
                    } else {
                        mSelectPosition = position;
                        // Rebinding every item clears the old highlight and sets the new one
                        // through convert.
                        adapter.notifyDataSetChanged();
                        // The host must be a CourseDetailsActivity, or the cast on the next line
                        // throws ClassCastException.
                        CourseInfoSubjectBean bean = (CourseInfoSubjectBean) adapter.getData().get(position);
                        ((CourseDetailsActivity) getActivity()).changeSelectedSubject(position,bean);
                    }
                }
            });
        }
    }

    /**
     * 离线下载
     *
     * @param bean
     */
    private void addToDownTask(CourseInfoSubjectBean bean) {
        // When XCConfig.checkUnLogin returns true the method stops without queuing anything.
        if (XCConfig.checkUnLogin(getActivity())) {
            return;
        }
        // Duplicates are detected by video URL, so the same URL is never queued twice.
        boolean isDowned = TasksManager.getImpl().isDownloaded(bean.getVideoUrl());
        if (isDowned) {
            ToastUtil.showToast(getActivity(), "该视频已经下载过了");
        } else {
            // The task carries the course id, URL and name from the stored course bean, and the
            // episode id as text with its subject name. The last argument is a fixed size label.
            TasksManager.getImpl()
                    .addTask(
                            bean.getVideoUrl(),
                            mCourseInfoBean.getCourseId(),
                            mCourseInfoBean.getCourseUrl(),
                            mCourseInfoBean.getCourseName(),
                            "" + bean.getId(),
                            bean.getSubjectName(),
                            "52.3M");
            ToastUtil.showToast(getActivity(), "已经加入离线下载列表中");
        }
    }

    /**
     * Fills only id, duration, class name and video URL; every other field keeps its default.
     */
    CourseInfoSubjectBean buildSubBean(int id, String className, String url, int duration) {
        CourseInfoSubjectBean subBean = new CourseInfoSubjectBean();
        subBean.setId(id);
        subBean.setDuration(duration);
        subBean.setClassName(className);
        subBean.setVideoUrl(url);
        return subBean;
    }

}
