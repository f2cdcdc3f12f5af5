/*
 * Wraps one Product as a FlexibleAdapter row that inflates item_product_food and is bound through
 * ProductViewHolder. Equality rests only on the product id. When bound by a
 * ProductCategoryAdapter, it passes that adapter's open flag to the holder. It also uses the
 * sibling count given at construction to put a 16dp bottom margin under the last child of its
 * group only.
 */
package com.pelvorio.user.ui.shopping.detail;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvorio.user.R;
import com.pelvorio.user.model.product.Product;
import com.pelvorio.user.util.SystemUtil;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;

import java.util.List;

public class ProductSubItem extends AbstractFlexibleItem<ProductViewHolder> {

    private Product item;
    /**
     * Number of items in this item's group. Binding compares it with the adapter's sub-position:
     * with childSize 3, only sub-position 2 gets the margin.
     */
    private int childSize;

    public ProductSubItem(Product product, int childSize) {
        this.item = product;
        this.childSize = childSize;
    }

    public Product getItem() {
        return item;
    }

    @Override
    public boolean equals(Object o) {
        boolean result = false;
        if (o instanceof ProductSubItem) {
            ProductSubItem inItem = (ProductSubItem) o;
            // Only the product ids are compared; childSize and the other product fields play no
            // part.
            result = this.item.getId() == inItem.getItem().getId();
        }
        return result;
    }

    @Override
    public ProductViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new ProductViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, ProductViewHolder holder, int position, List<Object> payloads) {
        if (adapter instanceof ProductCategoryAdapter) {
            ProductCategoryAdapter<IFlexible> detailAdapter = (ProductCategoryAdapter<IFlexible>) adapter;
            // With any other adapter type the row's content is left unbound and only the margin
            // below is applied.
            holder.bindData(getItem(), detailAdapter.isOpen());
        }

        // Only the last child of a category gets a bottom margin
        boolean isLast = adapter.getSubPositionOf(this) == childSize - 1;
        int margin = SystemUtil.convertDpToPx(holder.itemView.getContext(), 16);
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        // The margin is written on every bind, zero included, because row views are recycled; a
        // view that was once the last child would otherwise keep its 16dp margin in a new
        // position.
        lp.setMargins(0, 0, 0, isLast ? margin : 0);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_product_food;
    }
}
