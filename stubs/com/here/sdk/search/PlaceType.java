// Stand-in for the HERE SDK's PlaceType: every place given to the stand-in is a point of interest.
package com.here.sdk.search;

public enum PlaceType {
    POI
}
