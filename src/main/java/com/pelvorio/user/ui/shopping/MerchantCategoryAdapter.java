/*
 * Shows a list of asset categories as RecyclerView rows, each with a name, a count line and a
 * thumbnail, and passes row taps to the listener given at construction. The list and listener live
 * in fields inherited from ListBaseAdapter. The holder is an inner, non-static class so that
 * bindData can read the adapter's service id and listener for each row.
 */
package com.pelvorio.user.ui.shopping;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.pelvorio.user.R;
import com.pelvorio.user.model.asset.AssetCategory;
import com.pelvorio.user.ui.ItemClickListener;
import com.pelvorio.user.ui.ListBaseAdapter;

import java.util.List;

public class MerchantCategoryAdapter extends ListBaseAdapter<AssetCategory> {

    /**
     * Picks the description format in bindData: 5 selects the restaurant format, and any other
     * value selects the mart format.
     */
    private int mAppServiceId;

    /**
     * The list is stored by reference, so the adapter shows later changes to it only once it is
     * notified of them.
     */
    public MerchantCategoryAdapter(int appServiceId, List<AssetCategory> itemList, ItemClickListener listener) {
        mAppServiceId = appServiceId;
        mItemList = itemList;
        mListener = listener;
    }

    @NonNull
    @Override
    public AssetCategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                                      int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category, parent, false);
        return new AssetCategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {

        // getItem returns Object, so the cast is needed; a position past the end of the list
        // throws from List.get.
        AssetCategory item = (AssetCategory) getItem(position);
        ((AssetCategoryViewHolder) holder).bindData(item);
    }

    @Override
    public int getItemCount() {
        return mItemList.size();
    }

    @Override
    public Object getItem(int position) {
        return mItemList.get(position);
    }

    public class AssetCategoryViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivThumbnail;
        private TextView tvName;
        private TextView tvDescription;

        AssetCategoryViewHolder(View itemView) {
            super(itemView);

            ivThumbnail = itemView.findViewById(R.id.category_image_iv);
            tvName = itemView.findViewById(R.id.category_name_tv);
            tvDescription = itemView.findViewById(R.id.category_description_tv);
        }

        /**
         * Runs on every bind, including for recycled holders, so the text, image and click
         * listener are all reset here rather than in the constructor.
         */
        void bindData(final AssetCategory data){
            tvName.setText(data.getName());

            int descFormat = R.string.numart_mart_format;
            if (mAppServiceId == 5) {
                descFormat = R.string.nufood_restaurant_format;
            }

            // Fills the chosen format with the category's asset count; for example, a count of 12
            // goes into the format's placeholder.
            String descText = String.format(itemView.getContext().getString(descFormat), data.getAssetsCount());

            tvDescription.setText(descText);

            // The placeholder shows while loading; the image is center-cropped first and then
            // given 16-pixel rounded corners, and only the source data is cached on disk.
            RequestOptions options = new RequestOptions().placeholder(R.drawable.img_logo_pelvorio)
                    .transform(new MultiTransformation(new CenterCrop(), new RoundedCorners(16)))
                    .diskCacheStrategy(DiskCacheStrategy.DATA);

            Glide.with(itemView.getContext()).load(data.getImage()).apply(options).into(ivThumbnail);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is read at tap time, so it gives the row's current
                    // position rather than its position at bind time.
                    mListener.onItemClicked(v, data, getAdapterPosition());
                }
            });
        }
    }
}
