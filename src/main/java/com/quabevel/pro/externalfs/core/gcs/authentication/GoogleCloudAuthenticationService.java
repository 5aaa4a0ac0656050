package com.quabevel.pro.externalfs.core.gcs.authentication;

import com.quabevel.pro.externalfs.core.gcs.service.GCSAccountServiceFactory;
import com.google.inject.Inject;

import java.util.Map;

/**
 * Service that selects the appropriate authentication strategy for Google Cloud Storage.
 * <p>
 * Routes to {@link ClientAuthenticationStrategy} when the options contain
 * {@code authentication=user_account}, or to
 * {@link ServiceAccountAuthenticationStrategy} otherwise (service account JSON key).
 *
 * @see GoogleCloudOAuthType
 */
public final class GoogleCloudAuthenticationService {
    private final ClientAuthenticationStrategy clientAuthenticationStrategy;
    private final ServiceAccountAuthenticationStrategy serviceAccountAuthenticationStrategy;

    @Inject
    public GoogleCloudAuthenticationService(ClientAuthenticationStrategy clientAuthenticationStrategy, ServiceAccountAuthenticationStrategy serviceAccountAuthenticationStrategy) {
        this.clientAuthenticationStrategy = clientAuthenticationStrategy;
        this.serviceAccountAuthenticationStrategy = serviceAccountAuthenticationStrategy;
    }

    /**
     * Returns {@link ClientAuthenticationStrategy} when options indicate user account
     * authentication, otherwise returns {@link ServiceAccountAuthenticationStrategy}.
     */
    public GoogleCloudAuthenticationStrategy getAuthenticationStrategy(Map<String, String> properties) {
        // Uses the same test as GCSAccountServiceFactory, so the strategy chosen here always
        // matches the account service chosen there for the same properties.
        return GCSAccountServiceFactory.isUserAccount(properties)
            ? clientAuthenticationStrategy
            : serviceAccountAuthenticationStrategy;
    }
}
