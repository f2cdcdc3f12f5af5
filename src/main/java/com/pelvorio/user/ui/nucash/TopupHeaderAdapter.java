/*
 * Renders one card per top-up method in the dialog built by NucashActivity.showAlertTopUp. Each
 * element gives an "image" URL that Glide loads, a "title", and a "value" object. That object's
 * "via" array feeds a nested TopupValueAdapter list, and its "warning" object supplies a title and
 * a "value" array for a TopupValueItemAdapter list. Binding therefore builds lists three levels
 * deep: this adapter, then TopupValueAdapter, then TopupValueItemAdapter.
 */
package com.pelvorio.user.ui.nucash;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pelvorio.user.R;
import com.pelvorio.user.util.MyDividerItemDecoration;

public class TopupHeaderAdapter extends RecyclerView.Adapter<TopupHeaderAdapter.MyViewHolder> {
    /**
     * The array passed in is used as given; getItemCount and binding both read it directly.
     */
    private JsonArray dataList;
    private Context context;

    public TopupHeaderAdapter(Context context, JsonArray arrayList) {
        this.context = context;
        this.dataList = arrayList;
    }

    @NonNull
    @Override
    public TopupHeaderAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_nucash_topup_header, parent, false);
        return new TopupHeaderAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull TopupHeaderAdapter.MyViewHolder holder, int position) {
        // Every key read below must exist with the expected JSON type, or binding throws.
        JsonObject data = dataList.get(position).getAsJsonObject();

        Glide.with(context).load(data.get("image").getAsString()).into(holder.card_icon);
        holder.card_title.setText(data.get("title").getAsString());

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        holder.value_rv.setLayoutManager(layoutManager);
        // New child adapters are built on every bind, so a recycled holder gets its nested lists
        // replaced with those of the new position.
        TopupValueAdapter adapter = new TopupValueAdapter(context, data.get("value").getAsJsonObject().get("via").getAsJsonArray());

        holder.value_rv.setItemAnimator(new DefaultItemAnimator());
        holder.value_rv.setAdapter(adapter);
        // Holders are reused, so this check keeps a second divider from being added on each
        // rebind.
        if (holder.value_rv.getItemDecorationCount() == 0)
            holder.value_rv.addItemDecoration(new MyDividerItemDecoration(context, DividerItemDecoration.VERTICAL,0));
        holder.value_rv.getScrollState();
        // With nested scrolling off, the inner list moves with the outer dialog list instead of
        // scrolling on its own.
        holder.value_rv.setNestedScrollingEnabled(false);

        holder.warning_title_tv.setText(data.get("value").getAsJsonObject().get("warning").getAsJsonObject().get("title").getAsString());

        LinearLayoutManager value_warning_layout = new LinearLayoutManager(context);
        holder.warning_value_rv.setLayoutManager(value_warning_layout);
        // Passes 2 as the third argument here, while TopupValueAdapter passes 1 to the same item
        // adapter.
        TopupValueItemAdapter value_warning_adapter = new TopupValueItemAdapter(context, data.get("value").getAsJsonObject().get("warning").getAsJsonObject().get("value").getAsJsonArray(), 2);
        holder.warning_value_rv.setItemAnimator(new DefaultItemAnimator());
        holder.warning_value_rv.setAdapter(value_warning_adapter);
        if (holder.warning_value_rv.getItemDecorationCount() == 0)
            holder.warning_value_rv.addItemDecoration(new MyDividerItemDecoration(context, DividerItemDecoration.VERTICAL,0));
        holder.warning_value_rv.getScrollState();
        holder.warning_value_rv.setNestedScrollingEnabled(false);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView card_title, warning_title_tv;
        ImageView card_icon;
        RecyclerView value_rv, warning_value_rv;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            card_icon = itemView.findViewById(R.id.card_icon);
            card_title = itemView.findViewById(R.id.card_title);
            value_rv = itemView.findViewById(R.id.value_rv);
            warning_title_tv = itemView.findViewById(R.id.warning_title_tv);
            warning_value_rv = itemView.findViewById(R.id.warning_value_rv);
        }
    }
}
