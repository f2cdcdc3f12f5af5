// Stand-in for the HERE SDK's OptimizationMode.
package com.here.sdk.routing;

public enum OptimizationMode {
    SHORTEST
}
