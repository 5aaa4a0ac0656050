/*
 * Groups what a bulk load needs: the data file configuration, the temporaryFile settings, optional
 * connection properties, the target table configuration and the external file system options.
 * BulkLoadParametersSecureDataGuard rebuilds instances through the public constructor to strip or
 * restore file system properties. Any field added here must therefore also be passed along in
 * those constructor calls, or it is lost.
 */
package com.quabevel.pro.application.copyunload.api.representations;

import com.quabevel.pro.externalfs.api.ExternalFSOptionsRepresentation;
import com.quabevel.pro.platform.commonapi.dataimport.representation.ImportTableConfigRepresentation;
import com.quabevel.pro.processor.api.representation.FileConfigurationRepresentation;

import java.beans.ConstructorProperties;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class BulkLoadParametersRepresentation {
  @Nonnull
  public final FileConfigurationRepresentation fileConfig;

  @Nonnull
  public final AuxiliaryFileConfigurationRepresentation temporaryFile;

  @Nullable
  public final BulkLoadConnectionPropertyContainerRepresentation connectionPropertyContainer;

  @Nonnull
  public BulkLoadConnectionPropertyContainerRepresentation getConnectionPropertyContainer() {
    // A missing container is replaced by a new one with two empty immutable maps on every call.
    // Callers need no null check, but the replacement is never stored, so each call returns a
    // different object.
    return connectionPropertyContainer != null
        ? connectionPropertyContainer
        : new BulkLoadConnectionPropertyContainerRepresentation(Map.of(), Map.of());
  }

  @Nonnull
  public final ImportTableConfigRepresentation tableConfiguration;

  @Nonnull
  public final ExternalFSOptionsRepresentation fileSystemProperties;

  /**
   * The property names map by position to the constructor arguments, so the list must follow the
   * parameter order.
   */
  @ConstructorProperties({"fileConfig", "temporaryFile", "connectionPropertyContainer", "tableConfiguration",
      "fileSystemProperties"})
  public BulkLoadParametersRepresentation(@Nonnull final FileConfigurationRepresentation fileConfig,
                                          @Nonnull final AuxiliaryFileConfigurationRepresentation temporaryFile,
                                          @Nullable final BulkLoadConnectionPropertyContainerRepresentation connectionPropertyContainer,
                                          @Nonnull final ImportTableConfigRepresentation tableConfiguration,
                                          @Nonnull final ExternalFSOptionsRepresentation fileSystemProperties) {
    // connectionPropertyContainer is the one argument left unchecked, in line with its @Nullable
    // marking.
    if (fileConfig == null) {
      throw new NullPointerException("fileConfig is marked non-null but is null");
    }
    if (temporaryFile == null) {
      throw new NullPointerException("temporaryFile is marked non-null but is null");
    }
    if (tableConfiguration == null) {
      throw new NullPointerException("tableConfiguration is marked non-null but is null");
    }
    if (fileSystemProperties == null) {
      throw new NullPointerException("fileSystemProperties is marked non-null but is null");
    }
    this.fileConfig = fileConfig;
    this.temporaryFile = temporaryFile;
    this.connectionPropertyContainer = connectionPropertyContainer;
    this.tableConfiguration = tableConfiguration;
    this.fileSystemProperties = fileSystemProperties;
  }

  // Used by deserializers
  private BulkLoadParametersRepresentation() {
    // Even the fields marked non-null start as null here, so only objects from the public
    // constructor keep those guarantees.
    fileConfig = null;
    temporaryFile = null;
    connectionPropertyContainer = null;
    tableConfiguration = null;
    fileSystemProperties = null;
  }
}
