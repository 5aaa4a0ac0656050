/*
 * Carries a file system type and its connection properties, and never holds a null property map.
 */
package com.quabevel.pro.externalfs.api;

import java.beans.ConstructorProperties;
import java.util.Map;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

/**
 * File system type and its connection properties, as the client sends them.
 */
@EqualsAndHashCode
@ToString(exclude = "properties")
public class ExternalFSOptionsRepresentation {
  public final FileSystemType type;
  @Getter
  private final Map<String, String> properties;

  /**
   * Names the constructor arguments so that JSON deserialization can bind them by name.
   */
  @ConstructorProperties({"type", "properties"})
  public ExternalFSOptionsRepresentation(final FileSystemType type, final Map<String, String> properties) {
    this.type = type;
    // A missing map becomes an empty immutable map, so getProperties never returns null.
    this.properties = properties == null ? Map.of() : properties;
  }
}
