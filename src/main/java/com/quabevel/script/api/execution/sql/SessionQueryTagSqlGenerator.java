/*
 * Builds SQL text to read, set and reset the session query tag.
 */
package com.quabevel.script.api.execution.sql;

public interface SessionQueryTagSqlGenerator {
    String generateGetCurrentQueryTag();

    String generateSetQueryTag(String queryTag);

    String generateResetQueryTag();
}
