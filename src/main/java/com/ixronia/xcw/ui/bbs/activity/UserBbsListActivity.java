/*
 * Shows the current user's forum posts as a paged list. onCreate turns on refresh and requests the
 * first page. loadData posts the user id with the current page and page size, then parses
 * "cardList" from the reply into mList. convert fills each row from a BbsBean. Tapping a row opens
 * BbsDetailsActivity with the whole bean. Tapping a row's system-reply label opens
 * BbsSytemReplyActivity with the title, the post date, the answer text and the answer date as
 * separate extras.
 */
package com.ixronia.xcw.ui.bbs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixronia.xcw.R;
import com.ixronia.xcw.app.XCConfig;
import com.ixronia.xcw.base.XCListActivity;
import com.ixronia.xcw.http.ApiManager;
import com.ixronia.xcw.http.retrofit.XCNetUtil;
import com.ixronia.xcw.http.retrofit.callback.XCNetListener;
import com.ixronia.xcw.image.XCImageLoader;
import com.ixronia.xcw.ui.bbs.bean.BbsBean;
import com.ixronia.xcw.utils.GsonUtil;
import com.ixronia.xcw.utils.XCDateUtil;

import java.util.ArrayList;

public class UserBbsListActivity extends XCListActivity<BbsBean> {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        openRefresh();
        loadFirstPageData();
        mRefreshAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position is used directly as an index into mList, so this relies on the adapter
                // listing exactly mList in the same order, with no extra rows before it.
                BbsBean bbsBean = mList.get(position);
                Intent intent = new Intent(getActivity(), BbsDetailsActivity.class);
                // The bean goes in as one extra, so BbsBean must be Serializable or Parcelable for
                // this putExtra overload to apply.
                intent.putExtra("bbsBean", bbsBean);
                startActivity(intent);
            }
        });
    }


    @Override
    protected void loadData() {
        String xcUserId = XCConfig.getXCUserId();
        XCNetUtil.postConvert(ApiManager.getConvertStringApi().getUserCardList(xcUserId, mCurrPage, mPageSize), new XCNetListener<String>() {
            @Override
            public void onNetSuccess(String entity) {
                // The reply string is parsed into a JSON object here and parsed again on the next
                // line. loadSuccess gets it before any new items are appended.
                loadSuccess(getJSONObject(entity));
                ArrayList<BbsBean> cardList = GsonUtil.jsonToArrayList(getJSONObject(entity).optString("cardList"), BbsBean.class);
                // Rows are appended rather than replaced, so each page extends the list already
                // shown. refreshData then redraws with the grown list.
                mList.addAll(cardList);
                refreshData();
            }
        });
    }

    @Override
    public String getActivityTitle() {
        return "我的帖子";
    }

    @Override
    public int getItemLayoutResId() {
        return R.layout.bbs_list_item_layout;
    }

    @Override
    public void convert(BaseViewHolder helper, final BbsBean bean) {
        ImageView ivUserLogo = helper.getView(R.id.iv_user_logo);
        // Avatar and nickname are only set when the post carries a user.
        if (bean.getUser() != null) {
            XCImageLoader.loadUserIcon(ivUserLogo, bean.getUser().getUserIcon());
            helper.setText(R.id.iv_user_name, bean.getUser().getNickName());
        }
        helper.setText(R.id.tv_bbs_title, bean.getTitle());
        helper.setText(R.id.tv_bbs_content, bean.getContent());
        // The count is followed directly by the label; for example, 5 answers gives "5评论".
        helper.setText(R.id.tv_reply, bean.getAnswerNumber() + "评论");
        helper.setText(R.id.tv_addtime, XCDateUtil.formatDate(bean.getCreateDate(), "yyyy-MM-dd"));
        String questionsContent = bean.getQuestionsContent();
        // TextUtils.isEmpty treats null and "" alike, so the reply label is shown only when there
        // is actual answer text.
        helper.setVisible(R.id.tv_system_reply, !TextUtils.isEmpty(questionsContent));
        // A new listener is set on every bind and captures the final bean, so a reused row always
        // opens the post it currently shows.
        helper.getView(R.id.tv_system_reply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), BbsSytemReplyActivity.class);
                intent.putExtra("title", bean.getTitle());
                intent.putExtra("time", XCDateUtil.formatDate(bean.getCreateDate(), "yyyy-MM-dd"));
                intent.putExtra("answer", bean.getQuestionsContent());
                intent.putExtra("answerTime", XCDateUtil.formatDate(bean.getQuestionsTime(), "yyyy-MM-dd"));
                getActivity().startActivity(intent);
            }
        });
    }
}
