/*
 * Base scroll listener for a RecyclerView with a LinearLayoutManager. Subclasses report their
 * paging state through isLoading and isLastPage. After each scroll, onScrolled calls loadMoreItems
 * once the visible rows reach the end of the list. Drag and idle state changes are passed on as
 * scrollStarted and scrollEnded.
 */
package com.app.pureple.utils.listeners;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Paging scroll listener: asks for more items when the last one comes into view, and reports when
 * a drag starts and when scrolling stops.
 */
public abstract class CustomScrollListener extends RecyclerView.OnScrollListener {

    private final LinearLayoutManager layoutManager;

    public CustomScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) scrollStarted();
        else if (newState == RecyclerView.SCROLL_STATE_IDLE) scrollEnded();
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int visibleItemCount = layoutManager.getChildCount();
        int totalItemCount = layoutManager.getItemCount();
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

        // For example, with 20 items, the first visible at 14 and 6 visible, 14 + 6 reaches 20, so
        // the next page is asked for. isLoading must turn true inside loadMoreItems, or each
        // further scroll event asks again. A first position of -1 means nothing is laid out yet.
        if (!isLoading() && !isLastPage()
                && visibleItemCount + firstVisibleItemPosition >= totalItemCount
                && firstVisibleItemPosition >= 0) {
            loadMoreItems();
        }
    }

    protected abstract void loadMoreItems();

    public abstract int getTotalPageCount();

    public abstract boolean isLastPage();

    public abstract boolean isLoading();

    public abstract void scrollStarted();

    public abstract void scrollEnded();
}
