/*
 * Models a warehouse as a database object whose FQN is checked against the warehouse category in
 * both the constructor and the static fqn factory. Rename SQL comes from the shared default
 * generator with the fixed keyword WAREHOUSE, and no overrides are reported. Properties and
 * description are stored exactly as passed.
 */
package com.quabevel.pro.platform.iceberg.core.model;

import com.quabevel.pro.platform.api.infrastructure.reader.MetadataReader;
import com.quabevel.pro.platform.api.model.DbObject;
import com.quabevel.pro.platform.api.model.HasDescription;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.model.fqn.FqnComponent;
import com.quabevel.pro.platform.api.model.sqlgenerator.Renamable;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.rename.DefaultRenameSqlGenerator;
import com.quabevel.pro.platform.iceberg.core.IcebergEntityCategories;

import java.util.Map;

public class IcebergWarehouse implements DbObject, Renamable, HasDescription {

  private final DbObjectFqn fqn;
  private final IcebergSnowflakeWarehouseProperties properties;
  private final String description;

  public IcebergWarehouse(
      DbObjectFqn fqn, IcebergSnowflakeWarehouseProperties properties, String description) {
    // The constructor runs the same check as fqn(...), so both ways of obtaining a warehouse FQN
    // apply one category rule.
    this.fqn = verifyWarehouseFqn(fqn);
    this.properties = properties;
    this.description = description;
  }

  /**
   * Builds a single-component FQN from the name tagged with the warehouse category, with no
   * parent, so a warehouse is addressed by its name alone.
   */
  public static DbObjectFqn fqn(DbObjectName warehouseName) {
    return verifyWarehouseFqn(
        new DbObjectFqn(new FqnComponent(warehouseName, IcebergEntityCategories.WAREHOUSES)));
  }

  @Override
  public DbObjectFqn getFqn() {
    return fqn;
  }

  @Override
  public String generateRename(MetadataReader reader) {
    // The reader is not consulted: the statement depends only on the fixed keyword and getName().
    return DefaultRenameSqlGenerator.generateRename("WAREHOUSE", getName());
  }

  @Override
  public Map<String, Object> getOverrides(MetadataReader metadataReader) {
    // An empty immutable map, unlike columns, which report their database and schema names as
    // overrides.
    return Map.of();
  }

  private static DbObjectFqn verifyWarehouseFqn(DbObjectFqn fqn) {
    return fqn.verify(IcebergEntityCategories.WAREHOUSES);
  }

  public IcebergSnowflakeWarehouseProperties getProperties() {
    return properties;
  }

  @Override
  public String getDescription() {
    return description;
  }
}
