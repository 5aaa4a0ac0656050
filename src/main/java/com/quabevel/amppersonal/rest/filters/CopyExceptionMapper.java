/*
 * Turns a bulk load failure into an HTTP 500 response after logging it, with the exception's own
 * message as the error body.
 */
package com.quabevel.amppersonal.rest.filters;

import com.quabevel.pro.platform.commonapi.dataimport.bulkload.BulkLoadException;

import io.dropwizard.jersey.errors.ErrorMessage;
import io.dropwizard.jersey.errors.LoggingExceptionMapper;

import jakarta.ws.rs.core.Response;

public class CopyExceptionMapper extends LoggingExceptionMapper<BulkLoadException> {
    @Override
    public Response toResponse(BulkLoadException exception) {
        final long id = logException(exception);
        final Response.Status status = Response.Status.INTERNAL_SERVER_ERROR;
        return Response.status(status)
                .entity(new ErrorMessage(status.getStatusCode(), formatErrorMessage(id, exception))).build();
    }

    @Override
    protected String formatErrorMessage(long id, BulkLoadException exception) {
        // Returns the exception message itself instead of a template with the log id, so the
        // response does not carry the log id.
        return exception.getMessage();
    }
}
