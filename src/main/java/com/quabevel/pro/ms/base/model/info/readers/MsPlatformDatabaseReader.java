/*
 * Reads the server's databases from the sys.databases catalog view and turns each row into an
 * MsPlatformDatabaseInfo. getDatabasesSql builds the query text and can append a caller-supplied
 * clause. getDatabases runs that text through the DataProvider and maps each row with
 * toDatabaseInfo, which pairs the name with its quoted form. The result comes back wrapped in a
 * Try, and any failure is logged.
 */
package com.quabevel.pro.ms.base.model.info.readers;

import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;
import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.ms.base.model.info.MsPlatformDatabaseInfo;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet;

import io.vavr.control.Try;

import java.util.List;

import lombok.extern.slf4j.Slf4j;

@Slf4j
public final class MsPlatformDatabaseReader {

    private static final String COLUMN_ID = "database_id";
    private static final String COLUMN_NAME = "name";

    /**
     * The selected column names must match COLUMN_ID and COLUMN_NAME, which toDatabaseInfo reads
     * by name.
     */
    private static final String QUERY_ALL_DATABASES = "SELECT database_id,\n"
            + "       name\n"
            + "FROM   sys.databases";

    private MsPlatformDatabaseReader() {
    }

    public static String getDatabasesSql(String databaseWhere) {
        String result = QUERY_ALL_DATABASES;
        if (!CommonStringUtils.isBlank(databaseWhere)) {
            // The clause is appended verbatim after a newline, so it must be a complete SQL
            // fragment such as a WHERE clause; a blank clause leaves the base query unchanged.
            result += '\n' + databaseWhere;
        }
        return result;
    }

    public static Try<List<MsPlatformDatabaseInfo>> getDatabases(String databaseWhere,
                                                                 DataProvider provider,
                                                                 SqlQuoter quoter) {
        // Any exception from running the query or mapping a row, such as a failed cast in
        // toDatabaseInfo, becomes a failed Try that is logged here and returned rather than
        // thrown.
        return Try.of(() -> provider.getSingleResultRows(getDatabasesSql(databaseWhere), null)
                .stream()
                .map(row -> toDatabaseInfo(row, quoter))
                .toList())
                .onFailure(e -> log.error(e.getMessage(), e));
    }

    private static MsPlatformDatabaseInfo toDatabaseInfo(ProviderResultSet.ProviderResultRow row, SqlQuoter quoter) {
        // toString turns the id into a string whatever numeric object the provider returns for
        // database_id.
        String id = row.getByName(COLUMN_ID).toString();
        String name = (String) row.getByName(COLUMN_NAME);
        return new MsPlatformDatabaseInfo(new EntityWithIdHeader(id, new DbObjectName(quoter.quoteIdentifier(name), name)));
    }
}
