/*
 * Turns an SQLException into a DataProviderException whose text has passed through the
 * SqlProcessor's logging filter. The error processor splits the exception into SqlMessage items,
 * and each one is rewritten with processQueryForLogging. The first message's text becomes the
 * exception message, and the filtered exception message is used when the list is empty. The cause
 * is passed through SensitiveDataExceptionRedactor with the same filter.
 */
package com.quabevel.pro.platform.commonapi.query.execution.reader;

import com.quabevel.pro.platform.commonapi.query.execution.DataProviderException;
import com.quabevel.pro.platform.commonapi.query.execution.logging.SensitiveDataExceptionRedactor;
import com.quabevel.pro.platform.commonapi.sql.parsing.SqlProcessor;

import java.sql.SQLException;
import java.util.List;

public final class StatementErrorConverter {
    private StatementErrorConverter() {}

    public static DataProviderException toDataProviderException(
            SQLException ex, SqlErrorProcessor errorProcessor, SqlProcessor sqlProcessor) {
        List<SqlMessage> messages =
                errorProcessor.process(ex).stream()
                        .map(message -> redact(message, sqlProcessor))
                        .toList();

        String message =
                messages.stream()
                        .map(SqlMessage::getMessage)
                        .findFirst()
                        .orElseGet(() -> redact(ex.getMessage(), sqlProcessor));

        return new DataProviderException(
                message,
                SensitiveDataExceptionRedactor.redact(
                        ex.getCause(), sqlProcessor::processQueryForLogging),
                messages);
    }

    private static SqlMessage redact(SqlMessage message, SqlProcessor sqlProcessor) {
        // Only the text is filtered; kind, code and state are copied unchanged.
        return new SqlMessage(
                sqlProcessor.processQueryForLogging(message.getMessage()),
                message.getKind(),
                message.getCode(),
                message.getState());
    }

    /**
     * A null message stays null, since SQLException.getMessage can return null.
     */
    private static String redact(String message, SqlProcessor sqlProcessor) {
        return message == null ? null : sqlProcessor.processQueryForLogging(message);
    }
}
