/*
 * Forms the middle level of the top-up dialog lists. For each "via" entry handed down by
 * TopupHeaderAdapter, it shows the entry's "title" and builds a nested TopupValueItemAdapter over
 * the entry's "value" array, passing 1 as the third argument.
 */
package com.pelvorio.user.ui.nucash;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pelvorio.user.R;
import com.pelvorio.user.util.MyDividerItemDecoration;

public class TopupValueAdapter extends RecyclerView.Adapter<TopupValueAdapter.MyViewHolder> {
    private JsonArray dataList;
    private Context context;

    public TopupValueAdapter(Context context, JsonArray arrayList) {
        this.context = context;
        this.dataList = arrayList;
    }

    @NonNull
    @Override
    public TopupValueAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_nucash_topup_value, parent, false);
        return new TopupValueAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull TopupValueAdapter.MyViewHolder holder, int position) {
        // The entry must have a string "title" and an array "value", or binding throws.
        JsonObject data = dataList.get(position).getAsJsonObject();

        holder.title_tv.setText(data.get("title").getAsString());

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        holder.item_rv.setLayoutManager(layoutManager);
        // A new child adapter is made on each bind, replacing the one left from the holder's
        // previous position.
        TopupValueItemAdapter adapter = new TopupValueItemAdapter(context, data.get("value").getAsJsonArray(), 1);

        holder.item_rv.setItemAnimator(new DefaultItemAnimator());
        holder.item_rv.setAdapter(adapter);
        // Holders are recycled, so the guard keeps dividers from piling up on repeated binds.
        if (holder.item_rv.getItemDecorationCount() == 0) {
            holder.item_rv.addItemDecoration(new MyDividerItemDecoration(context, DividerItemDecoration.VERTICAL,0));
        }
        holder.item_rv.getScrollState();
        // Turning nested scrolling off lets this inner list move with the enclosing card list.
        holder.item_rv.setNestedScrollingEnabled(false);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView title_tv;
        RecyclerView item_rv;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            item_rv = itemView.findViewById(R.id.item_rv);
            title_tv = itemView.findViewById(R.id.title_tv);
        }
    }
}
