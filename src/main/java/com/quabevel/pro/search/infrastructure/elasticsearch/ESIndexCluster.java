/*
 * Checks that an Elasticsearch cluster is available and manages whole collections through
 * ESClient. waitForCluster polls the cluster health endpoint until it reports a usable status or a
 * time limit passes. recreateCollection deletes any existing collection of the given name and then
 * creates it again from the given schema.
 */
package com.quabevel.pro.search.infrastructure.elasticsearch;

import com.quabevel.pro.search.core.IndexCluster;
import com.quabevel.pro.search.infrastructure.elasticsearch.client.ESClient;
import com.quabevel.pro.search.infrastructure.elasticsearch.client.ESResponse;

import jakarta.inject.Inject;

import java.io.IOException;
import java.util.concurrent.TimeoutException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ESIndexCluster implements IndexCluster {
  private static final Logger log = LoggerFactory.getLogger(ESIndexCluster.class);

  private static final long PING_INTERVAL_MS = 2000L;
  private final ESClient client;

  @Inject
  public ESIndexCluster(final ESClient client) {
    this.client = client;
  }

  /**
   * Pings at once and then every two seconds; the limit is checked only after a failed ping, so
   * with maxTimeoutMs 5000, pings at about 0, 2000, 4000 and 6000 ms fail and the throw comes at
   * about 6000 ms.
   */
  public void waitForCluster(long maxTimeoutMs) throws TimeoutException, InterruptedException {
    long start = System.currentTimeMillis();
    while (!pingCluster()) {
      long retryDuration = System.currentTimeMillis() - start;
      log.debug("Elasticsearch not ready yet (remaining {}ms)", maxTimeoutMs - retryDuration);
      if (retryDuration > maxTimeoutMs) {
        throw new TimeoutException("Index not available");
      }
      Thread.sleep(PING_INTERVAL_MS);
    }
  }

  /**
   * Returns false when dropping or creating fails, and true once the PUT succeeds; IOExceptions
   * from the client propagate to the caller.
   */
  public boolean recreateCollection(final String collectionName, final String schema)
      throws IOException {
    String restPath = String.format("/%s", collectionName);

    // check if collection exists and delete it
    log.info("Check collection {}", collectionName);
    ESResponse resp = client.get(restPath);
    // Any successful GET on the path is taken to mean the collection exists and must be dropped
    // first.
    if (resp.isSuccess()) {
      log.info("Drop collection {}", collectionName);
      resp = client.delete(restPath);
      if (!resp.isSuccess()) {
        log.error("Couldn't drop previous {} collection", collectionName);
        return false;
      }
    }

    // create collection
    log.info("Create collection {}", collectionName);
    resp = client.put(restPath, schema);
    if (!resp.isSuccess()) {
      log.error("Couldn't create collection: {}", resp.getBody());
      return false;
    }
    log.info("Collection {} created", collectionName);
    return true;
  }

  private boolean pingCluster() {
    try {
      ESResponse response = client.get("/_cluster/health");
      // Any cluster status other than red counts as ready
      return response.isSuccess() && !"red".equals(response.getBody().get("status").asText());
    } catch (IOException ioe) {
      // An unreachable cluster counts as not ready, so waitForCluster keeps polling instead of
      // failing on the first IOException.
      log.info("Cluster not reachable: {}", ioe.getMessage());
      return false;
    }
  }
}
