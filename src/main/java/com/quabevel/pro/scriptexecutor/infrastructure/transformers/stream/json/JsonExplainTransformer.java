/*
 * Produces a JSON query plan for a script instead of running it. The factory returns a transformer
 * only when the execution options ask for explain mode. transform asks the data provider for the
 * plan of the first query, times that call, maps the provider's plan into a representation and
 * serializes it to the output stream. The transformer keeps no per-call state, so each transform
 * call stands alone.
 */
package com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.json;

import com.quabevel.pro.execution.common.api.ExecutionException;
import com.quabevel.pro.execution.common.api.ScriptResultSerializer;
import com.quabevel.pro.execution.common.api.mappers.ProviderResultMapper;
import com.quabevel.pro.execution.common.api.representations.ExecutionStatsRepresentation;
import com.quabevel.pro.execution.common.api.representations.ProviderQueryPlanResultRepresentation;
import com.quabevel.pro.execution.common.api.representations.QueryPlanResultRepresentation;
import com.quabevel.pro.platform.commonapi.abort.AbortedSource;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.commonapi.query.plan.representation.QueryPlanDataProviderResultRepresentation;
import com.quabevel.pro.scriptexecutor.api.ExecutionOptions;
import com.quabevel.pro.scriptexecutor.core.ResultTransformer;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.OutputStream;
import java.time.Duration;
import java.time.Instant;
import java.util.List;
import java.util.Optional;

public class JsonExplainTransformer implements ResultTransformer<Long> {

    private final DataProvider dataProvider;
    private final OutputStream outputStream;
    private final AbortedSource abortedSource;
    private final ScriptResultSerializer resultSerializer;
    private final ProviderResultMapper resultMapper;

    public JsonExplainTransformer(final DataProvider dataProvider,
                                  final OutputStream outputStream,
                                  final AbortedSource abortedSource,
                                  final ObjectMapper objectMapper) {
        this.dataProvider = dataProvider;
        this.outputStream = outputStream;
        this.abortedSource = abortedSource;
        this.resultSerializer = new ScriptResultSerializer(objectMapper);
        this.resultMapper = new ProviderResultMapper();
    }

    /**
     * Returns an empty Optional when explain mode is off, so the caller can use another
     * transformer; otherwise builds one around the given provider, stream, abort source and
     * mapper.
     */
    public static Optional<ResultTransformer<Long>> create(final DataProvider dataProvider,
                                                           final ExecutionOptions options,
                                                           final OutputStream outputStream,
                                                           final AbortedSource abortedSource,
                                                           final ObjectMapper objectMapper) {
        if (options.isExecuteAsExplain()) {
            return Optional.of(new JsonExplainTransformer(dataProvider, outputStream, abortedSource, objectMapper));
        }

        return Optional.empty();
    }

    @Override
    public Long transform(final List<String> queries) {
        // Streams are lazy and findFirst short-circuits, so getExplainResult runs only for the
        // first query: with queries ["q1", "q2"] only q1 is explained and q2 is never sent to the
        // provider. An empty list reaches orElseThrow and fails with an ExecutionException before
        // anything is written.
        final QueryPlanResultRepresentation explainResult = queries.stream()
            .map(this::getExplainResult)
            .findFirst()
            .orElseThrow(() -> new ExecutionException("No queries to explain"));
        resultSerializer.serialize(explainResult, outputStream);

        // The result is a fixed 0 whatever plan was written.
        return 0L;
    }

    private QueryPlanResultRepresentation getExplainResult(final String query) {
        // The start instant is taken just before explainPlan, so the recorded duration covers only
        // the provider call, truncated to whole milliseconds; a call of 1.7 ms records 1.
        final Instant start = Instant.now();

        final QueryPlanDataProviderResultRepresentation explainResult =
            dataProvider.explainPlan(query, abortedSource);

        long duration = Duration.between(start, Instant.now()).toMillis();
        ExecutionStatsRepresentation executionStats = new ExecutionStatsRepresentation(query, start, duration);
        // The representation holds a list, but here it always carries exactly one mapped plan.
        List<ProviderQueryPlanResultRepresentation> results = List.of(resultMapper.toRepresentation(explainResult));

        return new QueryPlanResultRepresentation(executionStats, results);
    }
}
