/*
 * Lists the statement kinds whose bodies the splitter keeps open across semicolons.
 */
package com.quabevel.pro.platform.teradata.core.sql.split;

public enum TeradataStatement {
    // @formatter:off
    CREATE_PROCEDURE,
    CREATE_MACRO,
    CREATE_TRIGGER// @formatter:on
}
