/* Stand-in for the maker's com.library module (not in the tree): RecyclerView that asks for the next page at the last item. */
package com.library.weidget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class AutoLoadRecyclerView extends RecyclerView {
    private LoadMoreListener loadMoreListener;
    private boolean loadingMore;
    private boolean hasMore = true;

    public AutoLoadRecyclerView(Context context) {
        this(context, null);
    }

    public AutoLoadRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0) checkLoadMore();
            }
        });
    }

    public void setLoadMoreListener(LoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    /** True from a loadMore() call until loadFinish. */
    public boolean isLoadingMore() {
        return loadingMore;
    }

    /** Ends the current load; hasMore false stops further loadMore() calls. */
    public void loadFinish(boolean hasMore) {
        this.loadingMore = false;
        this.hasMore = hasMore;
    }

    private void checkLoadMore() {
        Adapter adapter = getAdapter();
        LayoutManager lm = getLayoutManager();
        if (loadMoreListener == null || loadingMore || !hasMore || adapter == null || lm == null
                || adapter.getItemCount() == 0 || lm.getChildCount() == 0) {
            return;
        }
        View last = lm.getChildAt(lm.getChildCount() - 1);
        if (getChildAdapterPosition(last) == adapter.getItemCount() - 1) {
            loadingMore = true;
            loadMoreListener.loadMore();
        }
    }

    public interface LoadMoreListener {
        void loadMore();
    }
}
