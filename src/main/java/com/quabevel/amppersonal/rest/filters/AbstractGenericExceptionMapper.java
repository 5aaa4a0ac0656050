package com.quabevel.amppersonal.rest.filters;

import com.quabevel.pro.externalfs.api.ExternalFSException;
import com.quabevel.pro.processor.api.FileProcessorException;

import io.dropwizard.jersey.errors.ErrorMessage;
import io.dropwizard.jersey.errors.LoggingExceptionMapper;

import jakarta.ws.rs.core.Response;

import lombok.AllArgsConstructor;

import org.glassfish.jersey.media.multipart.FormDataParamException;

/**
 * An abstract generic exception mapper that supports throwable classes to be passed as a generic type.
 * <p>
 * This class uses the template method pattern to allow for custom messages, status codes and whether a
 * message is required.
 *
 * @param <E> The specific throwable that this mapper handles
 */
@AllArgsConstructor
public abstract class AbstractGenericExceptionMapper<E extends Throwable> extends LoggingExceptionMapper<E> {

    private final String errorMessageTemplate;

    private final Response.Status status;

    // When set, an exception with a blank message is answered with an internal server error
    private final boolean blankMessageToInternalError;

    @Override
    public Response toResponse(E exception) {
        // Logging first gives the id that the response message quotes back to the client.
        final long id = logException(exception);

        // A null message counts as blank as well.
        final boolean shouldAdjustStatus = blankMessageToInternalError
                && (exception.getMessage() == null || exception.getMessage().isBlank());
        final Response.Status s = shouldAdjustStatus
                ? Response.Status.INTERNAL_SERVER_ERROR
                : status;

        return Response.status(s)
                .entity(new ErrorMessage(s.getStatusCode(), formatErrorMessage(id, exception))).build();
    }

    @Override
    protected String formatErrorMessage(long id, E exception) {
        // The template must contain exactly one format specifier taking a long, e.g. id 255
        // renders as 00000000000000ff.
        return String.format(errorMessageTemplate, id);
    }

    /**
     * Each mapper is an empty anonymous subclass so that the exception type stays concrete at
     * runtime for the generic mapper lookup.
     */
    public static final AbstractGenericExceptionMapper<ExternalFSException> EXTERNAL_FS_EXCEPTION_MAPPER =
            new AbstractGenericExceptionMapper<>("Cannot handle. It has been logged (ID %016x).",
                    Response.Status.INTERNAL_SERVER_ERROR,
                    false) {
            };

    /**
     * A NullPointerException with a message is answered with 400, but one without a message is
     * answered with 500.
     */
    public static final AbstractGenericExceptionMapper<NullPointerException> NPE_EXCEPTION_MAPPER =
            new AbstractGenericExceptionMapper<>("Request has a value missed. It has been logged (ID %016x).",
                    Response.Status.BAD_REQUEST,
                    true) {
            };

    public static final AbstractGenericExceptionMapper<FileProcessorException> FILE_PROCESSOR_EXCEPTION_MAPPER =
            new AbstractGenericExceptionMapper<>("The file cannot be processed correctly. It has been logged (ID %016x).",
                    Response.Status.BAD_REQUEST,
                    true) {
            };

    public static final AbstractGenericExceptionMapper<FormDataParamException> FORM_DATA_PARAM_EXCEPTION_MAPPER =
            new AbstractGenericExceptionMapper<>("FormData request has an invalid part '%s'. It has been logged (ID %016x).",
                    Response.Status.BAD_REQUEST,
                    false) {
                // The template expects the part name before the id
                @Override
                protected String formatErrorMessage(long id, FormDataParamException exception) {
                    // The two arguments must keep this order to match the template's %s then
                    // %016x.
                    return String.format(super.errorMessageTemplate, exception.getParameterName(), id);
                }
            };
}
