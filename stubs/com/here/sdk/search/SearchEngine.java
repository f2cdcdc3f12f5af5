// Stand-in for the HERE SDK's SearchEngine: answers from SearchPlaces, nearest first; like the SDK's,
// the callback runs later on the main thread.
package com.here.sdk.search;

import android.os.Handler;
import android.os.Looper;

import com.here.sdk.core.GeoCoordinates;
import com.here.sdk.core.errors.InstantiationErrorException;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public final class SearchEngine {

    /**
     * Never throws here, whereas the SDK's constructor can throw InstantiationErrorException.
     */
    public SearchEngine() throws InstantiationErrorException {
    }

    /** The places nearest to the coordinates. */
    public void search(GeoCoordinates coordinates, SearchOptions options, SearchCallback callback) {
        deliver(SearchPlaces.getPlaces(), coordinates, options, callback);
    }

    /** The places whose title or address text contains the query, ignoring case. */
    public void search(AddressQuery query, SearchOptions options, SearchCallback callback) {
        String text = query.query.toLowerCase(Locale.ROOT);
        List<Place> matches = new ArrayList<>();
        for (Place place : SearchPlaces.getPlaces()) {
            if (place.getTitle().toLowerCase(Locale.ROOT).contains(text)
                    || place.getAddress().addressText.toLowerCase(Locale.ROOT).contains(text)) {
                matches.add(place);
            }
        }
        deliver(matches, query.areaCenter, options, callback);
    }

    /**
     * Only maxItems is taken from the options: the language code is ignored here, whereas the SDK
     * returns results in the requested language.
     */
    private static void deliver(List<Place> places, GeoCoordinates centre, SearchOptions options,
                                SearchCallback callback) {
        List<Place> results = new ArrayList<>();
        for (Place place : places) {
            results.add(place.seenFrom(centre));
        }
        results.sort(Comparator.comparing(Place::getDistanceInMeters));
        if (options.maxItems != null && results.size() > options.maxItems) {
            results.subList(options.maxItems, results.size()).clear();
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (results.isEmpty()) {
                callback.onSearchCompleted(SearchError.NO_RESULTS_FOUND, null);
            } else {
                callback.onSearchCompleted(null, results);
            }
        });
    }
}
