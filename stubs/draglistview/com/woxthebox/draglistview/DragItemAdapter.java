// Stand-in for the drag-list library's adapter (the library is served by no registry here): a
// RecyclerView adapter over mItemList whose rows start a drag from their grab handle.
package com.woxthebox.draglistview;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import java.util.List;

public abstract class DragItemAdapter<T, VH extends DragItemAdapter.ViewHolder> extends RecyclerView.Adapter<VH> {
    protected List<T> mItemList;
    private final boolean mDragOnLongPress;
    private boolean mDragEnabled = true;
    DragListView mDragListView;

    public DragItemAdapter(boolean dragOnLongPress) {
        mDragOnLongPress = dragOnLongPress;
    }

    public void setItemList(List<T> itemList) {
        mItemList = itemList;
        notifyDataSetChanged();
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    @Override
    public int getItemCount() {
        return mItemList == null ? 0 : mItemList.size();
    }

    /**
     * Empty in this stub, so a row being dragged stays visible in the list; the library's adapter
     * binds drag state here, hiding the dragged row.
     */
    @Override
    public void onBindViewHolder(VH holder, int position) {
    }

    /** Moves the dragged item to the row it was dropped on; the rows keep their bound views. */
    void moveItem(int from, int to) {
        mItemList.add(to, mItemList.remove(from));
        notifyItemMoved(from, to);
    }

    public abstract class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(final View itemView, int handleResId) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClicked(view);
                }
            });
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (mDragOnLongPress && startDrag(itemView, itemView.getHeight() / 2f)) {
                        return true;
                    }
                    return onItemLongClicked(view);
                }
            });
            final View handle = itemView.findViewById(handleResId);
            handle.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    if (mDragOnLongPress || event.getAction() != MotionEvent.ACTION_DOWN) {
                        return false;
                    }
                    float y = event.getY();
                    for (View v = handle; v != itemView; v = (View) v.getParent()) {
                        y += v.getTop();
                    }
                    return startDrag(handle, y);
                }
            });
        }

        private boolean startDrag(View clickedView, float touchYInRow) {
            int position = getAdapterPosition();
            if (!mDragEnabled || mDragListView == null || position == RecyclerView.NO_POSITION) {
                return false;
            }
            mDragListView.startDrag(itemView, position, touchYInRow);
            return true;
        }

        public void onItemClicked(View view) {
        }

        public boolean onItemLongClicked(View view) {
            return false;
        }
    }
}
