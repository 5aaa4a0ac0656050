/*
 * Keeps the search collection in step with application data. Startup waits for the cluster,
 * recreates the collection and queues a full reindex from every SearchProvider, while the public
 * methods turn documents, ids and refresh requests into index actions. Actions go to one of two
 * BufferedAsyncWriter queues: one writes with an index refresh, and the other writes without one
 * and refreshes only when a RefreshAction is in the batch. After any refresh,
 * IndexModifiedEventNotificator is called once per distinct provider id and user id. The
 * initialized flag becomes true only after every full-reindex task succeeds.
 */
package com.quabevel.pro.search.core;

import com.quabevel.pro.common.lifecycle.Lifecycle;
import com.quabevel.pro.common.lifecycle.Task;
import com.quabevel.pro.search.api.IndexService;
import com.quabevel.pro.search.api.SearchException;
import com.quabevel.pro.search.api.SearchProvider;
import com.quabevel.pro.search.api.config.IndexConfig;
import com.quabevel.pro.search.api.index.AbstractIndexDocument;
import com.quabevel.pro.search.infrastructure.elasticsearch.query.ESQueryBuilder;
import com.quabevel.pro.shared.api.AtomicFactory;
import com.quabevel.pro.shared.api.SharedAtomicBoolean;
import com.quabevel.pro.task.api.TaskRequest;
import com.quabevel.pro.task.api.TaskService;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import jakarta.inject.Inject;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.stream.Collectors;

import javax.annotation.Nonnull;

import lombok.SneakyThrows;
import lombok.extern.slf4j.Slf4j;

@Slf4j
public class DefaultIndexService implements Lifecycle, Runnable, IndexService {
    public static final String INDEX_INITIALIZED = "IndexUpdateService/initialized";
    private static final String START_TASK_NAME = "IndexUpdateService/start";

    private final ObjectMapper mapper;
    private final IndexConfig config;
    private final IndexCluster cluster;
    private final IndexCollection collection;
    private final TaskService taskService;
    private final Map<String, SearchProvider> providers;
    /**
     * Obtained from AtomicFactory under INDEX_INITIALIZED. DefaultSearchService reads it through
     * initialized() and reports NOT_READY until the first full reindex has finished.
     */
    private final SharedAtomicBoolean initialized;
    private final BufferedAsyncWriter<AbstractIndexAction> noRefreshWriter;
    private final BufferedAsyncWriter<AbstractIndexAction> refreshWriter;
    private final IndexModifiedEventNotificator eventNotificator;

    @Inject
    public DefaultIndexService(@SearchObjectMapper final ObjectMapper mapper,
                                     final IndexConfig config,
                                     final IndexCluster cluster,
                                     final IndexCollection collection,
                                     final TaskService taskService,
                                     final Map<String, SearchProvider> providers,
                                     final AtomicFactory atomicFactory,
                                     final IndexModifiedEventNotificator eventNotificator) {
        this.mapper = mapper;
        this.config = config;
        this.cluster = cluster;
        this.collection = collection;
        this.taskService = taskService;
        this.providers = Collections.unmodifiableMap(providers);
        this.initialized = atomicFactory.getAtomicBoolean(INDEX_INITIALIZED);
        // Both writers take batch and queue sizes from config, so writeBatchSize must be at least
        // 2 and no larger than writeQueueLength, or this constructor throws.
        this.noRefreshWriter = new BufferedAsyncWriter<>("index-writer-no-refresh",
                config.getWriteBatchSize(),
                config.getWriteQueueLength(),
                this::writeBatchWithoutRefreshAndThenRefreshOnDemand);
        this.refreshWriter = new BufferedAsyncWriter<>("index-writer-with-refresh",
                config.getWriteBatchSize(),
                config.getWriteQueueLength(),
                col -> writeBatch(col, true));
        this.eventNotificator = eventNotificator;
    }

    boolean initialized() {
        return initialized.get();
    }

    /**
     * Waits for the cluster, recreates the collection if needed and schedules full reindexing.
     */
    @Override
    @SneakyThrows
    public void run() {
        log.info("Wait for Index to be ready");
        // SneakyThrows lets the checked TimeoutException, InterruptedException, IOException and
        // JsonProcessingException from these calls escape run, which cannot declare them. A
        // timeout here leaves the collection untouched and no reindex queued.
        cluster.waitForCluster(config.getHealthcheckTimeout());
        log.info("Index is ready");

        cluster.recreateCollection(collection.getCollectionName(), collection.getCollectionSchema());
        log.info("Index schema initialized and ready to updates");

        taskService.execute(TaskRequest.local("INDEX", "initial-indexer", this::indexAll));
    }

    /**
     * Starts initialization of index cluster.
     */
    @Override
    public Optional<Task> onStartTask() {
        return Optional.of(Task.distributed(START_TASK_NAME, DefaultIndexService.class));
    }

    @Override
    public <T extends AbstractIndexDocument> void index(@Nonnull Collection<T> documents, boolean refresh) {
        // The document type doubles as the action's provider id, which later groups refresh
        // notifications.
        List<UpdateAction> actions = documents.stream()
                                             .map(doc -> new UpdateAction(doc.getDocumentType(), doc.getUserId(), doc))
                                             .toList();
        getWriter(refresh).pushToWrite(actions);
    }

