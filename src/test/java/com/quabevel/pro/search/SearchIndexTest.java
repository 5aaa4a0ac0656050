package com.quabevel.pro.search;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quabevel.pro.queryhistory.search.core.QueryHistoryIndexDocument;
import com.quabevel.pro.search.api.config.IndexConfig;
import com.quabevel.pro.search.core.IndexSearchResults;
import com.quabevel.pro.search.core.UpdateAction;
import com.quabevel.pro.search.di.SearchModule;
import com.quabevel.pro.search.infrastructure.elasticsearch.ESIndexCluster;
import com.quabevel.pro.search.infrastructure.elasticsearch.ESIndexCollection;
import com.quabevel.pro.search.infrastructure.elasticsearch.client.ESClient;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpServer;

import java.net.URI;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.junit.jupiter.api.Test;

import stubs.opensearch.OpenSearchStandIn;

/**
 * The search index (/rpc/index, /rpc/discovery): the discovery collection is created, query history documents
 * are indexed in bulk, found by their words and dropped by query, on the OpenSearch stand-in.
 */
class SearchIndexTest {

    @Test
    void indexesFindsAndDropsDocuments() throws Exception {
        HttpServer server = OpenSearchStandIn.start(0);
        ExecutorService executor = Executors.newSingleThreadExecutor();
        IndexConfig config = new IndexConfig();
        config.setNumberOfReplicas(0);
        config.setEndpoints(List.of(URI.create("http://localhost:" + server.getAddress().getPort()).toURL()));
        ObjectMapper mapper = new SearchModule(config).buildObjectMapper();
        try (ESClient client = new ESClient(mapper, config)) {
            ESIndexCollection collection = new ESIndexCollection(mapper, config, client, Map.of(), executor);
            assertTrue(new ESIndexCluster(client)
                    .recreateCollection(collection.getCollectionName(), collection.getCollectionSchema()));

            QueryHistoryIndexDocument report = new QueryHistoryIndexDocument("entity-1");
            report.setTitle("select sum(amount) from monthly_sales");
            report.setDatabaseKey("postgres/sales");
            QueryHistoryIndexDocument other = new QueryHistoryIndexDocument("entity-2");
            other.setTitle("select * from customers");
            collection.bulkUpdate(List.of(new UpdateAction("query_history", "alice", report),
                    new UpdateAction("query_history", "alice", other)), true);

            IndexSearchResults found = collection.search("{\"query\":{\"match\":{\"title\":{\"query\":\"MONTHLY_SALES\"}}}}");
            assertEquals(1, found.getTotal());
            assertEquals("entity-1", found.getEntries().iterator().next().getJson().get("entity_id").asText());

            assertEquals(1, collection.deleteByQuery("{\"query\":{\"term\":{\"entity_id\":{\"value\":\"entity-2\"}}}}"));
            assertEquals(1, collection.search("{\"query\":{\"match_all\":{}}}").getTotal());
        } finally {
            executor.shutdownNow();
            server.stop(0);
        }
    }
}
