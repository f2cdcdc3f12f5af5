/*
 * Defines the two-way contract for the place selector. PlaceSelectorAction lists the searches,
 * place lookups and local saves the bottom sheet asks its presenter for. PlaceSelectorView lists
 * the callbacks the presenter uses to report progress, results, empty states, failures and search
 * history.
 */
package com.pelvorio.user.ui.order.selector;

import android.content.Context;

import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.pelvorio.user.model.heremap.LPlace;

import java.util.List;

public class PlaceSelectorContract {

    /**
     * The lat/lon arguments are the sheet's current coordinates. doUpdateDateLocalSearch alone
     * receives them as strings.
     */
    public interface PlaceSelectorAction {

        void loadGmap(double lat, double lon, String keyword,Context context);

        List<LPlace> getPlaceCache(double lat, double lon);

        void searchAutoSuggest(double lat, double lon, String keyword, Context context);

        void doLoadPlaceid(Context context,double lat, double lon, String id, String keyword);

        void searchGoogleAutoComplete(AutocompleteSessionToken sessionToken, double lat, double lon, String keyword);

        void searchGoogleTextQuery(double lat, double lon, String keyword,Context context);

        void searchLandmarks(double lat, double lon);

        void saveHereToLocal(LPlace place, String basedSearch, Context context);

        void saveServerToLocal(LPlace place, String s, Context context);

        void doUpdateDateLocalSearch(String lat, String lon);

        void doLoadSearchHistory(double mLat, double mLng,int instance);
    }

    /**
     * onPlacesLoaded and onSearchHistoryLoaded both fill the same result list, and
     * onPlacesIdLoaded delivers a single resolved place.
     */
    public interface PlaceSelectorView {

        void setPlacesProgressIndicator(boolean active);

        void onPlacesLoaded(List<LPlace> items);

        void showPlacesEmpty(String caption);

        void onPlacesIdFailed(String caption);

        void onPlacesIdLoaded(LPlace place);

        void onSearchHistoryLoaded(List<LPlace> items);
    }

}
