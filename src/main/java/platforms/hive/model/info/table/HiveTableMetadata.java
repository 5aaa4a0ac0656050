/*
 * Bundles a table's columns, table details, primary key and foreign keys. Either key may be null
 * when the mapper received none.
 */
package platforms.hive.model.info.table;

import java.util.List;

public record HiveTableMetadata(
    List<ColumnInfo> columns,
    TableInfo tableInfo,
    KeyInfo primaryKeyInfo,
    ForeignKeyInfo foreignKeyInfo) {
  /**
   * A null or an empty partition key list both count as not partitioned.
   */
  public boolean isPartitioned() {
    return tableInfo.partitionKeys() != null && !tableInfo.partitionKeys().isEmpty();
  }
}
