/*
 * Marker type implemented by the check and foreign key constraint property holders.
 */
package platform.databricks.model.info.constraint;

public interface DatabricksConstraintProperties {}
