/*
 * Shows LPlace results in a RecyclerView. Each row gets a title, the vicinity rendered as HTML, an
 * icon loaded by Glide, and optional type, open-status, opening-hours and distance fields. A field
 * is hidden when its value is empty or the literal string "null". Row taps go to the
 * ItemClickListener with the place and its current adapter position.
 */
package com.pelvorio.user.ui.order.selector;

import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pelvorio.user.R;
import com.pelvorio.user.model.heremap.LPlace;
import com.pelvorio.user.ui.ItemClickListener;
import com.pelvorio.user.ui.ListBaseAdapter;
import com.pelvorio.user.util.LNumber;

import java.util.List;

public class PlaceSelectorAdapter extends ListBaseAdapter<LPlace> {
private Context context;

public PlaceSelectorAdapter(List<LPlace> itemList, ItemClickListener listener,Context context) {
    mItemList = itemList;
    mListener = listener;
    this.context = context;
}

/**
 * Keeps the given list rather than a copy and redraws every row.
 */
public void setItemList(List<LPlace> itemList) {
    mItemList = itemList;
    notifyDataSetChanged();
}

@Override
public HerePlaceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_place, parent, false);
    return new HerePlaceViewHolder(v);
}

@Override
public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    LPlace pData = (LPlace) getItem(position);
    ((HerePlaceViewHolder) holder).bindData(pData);
}

@Override
public int getItemCount() {
    // mItemList must not be null, or counting rows throws.
    return mItemList.size();
}

@Override
public Object getItem(int position) {
    return mItemList.get(position);
}



/**
 * Inner (non-static) so rows can use the adapter's context and mListener.
 */
public class HerePlaceViewHolder extends RecyclerView.ViewHolder {

    private TextView
            tvTitle,
            tvVicinity,
            tvDistance,
            place_type_tv,
            place_status_tv,
            place_time_tv;

    private ImageView place_image_tv;

    HerePlaceViewHolder(View itemView) {
        super(itemView);
        tvTitle = itemView.findViewById(R.id.place_title_tv);
        tvVicinity = itemView.findViewById(R.id.place_vicinity_tv);
        tvDistance = itemView.findViewById(R.id.place_distance_tv);

        place_image_tv = itemView.findViewById(R.id.place_image_tv);
        place_type_tv = itemView.findViewById(R.id.place_type_tv);
        place_status_tv = itemView.findViewById(R.id.place_status_tv);
        place_time_tv = itemView.findViewById(R.id.place_time_tv);
    }

    /**
     * Every string getter read here must return non-null, because each one is dereferenced through
     * equals or contains.
     */
    void bindData(LPlace pData) {
        Integer ic = R.drawable.ic_green;
        // An empty or "null" icon shows ic_green. Otherwise the icon is a URL, with ic_green as
        // the placeholder and the error image.
        if (!pData.getIcon().equals("")){
            if (!pData.getIcon().equals("null")){
                String url = pData.getIcon();

                Glide.with(context).load(url).error(R.drawable.ic_green).placeholder(R.drawable.ic_green).into(place_image_tv);
            }else {
                Glide.with(context).load(ic).into(place_image_tv);
            }
        }else {
            Glide.with(context).load(ic).into(place_image_tv);
        }

        if (!pData.getType().equals("")){
            if (!pData.getType().equals("null")){
                place_type_tv.setText(context.getString(R.string.search_adapter_location_describtion)+": \n" + pData.getType());
                place_type_tv.setVisibility(View.VISIBLE);
            }else {
                place_type_tv.setVisibility(View.GONE);
            }
        }else {
            place_type_tv.setVisibility(View.GONE);
        }

        if (!pData.getStatusOpen().equals("")){
            if (!pData.getStatusOpen().equals("null")){
                // Any status containing "true" shows "Open" in colorPrimaryDark; every other
                // non-empty value shows "Close" in dark_red.
                if (pData.getStatusOpen().contains("true")){
                    SpannableString text = new SpannableString("Open");
                    text.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorPrimaryDark)), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    place_status_tv.setText(text);

                }else {
                    SpannableString text = new SpannableString("Close");
                    text.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.dark_red)), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    place_status_tv.setText(text);
                }
                place_status_tv.setVisibility(View.VISIBLE);
            }else {
                place_status_tv.setVisibility(View.GONE);
            }
        }else {
            place_status_tv.setVisibility(View.GONE);
        }

        if (!pData.getTimeOpen().equals("")){
            // The "latlonnotsetgoogle" and "latlonnotsethere" markers hide the hours line. Only
            // the Google marker also hides the distance further down.
            if (!pData.getTimeOpen().contains("latlonnotsetgoogle")){
                if (!pData.getTimeOpen().contains("latlonnotsethere")){
                    if (!pData.getTimeOpen().equals("null")){
                        place_time_tv.setText(context.getString(R.string.search_adapter_operational)+": \n"+pData.getTimeOpen());
                        place_time_tv.setVisibility(View.VISIBLE);
                    }else {
                        place_time_tv.setVisibility(View.GONE);
                    }
                }else {
                    place_time_tv.setVisibility(View.GONE);
                }
            }else {
                place_time_tv.setVisibility(View.GONE);
            }
        }else {
            place_time_tv.setVisibility(View.GONE);
        }

        tvTitle.setText(pData.getTitle());
        tvVicinity.setText(Html.fromHtml(pData.getVicinity()));
        if (!pData.getTimeOpen().contains("latlonnotsetgoogle")) {
            // Metres become kilometres limited to one decimal place; for example, 2345 m gives
            // 2.345 before LNumber.decimalLimiter applies the limit.
            double distance = LNumber.decimalLimiter(pData.getDistanceMeter() / 1000.0, 1);
            tvDistance.setText(String.format("%s km", distance));
            tvDistance.setVisibility(View.VISIBLE);
        } else {
            tvDistance.setVisibility(View.GONE);
        }

        // The listener is reset on each bind. getAdapterPosition is read at tap time, so it
        // reflects any moves since binding.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onItemClicked(view, pData, getAdapterPosition());
            }
        });
    }
}
}
