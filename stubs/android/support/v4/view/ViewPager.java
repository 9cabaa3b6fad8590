/*
 * Stands in for the Android support library's android.support.v4.view.ViewPager: a small pager
 * that shows one page at a time, keeps the pages beside it, moves one page on a horizontal swipe
 * and hands each page's offset to a PageTransformer.
 */
package android.support.v4.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Lays its pages out side by side, one pager width each, and scrolls to the current one.
 */
public class ViewPager extends ViewGroup {

    /**
     * Changes a page as it moves; the position is 0 in the centre, -1 one page to the left and 1
     * one page to the right.
     */
    public interface PageTransformer {
        void transformPage(View page, float position);
    }

    private PagerAdapter adapter;
    private PageTransformer transformer;
    private int current;
    /** The page objects that are kept, by position. */
    private SparseArray<Object> pages = new SparseArray<>();

    private final int touchSlop;
    private final int minFlingVelocity;
    private float downX;
    private float downY;
    private boolean dragging;
    private VelocityTracker velocityTracker;
    private ValueAnimator settle;

    public ViewPager(Context context) {
        this(context, null);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        // Pages are drawn in position order, so a page on the right is above the one on its left.
        setChildrenDrawingOrderEnabled(true);
    }

    public void setAdapter(PagerAdapter adapter) {
        if (this.adapter != null) {
            for (int i = 0; i < pages.size(); i++) {
                this.adapter.destroyItem(this, pages.keyAt(i), pages.valueAt(i));
            }
            this.adapter.pager = null;
        }
        pages.clear();
        this.adapter = adapter;
        current = 0;
        if (adapter != null) {
            adapter.pager = this;
        }
        populate();
    }

    /**
     * Sets the transformer applied to each page as it moves; pages are always drawn in position
     * order.
     */
    public void setPageTransformer(boolean reverseDrawingOrder, PageTransformer transformer) {
        // The flag is ignored here; the support ViewPager draws pages in reverse position order
        // when it is true.
        this.transformer = transformer;
        transformPages();
    }

    /**
     * Shows the page at the position at once.
     */
    public void setCurrentItem(int item) {
        // This jumps even after the first layout, unlike the support ViewPager, which then scrolls
        // smoothly to the page.
        if (settle != null) {
            settle.cancel();
        }
        setCurrent(item);
        scrollTo(current * getWidth(), 0);
    }

    public int getCurrentItem() {
        return current;
    }

    private void setCurrent(int item) {
        int count = adapter == null ? 0 : adapter.getCount();
        current = Math.max(0, Math.min(item, count - 1));
        populate();
    }

    /**
     * Keeps the pages from one before the current to one after it, and drops the others.
     */
    private void populate() {
        if (adapter == null) {
            return;
        }
        int count = adapter.getCount();
        for (int i = pages.size() - 1; i >= 0; i--) {
            int position = pages.keyAt(i);
            if (Math.abs(position - current) > 1 || position >= count) {
                Object page = pages.valueAt(i);
                pages.removeAt(i);
                adapter.destroyItem(this, position, page);
            }
        }
        for (int position = Math.max(0, current - 1); position <= Math.min(count - 1, current + 1); position++) {
            if (pages.get(position) == null) {
                pages.put(position, adapter.instantiateItem(this, position));
            }
        }
        requestLayout();
    }

    /**
     * Asks the adapter where each page is now: moved pages keep their object, POSITION_NONE pages
     * are dropped and made again.
     */
    void dataSetChanged() {
        SparseArray<Object> old = pages;
        pages = new SparseArray<>();
        int newCurrent = current;
        for (int i = 0; i < old.size(); i++) {
            int position = old.keyAt(i);
            Object page = old.valueAt(i);
            int newPosition = adapter.getItemPosition(page);
            if (newPosition == PagerAdapter.POSITION_NONE) {
                adapter.destroyItem(this, position, page);
                continue;
            }
            if (newPosition != PagerAdapter.POSITION_UNCHANGED) {
                if (position == current) {
                    newCurrent = newPosition;
                }
                position = newPosition;
            }
            pages.put(position, page);
        }
        setCurrentItem(newCurrent);
    }

    /**
     * @return the position of the page that the child view shows, or null for a view of no page
     */
    private Integer positionOf(View child) {
        for (int i = 0; i < pages.size(); i++) {
            if (adapter.isViewFromObject(child, pages.valueAt(i))) {
                return pages.keyAt(i);
            }
        }
        return null;
    }

    private void transformPages() {
        int width = getWidth();
        if (transformer == null || width == 0) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (positionOf(child) != null) {
                transformer.transformPage(child, (child.getLeft() - getScrollX()) / (float) width);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);
        int childWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int childHeight = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidth, childHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            Integer position = positionOf(child);
            if (position != null) {
                child.layout(position * width, 0, position * width + width, b - t);
            }
        }
        if (!dragging && (settle == null || !settle.isRunning())) {
            scrollTo(current * width, 0);
        }
        transformPages();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        transformPages();
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int drawingPosition) {
        // The child drawn at this place is the one with as many children below it by position.
        for (int i = 0; i < childCount; i++) {
            int below = 0;
            int mine = order(getChildAt(i));
            for (int j = 0; j < childCount; j++) {
                int other = order(getChildAt(j));
                if (other < mine || (other == mine && j < i)) {
                    below++;
                }
            }
            if (below == drawingPosition) {
                return i;
            }
        }
        return drawingPosition;
    }

    private int order(View child) {
        Integer position = positionOf(child);
        return position == null ? Integer.MIN_VALUE : position;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(event.getX() - downX);
                // A child that scrolls sideways never gets the move first, unlike the support
                // ViewPager, which lets such a child scroll and also needs the horizontal move to
                // be twice the vertical.
                if (dx > touchSlop && dx > Math.abs(event.getY() - downY)) {
                    dragging = true;
                }
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (adapter == null || adapter.getCount() == 0) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        int width = getWidth();
        float dx = event.getX() - downX;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (settle != null) {
                    settle.cancel();
                }
                downX = event.getX();
                downY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(dx) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    int x = current * width - (int) dx;
                    scrollTo(Math.max(0, Math.min(x, (adapter.getCount() - 1) * width)), 0);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Without a fling, the support ViewPager needs more than half a page to move on;
                // here a third is enough.
                if (dragging && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    velocityTracker.computeCurrentVelocity(1000);
                    float velocity = velocityTracker.getXVelocity();
                    // A third of a page, or a fling past the slop, moves one page that way.
                    if (dx < -width / 3f || (velocity < -minFlingVelocity && dx < -touchSlop)) {
                        setCurrent(current + 1);
                    } else if (dx > width / 3f || (velocity > minFlingVelocity && dx > touchSlop)) {
                        setCurrent(current - 1);
                    }
                }
                dragging = false;
                velocityTracker.recycle();
                velocityTracker = null;
                settleTo(current * width);
                break;
        }
        return true;
    }

    /**
     * Slides from where the drag left the pages to the current page.
     */
    private void settleTo(int x) {
        settle = ValueAnimator.ofInt(getScrollX(), x);
        // The duration is fixed, unlike the support ViewPager, whose settle time grows with the
        // distance and shrinks with the fling speed.
        settle.setDuration(250);
        settle.addUpdateListener(animation -> scrollTo((Integer) animation.getAnimatedValue(), 0));
        settle.start();
    }
}
