/*
 * Checks whether a table or view exists with one COUNT(*) query, generic in E so the caller
 * chooses the checked exception that reading rows may throw. The general constructor takes a row
 * reader and a value-escaping function. The DataProvider constructor adapts a provider into those
 * two parts. tableExists and viewExists differ only in the dictionary view and name column they
 * pass to exists, which builds the SQL and reads its first cell.
 */
package com.quabevel.pro.platform.oracle.core.sql;

import com.quabevel.pro.platform.commonapi.abort.AbortedSource;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.metadata.QuerySingleResultRowsProvider;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet;

import java.math.BigDecimal;
import java.util.List;
import java.util.function.UnaryOperator;

/**
 * Tells whether a table or a view exists in a schema (the session's current schema when none is
 * given), by counting its rows in ALL_TABLES or ALL_VIEWS.
 */
public class OracleObjectExistsChecker<E extends Exception> {
    /**
     * Null selects the session's CURRENT_SCHEMA in the query instead of a literal owner.
     */
    private final DbObjectName schemaName;
    private final DbObjectName objectName;
    private final QuerySingleResultRowsProvider<E> rowsProvider;
    /**
     * Applied by OracleScriptBuilder to each literal before it is wrapped in single quotes.
     */
    private final UnaryOperator<String> escapeValue;

    public OracleObjectExistsChecker(final DbObjectName schemaName, final DbObjectName objectName,
                                     final QuerySingleResultRowsProvider<E> rowsProvider,
                                     final UnaryOperator<String> escapeValue) {
        this.schemaName = schemaName;
        this.objectName = objectName;
        this.rowsProvider = rowsProvider;
        this.escapeValue = escapeValue;
    }

    /**
     * Runs the lookup on an open provider, which throws unchecked exceptions only.
     */
    public OracleObjectExistsChecker(final DbObjectName schemaName, final DbObjectName objectName,
                                     final DataProvider provider, final AbortedSource abortedSource) {
        // The adapter ignores the requested column types and returns each row's values as read.
        this(schemaName, objectName,
                (query, columnTypes) -> provider.getSingleResultRows(query, abortedSource).stream()
                        .map(ProviderResultSet.ProviderResultRow::getValues)
                        .toList(),
                provider.getSqlProcessor()::escapeValue);
    }

    public boolean tableExists() throws E {
        return exists("ALL_TABLES", "TABLE_NAME");
    }

    public boolean viewExists() throws E {
        return exists("ALL_VIEWS", "VIEW_NAME");
    }

    /**
     * For table EMP in schema HR this builds SELECT COUNT(*) FROM ALL_TABLES, then WHERE
     * TABLE_NAME = 'EMP', then AND OWNER = 'HR', each clause on a new line.
     */
    private boolean exists(final String dictionaryView, final String nameColumn) throws E {
        final String query = new OracleScriptBuilder(escapeValue)
                .append("SELECT COUNT(*) FROM ").append(dictionaryView)
                .nwLine("WHERE ").append(nameColumn).append(" = ").literal(objectName)
                ._if(schemaName == null)
                .nwLine("  AND OWNER = SYS_CONTEXT('USERENV', 'CURRENT_SCHEMA')")
                ._else()
                .nwLine("  AND OWNER = ").literal(schemaName)
                ._endIf()
                .toString();
        // A single column typed as BigDecimal is requested for the count.
        final List<List<Object>> rows = rowsProvider.readSingleResultRows(query, List.of(BigDecimal.class));
        // An empty result or an empty first row counts as not found; otherwise any count above
        // zero means the object exists.
        return !rows.isEmpty() && !rows.get(0).isEmpty() && ((Number) rows.get(0).get(0)).longValue() > 0;
    }
}
