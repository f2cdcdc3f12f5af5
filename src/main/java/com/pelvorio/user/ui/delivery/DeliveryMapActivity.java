/*
 * Adds delivery details to the ride map screen: a pickup contact, a destination contact and a
 * package note, kept in fields and written into the order's first and second routes.
 * initOrderBottomSheet finds the three rows and sends their taps to onClick, which opens a contact
 * or note dialog and records which one is open. The dialog callbacks onContactAdded and
 * onNoteAdded store the result and redraw the rows. An order passed in the intent prefills the
 * fields through bindOrderIntentData, isFormValid also requires both contacts to be complete, and
 * updateOrderObject copies the fields into the order the base screen builds.
 */
package com.pelvorio.user.ui.delivery;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.here.sdk.core.GeoCoordinates;
import com.here.sdk.routing.Route;
import com.pelvorio.user.R;
import com.pelvorio.user.model.Driver;
import com.pelvorio.user.model.order.Order;
import com.pelvorio.user.model.order.OrderRoute;
import com.pelvorio.user.service.retrofit.ApiService;
import com.pelvorio.user.ui.order.ContactDialogFragment;
import com.pelvorio.user.ui.order.NoteDialogFragment;
import com.pelvorio.user.ui.ride.RideMapActivity;
import com.pelvorio.user.util.CollectionsUtil;

import java.util.List;

public class DeliveryMapActivity extends RideMapActivity implements DeliveryContract.DeliveryMapView, View.OnClickListener, ContactDialogFragment.ContactListener {

    /**
     * Note type stored in the inherited mSelectedNoteType when the package note dialog opens, so
     * onNoteAdded can tell the package note apart from the note types the base screen handles.
     */
    private static final int TYPE_PACKAGE = 3;
    // 1 = pickup contact, otherwise destination contact
    private int mSelectedContactType;
    private String mPickupContactName;
    private String mPickupContactPhone;
    private String mDestinationContactName;
    private String mDestinationContactPhone;
    private String mPackageNote;
    private TextView tvPackageNote;
    private TextView tvPickupContact;
    private TextView tvDestinationContact;

    /**
     * Builds the launch intent for a new delivery, passing the service type as the
     * "app_service_type" extra.
     */
    public static Intent newInstance(Context context, int appServiceType) {
        new RideMapActivity(appServiceType);

        Intent intent = new Intent(context, DeliveryMapActivity.class);
        intent.putExtra("app_service_type", appServiceType);

        return intent;
    }

