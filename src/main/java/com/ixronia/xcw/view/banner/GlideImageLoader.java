/*
 * Loads one banner picture; BannerLayout's pages crop it to fill.
 */
package com.ixronia.xcw.view.banner;

import android.widget.ImageView;

import com.ixronia.xcw.image.XCImageLoader;

public class GlideImageLoader {

    public void displayImage(ImageView imageView, String url) {
        XCImageLoader.loadImage(imageView, url);
    }
}
