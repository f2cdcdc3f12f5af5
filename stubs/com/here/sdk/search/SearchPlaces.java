// Stand-in data for the HERE SDK's search: the places SearchEngine answers from, given by a run or
// test (none by default).
package com.here.sdk.search;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SearchPlaces {
    private static volatile List<Place> places = Collections.emptyList();

    private SearchPlaces() {
    }

    public static void setPlaces(List<Place> newPlaces) {
        places = Collections.unmodifiableList(new ArrayList<>(newPlaces));
    }

    static List<Place> getPlaces() {
        return places;
    }
}
