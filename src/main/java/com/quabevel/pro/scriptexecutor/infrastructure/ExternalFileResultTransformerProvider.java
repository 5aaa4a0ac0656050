/*
 * Builds an external-file stream transformer when the requested output is EXTERNAL_FILE, handing
 * it the context's data provider, output stream and session together with the file options. Every
 * other output type yields null.
 */
package com.quabevel.pro.scriptexecutor.infrastructure;

import com.quabevel.pro.execution.common.api.representations.FileOptions;
import com.quabevel.pro.execution.common.api.representations.OutputType;
import com.quabevel.pro.scriptexecutor.api.ExecutionContext;
import com.quabevel.pro.scriptexecutor.api.ExecutionOptions;
import com.quabevel.pro.scriptexecutor.core.ResultTransformer;
import com.quabevel.pro.scriptexecutor.core.ResultTransformerProvider;
import com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.file.ExternalFileStreamResultTransformer;

import java.io.OutputStream;

import javax.annotation.Nullable;

public class ExternalFileResultTransformerProvider implements ResultTransformerProvider {
    @Override
    @Nullable
    public ResultTransformer<Long> provide(final ExecutionContext context) {
        ExecutionOptions executionOptions = context.getExecutionOptions();

        if (executionOptions.getOutput() == OutputType.EXTERNAL_FILE) {
            // File options are forwarded as read, with no null check. The FILE-based providers
            // here, by contrast, return null when the options are absent.
            FileOptions fileOptions = executionOptions.getFileOptions();
            OutputStream outputStream = context.getOutput();
            var session = context.getSession();
            var dataProvider = context.getDataProvider();

            // A new transformer is created on each matching call; this provider keeps no state
            // between executions.
            return new ExternalFileStreamResultTransformer(dataProvider, outputStream, session, fileOptions);
        } else {
            return null;
        }
    }
}
