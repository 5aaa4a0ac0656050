/*
 * Handles POST requests at /api/execute by reading a JSON ExecutionRequest, getting a block
 * executor from the application service and streaming the results back as a multipart/mixed
 * response. Before each block runs, the servlet writes a JSON metaBlock part describing it. The
 * executor hands each result stream to a callback, and consumePart writes it as a part whose media
 * type and part-type header come from the ExecutionPartInfoResolver. A failing block produces a
 * JSON error part, and the loop stops unless that block's output is a test. Failures before
 * streaming become a 500 status with error headers, and every collected error is reported once at
 * the end.
 */
package com.quabevel.pro.dbbrowser.infrastructure.servlet.execute;

import com.quabevel.pro.common.exceptions.ExceptionReportingService;
import com.quabevel.pro.common.resources.AutoDiscoveryServlet;
import com.quabevel.pro.dbbrowser.api.QueryExecutionApplicationService;
import com.quabevel.pro.dbbrowser.api.enums.QueryExecutionCall;
import com.quabevel.pro.dbbrowser.api.representations.result.scripts.BlockRepresentation;
import com.quabevel.pro.dbbrowser.api.representations.result.scripts.QueryOutputType;
import com.quabevel.script.api.QuabevelScriptException;
import com.quabevel.script.api.ExecutionError;
import com.quabevel.script.api.execution.sql.SqlExecutionError;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectReader;
import com.fasterxml.jackson.databind.ObjectWriter;

import jakarta.inject.Inject;
import jakarta.servlet.http.HttpServlet;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;
import jakarta.ws.rs.core.MediaType;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nonnull;

import lombok.extern.slf4j.Slf4j;

@Slf4j
public class ExecuteServlet extends HttpServlet implements AutoDiscoveryServlet {
  public static final String URI = "/api/execute";

  /**
   * failResponse uses the error headers to carry the shortened message and, for script exceptions,
   * the JSON error positions. HEADER_CYNERIX_PART_TYPE labels each multipart part with a resolver
   * type such as metaBlock or error.
   */
  public static final String HEADER_CYNERIX_QUERY_EXECUTION_ERROR =
      "x-cynerix-query-execution-error";
  public static final String HEADER_CYNERIX_QUERY_EXECUTION_ERROR_POSITION =
      "x-cynerix-query-execution-error-position";
  public static final String HEADER_CYNERIX_PART_TYPE = "x-cynerix-part-type";

  /**
   * getErrorMessage cuts messages longer than this to their first and last 512 characters, which
   * bounds the size of the header value.
   */
  private static final int HEADER_LENGTH_LIMIT = 1024;
  private static final int HALF_HEADER_LENGTH_LIMIT = HEADER_LENGTH_LIMIT / 2;
  private final QueryExecutionApplicationService executionService;
  private final ObjectReader jsonReader;
  private final ObjectWriter jsonWriter;
  private final ExecutionPartInfoResolver executionPartInfoResolver;
  private final ExceptionReportingService exceptionReportingService;

  @Inject
  public ExecuteServlet(
      final QueryExecutionApplicationService executionService,
      final ObjectMapper objectMapper,
      final ExecutionPartInfoResolver executionPartInfoResolver,
      final ExceptionReportingService exceptionReportingService) {
    this.executionService = executionService;
    jsonReader = objectMapper.reader();
    // AUTO_CLOSE_TARGET is disabled so that writing one JSON value into the multipart stream does
    // not close it while later parts still need it.
    jsonWriter = objectMapper.writer().withoutFeatures(JsonGenerator.Feature.AUTO_CLOSE_TARGET);
    this.executionPartInfoResolver = executionPartInfoResolver;
    this.exceptionReportingService = exceptionReportingService;
  }

  @Override
  public String pathSpec() {
    return URI;
  }

  @Override
  protected void doPost(final HttpServletRequest req, final HttpServletResponse resp) {
    // Gathers every failure of this request, including block failures already written as error
    // parts, so that the finally block can report them together.
    final List<Throwable> errors = new ArrayList<>();
    try {
      dispatch(req, resp, errors);
    } catch (final Exception ex) {
      errors.add(ex);
      // Failures while reading the request, such as malformed JSON, land here before anything is
      // written, so the 500 status and headers still take effect.
      failResponse(resp, ex);
    } finally {
      // Reporting runs even when dispatch throws; QuabevelScriptException and SqlExecutionError are
      // passed as expected types.
      exceptionReportingService.report(errors, expectedExceptions());
    }
  }

  private Set<Class<? extends Throwable>> expectedExceptions() {
    return Set.of(QuabevelScriptException.class, SqlExecutionError.class);
  }

  private void dispatch(
      final HttpServletRequest req, final HttpServletResponse resp, final List<Throwable> errors)
      throws IOException {
    final var request = jsonReader.readValue(req.getInputStream(), ExecutionRequest.class);

    final List<BlockRepresentation> blocks = request.blocks();
    // An empty block list fails with a 500 before any multipart output or executor is created.
    if (blocks.isEmpty()) {
      failResponse(resp, new IllegalArgumentException("No blocks to execute"));
      return;
    }

    // The same boundary value must appear in the content-type parameter and in the part
    // delimiters, so it is created once and reused.
    final String boundary = MultipartBoundary.createBoundary();
    // The wrapper keeps the response stream open when the multipart stream is closed. Resources
    // close in reverse order, so the executor closes while the multipart stream is still open.
    try (final var multipart =
            new MultiPartOutputStream(new NoopOnCloseOutputStream(resp.getOutputStream()), boundary);
        final var blockExecutor = createBlockExecutor(request, resp, multipart)) {

      resp.setContentType(new MediaType("multipart", "mixed", Map.of("boundary", boundary)).toString());
      resp.setStatus(HttpServletResponse.SC_OK);

      for (int i = 0; i < blocks.size(); i++) {
        final BlockRepresentation block = blocks.get(i);
        writeMetaPart(multipart, block);
        try {
          blockExecutor.executeBlock(block, i);
        } catch (final Exception ex) {
          log.error("Failed to execute block", ex);
          errors.add(ex);
          writeErrorPart(multipart, ex);
          if (!block.output().isTest()) {
            break;
          }
        }
      }
    }
  }

