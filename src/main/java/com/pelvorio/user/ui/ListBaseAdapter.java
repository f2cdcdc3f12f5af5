package com.pelvorio.user.ui;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Base of the app's list adapters: the items, the click listener, and the list updates the
 * screens call.
 */
public abstract class ListBaseAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected List<T> mItemList;
    protected ItemClickListener mListener;

    public abstract Object getItem(int position);

    /** Shows another list in place of the current one. */
    public void updateList(List<T> itemList) {
        mItemList = itemList;
        notifyDataSetChanged();
    }

    /** Appends a page of items. */
    public void addItems(List<T> itemList) {
        int start = mItemList.size();
        mItemList.addAll(itemList);
        notifyItemRangeInserted(start, itemList.size());
    }

    public void updateItem(int position, T item) {
        mItemList.set(position, item);
        notifyItemChanged(position);
    }
}
