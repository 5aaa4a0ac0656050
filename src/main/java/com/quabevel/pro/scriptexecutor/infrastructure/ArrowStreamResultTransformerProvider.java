/*
 * Supplies an ArrowStreamResultTransformer built from the context's data provider, output stream,
 * session and options when the requested output type is ARROW, and returns null for every other
 * output type.
 */
package com.quabevel.pro.scriptexecutor.infrastructure;

import com.quabevel.pro.execution.common.api.representations.OutputType;
import com.quabevel.pro.platform.commonapi.abort.AbortedSource;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.scriptexecutor.api.ExecutionContext;
import com.quabevel.pro.scriptexecutor.api.ExecutionOptions;
import com.quabevel.pro.scriptexecutor.core.ResultTransformer;
import com.quabevel.pro.scriptexecutor.core.ResultTransformerProvider;
import com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.arrow.ArrowStreamResultTransformer;

import java.io.OutputStream;

import javax.annotation.Nullable;

public class ArrowStreamResultTransformerProvider implements ResultTransformerProvider {
    @Override
    public @Nullable ResultTransformer<Long> provide(ExecutionContext context) {
        ExecutionOptions executionOptions = context.getExecutionOptions();

        // Only ARROW matches here; DEFAULT output is served by DefaultResultTransformerProvider.
        if (executionOptions.getOutput() == OutputType.ARROW) {
            final OutputStream outputStream = context.getOutput();
            final AbortedSource session = context.getSession();
            final DataProvider dataProvider = context.getDataProvider();

            return new ArrowStreamResultTransformer(dataProvider, outputStream, session, executionOptions);
        }

        return null;
    }
}