    @Override
    public void removeDocuments(@Nonnull String documentType, @Nonnull Collection<String> entityIds, boolean refresh) {
        // Deletions carry no user id, so a refresh after them notifies with a null user id for
        // that type.
        List<DeleteAction> actions = entityIds.stream()
                                             .map(entityId -> new DeleteAction(documentType, null,
                                                     AbstractIndexDocument.buildDocumentId(entityId, documentType)))
                                             .toList();
        getWriter(refresh).pushToWrite(actions);
    }

    @Override
    public void refreshIndex(String docType, String userId) {
        // Refresh requests go through the no-refresh queue, so the single writer thread handles
        // them after writes queued before them on that queue. The handler then issues one
        // collection refresh for the whole batch.
        getWriter(false).pushToWrite(List.of(new RefreshAction(docType, userId)));
    }

    private BufferedAsyncWriter<AbstractIndexAction> getWriter(boolean refresh) {
        if (refresh) {
            return this.refreshWriter;
        } else {
            return this.noRefreshWriter;
        }
    }

    @Override
    public void removeDocuments(@Nonnull final String documentType) {
        log.debug("Build delete query for {} documents", documentType);

        // Matches every document whose document_type term equals the given type, whatever its
        // user. The count returned by deleteByQuery is not used.
        ESQueryBuilder qb = new ESQueryBuilder();
        qb.bool()
          .must()
          .term("document_type", documentType, null);

        try {
            String deleteQuery = qb.build(mapper);
            collection.deleteByQuery(deleteQuery);
        } catch (JsonProcessingException jpe) {
            throw new SearchException("Build of delete query failed", jpe);
        }
    }

    private void indexAll() {
        log.info("Start indexing all entities from {} provider(s)", providers.size());
        final var executor = Executors.newFixedThreadPool(providers.size());
        try {
            final var taskResults = providers.values().stream()
                                             .map(this::buildFullReindexTask)
                                             .map(executor::submit)
                                             .toList();
            // allMatch stops at the first failed task, so later tasks are not waited on and
            // initialized stays false. The executor is still shut down in finally, which lets
            // tasks already running finish.
            if (taskResults.stream().allMatch(DefaultIndexService::waitForIndexer)) {
                collection.refresh();
                initialized.set(true);
                log.info("Index state up to date");
            }
        } finally {
            executor.shutdown();
        }
    }

    private void writeBatchWithoutRefreshAndThenRefreshOnDemand(Collection<AbstractIndexAction> actions) {
        // partitioningBy always returns both keys, so neither get yields null. For example, with
        // two updates and one refresh, the updates are written without a refresh, then one
        // collection refresh follows, and notifications go only to the refresh action's provider
        // and user.
        var actionsByType = actions.stream()
                                   .collect(Collectors.partitioningBy(RefreshAction.class::isInstance));
        writeBatch(actionsByType.get(false), false);
        var refreshActions = actionsByType.get(true);
        if (!refreshActions.isEmpty()) {
            collection.refresh();
            // notify all users that refresh actions are processed
            notifyOfRefresh(refreshActions);
        }
    }

    private void writeBatch(Collection<AbstractIndexAction> actions, boolean refresh) {
        // An empty side, such as a batch holding only refresh actions, makes no bulk call.
        if (!actions.isEmpty()) {
            collection.bulkUpdate(actions, refresh);
            if (refresh) {
                notifyOfRefresh(actions);
            }
        }
    }

    private void notifyOfRefresh(Collection<AbstractIndexAction> actions) {
        if (actions.isEmpty()) {
            return;
        }

        // Collects user ids per provider id in sets to drop duplicates. For example, three actions
        // for ("task", u1) and one for ("task", u2) produce two notify calls. A null user id is
        // kept as its own entry.
        HashMap<String, Set<String>> eventTargets = new HashMap<>();
        for (var a : actions) {
            eventTargets.computeIfAbsent(a.getProviderId(), key -> new HashSet<>()).add(a.getUserId());
        }
        eventTargets.forEach((docType, userIds) -> userIds.forEach(userId -> eventNotificator.notify(docType, userId)));
    }

    private Runnable buildFullReindexTask(SearchProvider provider) {
        return () -> {
            var docType = provider.getDocumentType().getSimpleName();
            log.info("Start indexing of {}", docType);
            // Each read batch goes through index with refresh off, so the task finishes once its
            // documents are queued, not once they are written.
            provider.readAll(config.getReadBatchSize(), documents -> index(documents, false));
            log.info("Done indexing of {}", docType);
        };
    }

    @SuppressWarnings("checkstyle:ReturnCount")
    private static boolean waitForIndexer(final Future<?> future) {
        try {
            future.get();
            return true;
        } catch (ExecutionException ee) {
            log.error("Full reindexing failed", ee);
        } catch (InterruptedException ie) {
            log.error("Full reindexing interrupted", ie);
            Thread.currentThread().interrupt();
        }
        return false;
    }

}
