/*
 * Reads compute warehouses with SHOW WAREHOUSES through the context's provider and maps each row
 * into an IcebergWarehouse. The warehouse carries a name-only FQN, properties, nested usage
 * statistics and a comment. readWarehouse narrows the query with a LIKE pattern built from the
 * escaped name. It then returns the first warehouse whose FQN equals the requested one, or null.
 */
package com.quabevel.pro.platform.iceberg.infrastructure.iceberg.reader;

import com.quabevel.pro.platform.api.infrastructure.MetadataReaderContext;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectNameUtil;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet;
import com.quabevel.pro.platform.iceberg.core.model.IcebergSnowflakeWarehouseProperties;
import com.quabevel.pro.platform.iceberg.core.model.IcebergSnowflakeWarehouseStatistics;
import com.quabevel.pro.platform.iceberg.core.model.IcebergWarehouse;

import java.util.List;

import lombok.experimental.UtilityClass;

@UtilityClass
public class IcebergWarehouseReader {

  public static final String QUERY_WAREHOUSES = "SHOW WAREHOUSES";
  /**
   * The %s goes inside single quotes, so readWarehouse escapes the name before formatting it in.
   */
  public static final String QUERY_WAREHOUSE = "SHOW WAREHOUSES LIKE '%s'";

  public static List<IcebergWarehouse> readWarehouses(MetadataReaderContext context) {
    var provider = context.getProvider();
    SqlQuoter quoter = provider.getOrCreateAndCacheSqlQuoter();
    return provider.getSingleResultRows(QUERY_WAREHOUSES, context.getAbortedSource())
        .stream()
        .map(r -> toIcebergWarehouse(r, quoter))
        .toList();
  }

  /**
   * Unlike the table readers, this compares whole FQNs rather than unquoted names. The row's FQN
   * is rebuilt from the name alone, so it must match the requested FQN exactly.
   */
  public static IcebergWarehouse readWarehouse(
      DbObjectFqn warehouseFqn, MetadataReaderContext context) {
    var provider = context.getProvider();
    var warehouseName = provider.getSqlProcessor().escapeValue(warehouseFqn.getUnquotedNameOrThrow());
    var query = QUERY_WAREHOUSE.formatted(warehouseName);
    SqlQuoter quoter = provider.getOrCreateAndCacheSqlQuoter();
    return provider.getSingleResultRows(query, context.getAbortedSource())
        .stream()
        .map(row -> toIcebergWarehouse(row, quoter))
        .filter(warehouse -> warehouse.getFqn().equals(warehouseFqn))
        .findFirst()
        .orElse(null);
  }

  /**
   * The count columns are grouped into statistics, which are nested inside properties. Boolean and
   * timestamp columns are converted by IcebergSnowflakeValueReader, and every other column is
   * passed through raw from getByName.
   */
  private static IcebergWarehouse toIcebergWarehouse(
      ProviderResultSet.ProviderResultRow row, SqlQuoter quoter) {
    String unquotedName = row.getByName("name");
    String description = row.getByName("comment");
    var statistics =
        new IcebergSnowflakeWarehouseStatistics(
            row.getByName("running"),
            row.getByName("queued"),
            row.getByName("available"),
            row.getByName("provisioning"),
            row.getByName("quiescing"),
            row.getByName("other"));
    var properties =
        new IcebergSnowflakeWarehouseProperties(
            row.getByName("type"),
            row.getByName("state"),
            row.getByName("size"),
            IcebergSnowflakeValueReader.readSnowflakeBoolean(row, "is_default"),
            row.getByName("auto_suspend"),
            IcebergSnowflakeValueReader.readSnowflakeBoolean(row, "auto_resume"),
            IcebergSnowflakeValueReader.readSnowflakeTimestamp(row, "created_on"),
            IcebergSnowflakeValueReader.readSnowflakeTimestamp(row, "resumed_on"),
            IcebergSnowflakeValueReader.readSnowflakeTimestamp(row, "updated_on"),
            row.getByName("owner"),
            row.getByName("owner_role_type"),
            row.getByName("resource_monitor"),
            row.getByName("resource_constraint"),
            statistics);
    return new IcebergWarehouse(
        IcebergWarehouse.fqn(DbObjectNameUtil.readDbObjectName(unquotedName, quoter)),
        properties,
        description);
  }
}
