/*
 * Reads the packages of one Oracle schema, pairing each specification with its body.
 * getPackageQuery full-outer-joins the schema's PACKAGE and PACKAGE BODY objects by name, so a
 * package with only a spec or only a body still appears. It then left-joins ALL_ERRORS by name,
 * giving one row per error, or a single row with null error columns. readPackages groups these
 * rows by OBJECT_NAME, and toPackage folds each group into one OraclePackage: object-level columns
 * come from the first row, and errors are split by ERROR_TYPE into spec and body lists.
 */
package com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.oraclepackage;

import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectNameUtil;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.metadatareader.ScriptBuilder;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet;
import com.quabevel.pro.platform.oracle.core.model.oraclepackage.OraclePackage;
import com.quabevel.pro.platform.oracle.core.model.oraclepackage.OraclePackageProperties;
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

public final class OraclePackageReader {

    private OraclePackageReader() {
    }

    /**
     * The application info is resolved once and passed to readWithApplicationInfo, whose lambda
     * builds the query from the rai it is given. The schema's object name is the OWNER literal in
     * both subqueries and in the ALL_ERRORS join.
     */
    public static List<OraclePackage> readPackages(final DbObjectFqn schemaFqn, final OracleMetadataReaderContext ctx) {
        final var readApplicationInfo = OracleObjectApplicationReaderUtil.getReadObjectApplicationInfo(schemaFqn, ctx);

        // Rows are grouped by OBJECT_NAME, so a package with three error rows forms one group of
        // three. groupingBy keeps each group's rows in query order, which the ORDER BY sets by
        // name and then ERR.TYPE. It promises no order between groups, though, so the returned
        // list is not sorted by name.
        return OracleObjectApplicationReaderUtil.readWithApplicationInfo(
                readApplicationInfo,
                rai -> ctx.getProvider().getSingleResultRows(
                        getPackageQuery(schemaFqn.getObjectNameOrThrow(), rai,
                                (sb) -> sb
                                        .append("ORDER BY")
                                        .nwLine("    NVL(PKG.OBJECT_NAME, PKG_BODY.OBJECT_NAME)")
                                        .nwLine("    , ERR.TYPE"),
                                ctx.getEscapeValue()),
                        ctx.getAbortedSource()))
                .stream()
                .collect(Collectors.groupingBy(row ->
                        DbObjectNameUtil.readDbObjectNameOrThrow(row, "OBJECT_NAME", ctx.getQuoter())))
                .entrySet().stream()
                .map(entry ->
                        toPackage(OraclePackage.fqn(schemaFqn, entry.getKey()), entry.getValue(), ctx.getQuoter()))
                .toList();
    }

    private static OraclePackage toPackage(final DbObjectFqn packageFqn,
                                           final List<ProviderResultSet.ProviderResultRow> rows,
                                           final SqlQuoter quoter) {

        // A group from groupingBy always holds at least one row. All rows of a group come from the
        // same spec/body pair and differ only in the ERR columns, so the object-level fields can
        // be read from the first.
        final var row = rows.get(0);

        // Errors are split by ERROR_TYPE: a package with two 'PACKAGE' rows and one 'PACKAGE BODY'
        // row gets lists of two and one. A package with no errors has one row whose ERROR_TYPE is
        // null, which matches neither filter, so both lists are empty. PACKAGE_STATUS or
        // PACKAGE_BODY_STATUS is null when that half of the package does not exist.
        return new OraclePackage(
                packageFqn,
                null,
                readPackageProperties(row, quoter),
                OracleObjectApplicationPropertiesReader.readObjectApplicationProperties(row, quoter),
                OracleMetadataReaderUtil.readObjectStatus((String) row.getByName("PACKAGE_STATUS")),
                OracleMetadataReaderUtil.readObjectStatus((String) row.getByName("PACKAGE_BODY_STATUS")),
                OracleObjectErrorReaderUtil.readErrors(
                        rows.stream().filter(r -> "PACKAGE".equals(r.getByName("ERROR_TYPE"))).toList()),
                OracleObjectErrorReaderUtil.readErrors(
                        rows.stream().filter(r -> "PACKAGE BODY".equals(r.getByName("ERROR_TYPE"))).toList()));
    }

    private static OraclePackageProperties readPackageProperties(
            final ProviderResultSet.ProviderResultRow row, final SqlQuoter quoter) {

        final var packageBuilder = OraclePackageProperties.builder();

        // Only the shared object properties are read, from the NVL columns that
        // appendObjectPropertyColumnsWithFormat adds to the outer SELECT.
        OracleMetadataReaderUtil.readObjectProperties(row, packageBuilder, quoter);

        return packageBuilder.build();
    }

