/*
 * A top-level expandable category header for FlexibleAdapter whose children are ProductSubItem
 * rows. It starts expanded, and binding passes the category and the current expanded flag to
 * ProductCategoryViewHolder. Two items count as equal when their categories share an id,
 * regardless of their children.
 */
package com.pelvorio.user.ui.shopping.detail;

import android.view.View;

import com.pelvorio.user.R;
import com.pelvorio.user.model.product.ProductCategory;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IExpandable;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.flexibleadapter.items.IHeader;

import java.util.List;

public class ProductCategoryExpandableItem extends AbstractFlexibleItem<ProductCategoryViewHolder>
    implements IExpandable<ProductCategoryViewHolder, ProductSubItem>,
               IHeader<ProductCategoryViewHolder> {

    /**
     * Starts false but the constructor sets it to true, so every new category starts expanded.
     */
    private boolean mExpanded = false;
    private ProductCategory productCategory;
    /**
     * Null until setSubItems is called; getSubItems returns the list it was given.
     */
    private List<ProductSubItem> subItems;

    public ProductCategoryExpandableItem(ProductCategory productCategory) {
        this.productCategory = productCategory;
        setExpanded(true);
    }

    public ProductCategory getItem() {
        return productCategory;
    }

    /**
     * Returns this so the children can be attached in the same expression as construction.
     */
    public ProductCategoryExpandableItem setSubItems(List<ProductSubItem> subItems) {
        this.subItems = subItems;
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof ProductCategoryExpandableItem) {
            ProductCategoryExpandableItem inItem = (ProductCategoryExpandableItem) o;
            // Only category ids are compared; any other type is unequal.
            return this.productCategory.getId() == inItem.getItem().getId();
        }
        return false;
    }
    
    @Override
    public ProductCategoryViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new ProductCategoryViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(
        FlexibleAdapter<IFlexible> adapter,
        ProductCategoryViewHolder holder,
        int position,
        List<Object> payLoads
    ) {
        holder.bindData(
            getItem(),
            mExpanded
        );
    }

    @Override
    public boolean isExpanded() {
        return mExpanded;
    }

    @Override
    public void setExpanded(boolean expanded) {
        mExpanded = expanded;
    }

    @Override
    public List<ProductSubItem> getSubItems() {
        return subItems;
    }

    @Override
    public int getExpansionLevel() {
        // Level 0 marks this as a top-level group.
        return 0;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_product_category;
    }
}
