/*
 * Lists the LIBRARY objects of one schema, with their compile errors, status, object properties
 * and application properties. readLibraries builds one SQL statement through getLibraryQuery, runs
 * it, groups the rows by library name and turns each group into an OracleLibrary in toLibrary. The
 * statement full-outer-joins ALL_OBJECTS with ALL_LIBRARIES, so a library found in either view is
 * listed. It also left-joins ALL_ERRORS, so a library yields one row per error, or one row with
 * null error columns. A ReadOracleObjectApplicationInfo decides which application columns the
 * statement selects.
 */
package com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.library;

import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectNameUtil;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.metadatareader.ScriptBuilder;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet;
import com.quabevel.pro.platform.oracle.core.model.library.OracleLibrary;
import com.quabevel.pro.platform.oracle.core.model.library.OracleLibraryProperties;
import com.quabevel.pro.platform.oracle.core.sql.OracleScriptBuilder;
import com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.OracleMetadataReaderContext;
import com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.error.OracleObjectErrorReaderUtil;
import com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.multitenant.application.OracleObjectApplicationPropertiesReader;
import com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.multitenant.application.OracleObjectApplicationReaderUtil;
import com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.multitenant.application.ReadOracleObjectApplicationInfo;
import com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.util.OracleMetadataReaderUtil;

import java.util.List;
import java.util.function.Consumer;
import java.util.function.UnaryOperator;
import java.util.stream.Collectors;

public final class OracleLibraryReader {
    private OracleLibraryReader() {
    }

    public static List<OracleLibrary> readLibraries(DbObjectFqn schemaFqn, OracleMetadataReaderContext context) {
        // The info returned here is handed to readWithApplicationInfo together with a function
        // that builds and runs the query for a given info. The rows that call returns are grouped
        // below.
        var readApplicationInfo = OracleObjectApplicationReaderUtil.getReadObjectApplicationInfo(schemaFqn, context);
        // The ORDER BY sorts by library name, then by E.SEQUENCE. groupingBy keeps stream order
        // inside each group, so a library's rows, and hence its errors, stay in SEQUENCE order.
        // The default map that groupingBy builds gives no order to the libraries themselves.
        return OracleObjectApplicationReaderUtil.readWithApplicationInfo(readApplicationInfo, applicationInfo -> context.getProvider()
                .getSingleResultRows(getLibraryQuery(schemaFqn.getObjectNameOrThrow(), applicationInfo, sb -> sb
                        .append("ORDER BY")
                        .nwLine("    NVL(O.OBJECT_NAME, L.LIBRARY_NAME)")
                        .nwLine("    , E.SEQUENCE"), context.getEscapeValue()), context.getAbortedSource()))
                .stream()
                .collect(Collectors.groupingBy(row -> DbObjectNameUtil.readDbObjectNameOrThrow(row, "OBJECT_NAME", context.getQuoter())))
                .entrySet().stream()
                .map(entry -> toLibrary(OracleLibrary.fqn(schemaFqn, entry.getKey()), entry.getValue(),
                        context.getQuoter()))
                .toList();
    }

    /**
     * The rows list is never empty here, because groupingBy creates no empty groups. Status,
     * object properties and application properties repeat on every row of a group, so they are
     * read from the first row. The error list is built from all rows.
     */
    private static OracleLibrary toLibrary(DbObjectFqn viewFqn, List<ProviderResultSet.ProviderResultRow> rows, SqlQuoter quoter) {
        var row = rows.get(0);
        return new OracleLibrary(viewFqn, OracleMetadataReaderUtil.readObjectStatus((String) row.getByName("STATUS")),
                OracleObjectErrorReaderUtil.readErrors(rows), null, readLibraryProperties(row, quoter),
                OracleObjectApplicationPropertiesReader.readObjectApplicationProperties(row, quoter));
    }

