/*
 * Kinds of Hive table, including views and index tables, that TableInfo can carry.
 */
package platforms.hive.model.info.table;

public enum HiveTableType {
  MANAGED_TABLE,
  EXTERNAL_TABLE,
  VIRTUAL_VIEW,
  INDEX_TABLE,
  MATERIALIZED_VIEW,
}
