package com.pelvorio.user.service.geocode;

import android.location.Address;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import androidx.core.util.Preconditions;

/**
 * Hands geocoding results to the listener on the Handler's thread. A failure reaches it too, with
 * a null address and the reason as the message.
 */
public class AddressResultReceiver extends ResultReceiver {

    private AddressResultReceiverListener mListener = null;

    public AddressResultReceiver(Handler handler, AddressResultReceiverListener listener) {
        super(handler);

        // A null listener fails here with NullPointerException, before any result can arrive.
        Preconditions.checkNotNull(listener, "Context must implement " + AddressResultReceiverListener.class.getSimpleName());
        mListener = listener;
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        if (resultData == null) {
            return;
        }

        double lat = resultData.getDouble(GeocodeUtil.PARAM_LAT);
        double lng = resultData.getDouble(GeocodeUtil.PARAM_LNG);
        Address address = resultData.getParcelable(GeocodeUtil.PARAM_ADDRESS);
        String message = resultData.getString(GeocodeUtil.PARAM_MESSAGE);
        // On success the message is null. On failure the address is null.
        mListener.onGoogleReverseGeocodeCompleted(lat, lng, address, message);
    }

    public interface AddressResultReceiverListener {

        void onGoogleReverseGeocodeCompleted(double latitude, double longitude, Address location, String message);
    }
}
