/*
 * Fills one reply row with the author's avatar and nickname, the answer date as yyyy-MM-dd and the
 * reply text. The row layout is passed in by the caller and must contain every id looked up in
 * convert.
 */
package com.ixronia.xcw.ui.bbs.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixronia.xcw.R;
import com.ixronia.xcw.image.XCImageLoader;
import com.ixronia.xcw.ui.account.bean.XCUserInfo;
import com.ixronia.xcw.ui.bbs.bean.BbsReplyBean;
import com.ixronia.xcw.utils.XCDateUtil;

import java.util.List;

public class BbsReplyAdapter extends BaseQuickAdapter<BbsReplyBean, BaseViewHolder> {

    public BbsReplyAdapter(@LayoutRes int layoutResId, @Nullable List<BbsReplyBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BbsReplyBean item) {
        // These lookups assume the caller's layout holds all four ids.
        ImageView ivUserLogo = helper.getView(R.id.iv_user_logo);
        TextView tvName = helper.getView(R.id.tv_name);
        TextView tvTime = helper.getView(R.id.tv_time);
        TextView tvContent = helper.getView(R.id.tv_content);

        XCUserInfo user = item.getUser();
        // With no user attached, the row shows the default avatar and no name, so a recycled row
        // keeps no other reply's author.
        if (user != null) {
            XCImageLoader.loadUserIcon(ivUserLogo, user.getUserIcon());
            tvName.setText(user.getNickName());
        } else {
            XCImageLoader.loadUserIcon(ivUserLogo, null);
            tvName.setText("");
        }
        tvTime.setText(XCDateUtil.formatDate(item.getAnswerTime(), "yyyy-MM-dd"));
        tvContent.setText(item.getContent());

    }
}
