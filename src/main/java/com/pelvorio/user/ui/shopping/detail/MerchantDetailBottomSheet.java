/*
 * Shows one product in a Material bottom sheet with its image, name, descriptions and price, plus
 * add and share actions that report back to a listener. onCreateDialog inflates the layout and
 * registers listeners that expand the sheet and stretch it to the window height. It then calls
 * initVar, which finds the views and styles the add button, and initVar calls init, which fills in
 * the content. The add button works only when the merchant is open and the product has stock.
 * Tapping it reports the item with a count of 1 and hides the sheet.
 */
package com.pelvorio.user.ui.shopping.detail;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.pelvorio.user.R;
import com.pelvorio.user.model.product.Product;
import com.pelvorio.user.ui.BaseBottomSheetDialogFragment;
import com.pelvorio.user.util.LNumber;
import com.pelvorio.user.util.ViewUtil;

public class MerchantDetailBottomSheet extends BottomSheetDialogFragment implements View.OnClickListener {
    private String TAG = getClass().getName();

    private Context context;
    private Activity activity;
    /**
     * Assigned only inside the dialog's show listener, so it stays null until the dialog has been
     * shown once; show and isExpanded check for that.
     */
    private BottomSheetBehavior<View> mSheetBehavior;
    private BottomSheetDialog bottomSheet;
    /**
     * Root of the inflated layout; every view lookup in initVar goes through it, so it must be set
     * before initVar runs.
     */
    private View vBottomSheet;

    private ImageView ivBadge, ivProdukIcon;
    private TextView tvName, tvDescription, tvLongDescription, tvPrice1, tvPrice2, tvShareLink;
    private Button btAdd;
    private LinearLayout llImage, llImageChart;

    /**
     * Set only by the argument constructor; the click handlers in init call it without a null
     * check.
     */
    private detailBottomSheetListener mListener;
    private ProductSubItem productSubItem;
    /**
     * Whether the merchant is open; with a nonzero stock it decides whether the add button is
     * enabled.
     */
    private boolean isOpen;


    public MerchantDetailBottomSheet(detailBottomSheetListener listener, ProductSubItem productSubItems, boolean isOpens) {
        mListener = listener;
        productSubItem = productSubItems;
        isOpen = isOpens;
    }

