/*
 * Turns a list of AssetService into rows inflated from item_service. The list is shared with the
 * caller, so the caller's changes followed by a notify are what the rows show. Each holder fills
 * in the partner name, rating and avatar, the service name, the description and the distance. A
 * row click is forwarded to the ItemClickListener with the bound item and its current position.
 */
package com.pelvorio.user.ui.service.list;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.pelvorio.user.R;
import com.pelvorio.user.model.Partner;
import com.pelvorio.user.model.asset.AssetService;
import com.pelvorio.user.ui.ItemClickListener;
import com.pelvorio.user.ui.ListBaseAdapter;
import com.pelvorio.user.util.LNumber;

import java.util.List;

public class ServicesAdapter extends ListBaseAdapter<AssetService> {

    public ServicesAdapter(List<AssetService> itemList, ItemClickListener listener) {

        // The list reference is stored as given, with no copy, so the activity's later addAll
        // calls change what getItemCount and getItem see.
        this.mItemList = itemList;
        this.mListener = listener;
    }

    @Override
    public ServiceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_service, parent, false);
        return new ServiceViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AssetService item = (AssetService) getItem(position);
        ((ServiceViewHolder) holder).bindData(item);
    }

    @Override
    public int getItemCount() {
        return mItemList.size();
    }

    @Override
    public Object getItem(int position) {
        return mItemList.get(position);
    }

    public class ServiceViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivThumbnail;
        private TextView tvPartnerName;
        private TextView tvMerchantName;
        private TextView tvDescription;
        private TextView tvDistance;
        private TextView tvRating;

        ServiceViewHolder(View view) {
            super(view);

            ivThumbnail = view.findViewById(R.id.merchant_image_iv);
            tvPartnerName = view.findViewById(R.id.partner_name_tv);
            tvMerchantName = view.findViewById(R.id.merchant_name_tv);
            tvDescription = view.findViewById(R.id.merchant_description_tv);
            tvDistance = view.findViewById(R.id.merchant_distance_tv);
            tvRating = view.findViewById(R.id.partner_rating_tv);
        }

        /**
         * Holders are recycled, so every branch sets or clears each view it touches; otherwise one
         * row's partner, description or distance would show up on another row.
         */
        void bindData(final AssetService data) {

            if (data.getPartner() != null) {
                Partner partner = data.getPartner();

                tvPartnerName.setText(partner.getName());
                Integer ratingCount = partner.getRatingCount();
                // With a rating of 4.5 and 12 ratings, the text is "4.5 (12)"; with a null or zero
                // count it is "4.5 (New)". The null test comes first so the Integer is never
                // unboxed when null.
                tvRating.setText(partner.getRating() + " (" +
                        (ratingCount == null || ratingCount == 0 ? "New" : ratingCount) + ")");

                // The avatar is cropped to a circle, shows the logo until it loads, and has its
                // fetched source data cached on disk.
                RequestOptions options = RequestOptions
                        .circleCropTransform()
                        .placeholder(R.drawable.ic_logo)
                        .diskCacheStrategy(DiskCacheStrategy.DATA);
                Glide.with(itemView.getContext()).load(partner.getAvatar())
                        .apply(options).into(ivThumbnail);
            }
            else {
                tvPartnerName.setText("");
                tvRating.setText("");
                // Clearing cancels any pending Glide load aimed at this recycled view, so a late
                // image cannot land on a row that has no partner.
                Glide.with(itemView.getContext()).clear(ivThumbnail);
                ivThumbnail.setImageDrawable(null);
            }
            tvMerchantName.setText(data.getName());

            // TextUtils.isEmpty treats both null and "" as empty, and in either case the
            // description view is hidden.
            if (!TextUtils.isEmpty(data.getDescription())) {
                tvDescription.setText(data.getDescription());
                tvDescription.setVisibility(View.VISIBLE);
            }
            else {
                tvDescription.setVisibility(View.GONE);
            }
            // The distance is divided by 1000 and shown in km. For example, 1530 becomes 1.53,
            // LNumber.decimalLimiter then limits it to one decimal place, and it is formatted with
            // "%s km". A distance of zero or less hides the view.
            if (data.getDistance() > 0) {
                double distance = data.getDistance()/1000.0;
                distance = LNumber.decimalLimiter(distance, 1);
                tvDistance.setText(String.format("%s km", distance));
                tvDistance.setVisibility(View.VISIBLE);
            }
            else {
                tvDistance.setVisibility(View.GONE);
            }
            // The listener is replaced on every bind so it captures this row's data.
            // getAdapterPosition is read at click time, so it reflects where the row is when
            // tapped, not when it was bound.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onItemClicked(v, data, getAdapterPosition());
                }
            });
        }
    }
}
