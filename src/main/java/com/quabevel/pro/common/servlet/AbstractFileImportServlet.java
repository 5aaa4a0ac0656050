/*
 * Parses a multipart POST into a map of text fields plus at most one file stream, hands both to
 * the subclass's consume, and turns any failure into a JSON error body. doPost walks the parts in
 * order. It reads each other part whole into the map until it meets the non-form part named by
 * streamParameter, then stops and passes that still-open stream on. Exceptions from parsing or
 * from consume are mapped to a status by their type and written through writeError, whose body the
 * nested classes shape as {"error":{"message":...}}.
 */
package com.quabevel.pro.common.servlet;

import com.quabevel.pro.common.exceptions.QuabevelAbortedException;
import com.quabevel.pro.common.exceptions.ExceptionReportingService;
import com.quabevel.pro.common.exceptions.PermissionDeniedException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import jakarta.servlet.http.HttpServlet;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;
import jakarta.ws.rs.core.MediaType;
import jakarta.ws.rs.core.Response;

import org.apache.commons.fileupload2.core.FileItemInput;
import org.apache.commons.fileupload2.core.FileItemInputIterator;
import org.apache.commons.fileupload2.jakarta.servlet5.JakartaServletFileUpload;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Base servlet which could be extended to implement file-like import (import a file, folder etc). This servlet parses
 * the request and you need to override {@link #consume(Map, InputStream)} to handle the request.
 *
 */
public abstract class AbstractFileImportServlet extends HttpServlet {

    private static final Logger log = LoggerFactory.getLogger(AbstractFileImportServlet.class);

    /**
     * Part name used by the two-argument constructor when no stream parameter is given.
     */
    private static final String FILE_PARAMETER_KEY = "file";
    public static final String DEFAULT_SERVLET_TYPE = "File upload";

    private final String servletType;
    private final ObjectMapper objectMapper;
    private final String streamParameter;
    private final ExceptionReportingService exceptionReportingService;

    /**
     * Uses the "file" part name and the "File upload" type label.
     */
    protected AbstractFileImportServlet(
            ObjectMapper objectMapper,
            ExceptionReportingService exceptionReportingService
    ) {
        this(objectMapper, FILE_PARAMETER_KEY, DEFAULT_SERVLET_TYPE, exceptionReportingService);
    }

    protected AbstractFileImportServlet(
            ObjectMapper objectMapper,
            String streamParameter,
            String servletType,
            ExceptionReportingService exceptionReportingService
    ) {
        this.objectMapper = objectMapper;
        this.streamParameter = streamParameter;
        this.servletType = servletType;
        this.exceptionReportingService = exceptionReportingService;
    }

    @Override
    protected void doPost(final HttpServletRequest req, final HttpServletResponse resp) {
        if (!JakartaServletFileUpload.isMultipartContent(req)) {
            log.error("Attempt to use file import servlet without multipart content");
            writeError(resp, Response.Status.BAD_REQUEST, "The request doesn't contain a multipart content header");
            return;
        }
        try {
            // The iterator streams parts from the request body one after another instead of
            // buffering the whole upload first.
            FileItemInputIterator itemIterator = new JakartaServletFileUpload<>().getItemIterator(req);

            HashMap<String, String> fields = new HashMap<>();
            InputStream fileStream = null;

            while (itemIterator.hasNext()) {
                FileItemInput item = itemIterator.next();

                InputStream stream = item.getInputStream();
                // Only a non-form part with the configured name becomes the file; a plain text
                // field with that same name is read into the map like any other.
                if (item.getFieldName().equals(streamParameter) && !item.isFormField()) {
                    fileStream = stream;
                    // Stopping here leaves the body positioned at the file, so parts sent after it
                    // never reach fields and consume must read the stream itself.
                    break;
                } else {
                    // A later part with the same name replaces the earlier value in the map.
                    fields.put(item.getFieldName(), new String(stream.readAllBytes(), StandardCharsets.UTF_8));
                }
            }

            // fileStream stays null when no matching part came before the end of the body.
            consume(fields, fileStream);

        } catch (QuabevelAbortedException e) {
            // An abort is answered with status 200 plus the error message, and is not passed to
            // exceptionReportingService.
            log.error("%s has been aborted".formatted(getServletType()), e);
            writeError(resp, Response.Status.OK, e.getMessage());
        } catch (PermissionDeniedException e) {
            log.error("%s permission denied error".formatted(getServletType()), e);
            writeError(resp, Response.Status.FORBIDDEN, e.getMessage());
        } catch (Exception e) {
            // Any other failure, including IllegalArgumentException from the check helpers, is
            // reported and answered with 500; with the default type the message reads "Error
            // occurred during file upload: <message>".
            log.error("%s error".formatted(getServletType()), e);
            exceptionReportingService.report(e);
            writeError(resp, Response.Status.INTERNAL_SERVER_ERROR,
                       "Error occurred during %s: %s"
                               .formatted(getServletType().toLowerCase(Locale.ENGLISH), e.getMessage()));
        }
    }

    /**
     * Status, JSON content type and UTF-8 are set before getWriter so the writer uses that
     * encoding; a write failure is rethrown unchecked and, since this runs inside doPost's catch
     * blocks, escapes doPost.
     */
    private void writeError(HttpServletResponse resp, Response.Status status, String message) {
        try {
            resp.setStatus(status.getStatusCode());
            resp.setContentType(MediaType.APPLICATION_JSON);
            resp.setCharacterEncoding(StandardCharsets.UTF_8.name());

            objectMapper.writeValue(resp.getWriter(), new ImportResponse(new ErrorResponse(message)));
        } catch (IOException e) {
            log.error("Send response error.", e);
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Implement this method to process request data. Use {@link #checkFileIsNull(InputStream)}
     * / {@link #checkFileIsNotNull(InputStream)} to assert input.
     *
     * @param fields extracted request map
     * @param file optional file data
     * @throws IOException if file I/O error is raised
     */
    protected abstract void consume(Map<String, String> fields, @Nullable InputStream file) throws IOException;

    /**
     * Lets consume insist that no file part was sent; the IllegalArgumentException it throws
     * becomes a 500 in doPost.
     */
    protected static void checkFileIsNull(@Nullable InputStream file) {
        if (file != null) {
            throw new IllegalArgumentException("File stream is not null");
        }
    }

    @Nonnull
    protected static InputStream checkFileIsNotNull(@Nullable InputStream file) {
        if (file == null) {
            throw new IllegalArgumentException("File stream is null");
        }
        return file;
    }

    public String getServletType() {
        return servletType;
    }

    /**
     * The ObjectMapper serializes this from its public field, giving {"error":{"message":...}}.
     */
    public static final class ImportResponse {
        @Nullable
        public final ErrorResponse error;

        public ImportResponse(@Nullable ErrorResponse error) {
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
