/*
 * A FlexibleAdapter header item that wraps one Merchant and renders it through
 * MerchantHeaderViewHolder using the item_merchant_header layout. Two headers count as equal when
 * their merchants have the same id, so the adapter treats them as the same entry even when other
 * merchant fields differ.
 */
package com.pelvorio.user.ui.shopping.detail;

import android.view.View;

import com.pelvorio.user.R;
import com.pelvorio.user.model.asset.Merchant;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.flexibleadapter.items.IHeader;

import java.util.List;

public class MerchantHeaderItem extends AbstractFlexibleItem<MerchantHeaderViewHolder>
    implements IHeader<MerchantHeaderViewHolder> {

    private Merchant data;

    public MerchantHeaderItem(Merchant data) {
        this.data = data;
    }

    public Merchant getData() {
        return data;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof MerchantHeaderItem) {
            MerchantHeaderItem inItem = (MerchantHeaderItem) o;
            // Only the merchant ids are compared; anything that is not a MerchantHeaderItem is
            // unequal.
            return this.data.getId() == inItem.getData().getId();
        }
        return false;
    }

    @Override
    public MerchantHeaderViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new MerchantHeaderViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, MerchantHeaderViewHolder holder, int position, List<Object> payloads) {
        // Payloads are ignored, so every bind rebinds all fields from the merchant.
        holder.bindData(getData());
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_merchant_header;
    }
}
