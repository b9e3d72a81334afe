package hr.lanlelin.n166682603.util;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import hr.lanlelin.n166682603.R;

/**
 * Asks for the next page when a list is scrolled to its end, until the list holds all results;
 * a footer shows while a page loads.
 */
public class PaginationHelper implements AbsListView.OnScrollListener {

    public interface OnPaginationListener {
        void loadPage(int page);
    }

    private final ListView mListView;
    private final OnPaginationListener mListener;
    private final View mProgress;
    private int mTotal;
    private int mPerPage;
    private boolean mLoading;

    public PaginationHelper(ListView listView, OnPaginationListener listener) {
        mListView = listView;
        mListener = listener;
        View footer = LayoutInflater.from(listView.getContext()).inflate(R.layout.list_loading_footer_view, listView, false);
        mProgress = footer.findViewById(R.id.progressBar);
        listView.addFooterView(footer, null, false);
        listView.setOnScrollListener(this);
    }

    public void setResultNumbers(int total, int perPage) {
        mTotal = total;
        mPerPage = perPage;
    }

    public void setLoadingVisibility(boolean visible) {
        mLoading = visible;
        mProgress.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Pages are full but the last, so the rows loaded tell the next page, e.g. 10 rows of 10 a
        // page ask for page 2; an emptied list asks for nothing.
        int loaded = totalItemCount - mListView.getFooterViewsCount();
        if (!mLoading && loaded > 0 && loaded < mTotal && mPerPage > 0
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            mListener.loadPage(loaded / mPerPage + 1);
        }
    }
}
