// Stand-in for the HERE SDK's LanguageCode: the result languages the app asks for.
package com.here.sdk.core;

public enum LanguageCode {
    EN_US,
    ID_ID
}
