// Stand-in for the HERE SDK's WebImage: an image of a place, by its source.
package com.here.sdk.search;

public final class WebImage {
    public WebSource source;
}
