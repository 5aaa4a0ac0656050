/*
 * Returns the identifier, quoted where the implementation requires it.
 */
package com.quabevel.script.api.execution.sql;

public interface SqlIdentifierQuoter {
    String quoteIfNeeded(String value);
}
