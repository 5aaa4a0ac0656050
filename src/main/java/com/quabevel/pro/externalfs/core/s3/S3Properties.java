package com.quabevel.pro.externalfs.core.s3;

import com.quabevel.pro.externalfs.api.FileSystemType;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Connection settings of an Amazon S3 connection. Missing credentials or region are kept empty,
 * so areCredentialsEmpty and isRegionEmpty report them.
 */
public class S3Properties extends AbstractS3CompatibleProperties {

    public S3Properties(@Nonnull final String accessKeyId, @Nonnull final String secretAccessKey,
                        @Nonnull final String region, @Nullable final String bucket,
                        @Nullable final List<String> buckets) {
        super(accessKeyId, secretAccessKey, region, bucket, buckets);
    }

    @Override
    public FileSystemType fileSystemType() {
        return FileSystemType.S3;
    }

    public static S3Properties create(final Map<String, String> options) {
        return create(options, cleanConnectionProperties(options).get("bucket"));
    }

    /**
     * The bucket comes from the caller and any "bucket" option is ignored.
     */
    public static S3Properties create(Map<String, String> options, @Nullable final String bucket) {
        options = cleanConnectionProperties(options);
        return new S3Properties(
                options.getOrDefault("access_key_id", ""),
                options.getOrDefault("secret_access_key", ""),
                options.getOrDefault("region", ""),
                bucket,
                options.containsKey("buckets") && options.get("buckets") != null
                        ? Arrays.stream(options.get("buckets").split(",")).toList()
                        : null);
    }
}
