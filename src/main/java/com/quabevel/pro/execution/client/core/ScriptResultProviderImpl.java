/*
 * Runs scripts through the injected ScriptProcessor and returns the raw result stream, a single
 * value or typed rows, along with execution metadata. Each script-running method puts its work in
 * a supplier that handleExecutionError runs. That supplier consumes or parses the data stream
 * first and then joins the metadata future. Parsing reads the whole stream into a JSON tree and
 * takes the first result set from one of two paths. emptyResult runs no script: it serializes a
 * result on a background task while the caller gets the other end of a pipe.
 */
package com.quabevel.pro.execution.client.core;

import com.quabevel.pro.common.utils.InputStreamUtil;
import com.quabevel.pro.execution.client.api.ConnectionSettings;
import com.quabevel.pro.execution.client.api.ProcessingSettings;
import com.quabevel.pro.execution.client.api.ScriptProcessor;
import com.quabevel.pro.execution.client.api.ScriptRepresentation;
import com.quabevel.pro.execution.client.api.ScriptResultProvider;
import com.quabevel.pro.execution.common.api.ExecutionException;
import com.quabevel.pro.execution.common.api.ExternalScriptOutputWriter;
import com.quabevel.pro.execution.common.api.PipeContainer;
import com.quabevel.pro.execution.common.api.ScriptResultSerializer;
import com.quabevel.pro.execution.common.api.representations.ExecutionMetadata;
import com.quabevel.pro.execution.common.api.representations.ExecutionStatsRepresentation;
import com.quabevel.pro.execution.common.api.representations.MessageType;
import com.quabevel.pro.execution.common.api.representations.OutputMessageRepresentation;
import com.quabevel.pro.execution.common.api.representations.OutputType;
import com.quabevel.pro.execution.common.api.representations.ProviderQueryResultRepresentation;
import com.quabevel.pro.execution.common.api.representations.ScriptResultRepresentation;
import com.quabevel.pro.platform.commonapi.CommonPlatformInstance;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.io.JsonEOFException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import jakarta.inject.Inject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;
import java.util.function.Consumer;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ScriptResultProviderImpl implements ScriptResultProvider {
  private static final Logger log = LoggerFactory.getLogger(ScriptResultProviderImpl.class);

  private final ScriptProcessor scriptProcessor;
  private final ObjectMapper objectMapper;

  @Inject
  public ScriptResultProviderImpl(ScriptProcessor scriptProcessor, ObjectMapper objectMapper) {
    this.scriptProcessor = scriptProcessor;
    this.objectMapper = objectMapper;
  }

  @Override
  public <T> ExecutionMetadata execute(T session, CommonPlatformInstance platformInstance,
      ScriptRepresentation script, ProcessingSettings processingSettings,
      ConnectionSettings connectionSettings, Consumer<InputStream> resultConsumer) {
    // The stream goes to resultConsumer before the metadata future is joined, so the metadata is
    // awaited only after the caller has taken the data. A failure in that future comes out of join
    // as a CompletionException.
    Supplier<ExecutionMetadata> supplier = () -> {
      var result = scriptProcessor.processScript(session, platformInstance, script,
          processingSettings, connectionSettings);

      resultConsumer.accept(result.dataStream());
      return result.metadataFuture().join();
    };

    return handleExecutionError(supplier);
  }

  @Override
  public <T> ExecutionMetadata run(T session, CommonPlatformInstance platformInstance,
      ScriptRepresentation script, ProcessingSettings processingSettings,
      ConnectionSettings connectionSettings) {
    // Same as execute, but the stream is handed to InputStreamUtil::consumeStream instead of a
    // caller-supplied consumer.
    return execute(session, platformInstance, script, processingSettings, connectionSettings,
        InputStreamUtil::consumeStream);
  }

  @Override
  public <T, V> Optional<V> getSingleValue(T session, CommonPlatformInstance platformInstance,
      ScriptRepresentation script, ProcessingSettings processingSettings,
      ConnectionSettings connectionSettings, Class<V> cls) {
    Supplier<Optional<V>> supplier = () -> {
      var result = scriptProcessor.processScript(session, platformInstance, script,
          processingSettings, connectionSettings);

      // The stream is parsed fully before join, and the value is returned only once the metadata
      // future has also completed without error.
      var value = readStreamAsSingleValue(result.dataStream(), cls);

      result.metadataFuture().join();

      return value;
    };

    return handleExecutionError(supplier);
  }

  @Override
  public <T> List<List<Object>> getSingleResultRows(T session,
      CommonPlatformInstance platformInstance, ScriptRepresentation script,
      ProcessingSettings processingSettings, ConnectionSettings connectionSettings,
      List<Class> columnDataTypeClasses) {

    Supplier<List<List<Object>>> supplier = () -> {
      var result = scriptProcessor.processScript(session, platformInstance, script,
          processingSettings, connectionSettings);

      // Rows are typed by position, so columnDataTypeClasses needs an entry for every column index
      // that any row reaches.
      var value = readStreamAsSingleResultRows(result.dataStream(), columnDataTypeClasses);

      result.metadataFuture().join();

      return value;
    };

    return handleExecutionError(supplier);
  }

  @Override
  public ExecutionMetadata emptyResult(String query, @Nullable String msg, long rowCount,
      Duration duration, OutputType outputType, Consumer<InputStream> resultConsumer) {
    // runAsync without an executor serializes on the common fork-join pool into the pipe's output,
    // while resultConsumer is given the pipe's input on the calling thread.
    PipeContainer pipeContainer = new PipeContainer();
    Instant now = Instant.now();
    CompletableFuture.runAsync(() -> {
      // EXTERNAL output gets only an envelope with start and finish times; every other type gets a
      // full ScriptResultRepresentation.
      if (outputType == OutputType.EXTERNAL) {
        writeExternalEmptyResult(pipeContainer.getOutput(), now, duration);
      } else {
        List<ProviderQueryResultRepresentation> results = List.of();
        // Without a message the result list stays empty, and rowCount appears only in the returned
        // metadata. With a message, a single SUCCESS entry carries the row count.
        if (msg != null) {
          results = List.of(new ProviderQueryResultRepresentation(
              List.of(new OutputMessageRepresentation(MessageType.SUCCESS, msg)), List.of(),
              List.of(), rowCount, false));
        }
        ScriptResultRepresentation scriptResultRepresentation =
            new ScriptResultRepresentation(
                new ExecutionStatsRepresentation(query, now, duration.toMillis()), results);

        new ScriptResultSerializer(objectMapper)
            .serialize(scriptResultRepresentation, pipeContainer.getOutput());
      }
    });

    resultConsumer.accept(pipeContainer.getInput());

    // The finish time is read again after the consumer returns, so it can be later than the time
    // serialized into the stream.
    return new ExecutionMetadata(Instant.now(), duration.toMillis(), rowCount, null);
  }

  private void writeExternalEmptyResult(OutputStream output, Instant finishedAt,
      Duration duration) {
    // The start time is derived backwards from the finish time. For example, a finish at now with
    // a 5 s duration gives a start 5 s before now.
    var startedAt = finishedAt.minus(duration);
    try (JsonGenerator gen = objectMapper.getFactory().createGenerator(output)) {
      ExternalScriptOutputWriter.writeEnvelope(gen, startedAt, finishedAt);
    } catch (IOException ex) {
      throw ExecutionException.buildFromThrowable(ex);
    }
  }

  @Override
  public <T> void abortScript(T session, @Nullable Integer threadIndex) {
    scriptProcessor.abortScript(session, threadIndex);
  }

  /**
   * Returns the first cell of the first row of the first result set, converted to cls. For data
   * [[42, "a"]], the pointer /0/0 selects 42. A missing result set, a missing or JSON-null cell, a
   * null conversion or truncated JSON all give Optional.empty(). Other I/O errors become
   * ExecutionException, and the stream is closed in every case.
   */
  private <V> Optional<V> readStreamAsSingleValue(InputStream input, Class<V> cls) {
    try (input) {
      var optionalResultsetNode = getResultsetNode(input);
      if (optionalResultsetNode.isEmpty()) {
        return Optional.empty();
      }

      var valueNode = optionalResultsetNode.get().at("/0/0");
      if (isEmpty(valueNode)) {
        return Optional.empty();
      }

      return Optional.ofNullable(objectMapper.treeToValue(valueNode, cls));
    } catch (JsonEOFException ex) {
      return Optional.empty();
    } catch (IOException ex) {
      throw ExecutionException.buildFromThrowable(ex);
    }
  }

  private List<List<Object>> readStreamAsSingleResultRows(InputStream input,
      List<Class> columnDataTypeClasses) {
    try (input) {
      var optionalResultsetNode = getResultsetNode(input);
      if (optionalResultsetNode.isEmpty()) {
        return List.of();
      }

      var result = new ArrayList<List<Object>>();
      var resultsetNode = optionalResultsetNode.get();
      // Each row is converted value by value, so row [1, "x"] with classes [Long, String] becomes
      // [1L, "x"]. Truncated JSON yields an empty list rather than partial rows.
      for (var row : resultsetNode) {
        var values = new ArrayList<>();
        int i = 0;
        for (var value : row) {
          values.add(objectMapper.treeToValue(value, columnDataTypeClasses.get(i++)));
        }

        result.add(values);
      }

      return result;
    } catch (JsonEOFException ex) {
      return List.of();
    } catch (IOException ex) {
      throw ExecutionException.buildFromThrowable(ex);
    }
  }

  /**
   * Prefers the data of the first entry in a results array and falls back to a single result
   * object's data. For example, {"result":{"data":[[1]]}} yields [[1]] once /results/0/data is
   * found missing.
   */
  private Optional<JsonNode> getResultsetNode(InputStream input) throws IOException {
    var tree = objectMapper.readTree(input);
    var node = tree.at("/results/0/data");
    if (isEmpty(node)) {
      node = tree.at("/result/data");
      if (isEmpty(node)) {
        return Optional.empty();
      }
    }

    return Optional.of(node);
  }

  /**
   * JsonNode.at returns a missing node rather than null for an absent path, so both that and an
   * explicit JSON null count as empty.
   */
  private static boolean isEmpty(JsonNode node) {
    return node == null || node.isNull() || node.isMissingNode();
  }

  /**
   * Unwraps the CompletionException thrown by join and rebuilds its cause as an
   * ExecutionException. Other runtime exceptions from the supplier pass through unchanged.
   */
  private static <V> V handleExecutionError(Supplier<V> resultSupplier) {
    try {
      return resultSupplier.get();
    } catch (CompletionException ex) {
      throw ExecutionException.buildFromThrowable(ex.getCause());
    }
  }
}
