/*
 * Picks the result transformer for executions whose requested output is DEFAULT, trying three
 * candidates in a fixed order: an explain transformer, then an Arrow stream transformer, then a
 * JSON stream transformer. The JSON stream transformer is built only when neither earlier
 * candidate is present. All candidates write to the same output stream and share the context's
 * session, data provider and execution options. For any other output type, provide returns null.
 */
package com.quabevel.pro.scriptexecutor.infrastructure;

import com.quabevel.pro.execution.common.api.representations.OutputType;
import com.quabevel.pro.platform.api.PlatformRegistry;
import com.quabevel.pro.platform.commonapi.capabilities.PlatformFeatures;
import com.quabevel.pro.scriptexecutor.api.ExecutionContext;
import com.quabevel.pro.scriptexecutor.core.ResultTransformer;
import com.quabevel.pro.scriptexecutor.core.ResultTransformerProvider;
import com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.arrow.ArrowStreamResultSetTransformerV2;
import com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.json.JsonExplainTransformer;
import com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.json.JsonStreamResultTransformerV0;
import com.fasterxml.jackson.databind.ObjectMapper;

import jakarta.inject.Inject;

import java.io.OutputStream;

import javax.annotation.Nullable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DefaultResultTransformerProviderV0 implements ResultTransformerProvider {

    private static final Logger log = LoggerFactory.getLogger(DefaultResultTransformerProviderV0.class);

    private final ObjectMapper objectMapper;
    /**
     * Used only inside the Arrow capability check, where the platform of the data provider's
     * connection is looked up each time that check runs.
     */
    private final PlatformRegistry platformRegistry;

    @Inject
    public DefaultResultTransformerProviderV0(final ObjectMapper objectMapper,
                                              final PlatformRegistry platformRegistry) {
        this.objectMapper = objectMapper;
        this.platformRegistry = platformRegistry;
    }

    @Override
    @Nullable
    public ResultTransformer<Long> provide(final ExecutionContext context) {
        // Only DEFAULT is handled here. Because the test uses ==, a null output type fails it and
        // the method returns null.
        if (context.getExecutionOptions().getOutput() == OutputType.DEFAULT) {
            OutputStream outputStream = context.getOutput();
            var session = context.getSession();
            var dataProvider = context.getDataProvider();
            var executionOptions = context.getExecutionOptions();
            var originalQuery = context.getOriginalScript();
            // Built on every DEFAULT call, unlike the two fallbacks. Whether it is present decides
            // whether the Arrow and JSON candidates are consulted at all.
            var jsonExplainTransformer = JsonExplainTransformer.create(dataProvider,
                    executionOptions,
                    outputStream,
                    session,
                    objectMapper);

            // Optional.or calls the Arrow factory only when the explain result is empty, and
            // orElseGet constructs the JSON stream transformer only when both are empty. The
            // capability check is passed as a supplier, so the registry lookup happens only if the
            // Arrow factory invokes it.
            return jsonExplainTransformer
                    .or(() -> ArrowStreamResultSetTransformerV2.create(dataProvider,
                            session,
                            originalQuery,
                            outputStream,
                            executionOptions,
                            // tells whether the connection's platform supports the ARROW feature
                            () -> platformRegistry.getExistingByPlatform(dataProvider.getConnectionInfo().getPlatform())
                                    .getCapabilities().features.contains(PlatformFeatures.ARROW))
                    )
                    .orElseGet(() ->
                            new JsonStreamResultTransformerV0(
                                    dataProvider,
                                    outputStream,
                                    session,
                                    executionOptions,
                                    originalQuery,
                                    objectMapper
                            ));
        } else {
            return null;
        }
    }
}
