package com.quabevel.pro.platform.postgres.base.core.sql.sqlgenerator;

import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoterContainer;

/**
 * Checks view existence through pg_catalog.pg_views, matching schemaname and viewname.
 */
public class PostgresPlatformViewExistsGenerator extends AbstractPostgresPlatformObjectExistsGenerator {
    private static final String SYSTEM_TABLE_NAME = "pg_catalog.pg_views";
    private static final String TABLE_COLUMN = "viewname";

    /**
     * Pass the {@link DbObjectFqn} to the generator
     *
     * @param tableFqn table FQN
     * @param sqlQuoterContainer a {@link SqlQuoterContainer}
     */
    public PostgresPlatformViewExistsGenerator(DbObjectFqn tableFqn, SqlQuoterContainer sqlQuoterContainer) {
        super(tableFqn, sqlQuoterContainer);
    }

    /**
     * Generates SQL to check if the provided view exists.
     *
     * @return SQL
     */
    public String generateViewExists() {
        // The result selects a row only when the view exists; no rows means it does not.
        return generateSystemTableSelect();
    }

    @Override
    protected String getSystemTableName() {
        return SYSTEM_TABLE_NAME;
    }

    @Override
    protected String getEntityColumnName() {
        return TABLE_COLUMN;
    }
}
