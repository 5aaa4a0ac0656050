/*
 * Single-method contract that rewrites a script given an integer row limit.
 */
package com.quabevel.pro.platform.commonapi.sql.parsing;

public interface SqlQueryTransformer {
    String applyRowLimit(String script, int rowLimit);
}
