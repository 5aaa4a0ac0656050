/*
 * Reads full-text index column rows from the SQL Server catalog, either for every table in a
 * schema or for one table. Both queries share COLUMNS_SQL and the same row mapper. Only the filter
 * and the result shape differ: a map keyed by table id, or a flat list.
 */
package com.quabevel.pro.ms.sql.model.info.readers.index;

import com.quabevel.pro.ms.sql.model.info.indexes.fulltext.MsSqlFullTextIndexColumnInfo;
import com.quabevel.pro.platform.commonapi.abort.AbortedSource;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public final class MsSqlFullTextIndexColumnReader {
    /**
     * The text block ends with a newline, so the appended join or WHERE starts on its own line.
     */
    private static final String COLUMNS_SQL = """
                                              SELECT col.object_id,
                                                     col.column_id,
                                                     col.type_column_id,
                                                     col.language_id,
                                                     col.statistical_semantics
                                              FROM sys.fulltext_index_columns col
                                              """;

    /**
     * Scopes to a schema by joining sys.objects on object_id, because the full-text column view
     * has no schema column.
     */
    private static final String SCHEMA_COLUMN_QUERY = COLUMNS_SQL + """
                                                                    INNER JOIN sys.objects o on o.object_id = col.object_id
                                                                     WHERE o.schema_id = %s""";

    private static final String TABLE_COLUMN_QUERY = COLUMNS_SQL + "WHERE col.object_id = %s";

    private MsSqlFullTextIndexColumnReader() {
    }

    public static Map<String, List<MsSqlFullTextIndexColumnInfo>> readSchemaFullTextIndexesColumnsByTableId(
            final String schemaId,
            final DataProvider provider,
            final AbortedSource abortedSource) {
        // Tables with no full-text columns do not appear as keys in the returned map.
        return provider.getSingleResultRows(SCHEMA_COLUMN_QUERY.formatted(schemaId), abortedSource).stream()
                .map(MsSqlFullTextIndexColumnReader::toFullTextColumnInfo)
                .collect(Collectors.groupingBy(MsSqlFullTextIndexColumnInfo::getTableId));
    }

    public static List<MsSqlFullTextIndexColumnInfo> readTableFullTextIndexColumns(
            final String tableId,
            final DataProvider provider,
            final AbortedSource abortedSource) {
        // Stream.toList returns an unmodifiable list, which is empty when the table has no
        // full-text columns.
        return provider.getSingleResultRows(TABLE_COLUMN_QUERY.formatted(tableId), abortedSource).stream()
                .map(MsSqlFullTextIndexColumnReader::toFullTextColumnInfo)
                .toList();
    }

    /**
     * The statistical_semantics flag becomes true only when the value is 1, and any other value
     * gives false.
     */
    private static MsSqlFullTextIndexColumnInfo toFullTextColumnInfo(final ProviderResultSet.ProviderResultRow row) {
        return new MsSqlFullTextIndexColumnInfo(
                row.getByName("object_id").toString(),
                (Integer) row.getByName("column_id"),
                (Integer) row.getByName("type_column_id"),
                (Integer) row.getByName("language_id"),
                (Integer) row.getByName("statistical_semantics") == 1);
    }
}
