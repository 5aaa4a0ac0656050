/*
 * Metadata kinds this backend offers; BLOB_CONTAINER is the only one, and from parses a name
 * leniently.
 */
package com.quabevel.pro.externalfs.core.azureblob;

import java.util.Locale;
import java.util.Optional;

public enum AzureBlobMetadata {
    BLOB_CONTAINER;

    static Optional<AzureBlobMetadata> from(String s) {
        try {
            // " blob_container " matches after trimming and upper-casing.
            return Optional.of(valueOf(s.trim().toUpperCase(Locale.ENGLISH)));
        } catch (IllegalArgumentException ignore) {
            return Optional.empty();
        }
    }
}
