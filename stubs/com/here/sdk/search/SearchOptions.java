// Stand-in for the HERE SDK's SearchOptions: result language and the most results wanted (null: all).
package com.here.sdk.search;

import com.here.sdk.core.LanguageCode;

public final class SearchOptions {
    public LanguageCode languageCode;
    public Integer maxItems;
}
