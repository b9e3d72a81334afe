package hr.lanlelin.n166682603.util;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Puts a progress view and an empty view over a list, in the FrameLayout that holds it; the one
 * displayed shows while the list's adapter is empty.
 */
public class EmptyViewHandle {
    private final AbsListView mList;
    private final View mEmptyView;
    private final View mProgressView;

    public EmptyViewHandle(AbsListView list, View emptyView) {
        mList = list;
        mEmptyView = emptyView;
        mProgressView = new ProgressBar(list.getContext());
        ViewGroup parent = (ViewGroup) list.getParent();
        for (View view : new View[]{mEmptyView, mProgressView}) {
            view.setVisibility(View.GONE);
            parent.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
    }

    public void displayProgressView() {
        mEmptyView.setVisibility(View.GONE);
        mList.setEmptyView(mProgressView);
    }

    public void displayEmptyView() {
        mProgressView.setVisibility(View.GONE);
        mList.setEmptyView(mEmptyView);
    }
}
