/*
 * Reads a multipart request as a stream and hands it to a subclass. Form fields sent before the
 * first file part are gathered by name, and then consume receives the item iterator, those fields
 * and that file part's open stream. Parts can be read only once and in arrival order, so
 * everything after that point is left on the iterator for consume. Failures become error responses
 * through writeError, with the status chosen by exception type, and only unexpected failures are
 * also passed to the exception reporting service.
 */
package com.quabevel.pro.objectstore.browser.infrastructure.servlet;

import com.quabevel.pro.common.exceptions.QuabevelAbortedException;
import com.quabevel.pro.common.exceptions.ExceptionReportingService;
import com.quabevel.pro.common.exceptions.PermissionDeniedException;
import com.quabevel.pro.common.servlet.AbstractFolderImportServlet;
import com.fasterxml.jackson.databind.ObjectMapper;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;
import jakarta.ws.rs.core.Response;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import org.apache.commons.fileupload2.core.FileItemInput;
import org.apache.commons.fileupload2.core.FileItemInputIterator;
import org.apache.commons.fileupload2.jakarta.servlet5.JakartaServletFileUpload;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractObjectStoreFolderUploadServlet extends AbstractFolderImportServlet {

    private static final Logger log = LoggerFactory.getLogger(AbstractObjectStoreFolderUploadServlet.class);

    public AbstractObjectStoreFolderUploadServlet(ObjectMapper objectMapper,
                                                  ExceptionReportingService exceptionReportingService) {

        super(objectMapper, exceptionReportingService);
    }

    protected AbstractObjectStoreFolderUploadServlet(ObjectMapper objectMapper,
                                                     String servletType,
                                                     ExceptionReportingService exceptionReportingService) {

        super(objectMapper, servletType, exceptionReportingService);
    }

    @Override
    protected void process(final HttpServletRequest request, final HttpServletResponse response) {
        try {
            FileItemInputIterator itemIterator = new JakartaServletFileUpload<>().getItemIterator(request);
            // Sorted by field name, and a repeated field name keeps only the last value read. Only
            // fields sent before the first file part end up here.
            TreeMap<String, String> fields = new TreeMap<>();
            boolean isFormFieldsOnly = true;
            while (itemIterator.hasNext()) {
                FileItemInput item = itemIterator.next();
                // The stream is closed when this block ends, right after consume returns for a
                // file part. So consume has to finish reading it, and anything it needs from later
                // parts, before it returns.
                try (InputStream stream = item.getInputStream()) {
                    if (item.isFormField()) {
                        fields.put(item.getFieldName(), new String(stream.readAllBytes(), StandardCharsets.UTF_8));
                    } else {
                        // Ends the loop after the first file part. Later parts, form fields
                        // included, stay on the iterator for the subclass and never go into fields
                        // here.
                        consume(itemIterator, fields, stream);
                        isFormFieldsOnly = false;
                        break;
                    }
                }
            }
            // No file part was sent, so consume still runs once, after the iterator is exhausted,
            // with the collected fields and a null stream.
            if (isFormFieldsOnly) {
                consume(itemIterator, fields, null);
            }
        } catch (QuabevelAbortedException e) {
            log.error("%s has been aborted".formatted(getServletType()), e);
            // An aborted run is answered with status 200 and the exception message instead of an
            // error status, and it is not reported.
            writeError(response, Response.Status.OK, e.getMessage());
        } catch (PermissionDeniedException e) {
            log.error("%s permission denied error".formatted(getServletType()), e);
            writeError(response, Response.Status.FORBIDDEN, e.getMessage());
        } catch (Exception e) {
            log.error("%s error".formatted(getServletType()), e);
            // The servlet type is lowercased into the message. For example, a type "Upload" with
            // message "x" gives "Error occurred during upload: x".
            writeError(response, Response.Status.INTERNAL_SERVER_ERROR,
                            "Error occurred during %s: %s".formatted(
                                    getServletType().toLowerCase(Locale.ENGLISH), e.getMessage()));
            exceptionReportingService.report(e);
        }
    }

    /**
     * Processes the given items stream.
     *
     * @param fileItemIterator an iterator over the request items.
     * @param fields the form fields.
     * @param currentItemStream the input stream of the current item or {@code null} if there are no more items
     * @throws IOException an I/O error occurred while reading the stream.
     */
    protected abstract void consume(final FileItemInputIterator fileItemIterator,
                                    final Map<String, String> fields,
                                    final InputStream currentItemStream) throws IOException;

}
