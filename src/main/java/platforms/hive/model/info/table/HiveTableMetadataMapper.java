/*
 * Converts the JSON model of a Hive table into this package's records, turning each identifier
 * string into a DbObjectName with the given SqlQuoter. mapTableMetadata is the entry point. It
 * fans out to overloaded private map methods for table info, primary key and foreign keys. It also
 * uses mapColumnInfos, which is overloaded for a column list and for a storage descriptor. The
 * storage descriptor path then maps bucket names, sort columns and skew details. Null key objects
 * map to null, but the other inputs are dereferenced directly and must not be null.
 */
package platforms.hive.model.info.table;

import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectNameUtil;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import platforms.hive.model.info.table.json.JsonColumnInfo;
import platforms.hive.model.info.table.json.JsonForeignKeyInfo;
import platforms.hive.model.info.table.json.JsonHiveTableMetadata;
import platforms.hive.model.info.table.json.JsonKeyInfo;
import platforms.hive.model.info.table.json.JsonSkewedInfo;
import platforms.hive.model.info.table.json.JsonSortColumnInfo;
import platforms.hive.model.info.table.json.JsonStorageDescriptor;
import platforms.hive.model.info.table.json.JsonTableInfo;

public final class HiveTableMetadataMapper {

  private HiveTableMetadataMapper() {}

  /**
   * The four parts are mapped independently with the same quoter. A null primary or foreign key
   * object leaves a null component in the result.
   */
  public static HiveTableMetadata mapTableMetadata(
      final JsonHiveTableMetadata jsonMetadata, final SqlQuoter quoter) {
    return new HiveTableMetadata(
        mapColumnInfos(jsonMetadata.getColumns(), quoter),
        map(jsonMetadata.getTableInfo(), quoter),
        map(jsonMetadata.getPrimaryKeyInfo(), quoter),
        map(jsonMetadata.getForeignKeyInfo(), quoter));
  }

  /**
   * Each string is parsed with DbObjectNameUtil.readDbObjectName, keeping order. Stream.toList
   * returns an unmodifiable list, and a null input list throws NullPointerException.
   */
  public static List<DbObjectName> mapNames(final List<String> names, final SqlQuoter quoter) {
    return names.stream().map(n -> DbObjectNameUtil.readDbObjectName(n, quoter)).toList();
  }

  private static List<ColumnInfo> mapColumnInfos(
      final List<JsonColumnInfo> jsonColumns, final SqlQuoter quoter) {
    // Only the name is parsed; the type and comment pass through unchanged.
    return jsonColumns.stream()
        .map(
            jsonColumn ->
                new ColumnInfo(
                    DbObjectNameUtil.readDbObjectName(jsonColumn.getName(), quoter),
                    jsonColumn.getType(),
                    jsonColumn.getComment()))
        .toList();
  }

  private static TableInfo map(final JsonTableInfo jsonTableInfo, final SqlQuoter quoter) {
    // The table, database and owner names are parsed. getSd goes to the StorageDescriptor overload
    // of mapColumnInfos and the partition keys to the list overload, with Java choosing by
    // argument type. isRewriteEnabled fills the rewriteEnable component, and everything else is
    // copied as is.
    return new TableInfo(
        DbObjectNameUtil.readDbObjectName(jsonTableInfo.getTableName(), quoter),
        DbObjectNameUtil.readDbObjectName(jsonTableInfo.getDbName(), quoter),
        DbObjectNameUtil.readDbObjectName(jsonTableInfo.getOwner(), quoter),
        jsonTableInfo.getCreateTime(),
        jsonTableInfo.getLastAccessTime(),
        jsonTableInfo.getRetention(),
        mapColumnInfos(jsonTableInfo.getSd(), quoter),
        mapColumnInfos(jsonTableInfo.getPartitionKeys(), quoter),
        jsonTableInfo.getParameters(),
        jsonTableInfo.getViewOriginalText(),
        jsonTableInfo.getViewExpandedText(),
        jsonTableInfo.getTableType(),
        jsonTableInfo.getPrivileges(),
        jsonTableInfo.isTemporary(),
        jsonTableInfo.isRewriteEnabled());
  }

