/*
 * Marker type with no methods, shared by the script, external-script and query-plan result types.
 */
package com.quabevel.pro.execution.common.api.representations;

public interface ExecutionResultRepresentation {
}
