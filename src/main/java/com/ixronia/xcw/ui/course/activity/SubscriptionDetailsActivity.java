/*
 * Shows one course's details: cover image, price, an HTML description in a WebView, an optional
 * trial video, a favourite toggle, sharing and a subscribe button. onCreate reads the int course
 * id, wires the scroll-driven header and the WebView, then requests the details. The success
 * handler fills the fields that later clicks rely on: purchase flag, price, video URL, share texts
 * and favourite state. Subscribing opens the course content when already bought, otherwise it
 * places an order and opens the order details screen. Scrolling fades the header in over the first
 * 500 px and shows the title text past three quarters of that distance.
 */
package com.ixronia.xcw.ui.course.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixronia.xcw.R;
import com.ixronia.xcw.app.XCActivity;
import com.ixronia.xcw.app.XCConfig;
import com.ixronia.xcw.http.ApiManager;
import com.ixronia.xcw.http.retrofit.XCNetUtil;
import com.ixronia.xcw.http.retrofit.callback.XCNetListener;
import com.ixronia.xcw.image.XCImageLoader;
import com.ixronia.xcw.ui.course.bean.CourseBean;
import com.ixronia.xcw.ui.pay.OrderDetailsActivity;
import com.ixronia.xcw.utils.GsonUtil;
import com.ixronia.xcw.utils.ToastUtil;
import com.ixronia.xcw.utils.XCDateUtil;
import com.ixronia.xcw.utils.XCShareUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import rx.Observable;

public class SubscriptionDetailsActivity extends XCActivity {

    /**
     * The course id as a string for requests and extras. It is built from the int extra, so a
     * missing extra gives "-1".
     */
    private String mCourseId;

    /**
     * Favourite state from the details reply. markCourse flips it only after a toggle request
     * succeeds.
     */
    private boolean isMarked;

    /**
     * The share texts stay null until details arrive, and the share button does nothing while the
     * title is empty.
     */
    private String shareTitle;
    private String shareContent;
    private String shareUrl;

    @BindView(R.id.iv_topBg)
    ImageView ivTopBg;

    @BindView(R.id.btn_subscription)
    Button btnSubscription;

    @BindView(R.id.tv_price)
    TextView tvPrice;

    @BindView(R.id.webview_desc)
    WebView webviewDesc;


    private String mPrice;
    private String mVideoUrl;