    /**
     * The caller supplies orderBySupplier, which appends the final clause, so the ordering is
     * chosen outside this method. The schema name goes in as a literal three times: once to filter
     * ALL_OBJECTS, once for ALL_LIBRARIES, and once for ALL_ERRORS.
     */
    private static String getLibraryQuery(DbObjectName schemaName,
            ReadOracleObjectApplicationInfo readApplicationInfo, Consumer<ScriptBuilder> orderBySupplier,
            UnaryOperator<String> escapeValue) {
        // NVL takes the ALL_OBJECTS value and falls back to ALL_LIBRARIES when the object side of
        // the full outer join is null. For example, a library present only in ALL_LIBRARIES still
        // gets its name and status from L, while its O.APPLICATION, O.SHARING and property columns
        // stay null. The CREATED_/MODIFIED_ columns are added only when the matching flag is set.
        // appendObjectApplicationInfoColumns and appendObjectApplicationInfoJoins add their parts
        // inside the subquery aliased O, which lets the outer SELECT refer to them through O.
        return new OracleScriptBuilder(escapeValue)
                .append("SELECT")
                .nwLine("    NVL(O.OBJECT_NAME, L.LIBRARY_NAME)").as("OBJECT_NAME")
                .nwLine("    , NVL(O.STATUS, L.STATUS)").as("STATUS")
                .nwLine("    , E.ATTRIBUTE").as("ERROR_LEVEL")
                .nwLine("    , E.TEXT").as("ERROR_TEXT")
                .nwLine("    , E.LINE").as("ERROR_LINE")
                .nwLine("    , E.POSITION").as("ERROR_POSITION")
                .nwLine("    , O.APPLICATION")
                .nwLine("    , O.SHARING")
                .nwLine(sb -> OracleMetadataReaderUtil.appendObjectPropertyColumns(sb, "    , O."))
                ._if(readApplicationInfo.application())
                .nwLine("    , O.CREATED_APP")
                ._endIf()
                ._if(readApplicationInfo.version())
                .nwLine("    , O.CREATED_VERSION")
                ._endIf()
                ._if(readApplicationInfo.application())
                .nwLine("    , O.MODIFIED_APP")
                ._endIf()
                ._if(readApplicationInfo.version())
                .nwLine("    , O.MODIFIED_VERSION")
                ._endIf()
                .nwLine("FROM")
                .nwLine("    (")
                .nwLine("        SELECT")
                .nwLine("            O.OBJECT_NAME")
                .nwLine("            , O.STATUS")
                .nwLine("            , O.APPLICATION")
                .nwLine("            , O.SHARING")
                .nwLine(sb -> OracleMetadataReaderUtil.appendObjectPropertyColumns(sb, "            , O."))
                .accept(sb -> OracleObjectApplicationReaderUtil.appendObjectApplicationInfoColumns(sb, readApplicationInfo))
                .nwLine("        FROM")
                .nwLine("            ALL_OBJECTS O")
                .accept(sb -> OracleObjectApplicationReaderUtil.appendObjectApplicationInfoJoins(sb, readApplicationInfo))
                .nwLine("        WHERE")
                .nwLine("            O.OWNER = ").literal(schemaName)
                .nwLine("            AND O.OBJECT_TYPE = 'LIBRARY'")
                .nwLine("            AND O.SUBOBJECT_NAME IS NULL")
                .nwLine("    ) O FULL OUTER JOIN (")
                .nwLine("        SELECT")
                .nwLine("            L.LIBRARY_NAME")
                .nwLine("            , L.STATUS")
                .nwLine("        FROM")
                .nwLine("            ALL_LIBRARIES L")
                .nwLine("        WHERE")
                .nwLine("            L.OWNER = ").literal(schemaName)
                .nwLine("    ) L")
                .nwLine("        ON O.OBJECT_NAME = L.LIBRARY_NAME")
                .nwLine("    LEFT JOIN ALL_ERRORS E")
                .nwLine("        ON E.OWNER = ").literal(schemaName)
                .nwLine("        AND E.NAME = NVL(O.OBJECT_NAME, L.LIBRARY_NAME)")
                .nwLine(orderBySupplier)
                .toString();
    }

    /**
     * Libraries carry only the common object properties, which
     * OracleMetadataReaderUtil.readObjectProperties fills into the builder from the row.
     */
    private static OracleLibraryProperties readLibraryProperties(ProviderResultSet.ProviderResultRow row, SqlQuoter quoter) {
        var builder = OracleLibraryProperties.builder();
        OracleMetadataReaderUtil.readObjectProperties(row, builder, quoter);
        return builder.build();
    }
}
