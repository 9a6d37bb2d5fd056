/*
 * Shows a swipeable intro of four full-screen guide images and then opens MainActivity. onCreate
 * has init build one inflated page per drawable, along with the dot indicators and the adapter,
 * then attaches the adapter and this activity as the page listener and records a startApp flag in
 * SPUtils. onPageSelected keeps currentPageNumber and the highlighted dot in step with the pager.
 * The image click listener reads currentPageNumber to either advance one page or, on the last
 * page, call startMain; the skip button calls startMain directly.
 */
package com.ixronia.xcw.ui.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixronia.xcw.R;
import com.ixronia.xcw.app.XCActivity;
import com.ixronia.xcw.ui.main.MainActivity;
import com.ixronia.xcw.utils.SPUtils;

import java.util.ArrayList;

public class GuideActivity extends XCActivity implements ViewPager.OnPageChangeListener {
    public static final int TYPE_FINDPWD = 10;//找回密码
    public static final int TYPE_REGISTER = 11;//注册
    public static final int TYPE_LOGIN = 12;//登录
    public static final int TYPE_GUIDE = 13;
    public static final int TYPE_FASTEXPERIENCE = 14;
    /**
     * Index of the selected page, written by onPageSelected and read by clickListener; its default
     * of 0 matches the pager's first page.
     */
    private int currentPageNumber;
    LayoutInflater lif = null;
    ArrayList<View> welcomeList = null;//View的集合
    ImageView[] pointImg = null;//导航点图片的集合
    ViewPager viewPager = null;//轮播
    ViewGroup pointViewGroup = null;
    ViewPagerAdapter vpAdapter = null;
    ImageView rightBt = null, leftBt = null;
    RelativeLayout rightImg = null;
    RelativeLayout leftImg = null;
    boolean isGO = true;
    private TextView tv_login;

    /**
     * Shared by every guide image: with four pages, a tap on page 0, 1 or 2 moves to page n+1, and
     * a tap on page 3 (getCount() - 1) goes to the main screen.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The listener is attached only to the iv_guide ImageViews, so this check passes for
            // every click it receives.
            if (v instanceof ImageView) {
                if (currentPageNumber < vpAdapter.getCount() - 1) {//跳转到下一页
                    viewPager.setCurrentItem(currentPageNumber + 1);
                } else {//在点击按钮后进入主页
                    startMain();
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v5_activity_guide);

        /**
         * 数组数据
         **/
        int[] welcomeImgID = {
                R.drawable.guide1,
                R.drawable.guide2,
                R.drawable.guide3,
                R.drawable.guide4
        };

        // Passing false hides the dot row, but the dots are still built and updated by
        // onPageSelected.
        init(welcomeImgID, false);
        // Keeps two pages on each side alive, so with four pages the adapter seldom has to re-add
        // a view.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(vpAdapter);
        viewPager.setOnPageChangeListener(this);

