/*
 * Adds a method to the shared SQL processor contract that returns the SQL inside an explain-plan
 * query.
 */
package com.quabevel.pro.db2.sql;

import com.quabevel.pro.platform.commonapi.sql.parsing.SqlProcessor;

/**
 * DB2-specific SQL Processor.
 */
public interface Db2SqlProcessor extends SqlProcessor {
    String getOriginalSql(String explainPlanQuery);
}