    @BindView(R.id.rl_header)
    RelativeLayout rlHeader;

    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.tv_title)
    TextView tv_title;


    /**
     * Stays false until the reply reports isBuy == 1. It decides which action the subscribe button
     * takes.
     */
    private boolean mIsBuyed = false;
    /**
     * Scroll distance in px over which the header goes from transparent to opaque.
     */
    private int height = 500;
    private int overallYScroll = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.subscription_activity_layout);
        int courseId = getIntent().getIntExtra("courseId", -1);
        mCourseId = "" + courseId;
        // With no id, only a toast is shown. The layout is set, but no views are initialised and
        // no request is made.
        if (courseId == -1) {
            ToastUtil.showToast(getActivity(), "找不到该课程");
            return;
        }
        tv_title.setText("");
        initScrollView();

        initWebView();

        loadData(courseId);
    }

    private void loadData(int courseId) {
        XCNetUtil.postConvert(ApiManager.getConvertStringApi().getCourseDetails("" + courseId, XCConfig.getXCUserId()), new XCNetListener<String>() {
            @Override
            public void onNetSuccess(String entity) {
                if (getJSONObject(entity) == null) {
                    return;
                }
                // The reply string is parsed again for each field read. For example, {"isBuy":1}
                // sets the flag and relabels the button.
                mIsBuyed = getJSONObject(entity).optInt("isBuy") == 1; //是否已购买(1:是,0:否)
                if (mIsBuyed) {
                    btnSubscription.setText("进入课程");
                }
                // If "course" cannot be parsed into a bean, nothing below runs, leaving price,
                // video URL and share texts null.
                CourseBean bean = GsonUtil.getObjByJson(CourseBean.class, getJSONObject(entity).optString("course"));
                if (bean != null) {
                    String url = bean.getTitleImageUrl();
                    shareTitle = bean.getTitle();
                    shareContent = bean.getCourseName();
                    // The cover image URL doubles as the share image.
                    shareUrl = url;
                    isMarked = bean.getIsCollect() == 1; //(1 是 收藏,0 未收藏)
                    changeMarkViewStatus();
                    XCImageLoader.loadImage(ivTopBg, url);

                    mPrice = bean.getPrice();
                    tvPrice.setText("￥" + bean.getPrice());
                    mVideoUrl = bean.getTryVideoUrl();

                    // The play icon is made invisible rather than gone, so the layout keeps its
                    // space.
                    if (TextUtils.isEmpty(mVideoUrl)) {//课程简介-播放视频
                        getView(R.id.iv_play).setVisibility(View.INVISIBLE);
                    } else {
                        getView(R.id.iv_play).setVisibility(View.VISIBLE);
                    }

                    // The course's takeInfo HTML is loaded against the page base URL, so relative
                    // links and resources resolve there.
                    webviewDesc.loadDataWithBaseURL(ApiManager.getPageBaseUrl(), bean.getTakeInfo(), "text/html", "UTF-8", null);
                }
            }
        });
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        WebSettings webSettings = webviewDesc.getSettings();
        webSettings.setJavaScriptEnabled(true);

        webviewDesc.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.iv_star, R.id.iv_share, R.id.btn_subscription})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_star:
                markCourse();
                break;
            case R.id.iv_share:
                // Sharing is ignored until details supply a title. The shared link is a fixed
                // share page under the page base URL.
                if (!TextUtils.isEmpty(shareTitle)) {
                    XCShareUtil.showShare(getActivity(), shareTitle, ApiManager.getPageBaseUrl() + "h5/share.html", shareContent, shareUrl);
                }
                break;
            case R.id.btn_subscription:
                subscriptionCourse();
                break;
        }
    }

    //订阅课程
    private void subscriptionCourse() {
        // If the course is already bought, the course content screen opens. Otherwise an order is
        // placed only when checkUnLogin returns false.
        if (mIsBuyed) {
            Intent intent = new Intent(getActivity(), CourseDetailsActivity.class);
            intent.putExtra("courseId", "" + mCourseId);
            startActivity(intent);
        } else if (!XCConfig.checkUnLogin(getActivity())) {
            buyCourse();
        }
    }

    private void buyCourse() {
        // Order request fields: user id, course id and the price string taken from the details
        // reply.
        Map<String, String> map = new HashMap<>();
        map.put("userId", XCConfig.getXCUserId());
        map.put("courseId", mCourseId);
        map.put("price", mPrice);
        XCNetUtil.postConvert(ApiManager.getConvertStringApi().buyGoods(map), new XCNetListener<String>() {
            @Override
            public void onNetSuccess(String entity) {
                JSONObject json = getJSONObject(entity);
                // A null reply or a missing "orderVo" object ends the handler without any
                // navigation.
                JSONObject orderVo = json == null ? null : json.optJSONObject("orderVo");
                if (orderVo == null) {
                    return;
                }
                Intent intent = new Intent(getActivity(), OrderDetailsActivity.class);
                intent.putExtra("courseListJson", orderVo.optString("orderDetailVoList")); //订单明细列表
                // The order time from "gouTime" is reformatted with the yyyy/MM/dd pattern before
                // being passed on.
                intent.putExtra("orderTime", XCDateUtil.formatDate(orderVo.optLong("gouTime"), "yyyy/MM/dd")); //下单时间
                intent.putExtra("price", orderVo.optString("price"));
                intent.putExtra("orderNumber", orderVo.optString("orderNumber"));
                startActivity(intent);
            }
        });
    }

    private void changeMarkViewStatus() {
        ImageView iv_star = getView(R.id.iv_star);
        if (isMarked) {
            iv_star.setImageResource(R.drawable.course_top_icon_star_s);
        } else {
            iv_star.setImageResource(R.drawable.course_top_icon_star);
        }
    }


    private void markCourse() {
        if (!XCConfig.checkUnLogin(getActivity())) {
            String hintText;
            Observable<String> observable;
            // The request and the toast text are chosen from the state before the call. Because
            // isMarked flips only on success, a failed call leaves the icon unchanged.
            if (isMarked) {
                hintText = "取消收藏成功";
                observable = ApiManager.getConvertStringApi().removeMark(XCConfig.getXCUserId(), mCourseId); //取消收藏课程
            } else {
                hintText = "收藏成功";
                observable = ApiManager.getConvertStringApi().markCourse(XCConfig.getXCUserId(), mCourseId); //收藏课程
            }
            XCNetUtil.postConvert(observable, new XCNetListener<String>() {
                @Override
                public void onNetSuccess(String entity) {
                    isMarked = !isMarked;
                    changeMarkViewStatus();
                    ToastUtil.showToast(getActivity(), hintText);
                }
            });
        }
    }

    @OnClick(R.id.iv_play)
    public void onClick() {
        // Without a trial video URL, which is also the case before details arrive, tapping the
        // play icon does nothing.
        if (!TextUtils.isEmpty(mVideoUrl)) { //课程简介播放视频
            Intent intent = new Intent(getActivity(), VideoPlayActivity.class);
            intent.putExtra("url", mVideoUrl);
            startActivity(intent);
        }
    }


    private void initScrollView() {
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                changeHeaderAlpha(scrollY, rlHeader);
            }
        });
    }

    /**
     * The absolute scroll Y is used, not a delta. For example, scrollY 400 with height 500 gives
     * scale 0.8 and alpha 204, and since 0.8 > 0.75 the title reads "课程详情". At 250, alpha is 127
     * and the title is empty.
     */
    private void changeHeaderAlpha(int dy, View headView) {
        overallYScroll = dy;
        // All three branches use the same RGB colour; only the alpha changes.
        if (overallYScroll <= 0) {//设置标题的背景颜色
            headView.setBackgroundColor(Color.argb(0, 246, 171, 43));
            tv_title.setText("");
        } else if (overallYScroll > 0 && overallYScroll <= height) { //滑动距离小于banner图的高度时，背景透明度渐变
            float scale = (float) overallYScroll / height;
            float alpha = (255 * scale);
            headView.setBackgroundColor(Color.argb((int) alpha, 246, 171, 43));
            tv_title.setText("");
            if (scale > 0.75) {
                tv_title.setText("课程详情");
            }
        } else {
            headView.setBackgroundColor(Color.argb(255, 246, 171, 43));
            tv_title.setText("课程详情");
        }
    }

}
