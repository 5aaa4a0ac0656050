/*
 * Switches the current Oracle session to another container with ALTER SESSION SET CONTAINER,
 * unless the session is already connected to that container. Both names are normalized through
 * OracleIdentifierUtil before they are compared, and a match skips the statement entirely. Each
 * failure is wrapped in QuabevelRuntimeException. When ORA-65090 appears anywhere in the cause
 * chain, the message shows the statement and the compacted driver error. Any other failure is
 * reported with the insufficient-privileges message.
 */
package com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.multitenant;

import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.platform.commonapi.abort.AbortedSource;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.commonapi.query.execution.DataProviderCreationOptions;
import com.quabevel.pro.platform.oracle.core.identifier.OracleIdentifierUtil;
import com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.Messages;
import com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.database.OracleDatabaseReader;

import java.util.function.Function;

public final class OracleContainerSetter {
    /**
     * The %s receives the container's name as getName returns it; no quoting is added.
     */
    private static final String QUERY_SET_CONTAINER = "ALTER SESSION SET CONTAINER=%s";
    private static final String ORA_65090 = "ORA-65090";

    private OracleContainerSetter() {
    }

    public static void setRootContainerIfNotConnectedTo(DbObjectName connectedDatabaseName,
            Function<DataProviderCreationOptions, DataProvider> providerSupplier, AbortedSource abortedSource) {
        setContainerIfNotConnectedTo(OracleDatabaseReader.CDB_ROOT, connectedDatabaseName, providerSupplier, abortedSource);
    }

    public static void setContainerIfNotConnectedTo(DbObjectName container, DbObjectName connectedDatabaseName,
            Function<DataProviderCreationOptions, DataProvider> providerSupplier, AbortedSource abortedSource) {
        // Comparing the normalized forms avoids a needless container switch when the two names
        // differ only in a way that normalization removes.
        if (OracleIdentifierUtil.normalizeOracleDatabaseToCompare(container)
                .equals(OracleIdentifierUtil.normalizeOracleDatabaseToCompare(connectedDatabaseName))) {
            return;
        }
        var query = QUERY_SET_CONTAINER.formatted(container.getName());
        try {
            // A provider is obtained with empty creation options, and the statement runs on
            // whichever session that provider uses.
            providerSupplier.apply(DataProviderCreationOptions.EMPTY_PROVIDER_CREATION_OPTIONS)
                    .executeQuery(query, abortedSource);
        } catch (Exception e) {
            // An ORA-65090 failure gets its own message built from the statement and the error
            // text. enforceNonEmptyMessage makes sure some text is present even when the exception
            // has no message.
            if (nonContainerDatabaseError(e)) {
                throw new QuabevelRuntimeException("%s\n\n%s".formatted(query,
                        Messages.compactErrorMessage(QuabevelRuntimeException.enforceNonEmptyMessage(e.getMessage(), e.getCause()))), e);
            }
            throw new QuabevelRuntimeException(Messages.getInsufficientPrivilegesMessage(query, e), e);
        }
    }

    // Searches the whole cause chain for the non-CDB error code.
    private static boolean nonContainerDatabaseError(Throwable e) {
        // The && binds tighter than ||, so the test is: this message contains the code, or some
        // cause does. The recursion stops at a null cause.
        return e != null && (e.getMessage() != null && e.getMessage().contains(ORA_65090)
                || nonContainerDatabaseError(e.getCause()));
    }
}
