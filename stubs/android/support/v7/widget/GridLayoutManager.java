/*
 * Stands in for the Android support library's android.support.v7.widget.GridLayoutManager: a
 * vertical grid of spanCount equal cells a row.
 */
package android.support.v7.widget;

import android.content.Context;

/**
 * Lays a RecyclerView's items out spanCount a row.
 */
public class GridLayoutManager extends LinearLayoutManager {

    final int spanCount;

    public GridLayoutManager(Context context, int spanCount) {
        super(context, VERTICAL, false);
        this.spanCount = spanCount;
    }
}
