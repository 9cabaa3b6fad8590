/*
 * Stands in for the Android support library's android.support.v7.widget.LinearLayoutManager: a
 * vertical list, one item a row, that scrolls.
 */
package android.support.v7.widget;

import android.content.Context;

/**
 * Lays a RecyclerView's items out one a row; only the vertical orientation is used here.
 */
public class LinearLayoutManager extends RecyclerView.LayoutManager {

    public static final int VERTICAL = 1;

    /**
     * Both arguments are ignored, unlike the real class; rows always stack from the top.
     */
    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }
}
