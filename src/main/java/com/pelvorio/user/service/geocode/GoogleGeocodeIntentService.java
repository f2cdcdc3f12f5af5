/*
 * Reverse-geocodes one coordinate pair per queued intent and reports the outcome through the
 * ResultReceiver carried in that intent. IntentService handles intents one at a time on a single
 * worker thread, so the blocking Geocoder call stays off the main thread. onHandleIntent stores
 * the receiver in a field before deliverResultToReceiver reads it, and sends one result per
 * intent: RESULT_OK with the first address, or RESULT_CANCELED with a null address and a message.
 */
package com.pelvorio.user.service.geocode;

import android.app.Activity;
import android.app.IntentService;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.util.Log;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class GoogleGeocodeIntentService extends IntentService {

    /**
     * Overwritten by each intent, so it is only meaningful during the onHandleIntent call that set
     * it.
     */
    private ResultReceiver mResultReceiver;

    public GoogleGeocodeIntentService() {
        super("GoogleGeocodeIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }

        // A missing extra reads as 0, so an intent without coordinates geocodes 0,0.
        double latitude = intent.getDoubleExtra(GeocodeUtil.PARAM_LAT, 0);
        double longitude = intent.getDoubleExtra(GeocodeUtil.PARAM_LNG, 0);
        mResultReceiver = intent.getParcelableExtra(GeocodeUtil.PARAM_RESULT_RECEIVER);

        Geocoder geocoder = new Geocoder(this, Locale.getDefault());
        List<Address> addresses = null;
        String errorMessage = "";

        // Try to get list of addresses from location
        try {
            // Asks for at most one address. A null or empty list falls through to the failure
            // branch below.
            addresses = geocoder.getFromLocation(latitude, longitude, 1);
        } catch (IOException e) {
            errorMessage = "Geocode service not available";
            Log.e("cek", errorMessage, e);
        } catch (IllegalArgumentException e) {
            errorMessage = "Invalid latitude and longitude";
            Log.e("cek", "Lat = " + latitude + ", Lng = " + longitude, e);
        }

        if (addresses == null || addresses.size() == 0) {
            // A message set by a caught exception is kept. "No address found" is used only when
            // the lookup threw nothing but returned no address.
            if (errorMessage.isEmpty()) {
                errorMessage = "No address found";
                Log.e("cek", errorMessage);
            }
            deliverResultToReceiver(Activity.RESULT_CANCELED, latitude, longitude, null, errorMessage);
        } else {
            deliverResultToReceiver(Activity.RESULT_OK, latitude, longitude, addresses.get(0), null);
            Log.i("cek", "Address found");
        }
    }

    private void deliverResultToReceiver(int resultCode, double latitude, double longitude, Address address, String message) {
        Bundle bundle = new Bundle();
        bundle.putDouble(GeocodeUtil.PARAM_LAT, latitude);
        bundle.putDouble(GeocodeUtil.PARAM_LNG, longitude);
        bundle.putParcelable(GeocodeUtil.PARAM_ADDRESS, address);
        bundle.putString(GeocodeUtil.PARAM_MESSAGE, message);
        mResultReceiver.send(resultCode, bundle);
    }

}
