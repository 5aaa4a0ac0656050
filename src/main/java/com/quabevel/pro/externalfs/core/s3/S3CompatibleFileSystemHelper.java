package com.quabevel.pro.externalfs.core.s3;

import com.amazonaws.AmazonServiceException;
import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.model.ListObjectsV2Request;
import com.amazonaws.services.s3.model.Region;

import javax.annotation.Nullable;

import lombok.extern.slf4j.Slf4j;

/**
 * Bucket checks shared by the S3 compatible file systems.
 */
@Slf4j
final class S3CompatibleFileSystemHelper {

    private S3CompatibleFileSystemHelper() {
    }

    /**
     * A bucket is accessible when one key of it can be listed; a 403 means it is not.
     */
    static boolean isBucketAccessible(final AmazonS3 client, final String bucketName) {
        try {
            client.listObjectsV2(new ListObjectsV2Request().withBucketName(bucketName).withMaxKeys(1));
            return true;
        } catch (AmazonServiceException e) {
            if (e.getStatusCode() == 403) {
                return false;
            }
            throw e;
        }
    }

    /**
     * The bucket's region name (the location "US" is us-east-1), or null when it cannot be read.
     */
    @Nullable
    static String getBucketsRegion(final AmazonS3 client, final String bucketName) {
        try {
            return Region.fromValue(client.getBucketLocation(bucketName)).toAWSRegion().getName();
        } catch (RuntimeException e) {
            log.warn("Can't read the region of bucket {}: {}", bucketName, e.getMessage());
            return null;
        }
    }
}
