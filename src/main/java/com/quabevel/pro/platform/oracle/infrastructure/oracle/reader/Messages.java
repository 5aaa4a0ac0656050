/*
 * Builds the user-facing error and notice texts for Oracle metadata reading. Two helpers decide
 * whether privileges are the certain or only the likely cause by looking for the phrase
 * "insufficient privileges" in the error text, ignoring case. The other helpers fill fixed
 * templates with the names they are given.
 */
package com.quabevel.pro.platform.oracle.infrastructure.oracle.reader;

import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.multitenant.OracleMultitenantStructureReader;
import com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.multitenant.OracleMultitenantStructureReader.QueryType;

import java.util.Map;

import static com.quabevel.pro.common.utils.CommonStringUtils.isBlank;
import static java.util.Locale.ENGLISH;
import static java.util.stream.Collectors.joining;

public final class Messages {
    private static final String INSUFFICIENT_PRIVILEGES = "insufficient privileges";

    public static final String CONNECTED_DATABASE_IS_NOT_FOUND_IN_MULTITENANT_STRUCTURE =
        "Connected to database is not found in the multitenant structure\n" + "possibly due to a privileges issue";

    public static final String CONNECTED_DATABASE_APPLICATION_ROOT_IS_NOT_FOUND_IN_MULTITENANT_STRUCTURE =
        "Connected to database application root is not found in the multitenant structure\n"
            + "possibly due to a privileges issue";

    private Messages() {}

    public static String getInsufficientPrivilegesMessage(String queryName, Throwable cause) {
        // A null cause message counts as not containing the phrase; a message such as
        // "Insufficient Privileges on view" matches once lowered and gives "Privileges issue for
        // <queryName>".
        var header = (cause.getMessage() != null
                && cause.getMessage().toLowerCase(ENGLISH).contains(INSUFFICIENT_PRIVILEGES))
            ? "Privileges issue for"
            : "Possibly insufficient privileges for";

        // The header and query name share the first line, then a blank line, then the compacted
        // cause text.
        return "%s %s\n\n%s"
            .formatted(
                header,
                queryName,
                compactErrorMessage(QuabevelRuntimeException.enforceNonEmptyMessage(cause.getMessage(), cause)));
    }

    public static String compactErrorMessage(String message) {
        // Blank input is returned unchanged; otherwise CRLF becomes LF, then each non-overlapping
        // pair of newlines becomes one, so three newlines end up as two, not one.
        return isBlank(message)
            ? message
            : message.replaceAll("\r\n", "\n").replaceAll("\n\n", "\n");
    }

    public static String appendDefaultContainerInfo(DbObjectName connectedDatabaseName, String originalMessage) {
        return "%s\n\nIf left empty, %s will be used".formatted(originalMessage, connectedDatabaseName);
    }

    public static String getAllQueriesFailedMessage(Map<QueryType, String> queryToError) {
        // Every error value must be non-null for the lowercase search; an empty map yields the
        // hedged header with an empty body after it.
        var header = (queryToError.values().stream()
                .anyMatch(s -> s.toLowerCase(ENGLISH).contains(INSUFFICIENT_PRIVILEGES)))
            ? "due to privilege issues"
            : "possibly due to privilege issues";

        // Each entry becomes "table : error" with its line breaks turned into spaces, so one error
        // stays on one line; entries are separated by a blank line in the map's iteration order.
        return "All the query versions failed\n%s\n\n%s"
            .formatted(
                header,
                queryToError.entrySet().stream()
                    .map(entry -> "%s : %s"
                        .formatted(
                            OracleMultitenantStructureReader.getQueryTableName(entry.getKey()),
                            entry.getValue().replace("\r\n", " ").replace("\n", " ")))
                    .collect(joining("\n\n")));
    }

    public static String getReducedPropertyVisibilityInCdbDbaPdbsMessage(String queryName) {
        return ("Some multitenant node properties are not available\n"
            + "as %s was used instead of V$CONTAINERS\n"
            + "possibly due to lack of privileges")
            .formatted(queryName);
    }

    public static String getNoObjectFqnIsProvidedForColumnOnReadingColumns(
        DbObjectName column, DbObjectName parentName) {
        // The parent's name is printed before the column's, joined by a dot.
        return "No parent FQN is provided for the %s.%s column on reading columns"
            .formatted(parentName.getName(), column.getName());
    }

    public static String getInvalidVectorInfoFormatMessage(String vectorInfo) {
        return "Invalid vector info format: \"%s\"".formatted(vectorInfo);
    }
}
