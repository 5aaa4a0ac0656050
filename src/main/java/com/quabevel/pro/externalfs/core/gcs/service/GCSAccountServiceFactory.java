package com.quabevel.pro.externalfs.core.gcs.service;

import com.quabevel.pro.externalfs.api.ExternalFSOptionsRepresentation;

import jakarta.inject.Inject;

import java.util.Map;

import javax.annotation.Nonnull;

/**
 * Factory that selects the appropriate {@link GCSAccountService} implementation
 * based on the authentication type in the connection options.
 * <p>
 * Returns {@link GCSUserAccountService} when {@code authentication=user_account}
 * is present in the properties, otherwise returns {@link GCSServiceAccountService}.
 *
 * @see GoogleCloudAuthenticationService
 */
public class GCSAccountServiceFactory {

    private static final String AUTHENTICATION_PROPERTY_KEY = "authentication";
    private static final String AUTHENTICATION_USER_ACCOUNT = "user_account";
    private final GCSServiceAccountService serviceAccountService;
    private final GCSUserAccountService userAccountService;

    @Inject
    public GCSAccountServiceFactory(final GCSServiceAccountService serviceAccountService, final GCSUserAccountService userAccountService) {
        this.serviceAccountService = serviceAccountService;
        this.userAccountService = userAccountService;
    }

    public GCSAccountService getInstance(@Nonnull final ExternalFSOptionsRepresentation options) {
        // Every value other than user_account, including a missing one, selects the service
        // account implementation.
        return isUserAccount(options.getProperties()) ? this.userAccountService : this.serviceAccountService;
    }

    /**
     * Determines if the provided properties indicate a user account authentication.
     * <p>
     * Checks for the presence of an "authentication" property with a value of "user_account".
     * If the property is missing or has a different value, defaults to service account.
     * 
     * @param properties The connection properties
     * @return true if user account authentication is specified, false otherwise
     */
    public static boolean isUserAccount(Map<String, String> properties) {
        // The value is compared case-insensitively; a key present with a null value would throw
        // NullPointerException here rather than return false.
        return properties.containsKey(AUTHENTICATION_PROPERTY_KEY) && properties.get(AUTHENTICATION_PROPERTY_KEY).equalsIgnoreCase(AUTHENTICATION_USER_ACCOUNT);
    }
}
