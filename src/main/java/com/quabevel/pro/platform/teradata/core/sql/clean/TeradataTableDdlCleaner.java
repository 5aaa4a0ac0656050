package com.quabevel.pro.platform.teradata.core.sql.clean;

import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;

import java.util.List;

/**
 * DDL cleaner for Teradata {@code CREATE TABLE ..} statements. Strips a database reference that
 * matches the table's own database from the CREATE head and from {@code REFERENCES <db>.<tbl>(...)}
 * inside the table body. The leading keywords ({@code SET|MULTISET|GLOBAL TEMPORARY|VOLATILE})
 * are matched as an optional group.
 */
public class TeradataTableDdlCleaner extends AbstractTeradataDdlCleaner {
    private static final List<String> PREFIX_PATTERNS = List.of(
        "\\bCREATE\\s+(?:(?:SET|MULTISET|GLOBAL\\s+TEMPORARY|VOLATILE)\\s+)?TABLE\\s+",
        "\\bREFERENCES\\s+");

    public TeradataTableDdlCleaner(String tableDdl, DbObjectName databaseToRemove) {
        super(tableDdl, databaseToRemove);
    }

    @Override
    protected List<String> getPrefixPatterns() {
        return PREFIX_PATTERNS;
    }
}
