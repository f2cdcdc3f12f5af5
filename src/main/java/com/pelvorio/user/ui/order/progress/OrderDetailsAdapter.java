/*
 * Shows the product lines of an order in a RecyclerView. The constructor keeps only the details
 * that point to a product item. Each row binds one kept detail into the item_order_detail layout,
 * hiding the note and price views when they have nothing to show.
 */
package com.pelvorio.user.ui.order.progress;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvorio.user.R;
import com.pelvorio.user.model.order.OrderDetail;
import com.pelvorio.user.ui.ListBaseAdapter;
import com.pelvorio.user.util.LNumber;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailsAdapter extends ListBaseAdapter<OrderDetail> {

    /**
     * Builds a new list rather than keeping the caller's list, so positions and the item count
     * refer only to the kept entries. For example, details with product item ids 5, 0 and 9 give
     * two rows. A null list fails in the loop.
     */
    public OrderDetailsAdapter(List<OrderDetail> itemList) {
        this.mItemList = new ArrayList<>();
        // Only keep entries that refer to a product item
        for(OrderDetail d : itemList) {
            if(d.getProductItemId() != 0)
                mItemList.add(d);
        }
    }

    @NonNull
    @Override
    public OrderDetailViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_order_detail, parent, false);
        return new OrderDetailViewHolder(v);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // getItem returns Object, so this cast relies on the list holding only OrderDetail
        // entries.
        OrderDetail orderDetail = (OrderDetail) getItem(position);

        OrderDetailViewHolder orderDetailViewHolder = (OrderDetailViewHolder) holder;
        orderDetailViewHolder.bindData(orderDetail);
    }

    @Override
    public int getItemCount() {
        return mItemList.size();
    }

    @Override
    public Object getItem(int position) {
        return mItemList.get(position);
    }

    public class OrderDetailViewHolder extends RecyclerView.ViewHolder {
        private TextView tvName, tvNote, tvQuantity, tvPrice;

        OrderDetailViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.product_name_tv);
            tvNote = itemView.findViewById(R.id.product_note_tv);
            tvQuantity = itemView.findViewById(R.id.product_quantity_tv);
            tvPrice = itemView.findViewById(R.id.product_price_tv);
        }

        void bindData(final OrderDetail data) {
            tvName.setText(data.getItemName());
            // Both branches set the visibility because holders are recycled; without the GONE
            // branch, a row with no note would keep an earlier row's visible note.
            // TextUtils.isEmpty treats null and empty text alike.
            if(!TextUtils.isEmpty(data.getNote())) {
                tvNote.setText(data.getNote());
                tvNote.setVisibility(View.VISIBLE);
            }
            else
                tvNote.setVisibility(View.GONE);
            tvQuantity.setText(String.valueOf(data.getQuantity()));
            // A price of exactly 0 hides the price view; any other value is formatted as currency
            // through LNumber and shown.
            if(data.getPrice() != 0) {
                tvPrice.setText(LNumber.currencyFormat(data.getPrice(),
                        LNumber.getRupiahCurrencySymbols(false)));
                tvPrice.setVisibility(View.VISIBLE);
            }
            else
                tvPrice.setVisibility(View.GONE);
        }
    }
}
