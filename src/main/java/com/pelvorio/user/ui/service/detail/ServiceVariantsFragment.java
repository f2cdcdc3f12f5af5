/*
 * Variants tab: lists the service's products in a spinner and shows the chosen product's image,
 * price and descriptions. The next button puts the product and its note into the shared Cart and
 * opens checkout. newInstance and onCreate pass the service as Gson JSON and the detail map
 * through the arguments, onCreateView finds the views, and onViewCreated attaches the listeners
 * and the adapter. Checkout is started with request code 33333, which ServiceDetailActivity
 * handles.
 */
package com.pelvorio.user.ui.service.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.pelvorio.user.R;
import com.pelvorio.user.model.Driver;
import com.pelvorio.user.model.asset.AssetService;
import com.pelvorio.user.model.cart.Cart;
import com.pelvorio.user.model.product.Product;
import com.pelvorio.user.service.retrofit.ApiService;
import com.pelvorio.user.ui.service.ServiceCheckoutActivity;
import com.pelvorio.user.util.LNumber;

import java.util.HashMap;

public class ServiceVariantsFragment extends Fragment implements View.OnClickListener,
        AdapterView.OnItemSelectedListener {
    /**
     * Holds the map passed to newInstance, read back from the arguments, and is
     * forwarded to checkout.
     */
    private HashMap<String, String> maps;
    /**
     * Same argument layout as ServiceAboutFragment: "asset" holds the JSON text and "maps" holds
     * the Serializable map.
     */
    public static ServiceVariantsFragment newInstance(AssetService assetServiceLoad, HashMap<String, String> map) {
        String json = ApiService.getGsonInstance().toJson(assetServiceLoad);

        ServiceVariantsFragment fragment = new ServiceVariantsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("asset", json);
        bundle.putSerializable("maps", map);
        fragment.setArguments(bundle);
        return fragment;
    }

    private Spinner spVariants;

    private ImageView ivThumbnail;
    private TextView tvPrice;
    private TextView tvDescription;
    private TextView tvLongDescription;
    private EditText etNote;

    private Button btnNext;

    private AssetService mAssetService;
    private Product mSelectedProduct;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() == null || !getArguments().containsKey("asset")) {
            throw new IllegalArgumentException(getClass().getSimpleName() + " must be accessed through newInstance method");
        }

        String json = getArguments().getString("asset");
        mAssetService = ApiService.getGsonInstance().fromJson(json, AssetService.class);
        // The map may be null if the caller passed null, and it is forwarded unchanged to
        // checkout.
        maps = (HashMap<String, String>) getArguments().getSerializable("maps");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_service_variants, container, false);
        spVariants = view.findViewById(R.id.service_variants_sp);
        ivThumbnail = view.findViewById(R.id.product_image_iv);
        tvPrice = view.findViewById(R.id.service_variant_price_tv);
        tvDescription = view.findViewById(R.id.service_variant_description_tv);
        tvLongDescription = view.findViewById(R.id.service_variant_long_description_tv);
        etNote = view.findViewById(R.id.service_note_tv);
        btnNext = view.findViewById(R.id.next_btn);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        spVariants.setOnItemSelectedListener(this);
        btnNext.setOnClickListener(this);

        // Each spinner row is labelled by the product's toString. Setting a non-empty adapter
        // makes the spinner report its first item through onItemSelected, which sets
        // mSelectedProduct and fills the detail views. With an empty list no item is reported and
        // mSelectedProduct stays null.
        ArrayAdapter<Product> adapter = new ArrayAdapter<>(getContext(),
                android.R.layout.simple_spinner_dropdown_item, mAssetService.getItems());
        spVariants.setAdapter(adapter);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Reads the product from the adapter through getSelectedItem, so the position argument is
        // not needed.
        mSelectedProduct = (Product) parent.getSelectedItem();
        updateSelectedProduct(mSelectedProduct);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    private void updateSelectedProduct(Product product) {
        // Centre-crops the image and rounds its corners with a radius of 16 pixels; the default
        // drawable shows while loading and on error.
        RequestOptions requestOptions = new RequestOptions().transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(16)))
                .diskCacheStrategy(DiskCacheStrategy.DATA);
        Glide.with(getContext()).load(product.getImage())
                .placeholder(R.drawable.nujekdefault)
                .error(R.drawable.nujekdefault)
                .apply(requestOptions).into(ivThumbnail);

        // The shown price is the lower of the list price and a parsed discount. For example, price
        // 50000 with discount "45000" shows 45000, and with discount "60000" it still shows 50000.
        // A null, empty or "." discount is ignored, and any other non-numeric text makes parseInt
        // throw.
        int calcPrice=product.getPrice();
        if (product.getPrice_discount() != null && !(product.getPrice_discount().equals(""))
                && !(product.getPrice_discount().equals("."))) {
            int prices = Integer.parseInt(product.getPrice_discount());
            calcPrice = Math.min(product.getPrice(), prices);
        }
        String price = LNumber.currencyFormat(calcPrice, LNumber.getRupiahCurrencySymbols(false));
        tvPrice.setText(price);
        // Appending gives text such as "<formatted price> / <short description>".
        tvPrice.append(" / " + product.getShortDescription());
        // The description is rendered as HTML markup, not shown as raw text.
        tvLongDescription.setText(Html.fromHtml(product.getDescription()));
    }

    @Override
    public void onClick(View v) {
        // Cart is a shared singleton; each press calls incrementProduct again and sets the note
        // for the same product.
        Cart.getInstance().setAsset(mAssetService);
        Cart.getInstance().incrementProduct(mSelectedProduct);
        Cart.getInstance().addProductNote(mSelectedProduct, etNote.getText().toString());

        // The driver is built here from the service's partner and the service itself, not looked
        // up.
        Driver autoAssignedDriver = new Driver()
                .setPartner(mAssetService.getPartner())
                .setAsset(mAssetService);
        // Started through the host activity, so the result arrives in
        // ServiceDetailActivity.onActivityResult, which closes the detail screen on RESULT_OK.
        getActivity().startActivityForResult(ServiceCheckoutActivity.newInstance(getContext(), autoAssignedDriver, mAssetService, maps),33333);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode==33333 && resultCode==Activity.RESULT_OK) {
            Intent intent = new Intent();
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
