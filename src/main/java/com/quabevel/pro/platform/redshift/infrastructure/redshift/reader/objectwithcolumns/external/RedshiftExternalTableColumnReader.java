/*
 * Reads column metadata for Redshift external tables from svv_external_columns, either for one
 * table or for several tables in one schema. Both entry points build the same query from a
 * RedshiftFqnList and stream the rows through the provider into a list via toColumn. The list
 * variant then groups the columns by their parent table fqn. The query's ORDER BY keeps columns in
 * columnnum order within each table, and the grouped lists keep that order.
 */
package com.quabevel.pro.platform.redshift.infrastructure.redshift.reader.objectwithcolumns.external;

import com.quabevel.pro.platform.api.infrastructure.MetadataReaderContext;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.sql.sqlgenerator.MetadataSqlUtil;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectNameUtil;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.query.execution.reader.Row;
import com.quabevel.pro.platform.postgres.base.core.sql.PostgresPlatformScriptBuilder;
import com.quabevel.pro.platform.redshift.core.datatype.RedshiftDataTypes;
import com.quabevel.pro.platform.redshift.core.model.objectwithcolumns.RedshiftColumn;
import com.quabevel.pro.platform.redshift.core.model.objectwithcolumns.RedshiftColumnProperties;
import com.quabevel.pro.platform.redshift.core.model.objectwithcolumns.external.RedshiftExternalTable;
import com.quabevel.pro.platform.redshift.infrastructure.redshift.reader.util.RedshiftFqnList;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.UnaryOperator;
import java.util.stream.Collectors;

public final class RedshiftExternalTableColumnReader {
    private static final String OPERATION_READING_EXTERNAL_TABLE_LIST_COLUMNS =
        "reading external table list columns";

    private RedshiftExternalTableColumnReader() {
    }

    /**
     * The single-table form already knows the parent fqn, so each row becomes a column of tableFqn
     * without reading the tablename column.
     */
    public static List<RedshiftColumn> readExternalTableColumns(DbObjectFqn tableFqn,
        MetadataReaderContext context
    ) {
        ArrayList<RedshiftColumn> columns = new ArrayList<>();
        context.getProvider().processSingleResultSetRows(
            getExternalTableColumnsQuery(RedshiftFqnList.getRedshiftFqnListForObject(tableFqn), context.getEscapeValue()),
            row -> columns.add(toColumn(tableFqn, row, context.getQuoter())),
            context.getAbortedSource());
        return columns;
    }

    public static Map<DbObjectFqn, List<RedshiftColumn>> readExternalTableColumnsForTableList(
        List<DbObjectFqn> tables, MetadataReaderContext context
    ) {
        // An empty input returns an immutable empty map without running a query.
        if (tables.isEmpty()) {
            return Map.of();
        }

        RedshiftFqnList fqnList = RedshiftFqnList.getRedshiftFqnListForObjects(tables,
            OPERATION_READING_EXTERNAL_TABLE_LIST_COLUMNS);

        ArrayList<RedshiftColumn> columns = new ArrayList<>();
        // Here each row's tablename is read with readDbObjectNameOrThrow and combined with the
        // shared schema fqn to rebuild that column's parent fqn.
        context.getProvider().processSingleResultSetRows(
            getExternalTableColumnsQuery(fqnList, context.getEscapeValue()),
            row -> columns.add(toColumn(
                RedshiftExternalTable.fqn(fqnList.getSchemaFqn(),
                    DbObjectNameUtil.readDbObjectNameOrThrow(
                        row.<String>getByName(RedshiftExternalTableContentUtils.COLUMNS_TABLE),
                        RedshiftExternalTableContentUtils.COLUMNS_TABLE, context.getQuoter())),
                row, context.getQuoter())),
            context.getAbortedSource());
        // The map is keyed by parent fqn, so tables that returned no columns have no entry;
        // because rows arrive ordered, each list stays in columnnum order.
        return columns.stream().collect(Collectors.groupingBy(col -> col.getFqn().getParentFqnOrThrow()));
    }

    /**
     * The column name uses readDbObjectName rather than the throwing variant used for table names;
     * part_key is stored as the partition position, and is_nullable goes through readNullable.
     */
    public static RedshiftColumn toColumn(DbObjectFqn tableFqn, Row row, SqlQuoter quoter) {
        return new RedshiftColumn(RedshiftColumn.fqn(tableFqn,
            DbObjectNameUtil.readDbObjectName(row.<String>getByName("columnname"), quoter)), null,
            (Integer) row.getByName("columnnum"),
            RedshiftDataTypes.parseExistingDataType(row.<String>getByName("external_type"), quoter),
            RedshiftColumnProperties.builder()
                .partitionPosition(row.getByName("part_key"))
                .nullable(readNullable((String) row.getByName("is_nullable")))
                .build());
    }

    private static String getExternalTableColumnsQuery(RedshiftFqnList externalTableFqns,
        UnaryOperator<String> escapeValue
    ) {
        // tablename is restricted through MetadataSqlUtil.appendNameFilter with the list's object
        // names. For a list the ORDER BY lines are "    tablename" and "    , columnnum", while
        // for one table both the tablename line and the comma are skipped, leaving "
        // columnnum".
        return new PostgresPlatformScriptBuilder(escapeValue)
            .append("SELECT")
            .nwLine("    " + RedshiftExternalTableContentUtils.COLUMNS_TABLE)
            .nwLine("    , columnname")
            .nwLine("    , columnnum")
            .nwLine("    , external_type")
            .nwLine("    , is_nullable")
            .nwLine("    , part_key")
            .nwLine("FROM")
            .nwLine("    svv_external_columns")
            .nwLine("WHERE")
            .nwLine("    schemaname = ")
                .literal(externalTableFqns.getSchemaFqn())
            .nwLine(sb -> MetadataSqlUtil.appendNameFilter(sb,
                "    AND " + RedshiftExternalTableContentUtils.COLUMNS_TABLE, externalTableFqns.getObjectNames()))
            .nwLine("ORDER BY")
            .nwLine("    " + RedshiftExternalTableContentUtils.COLUMNS_TABLE,
                externalTableFqns.isList())
            .nwLine("    ").append(", ", externalTableFqns.isList())
                .append("columnnum")
            .toString();
    }

    /**
     * Only "FALSE", in any letter case, means not nullable; null, "true" or any other text counts
     * as nullable.
     */
    private static boolean readNullable(String value) {
        return !"FALSE".equalsIgnoreCase(value);
    }

}
