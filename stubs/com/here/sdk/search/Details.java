// Stand-in for the HERE SDK's place Details: only the (here always empty) image list the app reads.
package com.here.sdk.search;

import java.util.Collections;
import java.util.List;

public final class Details {
    public final List<WebImage> images = Collections.emptyList();
}
