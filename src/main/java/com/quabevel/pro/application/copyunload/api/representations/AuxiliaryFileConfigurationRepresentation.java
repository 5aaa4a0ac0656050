/*
 * Immutable settings for the auxiliary file used in a bulk load: the action to take on it, what to
 * do if it already exists, its path, its compression and optional date and date-time formats. The
 * public constructor rejects null for the action, existing-file action and path. The private
 * no-argument constructor leaves every field null, so the non-null markings hold only for objects
 * built through the public constructor. Compression is the one private field and is read through
 * getCompression, which turns a missing value into Compression.NONE.
 */
package com.quabevel.pro.application.copyunload.api.representations;

import com.quabevel.pro.externalfs.api.Compression;
import com.quabevel.pro.platform.commonapi.dataimport.bulkload.AuxiliaryFileAction;
import com.quabevel.pro.platform.commonapi.dataimport.bulkload.ExistingAuxiliaryFileAction;

import java.beans.ConstructorProperties;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class AuxiliaryFileConfigurationRepresentation {
  @Nonnull
  public final AuxiliaryFileAction auxiliaryFileAction;

  @Nonnull
  public final ExistingAuxiliaryFileAction existingAuxiliaryFileAction;

  @Nonnull
  public final String path;

  @Nullable
  private final Compression compression;

  @Nonnull
  public Compression getCompression() {
    // A null compression, whether passed in or left by the private constructor, is reported as
    // NONE, so callers never receive null.
    return compression == null  ? Compression.NONE : compression;
  }

  /**
   * Example: "YYYY-MM-DD"
   */
  @Nullable
  public final String dateFormat;

  /**
   * Example: "YYYY-MM-DD HH:MI:SS.FF"
   */
  @Nullable
  public final String dateTimeFormat;

  @ConstructorProperties({"auxiliaryFileAction", "existingAuxiliaryFileAction", "path", "compression", "dateFormat",
      "dateTimeFormat"})
  public AuxiliaryFileConfigurationRepresentation(@Nonnull final AuxiliaryFileAction auxiliaryFileAction,
                                                  @Nonnull final ExistingAuxiliaryFileAction existingAuxiliaryFileAction,
                                                  @Nonnull final String path,
                                                  @Nullable final Compression compression,
                                                  @Nullable final String dateFormat,
                                                  @Nullable final String dateTimeFormat) {
    // All checks run before any assignment, so a failed check throws before any field is set.
    if (auxiliaryFileAction == null) {
      throw new NullPointerException("auxiliaryFileAction is marked non-null but is null");
    }
    if (existingAuxiliaryFileAction == null) {
      throw new NullPointerException("existingAuxiliaryFileAction is marked non-null but is null");
    }
    if (path == null) {
      throw new NullPointerException("path is marked non-null but is null");
    }
    this.auxiliaryFileAction = auxiliaryFileAction;
    this.existingAuxiliaryFileAction = existingAuxiliaryFileAction;
    this.path = path;
    this.compression = compression;
    this.dateFormat = dateFormat;
    this.dateTimeFormat = dateTimeFormat;
  }

  // Used by deserializers
  private AuxiliaryFileConfigurationRepresentation() {
    auxiliaryFileAction = null;
    existingAuxiliaryFileAction = null;
    path = null;
    compression = null;
    dateFormat = null;
    dateTimeFormat = null;
  }
}
