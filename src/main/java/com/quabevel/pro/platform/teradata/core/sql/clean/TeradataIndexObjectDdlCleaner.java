package com.quabevel.pro.platform.teradata.core.sql.clean;

import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;

import java.util.List;

/**
 * DDL cleaner for Teradata {@code CREATE JOIN INDEX ..} and {@code CREATE HASH INDEX ..} statements.
 * Strips the database reference from the leading CREATE head, leaving the body untouched.
 */
public class TeradataIndexObjectDdlCleaner extends AbstractTeradataDdlCleaner {
    /**
     * Only the CREATE head is matched; qualifiers in the index body stay as they are.
     */
    private static final List<String> PREFIX_PATTERNS = List.of(
        "\\bCREATE\\s+JOIN\\s+INDEX\\s+",
        "\\bCREATE\\s+HASH\\s+INDEX\\s+");

    public TeradataIndexObjectDdlCleaner(String indexObjectDdl, DbObjectName databaseToRemove) {
        super(indexObjectDdl, databaseToRemove);
    }

    @Override
    protected List<String> getPrefixPatterns() {
        return PREFIX_PATTERNS;
    }
}
