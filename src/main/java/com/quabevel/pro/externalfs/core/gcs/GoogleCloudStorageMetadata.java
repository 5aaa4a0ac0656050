/*
 * Enum of metadata names. from() trims the input and upper-cases it in the English locale, so "
 * bucket " maps to BUCKET, and unknown names give empty.
 */
package com.quabevel.pro.externalfs.core.gcs;

import java.util.Locale;
import java.util.Optional;

public enum GoogleCloudStorageMetadata {
  BUCKET,
  PROJECT_ID;

  static Optional<GoogleCloudStorageMetadata> from(String name) {
    try {
      return Optional.of(valueOf(name.trim().toUpperCase(Locale.ENGLISH)));
    } catch (IllegalArgumentException ignore) {
      return Optional.empty();
    }
  }
}
