/*
 * Shows transaction history rows from a Gson JsonArray, with one JsonObject per row. Each bind
 * reads fixed keys from that object, formats the amount as rupiah through LNumber, and colours it
 * by its sign. The array is read directly, so its size and contents at bind time decide what is
 * shown.
 */
package com.pelvorio.user.ui.nucash;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pelvorio.user.R;
import com.pelvorio.user.util.LNumber;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.MyViewHolder> {
    private JsonArray dataList;
    private Context context;


    public HistoryAdapter(Context context, JsonArray dataTransaction) {
        this.dataList = dataTransaction;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_nucash_history, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        JsonObject data = dataList.get(position).getAsJsonObject();
        holder.transaction_tv.setText(data.get("transactionName").getAsString());
        // description is the only key checked before reading and shows as "-" when absent. The
        // other keys are read without a check.
        if (data.has("description")) {
            holder.address_tv.setText(data.get("description").getAsString());
        } else {
            holder.address_tv.setText("-");
        }
        holder.date_tv.setText(data.get("transactionTimestamp").getAsString());
        holder.no_ref_tv.setText("No. Ref: " + data.get("clientRef").getAsString());
        // The ".00" is removed before both parsing and the sign test. For example, "-150000.00"
        // becomes "-150000", is formatted as rupiah and, since it contains "-", turns red;
        // "2500.00" becomes "2500" and stays black.
        String nominal = data.get("amount").getAsString().replace(".00", "");
        holder.nominal_tv.setText(LNumber.currencyFormat(Double.parseDouble(nominal), LNumber.getRupiahCurrencySymbols(false)));
        // The colour is set in both branches because holders are recycled and would otherwise keep
        // the previous row's colour.
        if (nominal.contains("-")) {
            holder.nominal_tv.setTextColor(ContextCompat.getColor(context, R.color.red));
        } else {
            holder.nominal_tv.setTextColor(Color.BLACK);
        }
        holder.status_tv.setText(data.get("responseMessage").getAsString());
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView logo_iv;
        TextView transaction_tv, address_tv, date_tv, nominal_tv, status_tv, no_ref_tv;

        public MyViewHolder(View itemView) {
            super(itemView);
            logo_iv = itemView.findViewById(R.id.logo_iv);
            transaction_tv = itemView.findViewById(R.id.transaction_tv);
            address_tv = itemView.findViewById(R.id.address_tv);
            date_tv = itemView.findViewById(R.id.date_tv);
            nominal_tv = itemView.findViewById(R.id.nominal_tv);
            status_tv = itemView.findViewById(R.id.status_tv);
            no_ref_tv = itemView.findViewById(R.id.no_ref_tv);
        }

    }
}
