// Stand-in for the HERE SDK's search Address: the address parts the app reads.
package com.here.sdk.search;

public final class Address {
    public String street = "";
    public String addressText = "";
}
