/*
 * Immutable description of a file to import: its path, plus an optional file type, compression and
 * string options. The getters replace missing compression and options with defaults, so callers
 * never handle null for them.
 */
package com.quabevel.amp.platformplugin.api.capabilities.dataimport.file;

import com.quabevel.pro.externalfs.api.Compression;
import com.quabevel.pro.processor.api.FileType;

import java.beans.ConstructorProperties;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class FileConfiguration {

  @Nullable public final FileType fileType;

  @Nonnull public final String path;

  @Nullable private final Compression compression;

  @Nullable private final Map<String, String> options;

  public @Nonnull Map<String, String> getOptions() {
    // Returns a fresh mutable copy so callers cannot change the stored map; when no options were
    // given it returns an immutable empty map instead.
    return (options == null ? Map.of() : new HashMap<>(options));
  }

  @Nonnull
  public Compression getCompression() {
    // A missing compression is reported as NONE, so a null from the constructor means
    // uncompressed.
    return (compression == null ? Compression.NONE : compression);
  }

  /**
   * The property names let bean-aware deserializers map named values onto these constructor
   * arguments.
   */
  @ConstructorProperties({"fileType", "path", "compression", "options"})
  public FileConfiguration(@Nullable final FileType fileType, @Nonnull final String path,
                           @Nullable final Compression compression, @Nullable final Map<String, String> options) {
    // Only path is checked; every other argument may be null.
    if (path == null) {
      throw new NullPointerException("path is marked non-null but is null");
    }
    this.fileType = fileType;
    this.path = path;
    this.compression = compression;
    this.options = options;
  }

  public @Nullable FileType getFileType() {
    return fileType;
  }
}
