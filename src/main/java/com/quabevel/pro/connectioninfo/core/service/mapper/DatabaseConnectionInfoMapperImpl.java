/*
 * Implements the connection mapper field by field in both directions. Each method returns null for
 * null input and copies scalar fields directly. The two property maps are copied into new
 * LinkedHashMap instances, so the result shares no map object with its source, although the values
 * inside the maps are shared. A null map on the source leaves the target's map unset rather than
 * creating an empty one. The three-argument variant takes the id from a separate parameter, and it
 * is the only method that can return a model for a null representation.
 */
package com.quabevel.pro.connectioninfo.core.service.mapper;

import com.quabevel.pro.connectioninfo.api.DatabaseConnectionInfoRepresentation;
import com.quabevel.pro.connectioninfo.core.model.DatabaseConnectionInfo;

import jakarta.inject.Named;
import jakarta.inject.Singleton;

import java.util.LinkedHashMap;

/**
 * Singleton and Named let jakarta injection supply one shared instance wherever the interface is
 * required; the class keeps no state between calls.
 */
@Singleton
@Named
public class DatabaseConnectionInfoMapperImpl implements DatabaseConnectionInfoMapper {

  /**
   * Model to representation: id, platform, name, color, type, the four audit fields, driver id and
   * script are copied as they are, and both property maps are copied into fresh maps.
   */
  @Override
  public DatabaseConnectionInfoRepresentation map(DatabaseConnectionInfo databaseConnectionInfo) {
    if (databaseConnectionInfo == null) {
      return null;
    } else {
      DatabaseConnectionInfoRepresentation databaseConnectionInfoRepresentation =
          new DatabaseConnectionInfoRepresentation();
      databaseConnectionInfoRepresentation.setId(databaseConnectionInfo.getId());
      databaseConnectionInfoRepresentation.setPlatform(databaseConnectionInfo.getPlatform());
      databaseConnectionInfoRepresentation.setName(databaseConnectionInfo.getName());
      // Copying instead of passing the reference means that editing the representation's map
      // cannot change the model's map, and the reverse.
      LinkedHashMap<String, Object> linkedHashMap = databaseConnectionInfo.getConnectionProperties();
      if (linkedHashMap != null) {
        databaseConnectionInfoRepresentation.setConnectionProperties(
            new LinkedHashMap<String, Object>(linkedHashMap));
      }

      databaseConnectionInfoRepresentation.setConnectionColor(
          databaseConnectionInfo.getConnectionColor());
      databaseConnectionInfoRepresentation.setType(databaseConnectionInfo.getType());
      databaseConnectionInfoRepresentation.setCreatedBy(databaseConnectionInfo.getCreatedBy());
      databaseConnectionInfoRepresentation.setCreatedAt(databaseConnectionInfo.getCreatedAt());
      databaseConnectionInfoRepresentation.setUpdatedBy(databaseConnectionInfo.getUpdatedBy());
      databaseConnectionInfoRepresentation.setUpdatedAt(databaseConnectionInfo.getUpdatedAt());
      databaseConnectionInfoRepresentation.setDriverId(databaseConnectionInfo.getDriverId());
      LinkedHashMap<String, Object> linkedHashMap1 =
          databaseConnectionInfo.getAdvancedConnectionProperties();
      if (linkedHashMap1 != null) {
        databaseConnectionInfoRepresentation.setAdvancedConnectionProperties(
            new LinkedHashMap<String, Object>(linkedHashMap1));
      }

      databaseConnectionInfoRepresentation.setScript(databaseConnectionInfo.getScript());
      return databaseConnectionInfoRepresentation;
    }
  }

