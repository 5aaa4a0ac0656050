/*
 * Builds the user-facing error texts for the OAuth flow: a fixed authentication failure string
 * plus formatted messages for a consent wait timeout, a failed token request and an empty token.
 */
package com.quabevel.pro.cloudproviderauth.core.oauth.util;

import java.text.NumberFormat;

public final class Messages {

    public static final String USER_ACCOUNT_AUTHENTICATION_FAILED = "User account authentication failed";

    private Messages() {
    }

    private static final Double MILLISECONDS_IN_SECONDS = 1000d;

    public static String getConsentResponseWaitTimedOutMessage(final int timeOutMilliseconds) {
        // Uses the default locale and keeps at most one decimal digit, so 2500 ms becomes "2.5"
        // and 2540 ms (2.54 seconds) also becomes "2.5" in an English locale.
        NumberFormat format = NumberFormat.getNumberInstance();
        format.setMaximumFractionDigits(1);
        return String.format("OAuth consent response wait timed out after %s seconds",
                format.format(timeOutMilliseconds / MILLISECONDS_IN_SECONDS));
    }

    public static String cantGetOAuthToken(final String message) {
        return String.format("Can't receive oauth token:\n%s", message);
    }

    public static String getTokenIsEmptyMessage(final String tokenType) {
        return String.format("%s token is empty", tokenType);
    }
}
