/*
 * Handles a single-object upload whose content is the uploaded file part itself, not a path on the
 * server. The form fields are mapped to the upload request, and the part's stream is passed
 * straight to the browser service.
 */
package com.quabevel.pro.objectstore.browser.infrastructure.servlet;

import com.quabevel.pro.common.exceptions.ExceptionReportingService;
import com.quabevel.pro.common.servlet.AbstractFileImportServlet;
import com.quabevel.pro.objectstore.browser.api.ObjectStoreBrowserService;
import com.quabevel.pro.objectstore.browser.api.ObjectStoreUploadRequestRepresentation;
import com.quabevel.pro.objectstore.browser.core.UploadRequestMapper;
import com.fasterxml.jackson.databind.ObjectMapper;

import jakarta.inject.Inject;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serial;
import java.util.Map;

import javax.annotation.Nullable;

public class RemoteObjectStoreUploadServlet extends AbstractFileImportServlet {

    @Serial
    protected static final long serialVersionUID = -1117796171053065105L;

    private final UploadRequestMapper mapper;
    private final ObjectStoreBrowserService objectStoreBrowserService;

    @Inject
    protected RemoteObjectStoreUploadServlet(ObjectMapper objectMapper,
                                             UploadRequestMapper mapper,
                                             ObjectStoreBrowserService objectStoreBrowserService,
                                             ExceptionReportingService exceptionReportingService) {
        super(objectMapper, exceptionReportingService);
        this.mapper = mapper;
        this.objectStoreBrowserService = objectStoreBrowserService;
    }

    @Override
    protected void consume(final Map<String, String> fields, @Nullable final InputStream file) throws IOException {
        ObjectStoreUploadRequestRepresentation parameters = mapper.map(fields);
        // The nullable part stream goes through checkFileIsNotNull before use, and the service
        // receives whatever that check returns. Nothing here buffers or closes the stream.
        objectStoreBrowserService.uploadObject(parameters, checkFileIsNotNull(file));
    }

}
