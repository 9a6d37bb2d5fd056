/*
 * Shows a paged forum list with four topic tabs, pull-to-refresh and load-more, all feeding one
 * loadData method. That method keeps the current tab in mLastTypeId and the next page to fetch in
 * mCurrPage. Choosing a tab or refreshing sets mCurrPage back to 1 before the request, and each
 * successful reply advances it by one. Page 1 rebuilds the list as pinned posts, a divider and
 * then regular posts; later pages add regular posts only, and tapping a post opens its details.
 */
package com.ixronia.xcw.ui.main;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixronia.xcw.R;
import com.ixronia.xcw.app.XCConfig;
import com.ixronia.xcw.app.XCFragment;
import com.ixronia.xcw.http.ApiManager;
import com.ixronia.xcw.http.retrofit.XCNetUtil;
import com.ixronia.xcw.http.retrofit.callback.XCNetListener;
import com.ixronia.xcw.ui.bbs.activity.AddBbsActivity;
import com.ixronia.xcw.ui.bbs.activity.BbsDetailsActivity;
import com.ixronia.xcw.ui.bbs.adapter.BbsMultiItemAdapter;
import com.ixronia.xcw.ui.bbs.bean.BbsBean;
import com.ixronia.xcw.ui.bbs.bean.BbsMultipleItem;
import com.ixronia.xcw.utils.GsonUtil;
import com.ixronia.xcw.utils.ListUtil;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class BBsFragment extends XCFragment {

    @BindView(R.id.rv_bbs)
    RecyclerView mRecyclerView;
    @BindView(R.id.tab)
    TabLayout mTabLayout;
    /**
     * Not bound by ButterKnife; initView looks it up by id.
     */
    SwipeRefreshLayout mSwipeRefreshLayout;

    private BbsMultiItemAdapter mAdapter;
    private ArrayList<BbsMultipleItem> mBbsList = new ArrayList<>();
    /**
     * Must agree with the page size 10 written into the request, because the load-more guard
     * compares the list size with it.
     */
    private int mPageSize = 10;
    /**
     * One-based number of the next page to request.
     */
    private int mCurrPage = 1;
    /**
     * Set from each reply's pageStatus, and true only when that value is 0.
     */
    private boolean isHasNext = false;
    /**
     * Tab index of the latest request, reused by refresh and load-more.
     */
    private int mLastTypeId;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bbs;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {

        mTabLayout.addTab(mTabLayout.newTab().setText("考试动态"));
        mTabLayout.addTab(mTabLayout.newTab().setText("考试指南"));
        mTabLayout.addTab(mTabLayout.newTab().setText("考试交流"));
        mTabLayout.addTab(mTabLayout.newTab().setText("职场交流"));

        mBbsList = new ArrayList<BbsMultipleItem>();
        // The adapter is given mBbsList itself, and loadData later passes that same list to
        // replaceData.
        mAdapter = new BbsMultiItemAdapter(getActivity(), mBbsList);

        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeLayout);
        mSwipeRefreshLayout.setEnabled(true);
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));

        // Tab positions serve as the server's typeId, so the first load asks for type 0.
        loadData(0);

        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mCurrPage = 1;
                // The tab position is sent as typeId, so the tab order must match the server's
                // type numbering.
                loadData(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Items that carry no BbsBean are ignored on tap.
                BbsMultipleItem bbsMultipleItem = mBbsList.get(position);
                BbsBean bbsBean = bbsMultipleItem.getBbsBean();
                if (bbsBean != null){
                    Intent intent = new Intent(getActivity(),BbsDetailsActivity.class);
                    intent.putExtra("bbsBean",bbsBean);
                    startActivity(intent);
                }
            }
        });

        mAdapter.setOnLoadMoreListener(() -> {
            // With fewer than 10 rows the footer is ended without its view and nothing more loads.
            if (mBbsList.size() < mPageSize) {
                mAdapter.loadMoreEnd(true);
                return;
            }
            // Example: after page 1 brings ten posts with pageStatus 0, mCurrPage is 2, so this
            // requests page 2 of the same tab.
            if (isHasNext) {
                loadData(mLastTypeId);
            } else {
                //显示加载结束
                mAdapter.loadMoreEnd(false);
            }
        }, mRecyclerView);

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reloads the current tab from page 1; the list is cleared only when that reply
                // arrives.
                mCurrPage = 1;
                loadData(mLastTypeId);
            }
        });
    }

    /**
     * Posting requires login; when no one is logged in, the floating button only runs that check.
     */
    @OnClick(R.id.fab)
    public void addBbs(View v){
        if (XCConfig.checkUnLogin(getActivity())){
            return;
        }
        startActivity(AddBbsActivity.class);
    }

    private void loadData(int typeId) {
        // Recorded before the request, so the reply check and any later refresh or load-more use
        // this tab.
        mLastTypeId = typeId;
        // A reply for another tab or page than the one now wanted (after a tab change or refresh)
        // is dropped.
        final int page = mCurrPage;
        XCNetUtil.postConvertBackground(ApiManager.getConvertStringApi().getBBSList(typeId, mCurrPage, 10),
                new XCNetListener<String>() {
                    @Override
                    public void onNetSuccess(String entity) {
                        if (typeId != mLastTypeId || page != mCurrPage) {
                            return;
                        }
                        JSONObject json = null;
                        try {
                            json = new JSONObject(entity);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // pageStatus defaults to 1 when it is missing, which is read as no next
                        // page.
                        int hasNext = json.optInt("pageStatus",1);
                        isHasNext = (hasNext == 0); // 0 有下一页

                        // Page 1 closes the footer too: a load-more may have been pending when
                        // the tab changed or the list was refreshed.
                        mAdapter.loadMoreComplete();
                        if (isHasNext) {
                            mAdapter.notifyLoadMoreToLoading();
                        } else {
                            mAdapter.loadMoreEnd(false);
                        }

                        ArrayList<BbsBean> stickCardList = GsonUtil.jsonToArrayList(
                                json.optString("isStickCardList"), BbsBean.class); // 置顶的帖子列表

                        ArrayList<BbsBean> bbsList = GsonUtil.jsonToArrayList(
                                json.optString("cardList"), BbsBean.class);

                        // mCurrPage still equals the requested page here because of the check
                        // above; it is advanced only at the end.
                        if (mCurrPage == 1) {
                            mBbsList.clear();
                            // 下拉刷新结束
                            mSwipeRefreshLayout.setRefreshing(false);
                        }

                        // Pinned posts appear only at the top of page 1, followed by one divider;
                        // any pinned list on later pages is ignored.
                        if (!ListUtil.isEmpty(stickCardList) && mCurrPage == 1) {
                            for (int i = 0; i < stickCardList.size(); i++) {
                                mBbsList.add(BbsMultipleItem.buildStickBbsItem(stickCardList.get(i)));
                            }
                            mBbsList.add(BbsMultipleItem.buildDividerItem());
                        }

                        if (!ListUtil.isEmpty(bbsList)) {
                            for (int i = 0; i < bbsList.size(); i++) {
                                mBbsList.add(BbsMultipleItem.buildBbsItem(bbsList.get(i)));
                            }
                        }

                        mAdapter.replaceData(mBbsList);

                        mCurrPage++;
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (typeId != mLastTypeId || page != mCurrPage) {
                            return;
                        }
                        // On error, page 1 only stops the spinner; a failed load-more offers a retry
                        // in its footer.
                        if (mCurrPage == 1) {
                            // 下拉刷新结束
                            mSwipeRefreshLayout.setRefreshing(false);
                        } else {
                            mAdapter.loadMoreFail();
                        }
                    }
                });
    }

}
