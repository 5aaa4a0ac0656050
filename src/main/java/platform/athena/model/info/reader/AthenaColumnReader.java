/*
 * Loads column metadata from information_schema.columns, either for one table or for every table
 * in a schema, and turns each result row into a BaseTableColumnInfo. Schema and table names are
 * unquoted, passed through the provider's escapeValue and formatted into the string-literal slots
 * of a query template. Both paths send their rows through one shared row converter. Both public
 * methods return a vavr Try that logs any failure, and both treat a missing result set as no
 * columns at all.
 */
package platform.athena.model.info.reader;

import com.quabevel.amp.platformplugin.model.info.base.BaseTableColumnInfo;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectNameUtil;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet;

import io.vavr.control.Try;

import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.UnaryOperator;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import platform.athena.model.info.datatype.AthenaDataTypes;

public final class AthenaColumnReader {
    private static final Logger log = LoggerFactory.getLogger(AthenaColumnReader.class);

    /**
     * Rows are sorted by table and then ordinal_position, so each table's columns arrive in
     * declaration order. They keep that order inside each grouped list, because groupingBy on this
     * sequential stream preserves encounter order.
     */
    private final static String QUERY_ALL_COLUMNS_IN_DATABASE = """
        SELECT
            *
        FROM
            information_schema.columns
        WHERE
            table_schema = '%s'
        ORDER BY
            table_name
            , ordinal_position""";

    /**
     * The two %s slots take the escaped schema name and then the escaped table name, in that
     * order.
     */
    private final static String QUERY_ALL_COLUMNS_FOR_TABLE_NAME = """
        SELECT
            *
        FROM
            information_schema.columns
        WHERE
            table_schema = '%s'
            AND table_name = '%s'
        ORDER BY
            ordinal_position""";

    private AthenaColumnReader() {}

    public static Try<List<BaseTableColumnInfo>> readColumns(
            DbObjectName databaseName,
            DbObjectName dbObjectName,
            DataProvider provider,
            SqlQuoter quoter) {
        // A query that yields no result set gives an empty list, not a failure. Any exception
        // thrown while running the query or converting rows, including a failed cast in
        // toTableColumn, becomes the Try failure.
        return Try.of(() ->
                        provider.getSingleProviderResult(getQueryColumnsForTable(
                                databaseName,
                                dbObjectName,
                                provider.getSqlProcessor()::escapeValue), null)
                        .getResultSet()
                        .map(ProviderResultSet::getData)
                        .orElseGet(List::of)
                        .stream()
                        .map(r -> toTableColumn(r, quoter))
                        .toList())
                .onFailure(e -> log.error(e.getMessage(), e));
    }

    public static Try<Map<DbObjectName, List<BaseTableColumnInfo>>> readColumnsForDatabase(
            DbObjectName databaseName,
            DataProvider provider,
            SqlQuoter quoter) {
        // The grouping key pairs the quoted table name stored in each column (see toTableColumn)
        // with its unquoted form. A caller therefore looks a table up with a DbObjectName that
        // holds both forms.
        Function<BaseTableColumnInfo, DbObjectName> groupingByFunction =
                (info) -> new DbObjectName(info.getTable(), quoter.unquoteIdentifierIfQuoted(info.getTable()));
        // The result maps each table to its columns. A schema with no columns yields an empty map,
        // and a table that returns no rows gets no key at all.
        return Try.of(() ->
                        provider.getSingleProviderResult(getQueryColumnsForDatabase(
                                        databaseName,
                                        provider.getSqlProcessor()::escapeValue), null)
                                .getResultSet()
                                .map(ProviderResultSet::getData)
                                .orElseGet(List::of)
                                .stream()
                                .map(r -> toTableColumn(r, quoter))
                                .collect(Collectors.groupingBy(groupingByFunction)))
                .onFailure(e -> log.error(e.getMessage(), e));
    }

    private static String getQueryColumnsForDatabase(
            DbObjectName databaseName,
            UnaryOperator<String> escapeValue) {
        return QUERY_ALL_COLUMNS_IN_DATABASE.formatted(escapeValue.apply(databaseName.getUnquotedName()));
    }

    private static String getQueryColumnsForTable(
            DbObjectName databaseName,
            DbObjectName dbObjectName,
            UnaryOperator<String> escapeValue) {
        return QUERY_ALL_COLUMNS_FOR_TABLE_NAME.formatted(escapeValue.apply(databaseName.getUnquotedName()), escapeValue.apply(dbObjectName.getUnquotedName()));
    }

    /**
     * Expects data_type, is_nullable, table_name, column_name and column_default as strings and
     * ordinal_position as a Long. A different runtime type fails its cast and, through the
     * callers, fails the whole Try.
     */
    private static BaseTableColumnInfo toTableColumn(ProviderResultSet.ProviderResultRow r, SqlQuoter quoter) {
        var type = AthenaDataTypes.parseDataType((String)r.getByName("data_type"), quoter);
        // The Long position is narrowed to int for the column info.
        Long position = (Long)r.getByName("ordinal_position");
        var isNullable = AthenaReaderUtil.getBooleanValue((String)r.getByName("is_nullable"));
        return new BaseTableColumnInfo(
                quoter.quoteIdentifier((String)r.getByName("table_name")),
                new EntityHeader(DbObjectNameUtil.readDbObjectName((String)r.getByName("column_name"), quoter)),
                position.intValue(),
                type,
                isNullable,
                (String)r.getByName("column_default"));
    }
}
