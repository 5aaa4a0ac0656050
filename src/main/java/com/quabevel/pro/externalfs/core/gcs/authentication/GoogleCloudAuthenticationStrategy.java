package com.quabevel.pro.externalfs.core.gcs.authentication;

import com.quabevel.pro.externalfs.api.Context;
import com.google.auth.oauth2.GoogleCredentials;

import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Strategy interface for obtaining Google Cloud Storage credentials.
 * <p>
 * Implementations handle the two authentication modes for GCS:
 * <ul>
 *   <li>{@link ServiceAccountAuthenticationStrategy} — uses a JSON service account key stored in the connection properties.</li>
 *   <li>{@link ClientAuthenticationStrategy} — uses OAuth client credentials with a server-side token cache or client-provided refresh token.</li>
 * </ul>
 */
public interface GoogleCloudAuthenticationStrategy {

    /**
     * Creates {@link GoogleCredentials} from the external FS options properties and optional request context.
     *
     * @param options External FS options properties (depends on {@link GoogleCloudOAuthType})
     * @param context Request context; may be {@code null}. Not all
     *                strategies read fields from the context — {@link ServiceAccountAuthenticationStrategy}
     *                keys purely from {@code properties}, while {@link ClientAuthenticationStrategy} reads
     *                a client-provided {@code refresh_token} or resolves one via a server-side token cache.
     * @return GoogleCredentials ready for use in GCS client operations
     */
    GoogleCredentials createCredentials(Map<String, String> options, @Nullable final Context context);

    /**
     * Returns the primary value (key) identifying the credential:
     * <ul>
     *   <li><b>Service Account:</b> The full JSON service account key content.</li>
     *   <li><b>User Account:</b> The client_id from OAuth credentials.</li>
     * </ul>
     *
     * @param options External FS options properties (depends on {@link GoogleCloudOAuthType})
     * @return the primary value of the current credential (JSON data for SA, client_id for UA)
     */
    @Nonnull
    String key(Map<String, String> options);

    /**
     * Returns the secret value associated with the current credential:
     * <ul>
     *   <li><b>Service Account:</b> The service account's full JSON key data.</li>
     *   <li><b>User Account:</b> The client_secret from OAuth credentials.</li>
     * </ul>
     *
     * @param options External FS options properties (depends on {@link GoogleCloudOAuthType})
     * @return the secret value of the current credential (JSON data for SA, client_secret for UA)
     */
    @Nonnull
    String secret(Map<String, String> options);
}
