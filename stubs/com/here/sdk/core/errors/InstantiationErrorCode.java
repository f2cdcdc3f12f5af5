// Stand-in for the HERE SDK's InstantiationErrorCode. The stand-in engines need no credentials and
// never fail to start, so no code is ever given.
package com.here.sdk.core.errors;

public enum InstantiationErrorCode {
}
