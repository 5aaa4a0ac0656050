/*
 * For DEFAULT output, picks one of three transformers in priority order. A JSON explain
 * transformer comes first when its factory returns one; otherwise an Arrow V3 stream transformer
 * when its factory returns one; otherwise a JSON stream transformer, which is always built. The
 * Arrow factory receives a supplier that checks whether the connection's platform advertises the
 * ARROW feature. Any other output type yields null.
 */
package com.quabevel.pro.scriptexecutor.infrastructure;

import com.quabevel.pro.execution.common.api.ExecutorRecordTransformer;
import com.quabevel.pro.execution.common.api.representations.OutputType;
import com.quabevel.pro.platform.api.PlatformRegistry;
import com.quabevel.pro.platform.commonapi.abort.AbortedSource;
import com.quabevel.pro.platform.commonapi.capabilities.PlatformFeatures;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.scriptexecutor.api.ExecutionContext;
import com.quabevel.pro.scriptexecutor.api.ExecutionOptions;
import com.quabevel.pro.scriptexecutor.core.ResultTransformer;
import com.quabevel.pro.scriptexecutor.core.ResultTransformerProvider;
import com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.arrow.ArrowStreamResultSetTransformerV3;
import com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.json.JsonExplainTransformer;
import com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.json.JsonStreamResultTransformer;
import com.fasterxml.jackson.databind.ObjectMapper;

import jakarta.inject.Inject;

import java.io.OutputStream;

import javax.annotation.Nullable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DefaultResultTransformerProvider implements ResultTransformerProvider {
    private static final Logger log = LoggerFactory.getLogger(DefaultResultTransformerProvider.class);

    /**
     * Jackson mapper shared by both JSON transformers.
     */
    private final ObjectMapper objectMapper;
    private final PlatformRegistry platformRegistry;
    /**
     * Passed to both the Arrow V3 and the JSON stream transformers.
     */
    private final ExecutorRecordTransformer transformationService;

    @Inject
    public DefaultResultTransformerProvider(ObjectMapper objectMapper,
                                            PlatformRegistry platformRegistry,
                                            ExecutorRecordTransformer transformationService) {
        this.objectMapper = objectMapper;
        this.platformRegistry = platformRegistry;
        this.transformationService = transformationService;
    }

    @Override
    public @Nullable ResultTransformer<Long> provide(ExecutionContext context) {
        ExecutionOptions executionOptions = context.getExecutionOptions();

        if (executionOptions.getOutput() == OutputType.DEFAULT) {
            final OutputStream outputStream = context.getOutput();
            final AbortedSource session = context.getSession();
            final DataProvider dataProvider = context.getDataProvider();
            final ExecutionOptions options = context.getExecutionOptions();
            final String originalScript = context.getOriginalScript();

            // Optional.or and orElseGet take lambdas, so the Arrow factory runs only when no
            // explain transformer was produced, and the JSON fallback is built only when both
            // factories come back empty. The feature check is likewise deferred until the Arrow
            // factory calls the supplier.
            return JsonExplainTransformer.create(dataProvider, options, outputStream, session, objectMapper)
                    .or(() -> ArrowStreamResultSetTransformerV3.create(dataProvider, session, originalScript, outputStream, options, transformationService, () ->
                            isArrowFeatureEnabled(dataProvider)))
                    .orElseGet(() -> new JsonStreamResultTransformer(dataProvider, outputStream, session, options,
                            originalScript, objectMapper, transformationService));
        }
        return null;
    }

    /**
     * Resolves the connection's platform identifier through the registry and checks that
     * platform's capability feature set for ARROW.
     */
    private boolean isArrowFeatureEnabled(DataProvider dataProvider) {
        var platformIdentifier = dataProvider.getConnectionInfo().getPlatform();
        var platformRoot = platformRegistry.getExistingByPlatform(platformIdentifier);
        var capabilities = platformRoot.getCapabilities();

        return capabilities.features.contains(PlatformFeatures.ARROW);
    }
}
