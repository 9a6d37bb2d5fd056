/*
 * Banner of swipeable pictures: a ViewPager with one page per url given to setViewUrls, each
 * picture loaded through the image loader set before.
 */
package com.ixronia.xcw.view.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.List;

/**
 * Pages read mImageLoader when they are built, so setImageLoader must come before setViewUrls.
 */
public class BannerLayout extends FrameLayout {

    private ViewPager mViewPager;
    private GlideImageLoader mImageLoader;

    public BannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        // The pager is the banner's only child and fills it in both directions.
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setImageLoader(GlideImageLoader imageLoader) {
        this.mImageLoader = imageLoader;
    }

    /**
     * Each call installs a new adapter over the given list, which the adapter keeps and reads for
     * the page count and each url, so there is one page per entry.
     */
    public void setViewUrls(final List<String> urls) {
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is the ImageView itself, so the pager matches view and
                // key by identity.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(container.getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                container.addView(imageView);
                // The view is added to the container before loading starts; a null loader fails
                // here when the first page is built.
                mImageLoader.displayImage(imageView, urls.get(position));
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // The key returned by instantiateItem is the ImageView, so removing it drops that
                // page.
                container.removeView((View) object);
            }
        });
    }
}
