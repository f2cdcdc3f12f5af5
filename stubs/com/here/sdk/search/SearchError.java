// Stand-in for the HERE SDK's SearchError.
package com.here.sdk.search;

public enum SearchError {
    NO_RESULTS_FOUND
}
