/*
 * Grid layout manager that reports it cannot scroll vertically. Each score grid stays fixed, and
 * the enclosing ScrollView handles vertical scrolling.
 */
package uk.velterio.facetrumps;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

class NonScrollingGridLayoutManager extends GridLayoutManager {
    final ScoresFragment fragment;

    public NonScrollingGridLayoutManager(ScoresFragment fragment, Context context, int spanCount) {
        super(context, spanCount);
        this.fragment = fragment;
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
