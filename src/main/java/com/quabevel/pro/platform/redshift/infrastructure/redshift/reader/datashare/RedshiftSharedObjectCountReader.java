/*
 * Counts the tables, views and functions in one schema of a shared database with a single UNION
 * ALL query over svv_redshift_tables and svv_redshift_functions, and folds the resulting rows into
 * a map keyed by entity category. Kind strings are translated by toSharedObjectCategory, which
 * throws on any kind it does not know.
 */
package com.quabevel.pro.platform.redshift.infrastructure.redshift.reader.datashare;

import com.quabevel.pro.common.Messages;
import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.platform.api.infrastructure.MetadataReaderContext;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.commonapi.metadatareader.ScriptBuilder;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet;
import com.quabevel.pro.platform.postgres.base.core.sql.PostgresPlatformScriptBuilder;

import java.util.Map;
import java.util.function.Consumer;
import java.util.function.UnaryOperator;
import java.util.stream.Collectors;

public final class RedshiftSharedObjectCountReader {

    /**
     * These strings must match the table_type values and the 'FUNCTION' literal that the query
     * emits.
     */
    private static final String SHARED_OBJECT_KIND_TABLE = "TABLE";
    private static final String SHARED_OBJECT_KIND_VIEW = "VIEW";
    private static final String SHARED_OBJECT_KIND_FUNCTION = "FUNCTION";

    /**
     * Label used in the unknown-enum message when a kind cannot be mapped.
     */
    private static final String UI_SHARED_OBJECT_KIND = "Object kind";

    private RedshiftSharedObjectCountReader() {
    }

    /**
     * Reads the map of the number of shared objects of different type for a schema of the shared database.
     *
     * @param sharedSchemaFqn shared schema fqn
     * @return map of the number of shared objects by each type
     */
    public static Map<EntityCategory, Integer> readSharedObjectWithColumnsCount(final DbObjectFqn sharedSchemaFqn,
            MetadataReaderContext context) {
        // The function half of the query has no GROUP BY, so it always yields exactly one row, and
        // the map always holds SCALAR_FUNCTIONS, possibly as 0. TABLES and VIEWS appear only when
        // such objects exist. For example, 2 tables, no views and 4 functions give {TABLES=2,
        // SCALAR_FUNCTIONS=4}.
        return context.getProvider()
                .getSingleResultRows(
                        getSharedObjectCountQuery(sharedSchemaFqn, context.getEscapeValue()),
                        context.getAbortedSource())
                .stream()
                .collect(
                        Collectors.toMap(
                                row -> toSharedObjectCategory(row.getByName("kind")),
                                row -> ((Long) row.getByName("cnt")).intValue())
                );
    }

    /**
     * A null kind fails all three equals checks and throws, like any other unmapped value.
     */
    public static EntityCategory toSharedObjectCategory(final String objectKind) {
        if (SHARED_OBJECT_KIND_TABLE.equals(objectKind)) {
            return EntityCategory.TABLES;
        } else if (SHARED_OBJECT_KIND_VIEW.equals(objectKind)) {
            return EntityCategory.VIEWS;
        } else if (SHARED_OBJECT_KIND_FUNCTION.equals(objectKind)) {
            return EntityCategory.SCALAR_FUNCTIONS;
        } else {
            throw new QuabevelRuntimeException(Messages.getUnknownEnumIdMessage(objectKind, UI_SHARED_OBJECT_KIND));
        }
    }

    private static String getSharedObjectCountQuery(final DbObjectFqn sharedSchemaFqn, final UnaryOperator<String> escapeValue) {
        // The same WHERE clause is applied to both SELECTs, so both halves filter on the fqn's
        // parent as the database and on the fqn itself as the schema.
        Consumer<ScriptBuilder> whereProvider = sb -> sb.nwLine("WHERE")
                .nwLine("    database_name = ").parentLiteral(sharedSchemaFqn)
                .nwLine("    AND schema_name = ").literal(sharedSchemaFqn);
        return new PostgresPlatformScriptBuilder(escapeValue)
                .append("SELECT").nwLine("    table_type").as("kind")
                .nwLine("    , count(*)").as("cnt")
                .nwLine("FROM").nwLine("    svv_redshift_tables")
                .accept(whereProvider)
                .nwLine("GROUP BY").nwLine("    table_type")
                .nwLine("UNION ALL SELECT").nwLine("    'FUNCTION'")
                .nwLine("    , count(distinct function_name)")
                .nwLine("FROM").nwLine("    svv_redshift_functions")
                .accept(whereProvider)
                .toString();
    }
}