  /**
   * Representation to model, covering the same fields as the opposite direction, including the
   * representation's own id.
   */
  @Override
  public DatabaseConnectionInfo map(DatabaseConnectionInfoRepresentation connectionInfo) {
    if (connectionInfo == null) {
      return null;
    } else {
      DatabaseConnectionInfo databaseConnectionInfo = new DatabaseConnectionInfo();
      LinkedHashMap<String, Object> linkedHashMap = connectionInfo.getConnectionProperties();
      if (linkedHashMap != null) {
        databaseConnectionInfo.setConnectionProperties(
            new LinkedHashMap<String, Object>(linkedHashMap));
      }

      databaseConnectionInfo.setId(connectionInfo.getId());
      databaseConnectionInfo.setPlatform(connectionInfo.getPlatform());
      databaseConnectionInfo.setName(connectionInfo.getName());
      databaseConnectionInfo.setConnectionColor(connectionInfo.getConnectionColor());
      databaseConnectionInfo.setCreatedBy(connectionInfo.getCreatedBy());
      databaseConnectionInfo.setCreatedAt(connectionInfo.getCreatedAt());
      databaseConnectionInfo.setUpdatedBy(connectionInfo.getUpdatedBy());
      databaseConnectionInfo.setUpdatedAt(connectionInfo.getUpdatedAt());
      databaseConnectionInfo.setDriverId(connectionInfo.getDriverId());
      LinkedHashMap<String, Object> linkedHashMap1 = connectionInfo.getAdvancedConnectionProperties();
      if (linkedHashMap1 != null) {
        databaseConnectionInfo.setAdvancedConnectionProperties(
            new LinkedHashMap<String, Object>(linkedHashMap1));
      }

      databaseConnectionInfo.setScript(connectionInfo.getScript());
      databaseConnectionInfo.setType(connectionInfo.getType());
      return databaseConnectionInfo;
    }
  }

  /**
   * Returns null only when both arguments are null. With a null representation, the result is an
   * otherwise empty model carrying just infoId. Otherwise, every field is copied as in the
   * two-argument method except the id, which is never read from the representation. For example,
   * infoId "a" with a representation whose id is "b" gives a model with id "a".
   */
  @Override
  public DatabaseConnectionInfo map(String infoId, DatabaseConnectionInfoRepresentation databaseConnectionInfoRepresentation) {
    if (infoId == null && databaseConnectionInfoRepresentation == null) {
      return null;
    } else {
      DatabaseConnectionInfo databaseConnectionInfo = new DatabaseConnectionInfo();
      if (databaseConnectionInfoRepresentation != null) {
        LinkedHashMap<String, Object> linkedHashMap =
            databaseConnectionInfoRepresentation.getConnectionProperties();
        if (linkedHashMap != null) {
          databaseConnectionInfo.setConnectionProperties(
              new LinkedHashMap<String, Object>(linkedHashMap));
        }

        databaseConnectionInfo.setPlatform(databaseConnectionInfoRepresentation.getPlatform());
        databaseConnectionInfo.setName(databaseConnectionInfoRepresentation.getName());
        databaseConnectionInfo.setConnectionColor(
            databaseConnectionInfoRepresentation.getConnectionColor());
        databaseConnectionInfo.setCreatedBy(databaseConnectionInfoRepresentation.getCreatedBy());
        databaseConnectionInfo.setCreatedAt(databaseConnectionInfoRepresentation.getCreatedAt());
        databaseConnectionInfo.setUpdatedBy(databaseConnectionInfoRepresentation.getUpdatedBy());
        databaseConnectionInfo.setUpdatedAt(databaseConnectionInfoRepresentation.getUpdatedAt());
        databaseConnectionInfo.setDriverId(databaseConnectionInfoRepresentation.getDriverId());
        LinkedHashMap<String, Object> linkedHashMap1 =
            databaseConnectionInfoRepresentation.getAdvancedConnectionProperties();
        if (linkedHashMap1 != null) {
          databaseConnectionInfo.setAdvancedConnectionProperties(
              new LinkedHashMap<String, Object>(linkedHashMap1));
        }

        databaseConnectionInfo.setScript(databaseConnectionInfoRepresentation.getScript());
        databaseConnectionInfo.setType(databaseConnectionInfoRepresentation.getType());
      }

      // This runs after the copies and outside the representation check, so infoId is set even for
      // a null representation, and a null infoId gives a model with a null id.
      databaseConnectionInfo.setId(infoId);
      return databaseConnectionInfo;
    }
  }
}
