/*
 * Reads the columns of views created without schema binding from pg_get_late_binding_view_cols(),
 * because the regular catalog query returns no rows for them. Both public entry points turn their
 * input into a RedshiftFqnList and share readColumns. readColumns runs one query scoped to the
 * list's schema and maps each streamed row to a RedshiftColumn through toColumn. Each column is
 * placed under a view FQN rebuilt from the schema FQN and the returned view name. The batch entry
 * point then groups the columns by that parent FQN.
 */
package com.quabevel.pro.platform.redshift.infrastructure.redshift.reader.objectwithcolumns.regular;

import com.quabevel.pro.platform.api.infrastructure.MetadataReaderContext;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.model.fqn.FqnComponent;
import com.quabevel.pro.platform.api.sql.sqlgenerator.MetadataSqlUtil;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectNameUtil;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.query.execution.reader.Row;
import com.quabevel.pro.platform.postgres.base.core.sql.PostgresPlatformScriptBuilder;
import com.quabevel.pro.platform.redshift.core.datatype.RedshiftDataTypes;
import com.quabevel.pro.platform.redshift.core.model.objectwithcolumns.RedshiftColumn;
import com.quabevel.pro.platform.redshift.core.model.objectwithcolumns.RedshiftColumnProperties;
import com.quabevel.pro.platform.redshift.infrastructure.redshift.reader.util.RedshiftFqnList;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.UnaryOperator;
import java.util.stream.Collectors;

public final class RedshiftNoBindingColumnReader {
    /**
     * Operation label passed with the FQN list when several objects are read at once.
     */
    private static final String OPERATION_NO_SCHEMA_BINDING_VIEW_COLUMNS = "reading now schema binding view list columns";

    private RedshiftNoBindingColumnReader() {
        // to prevent instantiation
    }

    /**
     * Views that produce no rows get no key in the returned map. The keys are the view FQNs
     * rebuilt in toColumn, not the caller's list entries.
     */
    public static Map<DbObjectFqn, List<RedshiftColumn>> readObjectColumnsForFqns(List<DbObjectFqn> objectFqns,
            MetadataReaderContext context) {
        final RedshiftFqnList fqnList = RedshiftFqnList.getRedshiftFqnListForObjects(objectFqns,
                OPERATION_NO_SCHEMA_BINDING_VIEW_COLUMNS);
        return readColumns(fqnList, context)
                .stream()
                .collect(Collectors.groupingBy(col -> col.getFqn().getParentFqnOrThrow()));
    }

    public static List<RedshiftColumn> readObjectColumns(final DbObjectFqn objectFqn, MetadataReaderContext context) {
        // For a single object the result is the flat list in the query's order of view name then
        // column position, and it may be empty.
        final RedshiftFqnList fqnList = RedshiftFqnList.getRedshiftFqnListForObject(objectFqn);
        return readColumns(fqnList, context);
    }

    private static List<RedshiftColumn> readColumns(RedshiftFqnList fqnList, MetadataReaderContext context) {
        final List<RedshiftColumn> columns = new ArrayList<>();

        // Rows arrive through a callback that appends to the local list, so the list follows the
        // query's ORDER BY. The context's abort source is passed along with the query.
        context.getProvider().processSingleResultSetRows(
                getNoBindingColumnQuery(fqnList, context.getEscapeValue()),
                row -> columns.add(toColumn(row, fqnList.getSchemaFqn(), context.getQuoter())),
                context.getAbortedSource());
        return columns;
    }

    private static RedshiftColumn toColumn(
            Row row,
            DbObjectFqn schemaFqn,
            SqlQuoter quoter) {
        // The parent FQN always gets the VIEWS category, and the description is null because the
        // function returns none. column_type holds the full type text, so it is parsed whole
        // instead of being built from separate size columns.
        return new RedshiftColumn(
                RedshiftColumn.fqn(
                        schemaFqn.append(new FqnComponent(
                                DbObjectNameUtil.readDbObjectName((String) row.getByName("view_name"), quoter),
                                EntityCategory.VIEWS)),
                        DbObjectNameUtil.readDbObjectName((String) row.getByName("column_name"), quoter)),
                null,
                (Integer) row.getByName("column_position"),
                RedshiftDataTypes.parseExistingDataType((String) row.getByName("column_type"), quoter),
                RedshiftColumnProperties.COLUMN_PROPERTIES_NO_SCHEMA_BINDING);
    }

    private static String getNoBindingColumnQuery(
            RedshiftFqnList fqnList,
            UnaryOperator<String> escapeValue) {
        // The function returns a set of records, so the FROM clause has to declare the column
        // names and types it reads. The view name filter is added only when the list carries FQNs;
        // otherwise every late-binding view in the schema is read.
        return new PostgresPlatformScriptBuilder(escapeValue)
                .append("SELECT")
                .nwLine("    view_name")
                .nwLine("    , column_name")
                .nwLine("    , column_position")
                .nwLine("    , column_type")
                .nwLine("FROM")
                .nwLine("    pg_get_late_binding_view_cols() cols(")
                .nwLine("        schema_name name")
                .nwLine("        , view_name name")
                .nwLine("        , column_name name")
                .nwLine("        , column_type character varying")
                .nwLine("        , column_position integer)")
                .nwLine("WHERE")
                .nwLine("    schema_name = ").literal(fqnList.getSchemaFqn())
                .nwLine(sb -> MetadataSqlUtil.appendNameFilter(sb, "    AND view_name", fqnList.getObjectNames()),
                        fqnList.hasFqns())
                .nwLine("ORDER BY")
                .nwLine("    view_name")
                .nwLine("    , column_position")
                .toString();
    }
}
