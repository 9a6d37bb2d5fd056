/*
 * Grid adapter that shows one image per string item, with each cell inflated from
 * grid_photo_item_layout.
 */
package com.ixronia.xcw.image.select;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixronia.xcw.R;
import com.ixronia.xcw.image.XCImageLoader;

import java.util.List;

public class GridPhotoAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public GridPhotoAdapter(@Nullable List<String> data) {
        super(R.layout.grid_photo_item_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // The item's root view is cast straight to ImageView, so the layout's root must be an
        // ImageView or this cast throws.
        XCImageLoader.loadImage((ImageView) helper.itemView,item);
    }
}
