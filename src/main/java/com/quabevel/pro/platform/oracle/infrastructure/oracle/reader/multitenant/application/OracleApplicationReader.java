/*
 * Reads Oracle applications from DBA_APPLICATIONS for the application root the connection is on,
 * and decodes application status strings both for itself and for
 * OracleApplicationDatabaseStatusReader. The list read and the single read both build a SELECT A.*
 * query whose tail comes from a callback, execute it through the context's provider with its abort
 * source, and map rows with toApplication. The count read uses a fixed COUNT(*) query with no
 * filter, so it counts every row of the view.
 */
package com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.multitenant.application;

import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.commonapi.Messages;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectNameUtil;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.metadatareader.ScriptBuilder;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet.ProviderResultRow;
import com.quabevel.pro.platform.oracle.core.OracleEntityCategories;
import com.quabevel.pro.platform.oracle.core.model.multitenant.application.OracleApplication;
import com.quabevel.pro.platform.oracle.core.model.multitenant.application.OracleApplicationProperties;
import com.quabevel.pro.platform.oracle.core.model.multitenant.application.OracleApplicationStatus;
import com.quabevel.pro.platform.oracle.core.sql.OracleScriptBuilder;
import com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.OracleMetadataReaderContext;
import com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.util.OracleMetadataReaderUtil;

import java.math.BigDecimal;
import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.UnaryOperator;

public final class OracleApplicationReader {
    /**
     * These are the status strings recognised in APP_STATUS; readApplicationStatus rejects all
     * others.
     */
    private static final String STATUS_INSTALLING = "INSTALLING";
    private static final String STATUS_NORMAL = "NORMAL";
    private static final String STATUS_PATCHING = "PATCHING";
    private static final String STATUS_UPGRADING = "UPGRADING";
    private static final String STATUS_UNINSTALLING = "UNINSTALLING";
    private static final String STATUS_UNINSTALLED = "UNINSTALLED";

    private OracleApplicationReader() {
        // static class
    }

    /**
     * There is no WHERE clause, so every row the view returns is listed. Rows are ordered in SQL
     * by APP_IMPLICIT descending and then APP_NAME, with no later re-sort. The root fqn serves
     * only as the parent under which each application fqn is built from APP_NAME.
     */
    public static List<OracleApplication> readApplicationsForCurrentApplicationRoot(
            final DbObjectFqn applicationRootFqn,
            final OracleMetadataReaderContext context) {
        return context.getProvider().getSingleResultRows(getApplicationQuery(
                context.getEscapeValue(),
                sb -> sb.append("ORDER BY")
                        .nwLine("    A.APP_IMPLICIT DESC")
                        .nwLine("    , A.APP_NAME")), context.getAbortedSource())
                .stream()
                .map(row -> toApplication(row, applicationRootFqn, context.getQuoter()))
                .toList();
    }

    /**
     * COUNT(*) arrives as a BigDecimal. intValueExact throws ArithmeticException instead of
     * truncating if the count does not fit in an int.
     */
    public static int readApplicationCountForCurrentApplicationRoot(final OracleMetadataReaderContext context) {
        return ((BigDecimal) context.getProvider().getSingleValueOrThrow(
                "SELECT COUNT(*) FROM DBA_APPLICATIONS", context.getAbortedSource())).intValueExact();
    }

    /**
     * Filters on the fqn's object name and passes the fqn itself as context, so toApplication
     * reuses it unchanged. No matching row gives an empty Optional.
     */
    public static Optional<OracleApplication> readApplication(final DbObjectFqn applicationFqn,
                                                              final OracleMetadataReaderContext context) {
        return context.getProvider().getSingleRow(getApplicationQuery(
                context.getEscapeValue(),
                sb -> sb.append("WHERE")
                .nwLine("    A.APP_NAME = ").literal(applicationFqn.getObjectNameOrThrow())), context.getAbortedSource())
                .map(row -> toApplication(row, applicationFqn, context.getQuoter()));
    }

    /**
     * This method is public because the database-status reader decodes the same APP_STATUS column.
     * A blank value throws the required-name message, and the six known strings map one to one,
     * case-sensitively. Any other value, such as "normal", throws the unknown-enum message.
     */
    public static OracleApplicationStatus readApplicationStatus(final ProviderResultRow row) {
        final var status = (String) row.getByName("APP_STATUS");
        if (CommonStringUtils.isBlank(status)) {
            throw new QuabevelRuntimeException(Messages.getRequiredNameIsEmptyMessage("APP_STATUS"));
        }

        return switch (status) {
            case STATUS_INSTALLING -> OracleApplicationStatus.INSTALLING;
            case STATUS_NORMAL -> OracleApplicationStatus.NORMAL;
            case STATUS_PATCHING -> OracleApplicationStatus.PATCHING;
            case STATUS_UPGRADING -> OracleApplicationStatus.UPGRADING;
            case STATUS_UNINSTALLING -> OracleApplicationStatus.UNINSTALLING;
            case STATUS_UNINSTALLED -> OracleApplicationStatus.UNINSTALLED;
            default -> throw new QuabevelRuntimeException(
                    com.quabevel.pro.common.Messages.getUnknownEnumIdMessage(status, "Application status"));
        };
    }

    /**
     * If contextFqn is already an application, it is reused; otherwise APP_NAME is read through
     * the quoter and appended to it. APP_IMPLICIT goes through the throwing boolean reader, while
     * APP_CAPTURE_ERROR uses the non-throwing one. The status goes through readApplicationStatus,
     * so a bad status fails the whole row.
     */
    private static OracleApplication toApplication(final ProviderResultRow row,
                                                   final DbObjectFqn contextFqn,
                                                   final SqlQuoter quoter) {
        return new OracleApplication(
                contextFqn.isObject(OracleEntityCategories.APPLICATIONS)
                        ? contextFqn
                        : OracleApplication.fqn(contextFqn, DbObjectNameUtil.readDbObjectNameOrThrow(row, "APP_NAME", quoter)),
                OracleApplicationProperties.builder()
                        .implicit(OracleMetadataReaderUtil.readOracleBooleanOrThrow(row, "APP_IMPLICIT"))
                        .status(readApplicationStatus(row))
                        .version((String) row.getByName("APP_VERSION"))
                        .captureService((String) row.getByName("APP_CAPTURE_SERVICE"))
                        .captureModule((String) row.getByName("APP_CAPTURE_MODULE"))
                        .captureError(OracleMetadataReaderUtil.readOracleBoolean(row, "APP_CAPTURE_ERROR"))
                        .build());
    }

    /**
     * The callback supplies everything after the FROM line, including its leading keyword, for
     * example WHERE or ORDER BY.
     */
    private static String getApplicationQuery(final UnaryOperator<String> escapeValue,
                                              final Consumer<ScriptBuilder> whereAndOrderBySupplier) {
        return new OracleScriptBuilder(escapeValue)
                .append("SELECT")
                .nwLine("    A.*")
                .nwLine("FROM")
                .nwLine("    DBA_APPLICATIONS A")
                .nwLine(whereAndOrderBySupplier)
                .toString();
    }
}