        // Written every time this screen is created, before the user finishes or skips the guide.
        SPUtils.getInstance().put("startApp", true);
        getView(R.id.btn_skipGuide).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startMain();
            }
        });
    }

    /**
     * Must run before the pager calls in onCreate, because it assigns viewPager and vpAdapter; the
     * dot array is sized from welcomeList, so there is always exactly one dot per page.
     */
    private void init(int[] imgID, boolean isShowPoint) {
        //LayoutInflater做用，将布局文件转换成View对象
        lif = getLayoutInflater();
        welcomeList = new ArrayList<>();
        //有多少张图片就插入多少个视图文件
        for (int anImgID : imgID) {
            // Inflated with a null parent, so the page is attached to the pager only later, in
            // instantiateItem.
            View view = lif.inflate(R.layout.item_guide_layout, null);
            // 引导图关于点击直接跳转
            view.findViewById(R.id.iv_guide).setOnClickListener(clickListener);
            ((ImageView) view.findViewById(R.id.iv_guide)).setImageResource(anImgID);
            welcomeList.add(view);
        }
        //---------------------------------导航点显示
        pointImg = new ImageView[welcomeList.size()];//导航点集合
        //滑动图片
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        //导航点
        pointViewGroup = (ViewGroup) findViewById(R.id.pointLayout);
        // The row is hidden rather than left unbuilt, so onPageSelected still finds one dot per
        // page.
        if (!isShowPoint) {
            pointViewGroup.setVisibility(View.GONE);
        }
        //定义一个布局参数
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //创建指向图片指针
        for (int i = 0; i < pointImg.length; i++) {
            pointImg[i] = new ImageView(this);//实例化每个图片集合
            pointImg[i].setLayoutParams(lp);//将布局参数压入图片集合中
            pointImg[i].setPadding(5, 1, 5, 1);//设置图片左右间距为5，上下间距为1像素
            if (i == 0) {//第一次进入时默认第一张为高亮点
                pointImg[i].setImageDrawable(getResources().getDrawable(R.drawable.icon_dot_s));
            } else {//其它导航点为普通状态
                pointImg[i].setImageDrawable(getResources().getDrawable(R.drawable.icon_dot_n));
            }
            //添加到导航点组
            pointViewGroup.addView(pointImg[i]);
        }
        vpAdapter = new ViewPagerAdapter(welcomeList);
    }

    /**
     * Converts dp to pixels with rounding: at density 2.0, 10 dp gives (int)(20 + 0.5) = 20, and
     * 10.3 dp gives (int)(20.6 + 0.5) = 21.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Called by the pager when a page becomes selected; the loop marks exactly one dot as
     * selected, e.g. position 2 of 4 gives n, n, s, n.
     */
    @Override
    public void onPageSelected(int position) {//选中第几页
        currentPageNumber = position;//记录当前页面的位置
        //当前页红点
        for (int i = 0; i < pointImg.length; i++) {
            if (position == i) {
                pointImg[i].setImageDrawable(getResources().getDrawable(R.drawable.icon_dot_s));
            } else {
                pointImg[i].setImageDrawable(getResources().getDrawable(R.drawable.icon_dot_n));
            }
        }

        //-------------------跳转按钮--------------------------------------------------
        if (position == pointImg.length - 1) {//当到最后一页，设置立即体验按钮的点击事件，否则隐藏该按钮
            Button enter = (Button) findViewById(R.id.enter);
            enter.setVisibility(View.VISIBLE);
            enter.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    startMain();
                }
            });
        } else {
            // Every other page hides the enter button.
            findViewById(R.id.enter).setVisibility(View.GONE);

        }

    }

    // 进入首页
    private void startMain() {
        // finish() after starting MainActivity removes the guide from the back stack, so Back does
        // not return to it.
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * viewpage的适配器
     *
     * @ClassName: ViewPagerAdapter
     */
    public class ViewPagerAdapter extends PagerAdapter {
        /**
         * The same list instance built in init, so page count and positions match pointImg.
         */
        ArrayList<View> welcomeList = null;

        /**
         * 初始化数据源,即View数组
         */
        public ViewPagerAdapter(ArrayList<View> welcomeList) {
            this.welcomeList = welcomeList;
        }

        /**
         * 获取View数量
         */
        @Override
        public int getCount() {
            return welcomeList.size();
        }

        /**
         * 判断view对象是否可用
         */
        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page View itself as the key, so an identity comparison
            // is enough.
            return view == object;
        }

        /**
         * 删除view
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(welcomeList.get(position));
        }

        /**
         * 添加view
         */
        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(welcomeList.get(position));
            // This View is the key the pager later hands back to isViewFromObject and destroyItem.
            return welcomeList.get(position);
        }
    }

    // 超链接样式
    class txtSelector extends ClickableSpan {
        /**
         * Keeps the superclass's default link styling and overrides only the colour, with
         * R.color.blue.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(getResources().getColor(R.color.blue));
        }

        @Override
        public void onClick(View widget) {

        }
    }

}
