package com.quabevel.pro.externalfs.core.gcs.service;

import com.quabevel.pro.externalfs.api.Context;
import com.quabevel.pro.externalfs.api.ExternalFSOptionsRepresentation;
import com.quabevel.pro.externalfs.config.ObjectStoreEmulatorConfig;
import com.quabevel.pro.externalfs.core.gcs.GCSProperty;
import com.quabevel.pro.externalfs.core.gcs.GoogleCloudStorageProperties;
import com.quabevel.pro.externalfs.core.gcs.authentication.GoogleCloudAuthenticationService;
import com.quabevel.pro.externalfs.core.gcs.authentication.GoogleCloudAuthenticationStrategy;
import com.google.cloud.NoCredentials;
import com.google.cloud.storage.Storage;
import com.google.cloud.storage.StorageOptions;
import com.google.inject.Singleton;

import jakarta.inject.Inject;

import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Central service for Google Cloud Storage property resolution and client construction.
 * <p>
 * Acts as the single entry point for creating {@link GoogleCloudStorageProperties} (which bundle
 * project, bucket, credentials and storages) and for producing {@link Storage} clients.
 * It delegates credential resolution to {@link GoogleCloudAuthenticationService} and handles the
 * emulator case (when {@code ObjectStoreEmulatorConfig.gcsEndpoint()} is set), where a synthetic
 * configuration with fixed emulator credentials is built from external FS options.
 * <p>
 * See individual methods for the two authentication modes documented in
 * {@link GoogleCloudAuthenticationStrategy}.
 */
@Singleton
public class GCSStoragePropertiesService {

    private static final String EMULATOR_PROJECT_ID = "emulator-project";
    private static final String EMULATOR_KEY_SECRET = "emulator";

    private final GoogleCloudAuthenticationService googleCloudAuthenticationService;
    private final ObjectStoreEmulatorConfig emulatorConfig;

    @Inject
    public GCSStoragePropertiesService(final GoogleCloudAuthenticationService googleCloudAuthenticationService, final ObjectStoreEmulatorConfig emulatorConfig) {
        this.googleCloudAuthenticationService = googleCloudAuthenticationService;
        this.emulatorConfig = emulatorConfig;
    }

    /**
     * Creates {@link GoogleCloudStorageProperties} without bucket information.
     * <p>
     * Used for account-level operations like listing buckets or projects.
     *
     * @param options External FS connection options
     * @param context Request context with credentials cache; may be {@code null}
     * @return GoogleCloudStorageProperties for account-level operations
     */
    public GoogleCloudStorageProperties getProperties(@Nonnull final ExternalFSOptionsRepresentation options, @Nullable final Context context) {
        // When an emulator endpoint is configured, authentication is skipped completely, whatever
        // the options say.
        if (this.emulatorConfig.gcsEndpoint() != null) {
            // A null bucket lets buildEmulatorProperties fall back to the "bucket" option.
            return buildEmulatorProperties(options.getProperties(), null);
        }
        Map<String, String> properties = options.getProperties();
        GoogleCloudAuthenticationStrategy strategy = googleCloudAuthenticationService.getAuthenticationStrategy(properties);
        return GoogleCloudStorageProperties.create(properties, strategy, context);
    }

    /**
     * Extracts just the bucket name from connection options.
     * Useful when only the bucket name is needed without full property construction.
     *
     * @param options External FS connection options
     * @return bucket name from connection options
     */
    public String getBucket(@Nonnull final ExternalFSOptionsRepresentation options) {
        return GoogleCloudStorageProperties.getBucket(options.getProperties());
    }

    /**
     * Creates {@link GoogleCloudStorageProperties} with bucket information.
     * <p>
     * Used for bucket-level operations like listing files or managing objects.
     * Authentication is resolved via the strategy pattern (see {@link GoogleCloudAuthenticationStrategy}).
     *
     * @param bucketName   Bucket name to operate on
     * @param options External FS connection options
     * @param context      Request context with credentials cache; may be {@code null}
     * @return GoogleCloudStorageProperties scoped to the specified bucket
     */
    public GoogleCloudStorageProperties getProperties(String bucketName, @Nonnull final ExternalFSOptionsRepresentation options, @Nullable final Context context) {
        // The emulator check comes first, so real credentials are never resolved while an endpoint
        // is set.
        if (this.emulatorConfig.gcsEndpoint() != null) {
            return buildEmulatorProperties(options.getProperties(), bucketName);
        }
        Map<String, String> properties = options.getProperties();
        GoogleCloudAuthenticationStrategy strategy = googleCloudAuthenticationService.getAuthenticationStrategy(properties);
        return GoogleCloudStorageProperties.create(properties, bucketName, strategy, context);
    }

    /**
     * Creates a GCS client from the provided properties.
     *
     * @param properties Resolved Google Cloud Storage properties
     * @return Storage service for GCS operations
     */
    public Storage getStorage(GoogleCloudStorageProperties properties) {
        String override = this.emulatorConfig.gcsEndpoint();
        // The emulator client sends no credentials and targets the override host; the fixed
        // emulator key and secret held in the properties are not used here.
        if (override != null) {
            return StorageOptions.newBuilder()
                .setProjectId(properties.projectId())
                .setHost(override)
                .setCredentials(NoCredentials.getInstance())
                .build()
                .getService();
        }
        // The project id comes from the resolved properties.
        return StorageOptions.newBuilder()
            .setProjectId(properties.projectId())
            .setCredentials(properties.getCredentials())
            .build()
            .getService();
    }

    /**
     * Creates a Google Cloud Storage client for account-level operations.
     * <p>
     * Convenience method that combines {@link #getProperties(ExternalFSOptionsRepresentation, Context)}
     * and {@link #getStorage(GoogleCloudStorageProperties)}.
     *
     * @param options External FS connection options
     * @param context Request context with credentials cache; may be {@code null}
     * @return Storage service for account-level operations
     */
    public Storage getStorage(ExternalFSOptionsRepresentation options, @Nullable Context context) {
        GoogleCloudStorageProperties googleCloudProperties = getProperties(options, context);
        return getStorage(googleCloudProperties);
    }

    private GoogleCloudStorageProperties buildEmulatorProperties(Map<String, String> options, @Nullable String bucket) {
        Map<String, String> cleaned = GoogleCloudStorageProperties.cleanConnectionProperties(options);
        // An explicit bucket argument overrides the "bucket" option.
        String resolvedBucket = bucket != null ? bucket : cleaned.get("bucket");
        // Defaults to the fixed emulator project when no project id option is given.
        String projectId = cleaned.getOrDefault(GCSProperty.PROJECT_ID_PROPERTY.getValue(), EMULATOR_PROJECT_ID);
        // The value is split on commas with no trimming, e.g. "a, b" yields "a" and " b"; when
        // absent, storages stays null instead of an empty list.
        List<String> storages = cleaned.containsKey("storages")
            ? List.of(cleaned.get("storages").split(","))
            : null;
        // The credentials slot is null; getStorage uses NoCredentials for the emulator instead.
        return new GoogleCloudStorageProperties(resolvedBucket, projectId, EMULATOR_KEY_SECRET, EMULATOR_KEY_SECRET, null, storages);
    }
}
