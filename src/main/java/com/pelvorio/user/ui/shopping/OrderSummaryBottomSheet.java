/*
 * Shows a persistent bottom sheet that summarises the shared Cart's item count and total price,
 * and pads the bottom of a parent view by the sheet's height so content is not hidden behind it.
 * The sheet height is captured once, on the first pre-draw, and that pass also calls
 * updateSummary; updateSummary must be called again whenever the cart changes. The sheet is
 * visible and expanded while the cart has items, and gone and collapsed when it is empty. The
 * padding change is tied to those state transitions, so it is added once per show and removed once
 * per hide. Taps on the sheet go to the listener.
 */
package com.pelvorio.user.ui.shopping;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.util.Preconditions;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.pelvorio.user.R;
import com.pelvorio.user.model.asset.PartnerAsset;
import com.pelvorio.user.model.cart.Cart;
import com.pelvorio.user.util.LNumber;

public class OrderSummaryBottomSheet {

    private View vParent;
    private View vBottomSheet;
    private OrderSummaryListener mListener;
    private BottomSheetBehavior<View> mSheetBehavior;
    private TextView tvTitle;
    private TextView tvSummary;
    private PartnerAsset mAsset;
    /**
     * Sheet height in pixels, used as the padding step; it stays zero until the first pre-draw.
     */
    private int viewHeight;

    public interface OrderSummaryListener {
        void onOrderSummaryClicked();
    }

    public OrderSummaryBottomSheet(View parentView, View rootView, OrderSummaryListener listener, PartnerAsset asset) {
        Preconditions.checkNotNull(rootView);
        Preconditions.checkNotNull(listener);
        vParent = parentView;
        vBottomSheet = rootView;
        mListener = listener;
        mAsset = asset;

        tvTitle = rootView.findViewById(R.id.merchant_name_tv);
        tvSummary = rootView.findViewById(R.id.order_item_summary_tv);

        init();
    }

    private void init() {
        // This runs later, at draw time, after mSheetBehavior has been assigned below, so the
        // updateSummary call inside it can use the behavior.
        vBottomSheet.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        // Removed first so the height is captured only once.
                        vBottomSheet.getViewTreeObserver().removeOnPreDrawListener(this);
                        viewHeight = vBottomSheet.getHeight();
                        // init calls hide before the first draw, which sets the sheet to GONE, so
                        // getHeight is usually 0 here and the fallback measure supplies the
                        // height.
                        if (viewHeight == 0) {
                            // A GONE sheet is skipped by layout, so measure it directly.
                            int widthSpec = View.MeasureSpec.makeMeasureSpec(
                                    ((View) vBottomSheet.getParent()).getWidth(), View.MeasureSpec.AT_MOST);
                            vBottomSheet.measure(widthSpec,
                                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                            viewHeight = vBottomSheet.getMeasuredHeight();
                        }
                        updateSummary();
                        return true;
                    }
                });

        // mAsset must be non-null here; only rootView and listener are checked in the constructor.
        tvTitle.setText(mAsset.getName());

        vBottomSheet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onOrderSummaryClicked();
            }
        });

        mSheetBehavior = BottomSheetBehavior.from(vBottomSheet);
        // Starts hidden and collapsed so that the first updateSummary with items sees the
        // collapsed state and adds the padding.
        hide();

        mSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // Prevent the user from dragging the sheet away
                if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                    // Forcing the state back to expanded as soon as a drag starts keeps the sheet
                    // from being swiped down.
                    mSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) { }
        });
    }

    public void updateAsset(PartnerAsset asset) {
        mAsset = asset;
        tvTitle.setText(asset.getName());
    }

    public void updateSummary() {
        int quantity = Cart.getInstance().getTotalQuantity();
        // For an empty cart, padding is removed only if the sheet was expanded, so a second call
        // while already collapsed does not subtract it again.
        if (quantity == 0) {
            if (mSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                updateParentViewMargin();
            }
            hide();
            return;
        }

        // For example, a quantity of 3 gives "3 " followed by the plural resource text for 3,
        // which is then combined with the formatted total price.
        String itemText = quantity + " " + vBottomSheet.getContext().getResources().getQuantityString(R.plurals.items, quantity);
        String totalPrice = LNumber.currencyFormat(Cart.getInstance().getTotalPrice(), LNumber.getRupiahCurrencySymbols(false));
        String text = String.format(vBottomSheet.getContext().getString(R.string.order_item_summary_format), itemText, totalPrice);
        tvSummary.setText(text);

        // Padding is added only on the collapsed-to-expanded transition. With viewHeight 120 and
        // padding 0, the first item sets it to 120, later updates leave it at 120, and emptying
        // the cart returns it to 0.
        if (mSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
            updateParentViewMargin();
        }

        show();
    }

    private void updateParentViewMargin() {
        if (mSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            // The left, top and right padding are all set to 0 here, replacing whatever the parent
            // had.
            vParent.setPadding(0,0,0, vParent.getPaddingBottom() - viewHeight) ;
        } else {
            vParent.setPadding(0,0,0, vParent.getPaddingBottom() + viewHeight);
        }
    }

    /**
     * show and hide change only visibility and state, not the padding; updateParentViewMargin
     * reads the current state, so it must run before these are called.
     */
    public void show() {
        vBottomSheet.setVisibility(View.VISIBLE);
        mSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    public void hide() {
        vBottomSheet.setVisibility(View.GONE);
        mSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }
}
