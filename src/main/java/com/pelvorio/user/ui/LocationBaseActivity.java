/*
 * Handles location permission and position updates for a screen. onStart asks for the permission
 * only once per activity instance. When the permission is granted, onLocationPermissionsGranted
 * runs; when it is denied, a rationale dialog offers to ask again. requestUserLocation first
 * reports a cached position with isFinal false. It then registers GPS and network updates, at
 * least 5 s and 10 m apart, each reported with isFinal true. Updates continue until
 * stopUpdateLocation, which onDestroy also calls.
 */
package com.pelvorio.user.ui;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.here.sdk.core.GeoCoordinates;
import com.pelvorio.user.R;
import com.pelvorio.user.util.IntentUtil;

/**
 * A screen that needs the user's position. It asks for the location permission when it starts,
 * unless it already asked on its own; once the permission is granted the screen asks for the
 * position. The last known position comes first (not final), then each fresh fix (final) until the
 * screen stops the updates.
 */
public abstract class LocationBaseActivity extends BaseActivity implements LocationListener {

    /**
     * Lets onRequestPermissionsResult ignore results for other requests.
     */
    private static final int RC_LOCATION_PERMISSIONS = 1001;
    private static final long UPDATE_INTERVAL_MILLIS = 5000;
    private static final float UPDATE_DISTANCE_METERS = 10;
    private static final String[] PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};

    private LocationManager mLocationManager;
    private boolean mIsUpdating;
    /**
     * Prevents a second system prompt while one is already open.
     */
    private boolean mIsAskingPermissions;
    /**
     * Stops onStart from asking again each time the screen comes back.
     */
    private boolean mHasAskedPermissions;

    protected abstract void onLocationPermissionsGranted();

    protected abstract void onUserLocationFound(GeoCoordinates location, boolean isFinal);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (!mHasAskedPermissions) {
            requestLocationPermissions();
        }
    }

    /**
     * The ask is marked as done first, so onStart won't repeat it even when the permission was
     * already granted.
     */
    protected void requestLocationPermissions() {
        mHasAskedPermissions = true;
        if (hasLocationPermissions()) {
            onLocationPermissionsGranted();
        } else if (!mIsAskingPermissions) {
            mIsAskingPermissions = true;
            ActivityCompat.requestPermissions(this, PERMISSIONS, RC_LOCATION_PERMISSIONS);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != RC_LOCATION_PERMISSIONS) return;
        mIsAskingPermissions = false;
        // Either the fine or the coarse permission is enough. No dialog is shown on a finishing
        // screen, and its positive button runs the whole request again.
        if (hasLocationPermissions()) {
            onLocationPermissionsGranted();
        } else if (!isFinishing()) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.location_rationale_title)
                    .setMessage(R.string.location_rationale_message)
                    .setPositiveButton(R.string.enable_permission, (dialog, which) -> requestLocationPermissions())
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();
        }
    }

    private boolean hasLocationPermissions() {
        // Coarse alone counts as granted.
        return ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    @SuppressWarnings("MissingPermission")
    protected void requestUserLocation() {
        // Does nothing while updates are running, so a repeat call never registers the listener
        // twice.
        if (mIsUpdating || mLocationManager == null || !hasLocationPermissions()) return;
        boolean gps = mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        // With both providers off, the user is told and nothing is registered. mIsUpdating stays
        // false, so a later call can try again.
        if (!gps && !network) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.location_off_title)
                    .setMessage(R.string.location_off_message)
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
            return;
        }
        mIsUpdating = true;
        // The GPS cached fix is preferred. The network one is used only when GPS is off or has no
        // fix.
        Location last = gps ? mLocationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER) : null;
        if (last == null && network) {
            last = mLocationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
        if (last != null) {
            onUserLocationFound(new GeoCoordinates(last.getLatitude(), last.getLongitude()), false);
        }
        // The screen may have stopped the updates on the last known position.
        if (!mIsUpdating) return;
        // Both providers can be registered, so fixes may arrive interleaved from either one, on
        // the main thread.
        if (gps) {
            mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, UPDATE_INTERVAL_MILLIS,
                    UPDATE_DISTANCE_METERS, this, Looper.getMainLooper());
        }
        if (network) {
            mLocationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, UPDATE_INTERVAL_MILLIS,
                    UPDATE_DISTANCE_METERS, this, Looper.getMainLooper());
        }
    }

    /**
     * Clearing the flag first also mutes any fix already queued, because onLocationChanged checks
     * it.
     */
    protected void stopUpdateLocation() {
        mIsUpdating = false;
        if (mLocationManager != null) {
            mLocationManager.removeUpdates(this);
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        if (mIsUpdating) {
            onUserLocationFound(new GeoCoordinates(location.getLatitude(), location.getLongitude()), true);
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(@NonNull String provider) {
    }

    @Override
    public void onProviderDisabled(@NonNull String provider) {
    }

    /** Offers the newer version from the store. */
    public void confirmUpdate(String versionName) {
        // Skips the dialog on a finishing screen.
        if (isFinishing()) return;
        new AlertDialog.Builder(this)
                .setTitle(R.string.version_update_title)
                .setMessage(getString(R.string.version_update_message, versionName))
                .setPositiveButton(R.string.update, (dialog, which) -> IntentUtil.openPlayStore(this))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    @Override
    protected void onDestroy() {
        stopUpdateLocation();
        super.onDestroy();
    }
}
