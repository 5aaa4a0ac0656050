package com.quabevel.pro.platform.commonapi.query.execution.audit;

import javax.annotation.Nullable;

/**
 * Told about every query run with a known origin, after it succeeded or failed.
 */
public interface QueryExecutionListener {
    void onExecuted(QueryOrigin origin, String sql, boolean success, @Nullable Throwable error);
}
