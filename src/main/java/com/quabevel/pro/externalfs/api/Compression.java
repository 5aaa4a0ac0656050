/*
 * Compression choices for external file system writes, each pairing a short extension code with a
 * display label.
 */
package com.quabevel.pro.externalfs.api;

import com.fasterxml.jackson.annotation.JsonValue;

import java.beans.ConstructorProperties;

import javax.annotation.Nonnull;

public enum Compression {
  GZIP("GZ", "Gzip"),
  BZIP2("BZ2", "Bzip2"),
  NONE("", "None");

  @Nonnull
  @JsonValue
  public final String ext;

  @Nonnull
  public final String label;

  @ConstructorProperties({"ext", "label"})
  Compression(@Nonnull final String ext, @Nonnull final String label) {
    if (ext == null) {
      throw new NullPointerException("ext is marked non-null but is null");
    }
    if (label == null) {
      throw new NullPointerException("label is marked non-null but is null");
    }
    this.ext = ext;
    this.label = label;
  }
}
