/*
 * Holds an exported object store connection as a mutable bean with Lombok accessors and a
 * no-argument constructor.
 */
package com.quabevel.pro.objectstore.connectioninfo.core.service.importexport;

import com.quabevel.pro.common.connectioninfo.api.enums.ConnectionType;
import com.quabevel.pro.importexport.api.representation.ConnectionInfoPackage;

import java.util.LinkedHashMap;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * One object store connection as written to an export package.
 */
@Data
@NoArgsConstructor
public class ObjectStoreConnectionInfoPackage implements ConnectionInfoPackage {
  private String id;
  private String platform;
  private String name;
  /**
   * LinkedHashMap keeps the properties in insertion order when they are written out and read back.
   */
  private LinkedHashMap<String, Object> connectionProperties;
  private ConnectionType type;
}
