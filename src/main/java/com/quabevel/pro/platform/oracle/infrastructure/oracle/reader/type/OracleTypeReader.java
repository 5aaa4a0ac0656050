/*
 * Reads all object types of one Oracle schema with a single query that full-outer-joins the TYPE
 * and TYPE BODY rows of ALL_OBJECTS by name, so a type with only a spec or only a body still gets
 * a row. ALL_ERRORS is left-joined, so each compile error repeats the type's columns on an extra
 * row. readTypes runs the query through the application-info helper, groups the rows by object
 * name and hands each group to toType. toType takes the shared columns from the first row and
 * splits the errors by ERROR_TYPE. getTypeQuery builds the SQL, and the caller supplies the
 * closing clause.
 */
package com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.type;

import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectNameUtil;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.metadatareader.ScriptBuilder;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet.ProviderResultRow;
import com.quabevel.pro.platform.oracle.core.model.type.OracleType;
import com.quabevel.pro.platform.oracle.core.model.type.OracleTypeProperties;
import com.quabevel.pro.platform.oracle.core.sql.OracleScriptBuilder;
import com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.OracleMetadataReaderContext;
import com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.error.OracleObjectErrorReaderUtil;
import com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.multitenant.application.OracleObjectApplicationReaderUtil;
import com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.multitenant.application.ReadOracleObjectApplicationInfo;

import java.util.List;
import java.util.function.Consumer;
import java.util.function.UnaryOperator;
import java.util.stream.Collectors;

import static com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.multitenant.application.OracleObjectApplicationPropertiesReader.readObjectApplicationProperties;
import static com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.multitenant.application.OracleObjectApplicationReaderUtil.appendObjectApplicationColumns;
import static com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.multitenant.application.OracleObjectApplicationReaderUtil.appendObjectApplicationInfoColumns;
import static com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.util.OracleMetadataReaderUtil.appendObjectPropertyColumns;
import static com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.util.OracleMetadataReaderUtil.appendObjectPropertyColumnsWithFormat;
import static com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.util.OracleMetadataReaderUtil.readObjectProperties;
import static com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.util.OracleMetadataReaderUtil.readObjectStatus;

public final class OracleTypeReader {
    private OracleTypeReader() {
        // do nothing
    }

    /**
     * The application info decides which multitenant columns and joins the query contains, and
     * readWithApplicationInfo runs the supplied query function with it. Example: type T with two
     * spec errors and one body error yields three rows named T, which form one group and one
     * OracleType with two type errors and one body error. groupingBy makes no promise about map
     * order, so the returned list need not follow the query's ORDER BY.
     */
    public static List<OracleType> readTypes(DbObjectFqn schemaFqn, OracleMetadataReaderContext context) {
        return OracleObjectApplicationReaderUtil.readWithApplicationInfo(
                OracleObjectApplicationReaderUtil.getReadObjectApplicationInfo(schemaFqn, context),
                readApplicationInfo -> context.getProvider().getSingleResultRows(
                        getTypeQuery(
                                schemaFqn.getObjectNameOrThrow(),
                                readApplicationInfo,
                                sb -> sb.append("ORDER BY")
                                        .nwLine("    NVL(TYP.OBJECT_NAME, TYP_BODY.OBJECT_NAME)")
                                        .nwLine("    , ERR.TYPE"),
                                context.getEscapeValue()),
                        context.getAbortedSource())
        )
                .stream()
                .collect(Collectors.groupingBy(row -> DbObjectNameUtil.readDbObjectNameOrThrow(row, "OBJECT_NAME", context.getQuoter())))
                .entrySet()
                .stream()
                .map(entry -> toType(
                        OracleType.fqn(schemaFqn, entry.getKey()),
                        entry.getValue(),
                        context.getQuoter()
                ))
                .toList();
    }

    private static OracleType toType(
            DbObjectFqn typeFqn,
            List<ProviderResultRow> rows,
            SqlQuoter quoter) {
        // groupingBy never creates an empty group, so index 0 exists; status, property and
        // application columns come from TYP and TYP_BODY and are the same on every row of the
        // group, so any row would do.
        var row = rows.get(0);

        // A spec-only or body-only type has null in the other status column, and readObjectStatus
        // turns that into null. A row without errors has a null ERROR_TYPE, so it matches neither
        // filter; a type with no errors passes two empty lists to readErrors.
        return new OracleType(
                typeFqn,
                null,
                readTypeProperties(row, quoter),
                readObjectApplicationProperties(row, quoter),
                readObjectStatus(row.getByName("TYPE_STATUS")),
                readObjectStatus(row.getByName("TYPE_BODY_STATUS")),
                OracleObjectErrorReaderUtil.readErrors(rows.stream()
                        .filter(r -> "TYPE".equals(r.getByName("ERROR_TYPE")))
                        .toList()),
                OracleObjectErrorReaderUtil.readErrors(rows.stream()
                        .filter(r -> "TYPE BODY".equals(r.getByName("ERROR_TYPE")))
                        .toList()));
    }

