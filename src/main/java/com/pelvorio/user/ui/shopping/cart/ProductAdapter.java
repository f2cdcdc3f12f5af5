/*
 * Lists cart products, one row each, showing the name, the lower of the regular and discounted
 * price, and the quantity and note held by the Cart singleton for that product id. The increment,
 * decrement and note views all report to the one listener with the clicked view, the product and
 * the adapter position, so the listener tells the actions apart by the view. The quantity controls
 * are hidden when the adapter is not editable. remove deletes a product from the shared list and
 * animates its row away.
 */
package com.pelvorio.user.ui.shopping.cart;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvorio.user.R;
import com.pelvorio.user.model.cart.Cart;
import com.pelvorio.user.model.product.Product;
import com.pelvorio.user.ui.ItemClickListener;
import com.pelvorio.user.ui.ListBaseAdapter;
import com.pelvorio.user.util.LNumber;

import java.util.List;

public class ProductAdapter extends ListBaseAdapter<Product> {
    /**
     * When false, the quantity layout is set to GONE, so the increment and decrement buttons
     * cannot be reached even though their listeners are still attached.
     */
    private boolean mEditableQuantity;

    /**
     * The list is kept by reference, so remove changes the caller's list as well.
     */
    public ProductAdapter(List<Product> itemList, boolean editableQuantity, ItemClickListener listener) {
        mItemList = itemList;
        mListener = listener;
        mEditableQuantity = editableQuantity;
    }

    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_product_food_simple, parent, false);
        return new ProductViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        Product item = (Product) getItem(position);
        ((ProductViewHolder) holder).bindData(item);
    }

    @Override
    public int getItemCount() {
        return mItemList.size();
    }

    @Override
    public Object getItem(int position) {
        return mItemList.get(position);
    }

    public void remove(Product product) {
        // The position must be looked up before removing, because once the product is gone from
        // the list indexOf can no longer find it.
        int position = mItemList.indexOf(product);
        mItemList.remove(product);
        notifyItemRemoved(position);
    }

    public class ProductViewHolder extends RecyclerView.ViewHolder {
        private TextView tvName;
        private TextView tvPrice;
        private TextView tvQuantity;
        private TextView tvNote;
        private ViewGroup vQuantity;
        private Button btnIncrement;
        private Button btnDecrement;

        ProductViewHolder(View itemView) {
            super(itemView);

            tvName = itemView.findViewById(R.id.product_name_tv);
            tvPrice = itemView.findViewById(R.id.product_price_tv);
            vQuantity = itemView.findViewById(R.id.product_quantity_layout);
            tvQuantity = itemView.findViewById(R.id.product_quantity_tv);
            btnIncrement = itemView.findViewById(R.id.increment_btn);
            btnDecrement = itemView.findViewById(R.id.decrement_btn);
            tvNote = itemView.findViewById(R.id.product_note_tv);
        }

        /**
         * Quantity and note are read from Cart on every bind, so after the cart changes the row
         * only updates when the adapter rebinds it.
         */
        void bindData(final Product data) {
            tvName.setText(data.getName());

            // show the lower of the regular and discounted price
            int price = data.getPrice();
            // Empty text and "." are skipped and leave the regular price; any other non-integer
            // text makes Integer.parseInt throw. For example, price 20000 with discount "15000"
            // shows 15000, while discount "25000" still shows 20000.
            if (data.getPrice_discount() != null && !data.getPrice_discount().equals("") && !data.getPrice_discount().equals(".")) {
                int price_discount = Integer.parseInt(data.getPrice_discount());
                price = Math.min(price, price_discount);
            }
            tvPrice.setText(LNumber.thousandDotSeparator(price));

            int quantity = Cart.getInstance().getProductQuantity(data.getId());
            tvQuantity.setText(String.valueOf(quantity));

            String note = Cart.getInstance().getProductNote(data.getId());
            // True when the note is null or empty; the row then shows the add-note text with an
            // add icon, and otherwise the note itself with an edit icon.
            boolean isNoEmpty = TextUtils.isEmpty(note);
            if (isNoEmpty)
                note = itemView.getContext().getString(R.string.order_add_note);

            tvNote.setText(note);
            int noteIcon = isNoEmpty ? R.drawable.ic_add_circle : R.drawable.ic_edit_primary;
            tvNote.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, noteIcon, 0);

            vQuantity.setVisibility(mEditableQuantity ? View.VISIBLE : View.GONE);

            // Listeners are set again on every bind so they capture the product currently bound to
            // this recycled holder. getAdapterPosition is read when the click happens, so it can
            // be NO_POSITION if the row is being removed.
            btnIncrement.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mListener.onItemClicked(view, data, getAdapterPosition());
                }
            });

            btnDecrement.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mListener.onItemClicked(view, data, getAdapterPosition());
                }
            });

            tvNote.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mListener.onItemClicked(view, data, getAdapterPosition());
                }
            });
        }
    }
}