  /**
   * Each block is preceded by a metaBlock part holding the block as JSON. Flushing sends it out
   * before the block starts executing.
   */
  private void writeMetaPart(final MultiPartOutputStream multipart, final BlockRepresentation block)
      throws IOException {
    multipart.startPart(
        MediaType.APPLICATION_JSON, getPartHeaders(ExecutionPartInfoResolver.TYPE_META_BLOCK));
    jsonWriter.writeValue(multipart, block);
    multipart.finishPartAndStartNext();
    multipart.flush();
  }

  /**
   * Passes the ids of all requested blocks in list order and selects the explain-plan call when
   * isExplain is set. The callback writes each output stream as its own part, and any IOException
   * from consumePart leaves the callback as an UncheckedIOException.
   */
  private QueryExecutionApplicationService.SingleBlockExecutor createBlockExecutor(
      final ExecutionRequest request,
      final HttpServletResponse resp,
      final MultiPartOutputStream multipart) {
    try {
      return executionService.getBlockExecutor(
          request.sessionId(),
          request.executionId(),
          request.script(),
          request.blocks().stream().map(BlockRepresentation::blockId).toList(),
          request.mode(),
          request.range(),
          request.position(),
          request.parameters(),
          request.isExplain()
              ? QueryExecutionCall.QUERY_EXECUTION_CALL_EXPLAIN_PLAN
              : QueryExecutionCall.QUERY_EXECUTION_CALL_STANDARD,
          (is, type) -> {
            try {
              consumePart(multipart, is, request.isExplain(), type);
            } catch (final IOException e) {
              throw new UncheckedIOException(e);
            }
          },
          true);
    } catch (final Exception ex) {
      log.error("Failed to create executor", ex);
      failResponse(resp, ex);
      throw ex;
    }
  }

  private void consumePart(
      final MultiPartOutputStream multipart,
      final InputStream is,
      final boolean explain,
      final QueryOutputType type)
      throws IOException {
    // The media type depends on both the output type and the explain flag. transferTo copies the
    // whole input stream into the open part, and any failure is logged and rethrown unchanged.
    try {
      multipart.startPart(
          executionPartInfoResolver.getMediaType(type, explain),
          getPartHeaders(executionPartInfoResolver.getPartType(type)));
      is.transferTo(multipart);
    } catch (final Exception e) {
      log.error("Failed to write block", e);
      throw e;
    }
  }

  /**
   * The body is an ExecutionError holding the shortened message; error positions are included only
   * for a QuabevelScriptException and are null otherwise. Unlike writeMetaPart, this method
   * neither finishes the part nor flushes.
   */
  private void writeErrorPart(final MultiPartOutputStream multipart, final Exception ex)
      throws IOException {
    multipart.startPart(
        MediaType.APPLICATION_JSON, getPartHeaders(ExecutionPartInfoResolver.TYPE_ERROR));
    jsonWriter.writeValue(
        multipart,
        new ExecutionError(
            getErrorMessage(ex),
            (ex instanceof QuabevelScriptException ase) ? ase.collectErrorPositions() : null));
  }

  /**
   * Only effective while the response is not committed; error positions are sent as a JSON header
   * only for QuabevelScriptException.
   */
  private void failResponse(final HttpServletResponse resp, final Throwable ex) {
    log.error(ex.getMessage(), ex);
    resp.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
    resp.setHeader(HEADER_CYNERIX_QUERY_EXECUTION_ERROR, getErrorMessage(ex));
    // If the positions cannot be serialized, the status and message header are already set when
    // the unchecked exception is thrown.
    if (ex instanceof final QuabevelScriptException quabevelScriptException) {
      try {
        resp.setHeader(
            HEADER_CYNERIX_QUERY_EXECUTION_ERROR_POSITION,
            jsonWriter.writeValueAsString(quabevelScriptException.collectErrorPositions()));
      } catch (final JsonProcessingException e) {
        throw new UncheckedIOException(e);
      }
    }
  }

  @Nonnull
  private static String[] getPartHeaders(final String partType) {
    return new String[] {HEADER_CYNERIX_PART_TYPE + ": " + partType};
  }

  /**
   * A null message stays null, and a message of up to 1024 characters is returned unchanged. A
   * 3000-character message becomes characters 0 to 511, then "   ...   ", then the last 512
   * characters, which is 1033 characters in total.
   */
  private static String getErrorMessage(final Throwable ex) {
    String msg = ex.getMessage();
    if (msg == null) {
      return null;
    }
    if (msg.length() <= HEADER_LENGTH_LIMIT) {
      return msg;
    }
    return String.join(
        "   ...   ",
        msg.substring(0, HALF_HEADER_LENGTH_LIMIT),
        msg.substring(msg.length() - HALF_HEADER_LENGTH_LIMIT));
  }

  /**
   * close does nothing, so the container's response stream stays open; write and flush pass
   * straight through to the wrapped stream.
   */
  private static class NoopOnCloseOutputStream extends FilterOutputStream {
    public NoopOnCloseOutputStream(final OutputStream out) {
      super(out);
    }

    @Override
    public void close() {}
  }
}
