/*
 * Renders a product category header row with its name and an expand or collapse indicator. A
 * collapsed row gets a 16 dp bottom margin and an expanded row gets none. The holder keeps its own
 * expanded flag: bindData sets it from the item, and each click flips it after the base class has
 * handled the click.
 */
package com.pelvorio.user.ui.shopping.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvorio.user.R;
import com.pelvorio.user.model.product.ProductCategory;
import com.pelvorio.user.util.SystemUtil;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.ExpandableViewHolder;

public class ProductCategoryViewHolder extends ExpandableViewHolder {

    /**
     * A local copy of the item's expanded state, used to update the indicator and margin on click
     * without rebinding.
     */
    private boolean mIsExpanded;
    private TextView tvName;
    private ImageView ivIndicator;

    ProductCategoryViewHolder(View view, FlexibleAdapter flexibleAdapter) {
        // The true flag is the sticky-header option of the FlexibleViewHolder constructors.
        super(view, flexibleAdapter, true);
        tvName = view.findViewById(R.id.product_category_tv);
        ivIndicator = view.findViewById(R.id.expandable_indicator_iv);
    }

    public void bindData(ProductCategory productCategory, boolean isExpanded) {
        mIsExpanded = isExpanded;
        tvName.setText(productCategory.getName());

        updateIndicatorState(isExpanded);
        updateMarginState(isExpanded);
    }

    private void updateIndicatorState(boolean isExpanded) {
        ivIndicator.setImageResource(isExpanded ? R.drawable.ic_collapse : R.drawable.ic_expand);
    }

    private void updateMarginState(boolean isExpanded) {
        int margin = SystemUtil.convertDpToPx(itemView.getContext(), 16);
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        // Edits the row's existing layout params in place; only the bottom margin changes with the
        // state.
        layoutParams.setMargins(0, 0, 0, isExpanded ? 0 : margin);
    }

    @Override
    public void onClick(View view) {
        // The base class handles the click first, then the local flag is flipped and the indicator
        // and margin follow the new value.
        super.onClick(view);
        updateIndicatorState(mIsExpanded = !mIsExpanded);
        updateMarginState(mIsExpanded);
    }
}
