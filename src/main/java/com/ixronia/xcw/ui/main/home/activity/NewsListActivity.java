/*
 * Shows a pageable list of news articles and opens a web page for the article the user taps.
 * onCreate turns on refresh, requests the first page and wires item taps. The base list activity
 * drives loadData, which posts a page request built from mCurrPage and mPageSize, appends the
 * parsed "articleToList" items to mList and asks for a redraw. convert then binds each item to a
 * row. A failed request is reported through loadFailed.
 */
package com.ixronia.xcw.ui.main.home.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixronia.xcw.R;
import com.ixronia.xcw.app.XCWebViewActivity;
import com.ixronia.xcw.base.XCListActivity;
import com.ixronia.xcw.http.ApiManager;
import com.ixronia.xcw.http.retrofit.XCNetUtil;
import com.ixronia.xcw.http.retrofit.callback.XCNetListener;
import com.ixronia.xcw.image.XCImageLoader;
import com.ixronia.xcw.ui.main.home.bean.NewsBean;
import com.ixronia.xcw.utils.GsonUtil;
import com.ixronia.xcw.utils.XCDateUtil;

import java.util.ArrayList;

import org.json.JSONObject;

public class NewsListActivity extends XCListActivity<NewsBean> {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        openRefresh();
        loadFirstPageData();
        mRefreshAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped row's position is used to read the id from mList, so mList must stay
                // in the same order as the adapter rows; the id is appended as the articleId query
                // value.
                String url = ApiManager.getPageBaseUrl() + "h5/newsone.html?articleId=" + mList.get(position).getId();
                XCWebViewActivity.startActivity(getActivity(), url);

            }
        });
    }

    @Override
    public String getActivityTitle() {
        return "考试动态";
    }

    @Override
    public int getItemLayoutResId() {
        return R.layout.news_list_item_layout;
    }

    @Override
    public void convert(BaseViewHolder helper, NewsBean item) {
        ImageView iv_news_logo = helper.getView(R.id.iv_news_logo);
        XCImageLoader.loadImage(iv_news_logo, item.getIcon());
        helper.setText(R.id.tv_news_title, item.getTitle());
        helper.setText(R.id.tv_news_author, item.getAuthor());
        // publishTime arrives as a string and is parsed to a long before formatting, e.g.
        // "1500000000000" becomes 1500000000000L; a null or non-numeric value throws
        // NumberFormatException while the row is bound.
        helper.setText(R.id.tv_news_time, XCDateUtil.formatDate(Long.parseLong(item.getPublishTime()), "yyyy-MM-dd"));


    }

    @Override
    protected void loadData() {
        XCNetUtil.postConvert(ApiManager.getConvertStringApi().getNewsList(mCurrPage,mPageSize),
                new XCNetListener<String>() {
                    @Override
                    public void onNetSuccess(String s) {
                        JSONObject jsonObject = getJSONObject(s);
                        // When getJSONObject yields null, the whole update is skipped: neither
                        // loadSuccess nor loadFailed runs and mList keeps what it had.
                        if (jsonObject != null) {
                            loadSuccess(jsonObject);
                            // Parsed items are appended rather than replacing the list, so each
                            // page's items accumulate after the earlier ones.
                            ArrayList<NewsBean> newsBeans = GsonUtil.jsonToArrayList(jsonObject.optString("articleToList"), NewsBean.class);
                            mList.addAll(newsBeans);
                            refreshData();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        loadFailed();
                    }
                });
    }
}
