/*
 * Stands in for the Android support library's android.support.v7.widget.RecyclerView: a small
 * list and grid on a ScrollView. Every item gets a holder made and bound through the adapter (the
 * lists here are small); rows of spanCount equal cells are stacked in a vertical LinearLayout.
 */
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;

/**
 * Shows all of an adapter's items as rows (or a grid) that scroll vertically.
 */
public class RecyclerView extends ScrollView {

    /**
     * Makes and binds the holders of the items.
     */
    public abstract static class Adapter<VH extends ViewHolder> {

        /** The view that shows this adapter's items. */
        RecyclerView view;

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public final void notifyDataSetChanged() {
            refresh();
        }

        /**
         * Each notice, whatever its range, rebuilds and rebinds every item, unlike RecyclerView,
         * which rebinds only the named items and animates the change.
         */
        public final void notifyItemChanged(int position) {
            refresh();
        }

        public final void notifyItemInserted(int position) {
            refresh();
        }

        public final void notifyItemRemoved(int position) {
            refresh();
        }

        public final void notifyItemRangeChanged(int positionStart, int itemCount) {
            refresh();
        }

        private void refresh() {
            if (view != null) {
                view.bindAll();
            }
        }
    }

    /**
     * Holds the view of one item.
     */
    public abstract static class ViewHolder {

        public final View itemView;
        int position = -1;
        int viewType;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        /**
         * @return the item's position in the adapter, or -1 when it is not bound
         */
        public final int getAdapterPosition() {
            return position;
        }
    }

    /**
     * Places the items: see {@link LinearLayoutManager} and {@link GridLayoutManager}.
     */
    public abstract static class LayoutManager {

        /**
         * @return false when the list is not to scroll itself, but to show its full height
         */
        public abstract boolean canScrollVertically();
    }

    private final LinearLayout rows;
    private final ArrayList<ViewHolder> holders = new ArrayList<>();
    private Adapter adapter;
    private LayoutManager layoutManager;
    private int pendingScroll = -1;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        addView(rows, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        bindAll();
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.view = null;
        }
        this.adapter = adapter;
        holders.clear();
        if (adapter != null) {
            adapter.view = this;
        }
        bindAll();
    }

    /**
     * Scrolls so the row of the item is at the top.
     */
    public void scrollToPosition(int position) {
        // The row always goes to the top, unlike LinearLayoutManager, which scrolls only as far as
        // needed to show the item.
        pendingScroll = position;
        requestLayout();
    }

    private int spanCount() {
        return layoutManager instanceof GridLayoutManager ? ((GridLayoutManager) layoutManager).spanCount : 1;
    }

    /**
     * Gives every item a holder, reusing the old holders of the same view type, binds each, and
     * lays them out in rows of spanCount equal cells.
     */
    void bindAll() {
        for (int i = 0; i < rows.getChildCount(); i++) {
            ((ViewGroup) rows.getChildAt(i)).removeAllViews();
        }
        rows.removeAllViews();
        if (adapter == null || layoutManager == null) {
            return;
        }
        ArrayList<ViewHolder> old = new ArrayList<>(holders);
        holders.clear();
        int count = adapter.getItemCount();
        int span = spanCount();
        LinearLayout row = null;
        for (int position = 0; position < count; position++) {
            int type = adapter.getItemViewType(position);
            ViewHolder holder = null;
            for (int i = 0; i < old.size() && holder == null; i++) {
                if (old.get(i).viewType == type) {
                    holder = old.remove(i);
                }
            }
            if (holder == null) {
                holder = adapter.onCreateViewHolder(this, type);
                holder.viewType = type;
            }
            holder.position = position;
            holders.add(holder);
            if (position % span == 0) {
                row = new LinearLayout(getContext());
                row.setWeightSum(span);
                rows.addView(row, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            // Each cell takes an equal share of the row's width, keeping the item's height and
            // margins.
            ViewGroup.LayoutParams itemParams = holder.itemView.getLayoutParams();
            LinearLayout.LayoutParams cell = new LinearLayout.LayoutParams(0,
                    itemParams == null ? LayoutParams.WRAP_CONTENT : itemParams.height, 1f);
            if (itemParams instanceof MarginLayoutParams) {
                MarginLayoutParams margins = (MarginLayoutParams) itemParams;
                cell.setMargins(margins.leftMargin, margins.topMargin, margins.rightMargin, margins.bottomMargin);
            }
            row.addView(holder.itemView, cell);
        }
        for (ViewHolder holder : holders) {
            adapter.onBindViewHolder(holder, holder.position);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (layoutManager != null && !layoutManager.canScrollVertically()) {
            // Not scrolling itself: as tall as all its rows.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (pendingScroll >= 0 && rows.getChildCount() > 0) {
            scrollTo(0, rows.getChildAt(Math.min(pendingScroll / spanCount(), rows.getChildCount() - 1)).getTop());
            pendingScroll = -1;
        }
    }
}
