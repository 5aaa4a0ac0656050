/*
 * Supplies the OAuth flow's timing values, each an int in milliseconds.
 */
package com.quabevel.pro.cloudproviderauth.api;

public interface OAuthConfiguration {
    int getReadCodeTimeoutInMilliseconds();

    int getDelayBetweenCodeChecksInMilliseconds();

    int getConnectionTimeoutValueInMilliseconds();

    int getReadTimeoutValueInMilliseconds();

    int getTokenExpirationShiftInMilliseconds();
}