    /**
     * The outer SELECT aliases every column, so the row readers see stable names whichever side
     * supplied the value. NVL prefers the spec and falls back to the body: if only a body named X
     * exists, PKG.OBJECT_NAME is null and OBJECT_NAME is X. The property format repeats %1$s, so a
     * column name C becomes NVL(PKG.C, PKG_BODY.C).
     */
    private static String getPackageQuery(final DbObjectName schemaName,
                                          final ReadOracleObjectApplicationInfo readApplicationInfo,
                                          final Consumer<ScriptBuilder> whereAndOrderSupplier,
                                          final UnaryOperator<String> escapeValue) {

        // Each subquery keeps only whole objects through SUBOBJECT_NAME IS NULL. Each must also
        // select every column the outer query takes from PKG or PKG_BODY, which is why both call
        // the same column helpers. The application and version joins, added only when rai asks for
        // them, resolve the created and modified ids from either side, and the version joins match
        // on CAPP and MAPP app names. ALL_ERRORS is joined on owner and name only, so errors of
        // both types share the result rows and are told apart later by ERROR_TYPE. The caller's
        // callback follows the joins and here adds only the ORDER BY.
        return new OracleScriptBuilder(escapeValue)
                .append("SELECT")
                .nwLine("    NVL(PKG.OBJECT_NAME, PKG_BODY.OBJECT_NAME)").as("OBJECT_NAME")
                .nwLine("    , PKG.STATUS").as("PACKAGE_STATUS")
                .nwLine("    , PKG_BODY.STATUS").as("PACKAGE_BODY_STATUS")
                .nwLine("    , ERR.TYPE").as("ERROR_TYPE")
                .nwLine("    , ERR.ATTRIBUTE").as("ERROR_LEVEL")
                .nwLine("    , ERR.TEXT").as("ERROR_TEXT")
                .nwLine("    , ERR.LINE").as("ERROR_LINE")
                .nwLine("    , ERR.POSITION").as("ERROR_POSITION")
                .nwLine("    , NVL(PKG.APPLICATION, PKG_BODY.APPLICATION)").as("APPLICATION")
                .nwLine("    , NVL(PKG.SHARING, PKG_BODY.SHARING)").as("SHARING")
                .nwLine(sb -> OracleMetadataReaderUtil
                        .appendObjectPropertyColumnsWithFormat(sb, "    , NVL(PKG.%1$s, PKG_BODY.%1$s)"))
                .accept(sb -> OracleObjectApplicationReaderUtil.appendObjectApplicationInfoColumns(sb, readApplicationInfo))
                .nwLine("FROM")
                .nwLine("    (")
                .nwLine("        SELECT")
                .nwLine("            O.OBJECT_NAME")
                .nwLine("            , O.STATUS")
                .nwLine("            , O.APPLICATION")
                .nwLine("            , O.SHARING")
                .nwLine(sb -> OracleMetadataReaderUtil.appendObjectPropertyColumns(sb, "            , O."))
                .accept(sb -> OracleObjectApplicationReaderUtil.appendObjectApplicationColumns(sb, readApplicationInfo))
                .nwLine("        FROM")
                .nwLine("            ALL_OBJECTS O")
                .nwLine("        WHERE")
                .nwLine("            O.OWNER = ").literal(schemaName)
                .nwLine("            AND O.OBJECT_TYPE = 'PACKAGE'")
                .nwLine("            AND O.SUBOBJECT_NAME IS NULL")
                .nwLine("    ) PKG FULL OUTER JOIN (")
                .nwLine("        SELECT")
                .nwLine("            O.OBJECT_NAME")
                .nwLine("            , O.STATUS")
                .nwLine("            , O.APPLICATION")
                .nwLine("            , O.SHARING")
                .nwLine(sb -> OracleMetadataReaderUtil.appendObjectPropertyColumns(sb, "            , O."))
                .accept(sb -> OracleObjectApplicationReaderUtil.appendObjectApplicationColumns(sb, readApplicationInfo))
                .nwLine("        FROM")
                .nwLine("            ALL_OBJECTS O")
                .nwLine("        WHERE")
                .nwLine("            O.OWNER = ").literal(schemaName)
                .nwLine("            AND O.OBJECT_TYPE = 'PACKAGE BODY'")
                .nwLine("            AND O.SUBOBJECT_NAME IS NULL")
                .nwLine("    ) PKG_BODY")
                .nwLine("        ON PKG.OBJECT_NAME = PKG_BODY.OBJECT_NAME")
                ._if(readApplicationInfo.application())
                .nwLine("    LEFT JOIN DBA_APPLICATIONS CAPP")
                .nwLine("        ON CAPP.APP_ID = NVL(PKG.CREATED_APPID, PKG_BODY.CREATED_APPID)")
                ._endIf()
                ._if(readApplicationInfo.version())
                .nwLine("    LEFT JOIN DBA_APP_VERSIONS CVSN")
                .nwLine("        ON CVSN.APP_NAME = CAPP.APP_NAME")
                .nwLine("        AND CVSN.APP_VERSION_NUMBER = NVL(PKG.CREATED_VSNID, PKG_BODY.CREATED_VSNID)")
                ._endIf()
                ._if(readApplicationInfo.application())
                .nwLine("    LEFT JOIN DBA_APPLICATIONS MAPP")
                .nwLine("        ON MAPP.APP_ID = NVL(PKG.MODIFIED_APPID, PKG_BODY.MODIFIED_APPID)")
                ._endIf()
                ._if(readApplicationInfo.version())
                .nwLine("    LEFT JOIN DBA_APP_VERSIONS MVSN")
                .nwLine("        ON MVSN.APP_NAME = MAPP.APP_NAME")
                .nwLine("        AND MVSN.APP_VERSION_NUMBER = NVL(PKG.MODIFIED_VSNID, PKG_BODY.MODIFIED_VSNID)")
                ._endIf()
                .nwLine("    LEFT JOIN ALL_ERRORS ERR")
                .nwLine("        ON ERR.OWNER = ").literal(schemaName)
                .nwLine("        AND ERR.NAME = NVL(PKG.OBJECT_NAME, PKG_BODY.OBJECT_NAME)")
                .nwLine(whereAndOrderSupplier)
                .toString();
    }
}
