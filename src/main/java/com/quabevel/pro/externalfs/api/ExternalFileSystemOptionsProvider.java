/*
 * Returns file system options for a workspace, given the options supplied with it.
 */
package com.quabevel.pro.externalfs.api;

import javax.annotation.Nonnull;

public interface ExternalFileSystemOptionsProvider {
  ExternalFSOptionsRepresentation provide(
      @Nonnull String workspaceId, @Nonnull ExternalFSOptionsRepresentation externalFSOptions);
}
