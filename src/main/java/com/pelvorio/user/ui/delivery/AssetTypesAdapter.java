/*
 * Shows asset types in a RecyclerView, each row with an icon, a name and an optional HTML
 * description, and reports row taps to the listener given at construction. The constructor stores
 * the list and listener in fields inherited from ListBaseAdapter. onCreateViewHolder inflates
 * item_asset_type rows, and onBindViewHolder looks up the item by position and hands it to the
 * holder's bindData, which fills the views and attaches the click handler.
 */
package com.pelvorio.user.ui.delivery;

import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pelvorio.user.R;
import com.pelvorio.user.model.asset.AssetType;
import com.pelvorio.user.ui.ItemClickListener;
import com.pelvorio.user.ui.ListBaseAdapter;

import java.util.List;

public class AssetTypesAdapter extends ListBaseAdapter<AssetType> {

    public AssetTypesAdapter(List<AssetType> itemList, ItemClickListener listener) {
        mItemList = itemList;
        mListener = listener;
    }

    @Override
    public AssetTypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_asset_type, parent, false);

        return new AssetTypeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This cast holds because onCreateViewHolder only ever creates AssetTypeViewHolder, and
        // getItem returns the list element at this position.
        AssetType data = (AssetType) getItem(position);

        ((AssetTypeViewHolder) holder).bindData(data);
    }

    @Override
    public int getItemCount() {
        // The count comes straight from the stored list, so a null list passed to the constructor
        // fails here.
        return mItemList.size();
    }

    @Override
    public Object getItem(int position) {
        return mItemList.get(position);
    }

    public class AssetTypeViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivIcon;
        private TextView tvName;
        private TextView tvDescription;

        AssetTypeViewHolder(View view) {
            super(view);

            ivIcon = view.findViewById(R.id.asset_type_icon_iv);
            tvName = view.findViewById(R.id.asset_type_name_tv);
            tvDescription = view.findViewById(R.id.asset_type_description_tv);
        }

        void bindData(final AssetType data) {
            tvName.setText(data.getName());

            // A null or empty description is hidden with GONE, so a recycled row that showed one
            // before doesn't keep it visible; otherwise the string is parsed as HTML so its markup
            // is rendered.
            if (!TextUtils.isEmpty(data.getDescription())) {
                tvDescription.setText(Html.fromHtml(data.getDescription()));
                tvDescription.setVisibility(View.VISIBLE);
            } else {
                tvDescription.setVisibility(View.GONE);
            }

            Glide.with(itemView.getContext())
                    .load(data.getIcon())
                    .into(ivIcon);

            // A new listener is set on each bind so the tap reports this row's data;
            // getAdapterPosition is read when the tap happens, giving the position at that moment.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onItemClicked(v, data, getAdapterPosition());
                }
            });
        }
    }
}
