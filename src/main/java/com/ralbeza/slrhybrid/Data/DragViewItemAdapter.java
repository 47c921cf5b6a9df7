/*
 * Shows favorite boards in a drag-reorderable list built on the draglistview adapter. A tap on a
 * row loads its stringIndex in MainActivity's shared WebView and closes the drawer, and the
 * bookmark button hands the entry to MainActivity.deleteFavorite. setModifyIcon toggles a modify
 * mode that swaps the button image and turns dragging on or off, and updateNewItem replaces the
 * whole list. setMainActivity must be called before any click, because both handlers call through
 * that field.
 */
package com.ralbeza.slrhybrid.Data;

import android.support.v4.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ralbeza.slrhybrid.MainActivity;
import com.ralbeza.slrhybrid.R;
import com.woxthebox.draglistview.DragItemAdapter;

import java.util.ArrayList;

public class DragViewItemAdapter extends DragItemAdapter<BoardData, DragViewItemAdapter.ViewHolder> {

    private MainActivity mainActivity;
    private int mLayoutId;
    private int mGrabHandleId;
    /**
     * Starts false, so a new adapter shows the plain bookmark image until setModifyIcon is called.
     */
    private boolean isModifyMode = false;

    public DragViewItemAdapter(ArrayList<BoardData> list, int layoutId, int grabHandleId, boolean dragOnLongPress) {
        super(dragOnLongPress);
        mLayoutId = layoutId;
        mGrabHandleId = grabHandleId;
        // Stable ids come from getItemId, so each item's index must be unique within the list;
        // getFavoriteData numbers rows 0, 1, 2 to meet this.
        setHasStableIds(true);
        setItemList(list);
    }
    public void setMainActivity(MainActivity main){
        mainActivity = main;
    }
    public void setDragEnable(boolean able){
        setDragEnabled(able);
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(mLayoutId, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        String text = mItemList.get(position).text;
        String title = mItemList.get(position).title;
        holder.mText.setText(text);
        // The tag keeps stringIndex, the board's address, so onItemClicked can load it from the
        // view alone.
        holder.mText.setTag(mItemList.get(position).stringIndex);
        holder.mTitle.setText(title);
        holder.imageBtn.setActivated(true);
        holder.itemView.setTag(text);
        // Modify mode shows the handle image and normal mode the bookmark image; the choice is
        // made on every bind, so the full redraw after a toggle updates every row.
        if(isModifyMode){
            holder.imageBtn.setBackgroundResource(R.drawable.btn_bookmark_handle);
        }else{
            holder.imageBtn.setBackgroundResource(R.drawable.btn_bookmark);
        }
        // Both click handlers read the row's position when clicked, so after a drag they act on
        // the item the row shows.
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // stringIndex already holds the board's full address.
                MainActivity.mWebView.loadUrl(mItemList.get(holder.getAdapterPosition()).stringIndex);
                mainActivity.closeDrawer();
            }
        });
        holder.imageBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainActivity.deleteFavorite(mItemList.get(holder.getAdapterPosition()));
            }
        });
    }
    /**
     * Clears and refills the adapter's own list rather than replacing it, then redraws every row;
     * only the items of newList are kept, not the list itself.
     */
    public void updateNewItem(ArrayList<BoardData> newList){
        mItemList.clear();
        mItemList.addAll(newList);
        notifyDataSetChanged();
    }
    /**
     * Each call flips the mode, so two calls return to normal; dragging is on only while
     * modifying.
     */
    public void setModifyIcon(){
        isModifyMode = !isModifyMode;
        setDragEnabled(isModifyMode);
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // Uses BoardData.index rather than position, so an item keeps its id while it is dragged.
        return mItemList.get(position).index;
    }

    /**
     * Passes mGrabHandleId to the base holder, naming the view that starts a drag.
     */
    public class ViewHolder extends DragItemAdapter<Pair<Long, String>, ViewHolder>.ViewHolder {
        public TextView mText, mTitle;
        public ImageButton imageBtn;
	    public View view;
        public ViewHolder(final View itemView) {
            super(itemView, mGrabHandleId);
	        view = itemView.findViewById(R.id.item_layout);
            mText = (TextView) itemView.findViewById(R.id.txt_gallery_name);
            mTitle = (TextView) itemView.findViewById(R.id.txt_gallery_name);
            imageBtn = (ImageButton)itemView.findViewById(R.id.imgbtn_bookmark);

        }
        @Override
        public void onItemClicked(View view) {
            // Reads back the stringIndex tag that onBindViewHolder stored on the text view, so
            // this path needs no adapter position.
            MainActivity.mWebView.loadUrl(view.findViewById(R.id.txt_gallery_name).getTag().toString());
            mainActivity.closeDrawer();
        }

        @Override
        public boolean onItemLongClicked(View view) {
            return true;
        }
    }
}
