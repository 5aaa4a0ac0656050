/*
 * Gives folder-import servlets a multipart check and uniform JSON error handling, while leaving
 * request parsing and the success response to process. doPost rejects non-multipart requests with
 * 400 and otherwise calls process. Any exception that process throws is logged, answered with 500,
 * and then passed to exceptionReportingService. writeError is protected so that process can send
 * its own error statuses in the same body shape.
 */
package com.quabevel.pro.common.servlet;

import com.quabevel.pro.common.exceptions.ExceptionReportingService;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

import javax.annotation.Nullable;
import jakarta.servlet.http.HttpServlet;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;
import jakarta.ws.rs.core.MediaType;
import jakarta.ws.rs.core.Response;

import org.apache.commons.fileupload2.jakarta.servlet5.JakartaServletFileUpload;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Base servlet which could be extended to implement folder import (import a folder, folders, sub folders etc).
 * Subclasses handle the HTTP request and response in {@link #process(HttpServletRequest, HttpServletResponse)}.
 *
 */
public abstract class AbstractFolderImportServlet extends HttpServlet {

    private static final Logger log = LoggerFactory.getLogger(AbstractFolderImportServlet.class);

    public static final String DEFAULT_SERVLET_TYPE = "Folder upload";
    private static final String MISSING_MULTIPART_CONTENT_HEADER_LOG_MESSAGE =
            "Attempt to use folder import servlet without multipart content";
    private static final String MISSING_MULTIPART_CONTENT_HEADER_MESSAGE =
            "The request doesn't contain a multipart content header";

    private final String servletType;
    /**
     * Protected, unlike in the file servlet, so subclasses can serialize their own responses with
     * the same mapper.
     */
    protected final ObjectMapper objectMapper;
    protected final ExceptionReportingService exceptionReportingService;

    protected AbstractFolderImportServlet(
            ObjectMapper objectMapper,
            ExceptionReportingService exceptionReportingService
    ) {
        this(objectMapper, DEFAULT_SERVLET_TYPE, exceptionReportingService);
    }

    protected AbstractFolderImportServlet(
            ObjectMapper objectMapper,
            String servletType,
            ExceptionReportingService exceptionReportingService
    ) {
        this.objectMapper = objectMapper;
        this.servletType = servletType;
        this.exceptionReportingService = exceptionReportingService;
    }

    @Override
    protected void doPost(final HttpServletRequest req, final HttpServletResponse resp) {
        try {
            // The check sits inside the try, so an UncheckedIOException from writing this 400 is
            // also caught and handled as a 500.
            if (!JakartaServletFileUpload.isMultipartContent(req)) {
                log.error(MISSING_MULTIPART_CONTENT_HEADER_LOG_MESSAGE);
                writeError(resp, Response.Status.BAD_REQUEST, MISSING_MULTIPART_CONTENT_HEADER_MESSAGE);
                return;
            }
            process(req, resp);
        } catch (Exception ex) {
            log.error(ex.getMessage(), ex);
            // Every exception type gets 500 here; with the default type the message reads "Error
            // occurred during folder upload: <message>".
            writeError(resp, Response.Status.INTERNAL_SERVER_ERROR,
                    "Error occurred during %s: %s".formatted(getServletType().toLowerCase(Locale.ENGLISH), ex.getMessage()));
            exceptionReportingService.report(ex);
        }
    }

    protected void writeError(HttpServletResponse resp, Response.Status status, String message) {
        try {
            resp.setStatus(status.getStatusCode());
            resp.setContentType(MediaType.APPLICATION_JSON);
            resp.setCharacterEncoding(StandardCharsets.UTF_8.name());

            // Builds the body from the file servlet's nested classes, so both servlets emit the
            // same JSON shape.
            objectMapper.writeValue(resp.getWriter(),
                    new AbstractFileImportServlet.ImportResponse(new AbstractFileImportServlet.ErrorResponse(message)));
        } catch (IOException e) {
            // Not logged here; the exception propagates to whichever caller invoked writeError.
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Called only for multipart requests; it writes the response itself, and any exception it
     * throws becomes a 500.
     */
    protected abstract void process(HttpServletRequest req, HttpServletResponse resp);

    public String getServletType() {
        return servletType;
    }

    /**
     * Its error field is typed as the file servlet's ErrorResponse, not the one declared below.
     */
    public static final class ImportResponse {
        @Nullable
        public final AbstractFileImportServlet.ErrorResponse error;

        public ImportResponse(@Nullable AbstractFileImportServlet.ErrorResponse error) {
            this.error = error;
        }
    }

    public static final class ErrorResponse {
        public final String message;

        public ErrorResponse(String message) {
            this.message = message;
        }
    }

}
