/*
 * Reads column metadata from a catalog's information_schema.columns, either for one table or for
 * every table of a schema, and maps each row to a BaseTableColumnInfo. Both public readers
 * assemble their SQL from the shared header (catalog plus schema filter), an optional table filter
 * and an ORDER BY, run it once through the provider, and wrap any error in a logged Try. The
 * schema-wide reader then groups the columns by table. Schema and table names go into the SQL as
 * quoted literals after passing through the provider's escapeValue, while the catalog is written
 * in via getName as an identifier.
 */
package platform.trino.model.info.reader;

import com.quabevel.amp.platformplugin.model.info.base.BaseTableColumnInfo;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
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

import platform.trino.model.entity.api.TrinoEntityWithColumns;
import platform.trino.model.info.datatype.TrinoDataTypes;

public final class TrinoColumnReader {

    private static final Logger log = LoggerFactory.getLogger(TrinoColumnReader.class);

    /**
     * Starts with a newline and AND, so it is only valid appended straight after QUERY_HEADER's
     * WHERE clause.
     */
    private static final String AND_FILTER_TABLE = "\n    AND table_name = '%s'";

    /**
     * The first placeholder takes the catalog identifier, the second the already escaped schema
     * name inside single quotes.
     */
    private static final String QUERY_HEADER = """
            SELECT
                *
            FROM
                %s.information_schema.columns
            WHERE
                table_schema = '%s'""";

    private TrinoColumnReader() {

    }

    /**
     * Filters on catalog, schema and the entity's own name and sorts by ordinal_position, so the
     * list comes back in column order; a table with no rows, such as one that does not exist,
     * yields an empty list rather than a failure, which TrinoEntityContentMetadataReader reads as
     * "entity not found".
     */
    public static Try<List<BaseTableColumnInfo>> readColumns(final TrinoEntityWithColumns entity,
                                                             final DataProvider provider,
                                                             final SqlQuoter quoter) {
        return Try.of(() -> provider.getSingleProviderResult(getTableColumnsSql(entity.getCatalog().getDbObjectName(),
                                entity.getSchema().getDbObjectName(), entity.getDbObjectName(),
                                provider.getSqlProcessor()::escapeValue), null)
                        .getResultSet()
                        .map(ProviderResultSet::getData).orElseGet(List::of)
                        .stream()
                        .map(r -> toTableColumn(r, quoter))
                        .toList()
        ).onFailure(e -> log.error(e.getMessage(), e));
    }

    public static Try<Map<DbObjectName, List<BaseTableColumnInfo>>> readColumnsByTable(final DbObjectName catalogName,
                                                                                       final DbObjectName schemaName,
                                                                                       final DataProvider provider,
                                                                                       final SqlQuoter quoter) {
        // info.getTable() is the quoted table name set in toTableColumn; the key pairs it with its
        // unquoted form recovered through the quoter.
        Function<BaseTableColumnInfo, DbObjectName> groupingByFunction =
                info -> new DbObjectName(info.getTable(), quoter.unquoteIdentifierIfQuoted(info.getTable()));

        return Try.of(() -> provider.getSingleProviderResult(getSchemaTableColumnsSql(catalogName, schemaName,
                                provider.getSqlProcessor()::escapeValue), null)
                        .getResultSet()
                        .map(ProviderResultSet::getData).orElseGet(List::of)
                        .stream()
                        .map(r -> toTableColumn(r, quoter))
                        .collect(Collectors.groupingBy(groupingByFunction))
        ).onFailure(e -> log.error(e.getMessage(), e));
    }

    private static String getQueryHeader(final DbObjectName catalogName, final DbObjectName schemaName,
                                         final UnaryOperator<String> escapeValue) {
        return QUERY_HEADER.formatted(
                catalogName.getName(),
                escapeValue.apply(schemaName.getUnquotedName())
        );
    }

    /**
     * The text block begins with an empty line, so the result starts with a newline and ORDER BY
     * lands on its own line after the WHERE clause.
     */
    private static String getOrderByTableAndColumnPosition() {
        return """

                ORDER BY
                    table_name
                    , ordinal_position""";
    }

    private static String getOrderByColumnPosition() {
        return """

                ORDER BY
                    ordinal_position""";
    }

    /**
     * For a table orders this yields the header, then a newline plus "    AND table_name =
     * 'orders'", then the ORDER BY on ordinal_position.
     */
    private static String getTableColumnsSql(final DbObjectName catalogName, final DbObjectName schemaName,
                                             final DbObjectName tableName, final UnaryOperator<String> escapeValue) {
        return getQueryHeader(catalogName, schemaName, escapeValue)
                + AND_FILTER_TABLE.formatted(escapeValue.apply(tableName.getUnquotedName()))
                + getOrderByColumnPosition();
    }

    private static String getSchemaTableColumnsSql(final DbObjectName catalogName,
                                                   final DbObjectName schemaName,
                                                   final UnaryOperator<String> escapeValue) {
        return getQueryHeader(catalogName, schemaName, escapeValue) + getOrderByTableAndColumnPosition();
    }

    private static BaseTableColumnInfo toTableColumn(final ProviderResultSet.ProviderResultRow r,
                                                     final SqlQuoter quoter) {
        // The casts assume ordinal_position arrives as Long and the text columns as String; a
        // mismatch throws ClassCastException, which the calling reader's Try.of turns into a
        // failed result.
        String unquotedName = (String) r.getByName("column_name");
        BaseDataType type = TrinoDataTypes.parseDataType((String) r.getByName("data_type"), quoter);
        Long position = (Long) r.getByName("ordinal_position");
        Boolean isNullable = TrinoReaderUtil.getBooleanValue((String) r.getByName("is_nullable"));

        // The table name is stored quoted, which readColumnsByTable depends on when it unquotes it
        // for the group key; intValue on a null position would throw inside the same Try.
        return new BaseTableColumnInfo(quoter.quoteIdentifier((String) r.getByName("table_name")),
                new EntityHeader(quoter.quoteIdentifier(unquotedName), unquotedName),
                position.intValue(), type, isNullable, (String) r.getByName("column_default"));
    }
}
