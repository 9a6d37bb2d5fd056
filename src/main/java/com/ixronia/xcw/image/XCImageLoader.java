/*
 * Loads network or local images into ImageViews with Glide. loadUserIcon shows the default avatar
 * for an empty url or a failed load; loadImageFullWidth scales the picture to the view's width and
 * sets the view's height to keep its proportions.
 */
package com.ixronia.xcw.image;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.ixronia.xcw.R;
import com.ixronia.xcw.utils.DisplayUtil;

public class XCImageLoader {

    public static void loadImage(ImageView imageView, String url) {
        Glide.with(imageView.getContext()).load(url).into(imageView);
    }

    public static void loadUserIcon(ImageView imageView, String url) {
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(R.drawable.icon_user_default);
            return;
        }
        Glide.with(imageView.getContext()).load(url)
                .placeholder(R.drawable.icon_user_default)
                .error(R.drawable.icon_user_default)
                .into(imageView);
    }

    public static void loadImageFullWidth(final ImageView imageView, String url) {
        Glide.with(imageView.getContext()).load(url).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                // Before the view is laid out its width is 0, so the screen width stands in.
                int width = imageView.getWidth() > 0 ? imageView.getWidth() : DisplayUtil.getDisplayMetrics().widthPixels;
                ViewGroup.LayoutParams params = imageView.getLayoutParams();
                params.height = width * resource.getHeight() / resource.getWidth();
                imageView.setLayoutParams(params);
                imageView.setImageBitmap(resource);
            }
        });
    }
}
