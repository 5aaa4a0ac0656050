/*
 * Builds a local-file stream transformer for FILE output whose file options carry no object-store
 * settings. The transformer gets the context's stream, session, data provider and original script,
 * plus the injected ObjectMapper and TimeZoneService. Selection takes two checks, output type
 * first and then file options that exist but lack object-store options; failing either returns
 * null.
 */
package com.quabevel.pro.scriptexecutor.infrastructure;

import com.quabevel.pro.execution.common.api.TimeZoneService;
import com.quabevel.pro.execution.common.api.representations.FileOptions;
import com.quabevel.pro.execution.common.api.representations.OutputType;
import com.quabevel.pro.scriptexecutor.api.ExecutionContext;
import com.quabevel.pro.scriptexecutor.api.ExecutionOptions;
import com.quabevel.pro.scriptexecutor.core.ResultTransformer;
import com.quabevel.pro.scriptexecutor.core.ResultTransformerProvider;
import com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.file.LocalFileStreamResultTransformer;
import com.fasterxml.jackson.databind.ObjectMapper;

import jakarta.inject.Inject;

import java.io.OutputStream;

import javax.annotation.Nullable;

public class LocalFileResultTransformerProvider implements ResultTransformerProvider {
    private final ObjectMapper objectMapper;
    /**
     * Forwarded unchanged to each transformer built; this provider never calls it itself.
     */
    private final TimeZoneService timeZoneService;

    @Inject
    public LocalFileResultTransformerProvider(final ObjectMapper objectMapper,
                                              final TimeZoneService timeZoneService) {
        this.objectMapper = objectMapper;
        this.timeZoneService = timeZoneService;
    }

    @Override
    @Nullable
    public ResultTransformer<Long> provide(final ExecutionContext context) {
        ExecutionOptions executionOptions = context.getExecutionOptions();

        if (executionOptions.getOutput() == OutputType.FILE) {
            FileOptions fileOptions = executionOptions.getFileOptions();
            // Example: FILE output with object-store options set falls through to null here but
            // matches the object-store provider. FILE output with no file options at all matches
            // neither.
            if (fileOptions != null && fileOptions.getObjectStoreOptions() == null) {
                OutputStream outputStream = context.getOutput();
                var session = context.getSession();
                var dataProvider = context.getDataProvider();
                var originalScript = context.getOriginalScript();

                return new LocalFileStreamResultTransformer(dataProvider, outputStream, session, fileOptions,
                        originalScript,
                        objectMapper,
                        timeZoneService);
            }
        }
        // Reached both for non-FILE output and for FILE output that fails the options check.
        return null;
    }
}
