package com.quabevel.pro.platform.teradata.core.sql.customscript;

/**
 * Custom Teradata menu script commands.
 */
public enum TeradataMenuScriptCommand {
    /**
     * Matched from tree menu code prefixes by the factory.
     */
    DROP,
    RENAME
}
