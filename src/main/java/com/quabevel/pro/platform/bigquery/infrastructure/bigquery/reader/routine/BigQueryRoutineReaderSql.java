/*
 * Generates the INFORMATION_SCHEMA SQL used by the routine reader and converts between
 * routine_type codes and entity categories. The list query and the argument query share
 * appendRoutineFilter, so both apply the same name and type conditions. Columns and ORDER BY terms
 * that carry routine names appear only when the FQN list reports isList.
 */
package com.quabevel.pro.platform.bigquery.infrastructure.bigquery.reader.routine;

import com.quabevel.pro.common.Messages;
import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.sql.sqlgenerator.MetadataSqlUtil;
import com.quabevel.pro.platform.api.sql.sqlgenerator.SqlPathUtil;
import com.quabevel.pro.platform.bigquery.core.sql.BigQueryScriptBuilder;
import com.quabevel.pro.platform.bigquery.infrastructure.bigquery.reader.util.BigQueryFqnList;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.metadatareader.ScriptBuilder;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

import java.util.List;
import java.util.function.UnaryOperator;

public final class BigQueryRoutineReaderSql {

    /**
     * routine_type codes compared in the WHERE filter and mapped back by toRoutineCategory.
     */
    private static final String TYPE_SCALAR_FUNCTION = "FUNCTION";
    private static final String TYPE_TABLE_FUNCTION = "TABLE FUNCTION";
    private static final String TYPE_PROCEDURE = "PROCEDURE";

    private BigQueryRoutineReaderSql() {
    }

    /**
     * Returns one row per routine_type in the dataset, with its count in cnt; no type filter is
     * applied.
     */
    public static String getRoutineCountSql(DbObjectFqn datasetFqn) {
        return """
                SELECT
                    r.routine_type,
                    count(*) cnt
                FROM
                    %s.INFORMATION_SCHEMA.ROUTINES r
                GROUP BY
                    r.routine_type"""
                .formatted(SqlPathUtil.toSqlPathString(datasetFqn));
    }

    /**
     * The conditional calls shape the column list. routine_type and routine_name appear only for
     * lists, so routine_body then needs no leading comma, and data_type is skipped for procedures.
     * For a single procedure, for example, the SELECT starts at r.routine_body and orders by
     * option_name alone. The LEFT JOIN keeps routines that have no options, and a routine with
     * options gets one row per option.
     */
    public static String getRoutineListSql(final BigQueryFqnList fqnList, EntityCategory category, UnaryOperator<String> escapeValue) {
        final String datasetSqlPath = SqlPathUtil.toSqlPathString(fqnList.getDatasetFqn());
        return new BigQueryScriptBuilder(escapeValue)
                .append("SELECT")
                .nwLine("    r.routine_type", fqnList.isList())
                .nwLine("    , r.routine_name", fqnList.isList())
                .nwLnFm("    %sr.routine_body", fqnList.isList() ? ", " : "")
                .nwLine("    , r.external_language")
                .nwLine("    , r.is_deterministic")
                .nwLine("    , r.created")
                .nwLine("    , r.last_altered")
                .nwLine("    , r.ddl")
                .nwLine("    , r.data_type", category != EntityCategory.STORED_PROCEDURES)
                .nwLine("    , o.option_name")
                .nwLine("    , o.option_value")
                .nwLine("FROM")
                .nwLnFm("    %s.INFORMATION_SCHEMA.ROUTINES r", datasetSqlPath)
                .nwLnFm("    LEFT JOIN %s.INFORMATION_SCHEMA.ROUTINE_OPTIONS o", datasetSqlPath)
                .nwLine("        ON o.specific_name = r.routine_name")
                .nwLine("WHERE")
                .nwLine(s -> appendRoutineFilter(s, fqnList.getObjectNames(), category))
                .nwLine("ORDER BY")
                .nwLine("    r.routine_name", fqnList.isList())
                .nwLnFm("    %so.option_name", fqnList.isList() ? ", " : "")
                .toString();
    }

