/*
 * Extends the generic preview change with a connection color, advanced connection properties and a
 * script. The six shared values go to the superclass constructor. Because equality calls the
 * superclass, two previews are equal only when both base and database fields match.
 */
package com.quabevel.pro.connectioninfo.api.importexport.representations;

import com.quabevel.pro.importexport.api.representation.PreviewChangeRepresentation;

import java.util.Map;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

/**
 * Database preview of change representation for a connection
 */
@Data
@NoArgsConstructor
@EqualsAndHashCode(
    callSuper = true
)
public class DatabasePreviewChangeRepresentation extends PreviewChangeRepresentation {
  private String connectionColor;
  private Map<String, Object> advancedConnectionProperties;
  private String script;

  /**
   * Passes the first six arguments to the superclass unchanged and stores the last three here.
   */
  public DatabasePreviewChangeRepresentation(final String changeType,
                                             final String dbId,
                                             final String id,
                                             final String name,
                                             final String platform,
                                             final Map<String, Object> connectionProperties,
                                             final String connectionColor,
                                             final Map<String, Object> advancedConnectionProperties,
                                             final String script) {
    super(changeType, dbId, id, name, platform, connectionProperties);
    this.connectionColor = connectionColor;
    // Map.copyOf yields an unmodifiable copy, so later changes to the caller's map are not seen
    // here; a null map, or a null key or value inside it, throws NullPointerException.
    this.advancedConnectionProperties = Map.copyOf(advancedConnectionProperties);
    this.script = script;
  }
}
