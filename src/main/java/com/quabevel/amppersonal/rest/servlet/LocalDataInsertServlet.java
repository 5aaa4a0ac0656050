/*
 * Handles a file import by parsing request fields into a DataInsertRequestRepresentation, then
 * opening the file named by dataInsertParametersRepresentation.fileConfig.path on the local
 * filesystem. That buffered stream and the parsed request go to
 * DataInsertApplicationService.insert.
 */
package com.quabevel.amppersonal.rest.servlet;

import com.quabevel.amppersonal.rest.serialization.DataInsertRequestSerializer;
import com.quabevel.pro.common.exceptions.ExceptionReportingService;
import com.quabevel.pro.common.servlet.AbstractFileImportServlet;
import com.quabevel.pro.datainsert.api.DataInsertApplicationService;
import com.quabevel.pro.datainsert.api.DataInsertRequestRepresentation;
import com.fasterxml.jackson.databind.ObjectMapper;

import jakarta.inject.Inject;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import javax.annotation.Nullable;

public class LocalDataInsertServlet extends AbstractFileImportServlet {

    private static final long serialVersionUID = -1L;

    private final DataInsertRequestSerializer dataInsertRequestSerializer;

    private final DataInsertApplicationService dataInsertApplicationService;

    @Inject
    public LocalDataInsertServlet(ObjectMapper objectMapper,
            DataInsertRequestSerializer dataInsertRequestSerializer,
            DataInsertApplicationService dataInsertApplicationService,
            ExceptionReportingService exceptionReportingService) {
        super(objectMapper, exceptionReportingService);
        this.dataInsertRequestSerializer = dataInsertRequestSerializer;
        this.dataInsertApplicationService = dataInsertApplicationService;
    }

    @Override
    protected void consume(final Map<String, String> fields, @Nullable final InputStream file) throws IOException {
        // No check is run on the uploaded stream here; the file parameter is not read, and the
        // data comes from the path in the parsed parameters.
        final DataInsertRequestRepresentation parameters = dataInsertRequestSerializer.deserialize(fields);
        // An unreadable or missing path makes FileInputStream throw FileNotFoundException, which
        // leaves consume as an IOException.
        final String filePath = parameters.dataInsertParametersRepresentation.fileConfig.path;

        // The stream is closed when insert returns or throws, so insert must consume it before
        // returning.
        try (final BufferedInputStream fis = new BufferedInputStream(new FileInputStream(filePath))) {
            dataInsertApplicationService.insert(parameters, fis);
        }
    }
}
