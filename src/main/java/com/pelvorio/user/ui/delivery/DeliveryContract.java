/*
 * Narrows the ride screen contracts for delivery: both interfaces extend the ride ones and only
 * redeclare asset type loading and its success and failure callbacks.
 */
package com.pelvorio.user.ui.delivery;

import com.pelvorio.user.model.asset.AssetType;
import com.pelvorio.user.ui.ride.RideContract;

import java.util.List;

class DeliveryContract {

    public interface DeliveryMapAction extends RideContract.RideMapAction {

        @Override
        void loadAssetTypes(int serviceType);
    }

    public interface DeliveryMapView extends RideContract.RideMapView {

        @Override
        void onAssetTypesLoaded(List<AssetType> assetTypes);

        @Override
        void onAssetTypesFailedOrEmpty(String errorMessage);
    }
}