    /**
     * The inner join to ROUTINES lets the shared type filter restrict parameters by category, and
     * ordinal_position > 0 keeps only positive positions. Ordering by position lists each
     * routine's arguments in order.
     */
    public static String getRoutineListArgumentSql(BigQueryFqnList fqnList, EntityCategory category,
            UnaryOperator<String> escapeValue) {
        final String datasetSqlPath = SqlPathUtil.toSqlPathString(fqnList.getDatasetFqn());
        return new BigQueryScriptBuilder(escapeValue)
                .append("SELECT")
                .nwLine("    r.routine_name", fqnList.isList())
                .nwLnFm("    %sp.ordinal_position position", fqnList.isList() ? ", " : "")
                .nwLine("    , p.parameter_name")
                .nwLine("    , p.parameter_mode")
                .nwLine("    , p.data_type")
                .nwLine("FROM")
                .nwLnFm("    %s.INFORMATION_SCHEMA.PARAMETERS p", datasetSqlPath)
                .nwLnFm("    INNER JOIN %s.INFORMATION_SCHEMA.ROUTINES r", datasetSqlPath)
                .nwLine("        ON r.routine_name = p.specific_name")
                .nwLine("WHERE")
                .nwLine(sb -> appendRoutineFilter(sb, fqnList.getObjectNames(), category))
                .nwLine("    AND p.ordinal_position > 0")
                .nwLine("ORDER BY")
                .nwLine("    r.routine_name", fqnList.isList())
                .nwLnFm("    %sp.ordinal_position", fqnList.isList() ? ", " : "")
                .toString();
    }

    /**
     * Inverse of toRoutineTypeCode; an unknown code throws.
     */
    public static EntityCategory toRoutineCategory(String code) {
        return switch (code) {
            case TYPE_PROCEDURE -> EntityCategory.STORED_PROCEDURES;
            case TYPE_SCALAR_FUNCTION -> EntityCategory.SCALAR_FUNCTIONS;
            case TYPE_TABLE_FUNCTION -> EntityCategory.TABLE_FUNCTIONS;
            default -> throw new QuabevelRuntimeException(Messages.getUnknownEnumIdMessage(code, "Routine type"));
        };
    }

    /**
     * When appendNameFilter reports that it wrote a name condition, the type condition is joined
     * to it with AND on a new line. Otherwise the type condition stands alone, e.g. a WHERE body
     * of r.routine_type = 'PROCEDURE'.
     */
    private static void appendRoutineFilter(ScriptBuilder sb, List<DbObjectName> routineNames, EntityCategory category)
    {
        if (MetadataSqlUtil.appendNameFilter(sb, "    r.routine_name", routineNames)) {
            sb.nwLine("    AND ");
        } else {
            sb.append("    ");
        }
        appendRoutineTypeFilter(sb, category);
    }

    /**
     * The code is one of the fixed constants or the call throws, so the code is quoted directly
     * without escapeValue.
     */
    public static void appendRoutineTypeFilter(ScriptBuilder sb, EntityCategory category) {
        sb.append("r.routine_type")
                .append(" = ")
                .append("'").append(toRoutineTypeCode(category)).append("'");
    }

    /**
     * Any category other than the three routine ones throws.
     */
    public static String toRoutineTypeCode(EntityCategory entityCategory) {
        if (entityCategory == EntityCategory.STORED_PROCEDURES) {
            return TYPE_PROCEDURE;
        } else if (entityCategory == EntityCategory.SCALAR_FUNCTIONS) {
            return TYPE_SCALAR_FUNCTION;
        } else if (entityCategory == EntityCategory.TABLE_FUNCTIONS) {
            return TYPE_TABLE_FUNCTION;
        } else {
            throw new QuabevelRuntimeException(Messages.getUnsupportedEnumMessage(entityCategory.getName(), "Routine type"));
        }
    }

}
