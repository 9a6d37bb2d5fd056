/*
 * Base screen for paged lists. A subclass supplies the title, the item layout and the per-item
 * binding, and overrides loadData to fetch page mCurrPage. The fetch callback calls loadSuccess
 * first, because on page one it clears mList, then appends the page's items to mList and calls
 * refreshData; on error it calls loadFailed. Pull-to-refresh and load-more stay off until
 * openRefresh is called. After that, refreshing restarts at page one, and scrolling to the end
 * loads the next page while the server reports more.
 */
package com.ixronia.xcw.base;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixronia.xcw.R;
import com.ixronia.xcw.app.XCActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public abstract class XCListActivity<T> extends XCActivity {

    @BindView(R.id.recyclerView)
    protected RecyclerView mRecyclerView;
    /**
     * Holds every loaded page; refreshData hands this list to the adapter, which starts out with
     * its own empty list.
     */
    protected List<T> mList = new ArrayList<>();//数据列表
    protected SwipeRefreshLayout mSwipeRefreshLayout;
    protected XCRefreshAdapter mRefreshAdapter;//数据处理Adapter

    protected int mPageSize = 20;
    /**
     * Page number of the next request, starting at 1; loadSuccess advances it after each
     * successful page.
     */
    protected int mCurrPage = 1;
    protected boolean isHasNext = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getActivityLayout());
        initToolBar(getActivityTitle());
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
        // Pull-to-refresh stays off until openRefresh enables it.
        mSwipeRefreshLayout.setEnabled(false);
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(0x2F, 0xDF, 0xBD));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRefreshAdapter = new XCRefreshAdapter(getItemLayoutResId(), new ArrayList<T>());
        mRecyclerView.setAdapter(mRefreshAdapter);
        // Binding the adapter to the RecyclerView lets it manage the empty view and the load-more
        // footer used later.
        mRefreshAdapter.bindToRecyclerView(mRecyclerView);
    }

    /**
     * 设置Activity的标题
     */
    public abstract String getActivityTitle();

    /**
     * 设置ItemView的布局文件
     */
    public abstract int getItemLayoutResId();

    /**
     * 设置Item内容
     */
    public abstract void convert(BaseViewHolder helper, T item);

    /**
     * 设置列表Layout 若有特殊布局可复写此处
     */
    public int getActivityLayout() {
        return R.layout.activity_list_layout;
    }

    /**
     * 开启刷新加载功能,调用此方法后下拉刷新会重新加载第一页数据
     */
    public void openRefresh(){
        openRefresh(null);
    }

    /**
     * 开启刷新加载功能
     *
     * @param onRefreshListener 下拉刷新时的响应
     */
    private void openRefresh(SwipeRefreshLayout.OnRefreshListener onRefreshListener) {
        mSwipeRefreshLayout.setEnabled(true);
        if(onRefreshListener == null){
            mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    loadFirstPageData();
                }
            });
        }else {
            mSwipeRefreshLayout.setOnRefreshListener(onRefreshListener);
        }
        // Runs when the list scrolls to its end.
        mRefreshAdapter.setOnLoadMoreListener(() -> {
            // With fewer rows than one page, say 12 of 20, the footer is ended and hidden; the
            // isHasNext check below still runs.
            if (mList.size() < mPageSize) {
                mRefreshAdapter.loadMoreEnd(true);
            }
            if (isHasNext) {
                loadData();
            } else {
                mRefreshAdapter.loadMoreEnd(false);
            }
        }, mRecyclerView);
    }

    /**
     * 加载第一页数据
     */
    protected void loadFirstPageData(){
        mCurrPage = 1;
        this.loadData();
    }

    protected void loadData() {}

    protected void loadSuccess(JSONObject json) {
        // A pageStatus of 0 means another page exists; a missing key defaults to 1, which counts
        // as the last page.
        int pageStatus = json.optInt("pageStatus", 1);
        this.isHasNext = (pageStatus == 0);
        // Only pages after the first were started by load-more, so only they need its loading
        // state closed.
        if (mCurrPage != 1) {
            mRefreshAdapter.loadMoreComplete();
        }
        if (this.isHasNext) {
            mRefreshAdapter.notifyLoadMoreToLoading();
        } else {
            mRefreshAdapter.loadMoreEnd(false);
        }
        // On page one the old rows are dropped and the spinner stops; after a refresh mCurrPage
        // goes from 1 to 2, so the next load-more fetches page 2.
        if (mCurrPage == 1) {//刷新的时候
            mList.clear();
            mSwipeRefreshLayout.setRefreshing(false);
        }
        mCurrPage++;
    }

    protected void loadFailed() {
        // mCurrPage is not advanced, so the same page is requested again on the next attempt; a
        // failed load-more shows its retry row.
        if (mCurrPage == 1) {//刷新的时候
            mSwipeRefreshLayout.setRefreshing(false);
        } else {
            mRefreshAdapter.loadMoreFail();
        }
    }

    protected void refreshData() {
        mRefreshAdapter.setNewData(mList);
        // The placeholder appears only when no rows were loaded at all.
        if (mList.size() == 0) {
            mRefreshAdapter.setEmptyView(R.layout.activity_list_nodata_layout);
        }
    }

    public class XCRefreshAdapter extends BaseQuickAdapter<T, BaseViewHolder> {

        public XCRefreshAdapter(@LayoutRes int layoutResId, @Nullable List<T> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, T item) {
            // Delegates to the activity, so subclasses bind items without writing their own
            // adapter.
            XCListActivity.this.convert(helper, item);
        }

    }


}
