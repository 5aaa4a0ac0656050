package com.quabevel.pro.externalfs.core.s3.minio;

import com.quabevel.pro.externalfs.api.FileSystemType;
import com.quabevel.pro.externalfs.core.exception.PropertyNotFoundException;
import com.quabevel.pro.externalfs.core.s3.AbstractS3CompatibleProperties;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Handles specific connection properties for Minio.
 */
public class MinioProperties extends AbstractS3CompatibleProperties {
    private static final String SERVICE_ENDPOINT_KEY_PROP = "service_endpoint";
    private static final String MISSED_PROPERTY_TEMPLATE = "%s must not be empty for Minio";
    public static final String SERVICE_ENDPOINT_KEY_NAME = "Service Endpoint";
    @Nonnull
    private final String serviceEndpoint;

    /**
     * Creates instance of MinioProperties object.
     *  @param serviceEndpoint the endpoint to connect to
     * @param accessKeyId access key id
     * @param secretAccessKey secret access key
     * @param region region
     * @param bucket bucket.
     * @param buckets list of buckets
     */
    public MinioProperties(
            @Nonnull String serviceEndpoint,
            @Nonnull String accessKeyId,
            @Nonnull String secretAccessKey,
            @Nonnull String region,
            @Nullable String bucket,
            @Nullable List<String> buckets) {
        super(accessKeyId, secretAccessKey, region, bucket, buckets);
        this.serviceEndpoint = serviceEndpoint;
    }

    @Override
    public FileSystemType fileSystemType() {
        return FileSystemType.MINIO;
    }

    /**
     * Creates a {@link MinioProperties} object from provided options.
     *
     * @param options the options
     * @return the created {@link MinioProperties} object
     */
    public static MinioProperties create(Map<String, String> options) {
        // Properties are cleaned before lookup, so required keys are checked against the cleaned
        // map only.
        options = cleanConnectionProperties(options);

        // Endpoint, access key, secret key and region are required; an absent key throws
        // PropertyNotFoundException naming the label, but an empty value is accepted. The bucket
        // may be null.
        return new MinioProperties(
                getProperty(options, SERVICE_ENDPOINT_KEY_PROP, SERVICE_ENDPOINT_KEY_NAME),
                getProperty(options, "access_key_id", "Access Key ID"),
                getProperty(options, "secret_access_key", "Secret Access Key"),
                getProperty(options, "region", "Region"),
                options.get("bucket"),
                options.containsKey("buckets")
                        ? Arrays.stream(options.get("buckets").split(",")).toList()
                        : null
        );
    }

    /**
     * Creates a {@link MinioProperties} object from provided options.
     *
     * @param options the options
     * @param bucket bucket to use
     * @return the created {@link MinioProperties} object
     */
    public static MinioProperties create(Map<String, String> options, String bucket) {
        // Same as the single-argument form, except the bucket comes from the caller and any
        // "bucket" option is ignored.
        options = cleanConnectionProperties(options);

        return new MinioProperties(
                getProperty(options, SERVICE_ENDPOINT_KEY_PROP, SERVICE_ENDPOINT_KEY_NAME),
                getProperty(options, "access_key_id", "Access Key ID"),
                getProperty(options, "secret_access_key", "Secret Access Key"),
                getProperty(options, "region", "Region"),
                bucket,
                options.containsKey("buckets")
                        ? Arrays.stream(options.get("buckets").split(",")).toList()
                        : null
        );
    }

    /**
     * Only a missing key fails; the label, not the key, goes into the message, e.g. "Region must
     * not be empty for Minio".
     */
    private static String getProperty(Map<String, String> options, String property, String propertyLabel) {
        String value = options.get(property);

        if (value == null) {
            throw new PropertyNotFoundException(String.format(MISSED_PROPERTY_TEMPLATE, propertyLabel));
        }

        return value;
    }

    /**
     * Returns the Minio endpoint.
     *
     * @return Minio endpoint.
     */
    @Nonnull
    public String getServiceEndpoint() {
        return this.serviceEndpoint;
    }

}
