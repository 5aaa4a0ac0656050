package com.quabevel.pro.search.infrastructure.elasticsearch.client;

import com.quabevel.pro.common.lifecycle.Lifecycle;
import com.quabevel.pro.common.lifecycle.Task;
import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.search.api.config.IndexConfig;
import com.quabevel.pro.search.core.SearchObjectMapper;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import jakarta.inject.Inject;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Optional;

import lombok.extern.slf4j.Slf4j;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.InputStreamEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.nio.reactor.IOReactorConfig;
import org.apache.http.util.EntityUtils;
import org.opensearch.client.Node;
import org.opensearch.client.NodeSelector;
import org.opensearch.client.Request;
import org.opensearch.client.ResponseException;
import org.opensearch.client.RestClient;

/**
 * Thin wrapper over the low-level OpenSearch REST client that turns every HTTP status into an
 * ESResponse; only transport failures escape as IOException.
 */
@Slf4j
public class ESClient implements AutoCloseable, Lifecycle {
  private static final ContentType BULK_CONTENT_TYPE = ContentType.create("application/x-ndjson", StandardCharsets.UTF_8);
  private static final String STOP_TASK_NAME = "ESClient/close";

  private final ObjectMapper mapper;
  private final RestClient restClient;

  /**
   * The connection pool is built once here and shared by every request until close().
   */
  @Inject
  public ESClient(@SearchObjectMapper final ObjectMapper mapper, final IndexConfig indexConfig) {
    this.mapper = mapper;
    restClient = buildClient(toHosts(indexConfig.getEndpoints()), indexConfig.getMaxConnections(), indexConfig.getConnectTimeout(),
        indexConfig.getSocketTimeout());
  }

  /**
   * Closing is registered as a local stop task so the pool is released on lifecycle shutdown as
   * well as through AutoCloseable.
   */
  @Override
  public Optional<Task> onStopTask() {
    return Optional.of(Task.local(STOP_TASK_NAME, this::close));
  }

  /**
   * Sends a GET request to the ES cluster ({@code GET <path_and_query>})
   * @param path The path and query parameters
   * @return The response
   * @throws IOException In case of communication errors
   */
  public ESResponse get(final String path) throws IOException {
    return executeRequest(new Request("GET", path));
  }

  /**
   * Sends a GET request to the ES cluster ({@code GET <path_and_query>})
   * with some data in the request payload.
   * @param path The path and query parameters
   * @param payload The payload
   * @return The response
   * @throws IOException In case of communication errors
   */
  public ESResponse get(final String path, final String payload) throws IOException {
    return executeRequestWithPayload(new Request("GET", path), payload);
  }

  /**
   * Sends a PUT request to the ES cluster ({@code PUT <path_and_query>})
   * with some data in the request payload.
   * @param path The path and query parameters
   * @param payload The payload
   * @return The response
   * @throws IOException In case of communication errors
   */
  public ESResponse put(final String path, final String payload) throws IOException {
    return executeRequestWithPayload(new Request("PUT", path), payload);
  }

  /**
   * Sends a POST request to the ES cluster ({@code POST <path_and_query>})
   * with some data in the request payload.
   * @param path The path and query parameters
   * @param payload The payload
   * @return The response
   * @throws IOException In case of communication errors
   */
  public ESResponse post(final String path, final String payload) throws IOException {
    return executeRequestWithPayload(new Request("POST", path), payload);
  }

  /**
   * Sends a bulk-POST request to the ES cluster ({@code POST <path_and_query>})
   * with some data in the request payload.
   * @param path The path and query parameters
   * @param payload The payload
   * @return The response
   * @throws IOException In case of communication errors
   */
  public ESResponse bulkPost(final String path, final InputStream payload) throws IOException {
    return executeRequestWithStreamPayload(new Request("POST", path), payload);
  }

  /**
   * Sends a DELETE request to the ES cluster ({@code DELETE <path_and_query>})
   * @param path The path and query parameters
   * @return The response
   * @throws IOException In case of communication errors
   */
  public ESResponse delete(final String path) throws IOException {
    return executeRequest(new Request("DELETE", path));
  }

