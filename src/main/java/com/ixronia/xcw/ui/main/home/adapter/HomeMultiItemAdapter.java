/*
 * Binds home-screen list entries of four kinds (banner, navigation, title, course) to recycler
 * rows. The constructor maps each item type to its row layout, and convert fills a row from the
 * HomeMultipleItem fields that belong to that type. Banner rows also have their height recomputed
 * from the screen width on every bind.
 */
package com.ixronia.xcw.ui.main.home.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixronia.xcw.R;
import com.ixronia.xcw.image.XCImageLoader;
import com.ixronia.xcw.ui.course.bean.CourseBean;
import com.ixronia.xcw.ui.main.home.bean.HomeMultipleItem;
import com.ixronia.xcw.utils.DisplayUtil;
import com.ixronia.xcw.view.banner.BannerLayout;
import com.ixronia.xcw.view.banner.GlideImageLoader;

import java.util.List;

public class HomeMultiItemAdapter extends BaseMultiItemQuickAdapter<HomeMultipleItem, BaseViewHolder>{


    /**
     * Registers one layout per item type, so an item whose type is not one of these four has no
     * row layout in this adapter.
     */
    public HomeMultiItemAdapter(Context context,List<HomeMultipleItem> data) {
        super(data);
        addItemType(HomeMultipleItem.ITEM_TYPE_BANNER, R.layout.home_item_type_banner);
        addItemType(HomeMultipleItem.ITEM_TYPE_NAVIGATION, R.layout.home_item_type_navigation);
        addItemType(HomeMultipleItem.ITEM_TYPE_TITLE, R.layout.home_item_type_title);
        addItemType(HomeMultipleItem.ITEM_TYPE_COURSE, R.layout.home_item_type_course);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeMultipleItem item) {
        // The four checks are independent, but an item carries one type, so at most one branch
        // runs per bind.
        if (item.getItemType()==HomeMultipleItem.ITEM_TYPE_TITLE){
            helper.setText(R.id.tv_title,item.getItemTitle());
        }
        if (item.getItemType()==HomeMultipleItem.ITEM_TYPE_NAVIGATION){
            TextView tv_action = helper.getView(R.id.tv_action);
            tv_action.setCompoundDrawablesWithIntrinsicBounds(0,item.getNavigationLogo(),0,0);
            tv_action.setText(item.getNavigationText());
        }
        if (item.getItemType()==HomeMultipleItem.ITEM_TYPE_BANNER){
            BannerLayout bannerLayout = helper.getView(R.id.banner);
            List<String> urls = item.getBannerUrls();
            // With no URLs the method returns before the image loader, URLs and height are set, so
            // the banner keeps whatever state its view already had.
            if (urls == null || urls.isEmpty()){
                return;
            }
            bannerLayout.setImageLoader(new GlideImageLoader());
            bannerLayout.setViewUrls(urls);
            int windowWidth = DisplayUtil.getDisplayMetrics().widthPixels;
            ViewGroup.LayoutParams params = bannerLayout.getLayoutParams();
            // Height is floor(width × 0.533); for example, a 1080 px wide screen gives
            // floor(575.64) = 575 px.
            params.height = (int)Math.floor(windowWidth *0.533);
            bannerLayout.setLayoutParams(params);
        }
        if (item.getItemType() == HomeMultipleItem.ITEM_TYPE_COURSE){
            ImageView ivCourseLogo = helper.getView(R.id.iv_course_logo);
            CourseBean bean = item.getCourseBean();
            // When the bean is null, nothing is set, so a recycled course row keeps the text and
            // image from its previous binding.
            if (bean!=null){
                XCImageLoader.loadImage(ivCourseLogo,bean.getTitleImageUrl());
                helper.setText(R.id.tv_course_title,bean.getTitle());
                helper.setText(R.id.tv_course_study_count,bean.getBuyNumber()+"人学过");
                helper.setText(R.id.tv_course_price,"￥"+bean.getPrice());
            }
        }
    }

}
