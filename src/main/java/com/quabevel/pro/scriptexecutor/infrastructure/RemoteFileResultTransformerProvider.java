/*
 * Builds a transmitted-file stream transformer for FILE output whose file options are present and
 * carry no object-store settings. It passes the context's stream, session and data provider, the
 * file options and the injected TimeZoneService. Unlike the local-file provider, it takes no
 * ObjectMapper and does not pass the original script. Other contexts yield null.
 */
package com.quabevel.pro.scriptexecutor.infrastructure;

import com.quabevel.pro.execution.common.api.TimeZoneService;
import com.quabevel.pro.execution.common.api.representations.FileOptions;
import com.quabevel.pro.execution.common.api.representations.OutputType;
import com.quabevel.pro.scriptexecutor.api.ExecutionContext;
import com.quabevel.pro.scriptexecutor.api.ExecutionOptions;
import com.quabevel.pro.scriptexecutor.core.ResultTransformer;
import com.quabevel.pro.scriptexecutor.core.ResultTransformerProvider;
import com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.file.TransmittedFileStreamResultTransformer;

import jakarta.inject.Inject;

import java.io.OutputStream;

import javax.annotation.Nullable;

public class RemoteFileResultTransformerProvider implements ResultTransformerProvider {

    /**
     * The only injected dependency, forwarded untouched to each transformer this provider builds.
     */
    private final TimeZoneService timeZoneService;

    @Inject
    public RemoteFileResultTransformerProvider(final TimeZoneService timeZoneService) {
        this.timeZoneService = timeZoneService;
    }

    @Override
    @Nullable
    public ResultTransformer<Long> provide(final ExecutionContext context) {
        ExecutionOptions executionOptions = context.getExecutionOptions();

        if (executionOptions.getOutput() == OutputType.FILE) {
            FileOptions fileOptions = executionOptions.getFileOptions();
            // This is the same condition the local-file provider checks. Object-store FILE output
            // and absent file options both fall through to null.
            if (fileOptions != null && fileOptions.getObjectStoreOptions() == null) {
                OutputStream outputStream = context.getOutput();
                var session = context.getSession();
                var dataProvider = context.getDataProvider();

                return new TransmittedFileStreamResultTransformer(
                    dataProvider,
                    outputStream,
                    session,
                    fileOptions,
                    timeZoneService
                );
            }
        }
        // Reached for non-FILE output and for FILE output whose options are missing or name an
        // object store.
        return null;
    }

}
