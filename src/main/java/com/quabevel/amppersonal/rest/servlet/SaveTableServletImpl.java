/*
 * Saves rows into a table one request at a time. Each request carries a transmission session id, a
 * rows stream and an optional is_last flag, and all three are forwarded to
 * SaveDatasetApplicationService.saveRows. A missing session id or rows stream throws
 * QuabevelRuntimeException with a message naming the parameter.
 */
package com.quabevel.amppersonal.rest.servlet;

import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.common.exceptions.ExceptionReportingService;
import com.quabevel.pro.common.servlet.AbstractFileImportServlet;
import com.quabevel.pro.savedataset.api.SaveDatasetApplicationService;
import com.fasterxml.jackson.databind.ObjectMapper;

import jakarta.inject.Inject;

import java.io.InputStream;
import java.util.Map;
import java.util.Optional;

import javax.annotation.Nullable;

public class SaveTableServletImpl extends AbstractFileImportServlet {

    private static final long serialVersionUID = -1L;

    private static final String SESSION_ID = "transmission_session_id";
    private static final String IS_LAST = "is_last";
    private static final String ROWS = "rows";

    private static final String TRUE = "true";

    private static final String SERVLET_TYPE = "Saving to table";

    private final SaveDatasetApplicationService saveDatasetApplicationService;

    @Inject
    public SaveTableServletImpl(
            ObjectMapper objectMapper,
            SaveDatasetApplicationService saveDatasetApplicationService,
            ExceptionReportingService exceptionReportingService
    ) {
        // Unlike the local import servlets, this one uses the four-argument base constructor and
        // passes it the rows field name and a label.
        super(objectMapper, ROWS, SERVLET_TYPE, exceptionReportingService);
        this.saveDatasetApplicationService = saveDatasetApplicationService;
    }

    @Override
    protected void consume(Map<String, String> fields, @Nullable InputStream rows) {
        // Arguments are checked in order, so a missing session id is reported before a missing
        // rows stream.
        saveDatasetApplicationService.saveRows(
                enforceNotNull(fields, SESSION_ID),
                enforceNotNull(ROWS, rows),
                TRUE.equals(fields.getOrDefault(IS_LAST, "false"))
        );
    }

    /**
     * Uses the key both for the lookup and in the error, so a missing transmission_session_id
     * gives the message: "transmission_session_id" parameter is not provided.
     */
    private static String enforceNotNull(Map<String, String> fields, String key) {
        return enforceNotNull(key, fields.get(key));
    }

    /**
     * Generic, so the same check serves both the string field and the InputStream; a non-null
     * value is returned unchanged.
     */
    private static <T> T enforceNotNull(String name, T value) {
        return Optional
            .ofNullable(value)
            .orElseThrow(() -> new QuabevelRuntimeException(Messages.getParameterNotProvided(name)));
    }
}
