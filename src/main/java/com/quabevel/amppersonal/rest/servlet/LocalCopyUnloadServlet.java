/*
 * Handles a file import by parsing the request fields into a BulkLoadRequestRepresentation and
 * then loading data from a file on the server's local filesystem. The path comes from
 * copyParametersRepresentation.fileConfig.path inside the parsed parameters. The opened file is
 * buffered and passed with the request to BulkLoadApplicationService.load.
 */
package com.quabevel.amppersonal.rest.servlet;

import com.quabevel.amppersonal.rest.serialization.BulkLoadRequestSerializer;
import com.quabevel.pro.application.copyunload.api.BulkLoadApplicationService;
import com.quabevel.pro.application.copyunload.api.representations.BulkLoadRequestRepresentation;
import com.quabevel.pro.common.exceptions.ExceptionReportingService;
import com.quabevel.pro.common.servlet.AbstractFileImportServlet;
import com.fasterxml.jackson.databind.ObjectMapper;

import jakarta.inject.Inject;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import javax.annotation.Nullable;

public class LocalCopyUnloadServlet extends AbstractFileImportServlet {

    private static final long serialVersionUID = -1L;

    private final BulkLoadApplicationService bulkLoadApplicationService;
    private final BulkLoadRequestSerializer bulkLoadRequestSerializer;

    @Inject
    public LocalCopyUnloadServlet(
            final BulkLoadApplicationService bulkLoadApplicationService,
            final BulkLoadRequestSerializer bulkLoadRequestSerializer,
            final ObjectMapper objectMapper,
            ExceptionReportingService exceptionReportingService) {
        super(objectMapper, exceptionReportingService);
        this.bulkLoadApplicationService = bulkLoadApplicationService;
        this.bulkLoadRequestSerializer = bulkLoadRequestSerializer;
    }

    @Override
    protected void consume(final Map<String, String> fields, @Nullable final InputStream file) throws IOException {
        // Runs the base class's checkFileIsNull on the uploaded stream before parsing; that stream
        // is not used again in this method.
        checkFileIsNull(file);

        final BulkLoadRequestRepresentation parameters = bulkLoadRequestSerializer.deserialize(fields);
        // If nothing exists at this path, FileInputStream throws FileNotFoundException, an
        // IOException that propagates out of consume.
        final String filePath = parameters.copyParametersRepresentation.fileConfig.path;

        // Try-with-resources closes the buffered stream, and with it the file, once load returns
        // or throws, so load must finish reading before it returns.
        try (final BufferedInputStream fis = new BufferedInputStream(new FileInputStream(filePath))) {
            bulkLoadApplicationService.load(parameters, fis);
        }
    }
}