    /** The system recreates the sheet with this constructor; onCreate then closes it. */
    public MerchantDetailBottomSheet() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated sheet has lost its product and listener.
        BaseBottomSheetDialogFragment.closeIfRecreated(this, savedInstanceState);
    }

    /**
     * onCreateDialog depends on these two fields, using context for inflation and activity for the
     * window height. The fragment lifecycle attaches before it creates the dialog, so both are set
     * by then.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        this.activity = requireActivity();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // BottomSheetDialogFragment builds a BottomSheetDialog, so the cast holds.
        bottomSheet = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        vBottomSheet = View.inflate(context, R.layout.bottom_sheet_merchant_detail, null);
        bottomSheet.setContentView(vBottomSheet);

        // Runs each time the dialog is shown. It fetches Material's container frame and configures
        // its behavior: a peek height of -1 selects automatic peek height. With fit-to-contents
        // off, the expanded sheet stops spacing_xmlarge pixels below the top.
        bottomSheet.setOnShowListener(dialog -> {
            // This local hides the dialog field of the same name; inside this lambda it refers to
            // the container frame.
            FrameLayout bottomSheet = ((BottomSheetDialog) dialog).findViewById(com.google.android.material.R.id.design_bottom_sheet);
            mSheetBehavior = BottomSheetBehavior.from(bottomSheet);
            mSheetBehavior.setPeekHeight(-1);
            mSheetBehavior.setFitToContents(false);
            mSheetBehavior.setExpandedOffset(getResources().getDimensionPixelSize(R.dimen.spacing_xmlarge));
        });

        vBottomSheet.setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent));
        // Fires after the first layout pass and removes itself first, so the height change it
        // makes does not trigger it again.
        vBottomSheet.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                vBottomSheet.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                FrameLayout bottomSheet = MerchantDetailBottomSheet.this.bottomSheet.findViewById(com.google.android.material.R.id.design_bottom_sheet);

                // Forces the expanded state and gives the container the decor view's measured
                // height, so the sheet can span the whole window.
                BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
                int height = activity.getWindow().getDecorView().getMeasuredHeight();
                ViewGroup.LayoutParams layoutParams = bottomSheet.getLayoutParams();
                layoutParams.height = height;
                bottomSheet.setLayoutParams(layoutParams);
            }
        });

        // Must run after vBottomSheet is inflated and set as content, because initVar looks up
        // views in it.
        initVar();

        return bottomSheet;
    }

    public void initVar() {
        ivProdukIcon = vBottomSheet.findViewById(R.id.produk_icon_iv);
        btAdd = vBottomSheet.findViewById(R.id.add_btn);
        ivBadge = vBottomSheet.findViewById(R.id.product_badge_iv);
        tvName = vBottomSheet.findViewById(R.id.product_name_tv);
        tvDescription = vBottomSheet.findViewById(R.id.product_description_tv);
        tvLongDescription = vBottomSheet.findViewById(R.id.product_long_description_tv);
        tvPrice1 = vBottomSheet.findViewById(R.id.product_price1_tv);
        tvPrice2 = vBottomSheet.findViewById(R.id.product_price2_tv);
        tvShareLink = vBottomSheet.findViewById(R.id.share_link_tv);
        llImageChart = vBottomSheet.findViewById(R.id.image_chart_ll);
        llImage = vBottomSheet.findViewById(R.id.image_ll);

        // Enabled only when open and in stock. Open with stock 0 is disabled with the stock-empty
        // text in red. Closed with stock 5 is disabled and keeps the white add text.
        if(isOpen && productSubItem.getItem().getStocks() != 0){
            btAdd.setBackgroundResource(R.drawable.sweetconf_button);
            btAdd.setClickable(true);
            btAdd.setEnabled(true);
            btAdd.setText(context.getString(R.string.add));
            btAdd.setTextColor(Color.WHITE);
        } else{
            btAdd.setBackgroundResource(R.drawable.btn_style_disabled);
            btAdd.setClickable(false);
            btAdd.setEnabled(false);
            btAdd.setText(context.getString(R.string.add));
            btAdd.setTextColor(Color.WHITE);
            // Stock zero overrides the label regardless of isOpen.
            if(productSubItem.getItem().getStocks() == 0){
                btAdd.setText(context.getString(R.string.product_stock_empty));
                btAdd.setTextColor(Color.RED);
            }
        }

        // Content binding runs only after the button state is set.
        init();
    }

    @Override
    public void onDestroyView() {
        if (vBottomSheet != null) {
            vBottomSheet.getViewTreeObserver().removeOnGlobalLayoutListener(null);
        }
        super.onDestroyView();
    }

    private void init() {
        // Margin is 3.9% of screen width: a 1080 px screen gives (int) 42.12 = 42 px on every
        // side.
        float m = (float) 0.039;
        int margin = (int) (ViewUtil.getScreenWidth(context) * m);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) llImageChart.getLayoutParams();
        layoutParams.setMargins(margin, margin, margin, margin);
        // The margins were changed on the existing params object, so a layout request is needed
        // for them to apply.
        llImageChart.requestLayout();

        layoutParams = (ViewGroup.MarginLayoutParams) llImage.getLayoutParams();
        layoutParams.setMargins(margin, margin, margin, margin);
        llImage.requestLayout();

        if (productSubItem != null) {
            // Runs once before the first draw and removes itself first. It sizes the icon as a
            // square 80% of screen width (1080 px gives 864 px), then returns true so the draw
            // goes ahead.
            ivProdukIcon.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    ivProdukIcon.getViewTreeObserver().removeOnPreDrawListener(this);

                    float m = (float) 0.8;
                    int width = (int) (ViewUtil.getScreenWidth(context) * m);
                    ivProdukIcon.getLayoutParams().width = width;
                    ivProdukIcon.getLayoutParams().height = width;
                    return true;
                }
            });

            // Shows the placeholder drawable while loading and the same drawable on error. Caches
            // both source and transformed images on disk and loads at high priority.
            RequestOptions options = new RequestOptions()
                    .circleCrop()
                    .placeholder(R.drawable.nujekdefault)
                    .error(R.drawable.nujekdefault)
                    .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(16)))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(Priority.HIGH);

            Product product = productSubItem.getItem();
            Glide.with(context)
                    .load(product.getImage())
                    .apply(options)
                    .into(ivProdukIcon);

            // The discount arrives as a string. Null, empty or "." means no discount, and the
            // plain price is shown. Any other value must parse as an int.
            String price_discount = product.getPrice_discount();
            if(price_discount == null || price_discount.equals("") || price_discount.equals(".")){
                tvPrice1.setText(LNumber.thousandDotSeparator(product.getPrice()));
                tvPrice2.setVisibility(View.GONE);
                ivBadge.setVisibility(View.GONE);
            } else{
                // A discount applies only when it is below the price. Price 50000 with discount
                // "45000" shows 45.000-style text for 45000 first and 50000 struck through. A
                // discount of "50000" or more shows only the price.
                if(product.getPrice() > Integer.parseInt(price_discount)){
                    tvPrice1.setText(LNumber.thousandDotSeparator(Integer.parseInt(price_discount)));
                    tvPrice2.setText(LNumber.thousandDotSeparator(product.getPrice()));
                    // ORs the strike-through flag into the existing flags so other paint flags are
                    // kept.
                    tvPrice2.setPaintFlags(tvPrice2.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    ivBadge.setVisibility(View.VISIBLE);
                    tvPrice2.setVisibility(View.VISIBLE);
                } else{
                    tvPrice1.setText(LNumber.thousandDotSeparator(product.getPrice()));
                    tvPrice2.setVisibility(View.GONE);
                    ivBadge.setVisibility(View.GONE);
                }
            }
            tvName.setText(product.getName());

            String shortDescription = product.getShortDescription();
            // An empty description leaves whatever text the layout already holds.
            if (!TextUtils.isEmpty(shortDescription)) {
                tvDescription.setText(shortDescription);
            }

            String description = product.getDescription();
            if (!TextUtils.isEmpty(description)) {
                tvLongDescription.setText(description);
            }

            // Reports a count of 1, then collapses and dismisses the sheet.
            btAdd.setOnClickListener(view -> {
                mListener.onItemAdded(productSubItem, 1);
                hide();
            });

            tvShareLink.setOnClickListener(view -> {
                mListener.onShareClicked(productSubItem);
            });
        }
    }

    /**
     * Requires onCreateDialog to have run, since it shows the dialog field directly. The behavior
     * may still be null here if the show listener has not fired yet.
     */
    public void show() {
        bottomSheet.show();
        if (mSheetBehavior != null) {
            mSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    /**
     * Collapses the sheet before dismissing the fragment.
     */
    public void hide() {
        mSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        dismiss();
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * False until the sheet has been shown at least once, because the behavior is null before
     * then.
     */
    public boolean isExpanded() {
        return mSheetBehavior != null && mSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED;
    }

    /**
     * Crops the centered square. For 400x300 the side is 300, x = (400-300)/2 = 50, y =
     * (300-400)/2 = -50 clamped to 0, so a 300x300 region starting at x 50 is cut. Null input, or
     * any exception, returns null.
     */
    private Bitmap getCropedBitmap(Bitmap mBitmap) {
        Bitmap resultBitmap = null;
        try {
            if (mBitmap != null) {
                int originalWidth = mBitmap.getWidth(), originalHeight = mBitmap.getHeight();

                int bitmapWidth, btmapHeight, X_OrdinateA, Y_OrdinateA;
                bitmapWidth = btmapHeight = (originalHeight > originalWidth) ? originalWidth : originalHeight;
                X_OrdinateA = (originalWidth - originalHeight) / 2;
                Y_OrdinateA = (originalHeight - originalWidth) / 2;

                // in case X-axis is touching boundaries, make X_ORDINATE = 0
                X_OrdinateA = (X_OrdinateA < 0) ? 0 : X_OrdinateA;
                // in case Y-axis is touching boundaries, make Y_ORDINATE = 0
                Y_OrdinateA = (Y_OrdinateA < 0) ? 0 : Y_OrdinateA;
                resultBitmap = Bitmap.createBitmap(mBitmap, X_OrdinateA, Y_OrdinateA, bitmapWidth, btmapHeight);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultBitmap;
    }

    /**
     * Callbacks to the host: onItemAdded receives the item and a count, and onShareClicked
     * receives the item.
     */
    public interface detailBottomSheetListener {
         void onItemAdded(ProductSubItem productSubItem, int count);
         void onShareClicked(ProductSubItem productSubItem);
    }

}
