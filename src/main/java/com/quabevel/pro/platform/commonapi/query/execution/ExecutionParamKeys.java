/*
 * Holds string keys for execution parameters; the class cannot be instantiated.
 */
package com.quabevel.pro.platform.commonapi.query.execution;

public final class ExecutionParamKeys {
    public static final String ROW_LIMIT = "row-limit";

    private ExecutionParamKeys() {
    }
}
