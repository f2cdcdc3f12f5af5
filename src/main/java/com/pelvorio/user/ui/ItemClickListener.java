/*
 * Callback for a click on a list item, giving its view, bound object and position.
 */
package com.pelvorio.user.ui;

import android.view.View;

public interface ItemClickListener {
    void onItemClicked(View view, Object object, int position);
}