    public static Intent orderInstance( Context context, Order order ,Driver driver) {
        // The order and driver are carried as JSON strings, made with the shared Gson instance,
        // under the "order" and "driver" extras.
        String orderJson = ApiService.getGsonInstance().toJson(order);
        String driverJson = ApiService.getGsonInstance().toJson(driver);

        Intent intent = new Intent(context, DeliveryMapActivity.class);
        intent.putExtra("order", orderJson);
        intent.putExtra("driver",driverJson);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initOrderBottomSheet() {
        super.initOrderBottomSheet();

        findViewById(R.id.order_layout);
        RelativeLayout serviceLayout = findViewById(R.id.order_service_layout);

        // These views must be found here before bindOrderIntentData or onRoutesCalculated call
        // displayPackageNote and displayContactLayout, which write to them without null checks.
        tvPickupContact = findViewById(R.id.order_pickup_contact_tv);
        tvDestinationContact = findViewById(R.id.order_destination_contact_tv);
        tvPackageNote = findViewById(R.id.order_package_tv);

        tvPackageNote.setOnClickListener(this);
        tvPickupContact.setOnClickListener(this);
        tvDestinationContact.setOnClickListener(this);
    }

    @Override
    protected void bindOrderIntentData(Order order) {
        super.bindOrderIntentData(order);

        mOrder = order;

        // Needs at least two routes: route 0 is the pickup point and holds its contact, and route
        // 1 is the destination and holds the package note and its contact. With fewer routes
        // nothing is prefilled or redrawn here.
        if (!CollectionsUtil.isEmpty(order.getRoutes()) && order.getRoutes().size() > 1) {
            OrderRoute origin = order.getRoutes().get(0);

            mPickupContactName = origin.getContactName();
            mPickupContactPhone = origin.getContactPhone();

            OrderRoute destination = order.getRoutes().get(1);

            mPackageNote = destination.getPackageNote();
            mDestinationContactName = destination.getContactName();
            mDestinationContactPhone = destination.getContactPhone();

            displayPackageNote(mPackageNote);
            displayContactLayout();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.order_pickup_contact_tv:
                // Records which contact the shared "contact" dialog is editing, since
                // onContactAdded receives only a name and a phone; 1 means pickup and 2 means
                // destination.
                mSelectedContactType = 1;
                ContactDialogFragment.newInstance(getString(R.string.order_pickup_contact_hint), mPickupContactName, mPickupContactPhone)
                        .show(getSupportFragmentManager(), "contact");

                break;

            case R.id.order_destination_contact_tv:
                mSelectedContactType = 2;
                ContactDialogFragment.newInstance(getString(R.string.order_destination_contact_hint), mDestinationContactName, mDestinationContactPhone)
                        .show(getSupportFragmentManager(), "contact");

                break;

            case R.id.order_package_tv:
                mSelectedNoteType = TYPE_PACKAGE;
                NoteDialogFragment.newInstance(getString(R.string.order_package_detail), mPackageNote)
                        .show(getSupportFragmentManager(), "note");

                break;
        }
    }

    @Override
    protected void onRoutesCalculated(Route firstRoute, List<GeoCoordinates> routeGeoCoordinates) {
        super.onRoutesCalculated(firstRoute, routeGeoCoordinates);

        // Redraws the note and contact rows after every route calculation, showing hints where
        // nothing has been entered yet.
        displayPackageNote(mPackageNote);
        displayContactLayout();
    }

    @Override
    public void onNoteAdded(String note) {
        // Only a note opened from the package row is kept here; any other note type is passed to
        // the base screen.
        if (mSelectedNoteType == TYPE_PACKAGE) {
            mPackageNote = note;

            displayPackageNote(note);
        } else {
            super.onNoteAdded(note);
        }
    }

    private void displayPackageNote(String note) {
        // A null or empty note shows the package detail label as a hint, and the row is made
        // visible either way.
        boolean isEmpty = TextUtils.isEmpty(note);

        tvPackageNote.setText(isEmpty ? getString(R.string.order_package_detail) : note);
        tvPackageNote.setVisibility(View.VISIBLE);
    }

    @Override
    public void onContactAdded(String name, String phone) {
        // Any value other than 1 stores the contact as the destination contact, including the
        // default 0 before any contact dialog has been opened.
        if (mSelectedContactType == 1) {
            mPickupContactName = name;
            mPickupContactPhone = phone;
        } else {
            mDestinationContactName = name;
            mDestinationContactPhone = phone;
        }

        displayContactLayout();
        // The inherited button state is refreshed after the contact changes.
        updateButtonState();
    }

    private void displayContactLayout() {
        tvPickupContact.setVisibility(View.VISIBLE);
        updateContactViews(tvPickupContact, mPickupContactName, mPickupContactPhone, R.string.order_pickup_contact_hint);

        tvDestinationContact.setVisibility(View.VISIBLE);
        updateContactViews(tvDestinationContact, mDestinationContactName, mDestinationContactPhone, R.string.order_destination_contact_hint);
    }

    private void updateContactViews(TextView textView, String name, String phone, int hintResId) {
        // Only the name decides emptiness. With a name the text is "name (phone)", so "X" and
        // "123" give "X (123)". Without one the hint is shown and a red warning icon is placed at
        // the end, with the user icon kept at the start.
        boolean isEmpty = TextUtils.isEmpty(name);
        String hint = getString(hintResId);
        String text = !isEmpty ? name + " (" + phone + ")" : hint;

        textView.setText(text);
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_user_gray_small, 0, isEmpty ? R.drawable.ic_warning_red : 0, 0);
    }

    @Override
    protected boolean isFormValid() {
        // Both contact checks run even after one fails, so each incomplete contact gets its own
        // warning icon; a contact passes only with both a name and a phone.
        boolean isValid = super.isFormValid();

        if (TextUtils.isEmpty(mPickupContactName) || TextUtils.isEmpty(mPickupContactPhone)) {
            tvPickupContact.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_user_gray_small, 0, R.drawable.ic_warning_red, 0);
            isValid = false;
        }

        if (TextUtils.isEmpty(mDestinationContactName) || TextUtils.isEmpty(mDestinationContactPhone)) {
            tvDestinationContact.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_user_gray_small, 0, R.drawable.ic_warning_red, 0);
            isValid = false;
        }

        return isValid;
    }

    @Override
    protected Order updateOrderObject() {
        mOrder = super.updateOrderObject();
        // A null order from the base screen is returned as is, with no contacts set.
        if (mOrder == null) return null;

        mOrder.getOrderId();

        // Expects the order to have at least two routes. The pickup contact goes to route 0, and
        // the note and destination contact go to route 1, matching the layout bindOrderIntentData
        // reads.
        OrderRoute origin = mOrder.getRoutes().get(0);
        origin.setContactName(mPickupContactName);
        origin.setContactPhone(mPickupContactPhone);

        OrderRoute destination = mOrder.getRoutes().get(1);
        destination.setPackageNote(mPackageNote);
        destination.setContactName(mDestinationContactName);
        destination.setContactPhone(mDestinationContactPhone);


        return mOrder;
    }
}