  private static KeyInfo map(final JsonKeyInfo jsonKeyInfo, final SqlQuoter quoter) {
    // A missing primary key maps to null instead of failing.
    if (jsonKeyInfo == null) {
      return null;
    }
    // The Integer map keys are kept as they are. Each column string is taken as an unquoted name
    // and paired with the quoter's quoted form of it, rather than parsed with readDbObjectName.
    return new KeyInfo(
        jsonKeyInfo.getColNames().entrySet().stream()
            .collect(
                Collectors.toMap(
                    Map.Entry::getKey,
                    entry ->
                        new DbObjectName(
                            quoter.quoteIdentifier(entry.getValue()), entry.getValue()))),
        DbObjectNameUtil.readDbObjectName(jsonKeyInfo.getConstraintName(), quoter),
        DbObjectNameUtil.readDbObjectName(jsonKeyInfo.getTableName(), quoter),
        DbObjectNameUtil.readDbObjectName(jsonKeyInfo.getDatabaseName(), quoter));
  }

  private static ForeignKeyInfo map(final JsonForeignKeyInfo jsonKeyInfo, final SqlQuoter quoter) {
    // Same null rule as for the primary key.
    if (jsonKeyInfo == null) {
      return null;
    }
    // Each map key string is paired with its quoted form. Each list of links keeps its source
    // order, with every name parsed by readDbObjectName and the position copied as given.
    return new ForeignKeyInfo(
        jsonKeyInfo.getForeignKeys().entrySet().stream()
            .collect(
                Collectors.toMap(
                    entry ->
                        new DbObjectName(
                            entry.getKey(), quoter.quoteIdentifier(entry.getKey())),
                    entry ->
                        entry.getValue().stream()
                            .map(
                                link ->
                                    new ForeignKeyLink(
                                        DbObjectNameUtil.readDbObjectName(
                                            link.getParentTableName(), quoter),
                                        DbObjectNameUtil.readDbObjectName(
                                            link.getParentDatabaseName(), quoter),
                                        DbObjectNameUtil.readDbObjectName(
                                            link.getParentColName(), quoter),
                                        DbObjectNameUtil.readDbObjectName(
                                            link.getChildColName(), quoter),
                                        link.getPosition()))
                            .toList())),
        DbObjectNameUtil.readDbObjectName(jsonKeyInfo.getChildTableName(), quoter),
        DbObjectNameUtil.readDbObjectName(jsonKeyInfo.getChildDatabaseName(), quoter));
  }

  /**
   * The column name is parsed, and the sort order is copied as the raw Short.
   */
  private static List<SortColumnInfo> mapSortColumnInfos(
      final List<JsonSortColumnInfo> jsonColumns, final SqlQuoter quoter) {
    return jsonColumns.stream()
        .map(
            jsonColumn ->
                new SortColumnInfo(
                    DbObjectNameUtil.readDbObjectName(jsonColumn.getCol(), quoter),
                    jsonColumn.getOrder()))
        .toList();
  }

  /**
   * The names go through mapNames, so a null name list throws. The skewed values are passed on
   * without conversion.
   */
  private static SkewedInfo map(final JsonSkewedInfo jsonSkewedInfo, final SqlQuoter quoter) {
    return new SkewedInfo(
        mapNames(jsonSkewedInfo.getSkewedColNames(), quoter), jsonSkewedInfo.getSkewedColValues());
  }

  /**
   * This shares its name with the column-list mapper but takes a storage descriptor, and overload
   * resolution picks by static type. Bucket columns, sort columns and skew info are mapped without
   * null checks, so each must be present. Serde info and parameters pass through.
   */
  private static StorageDescriptor mapColumnInfos(
      final JsonStorageDescriptor jsonStorageDescriptor, final SqlQuoter quoter) {
    return new StorageDescriptor(
        mapColumnInfos(jsonStorageDescriptor.getCols(), quoter),
        jsonStorageDescriptor.getLocation(),
        jsonStorageDescriptor.getInputFormat(),
        jsonStorageDescriptor.getOutputFormat(),
        jsonStorageDescriptor.isCompressed(),
        jsonStorageDescriptor.getNumBuckets(),
        jsonStorageDescriptor.getSerdeInfo(),
        mapNames(jsonStorageDescriptor.getBucketCols(), quoter),
        mapSortColumnInfos(jsonStorageDescriptor.getSortCols(), quoter),
        jsonStorageDescriptor.getParameters(),
        map(jsonStorageDescriptor.getSkewedInfo(), quoter),
        jsonStorageDescriptor.isStoredAsSubDirectories());
  }
}
