// Stand-in for the drag-list library's floating item (the library is served by no registry
// here): the view that follows the finger while a row is dragged.
package com.woxthebox.draglistview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public class DragItem {
    final View mDragView;

    public DragItem(Context context, int layoutId) {
        mDragView = LayoutInflater.from(context).inflate(layoutId, null);
    }

    public void onBindDragView(View clickedView, View dragView) {
    }
}
