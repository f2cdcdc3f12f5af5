/*
 * Fills the merchant header row with name, address, phone, comma-joined category names, today's
 * open or closed status and today's hours. The status text, its color and its clock icon are all
 * chosen from one isTodayOpen value. The map button routes its clicks to the holder itself, so
 * they go through FlexibleViewHolder's click handling.
 */
package com.pelvorio.user.ui.shopping.detail;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.pelvorio.user.R;
import com.pelvorio.user.model.asset.AssetCategory;
import com.pelvorio.user.model.asset.Merchant;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

public class MerchantHeaderViewHolder extends FlexibleViewHolder {

    private TextView tvName, tvCategory, tvAddress, tvOpenStatus, tvOpenHour;
    private FloatingActionButton fabMap;
    private TextView merchant_phone_tv;

    public MerchantHeaderViewHolder(View view, FlexibleAdapter adapter) {
        // The true flag is FlexibleViewHolder's sticky-header option.
        super(view, adapter, true);
        tvName = view.findViewById(R.id.merchant_name_tv);
        tvCategory = view.findViewById(R.id.merchant_category_tv);
        tvAddress = view.findViewById(R.id.merchant_address_tv);
        tvOpenStatus = view.findViewById(R.id.merchant_open_status_tv);
        tvOpenHour = view.findViewById(R.id.merchant_open_hour_tv);
        fabMap = view.findViewById(R.id.merchant_coordinate_fab);
        merchant_phone_tv = view.findViewById(R.id.merchant_phone_tv);
    }

    public void bindData(Merchant merchant) {
        tvName.setText(merchant.getName());
        tvAddress.setText(merchant.getAddress());

        merchant_phone_tv.setText(merchant.getPhone());

        // A null list hides the category line, while an empty list shows it with empty text.
        List<AssetCategory> assetCategory = merchant.getCategories();
        if(assetCategory != null){
            String whoChange = "";
            // Joins names with ", " after the first: [Bakery, Coffee] becomes "Bakery, Coffee".
            for (int i = 0; i < merchant.getCategories().size(); i++) {
                AssetCategory entry = merchant.getCategories().get(i);
                if (i == 0) {
                    whoChange = whoChange.concat(entry.getName());
                }
                else {
                    whoChange = whoChange.concat(", " + entry.getName());
                }
            }
            tvCategory.setText(whoChange);
            tvCategory.setVisibility(View.VISIBLE);
        } else{
            tvCategory.setVisibility(View.GONE);
        }

        boolean isTodayOpen = merchant.isTodayOpen();

        tvOpenStatus.setText(isTodayOpen ? R.string.open : R.string.closed);
        tvOpenStatus.setTextColor(ContextCompat.getColor(
            itemView.getContext(),
            isTodayOpen ? R.color.colorPrimary : R.color.red
        ));

        tvOpenStatus.setCompoundDrawablesRelativeWithIntrinsicBounds(isTodayOpen
            ? R.drawable.ic_clock_outline_primary
            : R.drawable.ic_clock_outline_red, 0, 0, 0
        );

        // Visibility is reset on every bind, so a recycled row switching from closed to open shows
        // its hours again.
        tvOpenHour.setVisibility(!isTodayOpen ? View.GONE: View.VISIBLE);

        // When open, hours appear only if the start hour is non-empty, and the end is appended
        // only if it is non-empty. "08:00" and "21:00" give "08:00 - 21:00"; a start of "08:00"
        // with an empty end gives "08:00".
        if (isTodayOpen) {
            String init = merchant.getTodayStartHour();
            if (!TextUtils.isEmpty(init)) {
                String end = merchant.getTodayEndHour();
                if (!TextUtils.isEmpty(end)) {
                    init = init + " - " + end;
                }

                tvOpenHour.setText(init);
            } else {
                tvOpenHour.setVisibility(View.GONE);
            }
        }

        // The holder is the click listener, so a map tap goes through the holder's own onClick.
        fabMap.setOnClickListener(this);
    }
}
