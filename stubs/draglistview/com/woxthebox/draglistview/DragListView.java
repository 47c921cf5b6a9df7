// Stand-in for the drag-list library's list (the library is served by no registry here): a
// RecyclerView whose rows can be dragged to a new place while the adapter allows it.
package com.woxthebox.draglistview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class DragListView extends FrameLayout {
    public interface DragListListener {
        void onItemDragStarted(int position);

        void onItemDragEnded(int fromPosition, int toPosition);
    }

    private final RecyclerView mRecyclerView;
    private DragListListener mListener;
    private DragItem mDragItem;
    private DragItemAdapter<?, ?> mAdapter;
    private boolean mCanDragHorizontally = true;
    private int mDragFrom = RecyclerView.NO_POSITION;
    private float mTouchYInRow;
    private float mTouchX;

    public DragListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRecyclerView = new RecyclerView(context);
        addView(mRecyclerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public void setDragListListener(DragListListener listener) {
        mListener = listener;
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        mRecyclerView.setLayoutManager(layoutManager);
    }

    public void setAdapter(DragItemAdapter<?, ?> adapter, boolean hasFixedItemSize) {
        mAdapter = adapter;
        adapter.mDragListView = this;
        mRecyclerView.setHasFixedSize(hasFixedItemSize);
        mRecyclerView.setAdapter(adapter);
    }

    public void setCanDragHorizontally(boolean canDragHorizontally) {
        mCanDragHorizontally = canDragHorizontally;
    }

    public void setCustomDragItem(DragItem dragItem) {
        if (mDragItem != null) {
            removeView(mDragItem.mDragView);
        }
        mDragItem = dragItem;
        dragItem.mDragView.setVisibility(GONE);
        addView(dragItem.mDragView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    void startDrag(View itemView, int position, float touchYInRow) {
        mDragFrom = position;
        mTouchYInRow = touchYInRow;
        mTouchX = Float.NaN;
        if (mDragItem != null) {
            mDragItem.onBindDragView(itemView, mDragItem.mDragView);
            mDragItem.mDragView.setTranslationX(0);
            mDragItem.mDragView.setTranslationY(itemView.getTop() + mRecyclerView.getTop());
            mDragItem.mDragView.setVisibility(VISIBLE);
        }
        getParent().requestDisallowInterceptTouchEvent(true);
        if (mListener != null) {
            mListener.onItemDragStarted(position);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return mDragFrom != RecyclerView.NO_POSITION || super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mDragFrom == RecyclerView.NO_POSITION) {
            return super.onTouchEvent(event);
        }
        if (Float.isNaN(mTouchX)) {
            mTouchX = event.getX();
        }
        if (mDragItem != null) {
            mDragItem.mDragView.setTranslationY(event.getY() - mTouchYInRow);
            if (mCanDragHorizontally) {
                mDragItem.mDragView.setTranslationX(event.getX() - mTouchX);
            }
        }
        // This stub reorders only once, on ACTION_UP over another row, and never scrolls the list;
        // the library's DragListView moves rows while the drag passes over them and scrolls near
        // the edges.
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            int from = mDragFrom;
            int to = from;
            View under = mRecyclerView.findChildViewUnder(mRecyclerView.getWidth() / 2f, event.getY() - mRecyclerView.getTop());
            if (action == MotionEvent.ACTION_UP && under != null) {
                to = mRecyclerView.getChildAdapterPosition(under);
            }
            if (to != from && to != RecyclerView.NO_POSITION) {
                mAdapter.moveItem(from, to);
            } else {
                to = from;
            }
            mDragFrom = RecyclerView.NO_POSITION;
            if (mDragItem != null) {
                mDragItem.mDragView.setVisibility(GONE);
            }
            if (mListener != null) {
                mListener.onItemDragEnded(from, to);
            }
        }
        return true;
    }
}
