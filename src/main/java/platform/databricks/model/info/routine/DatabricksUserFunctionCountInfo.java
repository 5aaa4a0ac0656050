/*
 * Immutable pair of counts: scalar functions and table functions.
 */
package platform.databricks.model.info.routine;

public record DatabricksUserFunctionCountInfo(
    int scalarFunctionCount,
    int tableFunctionCount) {
}
