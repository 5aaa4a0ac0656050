package com.quabevel.pro.externalfs.core.gcs.authentication;

import java.util.Locale;

/**
 * Type of OAuth authentication to use for Google Cloud Storage.
 * <p>
 * Determines whether the service authenticates as a user account
 * or as a service account (JSON key). Parsed from the {@code authentication}
 * property value.
 */
public enum GoogleCloudOAuthType {
    SERVICE_ACCOUNT,
    USER_ACCOUNT;

    public static GoogleCloudOAuthType from(String value) {
        // Null becomes the empty string, which matches no constant, so valueOf throws
        // IllegalArgumentException, as it does for any unknown value; "user_account" maps to
        // USER_ACCOUNT.
        return valueOf((value == null ? "" : value).trim().toUpperCase(Locale.ENGLISH));
    }
}
