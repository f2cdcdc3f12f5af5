/*
 * Drives a bottom sheet of share actions for a product. Its copy action builds a product link from
 * the service, merchant and product ids, puts it on the clipboard, shows a toast and collapses the
 * sheet. The sheet is shown and hidden only through the behavior's expanded and collapsed states.
 */
package com.pelvorio.user.ui.shopping;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.util.Preconditions;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.pelvorio.user.R;
import com.pelvorio.user.model.AppService;
import com.pelvorio.user.ui.shopping.detail.ProductSubItem;
import com.pelvorio.user.ui.widget.ToastComposer;
import com.pelvorio.user.util.LNumber;
import com.pelvorio.user.util.SystemUtil;

public class ShareLinkBottomSheet {

    private View vBottomSheet;
    private BottomSheetBehavior<View> mSheetBehavior;
    private LinearLayout llCopy;
    private LinearLayout llWa;
    private Activity mContext;
    private int appServiceId;
    private int merchantId;
    private ProductSubItem productSubItem;

    /**
     * productSubItems must carry an item, because its id is read in init; the activity is used for
     * both the clipboard and the toast.
     */
    public ShareLinkBottomSheet(View rootView, int appServicesId, int merchantsId, ProductSubItem productSubItems, Activity context  ) {
        Preconditions.checkNotNull(rootView);
        vBottomSheet = rootView;
        mContext = context;
        merchantId = merchantsId;
        productSubItem = productSubItems;
        appServiceId = appServicesId;

        llCopy = rootView.findViewById(R.id.copy_ll);
        llWa = rootView.findViewById(R.id.wa_ll);
        init();
    }

    private void init() {
        mSheetBehavior = BottomSheetBehavior.from(vBottomSheet);

        llWa.setOnClickListener(v -> {
        });

        // Built once here and captured by the copy listener; each id goes through
        // LNumber.convertIdToString rather than being appended as a plain number.
        String productLink = "https://share-link.example/" + AppService.getServiceNameForLInk(appServiceId) + "/" + LNumber.convertIdToString(merchantId) + "/" + LNumber.convertIdToString(productSubItem.getItem().getId());
        llCopy.setOnClickListener(v -> {
            SystemUtil.copyToClipboard(mContext, productLink);
            ToastComposer.showInfoType(mContext, "Link copied to clipboard");
            hide();
        });
    }

    public void show() {
        mSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    public void hide() {
        mSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    /**
     * True only in the expanded state; collapsed, dragging and settling all report false.
     */
    public boolean isExpanded() {
        return mSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED;
    }
}
