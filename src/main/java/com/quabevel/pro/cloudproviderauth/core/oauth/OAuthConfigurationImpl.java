/*
 * Fixed OAuthConfiguration whose getters return compile-time constants, so the values cannot
 * change at runtime.
 */
package com.quabevel.pro.cloudproviderauth.core.oauth;

import com.quabevel.pro.cloudproviderauth.api.OAuthConfiguration;

public class OAuthConfigurationImpl implements OAuthConfiguration {

    /**
     * The read-code timeout below is 60 times this delay.
     */
    private static final int DELAY_BETWEEN_CODE_CHECKS_IN_MILLISECONDS = 1000;
    /**
     * 60 * 1000 = 60 000 ms, one minute.
     */
    private static final int READ_CODE_TIME_OUT_IN_MILLISECONDS = 60 * 1000;
    /**
     * 15 000 ms; GoogleOAuthTokenClient passes it to Jersey as CONNECT_TIMEOUT.
     */
    private static final int CONNECTION_TIMEOUT_VALUE_IN_MILLISECONDS = 15 * 1000;
    /**
     * 30 000 ms; GoogleOAuthTokenClient passes it to Jersey as READ_TIMEOUT.
     */
    private static final int READ_TIMEOUT_VALUE_IN_MILLISECONDS = 30 * 1000;
    /**
     * 1500 ms, or 1.5 seconds.
     */
    private static final int TOKEN_EXPIRATION_SHIFT_IN_MILLISECONDS = 1500;


    @Override
    public int getDelayBetweenCodeChecksInMilliseconds() {
        return DELAY_BETWEEN_CODE_CHECKS_IN_MILLISECONDS;
    }

    @Override
    public int getReadCodeTimeoutInMilliseconds() {
        return READ_CODE_TIME_OUT_IN_MILLISECONDS;
    }

    @Override
    public int getConnectionTimeoutValueInMilliseconds() {
        return CONNECTION_TIMEOUT_VALUE_IN_MILLISECONDS;
    }

    @Override
    public int getReadTimeoutValueInMilliseconds() {
        return READ_TIMEOUT_VALUE_IN_MILLISECONDS;
    }

    @Override
    public int getTokenExpirationShiftInMilliseconds() {
        return TOKEN_EXPIRATION_SHIFT_IN_MILLISECONDS;
    }
}
