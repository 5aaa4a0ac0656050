/*
 * Contract for external file system settings: a key and secret pair, the store type, and mapping a
 * given path to an absolute one.
 */
package com.quabevel.pro.externalfs.core;

import com.quabevel.pro.externalfs.api.FileSystemType;

import jakarta.validation.constraints.NotNull;

public interface ExternalFSProperties {
  @NotNull String key();

  @NotNull String secret();

  @NotNull String absolutePath(String path);

  FileSystemType fileSystemType();

  boolean areCredentialsEmpty();
}
