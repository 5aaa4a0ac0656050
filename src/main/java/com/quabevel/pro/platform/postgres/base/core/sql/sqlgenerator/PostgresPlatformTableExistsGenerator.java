package com.quabevel.pro.platform.postgres.base.core.sql.sqlgenerator;

import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoterContainer;

/**
 * Checks table existence through pg_catalog.pg_tables, matching schemaname and tablename.
 */
public class PostgresPlatformTableExistsGenerator extends AbstractPostgresPlatformObjectExistsGenerator {
    private static final String SYSTEM_TABLE_NAME = "pg_catalog.pg_tables";
    private static final String TABLE_COLUMN = "tablename";

    /**
     * Pass the {@link DbObjectFqn} to the generator
     *
     * @param tableFqn table FQN
     * @param sqlQuoterContainer a {@link SqlQuoterContainer}
     */
    public PostgresPlatformTableExistsGenerator(DbObjectFqn tableFqn, SqlQuoterContainer sqlQuoterContainer) {
        super(tableFqn, sqlQuoterContainer);
    }

    /**
     * Generates SQL to check if the provided table exists.
     *
     * @return SQL
     */
    public String generateTableExists() {
        // The result selects a row only when the table exists; no rows means it does not.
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
