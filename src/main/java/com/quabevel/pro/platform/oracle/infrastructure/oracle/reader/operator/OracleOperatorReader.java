/*
 * Reads the operators of one Oracle schema into OracleOperator models. readOperators works out
 * which application-info columns the schema needs. It has getOperatorQuery build a SELECT over
 * ALL_OPERATORS left-joined to ALL_OBJECTS, runs it through the context's provider, and turns each
 * row into one operator via toOperator. The query's column list and the row readers are paired:
 * readObjectProperties and readObjectApplicationProperties read the columns that the matching
 * append helpers put in the query, so a change on one side needs the same change on the other.
 */
package com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.operator;

import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectNameUtil;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.metadatareader.ScriptBuilder;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet;
import com.quabevel.pro.platform.oracle.core.OracleEntityCategories;
import com.quabevel.pro.platform.oracle.core.model.operator.OracleOperator;
import com.quabevel.pro.platform.oracle.core.model.operator.OracleOperatorProperties;
import com.quabevel.pro.platform.oracle.core.sql.OracleScriptBuilder;
import com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.OracleMetadataReaderContext;
import com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.multitenant.application.OracleObjectApplicationPropertiesReader;
import com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.multitenant.application.OracleObjectApplicationReaderUtil;
import com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.multitenant.application.ReadOracleObjectApplicationInfo;
import com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.util.OracleMetadataReaderUtil;

import java.math.BigDecimal;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.UnaryOperator;

public final class OracleOperatorReader {

    private OracleOperatorReader() {
    }

    /**
     * The application info is resolved once and handed to readWithApplicationInfo, which calls the
     * lambda with its own rai; the query is built from that rai, not from the outer variable. The
     * schema's object name becomes the OWNER filter, and the ORDER BY callback returns rows sorted
     * by operator name.
     */
    public static List<OracleOperator> readOperators(final DbObjectFqn schemaFqn, final OracleMetadataReaderContext ctx) {
        final var readApplicationInfo = OracleObjectApplicationReaderUtil.getReadObjectApplicationInfo(schemaFqn, ctx);

        return OracleObjectApplicationReaderUtil.readWithApplicationInfo(
                readApplicationInfo,
                rai -> ctx.getProvider().getSingleResultRows(
                        getOperatorQuery(schemaFqn.getObjectNameOrThrow(), rai,
                                (sb) -> sb.append("ORDER BY").nwLine("    OP.OPERATOR_NAME"),
                                ctx.getEscapeValue()),
                        ctx.getAbortedSource()))
                .stream()
                .map(row -> toOperator(row, schemaFqn, ctx.getQuoter()))
                .toList();
    }

    private static OracleOperator toOperator(
            final ProviderResultSet.ProviderResultRow row, final DbObjectFqn contextFqn, final SqlQuoter quoter) {

        final var operatorName = DbObjectNameUtil.readDbObjectNameOrThrow(row, "OPERATOR_NAME", quoter);
        // A child fqn of schema plus operator name is made only when the context is a non-public
        // schema; for any other context the context fqn itself is used, so every operator read
        // under it carries that same fqn.
        final var operatorFqn = contextFqn.isObject(OracleEntityCategories.ORACLE_NON_PUBLIC_SCHEMA_CATEGORIES)
                ? OracleOperator.fqn(contextFqn, operatorName)
                : contextFqn;

        return new OracleOperator(
                operatorFqn,
                null,
                readOperatorProperties(row, quoter),
                OracleObjectApplicationPropertiesReader.readObjectApplicationProperties(row, quoter));
    }

    private static OracleOperatorProperties readOperatorProperties(
            final ProviderResultSet.ProviderResultRow row, final SqlQuoter quoter) {

        // NUMBER_OF_BINDS is expected as a BigDecimal and narrowed with intValue; a value of
        // another type fails the cast, and a null passes the cast but throws on intValue.
        final var operatorPropertiesBuilder = OracleOperatorProperties.builder()
                .bindingCount(((BigDecimal) row.getByName("NUMBER_OF_BINDS")).intValue());

        // Fills the shared object properties on the same builder, from the columns that
        // appendObjectPropertyColumns added to the query.
        OracleMetadataReaderUtil.readObjectProperties(row, operatorPropertiesBuilder, quoter);

        return operatorPropertiesBuilder.build();
    }

    private static String getOperatorQuery(final DbObjectName schemaName,
                                           final ReadOracleObjectApplicationInfo readApplicationInfo,
                                           final Consumer<ScriptBuilder> extraWhereAndOrderSupplier,
                                           final UnaryOperator<String> escapeValue) {

        // The join to ALL_OBJECTS is LEFT and limited to OBJECT_TYPE 'OPERATOR', so an operator
        // with no matching object row still yields a row, with null O columns. Application-info
        // columns and joins are added only as rai asks. The schema name goes in through literal on
        // a builder made with the context's escape function. The caller's callback is appended
        // last, after the OWNER condition, and here it supplies the ORDER BY.
        return new OracleScriptBuilder(escapeValue)
                .append("SELECT")
                .nwLine("    OP.OPERATOR_NAME")
                .nwLine("    , OP.NUMBER_OF_BINDS")
                .nwLine("    , O.APPLICATION")
                .nwLine("    , O.SHARING")
                .nwLine(sb -> OracleMetadataReaderUtil.appendObjectPropertyColumns(sb, "    , O."))
                .accept(sb -> OracleObjectApplicationReaderUtil.appendObjectApplicationInfoColumns(sb, readApplicationInfo))
                .nwLine("FROM")
                .nwLine("    ALL_OPERATORS OP")
                .nwLine("    LEFT JOIN ALL_OBJECTS O")
                .nwLine("        ON O.OWNER = OP.OWNER")
                .nwLine("        AND O.OBJECT_NAME = OP.OPERATOR_NAME")
                .nwLine("        AND O.OBJECT_TYPE = 'OPERATOR'")
                .accept(sb -> OracleObjectApplicationReaderUtil.appendObjectApplicationInfoJoins(sb, readApplicationInfo))
                .nwLine("WHERE")
                .nwLine("    OP.OWNER = ").literal(schemaName)
                .nwLine(extraWhereAndOrderSupplier)
                .toString();
    }
}
