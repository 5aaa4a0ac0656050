/*
 * Runs the queries and writes their results as JSON in the external response layout. The
 * provider's iterator is wrapped in an ExternalStatementOutputRepresentation together with the
 * original script, and an ExternalResponseSerializer writes that wrapper to the output stream. The
 * returned count comes from the wrapper and covers only the statement results taken from it while
 * serializing. Errors are handled as in the V0 transformer: cancel, then wrap and rethrow, and
 * close in every case.
 */
package com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.json.external;

import com.quabevel.pro.execution.common.api.ExecutionException;
import com.quabevel.pro.platform.commonapi.abort.AbortedSource;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.commonapi.query.execution.QueryExecutionOptions;
import com.quabevel.pro.platform.commonapi.query.execution.reader.SqlResultIterator;
import com.quabevel.pro.scriptexecutor.api.ExecutionOptions;
import com.quabevel.pro.scriptexecutor.core.ResultTransformer;
import com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.json.external.result.ExternalStatementOutputRepresentation;
import com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.json.external.serializers.ExternalResponseSerializer;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.OutputStream;
import java.util.List;

import javax.annotation.Nonnull;

public class ExternalResultJsonStreamResultTransformer implements ResultTransformer<Long> {

    @Nonnull private final DataProvider dataProvider;
    @Nonnull private final OutputStream outputStream;
    @Nonnull private final AbortedSource abortedSource;
    @Nonnull private final QueryExecutionOptions options;
    @Nonnull private final String originalScript;
    @Nonnull private final ExternalResponseSerializer resultSerializer;

    public ExternalResultJsonStreamResultTransformer(@Nonnull final DataProvider dataProvider,
                                                     @Nonnull final OutputStream outputStream,
                                                     @Nonnull final AbortedSource abortedSource,
                                                     @Nonnull final ExecutionOptions options,
                                                     @Nonnull final String originalScript,
                                                     @Nonnull final ObjectMapper objectMapper) {
        this.dataProvider = dataProvider;
        this.outputStream = outputStream;
        this.abortedSource = abortedSource;
        // The last four arguments are the same fixed values the other stream transformers use;
        // only row limit and values-as-string come from the caller's options.
        this.options = new QueryExecutionOptions(options.getRowLimit(), options.isValuesAsString(), true, false, null, null);
        this.originalScript = originalScript;
        this.resultSerializer = new ExternalResponseSerializer(objectMapper);
    }

    @Override
    public Long transform(final List<String> queries) {
        // perform the query execution to generate a result set to be serialized
        final SqlResultIterator statementIterator = dataProvider.getResults(queries, options, abortedSource);

        // The iterator is obtained before the try, so a failing getResults is neither wrapped nor
        // followed by cancel or close.
        try {
            // create an ExternalStatementOutputRepresentation from the result set
            ExternalStatementOutputRepresentation stmtOutput =
                new ExternalStatementOutputRepresentation(statementIterator, originalScript);

            // serialize this result set to the output stream provided for this transformer
            resultSerializer.serialize(stmtOutput, outputStream);
            // getRowCount sums only the statement results taken through the wrapper's next()
            // during serialize; if that took two statements with 3 and 5 rows, the result is 8. It
            // is evaluated before the finally block closes the iterator.
            return stmtOutput.getRowCount();
        } catch (final Exception ex) {
            // Cancel runs before the exception is wrapped, and the finally close still follows it.
            statementIterator.cancel();
            throw ExecutionException.buildFromThrowable(ex);
        } finally {
            statementIterator.close();
        }
    }
}
