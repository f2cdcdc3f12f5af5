/*
 * A RecyclerView adapter that renders a weather forecast held in a Gson JsonArray, one row per
 * array element. Each element must be a JSON object with utcTime, description, lowTemperature,
 * highTemperature and iconLink fields; each row shows the formatted date with a grey day label,
 * the description, a whole-number temperature range and an icon loaded with Glide. The row count
 * is simply the array size.
 */
package com.pelvorio.user.ui.home;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pelvorio.user.R;
import com.pelvorio.user.util.CollectionsUtil;

public class WheaterAdapter extends RecyclerView.Adapter<WheaterAdapter.MyViewHolder> {

    private Context context;
    private JsonArray forecast;

    /**
     * Caches the four row views once per inflated row, so binding does not repeat the findViewById
     * lookups.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView day_tv, description_tv, temperature_tv;
        public ImageView  wheater_iv;

        public MyViewHolder(View view) {
            super(view);
            day_tv = (TextView) view.findViewById(R.id.day_tv);
            description_tv = (TextView) view.findViewById(R.id.description_tv);
            temperature_tv = (TextView) view.findViewById(R.id.temperature_tv);
            wheater_iv = (ImageView) view.findViewById(R.id.wheater_iv);
        }
    }


    /**
     * The Context is kept for resource lookups, date formatting and Glide in onBindViewHolder.
     */
    public WheaterAdapter(Context context, JsonArray forecast) {
        this.context = context;
        this.forecast = forecast;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, because RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.alert_wheater_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        JsonObject day = forecast.get(position).getAsJsonObject();
        // The grey span covers the whole day label and is appended after the date, so only that
        // label is grey.
        SpannableString spannable = new SpannableString(CollectionsUtil.getDaySort(day.get("utcTime").getAsString(), context));
        spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.grey_400)), 0, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.day_tv.setText(CollectionsUtil.getDateFmted(day.get("utcTime").getAsString(), context)+", ");
        holder.day_tv.append(spannable);

        holder.description_tv.setText(day.get("description").getAsString());
        // Values are parsed as strings into doubles and then cast to int, which truncates toward
        // zero: "27.8" and "31.2" give "27° - 31°". A non-numeric string throws
        // NumberFormatException.
        String temperature = (int)Double.valueOf(day.get("lowTemperature").getAsString()).doubleValue()+ "° - "+
                (int)Double.valueOf(day.get("highTemperature").getAsString()).doubleValue()+ "°";

        holder.temperature_tv.setText(temperature);

        // The same yellow drawable is shown while the icon loads and if loading fails.
        Glide.with(context).asDrawable()
                .error(R.drawable.ic_yellow)
                .placeholder(R.drawable.ic_yellow)
                .load(day.get("iconLink").getAsString()).into(holder.wheater_iv);
    }

    @Override
    public int getItemCount() {
        return forecast.size();
    }
}
