/*
 * Runs checkout for service orders on top of the cart checkout screen. Two static factories build
 * the launch Intent. Each carries the driver as Gson JSON. One also carries an app service id of
 * 7, the other an existing order as JSON. The overridden hooks swap in the service layout, bind
 * the product list, fill the partner card for the selected driver and leave driver selection doing
 * nothing. They also build the Order used for price calculation from the Cart singleton's delivery
 * address and products.
 */
package com.pelvorio.user.ui.service;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.pelvorio.user.R;
import com.pelvorio.user.model.AppService;
import com.pelvorio.user.model.Driver;
import com.pelvorio.user.model.Partner;
import com.pelvorio.user.model.asset.AssetService;
import com.pelvorio.user.model.cart.Cart;
import com.pelvorio.user.model.heremap.LPlace;
import com.pelvorio.user.model.order.Order;
import com.pelvorio.user.model.order.OrderDetail;
import com.pelvorio.user.model.order.OrderRoute;
import com.pelvorio.user.model.product.Product;
import com.pelvorio.user.service.retrofit.ApiService;
import com.pelvorio.user.ui.shopping.cart.CartCheckoutActivity;
import com.pelvorio.user.ui.shopping.cart.ProductAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class ServiceCheckoutActivity extends CartCheckoutActivity {

    private TextView tvDriverHint;

    /**
     * Only two extras are set on the returned intent: app_service 7, and the driver as JSON text
     * from the shared Gson instance.
     */
    public static Intent newInstance(Context context, Driver driver, AssetService selectedAsset, HashMap<String, String> receivedProducts) {
        CartCheckoutActivity cartCheckoutActivity = new CartCheckoutActivity(receivedProducts);
        Intent intent = new Intent(context, ServiceCheckoutActivity.class);

        String driverObj = ApiService.getGsonInstance().toJson(driver);
        intent.putExtra("app_service", 7);
        intent.putExtra("driver", driverObj);

        return intent;
    }

    /**
     * Reopens checkout for an existing order. Order and driver both travel as JSON strings, and,
     * unlike newInstance, no app_service extra is set.
     */
    public static Intent orderInstance(Context context, Order order, Driver driver) {
        String orderObj = ApiService.getGsonInstance().toJson(order);
        String driverObj = ApiService.getGsonInstance().toJson(driver);

        Intent intent = new Intent(context, ServiceCheckoutActivity.class);

        intent.putExtra("order", orderObj);
        intent.putExtra("driver", driverObj);

        return intent;
    }

    protected int getLayoutResId() {
        return R.layout.activity_service_checkout;
    }

    protected void initViews() {
        super.initViews();
        tvDriverHint = findViewById(R.id.order_driver_hint_tv);

    }

    @Override
    protected void bindProductItems(List<Product> produckRS) {
        // Keeps the list in the inherited produck field and gives it to a new ProductAdapter built
        // with a false flag. Each call replaces the adapter rather than updating the old one.
        this.produck = produckRS;
        mProductAdapter = new ProductAdapter(produckRS, false, this);
        rvProducts.setAdapter(mProductAdapter);
        mProductAdapter.notifyDataSetChanged();
    }

    @Override
    protected void displayDriverLayout() {
        vDriverLayout.setVisibility(View.VISIBLE);

        ImageView imgAvatar = findViewById(R.id.partner_avatar_iv);
        TextView tvName = findViewById(R.id.partner_name_tv);
        TextView tvServiceName = findViewById(R.id.service_name_tv);
        RatingBar rbRating = findViewById(R.id.partner_rating_rb);

        // The partner fields are filled only when a driver is selected; otherwise the layout is
        // made visible but left as inflated.
        if (mSelectedDriver != null) {
            // The avatar is circle-cropped and shows the logo until the image loads. Glide's disk
            // cache keeps the downloaded source data.
            RequestOptions resizeOption = RequestOptions
                    .circleCropTransform()
                    .placeholder(R.drawable.ic_logo).diskCacheStrategy(DiskCacheStrategy.DATA);

            Partner partner = mSelectedDriver.getPartner();
            // The selected driver's asset must be an AssetService here, or this cast throws
            // ClassCastException.
            AssetService assetService = (AssetService)mSelectedDriver.getAsset();

            Glide.with(this).load(partner.getAvatar()).apply(resizeOption).into(imgAvatar);
            tvName.setText(partner.getName());
            rbRating.setRating((float)partner.getRating());
            tvServiceName.setText(assetService.getName());
        }
    }

    /**
     * The empty override makes a tap on the driver selector do nothing on this screen.
     */
    @Override
    public void OnSelectDriverClicked(View view) {
    }

    @Override
    protected Order createOrderObjectForCalculatingPrice() {
        LPlace destinationPlace = Cart.getInstance().getDeliveryAddress();
        // Without a delivery address in the Cart, no price order can be built, so null is
        // returned.
        if (destinationPlace == null) return null;

        // The order has a single route: the delivery address, carrying the screen's location
        // notes.
        List<OrderRoute> routes = Arrays.asList(
                new OrderRoute().setTitle(destinationPlace.getTitle())
                        .setAddress(destinationPlace.getVicinity())
                        .setNote(mLocationNotes)
                        .setCoordinate(destinationPlace.getCoordinate()));

        List<OrderDetail> orderDetails = new ArrayList<>();
        List<Product> purchasedProducts = Cart.getInstance().getProducts();
        for (Product product : purchasedProducts) {
            int productQuantity = Cart.getInstance().getProductQuantity(product.getId());
            String productNotes = Cart.getInstance().getProductNote(product.getId());

            // Each cart product becomes one detail line with the quantity and note stored in the
            // Cart under its id.
            orderDetails.add(new OrderDetail()
                    .setProductItemId(product.getId())
                    .setOrderDetailTypeId(
                            AppService.getOrderDetailItemId(7, true, false))
                    .setItemName(product.getName())
                    .setPrice(product.getPrice_discount()==null || product.getPrice_discount().equals("") || product.getPrice_discount().equals(".")
                            ? product.getPrice()
                            : Math.min(product.getPrice(), Integer.parseInt(product.getPrice_discount())))
                    .setQuantity(productQuantity)
                    .setNote(productNotes));
        }

        // The pricing order's driver carries only mAssetType and no specific partner.
        Driver selectedDriver = new Driver().setAssetType(mAssetType);
        AppService appService = new AppService(7);

        return new Order().setAppService(appService)
                .setRoutes(routes)
                .setDriver(selectedDriver)
                .setDetails(orderDetails);
    }
}
