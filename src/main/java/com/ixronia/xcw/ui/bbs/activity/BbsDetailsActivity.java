/*
 * Shows one post above a paged list of its replies. The post comes in as a serialized BbsBean
 * extra and fills a header view at once. loadData then fetches reply pages by mCardId, mCurrPage
 * and mPageSize, and on page one it also refreshes the header from the server's "card" object. The
 * paging state (mCurrPage, isHasNext, mReplyBeans) is shared by loadData, the adapter's load-more
 * listener and onActivityResult. onActivityResult starts again from page one after a reply is
 * added through AddBbsReplyActivity.
 */
package com.ixronia.xcw.ui.bbs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.entity.LocalMedia;
import com.ixronia.xcw.R;
import com.ixronia.xcw.app.XCActivity;
import com.ixronia.xcw.app.XCConfig;
import com.ixronia.xcw.http.ApiManager;
import com.ixronia.xcw.http.retrofit.XCNetUtil;
import com.ixronia.xcw.http.retrofit.callback.XCNetListener;
import com.ixronia.xcw.image.XCImageLoader;
import com.ixronia.xcw.image.select.GridPhotoAdapter;
import com.ixronia.xcw.ui.account.bean.XCUserInfo;
import com.ixronia.xcw.ui.bbs.adapter.BbsReplyAdapter;
import com.ixronia.xcw.ui.bbs.bean.BbsBean;
import com.ixronia.xcw.ui.bbs.bean.BbsReplyBean;
import com.ixronia.xcw.utils.GsonUtil;
import com.ixronia.xcw.utils.ListUtil;
import com.ixronia.xcw.utils.ToastUtil;
import com.ixronia.xcw.utils.XCDateUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 帖子详情
 */

public class BbsDetailsActivity extends XCActivity {
    @BindView(R.id.rv_bbs_reply)
    RecyclerView mRecyclerView;

    /**
     * Shows the post header above the reply rows and drives load-more paging.
     */
    private BbsReplyAdapter mAdapter;

    //帖子ID
    private int mCardId;

    /**
     * The same list instance is given to the adapter; page one clears it and later pages append to
     * it.
     */
    private List<BbsReplyBean> mReplyBeans = new ArrayList<>();

