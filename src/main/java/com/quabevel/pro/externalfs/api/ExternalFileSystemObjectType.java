/*
 * The kind of an external file system entry, folder or file, each with a type name and a display
 * label.
 */
package com.quabevel.pro.externalfs.api;

import com.fasterxml.jackson.annotation.JsonCreator;

import java.beans.ConstructorProperties;
import java.util.Locale;

import javax.annotation.Nullable;
import javax.annotation.Tainted;

public enum ExternalFileSystemObjectType {
  FOLDER("folder", "Folder"),
  FILE("file", "File");

  @ConstructorProperties({"typeName", "label"})
  ExternalFileSystemObjectType(final String typeName, final String label) {
    this.typeName = typeName;
    this.label = label;
  }

  /**
   * Jackson entry point that matches the constant name case-insensitively after trimming, so "
   * folder " gives FOLDER. Null or unknown text makes valueOf throw IllegalArgumentException.
   */
  @JsonCreator
  public static ExternalFileSystemObjectType from(@Tainted @Nullable String v) {
    return valueOf(((v == null) ? "" : v).trim().toUpperCase(Locale.ENGLISH));
  }

  public final String typeName;
  public final String label;

  public boolean isFolder() {
    return this == FOLDER;
  }
}
