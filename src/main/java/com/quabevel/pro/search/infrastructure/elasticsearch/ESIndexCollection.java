/*
 * Runs search, refresh, bulk write and delete-by-query requests against a single Elasticsearch
 * index whose name and mappings come from a schema built once in the constructor. Each request
 * goes through execute, which prefixes the collection name to the action and turns IOExceptions
 * into SearchException. Write requests pass through writeAndRefresh, which appends refresh and
 * wait_for_active_shards query parameters. Bulk updates stream newline-delimited JSON through a
 * pipe: a task on the index executor writes items into one end while the client reads the other
 * end as the request body.
 */
package com.quabevel.pro.search.infrastructure.elasticsearch;

import com.quabevel.pro.search.api.IndexExecutor;
import com.quabevel.pro.search.api.SearchException;
import com.quabevel.pro.search.api.SearchProvider;
import com.quabevel.pro.search.api.config.IndexConfig;
import com.quabevel.pro.search.api.index.AbstractIndexDocument;
import com.quabevel.pro.search.api.index.DocumentFieldType;
import com.quabevel.pro.search.api.representation.SearchStatus;
import com.quabevel.pro.search.core.AbstractIndexAction;
import com.quabevel.pro.search.core.DeleteAction;
import com.quabevel.pro.search.core.IndexCollection;
import com.quabevel.pro.search.core.IndexSearchResults;
import com.quabevel.pro.search.core.SearchObjectMapper;
import com.quabevel.pro.search.core.UpdateAction;
import com.quabevel.pro.search.infrastructure.elasticsearch.client.ESClient;
import com.quabevel.pro.search.infrastructure.elasticsearch.client.ESResponse;
import com.quabevel.pro.search.infrastructure.elasticsearch.schema.ESSchema;
import com.quabevel.pro.search.infrastructure.elasticsearch.schema.ESSchemaBuilder;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectWriter;

