package com.quabevel.pro.platform.teradata.core.sql.clean;

import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;

import java.util.List;

/**
 * DDL cleaner for Teradata {@code CREATE VIEW ..}, {@code CREATE RECURSIVE VIEW ..} and
 * {@code REPLACE VIEW ..} statements. Strips a database reference that matches the view's own
 * database from the CREATE/REPLACE head, leaving the body untouched.
 */
public class TeradataViewDdlCleaner extends AbstractTeradataDdlCleaner {
    private static final List<String> PREFIX_PATTERNS = List.of(
        "\\b(?:CREATE(?:\\s+OR\\s+REPLACE)?|REPLACE)\\s+(?:RECURSIVE\\s+)?VIEW\\s+");

    public TeradataViewDdlCleaner(String viewDdl, DbObjectName databaseToRemove) {
        super(viewDdl, databaseToRemove);
    }

    @Override
    protected List<String> getPrefixPatterns() {
        return PREFIX_PATTERNS;
    }
}
