package com.quabevel.pro.platform.commonapi.query.execution;

import java.sql.Statement;

/**
 * Stops a statement that is running when its query is aborted.
 */
public interface QueryAborter {
    void abort(Statement stmt);
}
