/*
 * Holds the views of one product row and fills them from a Product plus the shared Cart singleton.
 * bindData loads the thumbnail with Glide and chooses between a plain and a discounted price. It
 * picks a description and shows the cart note or an add-note prompt. It styles and wires the add,
 * increment and decrement buttons from the isOpen flag. Last, it shows either an out-of-stock
 * state or the cart quantity controls through updateQuantityView. Clicks on the note, the buttons
 * and the card are routed to this holder, which FlexibleViewHolder handles as its own click
 * listener.
 */
package com.pelvorio.user.ui.shopping.detail;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.os.StrictMode;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.pelvorio.user.R;
import com.pelvorio.user.model.cart.Cart;
import com.pelvorio.user.model.product.Product;
import com.pelvorio.user.util.LNumber;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;

public class ProductViewHolder extends FlexibleViewHolder {

    private ImageView ivThumbnail, ivBadge;
    private TextView tvName, tvDescription, tvPrice1, tvPrice2, tvNote, tvQuantity, tvEmpty;
    private Button btnAdd, btnDecrement, btnIncrement;
    private View vQuantity;
    private CardView cvProduk;

    public ProductViewHolder(View view, FlexibleAdapter adapter) {
        super(view, adapter);
        ivThumbnail = view.findViewById(R.id.product_image_iv);
        ivBadge = view.findViewById(R.id.product_badge_iv);
        tvName = view.findViewById(R.id.product_name_tv);
        tvDescription = view.findViewById(R.id.product_description_tv);
        tvPrice1 = view.findViewById(R.id.product_price1_tv);
        tvPrice2 = view.findViewById(R.id.product_price2_tv);
        tvNote = view.findViewById(R.id.product_note_tv);
        tvQuantity = view.findViewById(R.id.product_quantity_tv);
        tvEmpty = view.findViewById(R.id.product_empty_tv);
        btnAdd = view.findViewById(R.id.add_btn);
        btnDecrement = view.findViewById(R.id.decrement_btn);
        btnIncrement = view.findViewById(R.id.increment_btn);
        vQuantity = view.findViewById(R.id.product_quantity_layout);
        cvProduk = view.findViewById(R.id.produk_cv);
    }

    public void bindData(Product data, boolean isOpen) {
        // Center-crops, then rounds the corners with a 16 pixel radius. Both original and
        // transformed images are cached on disk, and the load is given high priority.
        RequestOptions coverImageOptions = new RequestOptions()
                .transform(new MultiTransformation<Bitmap>(
                        new CenterCrop(),
                        new RoundedCorners(16)))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.HIGH);
        // The same default drawable is shown while loading and when the load fails.
        Glide.with(itemView.getContext())
                .load(data.getImage())
                .placeholder(R.drawable.nujekdefault)
                .error(R.drawable.nujekdefault)
                .apply(coverImageOptions)
                .into(ivThumbnail);

        tvName.setText(data.getName());

