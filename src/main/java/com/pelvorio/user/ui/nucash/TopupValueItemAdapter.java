/*
 * Shows each element of a JSON array as one row of text. Each holder inflates the row layout and
 * looks up its two text views once, and each bind writes the element's string into the first view.
 * When the adapter was built with type 2, both views of every bound row are tinted with the red
 * color resource.
 */
package com.pelvorio.user.ui.nucash;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.pelvorio.user.R;

public class TopupValueItemAdapter extends RecyclerView.Adapter<TopupValueItemAdapter.MyViewHolder> {

    private Context context;
    private JsonArray dataList;
    /**
     * Unboxed from the Integer argument in the constructor, so passing null throws a
     * NullPointerException.
     */
    private int type;

    public TopupValueItemAdapter(Context context, JsonArray dataList, Integer type) {
        this.context = context;
        this.dataList = dataList;
        this.type = type;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.item_nucash_topup_valueitem, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        // Gson's getAsString works for a string or number element, but an object element makes it
        // throw, so the array must hold plain values.
        String string = dataList.get(position).getAsString();

        holder.point_tv.setText(string);

        // The type is fixed for the whole adapter, so every row takes the same branch and a
        // recycled holder never needs its color reset.
        if(type == 2){
            holder.point_tv.setTextColor(ContextCompat.getColor(context, R.color.red));
            holder.indicator_tv.setTextColor(ContextCompat.getColor(context, R.color.red));
        }

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        TextView point_tv;
        TextView indicator_tv;

        public MyViewHolder(View view) {
            super(view);
            point_tv = view.findViewById(R.id.point_tv);
            indicator_tv = view.findViewById(R.id.indicator_tv);
        }

    }

}
