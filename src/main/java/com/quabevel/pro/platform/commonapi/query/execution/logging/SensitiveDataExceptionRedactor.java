/*
 * Rebuilds a throwable and its causes with secret text removed by a caller-supplied redactor. It
 * hands ThrowableGraph.transform a per-node message function and a node factory. redactMessage
 * chooses each node's new message, and createNode builds the replacement node: it keeps the
 * SQLException type and codes and wraps every other type in RedactedThrowable.
 */
package com.quabevel.pro.platform.commonapi.query.execution.logging;

import com.quabevel.pro.common.utils.ThrowableGraph;

import java.sql.SQLException;
import java.util.Objects;
import java.util.Optional;
import java.util.function.UnaryOperator;

import javax.annotation.Nullable;

public final class SensitiveDataExceptionRedactor {

    private SensitiveDataExceptionRedactor() {
    }

    @Nullable
    public static Throwable redact(@Nullable Throwable throwable, UnaryOperator<String> redactor) {
        return ThrowableGraph.transform(
                throwable,
                node -> redactMessage(node, redactor),
                SensitiveDataExceptionRedactor::createNode);
    }

    private static Optional<String> redactMessage(Throwable throwable, UnaryOperator<String> redactor) {
        String message = throwable.getMessage();
        // A null message is not passed to the redactor and counts as unchanged.
        String redactedMessage = message == null ? null : redactor.apply(message);
        if (!Objects.equals(message, redactedMessage)) {
            return Optional.of(redactedMessage);
        }

        // When the message is unchanged, the rendered form is checked too, and if redaction alters
        // it, the whole redacted string becomes the new message.
        String rendered = throwable.toString();
        String redactedRendered = redactor.apply(rendered);
        if (!rendered.equals(redactedRendered)) {
            return Optional.of(redactedRendered);
        }

        // Empty means redaction found nothing to change on this node.
        return Optional.empty();
    }

    private static Throwable createNode(
            Throwable original,
            @Nullable String message,
            @Nullable Throwable cause) {
        // The SQLException is rebuilt with the same SQL state and vendor error code, so both
        // values survive redaction.
        if (original instanceof SQLException sqlException) {
            return new SQLException(
                    message,
                    sqlException.getSQLState(),
                    sqlException.getErrorCode(),
                    cause);
        }
        return new RedactedThrowable(original.getClass().getName(), message, cause);
    }

    private static final class RedactedThrowable extends RuntimeException {
        private final String originalClassName;

        private RedactedThrowable(String originalClassName, @Nullable String message, @Nullable Throwable cause) {
            super(message, cause);
            this.originalClassName = originalClassName;
        }

        /**
         * Follows the Throwable.toString layout, but shows the original class name in place of
         * RedactedThrowable.
         */
        @Override
        public String toString() {
            String message = getMessage();
            return message == null ? originalClassName : originalClassName + ": " + message;
        }
    }
}
