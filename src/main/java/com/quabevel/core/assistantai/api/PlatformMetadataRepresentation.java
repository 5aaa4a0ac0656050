package com.quabevel.core.assistantai.api;

import java.beans.ConstructorProperties;
import java.util.Map;

import javax.annotation.Nullable;

import lombok.Data;

/**
 * Represents the Platform Metadata required to determine capabilities of the AI Assistant.
 *
 * <p>This class includes information about the data platform, a specific connection,
 * and additional connection properties.</p>
 *
 * @param platform             The identifier of the data platform.
 * @param connectionId         The unique identifier of the connection to the platform.
 * @param connectionProperties A map of connection-specific properties.
 */
@Data
public class PlatformMetadataRepresentation {

  @Nullable
  private String platform;

  @Nullable
  private final String connectionId;

  @Nullable
  private final Map<String, Object> connectionProperties;

  /**
   * Names the constructor parameters so deserializers such as Jackson can bind the final fields.
   * The order must match the parameter list.
   */
  @ConstructorProperties({"platform", "connectionId", "connectionProperties"})
  public PlatformMetadataRepresentation(@Nullable final String platform, @Nullable final String connectionId,
      @Nullable final Map<String, Object> connectionProperties) {
    this.platform = platform;
    this.connectionId = connectionId;
    // The map is stored by reference, so changes made by the caller are visible here.
    this.connectionProperties = connectionProperties;
  }

}
