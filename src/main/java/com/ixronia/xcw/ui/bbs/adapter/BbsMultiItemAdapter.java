/*
 * Renders a mixed forum list from BbsMultipleItem wrappers. The constructor maps each of three
 * type codes to a layout, and convert branches on the same codes. Pinned items show only their
 * title. Divider rows bind nothing. Ordinary posts fill the same fields as the user post list, and
 * their system-reply label opens BbsSytemReplyActivity through the adapter's mContext with the
 * title, the dates and the answer.
 */
package com.ixronia.xcw.ui.bbs.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixronia.xcw.R;
import com.ixronia.xcw.image.XCImageLoader;
import com.ixronia.xcw.ui.bbs.activity.BbsSytemReplyActivity;
import com.ixronia.xcw.ui.bbs.bean.BbsBean;
import com.ixronia.xcw.ui.bbs.bean.BbsMultipleItem;
import com.ixronia.xcw.utils.XCDateUtil;

import java.util.List;

public class BbsMultiItemAdapter extends BaseMultiItemQuickAdapter<BbsMultipleItem, BaseViewHolder> {

    public BbsMultiItemAdapter(Context context, List<BbsMultipleItem> data) {
        super(data);
        // The codes registered here must match the constants convert tests; an item whose type has
        // no layout registered here has no row layout to bind.
        addItemType(BbsMultipleItem.ITEM_TYPE_STICK_BBS, R.layout.bbs_item_stick_bbs);
        addItemType(BbsMultipleItem.ITEM_TYPE_DIVIDER, R.layout.bbs_item_divider);
        addItemType(BbsMultipleItem.ITEM_TYPE_BBS, R.layout.bbs_list_item_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, BbsMultipleItem item) {
        if (item.getItemType() == BbsMultipleItem.ITEM_TYPE_STICK_BBS) {
            // Pinned items must carry a bean, which buildStickBbsItem supplies; a bare constructor
            // call would leave it null and fail here.
            helper.setText(R.id.tv_title, item.getBbsBean().getTitle());
        }
        // Dividers have no data; the layout alone draws the row.
        if (item.getItemType() == BbsMultipleItem.ITEM_TYPE_DIVIDER) {
        }
        if (item.getItemType() == BbsMultipleItem.ITEM_TYPE_BBS) {
            // This branch also needs a non-null bean, as built by buildBbsItem.
            final BbsBean bean = item.getBbsBean();
            ImageView ivUserLogo = helper.getView(R.id.iv_user_logo);
            if (bean.getUser() != null) {
                XCImageLoader.loadUserIcon(ivUserLogo, bean.getUser().getUserIcon());
                helper.setText(R.id.iv_user_name, bean.getUser().getNickName());
            }
            helper.setText(R.id.tv_bbs_title, bean.getTitle());
            helper.setText(R.id.tv_bbs_content, bean.getContent());
            helper.setText(R.id.tv_reply, bean.getAnswerNumber() + "评论");
            helper.setText(R.id.tv_addtime, XCDateUtil.formatDate(bean.getCreateDate(), "yyyy-MM-dd"));
            String questionsContent = bean.getQuestionsContent();
            // The label is visible only when the answer text is non-null and non-empty.
            helper.setVisible(R.id.tv_system_reply, !TextUtils.isEmpty(questionsContent));
            helper.getView(R.id.tv_system_reply).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, BbsSytemReplyActivity.class);
                    intent.putExtra("title", bean.getTitle());
                    intent.putExtra("time", XCDateUtil.formatDate(bean.getCreateDate(), "yyyy-MM-dd"));
                    intent.putExtra("answer", bean.getQuestionsContent());
                    intent.putExtra("answerTime", XCDateUtil.formatDate(bean.getQuestionsTime(), "yyyy-MM-dd"));
                    mContext.startActivity(intent);
                }
            });
        }
    }

}
