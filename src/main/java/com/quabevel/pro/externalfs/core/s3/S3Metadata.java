package com.quabevel.pro.externalfs.core.s3;

import java.util.Locale;
import java.util.Optional;

/**
 * Metadata an S3 connection can list: its buckets and the known regions.
 */
public enum S3Metadata {
    BUCKET,
    REGION;

    /**
     * Unknown names give an empty Optional instead of throwing.
     */
    public static Optional<S3Metadata> from(final String s) {
        try {
            return Optional.of(valueOf(s.trim().toUpperCase(Locale.ENGLISH)));
        } catch (IllegalArgumentException | NullPointerException ignore) {
            return Optional.empty();
        }
    }
}
