/*
 * Turns the rows of Snowflake's SHOW TABLES command into SnowflakeTableInfo objects, either for a
 * whole schema or for one named table. The schema listing runs one query, drops rows whose
 * is_external flag reads as true, converts each remaining row and sorts the result by name. The
 * single-table lookup narrows the same command with a LIKE pattern and then keeps the row only if
 * its name matches exactly. Names are quoted through the context's SqlQuoter, and the Try variant
 * reports failures as a value instead of throwing.
 */
package platforms.snowflake.model.info.readers;

import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.amp.platformplugin.model.info.reader.ConnectedEntityMetadataReaderContext;
import com.quabevel.pro.platform.commonapi.identifier.EntityByNameComparator;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.metadatareader.ConnectedMetadataReaderContextWithQuoter;
import com.quabevel.pro.platform.commonapi.model.TableType;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet;

import io.vavr.control.Try;

import java.util.List;

import org.slf4j.Logger;

import platforms.snowflake.model.entities.AbstractSnowflakeSchema;
import platforms.snowflake.model.entities.table.SnowflakeTable;
import platforms.snowflake.model.info.SnowflakeTableInfo;

import static com.quabevel.pro.platform.commonapi.identifier.DbObjectNameUtil.readDbObjectNameOrThrow;
import static java.lang.String.format;
import static org.slf4j.LoggerFactory.getLogger;
import static platforms.snowflake.model.info.readers.SnowflakeValueReader.escapeStringLiteral;
import static platforms.snowflake.model.info.readers.SnowflakeValueReader.isTrue;

public final class SnowflakeTableReader {
    private static final Logger log = getLogger(SnowflakeTableReader.class);

    /**
     * The first placeholder takes either nothing or a LIKE clause and the second takes the schema
     * FQN, which is inserted as given with no escaping.
     */
    private static final String QUERY_SHOW_TABLES = "SHOW TABLES%s IN SCHEMA %s";
    private static final EntityByNameComparator<SnowflakeTableInfo> ENTITY_BY_NAME_COMPARATOR =
            new EntityByNameComparator<>();

    private SnowflakeTableReader() {
    }

    public static String getTableListSql(String schemaFqn) {
        // An empty filter gives, for example, "SHOW TABLES IN SCHEMA db.sch".
        return QUERY_SHOW_TABLES.formatted("", schemaFqn);
    }

    public static String getTableSql(String tableName, String schemaFqn) {
        // The name is escaped for the literal: O'Brien in db.sch gives "SHOW TABLES LIKE
        // 'O''Brien' IN SCHEMA db.sch"; LIKE still treats _ and % as wildcards, so the pattern can
        // match other tables too.
        return format(QUERY_SHOW_TABLES, format(" LIKE '%s'", escapeStringLiteral(tableName)), schemaFqn);
    }

    /**
     * Any exception thrown by the query or by the row conversion becomes a failed Try.
     */
    public static Try<List<SnowflakeTableInfo>> readTables(String schemaFqn, ConnectedMetadataReaderContextWithQuoter context) {
        return Try.of(() -> readTablesWithExceptions(schemaFqn, context));
    }

    public static List<SnowflakeTableInfo> readTablesWithExceptions(ConnectedEntityMetadataReaderContext<AbstractSnowflakeSchema> context) {
        return readTablesWithExceptions(context.getEntity().getFqn(), context.getConnectedMetadataReaderContext());
    }

    public static List<SnowflakeTableInfo> readTablesWithExceptions(String schemaFqn,
                                                                    ConnectedMetadataReaderContextWithQuoter context) {
        // isTrue returns false for a null or empty flag, so rows that lack is_external are kept as
        // ordinary tables.
        return context.getProvider().getSingleResultRows(getTableListSql(schemaFqn), context.getAbortedSource()).stream()
                .filter(r -> !isTrue((String) r.getByName("is_external")))
                .map(r -> toTableInfo(r, context.getQuoter()))
                .sorted(ENTITY_BY_NAME_COMPARATOR)
                .toList();
    }

    public static SnowflakeTableInfo readTableWithExceptions(SnowflakeTable table,
                                                             ConnectedMetadataReaderContextWithQuoter context) {
        var sql = getTableSql(table.getUnquotedName(), table.getSchema().getFqn());
        // The result is null when there is no row, when the row is an external table, or when the
        // LIKE match has a different name, for example MY_TABLE matching a lookup for MY_TABLE's
        // wildcard-like sibling MYXTABLE.
        return context.getProvider().getSingleRow(sql, context.getAbortedSource())
                .filter(r -> !isTrue((String) r.getByName("is_external")))
                .map(r -> toTableInfo(r, context.getQuoter()))
                .filter(i -> i.getUnquotedName().equals(table.getUnquotedName()))
                .orElse(null);
    }

    /**
     * Database, schema and table names all go through readDbObjectNameOrThrow with the same
     * quoter, while the comment is passed raw and may be null; the type is always TABLE.
     */
    private static SnowflakeTableInfo toTableInfo(ProviderResultSet.ProviderResultRow row, SqlQuoter quoter) {
        return new SnowflakeTableInfo(
                readDbObjectNameOrThrow(row, "database_name", quoter),
                readDbObjectNameOrThrow(row, "schema_name", quoter),
                new EntityHeader(
                        readDbObjectNameOrThrow(row, "name", quoter),
                        (String) row.getByName("comment")),
                TableType.TABLE);
    }
}
