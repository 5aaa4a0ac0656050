/*
 * Connects the catalog to the search subsystem. It declares the discovery scope, the weighted
 * match fields and the result mapper, and it restricts hits to the ids from getVisibleAssetIds.
 * readAll pages through SQL entities and bulk-loads their FQNs and revision times per page. It
 * converts each page through CatalogDocumentMapper and hands it to the handler, then sends all
 * scheduled events as a final batch.
 */
package com.quabevel.pro.catalog.search.core;

import com.quabevel.pro.catalog.api.CatalogApplicationService;
import com.quabevel.pro.catalog.api.CatalogFqnApplicationService;
import com.quabevel.pro.catalog.api.representations.EntityRepresentation;
import com.quabevel.pro.catalog.api.representations.ScheduledEventRepresentation;
import com.quabevel.pro.catalog.api.representations.SqlEntityRepresentation;
import com.quabevel.pro.catalog.core.model.EntityId;
import com.quabevel.pro.search.api.SearchProvider;
import com.quabevel.pro.search.api.SearchScope;
import com.quabevel.pro.search.api.SearchableField;
import com.quabevel.pro.search.api.index.AbstractIndexDocument;
import com.quabevel.pro.search.api.representation.SearchResultEntryMapper;

import jakarta.inject.Inject;

import java.time.Instant;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CatalogSearchProvider implements SearchProvider {

    private static final Logger log = LoggerFactory.getLogger(CatalogSearchProvider.class);

    public static final String PROVIDER_ID = "catalog";

    public static final long PRIORITY = 100L;

    public static final float BOOST = 1f;

    /**
     * A progress line is logged once more than this many SQL entities have been handed over since
     * the last one.
     */
    private static final int LOG_CATALOG_INDEX_EACH = 1_000;

    /**
     * Description carries a weight of 0.75; title and content use the constructor's default.
     */
    private static final List<SearchableField> SEARCH_FIELDS = List.of(
            new SearchableField("title"),
            new SearchableField("content"),
            new SearchableField("description", 0.75f));

    private static final CatalogResultMapper MAPPER = new CatalogResultMapper();

    private final CatalogApplicationService catalogApplicationService;

    private final CatalogFqnApplicationService catalogFqnApplicationService;

    private final CatalogDocumentMapper catalogSearchMapper;

    @Inject
    public CatalogSearchProvider(CatalogApplicationService catalogApplicationService,
                                 CatalogDocumentMapper catalogSearchMapper,
                                 CatalogFqnApplicationService catalogFqnApplicationService) {
        this.catalogApplicationService = catalogApplicationService;
        this.catalogSearchMapper = catalogSearchMapper;
        this.catalogFqnApplicationService = catalogFqnApplicationService;
    }

    @Override
    public List<SearchScope> scopes() {
        return List.of(SearchScope.DISCOVERY);
    }

    @Override
    public Float queryBoostValue() {
        return BOOST;
    }

    @Override
    public Class<CatalogIndexDocument> getDocumentType() {
        return CatalogIndexDocument.class;
    }

    @Override
    public void readAll(final int batchSize,
                        final Consumer<Collection<AbstractIndexDocument>> handler) {
        int offset = 0;
        int indexedToLog = 0;
        // The total is read once before paging, so entities added or removed during the run do not
        // change the loop bound.
        long totalCount = catalogApplicationService.numberOfSqlEntities();

        while (offset < totalCount) {
            // Pages are read by offset, and the offset grows by the size actually returned rather
            // than by batchSize.
            Collection<SqlEntityRepresentation> sqlItems = catalogApplicationService.allSqlEntities(batchSize, offset);

            Set<String> entityIds = sqlItems.stream().map(EntityRepresentation::getId).collect(Collectors.toSet());
            // FQNs and revision times are fetched once per page; an id missing from either map
            // yields an empty FQN or a null revision.
            Map<String, String> fqnById = catalogFqnApplicationService.getFqnsByIds(entityIds);
            Map<EntityId, Instant> latestRevisions = catalogApplicationService.entityIdToLatestRevisionTimestamp(entityIds);

            handler.accept(sqlItems.stream().map(m -> catalogSearchMapper.sqlEntityToDocument(m,
                    latestRevisions.get(EntityId.fromString(m.getId())),
            id -> fqnById.getOrDefault(id, "")))
                    .collect(Collectors.toList()));
            offset += sqlItems.size();

            indexedToLog += sqlItems.size();
            // With batchSize 400, the counter goes 400, 800, then 1200, which exceeds 1000.
            // Progress is then logged at offset 1200 and the counter restarts at zero.
            if (indexedToLog > LOG_CATALOG_INDEX_EACH) {
                log.info("Indexed {} of {} Catalog documents", offset, totalCount);
                indexedToLog = 0;
            }
        }

        // Scheduled events are loaded in one call, not paged, and reach the handler as a single
        // batch after all SQL pages.
        Collection<ScheduledEventRepresentation> scheduledItems = catalogApplicationService.allScheduledEvents();

        Set<String> scheduledItemsIds = scheduledItems.stream().map(EntityRepresentation::getId).collect(Collectors.toSet());

        // With no scheduled events, both the revision lookup and the handler call are skipped.
        if (!scheduledItemsIds.isEmpty()) {

            Map<EntityId, Instant> entityIdsToInstant = catalogApplicationService.entityIdToLatestRevisionTimestamp(scheduledItemsIds);

            handler.accept(
                    scheduledItems.stream()
                            .map(item -> catalogSearchMapper.eventToDocument(item,
                                    entityIdsToInstant.get(EntityId.fromString(item.getId()))))
                            .collect(Collectors.toList()));
        }
        log.info("Indexed all Catalog documents");
    }

    @Override
    public List<SearchableField> getSearchFields() {
        return SEARCH_FIELDS;
    }

    @Override
    public Optional<Collection<String>> getPermittedEntityIds() {
        // Always present, so hits are always filtered by the visible asset ids.
        return Optional.of(catalogApplicationService.getVisibleAssetIds());
    }

    @Override
    public SearchResultEntryMapper resultEntryMapper(final SearchScope scope) {
        return MAPPER;
    }
}
