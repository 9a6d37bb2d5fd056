/*
 * Grid layout manager of the picked-image grids. The support library's GridLayoutManager already
 * measures all its rows when the RecyclerView wraps its content, so the grid shows in full inside
 * a scrolling form.
 */
package com.ixronia.xcw.image.select;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }
}
