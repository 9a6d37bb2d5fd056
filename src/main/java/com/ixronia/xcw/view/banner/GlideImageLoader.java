/*
 * Loads one banner picture with Glide, cropped to fill its page.
 */
package com.ixronia.xcw.view.banner;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class GlideImageLoader {

    public void displayImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).centerCrop().into(imageView);
    }
}
