/*
 * Kinds of table constraint that are distinguished for Databricks.
 */
package platform.databricks.enums;

public enum DatabricksConstraintType {
    PRIMARY_KEYS,
    FOREIGN_KEYS,
    CHECK
}
