/*
 * Lets the user pick a map point by panning under a fixed centre marker, turns that point into an
 * LPlace shown in a bottom sheet, and returns it on submit as the "here_map_place" extra with
 * RESULT_OK. newInstance puts the start coordinates, hint, icon and marker image into extras and
 * writes markerType, instance and type into static fields. onCreate binds views and reads the
 * start point, and onStart requests the map. onMapReady centres the camera and reverse geocodes
 * each new camera target. When type is 1, each lookup also asks the presenter for nearby drivers,
 * which come back through onDriversLoaded as randomly rotated map markers.
 */
package com.pelvorio.user.ui.order.selector;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.location.Address;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.here.sdk.core.GeoCoordinates;
import com.pelvorio.user.R;
import com.pelvorio.user.model.Driver;
import com.pelvorio.user.model.asset.AssetType;
import com.pelvorio.user.model.heremap.LPlace;
import com.pelvorio.user.service.geocode.AddressResultReceiver;
import com.pelvorio.user.service.geocode.GeocodeUtil;
import com.pelvorio.user.ui.LocationBaseActivity;
import com.pelvorio.user.ui.order.OrderContract;
import com.pelvorio.user.util.CollectionsUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MapSelectorActivity extends LocationBaseActivity implements OrderContract.MapSelectorView, AddressResultReceiver.AddressResultReceiverListener, OnMapReadyCallback {

    public final static String PARAM_LNG = "map_selector_lng";
    public final static String PARAM_LAT = "map_selector_lat";
    public final static String PARAM_HINT = "map_selector_hint";
    public final static String PARAM_ICON = "map_selector_icon";
    public final static String PARAM_MARKER = "map_selector_marker";
    /**
     * Camera gate: 0 lets moveToCurrPositins recentre on latLng, and 1 (set on any camera change)
     * stops later location callbacks from pulling the view away from where the user panned.
     */
    private int zoomedCamera = 0;
    private GoogleMap mMap;
    private SharedPreferences nearby_driver;

    private TextView tvHint, tvTitle, tvVicinity;
    private ImageView ivIcon, ivMarker;

    private ProgressBar progressBar;
    private Button btnSubmit;
    private ViewGroup vBottomSheetContentLayout;

    private SupportMapFragment gmapFragment;

    private GeoCoordinates mUserLocation;
    private LatLng latLng;
    private LPlace mSelectedPlace;

    private MapSelectorPresenter mPresenter;

    /**
     * Static, so they are shared by every instance in the process and change only when newInstance
     * is called; a launch that skips newInstance keeps the previous values.
     */
    private static int markerType;
    private static int instance;
    private static int type;
    /**
     * Driver markers now on the map; loadDriver removes and replaces them all on each load.
     */
    private List<Marker> markers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_map_selector);

        mPresenter = new MapSelectorPresenter(this, MapSelectorActivity.this);
        nearby_driver = getSharedPreferences("nearbydriver.conf", 0);

        vBottomSheetContentLayout = findViewById(R.id.map_selector_content_layout);

        ivMarker = findViewById(R.id.map_marker_iv);

        tvHint = findViewById(R.id.map_selector_hint_tv);
        ivIcon = findViewById(R.id.map_selector_icon_iv);

        tvTitle = findViewById(R.id.place_title_tv);
        tvVicinity = findViewById(R.id.place_vicinity_tv);

        progressBar = findViewById(R.id.progressBar);
        btnSubmit = findViewById(R.id.submit_btn);

        // Missing extras default to 0, so without them the start point is (0, 0) until
        // onUserLocationFound replaces latLng.
        double lat = getIntent().getDoubleExtra(PARAM_LAT, 0);
        double lng = getIntent().getDoubleExtra(PARAM_LNG, 0);
        latLng = new LatLng(lat, lng);
        gmapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.maps);
        findViewById(R.id.back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        findViewById(R.id.my_location_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resetting the gate makes the button recentre even after the user has panned the
                // map.
                zoomedCamera = 0;
                moveToCurrPositins();
            }
        });

    }

    private void initGmap() {
        // This image is the fixed view over the map centre, not a map marker; the point under it
        // is what gets geocoded.
        int marker = getIntent().getIntExtra(PARAM_MARKER, R.drawable.ic_marker_gray);
        ivMarker.setImageResource(marker);
        if (markers == null) markers = new ArrayList<Marker>();
        // The map arrives later through onMapReady, so mMap stays null until then and
        // moveToCurrPositins only logs.
        gmapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        moveToCurrPositins();
        // Each camera change shows the spinner, lifts the zoom-16 floor so the user can zoom out,
        // closes the camera gate and geocodes the new centre.
        mMap.setOnCameraChangeListener((CameraPosition position) -> {
            setProgressIndicator(true);
            mMap.resetMinMaxZoomPreference();
            zoomedCamera = 1;
            getAddressData(position.target.latitude, position.target.longitude);
        });
    }

    /**
     * Acts only when latLng and mMap both exist and the gate is 0. It is reached from onMapReady,
     * the my-location button, onLocationPermissionsGranted and onUserLocationFound.
     */
    private void moveToCurrPositins() {
        if (latLng != null && mMap != null) {
            Log.d("mapready", "ready");
            if (zoomedCamera == 0) {
                mMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
                mMap.getUiSettings().setZoomControlsEnabled(true);
                // Holds the camera at street level until the first camera change clears this
                // floor.
                mMap.setMinZoomPreference(16.0f);
                getAddressData(latLng.latitude, latLng.longitude);
            }
        } else {
            Log.d("mapready", "notready");
        }
    }

    /**
     * Looks up the point through CollectionsUtil.getAddress. On a hit, the title is the street
     * name and the vicinity is the first address line. The place is stored as mSelectedPlace so
     * submit can return it, and bindData hides the spinner.
     */
    private void getAddressData(double lat, double lng) {
        Address address = CollectionsUtil.getAddress(MapSelectorActivity.this, lat, lng);
        if (address != null) {
            GeoCoordinates coordinate = new GeoCoordinates(lat, lng);
            bindData(
                    mSelectedPlace = new LPlace()
                            .setCoordinate(coordinate)
                            .setTitle(GeocodeUtil.getStreetName(address))
                            .setVicinity(address.getAddressLine(0))
                            .settype("")
                            .setStatusOpen("")
                            .setPhoto("")
                            .setIcon("")
                            .setTimeOpen("")
                            .setPlaceId(""));
        } else {
            // No address for this point: it is offered under its coordinates.
            onReverseGeocodeCompleted(new GeoCoordinates(lat, lng), new com.here.sdk.search.Address());
        }
        // The radius is read from preferences under the key of the app service (markerType),
        // defaulting to 5000. "sub_minute" is passed as a string and parsed as an int by the
        // presenter, so a non-numeric stored value throws there.
        if (type == 1)
            mPresenter.loadNearbyDrivers(lat, lng, nearby_driver.getInt(String.valueOf(markerType), 5000), instance, nearby_driver.getString("sub_minute", "2880"));
    }


    /**
     * Hint text and icon come from the launch extras, with ic_marker_primary as the default icon.
     */
    private void initBottomSheet() {

        String hint = getIntent().getStringExtra(PARAM_HINT);

        int icon = getIntent().getIntExtra(PARAM_ICON, R.drawable.ic_marker_primary);

        tvHint.setText(hint);
        ivIcon.setImageResource(icon);

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Until some lookup has produced a place, tapping submit does nothing.
                if (mSelectedPlace == null) {
                    return;
                }

                Intent intent = new Intent();
                intent.putExtra("here_map_place", mSelectedPlace);
                MapSelectorActivity.this.setResult(Activity.RESULT_OK, intent);
                MapSelectorActivity.this.finish();
            }
        });

    }

    /**
     * The location request reports back through onUserLocationFound. Here mUserLocation is set to
     * the launch coordinates, whether or not a request was made.
     */
    @Override
    protected void onLocationPermissionsGranted() {
        if (mUserLocation == null || latLng == null) {
            requestUserLocation();
        }
        double lat = getIntent().getDoubleExtra(PARAM_LAT, 0);
        double lng = getIntent().getDoubleExtra(PARAM_LNG, 0);

        mUserLocation = new GeoCoordinates(lat, lng);
        moveToCurrPositins();
    }

    /**
     * Replaces the camera target with the new fix, but moves the camera only when found is false
     * and the gate is still 0.
     */
    @Override
    protected void onUserLocationFound(GeoCoordinates location, boolean found) {
        mUserLocation = location;
        latLng = new LatLng(location.latitude, location.longitude);
        if (!found) moveToCurrPositins();
    }

    /**
     * Title falls back from street to addressText to the raw coordinates. For an empty address at
     * -6.2, 106.8, the title is "-6.2,106.8" and the vicinity is addressText as it stands.
     */
    @Override
    public void onReverseGeocodeCompleted(GeoCoordinates coordinate, com.here.sdk.search.Address address) {
        String title;
        if (!TextUtils.isEmpty(address.street)) {
            title = address.street;
        } else if (!TextUtils.isEmpty(address.addressText)) {
            title = address.addressText;
        } else {
            title = coordinate.latitude + "," + coordinate.longitude;
        }

        bindData(
                mSelectedPlace = new LPlace()
                        .setCoordinate(coordinate)
                        .setTitle(title)
                        .setVicinity(address.addressText)
                        .settype("")
                        .setStatusOpen("")
                        .setPhoto("")
                        .setIcon("")
                        .setTimeOpen("")
                        .setPlaceId(""));
    }

    /**
     * Same LPlace shape as getAddressData, but the vicinity comes from GeocodeUtil.getVicinity
     * instead of the first address line; message is not used.
     */
    @Override
    public void onGoogleReverseGeocodeCompleted(double lat, double lng, android.location.Address address, String message) {
        GeoCoordinates coordinate = new GeoCoordinates(lat, lng);
        bindData(
                mSelectedPlace = new LPlace()
                        .setCoordinate(coordinate)
                        .setTitle(GeocodeUtil.getStreetName(address))
                        .setVicinity(GeocodeUtil.getVicinity(address))
                        .settype("")
                        .setStatusOpen("")
                        .setPhoto("")
                        .setIcon("")
                        .setTimeOpen("")
                        .setPlaceId(""));
    }

    /**
     * Also ends the loading state, so every successful geocode path shows the bottom sheet again.
     */
    public void bindData(LPlace pData) {
        tvTitle.setText(pData.getTitle());
        tvVicinity.setText(pData.getVicinity());
        setProgressIndicator(false);
    }

    @Override
    public void setProgressIndicator(boolean active) {
        // The sheet content and the spinner are always shown opposite to each other.
        vBottomSheetContentLayout.setVisibility(active ? View.GONE : View.VISIBLE);
        progressBar.setVisibility(active ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showEmpty(String message) {
        // Skips the snackbar once the activity is finishing.
        if (isFinishing()) return;

        showSnackMessageLong("info", message);
    }

    @Override
    public void showError(String message) {
        if (isFinishing()) return;

        showSnackMessageLong("danger", message);
    }

    @Override
    public void onLocationChanged(Location location) {

    }

    /**
     * Only markerType, instance and type bypass the Intent. Calling this again changes them for
     * any MapSelectorActivity still running.
     */
    public static Intent newInstance(Context context, double lat, double lng, String hint, int iconRes, int markerRes, int marker, int inst, int typ) {
        markerType = marker;
        instance = inst;
        type = typ;
        Intent intent = new Intent(context, MapSelectorActivity.class);
        intent.putExtra(PARAM_LAT, lat);
        intent.putExtra(PARAM_LNG, lng);
        intent.putExtra(PARAM_HINT, hint);
        intent.putExtra(PARAM_ICON, iconRes);
        intent.putExtra(PARAM_MARKER, markerRes);
        return intent;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every onStart, so the marker list is created if missing and the map requested
        // again each time the screen becomes visible.
        initGmap();
        initBottomSheet();
    }


    @Override
    public void onDriversLoaded(List<Driver> data, double latitude, double longitude) {
        loadDriver(data);
    }

    /**
     * Clears the previous markers before adding new ones, creating the list if needed. If mMap is
     * null the old markers are still cleared, but no new ones are drawn.
     */
    private void loadDriver(List<Driver> itemList) {
        if (markers != null && !markers.isEmpty()) {
            for (Marker marker : markers) {
                marker.remove();
            }
            markers.clear();
        } else {
            markers = new ArrayList<Marker>();
        }
        if (mMap != null) {
            for (Driver x : itemList) {
                LatLng lng = new LatLng(x.getPosition().getLatitude(), x.getPosition().getLongitude());
                // Each driver gets its own decoded and rotated bitmap, so the markers face
                // different directions.
                markers.add(mMap.addMarker(new MarkerOptions().position(lng).icon(BitmapDescriptorFactory.fromBitmap(getImageBitmap()))));

            }
        }
    }

    /**
     * Decodes the marker drawable for markerType from AssetType, then copies it rotated with
     * filtering on. Rotation changes the bounding box, so at 45 degrees a square icon comes back
     * larger.
     */
    private Bitmap getImageBitmap() {
        Bitmap mapIcon = BitmapFactory.decodeResource(getResources(), AssetType.getMarkerResId(markerType));
        Matrix matrix = new Matrix();
        matrix.postRotate(getRandomNumber());
        return Bitmap.createBitmap(mapIcon, 0, 0, mapIcon.getWidth(), mapIcon.getHeight(), matrix, true);

    }

    private int getRandomNumber() {
        Random r = new Random();
        // Gives 0 to 359 degrees.
        return r.nextInt(360);
    }
}
