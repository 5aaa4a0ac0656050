/*
 * Lists the databases of a Yellowbrick server. It runs one fixed catalog query through a
 * DataProvider and maps each result row to a YellowbrickDatabaseInfo. readDatabases returns a Try,
 * and any failure is logged before that Try is returned.
 */
package com.quabevel.pro.yellowbrick.model.info.reader;

import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet;
import com.quabevel.pro.yellowbrick.model.info.YellowbrickDatabaseInfo;

import io.vavr.control.Try;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class YellowbrickDatabaseReader {
    private static final Logger log = LoggerFactory.getLogger(YellowbrickDatabaseReader.class);

    /**
     * These must match the column aliases used in QUERY_DATABASES, because rows are read by name.
     */
    private static final String COLUMN_NAME = "db_name";
    private static final String COLUMN_OWNER = "db_owner";
    private static final String COLUMN_DESCRIPTION = "description";

    private YellowbrickDatabaseReader() {
    }

    public static String getYellowbrickDatabaseListSql() {
        return QUERY_DATABASES;
    }

    public static Try<List<YellowbrickDatabaseInfo>> readDatabases(final DataProvider provider, final SqlQuoter quoter) {
        // Try.of captures exceptions from both the query and the row mapping; onFailure only logs,
        // and the same failed Try is returned to the caller.
        return Try.of(() -> provider.getSingleResultRows(getYellowbrickDatabaseListSql(), null).stream()
                .map(row -> toDatabaseInfo(row, quoter))
                .toList())
                .onFailure(e -> log.error(e.getMessage(), e));
    }

    private static YellowbrickDatabaseInfo toDatabaseInfo(final ProviderResultSet.ProviderResultRow row, final SqlQuoter quoter) {
        // The casts assume each selected column comes back as a String or null.
        final var name = (String) row.getByName(COLUMN_NAME);
        final var owner = (String) row.getByName(COLUMN_OWNER);
        final var description = (String) row.getByName(COLUMN_DESCRIPTION);
        // The header keeps both the quoted identifier, for building SQL, and the raw catalog name.
        return new YellowbrickDatabaseInfo(new EntityHeader(quoter.quoteIdentifier(name), name, description), owner);
    }

    /**
     * The LEFT JOIN keeps databases whose owner has no pg_user row, giving them a null owner;
     * shobj_description yields null for a database without a comment, and ORDER BY fixes the list
     * order by name.
     */
    private static final String QUERY_DATABASES =
            "SELECT\n" +
                    "    d.datname db_name\n" +
                    "    , u.usename db_owner\n" +
                    "    , shobj_description(d.oid, 'pg_database') description\n" +
                    "FROM\n" +
                    "    pg_catalog.pg_database d\n" +
                    "    LEFT JOIN pg_catalog.pg_user u ON u.usesysid = d.datdba\n" +
                    "ORDER BY\n" +
                    "    d.datname";
}
