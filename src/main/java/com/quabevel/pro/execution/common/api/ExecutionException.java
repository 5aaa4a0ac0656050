/*
 * Unchecked exception for a failed execution that carries a list of error details.
 * buildFromThrowable returns an existing ExecutionException unchanged. Otherwise it takes SQL
 * errors from a DataProviderException, found either at the top level or as the direct cause, maps
 * them, and builds the message from them.
 */
package com.quabevel.pro.execution.common.api;

import com.quabevel.pro.execution.common.api.mappers.ProviderResultMapper;
import com.quabevel.pro.execution.common.api.representations.OutputMessageRepresentation;
import com.quabevel.pro.platform.commonapi.query.execution.DataProviderException;
import com.quabevel.pro.platform.commonapi.query.execution.DataProviderMessage;

import java.io.IOException;
import java.util.List;

import javax.annotation.Nullable;

public class ExecutionException extends RuntimeException {

    private static final String OOM_ERROR =
            "Query failed: there is not enough memory on the application server to complete this operation.";

    /**
     * Transient, so it is not serialized; the constructor copies the list, so later changes to the
     * list passed in do not show here.
     */
    private final transient List<OutputMessageRepresentation> errorDetails;

    public ExecutionException(String message) {
        this(message, List.of());
    }

    public ExecutionException(String message, List<OutputMessageRepresentation> errorDetails) {
        this(message, errorDetails, null);
    }

    public ExecutionException(String message, List<OutputMessageRepresentation> errorDetails, @Nullable Throwable cause) {
        super(message, cause);
        this.errorDetails = List.copyOf(errorDetails);
    }

    public static ExecutionException buildFromThrowable(Throwable th) {
        // Returns it unchanged so its details and cause are not wrapped a second time.
        if (th instanceof ExecutionException ee) {
            return ee;
        }
        var details = new ProviderResultMapper().toMessageRepresentation(extractErrorDetails(th));
        var message = extractMessage(th, details);
        return new ExecutionException(message, details, th);
    }

    public static ExecutionException executionOutOfMemory() {
        return new ExecutionException(OOM_ERROR);
    }

    private static List<DataProviderMessage> extractErrorDetails(Throwable th) {
        if (th instanceof DataProviderException dpEx) {
            return dpEx.getSqlErrors();
        } else if (th.getCause() != null && th.getCause() instanceof DataProviderException cause) {
            return cause.getSqlErrors();
        }
        return List.of();
    }

    private static String extractMessage(Throwable th, List<OutputMessageRepresentation> details) {
        if (details.isEmpty()) {
            // With no details, an IOException keeps its class name through toString; other
            // throwables give getMessage, which can be null.
            if (th instanceof IOException) {
                return th.toString();
            } else {
                return th.getMessage();
            }
        }

        // Example: details with messages "a" and "b" give the message "a\nb".
        var messageList = details.stream()
            .map(OutputMessageRepresentation::getMessage)
            .toList();
        return String.join("\n", messageList);
    }

    public List<OutputMessageRepresentation> getErrorDetails() {
        return errorDetails;
    }
}
