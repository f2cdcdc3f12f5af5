/*
 * A FlexibleAdapter that also carries an isOpen flag, false by default; the adapter code here only
 * stores the flag and returns it.
 */
package com.pelvorio.user.ui.shopping.detail;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.IFlexible;

import java.util.List;

public class ProductCategoryAdapter<T extends IFlexible> extends FlexibleAdapter<T> {
    private boolean isOpen;

    public ProductCategoryAdapter(List<T> items, Object listeners) {
        super(items, listeners);
    }

    public boolean isOpen() {
        return isOpen;
    }

    /**
     * Returns the adapter so the flag can be set in a chain right after construction.
     */
    public ProductCategoryAdapter<T> setOpen(boolean isOpen) {
        this.isOpen = isOpen;
        return this;
    }
}
