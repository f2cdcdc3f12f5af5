/*
 * Feeds a spinner from the caller's list of Data items, one row per item, showing each item's name
 * in the closed spinner and in its open drop-down, each with its own layout. Item ids are the
 * items' own ids. The list is held by reference, so the count and rows follow what it holds when
 * the spinner next asks.
 */
package com.pelvorio.user.ui.ride;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelvorio.user.R;
import com.pelvorio.user.model.Data;

import java.util.List;

/**
 * Spinner adapter showing the names of the payment methods.
 */
public class SpinPaymentAdapter extends BaseAdapter {

    private final LayoutInflater mInflater;
    private final List<Data> mItemList;

    public SpinPaymentAdapter(Context context, List<Data> itemList) {
        mInflater = LayoutInflater.from(context);
        mItemList = itemList;
    }

    @Override
    public int getCount() {
        return mItemList.size();
    }

    @Override
    public Data getItem(int position) {
        return mItemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return mItemList.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused and only its text is replaced; a new row is inflated without
        // attaching it, because the parent adds it itself.
        View view = convertView != null ? convertView : mInflater.inflate(R.layout.spin_adapter_main, parent, false);
        ((TextView) view.findViewById(R.id.main_tv)).setText(getItem(position).getName());
        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : mInflater.inflate(R.layout.spin_adapter_dropdown, parent, false);
        ((TextView) view.findViewById(R.id.text1)).setText(getItem(position).getName());
        return view;
    }
}
