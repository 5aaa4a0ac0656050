/*
 * Supported external file system kinds, each with a schema string and a display label.
 */
package com.quabevel.pro.externalfs.api;

import com.fasterxml.jackson.annotation.JsonCreator;

import java.beans.ConstructorProperties;
import java.util.Locale;

import javax.annotation.Nullable;
import javax.annotation.Tainted;

public enum FileSystemType {
  LOCAL("file", "Local"),
  S3("s3", "Amazon S3"),
  AZURE_BLOB("azure_blob", "Azure Blob Storage"),
  GOOGLE_CLOUD_STORAGE("google_cloud_storage", "Google Cloud Storage"),
  MINIO("minio", "MinIO");

  /**
   * Matches the constant name, not the schema: " s3 " gives S3, but "file" finds no constant and
   * valueOf throws IllegalArgumentException. Locale.ENGLISH keeps the upper-casing independent of
   * the default locale.
   */
  @JsonCreator
  public static FileSystemType from(@Tainted @Nullable String v) {
    return valueOf(((v == null) ? "" : v).trim().toUpperCase(Locale.ENGLISH));
  }

  public final String schema;
  public final String label;

  @ConstructorProperties({"schema", "label"})
  FileSystemType(final String schema, final String label) {
    this.schema = schema;
    this.label = label;
  }
}
