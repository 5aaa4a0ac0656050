/*
 * Runs code against a connection at three levels: a whole script text, one block identified within
 * a script path, or plain SQL. All three stream their output as an InputStream, tagged with its
 * output type, to a consumer that may throw. Each also takes tracking parameters and an output
 * file path.
 */
package com.quabevel.pro.dbbrowser.api;

import com.quabevel.pro.dbbrowser.api.representations.result.scripts.QueryOutputType;
import com.quabevel.pro.dbbrowser.core.service.RequestTrackingEventParams;
import com.quabevel.pro.execution.common.api.representations.OutputType;
import com.pivovarit.function.ThrowingBiConsumer;

import java.io.InputStream;
import java.util.Map;

import javax.annotation.Nullable;

public interface QueryExecutionService {

    /**
     * sessionId and parameters may be null; the script text itself is required.
     */
    void executeScript(final String connectionId,
                       final @Nullable String sessionId,
                       final @Nullable Map<String, Object> parameters,
                       final String script,
                       final Map<String, Object> context,
                       final OutputType outputType,
                       final ThrowingBiConsumer<InputStream, QueryOutputType, ?> outputConsumer,
                       final RequestTrackingEventParams trackingEventParams,
                       final String outputFilePath);

    /**
     * Unlike executeScript, parameters must be given here, while bindings may be null.
     */
    void executeBlock(final String connectionId,
                      final @Nullable String sessionId,
                      final String blockId,
                      final Map<String, Object> parameters,
                      final @Nullable Map<String, Object> bindings,
                      final String scriptPath,
                      final Map<String, Object> context,
                      final OutputType outputType,
                      final ThrowingBiConsumer<InputStream, QueryOutputType, ?> outputConsumer,
                      final RequestTrackingEventParams trackingEventParams,
                      final String outputFilePath);

    /**
     * Takes no session id; bindings are required and parameters may be null.
     */
    void executeSql(final String connectionId,
                    final @Nullable Map<String, Object> parameters,
                    final String sql,
                    final Map<String, Object> bindings,
                    final OutputType outputType,
                    final ThrowingBiConsumer<InputStream, QueryOutputType, ?> outputConsumer,
                    final RequestTrackingEventParams trackingEventParams,
                    final String outputFilePath);
}
