package com.quabevel.pro.externalfs.core.s3;

import com.quabevel.pro.externalfs.api.representations.ExternalFileSystemValidationPattern;
import com.quabevel.pro.externalfs.core.ExternalFSProperties;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.RegionUtils;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Connection settings shared by the S3 compatible stores: credentials, region and the bucket (or
 * list of buckets) to work in.
 */
public abstract class AbstractS3CompatibleProperties implements ExternalFSProperties {
    public static final List<ExternalFileSystemValidationPattern> FOLDER_NAME_VALIDATION_PATTERN = List.of(
            new ExternalFileSystemValidationPattern("\\/", "Folder names can’t contain “/”"));
    private static final String DELIMITER = "/";
    private static final String BUCKETS_PROP = "buckets";

    @Nonnull
    private final String accessKeyId;
    @Nonnull
    private final String secretAccessKey;
    @Nonnull
    private final String region;
    @Nullable
    private final String bucket;
    @Nullable
    private final List<String> buckets;

    protected AbstractS3CompatibleProperties(@Nonnull final String accessKeyId, @Nonnull final String secretAccessKey,
                                             @Nonnull final String region, @Nullable final String bucket,
                                             @Nullable final List<String> buckets) {
        this.accessKeyId = accessKeyId;
        this.secretAccessKey = secretAccessKey;
        this.region = region;
        this.bucket = bucket;
        this.buckets = buckets;
    }

    /**
     * Returns a new insertion-ordered copy where the spaces of the bucket list are removed, so
     * "a, b" splits into "a" and "b".
     */
    public static Map<String, String> cleanConnectionProperties(@Nonnull final Map<String, String> options) {
        var newOptions = new LinkedHashMap<String, String>();
        options.forEach((key, value) -> newOptions.put(key,
                BUCKETS_PROP.equals(key) && value != null ? value.replaceAll(" ", "") : value));
        return newOptions;
    }

    /**
     * The SDK region of the configured name; null when the SDK does not know the name.
     */
    @Nullable
    public Region region() {
        return RegionUtils.getRegion(region);
    }

    public String regionName() {
        return region;
    }

    @Nullable
    public String bucket() {
        return bucket;
    }

    @Nullable
    public String getBucket() {
        return bucket;
    }

    @Nullable
    public List<String> getBuckets() {
        return buckets;
    }

    public String delimiter() {
        return DELIMITER;
    }

    public boolean isRegionEmpty() {
        return region.isBlank();
    }

    @Override
    public boolean areCredentialsEmpty() {
        return accessKeyId.isBlank() || secretAccessKey.isBlank();
    }

    @Override
    public String key() {
        return accessKeyId;
    }

    @Override
    public String secret() {
        return secretAccessKey;
    }

    @Override
    public String absolutePath(final String path) {
        return "%s://%s/%s".formatted(fileSystemType().schema, bucket, path == null ? "" : path);
    }

    /**
     * Turns a name given relative to the listed prefix into the full key S3 compares against;
     * a name that already carries the prefix is kept.
     */
    public String relativePath(@Nullable final String prefix, final String name) {
        if (prefix == null || prefix.isEmpty() || name.startsWith(prefix)) {
            return name;
        }
        return prefix.endsWith(DELIMITER) ? prefix + name : prefix + DELIMITER + name;
    }
}
