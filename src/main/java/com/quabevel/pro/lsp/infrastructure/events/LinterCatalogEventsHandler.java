/*
 * Invalidates cached linter configuration trees in LinterConfigTreeStore when catalog entities
 * change, and revalidates open documents tied to newly added entities. Each handler takes entity
 * ids from its event plus a set of user ids whose trees should be dropped. Most handlers build
 * that set with getEffectiveUserIds, which adds every user with an access level stronger than
 * viewer on those entities to the triggering user. Whether an entity is a linter config is decided
 * from its catalog name through LinterConfigTree.isLinterToml.
 */
package com.quabevel.pro.lsp.infrastructure.events;

import com.quabevel.pro.catalog.api.event.CatalogEntityDeletedEvent;
import com.quabevel.pro.catalog.api.event.CatalogEntityMovedEvent;
import com.quabevel.pro.catalog.api.event.CatalogItemSharedEvent;
import com.quabevel.pro.catalog.api.event.CatalogProjectPublishedEvent;
import com.quabevel.pro.catalog.api.event.CatalogProjectUpdateEvent;
import com.quabevel.pro.catalog.api.event.CatalogSqlEntityAddedEvent;
import com.quabevel.pro.catalog.api.event.CatalogSqlEntityUpdatedEvent;
import com.quabevel.pro.catalog.api.representations.AccessLevel;
import com.quabevel.pro.event.api.Subscriber;
import com.quabevel.pro.event.api.SubscriptionType;
import com.quabevel.pro.lsp.core.CatalogService;
import com.quabevel.pro.lsp.core.documentservice.DocumentService;
import com.quabevel.pro.lsp.core.textservice.DiagnosticsService;
import com.quabevel.pro.lsp.core.textservice.linter.LinterConfigTree;
import com.quabevel.pro.lsp.core.textservice.linter.LinterConfigTreeStore;
import com.google.inject.Inject;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LinterCatalogEventsHandler {
    private static final Logger log = LoggerFactory.getLogger(LinterCatalogEventsHandler.class);
    private final LinterConfigTreeStore linterConfigTreeStore;
    private final CatalogService catalogService;
    private final DocumentService documentService;
    private final DiagnosticsService diagnosticsService;


    @Inject
    public LinterCatalogEventsHandler(LinterConfigTreeStore linterConfigTreeStore,
                                      CatalogService catalogService,
                                      DocumentService documentService,
                                      DiagnosticsService diagnosticsService) {
        this.linterConfigTreeStore = linterConfigTreeStore;
        this.catalogService = catalogService;
        this.documentService = documentService;
        this.diagnosticsService = diagnosticsService;
    }

    @Subscriber(type = SubscriptionType.BROADCAST, name = "LinterCatalogEventsHandler#EntityDeleted")
    public void onCatalogEntityDeleted(CatalogEntityDeletedEvent event) {
        // Unlike the other handlers, no access levels are looked up here. Only the triggering user
        // is passed, through the three-argument invalidateTrees with false as its first argument.
        linterConfigTreeStore.invalidateTrees(false, event.getIds(), List.of(event.getTriggeredByUserId()));
    }

    @Subscriber(type = SubscriptionType.BROADCAST, name = "LinterCatalogEventsHandler#EntityMoved")
    public void onCatalogEntityMoved(CatalogEntityMovedEvent event) {
        // A move carries one entity id. It invalidates trees whether or not that entity is a
        // linter config.
        var entityIds = Set.of(event.getEntityId());
        var userIds = getEffectiveUserIds(entityIds, event.getTriggeredByUserId());
        linterConfigTreeStore.invalidateTrees(entityIds, userIds);
    }


    @Subscriber(type = SubscriptionType.BROADCAST, name = "LinterCatalogEventsHandler#EntityAdded")
    public void onCatalogEntityCreated(CatalogSqlEntityAddedEvent event) {
        log.debug("onCatalogEntityCreated for " + event.getIds());
        // Only ids whose current name marks them as linter TOML are kept. For added ids a and b
        // where only a is a linter config, trees are invalidated for {a}, and open documents for b
        // are revalidated while a is excluded.
        Set<String> configs = event.getIds().stream()
                .filter(e -> isLinterToml(e, null))
                .collect(Collectors.toSet());
        if (!configs.isEmpty()) {
            var userIds = getEffectiveUserIds(configs, event.getTriggeredByUserId());
            linterConfigTreeStore.invalidateTrees(configs, userIds);
        }
        // This runs even when configs is empty, so plain added entities still get their open
        // documents revalidated.
        validateOpenedConnectedDocuments(event.getIds(), configs);
    }

    @Subscriber(type = SubscriptionType.BROADCAST, name = "LinterCatalogEventsHandler#EntityUpdated")
    public void onCatalogEntityUpdated(CatalogSqlEntityUpdatedEvent event) {
        // The map pairs each id with a revision. An entity counts as a linter config if either its
        // name at a null revision or its name at the event's revision matches. Once any entity
        // matches, every id in the event is invalidated, not only the matching ones.
        if (anyLinterToml(event.getEntities())) {
            var userIds = getEffectiveUserIds(event.getIds(), event.getTriggeredByUserId());
            linterConfigTreeStore.invalidateTrees(event.getIds(), userIds);
        }
    }


    @Subscriber(type = SubscriptionType.BROADCAST, name = "LinterCatalogEventsHandler#CatalogProjectUpdateEvent")
    public void onCatalogProjectUpdateEvent(CatalogProjectUpdateEvent event) {
        // Project updates invalidate without checking whether any entity is a linter config.
        var userIds = getEffectiveUserIds(event.getEntityIds(), event.getTriggeredByUserId());
        linterConfigTreeStore.invalidateTrees(event.getEntityIds(), userIds);
    }

    @Subscriber(type = SubscriptionType.BROADCAST, name = "LinterCatalogEventsHandler#CatalogItemSharedEvent")
    public void onCatalogItemSharedEvent(CatalogItemSharedEvent event) {
        // Only the users the item was shared with are passed. The sharing user and the existing
        // access holders are not.
        linterConfigTreeStore.invalidateTrees(List.of(event.getEntityId()), event.getSharedWithUsers());
    }

    @Subscriber(type = SubscriptionType.BROADCAST, name = "LinterCatalogEventsHandler#CatalogProjectPublishedEvent")
    public void onCatalogProjectPublishedEvent(CatalogProjectPublishedEvent event) {
        // The published project's uuid is used both for the access lookup and as the invalidation
        // target.
        var entityIds = Set.of(event.getPublishedProjectId().getUuid());
        var userIds = getEffectiveUserIds(entityIds, event.getTriggeredByUserId());
        linterConfigTreeStore.invalidateTrees(List.of(event.getPublishedProjectId().getUuid()), userIds);
    }

    private boolean anyLinterToml(Map<String, Long> entities) {
        return entities.entrySet()
                .stream()
                .anyMatch(entry -> isLinterToml(entry.getKey(), null)
                        || isLinterToml(entry.getKey(), entry.getValue()));
    }

    private boolean anyLinterToml(Collection<String> entities) {
        return entities.stream()
                .anyMatch(entry -> isLinterToml(entry, null));
    }

    /**
     * An entity with no name from the catalog service counts as not a linter config.
     */
    private boolean isLinterToml(String id, Long revisionId) {
        return catalogService.getEntityName(id, revisionId)
                .map(LinterConfigTree::isLinterToml)
                .orElse(false);
    }

    /**
     * A document is revalidated only when its URI maps to a non-null id that is in entityIds and
     * not in excludedIds, and the document has a platform.
     */
    private void validateOpenedConnectedDocuments(Collection<String> entityIds, Set<String> excludedIds) {
        documentService.allDocumentsStream()
                .filter(document -> {
                    var entityId = DocumentService.extractEntityIdFromUri(document.getUri());
                    return entityId != null
                            && entityIds.contains(entityId)
                            && !excludedIds.contains(entityId);
                })
                .filter(document -> document.getPlatform().isPresent())
                .forEach(document -> diagnosticsService.validateDocument(document));
    }

    /**
     * The triggering user is always included, even without access. Duplicates collapse in the
     * unmodifiable set, and toUnmodifiableSet throws on a null element, so triggeredByUserId must
     * not be null. For example, with trigger u1 and an entity where u2 is VIEWER and u3 is
     * stronger, the result is {u1, u3}.
     */
    private Set<String> getEffectiveUserIds(Set<String> entityIds, String triggeredByUserId) {
        return Stream.concat(Stream.of(triggeredByUserId),
                        entityIds.stream()
                                .flatMap(id -> catalogService.getUserAccessLevels(id)
                                        .entrySet()
                                        .stream()
                                        .filter(e -> e.getValue().isStrongerThan(AccessLevel.VIEWER))
                                        .map(Map.Entry::getKey)))
                .collect(Collectors.toUnmodifiableSet());
    }
}
