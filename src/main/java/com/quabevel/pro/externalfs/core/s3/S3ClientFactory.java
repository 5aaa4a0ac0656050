/*
 * createClient picks between endpoint routing and plain region routing. endpointOf returns the
 * service endpoint for MinIO properties and the emulator's S3 endpoint otherwise; a null result
 * means the SDK resolves the standard AWS endpoint from the region. Credentials are static per
 * client, taken from the connection's key and secret.
 */
package com.quabevel.pro.externalfs.core.s3;

import com.quabevel.pro.externalfs.config.ObjectStoreEmulatorConfig;
import com.quabevel.pro.externalfs.core.s3.minio.MinioProperties;
import com.amazonaws.auth.AWSStaticCredentialsProvider;
import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.client.builder.AwsClientBuilder;
import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.AmazonS3ClientBuilder;

import jakarta.inject.Inject;

import javax.annotation.Nullable;

/**
 * Builds an S3 client per call from the connection's credentials and region. MinIO connections and
 * an AWS S3 emulator override go to their endpoint with path-style access.
 */
public class S3ClientFactory {
    /**
     * Used when the region setting is blank, both in an endpoint configuration and in plain region
     * routing.
     */
    private static final String DEFAULT_REGION = "us-east-1";

    private final ObjectStoreEmulatorConfig emulatorConfig;

    /**
     * Falls back to a default emulator config when nothing is injected.
     */
    public S3ClientFactory() {
        this(new ObjectStoreEmulatorConfig());
    }

    @Inject
    public S3ClientFactory(final ObjectStoreEmulatorConfig emulatorConfig) {
        this.emulatorConfig = emulatorConfig;
    }

    public AmazonS3 createClient(final AbstractS3CompatibleProperties properties) {
        AmazonS3ClientBuilder builder = AmazonS3ClientBuilder.standard()
                .withCredentials(new AWSStaticCredentialsProvider(
                        new BasicAWSCredentials(properties.key(), properties.secret())));
        // Example: a region of "  " is blank, so the client is configured with us-east-1.
        String region = properties.isRegionEmpty() ? DEFAULT_REGION : properties.regionName();
        String endpoint = endpointOf(properties);
        // An endpoint needs path-style access because buckets are addressed in the path instead of
        // the host name.
        if (endpoint != null) {
            builder.withEndpointConfiguration(new AwsClientBuilder.EndpointConfiguration(endpoint, region))
                    .withPathStyleAccessEnabled(true);
            if (!(properties instanceof MinioProperties)) {
                // The emulator stores chunk-signed bodies as sent, so whole payloads are signed
                // instead.
                builder.withChunkedEncodingDisabled(true);
            }
        } else {
            // Without an endpoint only the region is set, and the SDK derives the AWS endpoint
            // from it.
            builder.withRegion(region);
        }
        return builder.build();
    }

    @Nullable
    private String endpointOf(final AbstractS3CompatibleProperties properties) {
        if (properties instanceof MinioProperties minio) {
            return minio.getServiceEndpoint();
        }
        // May be null, which selects plain region routing in createClient.
        return emulatorConfig.awsS3Endpoint();
    }
}
