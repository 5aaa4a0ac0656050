/*
 * Runs the queries through the data provider and serializes all statement results as one JSON
 * document in the V0 layout, returning the total row count. The provider's iterator is wrapped in
 * a StatementOutputRepresentationV0 together with the original script text, and that wrapper is
 * handed to the V0 serializer. Once the iterator has been obtained, it is cancelled on failure and
 * closed in every case.
 */
package com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.json;

import com.quabevel.pro.execution.common.api.ExecutionException;
import com.quabevel.pro.platform.commonapi.abort.AbortedSource;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.commonapi.query.execution.QueryExecutionOptions;
import com.quabevel.pro.platform.commonapi.query.execution.reader.SqlResultIterator;
import com.quabevel.pro.scriptexecutor.api.ExecutionOptions;
import com.quabevel.pro.scriptexecutor.core.ResultTransformer;
import com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.json.result.StatementOutputRepresentationV0;
import com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.json.serializers.StatementOutputSerializerV0;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.OutputStream;
import java.util.List;

import javax.annotation.Nonnull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JsonStreamResultTransformerV0 implements ResultTransformer<Long> {
    private static final Logger log = LoggerFactory.getLogger(JsonStreamResultTransformerV0.class);

    @Nonnull private final DataProvider dataProvider;
    @Nonnull private final OutputStream outputStream;
    @Nonnull private final AbortedSource abortedSource;
    @Nonnull private final QueryExecutionOptions options;
    @Nonnull private final String originalScript;
    @Nonnull private final StatementOutputSerializerV0 resultSerializer;

    public JsonStreamResultTransformerV0(@Nonnull final DataProvider dataProvider,
            @Nonnull final OutputStream outputStream,
            @Nonnull final AbortedSource abortedSource,
            @Nonnull final ExecutionOptions options,
            @Nonnull final String originalScript,
            @Nonnull final ObjectMapper objectMapper) {
        this.dataProvider = dataProvider;
        this.outputStream = outputStream;
        this.abortedSource = abortedSource;
        // Only row limit and values-as-string vary between instances; the remaining four arguments
        // are fixed.
        this.options = new QueryExecutionOptions(
            options.getRowLimit(),
            options.isValuesAsString(),
            true,
            false,
            null,
            null);
        this.originalScript = originalScript;
        this.resultSerializer = new StatementOutputSerializerV0(objectMapper);
    }

    @Override
    public Long transform(List<String> queries) {
        // perform the query execution to generate a result set to be serialized
        SqlResultIterator statementIterator = dataProvider.getResults(queries, options, abortedSource);

        // getResults is called before this try, so if it throws there is no iterator, and the
        // exception leaves unwrapped without cancel or close.
        try {
            // create a StatementOutputRepresentationV0 from the result set
            StatementOutputRepresentationV0 stmtOutput = new StatementOutputRepresentationV0(statementIterator, originalScript);
            // serialize this results to the output stream provided for this transformer
            resultSerializer.serialize(stmtOutput, outputStream);

            // The row count is read only after serialize has returned.
            return stmtOutput.getRowCount();
        } catch (final Exception ex) {
            // On any failure the iterator is cancelled before the exception is wrapped and
            // rethrown, so the provider is told to stop any work still running; the finally block
            // then still closes it.
            statementIterator.cancel();
            throw ExecutionException.buildFromThrowable(ex);
        } finally {
            // Runs after the return expression is evaluated, so getRowCount is read while the
            // iterator is still open.
            statementIterator.close();
        }
    }
}
