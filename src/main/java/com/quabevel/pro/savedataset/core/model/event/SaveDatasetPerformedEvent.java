/*
 * An immutable notification recording that a dataset save was attempted: who did it, on which
 * connection and table, and whether it succeeded. The subtype identifier ties this class to a
 * string under the Notification base type. The constructor properties let bean-aware deserializers
 * rebuild an instance by matching property names to constructor arguments.
 */
package com.quabevel.pro.savedataset.core.model.event;

import com.quabevel.core.serialization.api.SubtypeIdentifier;
import com.quabevel.pro.event.api.Notification;

import java.beans.ConstructorProperties;

@SubtypeIdentifier(baseType = Notification.class, identifier = "save_dataset_performed_event")
public class SaveDatasetPerformedEvent implements Notification {
  private final String userId;
  private final String connectionId;
  private final String tableName;
  private final boolean success;

  /**
   * The names here must stay in the same order as the constructor parameters, or values would land
   * in the wrong fields.
   */
  @ConstructorProperties({"userId", "connectionId", "tableName", "success"})
  public SaveDatasetPerformedEvent(
      final String userId,
      final String connectionId,
      final String tableName,
      final boolean success) {
    this.userId = userId;
    this.connectionId = connectionId;
    this.tableName = tableName;
    this.success = success;
  }

  public String getUserId() {
    return this.userId;
  }

  public String getConnectionId() {
    return this.connectionId;
  }

  public String getTableName() {
    return this.tableName;
  }

  public boolean isSuccess() {
    return this.success;
  }
}