  @Override
  public void close() {
    try {
      restClient.close();
    } catch (final IOException ioe) {
      log.error("Shutdown of elasticsearch connection pool failed", ioe);
    }
  }

  /**
   * A blank or null payload sends the request with no body at all rather than an empty JSON
   * document.
   */
  private ESResponse executeRequestWithPayload(final Request req, final String payload) throws IOException {
    if(!CommonStringUtils.isBlank(payload)) {
      req.setEntity(new StringEntity(payload, ContentType.APPLICATION_JSON));
    }
    return executeRequest(req);
  }

  /**
   * The stream is wrapped without buffering, so it can be read only once and the request cannot be
   * replayed with the same body.
   */
  private ESResponse executeRequestWithStreamPayload(final Request req, final InputStream payload) throws IOException {
    if(payload != null) {
      req.setEntity(new InputStreamEntity(payload, BULK_CONTENT_TYPE));
    }
    return executeRequest(req);
  }

  /**
   * Non-2xx statuses reach the caller as a response with that status and parsed body; FAILED, with
   * status 0, is returned only when the exception carries no response.
   */
  private ESResponse executeRequest(final Request req) throws IOException {
    try {
      final var resp = restClient.performRequest(req);
      return ESResponse.from(resp.getStatusLine(), readBody(resp.getEntity()));
    } catch (final ResponseException re) {
      log.warn("Request '{}:{}' ends with: {}", req.getMethod(), req.getEndpoint(), re.getResponse());
      return re.getResponse() != null ?
          ESResponse.from(re.getResponse().getStatusLine(), readBody(re.getResponse().getEntity())) :
          ESResponse.FAILED;
    }
  }

  /**
   * An explicit zero-length body yields a null JsonNode; the entity is still consumed so the
   * pooled connection can be reused.
   */
  private JsonNode readBody(final HttpEntity payload) throws IOException {
    // An unknown length is reported as -1, not 0, so chunked bodies still go on to be parsed.
    if (payload.getContentLength() == 0) {
      EntityUtils.consumeQuietly(payload);
      return null;
    }
    final var contentType = ContentType.getOrDefault(payload);
    // Without a charset in Content-Type the body is decoded as UTF-8.
    final var encoding = contentType.getCharset() == null ? StandardCharsets.UTF_8 : contentType.getCharset();
    try (final var reader = new InputStreamReader(payload.getContent(), encoding)) {
      return mapper.readTree(reader);
    }
  }

  private static RestClient buildClient(final HttpHost[] hosts, final Integer maxConnections, final Integer connectTimeoutMillis,
                                        final Integer socketTimeoutMillis) {
    final var builder = RestClient.builder(hosts);
    // Any node may receive a request; the client rotates across all configured hosts.
    builder.setNodeSelector(NodeSelector.ANY);
    builder.setFailureListener(new RestClient.FailureListener() {
      @Override
      public void onFailure(final Node node) {
        log.error("Failed node: {}", node.getHost());
      }
    });
    builder.setHttpClientConfigCallback(httpClientBuilder -> {
      // One I/O thread per available processor, for example 8 threads on an 8-core machine.
      httpClientBuilder.setDefaultIOReactorConfig(IOReactorConfig.custom()
          .setIoThreadCount(Runtime.getRuntime().availableProcessors())
          .build());
      // Null config values leave the HTTP client defaults in place.
      if (maxConnections != null) {
        httpClientBuilder.setMaxConnTotal(maxConnections);
      }
      return httpClientBuilder;
    });
    builder.setRequestConfigCallback(requestConfigBuilder -> {
      if (connectTimeoutMillis != null) {
        requestConfigBuilder.setConnectTimeout(connectTimeoutMillis);
      }
      if (socketTimeoutMillis != null) {
        requestConfigBuilder.setSocketTimeout(socketTimeoutMillis);
      }
      return requestConfigBuilder;
    });
    return builder.build();
  }

  private static HttpHost[] toHosts(final List<URL> endpoints) {
    return endpoints.stream()
        .map(ESClient::toHost)
        .toArray(HttpHost[]::new);
  }

  private static HttpHost toHost(final URL url) {
    final var port = url.getPort() > 0 ? url.getPort() : url.getDefaultPort();
    return new HttpHost(url.getHost(), port, url.getProtocol());
  }
}
