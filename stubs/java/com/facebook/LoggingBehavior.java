// Stand-in for the unserved Facebook SDK 3.x (sign-in service host): what the SDK writes to its log.
package com.facebook;

public enum LoggingBehavior {
    INCLUDE_ACCESS_TOKENS
}
