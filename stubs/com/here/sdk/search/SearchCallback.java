// Stand-in for the HERE SDK's SearchCallback: gets either an error or a non-empty list of places.
package com.here.sdk.search;

import java.util.List;

public interface SearchCallback {
    void onSearchCompleted(SearchError error, List<Place> places);
}
