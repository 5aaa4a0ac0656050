/*
 * Models a connection template as a database connection whose type is fixed to TEMPLATE. It adds a
 * sensitive-data sharing flag, a consumer collection and a version. Equality includes every
 * superclass field, so templates that differ only in base connection data are not equal.
 */
package com.quabevel.pro.connectioninfo.core.model;

import com.quabevel.pro.common.connectioninfo.api.enums.ConnectionType;
import com.quabevel.pro.template.api.model.ConnectionTemplateInfo;
import com.quabevel.pro.template.api.model.TemplateConsumer;

import java.time.Instant;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Database Connection Template Info representation
 */
@Data
@EqualsAndHashCode(
    callSuper = true
)
public class DatabaseConnectionTemplateInfo extends DatabaseConnectionInfo implements ConnectionTemplateInfo {
  private boolean shareSensitiveData;
  private Collection<TemplateConsumer> consumers;
  /**
   * Integer rather than int, so a template built with the no-argument constructor has a null
   * version until one is set.
   */
  private Integer version;

  /**
   * Used by frameworks that fill fields through setters; only the connection type is set here, and
   * the remaining fields keep their defaults.
   */
  public DatabaseConnectionTemplateInfo() {
    super(ConnectionType.TEMPLATE);
  }

  public DatabaseConnectionTemplateInfo(final String id,
                                        final String platform,
                                        final String name,
                                        final String driverId,
                                        final LinkedHashMap<String, Object> connectionProperties,
                                        final String connectionColor,
                                        final LinkedHashMap<String, Object> advancedConnectionProperties,
                                        final String script,
                                        final boolean shareSensitiveData,
                                        final Collection<TemplateConsumer> consumers,
                                        final Integer version,
                                        final String createdBy,
                                        final Instant createdAt,
                                        final String updatedBy,
                                        final Instant updatedAt) {
    // Both constructors pass ConnectionType.TEMPLATE, so the type never depends on caller input;
    // the fully qualified name refers to the same imported enum.
    super(id, platform, name, driverId, connectionProperties, connectionColor, advancedConnectionProperties, script,
        com.quabevel.pro.common.connectioninfo.api.enums.ConnectionType.TEMPLATE,
        createdBy, createdAt, updatedBy, updatedAt);
    this.shareSensitiveData = shareSensitiveData;
    // List.copyOf keeps an unmodifiable snapshot, so a null consumers argument or a null element
    // throws NullPointerException; the generated setter can still replace the whole collection.
    this.consumers = List.copyOf(consumers);
    this.version = version;
  }
}