import jakarta.inject.Inject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ESIndexCollection implements IndexCollection {
  private static final Logger log = LoggerFactory.getLogger(ESIndexCollection.class);

  /**
   * The bulk API reads newline-delimited JSON, so every action and source line, the last included,
   * ends with this newline.
   */
  private static final byte[] EOL_BYTES = "\n".getBytes(StandardCharsets.UTF_8);
  private static final String SEARCH_REST_ACTION = "_search";
  private static final String REFRESH_REST_ACTION = "_refresh";
  private static final String BULK_REST_ACTION = "_bulk";
  private static final String DELETE_QUERY_REST_ACTION = "_delete_by_query";
  private static final String INDEX_BULK_ACTION = "index";
  private static final String DELETE_BULK_ACTION = "delete";
  /**
   * Sent as wait_for_active_shards, so writes wait until all shard copies are active.
   */
  private static final String WAIT_FOR_SHARDS_ON_WRITE = "all";

  /**
   * Lets execute build the path and then hand it to a client get, post or bulk lambda that may
   * throw IOException, which the standard functional interfaces do not allow.
   */
  @FunctionalInterface
  private interface ClientCall {
    ESResponse call(String path) throws IOException;
  }

  private final ObjectMapper mapper;
  private final ESClient client;
  private final ESSchema schema;
  /**
   * Runs the tasks that serialize bulk items into the pipe.
   */
  private final ExecutorService indexExecutor;

  @Inject
  public ESIndexCollection(
      @SearchObjectMapper final ObjectMapper mapper,
      final IndexConfig indexConfig,
      final ESClient client,
      final Map<String, SearchProvider> providers,
      @IndexExecutor ExecutorService indexExecutor) {
    this.mapper = mapper;
    this.client = client;
    // The schema, and so the collection name and field types, is fixed by the providers present at
    // injection time.
    this.schema = buildSchema(indexConfig, providers);
    this.indexExecutor = indexExecutor;
  }

  public String getCollectionName() {
    return schema.getCollectionName();
  }

  public String getCollectionSchema() throws JsonProcessingException {
    return mapper.writeValueAsString(schema);
  }

  public Map<String, DocumentFieldType> getFieldTypes() {
    return schema.getFieldTypes();
  }

  public void refresh() {
    // A non-success status is only logged, but an IOException still surfaces as SearchException
    // from execute.
    ESResponse response = execute(REFRESH_REST_ACTION, client::get);
    if (!response.isSuccess()) {
      log.error("Failed to refresh index: {}", response);
    }
  }

  /**
   * Sends the query as the body of GET /collection/_search, reads hits.total.value as the total
   * and turns each entry of hits.hits into an entry from its _source and _score. A non-success
   * response throws SearchException, and a timed-out search still returns the hits received, with
   * status NOT_READY. Every failure is logged with its elapsed time and rethrown.
   */
  public IndexSearchResults search(final String searchQuery) {
    long startTime = System.nanoTime();
    String methodName = "search";
    String collection = this.getCollectionName();

    log.info(
        "Starting index search: collection = '{}', query length = {} chars",
        collection,
        searchQuery.length());

    try {
      // Execute the search request
      long requestStartTime = System.nanoTime();
      ESResponse response = execute(SEARCH_REST_ACTION, path -> client.get(path, searchQuery));
      long requestTime = System.nanoTime() - requestStartTime;

      log.info(
          "Search request completed in {} ms: collection = '{}', success = {}",
          requestTime / 1_000_000.0,
          collection,
          response.isSuccess());

      if (!response.isSuccess()) {
        long totalTime = System.nanoTime() - startTime;
        log.error(
            "Index search '{}' failed after {} ms with bad response: collection = '{}', response = {}",
            methodName,
            totalTime / 1_000_000.0,
            collection,
            response);

        throw new SearchException(
            String.format("Bad search response for %s: response = %s", collection, response));
      }

      // Parse the response
      long parsingStartTime = System.nanoTime();
      JsonNode hitsJson = response.getBody().get("hits");
      int total = hitsJson.get("total").get("value").asInt();
      JsonNode hitsArray = hitsJson.get("hits");

      int hitCount = hitsArray.size();
      log.debug(
          "Parsing search response: total matches = {}, returned hits = {}", total, hitCount);

      ArrayList<IndexSearchResults.Entry> resultEntries = new ArrayList<>();
      int processedEntries = 0;
      for (JsonNode hitJson : hitsArray) {
        // Only a hit without a _score field gets a null score.
        Float score =
            hitJson.has(ESMetaFields.RESULT_SCORE_FIELD)
                ? hitJson.get(ESMetaFields.RESULT_SCORE_FIELD).floatValue()
                : null;
        JsonNode docJson = hitJson.get(ESMetaFields.DOCUMENT_SOURCE_FIELD);
        resultEntries.add(new IndexSearchResults.Entry(docJson, score));
        processedEntries++;
      }
      long parsingTime = System.nanoTime() - parsingStartTime;

      log.debug(
          "Result parsing completed in {} ms: processed {} entries",
          parsingTime / 1_000_000.0,
          processedEntries);

      // Check if the search timed out
      SearchStatus status = SearchStatus.OK;
      // timed_out true means some shards did not answer in time, so the results can be partial.
      boolean timedOut = response.getBody().get("timed_out").asBoolean();
      if (timedOut) {
        log.error(
            "Search request timed out - not all results included: collection = '{}', query = {}",
            collection,
            searchQuery);
        status = SearchStatus.NOT_READY;
      }

      IndexSearchResults result = new IndexSearchResults(status, total, resultEntries);

      // Log the comprehensive execution metrics
      long totalTime = System.nanoTime() - startTime;
      log.info(
          "[Execution] Index search '{}' completed successfully in {} ms - "
              + "request: {} ms, parsing: {} ms, collection: '{}', total matches: {}, returned hits: {}, timed out: {}",
          methodName,
          totalTime / 1_000_000.0,
          requestTime / 1_000_000.0,
          parsingTime / 1_000_000.0,
          collection,
          total,
          hitCount,
          timedOut);

      return result;
    } catch (SearchException se) {
      // Log time for SearchExceptions
      long totalTime = System.nanoTime() - startTime;
      log.error(
          "Index search '{}' failed after {} ms with SearchException: collection = '{}', message = {}",
          methodName,
          totalTime / 1_000_000.0,
          collection,
          se.getMessage());
      // Rethrown unchanged; this catch exists so SearchExceptions get their own log message
      // instead of the generic one below.
      throw se;
    } catch (Exception e) {
      // Log time for unexpected exceptions
      long totalTime = System.nanoTime() - startTime;
      log.error(
          "Index search '{}' failed after {} ms with unexpected exception: collection = '{}'",
          methodName,
          totalTime / 1_000_000.0,
          collection,
          e);
      // Only unchecked exceptions can reach here, so rethrowing needs no throws clause.
      throw e;
    }
  }

  /**
   * For a collection named docs with refresh true, the request goes to
   * /docs/_bulk?refresh=true&wait_for_active_shards=all&filter_path=errors,items.*.error, and the
   * filter cuts the response down to the error flag and item errors. A failed bulk response is
   * only logged, not thrown.
   */
  @Override
  public void bulkUpdate(final Collection<AbstractIndexAction> actions, boolean refresh) {
    ESResponse response =
        writeAndRefresh(
            BULK_REST_ACTION,
            refresh,
            path -> {
              // errors = boolean flag that informs if any action is failed
              // items.error = item level error in case of any failure
              String pathWithFilter = path + "&filter_path=errors,items.*.error";
              // The payload stream is handed to the client before writing finishes; the client
              // reads it as the executor task fills it.
              return client.bulkPost(pathWithFilter, bulkStreamPayload(actions));
            });
    if (!response.isBulkSuccess()) {
      log.error("Couldn't index in batch: response = {}{}", System.lineSeparator(), response);
    }
  }

  private InputStream bulkStreamPayload(Collection<AbstractIndexAction> actions)
      throws IOException {
    // Piped streams must be written and read on different threads, which is why writing is handed
    // to the executor while the caller's thread reads.
    PipedOutputStream outputStream = new PipedOutputStream();
    PipedInputStream inputStream = new PipedInputStream(outputStream);

    // Bulk items are serialized on the executor while the client reads the piped stream
    indexExecutor.submit(
        () -> {
          // Closing the output end when all items are written is what signals end of stream to the
          // reader.
          try (PipedOutputStream stream = outputStream) {
            ObjectWriter writer =
                mapper.writer().withoutFeatures(JsonGenerator.Feature.AUTO_CLOSE_TARGET);
            for (AbstractIndexAction action : actions) {
              writeBulkItem(action, writer, outputStream);
            }
          } catch (Exception e) {
            // A failure here is only logged; the pipe is still closed by try-with-resources, so
            // the reader gets whatever was written before it.
            log.error("Exception during bulk items streaming", e);
          }
        });

    return inputStream;
  }

  /**
   * Posts the query to _delete_by_query with refresh=true, so the deletions are visible to the
   * next search.
   */
  public int deleteByQuery(final String deleteQuery) {
    ESResponse response =
        writeAndRefresh(DELETE_QUERY_REST_ACTION, true, path -> client.post(path, deleteQuery));
    if (!response.isSuccess()) {
      log.error(
          "Couldn't drop documents: status = {}, query = {}", response.getStatus(), deleteQuery);
    }
    JsonNode respBody = response.getBody();
    // Returns the deleted count from the body, or 0 when the body has no deleted field, as in a
    // failed response.
    return respBody.has("deleted") ? respBody.get("deleted").asInt() : 0;
  }

  private ESResponse writeAndRefresh(
      String actionPath, boolean refresh, final ClientCall restMethod) {
    // For _bulk with refresh false this yields _bulk?refresh=false&wait_for_active_shards=all.
    String queryLine =
        String.format(
            "%s?refresh=%s&wait_for_active_shards=%s",
            actionPath, refresh, WAIT_FOR_SHARDS_ON_WRITE);
    return execute(queryLine, restMethod);
  }

  private ESResponse execute(final String action, final ClientCall restMethod) {
    // For a collection named docs, a null or blank action gives /docs and _search gives
    // /docs/_search.
    String path =
        action != null && !action.isBlank()
            ? String.format("/%s/%s", getCollectionName(), action)
            : String.format("/%s", getCollectionName());
    try {
      return restMethod.call(path);
    } catch (IOException ioe) {
      // Wraps the IOException with the failing path so callers see an unchecked SearchException.
      throw new SearchException(String.format("Execution of %s failed", path), ioe);
    }
  }

  /**
   * An UpdateAction becomes two lines, {"index":{"_id":id}} and then the document's JSON; a
   * DeleteAction becomes one line, {"delete":{"_id":id}}. Other action types are logged and
   * skipped. An IOException on one item is logged and the caller's loop goes on to the next.
   */
  private void writeBulkItem(AbstractIndexAction a, ObjectWriter writer, OutputStream outputStream) {
    try {
      if (a instanceof UpdateAction) {
        UpdateAction update = (UpdateAction) a;
        AbstractIndexDocument doc = update.getDocument();
        writer.writeValue(outputStream, getBulkActionWithId(INDEX_BULK_ACTION, doc.getId()));
        outputStream.write(EOL_BYTES);
        writer.writeValue(outputStream, doc);
        outputStream.write(EOL_BYTES);
      } else if (a instanceof DeleteAction) {
        DeleteAction delete = (DeleteAction) a;
        String docId = delete.getDocumentId();
        writer.writeValue(outputStream, getBulkActionWithId(DELETE_BULK_ACTION, docId));
        outputStream.write(EOL_BYTES);
      } else {
        log.error("Not expected bulk action. Skip serialization: {}", a);
      }
    } catch (IOException jpe) {
      log.error("Couldn't serialize bulk action: {}", a, jpe);
    }
  }

  /**
   * For delete and 42 this builds {"delete":{"_id":"42"}}; Map.of throws NullPointerException for
   * a null id.
   */
  private static Map<String, Map<String, String>> getBulkActionWithId(String action, String docId) {
    return Map.of(action, Map.of(ESMetaFields.DOCUMENT_ID_FIELD, docId));
  }

  /**
   * Index settings (replicas, shards, refresh interval) come from the config, and each provider's
   * document type is added as a model before the schema is built.
   */
  private static ESSchema buildSchema(
      final IndexConfig indexConfig, final Map<String, SearchProvider> providers) {
    ESSchemaBuilder sb =
        new ESSchemaBuilder()
            .numberOfReplicas(indexConfig.getNumberOfReplicas())
            .numberOfShards(indexConfig.getNumberOfShards())
            .refreshInterval(indexConfig.getBackgroundRefreshInterval());
    providers.values().stream().map(SearchProvider::getDocumentType).forEach(sb::withModel);
    return sb.build();
  }
}
