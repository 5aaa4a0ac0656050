/*
 * Serves the EXTERNAL output type by building a JSON stream transformer for external results. It
 * uses the injected ObjectMapper and the context's original script, and returns null for every
 * other output type.
 */
package com.quabevel.pro.scriptexecutor.infrastructure;

import com.quabevel.pro.execution.common.api.representations.OutputType;
import com.quabevel.pro.scriptexecutor.api.ExecutionContext;
import com.quabevel.pro.scriptexecutor.core.ResultTransformer;
import com.quabevel.pro.scriptexecutor.core.ResultTransformerProvider;
import com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.json.external.ExternalResultJsonStreamResultTransformer;
import com.fasterxml.jackson.databind.ObjectMapper;

import jakarta.inject.Inject;

import java.io.OutputStream;

import javax.annotation.Nullable;

public class ExternalResultTransformerProvider implements ResultTransformerProvider {
    /**
     * The injected mapper is handed to every transformer this provider creates, so their JSON
     * output follows its configuration.
     */
    private final ObjectMapper objectMapper;

    @Inject
    public ExternalResultTransformerProvider(final ObjectMapper objectMapper) {
        this.objectMapper = objectMapper;
    }

    @Override
    @Nullable
    public ResultTransformer<Long> provide(final ExecutionContext context) {
        if (context.getExecutionOptions().getOutput() == OutputType.EXTERNAL) {
            OutputStream outputStream = context.getOutput();
            var session = context.getSession();
            var dataProvider = context.getDataProvider();
            var executionOptions = context.getExecutionOptions();

            // A fresh transformer is built per matching call, so nothing is cached between
            // executions. The execution options and the original script text are passed alongside
            // the context's stream, session and data provider.
            return new ExternalResultJsonStreamResultTransformer(
                    dataProvider,
                    outputStream,
                    session,
                    executionOptions,
                    context.getOriginalScript(),
                    objectMapper
            );
        } else {
            return null;
        }
    }
}
