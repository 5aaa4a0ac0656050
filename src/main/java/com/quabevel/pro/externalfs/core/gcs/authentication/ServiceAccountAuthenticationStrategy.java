package com.quabevel.pro.externalfs.core.gcs.authentication;

import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.externalfs.api.Context;
import com.quabevel.pro.externalfs.core.exception.PropertyNotFoundException;
import com.quabevel.pro.externalfs.core.gcs.GCSProperty;
import com.google.auth.oauth2.GoogleCredentials;
import com.google.auth.oauth2.ServiceAccountCredentials;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Optional;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Strategy for Google Cloud Storage authentication using a service account JSON key.
 * <p>
 * Reads the service account's full JSON key content from the connection properties
 * and parses it into {@link ServiceAccountCredentials}.
 * No server-side token cache is involved — the JSON key itself is the credential.
 */
public class ServiceAccountAuthenticationStrategy implements GoogleCloudAuthenticationStrategy {
    private static final String MISSED_PROPERTY_TEMPLATE = "%s must not be empty for Google Cloud Storage Service Account";

    /**
     * Creates {@link ServiceAccountCredentials} from the service account JSON key.
     *
     * @param options External FS options properties containing the service account key JSON
     * @param context Request context; ignored because service account keys carry their own credentials
     * @return GoogleCredentials configured with the service account key
     */
    @Override
    public GoogleCredentials createCredentials(Map<String, String> options, @Nullable Context context) {
        // The whole JSON key text is the credential; it is read as UTF-8 bytes and parsed in
        // memory, with no file involved.
        try {
            return ServiceAccountCredentials.fromStream(new ByteArrayInputStream(key(options).getBytes(StandardCharsets.UTF_8)));
        } catch(IOException e) {
            // Parse failures are rethrown unchecked so callers of the interface need not handle
            // IOException.
            throw new QuabevelRuntimeException(e.getMessage(), e);
        }
    }

    @Nonnull
    @Override
    public String key(Map<String, String> options) {
        // Both key and secret return the same JSON property, because a service account has no
        // separate client id and secret.
        return getProperty(options, GCSProperty.SERVICE_ACCOUNT_KEY_PROPERTY);
    }

    @Nonnull
    @Override
    public String secret(Map<String, String> options) {
        return getProperty(options, GCSProperty.SERVICE_ACCOUNT_KEY_PROPERTY);
    }

    /**
     * Only a missing or null property throws; an empty value passes here and fails later when the
     * JSON is parsed.
     */
    private static String getProperty(Map<String, String> options, GCSProperty property) {
        return Optional.ofNullable(options.get(property.getValue()))
            .orElseThrow(() -> new PropertyNotFoundException(String.format(MISSED_PROPERTY_TEMPLATE, property.getTitle())));
    }
}
