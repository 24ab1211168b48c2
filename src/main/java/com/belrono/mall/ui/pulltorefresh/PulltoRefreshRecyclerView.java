/*
 * Wraps a vertical RecyclerView in a SwipeRefreshLayout and reports two events to one
 * RecyPtrHandler. A pull resets mCurPager to 0 and calls onRefresh. Reaching the bottom while
 * scrolling down increments mCurPager and then calls onLoadMore. The handler must answer:
 * refreshComplete hides the spinner, and loadMoreComplete or loadMoreEnd clears the loading flag.
 * Until one of those two is called, no further load-more fires.
 */
package com.belrono.mall.ui.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * 下拉刷新、滑到底部加载更多的列表；mCurPager为当前页（从0开始），下拉刷新时置0，加载更多前加1
 */
public class PulltoRefreshRecyclerView extends SwipeRefreshLayout implements SwipeRefreshLayout.OnRefreshListener {
    public int mCurPager = 0;
    private final RecyclerView recyclerView;
    private RecyPtrHandler handler;
    /**
     * loading blocks overlapping load-more calls, and loadEnd stops them after the last page.
     * onRefresh resets neither flag, so after loadMoreEnd only loadMoreComplete reopens paging.
     */
    private boolean loading, loadEnd;

    public PulltoRefreshRecyclerView(Context context) {
        this(context, null);
    }

    public PulltoRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOnRefreshListener(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                // dy > 0 limits this to downward scrolls, and canScrollVertically(1) false means
                // the end of the list is reached. Example: with mCurPager 0, the first bottom hit
                // sets it to 1 before onLoadMore.
                if (dy > 0 && !loading && !loadEnd && handler != null && !rv.canScrollVertically(1)) {
                    loading = true;
                    mCurPager++;
                    handler.onLoadMore();
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        mCurPager = 0;
        if (handler != null) {
            handler.onRefresh();
        } else {
            // With no handler nothing would ever end the refresh, so the spinner is stopped at
            // once.
            setRefreshing(false);
        }
    }

    public void setPullRefreshListener(RecyPtrHandler handler) {
        this.handler = handler;
    }

    public void refreshComplete() {
        setRefreshing(false);
    }

    public void loadMoreComplete() {
        loading = false;
        loadEnd = false;
    }

    public void loadMoreEnd() {
        loading = false;
        loadEnd = true;
    }

    public void setEnableRefresh(boolean enable) {
        // Disabling only turns off the pull gesture; the scroll listener still triggers load-more.
        setEnabled(enable);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    public RecyclerView.Adapter getAdapter() {
        return recyclerView.getAdapter();
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        return recyclerView.getLayoutManager();
    }

    public interface RecyPtrHandler {
        void onRefresh();

        void onLoadMore();
    }
}
