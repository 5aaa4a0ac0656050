/*
 * Reads application patches from DBA_APP_PATCHES, either all patches of one application ordered by
 * patch number or a single patch identified by its application and patch number. Both reads share
 * one SELECT A.* query whose filter a callback appends, run it through the context's provider, and
 * convert each row with toApplicationPatch. toApplicationPatch builds the patch fqn and its
 * properties. The patch status is parsed strictly, so a row whose status is blank or is neither of
 * the two known values stops the read with an exception.
 */
package com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.multitenant.application;

import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.commonapi.Messages;
import com.quabevel.pro.platform.commonapi.metadatareader.ScriptBuilder;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet.ProviderResultRow;
import com.quabevel.pro.platform.oracle.core.OracleEntityCategories;
import com.quabevel.pro.platform.oracle.core.model.multitenant.application.OracleApplicationPatch;
import com.quabevel.pro.platform.oracle.core.model.multitenant.application.OracleApplicationPatchProperties;
import com.quabevel.pro.platform.oracle.core.model.multitenant.application.OracleApplicationPatchStatus;
import com.quabevel.pro.platform.oracle.core.sql.OracleScriptBuilder;
import com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.OracleMetadataReaderContext;

import java.math.BigDecimal;
import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.UnaryOperator;

public final class OracleApplicationPatchReader {
    /**
     * These are the only PATCH_STATUS strings readPatchStatus accepts; any other value is
     * rejected.
     */
    private static final String STATUS_INSTALLING = "INSTALLING";
    private static final String STATUS_INSTALLED = "INSTALLED";

    private OracleApplicationPatchReader() {
        // static class
    }

    /**
     * Rows keep the database's PATCH_NUMBER order because no in-memory sort follows. The
     * application fqn is passed as context, so each patch fqn is built from it plus the row's
     * number.
     */
    public static List<OracleApplicationPatch> readApplicationPatches(final DbObjectFqn applicationFqn,
                                                                      final OracleMetadataReaderContext context) {
        final var rows = context.getProvider().getSingleResultRows(getApplicationPatchQuery(
                context.getEscapeValue(),
                sb -> sb.append("WHERE")
                        .nwLine("    APP_NAME = ").literal(applicationFqn.getObjectNameOrThrow())
                        .nwLine("ORDER BY")
                        .nwLine("    PATCH_NUMBER")),
                context.getAbortedSource());

        return rows.stream()
                .map(row -> toApplicationPatch(row, applicationFqn))
                .toList();
    }

    /**
     * The application name comes from the fqn's APPLICATIONS segment, and the patch number is the
     * fqn's own object name. The number is appended as bare text rather than a quoted literal.
     */
    public static Optional<OracleApplicationPatch> readApplicationPatch(final DbObjectFqn applicationPatchFqn,
                                                                        final OracleMetadataReaderContext context) {
        return context.getProvider().getSingleRow(getApplicationPatchQuery(
                context.getEscapeValue(),
                sb -> sb.append("WHERE")
                        .nwLine("    APP_NAME = ").literal(applicationPatchFqn.getObjectNameOrThrow(
                                OracleEntityCategories.APPLICATIONS))
                        .nwLine("    AND PATCH_NUMBER = ").append(applicationPatchFqn.getObjectNameOrThrow())),
                context.getAbortedSource())
                .map(row -> toApplicationPatch(row, applicationPatchFqn));
    }

    /**
     * When contextFqn already points at a patch, it is reused as is. Otherwise it is treated as
     * the application and extended with PATCH_NUMBER, read as a BigDecimal and narrowed with
     * longValue; for example, 7 becomes patch 7 under that application.
     */
    private static OracleApplicationPatch toApplicationPatch(final ProviderResultRow row, final DbObjectFqn contextFqn) {
        // Begin and end times are optional columns and default to null when the result has no such
        // column.
        return new OracleApplicationPatch(
                contextFqn.isObject(OracleEntityCategories.APPLICATION_PATCHES)
                        ? contextFqn
                        : OracleApplicationPatch.fqn(
                        contextFqn, ((BigDecimal) row.getByName("PATCH_NUMBER")).longValue()),
                OracleApplicationPatchProperties.builder()
                        .description((String) row.getByName("PATCH_COMMENT"))
                        .minApplicationVersion((String) row.getByName("PATCH_MIN_VERSION"))
                        .status(readPatchStatus(row))
                        .beginTime(row.readIfColumnPresentOrElse("PATCH_BEGIN_TIME", null))
                        .endTime(row.readIfColumnPresentOrElse("PATCH_END_TIME", null))
                        .build());
    }

    private static String getApplicationPatchQuery(final UnaryOperator<String> escapeValue,
                                                   final Consumer<ScriptBuilder> extraWhereAndOrderSupplier) {
        return new OracleScriptBuilder(escapeValue)
                .append("SELECT")
                .nwLine("    A.*")
                .nwLine("FROM")
                .nwLine("    DBA_APP_PATCHES A")
                .nwLine(extraWhereAndOrderSupplier)
                .toString();
    }

    /**
     * Maps PATCH_STATUS exactly and case-sensitively. A blank value throws the required-name
     * message, and "INSTALLING" and "INSTALLED" map to their enum values. Anything else, such as
     * "installed", throws the unknown-enum message.
     */
    private static OracleApplicationPatchStatus readPatchStatus(final ProviderResultRow row) {
        final var status = (String) row.getByName("PATCH_STATUS");
        if (CommonStringUtils.isBlank(status)) {
            throw new QuabevelRuntimeException(Messages.getRequiredNameIsEmptyMessage("PATCH_STATUS"));
        }

        return switch (status) {
            case STATUS_INSTALLING -> OracleApplicationPatchStatus.INSTALLING;
            case STATUS_INSTALLED -> OracleApplicationPatchStatus.INSTALLED;
            default -> throw new QuabevelRuntimeException(
                    com.quabevel.pro.common.Messages.getUnknownEnumIdMessage(status, "Application patch status"));
        };
    }
}
