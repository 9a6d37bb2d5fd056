/*
 * Renders a two-level list of chapter headers (SubjectBean) and their selectable children
 * (ClassBean). Tapping a header expands it and collapses the header opened before, so at most one
 * is open at a time. Tapping a child records its id and its parent's id, notifies the optional
 * listener, and redraws every row so the checkbox icons follow the new choice. setSelectedId can
 * preset the selection and the purchase flag from outside.
 */
package com.ixronia.xcw.ui.question.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ixronia.xcw.R;
import com.ixronia.xcw.ui.question.bean.ClassBean;
import com.ixronia.xcw.ui.question.bean.SubjectBean;
import com.ixronia.xcw.utils.ToastUtil;

import java.util.List;

public class ExpandableItemAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * Each item's getItemType must return one of these keys for the layouts registered in the
     * constructors to apply.
     */
    public static final int TYPE_SUBJECT = 0;
    public static final int TYPE_CLASS   = 1;
    private OnClassItemSelectedListener mOnClassItemSelectedListener;

    /** 最后一次展开的栏目 */
    private int lastEnpandPosition = -1;
    /**
     * Both ids start at -1, so no row shows the selected icon until a child is tapped or
     * setSelectedId is called.
     */
    private int lastSelectSubjectId = -1;
    private int lastSelectClassId = -1;

    private boolean mShowMode = false;
    /**
     * Read only in show mode; it defaults to true, so children stay selectable unless
     * setSelectedId passes false.
     */
    private boolean mIsBuy = true;

    public ExpandableItemAdapter(List<MultiItemEntity> data) {
        super(data);

        addItemType(TYPE_SUBJECT, R.layout.question_item_subject);
        addItemType(TYPE_CLASS, R.layout.question_item_class);
    }

    public ExpandableItemAdapter(List<MultiItemEntity> data, boolean showMode) {
        super(data);

        mShowMode = showMode;

        addItemType(TYPE_SUBJECT, R.layout.question_item_subject);
        addItemType(TYPE_CLASS, R.layout.question_item_class);
    }

    @Override
    protected void convert(final BaseViewHolder holder, MultiItemEntity item) {
        switch (holder.getItemViewType()) {
            case TYPE_SUBJECT:
                final SubjectBean sBean = (SubjectBean) item;

                int selectResId = R.drawable.icon_subject_s;
                // A header gets the selected icon only when it is the parent of the currently
                // selected child.
                if (lastSelectSubjectId != sBean.getId()) {
                    selectResId = R.drawable.icon_subject_n;
                }
                holder.setBackgroundRes(R.id.checkbox, selectResId);

                final TextView tv_title = holder.getView(R.id.tv_title);
                tv_title.setCompoundDrawablesWithIntrinsicBounds(sBean.isExpanded() ? R.drawable.icon_collapse
                        : R.drawable.icon_expand, 0, 0, 0);

                tv_title.setText(sBean.getChapterName());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
                        if (sBean.isExpanded()) {
                            tv_title.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_expand, 0, 0, 0);
                            collapse(holder.getAdapterPosition());
                            // Collapsing the open header leaves none open, so the remembered
                            // position is cleared.
                            lastEnpandPosition = -1;
                        }
                        else {
                            if (lastEnpandPosition != -1) {
                                // Collapsing the earlier header first removes its children, so a
                                // header below it moves up. For example, with header 0 open over 3
                                // children, a tapped header at 4 then sits at 1, and the
                                // getAdapterPosition calls below read it afterwards.
                                collapse(lastEnpandPosition);
                                // The previously expanded header may be scrolled off screen
                                TextView lastTitle = (TextView) getViewByPosition(lastEnpandPosition, R.id.tv_title);
                                if (lastTitle != null) {
                                    lastTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_expand, 0, 0, 0);
                                }
                            }

                            expand(holder.getAdapterPosition());
                            tv_title.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_collapse, 0, 0, 0);

                            // Remembered so that expanding a different header later can collapse
                            // this one.
                            lastEnpandPosition = holder.getAdapterPosition();
                        }
                    }
                });
                break;
            case TYPE_CLASS:
                final ClassBean cBean = (ClassBean) item;
                holder.setText(R.id.tv_title, cBean.getClassName());

                holder.setBackgroundRes(R.id.checkbox,
                        lastSelectClassId == cBean.getId() ? R.drawable.icon_subject_s : R.drawable.icon_subject_n);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // In show mode, an unbought course blocks selection with a toast; outside
                        // show mode the purchase flag is ignored.
                        if (mShowMode && !mIsBuy) {
                            ToastUtil.showToast(mContext, "请先购买此课程");
                            return;
                        }

                        lastSelectClassId = cBean.getId();
                        // The parent is found through the child, so the header icon rule above
                        // highlights the chapter that holds the choice.
                        lastSelectSubjectId = ((SubjectBean) getItem(getParentPosition(cBean))).getId();

                        if (mOnClassItemSelectedListener != null) {
                            mOnClassItemSelectedListener.onClassItemSelected(lastSelectClassId,
                                    cBean.getCourseInfoSubjectBeanJson());
                        }
                        // A full refresh is needed because the old and new selected children and
                        // their headers can be anywhere in the list.
                        notifyDataSetChanged();
                    }
                });

                break;
        }
    }

    /**
     * Returns -1 until something is selected or preset.
     */
    public int getSelectedClassId() {
        return lastSelectClassId;
    }

    public void setOnClassItemSelectedListener(OnClassItemSelectedListener onClassItemSelectedListener) {
        mOnClassItemSelectedListener = onClassItemSelectedListener;
    }

    public interface OnClassItemSelectedListener {
        /**
         * Receives the selected child's id and the subject JSON text stored in it.
         */
        void onClassItemSelected(int selectedClassId, String detail);
    }

    /**
     * Does not notify the adapter, so rows already on screen keep their icons until they are next
     * redrawn.
     */
    public void setSelectedId(boolean isBuy, int subjectId, int classId) {
        mIsBuy = isBuy;

        lastSelectClassId = classId;
        lastSelectSubjectId = subjectId;
    }
}
