/*
 * Shows an order's detail rows in a list, with every row that has a nonzero product item id folded
 * into one summed row at the top. The constructor builds the displayed list once from the given
 * list, so adding or removing entries in that list afterwards does not change the rows shown. Each
 * row is inflated from the payment-detail layout and bound as a name and a dot-separated price.
 */
package com.pelvorio.user.ui.shopping.cart;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvorio.user.R;
import com.pelvorio.user.model.order.OrderDetail;
import com.pelvorio.user.ui.ListBaseAdapter;
import com.pelvorio.user.util.LNumber;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailAdapter extends ListBaseAdapter<OrderDetail> {

    public OrderDetailAdapter(Context context, List<OrderDetail> itemList) {
        mOriginalList = itemList;
        mItemList = generateCombinedList(context, itemList);
    }

    /**
     * Rows with product item id 0 keep their original order, and the summary row goes in front of
     * them. For example, products at 5000 x 2 and 3000 x 1 plus one row with id 0 give [estimated
     * price 13000, that row].
     */
    private List<OrderDetail> generateCombinedList(Context context, List<OrderDetail> originalList) {
        List<OrderDetail> newList = new ArrayList<>();
        OrderDetail orderDetail = new OrderDetail()
                .setItemName(context.getResources().getString(R.string.order_estimated_price));

        // product items are folded into a single estimated-price row at the top
        int estimatedPrice = 0;
        for (OrderDetail item : originalList) {
            if (item.getProductItemId() != 0)
                estimatedPrice += item.getPrice() * item.getQuantity();
            else
                newList.add(item);
        }
        // When there are no product rows, or their total is zero or less, no summary row is added
        // and only the id-0 rows are shown.
        if (estimatedPrice > 0) {
            orderDetail.setPrice(estimatedPrice);
            newList.add(0, orderDetail);
        }
        return newList;
    }

    private List<OrderDetail> mOriginalList;

    @Override
    public OrderDetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_payment_detail, parent, false);
        return new OrderDetailViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The position indexes the combined list, so it does not line up with positions in the
        // list passed to the constructor.
        OrderDetail item = (OrderDetail) getItem(position);
        ((OrderDetailViewHolder) holder).bindData(item);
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
        private TextView tvName;
        private TextView tvPrice;

        OrderDetailViewHolder(View itemView) {
            super(itemView);

            tvName = itemView.findViewById(R.id.order_item_name_tv);
            tvPrice = itemView.findViewById(R.id.order_item_price_tv);
        }

        void bindData(final OrderDetail data) {
            tvName.setText(data.getItemName());
            // The price is formatted here at bind time, so the summary row shows the sum computed
            // in the constructor.
            tvPrice.setText(LNumber.thousandDotSeparator(data.getPrice()));
        }
    }
}
