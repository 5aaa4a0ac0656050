/*
 * Models a storage integration, an object whose name is a single component with no database or
 * schema above it. The name is verified in the constructor and in the static fqn helper. Drop SQL
 * is built from the bare name, and no rename is defined.
 */
package com.quabevel.pro.platform.iceberg.core.model.storageintegration;

import com.quabevel.pro.platform.api.infrastructure.reader.MetadataReader;
import com.quabevel.pro.platform.api.model.DbObject;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.model.fqn.FqnComponent;
import com.quabevel.pro.platform.api.model.sqlgenerator.Creatable;
import com.quabevel.pro.platform.api.model.sqlgenerator.Droppable;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.drop.DefaultDropSqlGenerator;
import com.quabevel.pro.platform.iceberg.core.IcebergEntityCategories;

import java.util.Map;

public class IcebergSnowflakeStorageIntegration implements DbObject, Creatable, Droppable {
  private final DbObjectFqn fqn;
  private final IcebergSnowflakeStorageIntegrationProperties properties;

  public IcebergSnowflakeStorageIntegration(
      DbObjectFqn fqn, IcebergSnowflakeStorageIntegrationProperties properties) {
    this.fqn = verifyStorageIntegrationFqn(fqn);
    this.properties = properties;
  }

  /**
   * Wraps the name in a one-component fqn, since an integration has no parent database or schema
   * component.
   */
  public static DbObjectFqn fqn(DbObjectName storageIntegrationName) {
    return verifyStorageIntegrationFqn(
        new DbObjectFqn(
            new FqnComponent(storageIntegrationName, IcebergEntityCategories.STORAGE_INTEGRATIONS)));
  }

  private static DbObjectFqn verifyStorageIntegrationFqn(DbObjectFqn fqn) {
    return fqn.verify(IcebergEntityCategories.STORAGE_INTEGRATIONS);
  }

  @Override
  public String generateCreate(MetadataReader metadataReader) {
    throw new UnsupportedOperationException();
  }

  @Override
  public String generateDrop(MetadataReader metadataReader) {
    // Uses the bare name rather than a qualified SQL path, because the verified fqn holds exactly
    // one component.
    return DefaultDropSqlGenerator.generateDrop("STORAGE INTEGRATION", getFqn().getNameOrThrow());
  }

  @Override
  public Map<String, Object> getOverrides(MetadataReader metadataReader) {
    // No overrides are given; Map.of() returns an empty immutable map, so callers cannot add
    // entries to it.
    return Map.of();
  }

  @Override
  public DbObjectFqn getFqn() {
    return fqn;
  }

  public IcebergSnowflakeStorageIntegrationProperties getProperties() {
    return properties;
  }
}
