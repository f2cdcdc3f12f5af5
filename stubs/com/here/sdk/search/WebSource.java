// Stand-in for the HERE SDK's WebSource: a link to a web resource.
package com.here.sdk.search;

public final class WebSource {
    public String href;
}
