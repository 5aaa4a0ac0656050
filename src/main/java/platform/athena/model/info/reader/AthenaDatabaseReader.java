/*
 * Lists databases with SHOW DATABASES, or looks one up with a LIKE filter, and maps the first
 * column of each row to an AthenaDatabaseInfo. The public Try methods log failures and wrap them.
 * The WithExceptions variants do the same work but let exceptions reach the caller.
 */
package platform.athena.model.info.reader;

import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectNameUtil;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet;

import io.vavr.control.Try;

import java.util.List;
import java.util.function.UnaryOperator;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import platform.athena.model.info.database.AthenaDatabaseInfo;

public final class AthenaDatabaseReader {
    private static final Logger log = LoggerFactory.getLogger(AthenaDatabaseReader.class);
    private static final String QUERY_DATABASES = "SHOW DATABASES";
    /**
     * The %s slot receives the unquoted name after escapeValue. Because it sits inside LIKE, any
     * pattern characters that the escaping leaves in place act as wildcards.
     */
    private static final String QUERY_DATABASE = "SHOW DATABASES LIKE '%s'";

    private AthenaDatabaseReader() {}

    public static Try<List<AthenaDatabaseInfo>> readDatabases(
            DataProvider provider, SqlQuoter quoter) {
        return Try.of(() -> readDatabasesWithExceptions(provider, quoter))
                .onFailure(e -> log.error(e.getMessage(), e));
    }

    public static Try<AthenaDatabaseInfo> readDatabase(
            DbObjectName databaseName, DataProvider provider, SqlQuoter quoter) {
        return Try.of(() -> readDatabaseWithExceptions(provider, quoter, databaseName))
                .onFailure(e -> log.error(e.getMessage(), e));
    }

    public static List<AthenaDatabaseInfo> readDatabasesWithExceptions(
            DataProvider provider, SqlQuoter quoter) {
        // When the query returns no result set, the result is an empty list rather than an error.
        return provider.getSingleProviderResult(QUERY_DATABASES, null).getResultSet()
                .map(ProviderResultSet::getData)
                .orElseGet(List::of)
                .stream()
                .map(row -> toDatabaseInfo(row, quoter))
                .toList();
    }

    public static AthenaDatabaseInfo readDatabaseWithExceptions(
            DataProvider provider, SqlQuoter quoter, DbObjectName databaseName) {
        // Only the first matching row is kept. When no row matches, the result is null, and
        // readDatabase wraps that as a successful Try holding null.
        return provider.getSingleProviderResult(
                    getDatabaseQuery(databaseName, provider.getSqlProcessor()::escapeValue), null)
                .getResultSet()
                .map(ProviderResultSet::getData)
                .orElseGet(List::of)
                .stream()
                .map(row -> toDatabaseInfo(row, quoter))
                .findFirst()
                .orElse(null);
    }

    private static AthenaDatabaseInfo toDatabaseInfo(ProviderResultSet.ProviderResultRow row, SqlQuoter quoter) {
        // The database name is read from column index 0 of each row, and readDbObjectName builds
        // the name with the given quoter.
        return new AthenaDatabaseInfo(new EntityHeader(DbObjectNameUtil.readDbObjectName((String) row.getByIndex(0), quoter)));
    }

    private static String getDatabaseQuery(DbObjectName databaseName, UnaryOperator<String> escapeValue) {
        return QUERY_DATABASE.formatted(escapeValue.apply(databaseName.getUnquotedName()));
    }
}
