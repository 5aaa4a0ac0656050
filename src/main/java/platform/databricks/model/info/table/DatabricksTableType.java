/*
 * The three kinds of table the Databricks model distinguishes: managed, external and view.
 */
package platform.databricks.model.info.table;

public enum DatabricksTableType {
  MANAGED,

  EXTERNAL,

  VIEW
}