        // The discount arrives as a string: null, empty or "." mean no discount. Any other value
        // that is not a whole number makes Integer.parseInt throw.
        if (data.getPrice_discount() != null && !data.getPrice_discount().equals("")&& !data.getPrice_discount().equals(".")){
            // A discount is shown only when it is strictly lower than the price. For price 20000
            // and discount "15000", tvPrice1 shows 15000, tvPrice2 shows 20000 struck through, and
            // the badge appears. For a discount of "20000" or more, the else branch shows the
            // plain price.
            if (data.getPrice()>Integer.parseInt(data.getPrice_discount())){
                tvPrice1.setText(LNumber.thousandDotSeparator(Integer.parseInt(data.getPrice_discount())));
                tvPrice2.setText(LNumber.thousandDotSeparator(data.getPrice()));
                tvPrice2.setPaintFlags(tvPrice2.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                ivBadge.setVisibility(View.VISIBLE);
                tvPrice2.setVisibility(View.VISIBLE);
            }else {
                tvPrice1.setText(LNumber.thousandDotSeparator(data.getPrice()));
                tvPrice2.setVisibility(View.GONE);
                ivBadge.setVisibility(View.GONE);
            }
        }else {
            tvPrice1.setText(LNumber.thousandDotSeparator(data.getPrice()));
            tvPrice2.setVisibility(View.GONE);
            ivBadge.setVisibility(View.GONE);
        }

        // The short description is preferred, with the full description as fallback. The view is
        // hidden when both are empty.
        String description = data.getShortDescription();
        if (TextUtils.isEmpty(description)) {
            description = data.getDescription();
        }
        if (!TextUtils.isEmpty(description)) {
            tvDescription.setText(description);
            tvDescription.setVisibility(View.VISIBLE);
        } else {
            tvDescription.setVisibility(View.GONE);
        }

        // The note is looked up in the Cart by product id. With no note, the row shows the
        // add-note prompt with an add icon; otherwise it shows the note text with an edit icon at
        // the end side.
        String note = Cart.getInstance().getProductNote(data.getId());
        boolean isNoteEmpty = TextUtils.isEmpty(note);
        note = isNoteEmpty ? itemView.getContext().getString(R.string.order_add_note) : note;
        tvNote.setText(note);
        int noteIconId = isNoteEmpty ? R.drawable.ic_add_circle : R.drawable.ic_edit_primary;
        tvNote.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, noteIconId, 0);

        int colorDisabled = ContextCompat.getColor(itemView.getContext(), R.color.gray);
        int colorPrimary = ContextCompat.getColor(itemView.getContext(), R.color.colorPrimary);
        // When isOpen is false the three buttons are greyed, and their listeners are removed below
        // so taps do nothing. The note and the card stay clickable either way.
        btnAdd.setTextColor(isOpen ? colorPrimary : colorDisabled);
        btnDecrement.setTextColor(isOpen ? colorPrimary : colorDisabled);
        btnIncrement.setTextColor(isOpen ? colorPrimary : colorDisabled);
        btnAdd.setBackgroundResource(isOpen ? R.drawable.btn_style_bordered_primary : R.drawable.btn_style_bordered_gray);
        btnDecrement.setBackgroundResource(isOpen ? R.drawable.btn_style_bordered_primary : R.drawable.btn_style_bordered_gray);
        btnIncrement.setBackgroundResource(isOpen ? R.drawable.btn_style_bordered_primary : R.drawable.btn_style_bordered_gray);

        tvNote.setOnClickListener(this);
        btnAdd.setOnClickListener((isOpen) ? this : null);
        btnDecrement.setOnClickListener((isOpen) ? this : null);
        btnIncrement.setOnClickListener((isOpen) ? this : null);
        cvProduk.setOnClickListener(this);

        // Zero stock overrides the cart: the empty label shows and add, quantity and note are
        // hidden even if the product is in the cart. Any other stock value, negative included,
        // goes to the quantity view.
        if (data.getStocks() == 0) {
            tvEmpty.setVisibility(View.VISIBLE);
            btnAdd.setVisibility(View.GONE);
            vQuantity.setVisibility(View.GONE);
            tvNote.setVisibility(View.GONE);
        } else {
            updateQuantityView(data);
        }
    }

    /**
     * Quantity 0 shows only the add button. Any other quantity shows the stepper and the note and
     * hides add; for 2, tvQuantity reads "2". tvEmpty is hidden here because a recycled
     * out-of-stock row may still show it.
     */
    private void updateQuantityView(Product data) {
        int quantity = Cart.getInstance().getProductQuantity(data.getId());
        tvNote.setVisibility(quantity == 0 ? View.GONE : View.VISIBLE);
        btnAdd.setVisibility(quantity == 0 ? View.VISIBLE : View.GONE);
        tvEmpty.setVisibility(View.GONE);
        vQuantity.setVisibility(quantity == 0 ? View.GONE : View.VISIBLE);
        tvQuantity.setText(String.valueOf(quantity));
    }

    private Bitmap getBitmapFromURL(String imageUrl) {
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        try {
            URLConnection connection = new URL(imageUrl).openConnection();
            connection.setDoInput(true);
            connection.connect();
            return BitmapFactory.decodeStream(connection.getInputStream());

        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
