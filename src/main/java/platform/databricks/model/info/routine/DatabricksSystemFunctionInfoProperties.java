/*
 * Plain holder for a system function's class name and usage texts.
 */
package platform.databricks.model.info.routine;

public record DatabricksSystemFunctionInfoProperties(
    String className,
    String usage,
    String extendedUsage) {
}