    /**
     * whereAndOrderSupplier is applied last, after the error join, so it may append a WHERE and/or
     * ORDER BY; escapeValue is handed to the OracleScriptBuilder that renders the schema-name
     * literals.
     */
    private static String getTypeQuery(
            DbObjectName schemaName,
            ReadOracleObjectApplicationInfo readApplicationInfo,
            Consumer<ScriptBuilder> whereAndOrderSupplier,
            UnaryOperator<String> escapeValue) {

        // The select list wraps each per-object column in NVL(TYP.x, TYP_BODY.x), which picks the
        // spec value and falls back to the body value. The property columns use the format
        // "NVL(TYP.%1$s, TYP_BODY.%1$s)", where the same column name fills both places, e.g.
        // NVL(TYP.CREATED, TYP_BODY.CREATED) AS CREATED. Both inline views must expose the same
        // property and application columns, because the outer NVLs read them from either alias.
        // The version joins refer to the CAPP and MAPP aliases, which appear in the SQL only when
        // application() is true. The error join matches on owner and name only, so errors of both
        // the spec and the body attach to the type.
        return new OracleScriptBuilder(escapeValue)
                .append("SELECT")
                .nwLine("    NVL(TYP.OBJECT_NAME, TYP_BODY.OBJECT_NAME)").as("OBJECT_NAME")
                .nwLine("    , TYP.STATUS").as("TYPE_STATUS")
                .nwLine("    , TYP_BODY.STATUS").as("TYPE_BODY_STATUS")
                .nwLine("    , ERR.TYPE").as("ERROR_TYPE")
                .nwLine("    , ERR.ATTRIBUTE").as("ERROR_LEVEL")
                .nwLine("    , ERR.TEXT").as("ERROR_TEXT")
                .nwLine("    , ERR.LINE").as("ERROR_LINE")
                .nwLine("    , ERR.POSITION").as("ERROR_POSITION")
                .nwLine("    , NVL(TYP.APPLICATION, TYP_BODY.APPLICATION)").as("APPLICATION")
                .nwLine("    , NVL(TYP.SHARING, TYP_BODY.SHARING)").as("SHARING")
                .nwLine(sb -> appendObjectPropertyColumnsWithFormat(sb, "    , NVL(TYP.%1$s, TYP_BODY.%1$s)"))
                .accept(sb -> appendObjectApplicationInfoColumns(sb, readApplicationInfo))
                .nwLine("FROM")
                .nwLine("    (")
                .nwLine("        SELECT")
                .nwLine("            O.OBJECT_NAME")
                .nwLine("            , O.STATUS")
                .nwLine("            , O.APPLICATION")
                .nwLine("            , O.SHARING")
                .nwLine(sb -> appendObjectPropertyColumns(sb, "            , O."))
                .accept(sb -> appendObjectApplicationColumns(sb, readApplicationInfo))
                .nwLine("        FROM")
                .nwLine("            ALL_OBJECTS O")
                .nwLine("        WHERE")
                .nwLine("            O.OWNER = ").literal(schemaName)
                .nwLine("            AND O.OBJECT_TYPE = 'TYPE'")
                .nwLine("            AND O.SUBOBJECT_NAME IS NULL")
                .nwLine("    ) TYP FULL OUTER JOIN (")
                .nwLine("        SELECT")
                .nwLine("            O.OBJECT_NAME")
                .nwLine("            , O.STATUS")
                .nwLine("            , O.APPLICATION")
                .nwLine("            , O.SHARING")
                .nwLine(sb -> appendObjectPropertyColumns(sb, "            , O."))
                .accept(sb -> appendObjectApplicationColumns(sb, readApplicationInfo))
                .nwLine("        FROM")
                .nwLine("            ALL_OBJECTS O")
                .nwLine("        WHERE")
                .nwLine("            O.OWNER = ").literal(schemaName)
                .nwLine("            AND O.OBJECT_TYPE = 'TYPE BODY'")
                .nwLine("            AND O.SUBOBJECT_NAME IS NULL")
                .nwLine("    ) TYP_BODY")
                .nwLine("        ON TYP.OBJECT_NAME = TYP_BODY.OBJECT_NAME")
                ._if(readApplicationInfo.application())
                .nwLine("    LEFT JOIN DBA_APPLICATIONS CAPP")
                .nwLine("        ON CAPP.APP_ID = NVL(TYP.CREATED_APPID, TYP_BODY.CREATED_APPID)")
                ._endIf()
                ._if(readApplicationInfo.version())
                .nwLine("    LEFT JOIN DBA_APP_VERSIONS CVSN")
                .nwLine("        ON CVSN.APP_NAME = CAPP.APP_NAME")
                .nwLine("        AND CVSN.APP_VERSION_NUMBER = NVL(TYP.CREATED_VSNID, TYP_BODY.CREATED_VSNID)")
                ._endIf()
                ._if(readApplicationInfo.application())
                .nwLine("    LEFT JOIN DBA_APPLICATIONS MAPP")
                .nwLine("        ON MAPP.APP_ID = NVL(TYP.MODIFIED_APPID, TYP_BODY.MODIFIED_APPID)")
                ._endIf()
                ._if(readApplicationInfo.version())
                .nwLine("    LEFT JOIN DBA_APP_VERSIONS MVSN")
                .nwLine("        ON MVSN.APP_NAME = MAPP.APP_NAME")
                .nwLine("        AND MVSN.APP_VERSION_NUMBER = NVL(TYP.MODIFIED_VSNID, TYP_BODY.MODIFIED_VSNID)")
                ._endIf()
                .nwLine("    LEFT JOIN ALL_ERRORS ERR")
                .nwLine("        ON ERR.OWNER = ").literal(schemaName)
                .nwLine("        AND ERR.NAME = NVL(TYP.OBJECT_NAME, TYP_BODY.OBJECT_NAME)")
                .nwLine(whereAndOrderSupplier)
                .toString();
    }

    /**
     * A fresh builder is filled from the shared object property columns only; no type-specific
     * columns are read here.
     */
    private static OracleTypeProperties readTypeProperties(ProviderResultRow row, SqlQuoter quoter) {

        var builder = OracleTypeProperties.builder();
        readObjectProperties(row, builder, quoter);
        return builder.build();
    }
}