    /*数据请求参数*/
    private int mPageSize = 10;  //每页显示的条目数
    private int mCurrPage = 1;   //当前页码
    /**
     * Set from each response's pageStatus; it stays false until the first page arrives.
     */
    private boolean isHasNext = false; //是否有下一页

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bbs_details_activity_layout);

        BbsBean bbsBean = (BbsBean) getIntent().getSerializableExtra("bbsBean");
        // Without a post the screen stays open but sets up nothing and loads nothing.
        if (bbsBean == null) {
            ToastUtil.showToast(getActivity(),"参数错误");
            return ;
        }

        String title = bbsBean.getTitle();
        // An empty title falls back to a generic heading.
        if (TextUtils.isEmpty(title)) {
            title = "详情";
        }
        initToolBar(title);


        // The header is filled from the passed bean first, so the post shows before any network
        // reply arrives.
        View header = getLayoutInflater().inflate(R.layout.bbs_details_header_layout, null);
        setHeaderData(header,bbsBean);

        initAdapter(header);

        //父ID
        mCardId = bbsBean.getId();

        // mCardId has to be set before this call, because the request uses it.
        loadData();


        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    /**
     * 初始化Adapter
     */
    private void initAdapter(View header) {
        mAdapter = new BbsReplyAdapter(R.layout.bbs_reply_item_layout, mReplyBeans);
        // loadData has already advanced mCurrPage, so a request made from here fetches the
        // following page.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                //如果当前数据的长度,小于单页的长度,加载结束
                if (mReplyBeans.size() < mPageSize) {
                    mAdapter.loadMoreEnd(true);
                    return;
                }

                // isHasNext comes from the pageStatus of the last response.
                if (isHasNext) {
                    loadData();
                } else {
                    mAdapter.loadMoreEnd(false);
                }
            }
        }, mRecyclerView);

        mRecyclerView.setAdapter(mAdapter);


        mAdapter.addHeaderView(header);
    }

    /**
     * 获取帖子评论列表
     */
    private void loadData() {

        // Asks for page mCurrPage, mPageSize replies long, for this post.
        XCNetUtil.postConvert(ApiManager.getConvertStringApi().getBBSReplyList(mCardId, mCurrPage, mPageSize),
                new XCNetListener<String>() {
            @Override
            public void onNetSuccess(String entity) {
                try {
                    // pageStatus 0 means another page exists; if it is missing it defaults to 1,
                    // which ends paging.
                    JSONObject json = getJSONObject(entity);
                    //下一页表示 下一页是否有数据
                    int hasNext = json.optInt("pageStatus", 1);
                    //0 表示下一页有数据
                    isHasNext = hasNext == 0;

                    // The first page is not a load-more request, so only later pages close the
                    // loading footer.
                    if (mCurrPage != 1) {
                        mAdapter.loadMoreComplete();
                    }

                    if (isHasNext) {
                        mAdapter.notifyLoadMoreToLoading();
                    } else {
                        mAdapter.loadMoreEnd(false);
                    }

                    // getJSONArray throws when the key is missing; the catch then skips the header
                    // update but not the page increment.
                    JSONArray cardAnwserList = json.getJSONArray("cardAnwserList");
                    if (!ListUtil.isEmpty(cardAnwserList)) {
                        List<BbsReplyBean> replyBeans = GsonUtil.jsonToArrayList(cardAnwserList.toString(), BbsReplyBean.class);

                        // Page one replaces the list, so reloading after a new reply does not
                        // duplicate rows.
                        if (mCurrPage == 1) {
                            mReplyBeans.clear();
                        }

                        mReplyBeans.addAll(replyBeans);
                        mAdapter.replaceData(mReplyBeans);

                    }

                    // Only page one refreshes the header, which picks up the current reply count.
                    if (mCurrPage == 1) {
                        String card = json.optString("card");

                        //设置帖子信息
                        BbsBean bbsBean = GsonUtil.getObjByJson(BbsBean.class, card);

                        TextView tv_replys = (TextView) mAdapter.getHeaderLayout().findViewById(R.id.tv_replys);
                        tv_replys.setText("全部评论(" + bbsBean.getAnswerNumber() + ")");

                        setHeaderData(mAdapter.getHeaderLayout(),bbsBean);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Advances after every successful response, even one that threw JSONException, so
                // the next load asks for the following page.
                mCurrPage++;
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // A failed load-more offers a retry in its footer.
                if (mCurrPage != 1) {
                    mAdapter.loadMoreFail();
                }
            }
        });
    }

    /**
     * Fills a header view from a post. imageUrl is a comma-separated list and empty entries are
     * skipped, so "a,,b" shows two images. The grid and the preview use the same filtered order,
     * so a tapped position opens the matching picture.
     */
    public void setHeaderData(View headerView,BbsBean bean) {
        ImageView ivUserLogo = getView(headerView, R.id.iv_user_logo);
        TextView tvTitle = getView(headerView, R.id.tv_bbs_title);
        TextView tv_name = getView(headerView, R.id.tv_name);
        TextView tvTime = getView(headerView, R.id.tv_time);
        TextView tvContent = getView(headerView, R.id.tv_content);
        RecyclerView imgRecyView = getView(headerView, R.id.recyclerView);
        // Hidden by default and shown only when imageUrl is not empty.
        imgRecyView.setVisibility(View.GONE);
        String imageUrls = bean.getImageUrl();

        if (!TextUtils.isEmpty(imageUrls)) {
            String[] urls = imageUrls.split(",");

            List<LocalMedia> selectList = new ArrayList<>();
            List<String> urlList = new ArrayList<>();
            // 跳过空的图片地址
            for (int i = 0;i < urls.length;i++) {
                if (!TextUtils.isEmpty(urls[i])) {
                    urlList.add(urls[i]);

                    LocalMedia media = new LocalMedia();
                    media.setPath(urls[i]);
                    selectList.add(media);
                }
            }

            imgRecyView.setVisibility(View.VISIBLE);
            GridPhotoAdapter adapter = new GridPhotoAdapter(urlList);
            imgRecyView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
            imgRecyView.setAdapter(adapter);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    PictureSelector.create(getActivity())
                            .externalPicturePreview(position, selectList);
                }
            });

            // The header is filled again after each reload: the spacing is added only once.
            if (imgRecyView.getItemDecorationCount() == 0) imgRecyView.addItemDecoration(new GridSpacingItemDecoration(3, 15, false));
        }


        XCUserInfo user = bean.getUser();
        // The avatar and name are left as they are when the bean has no user.
        if (user != null) {
            XCImageLoader.loadUserIcon(ivUserLogo,user.getUserIcon());
            tv_name.setText(user.getNickName());
        }
        tvTitle.setText(bean.getTitle());
        // Shows only the year, month and day of the creation date.
        tvTime.setText(XCDateUtil.formatDate(bean.getCreateDate(), "yyyy-MM-dd"));
        tvContent.setText(bean.getContent());
    }

    /**
     * Called from the layout. It opens the reply screen only when checkUnLogin returns false, and
     * request code 888 links the result back to onActivityResult.
     */
    public void replyAnswer(View v) {
        if (!XCConfig.checkUnLogin(getActivity())) {
            Intent intent = new Intent(getActivity(),AddBbsReplyActivity.class);
            intent.putExtra("cardId",mCardId);
            startActivityForResult(intent,888);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 888 && resultCode == RESULT_OK) {
            // Going back to page one makes loadData clear the list and refresh the header's reply
            // count.
            mCurrPage = 1;
            loadData();
        }
    }
}
