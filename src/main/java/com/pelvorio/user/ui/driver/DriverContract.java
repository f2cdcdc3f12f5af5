/*
 * Contracts for the driver list screen: view callbacks for loaded drivers, a driver found by QR
 * code, an unavailable search and a progress indicator; actions to load nearby drivers or look one
 * up by QR code; and a listener for info taps on a row, given by position.
 */
package com.pelvorio.user.ui.driver;

import android.view.View;

import com.pelvorio.user.model.Driver;
import com.pelvorio.user.ui.BaseContract;

import java.util.List;

class DriverContract {

    public interface InfoClickListener {
        void onInfoClicked(View view, int position);
    }

    public interface DriverListView extends BaseContract.RemoteView {

        void onDriversLoaded(List<Driver> drivers);

        void onDriverFound(Driver driver);

        void onFindDriverUnavailable(String reason);

        void setFindDriverProgressIndicator(boolean active);
    }

    public interface DriverListAction {

        void loadNearbyDrivers(double latitude, double longitude, Integer radius, int serviceId, String issuerId, String nameServicePartner);

        void findDriverByQrCode(String code, int serviceId);
    }
}
