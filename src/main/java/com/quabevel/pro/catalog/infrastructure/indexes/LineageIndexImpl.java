/*
 * Keeps an in-memory map from each SQL catalog entity's id to its EntityReferences, the incoming
 * and outgoing links found by lexing the entity's SQL content for catalog reference tokens.
 * index() builds it from the repository in batches and resolves reference names through a map of
 * computed FQNs. addEntity, updateEntity and getReferences (on a cache miss) go through putEntity,
 * which resolves names through the repository and starts from the current index. computeRefs does
 * the linking for both paths and returns only the entries it touched, which callers merge with
 * putAll. deleteEntity removes an entry and strips its id from its neighbours' entries.
 */
package com.quabevel.pro.catalog.infrastructure.indexes;

import com.quabevel.lexer.api.CodeLexer;
import com.quabevel.lexer.api.Token;
import com.quabevel.lexer.api.exceptions.CodeLexerException;
import com.quabevel.lexer.core.CodeLexerImpl;
import com.quabevel.lexer.core.model.CatalogReferenceToken;
import com.quabevel.pro.catalog.api.FqnNormalizer;
import com.quabevel.pro.catalog.api.representations.SqlEntityRepresentation;
import com.quabevel.pro.catalog.core.model.CatalogRepository;
import com.quabevel.pro.catalog.core.model.Entity;
import com.quabevel.pro.catalog.core.model.EntityId;
import com.quabevel.pro.catalog.core.model.EntityReferences;
import com.quabevel.pro.catalog.core.model.SqlEntity;
import com.quabevel.pro.catalog.core.service.FqnComputer;
import com.quabevel.pro.catalog.core.service.lineage.LineageIndex;
import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.platform.api.PlatformRegistry;
import com.quabevel.pro.shared.api.CollectionFactory;
import com.quabevel.pro.tx.Transactional;

import jakarta.inject.Inject;

import java.beans.ConstructorProperties;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LineageIndexImpl implements LineageIndex {
    private static final Logger log = LoggerFactory.getLogger(LineageIndexImpl.class);
    /**
     * Number of SQL entities whose full records are fetched per getEntitiesByIds call in index().
     */
    private static final int READ_CATALOG_BATCH_SIZE = 64;
    /**
     * Progress-log threshold: index() logs once its batch counter exceeds this, so with batches of
     * 64 the first message comes after 16 batches (1024 > 1000).
     */
    private static final int LOG_CATALOG_INDEX_EACH = 1000;
    /**
     * Entity id to references, created by collectionFactory as a named concurrent map; it is the
     * mutable state every public method reads or writes.
     */
    private final Map<EntityId, EntityReferences> catalogIndex;
    private final CatalogRepository catalogRepository;
    private final FqnComputer fqnComputer;
    private final PlatformRegistry platformRegistry;
    private final FqnNormalizer fqnNormalizer;

    @Inject
    public LineageIndexImpl(
        final CatalogRepository catalogRepository,
        final FqnComputer fqnComputer,
        final CollectionFactory collectionFactory,
        final PlatformRegistry platformRegistry,
        final FqnNormalizer fqnNormalizer) {
        this.catalogIndex = collectionFactory.getConcurrentMap(
            "LineageIndexImpl/catalogIndex",
            EntityId.class,
            EntityReferences.class);
        this.catalogRepository = catalogRepository;
        this.fqnComputer = fqnComputer;
        this.platformRegistry = platformRegistry;
        this.fqnNormalizer = fqnNormalizer;
    }

    /**
     * Runs in a transaction and catches any RuntimeException after logging it. A failure such as a
     * duplicate FQN or a non-SqlEntity among the sql_entity ids stops indexing midway without
     * reaching the caller, and entries already merged stay in the index.
     */
    @Override
    @Transactional
    public void index() {
        log.info("Creating Catalog Lineage index");
        try {
            Map<EntityId, Entity> allEntitiesMap = catalogRepository.getAllWithoutContent()
                .stream()
                .collect(Collectors.toMap(Entity::getId, Function.identity()));

            // Ids of assets typed sql_entity, used to pick the SQL entities out of the full entity
            // list.
            Collection<EntityId> sqlEntityIds = catalogRepository.getAllAssetIdsByType(List.of("sql_entity"));
            
            List<SqlEntity> allSQLEntities = collectSqlEntities(sqlEntityIds, allEntitiesMap.values());

            // Built from all SQL entities before any batch runs, so a reference can resolve to an
            // entity that sits in a later batch.
            Map<String, EntityId> fqnToEntityId = linkFqnToEntityId(allEntitiesMap, allSQLEntities);

            int fromIndex = 0;
            int addedToLog = 0;
            final int totalCount = allSQLEntities.size();
            // Walks the list in windows [fromIndex, toIndex); for example 150 entities give
            // windows 0-64, 64-128 and 128-150.
            while (fromIndex < totalCount) {
                final int toIndex = Math.min(totalCount, fromIndex + READ_CATALOG_BATCH_SIZE);
                final List<EntityId> sqlEntityIdsPart = allSQLEntities.subList(fromIndex, toIndex)
                    .stream()
                    .map(SqlEntity::getId)
                    .collect(Collectors.toList());
                final List<IdAndContent> entireEntities = catalogRepository
                    .getEntitiesByIds(sqlEntityIdsPart)
                    .stream()
                    .map(SqlEntity.class::cast) // type unsafe but good enough
                    .map(e -> new IdAndContent(e.getId(), e.getContent(), e.getPlatform()))
                    .collect(Collectors.toList());

                // Resolution here is a lookup in the preloaded map. The empty source map makes
                // each batch start every touched entity from a fresh EntityReferences rather than
                // from what catalogIndex holds.
                catalogIndex.putAll(computeRefs(entireEntities, fqn -> Optional.ofNullable(fqnToEntityId.get(fqn)), Collections.emptyMap()));
                fromIndex += READ_CATALOG_BATCH_SIZE;

                addedToLog += READ_CATALOG_BATCH_SIZE;
                if (addedToLog > LOG_CATALOG_INDEX_EACH) {
                    log.info("Added {} of {} Catalog items to Lineage index", toIndex, totalCount);
                    addedToLog = 0;
                }
            }
            log.info("Catalog Lineage index created");
        }
        catch (RuntimeException e) {
            log.error("Could not create Catalog Lineage index", e);
        }
    }

    
    /**
     * Unknown ids do nothing. For a known id, each neighbour that still has an entry gets the id
     * dropped from its outgoing or incoming side, and the returned value replaces the neighbour's
     * entry.
     */
    @Override
    public void deleteEntity(final EntityId entityId) {
        final EntityReferences removed = catalogIndex.remove(entityId);
        if (removed != null) {
            removed.getIncoming().forEach(e -> catalogIndex.computeIfPresent(e, (inId, inRef) -> inRef.removeOutgoingReference(entityId)));
            removed.getOutgoing().forEach(e -> catalogIndex.computeIfPresent(e, (outId, outRef) -> outRef.removeIncomingReference(entityId)));
        }
    }

    /**
     * Adding and updating are the same operation, because computeRefs replaces the entity's
     * outgoing links whether or not an entry exists.
     */
    @Override
    public void addEntity(final SqlEntityRepresentation entity) {
        updateEntity(entity);
    }

    @Override
    public void updateEntity(final SqlEntityRepresentation entity) {
        putEntity(entity.getId(), entity.getContent(), entity.getPlatform());
    }

    /**
     * On a miss, loads the entity, indexes it through putEntity and looks it up again. computeRefs
     * always stores an entry under the entity's own id, so the second call is meant to hit the
     * map. Throws IllegalArgumentException when the id is missing or does not belong to a
     * SqlEntity.
     */
    @Override
    public EntityReferences getReferences(final EntityId entityId) {
        final EntityReferences references = catalogIndex.get(entityId);
        if (references != null) {
            return references;
        }

        final SqlEntity e = catalogRepository.getEntityById(entityId)
            .filter(SqlEntity.class::isInstance)
            .map(SqlEntity.class::cast)
            .orElseThrow(() -> new IllegalArgumentException(String.format("Sql Entity '%s' does not exists", entityId.getUuid())));
        putEntity(e.getId().getUuid(), e.getContent(), e.getPlatform());

        return getReferences(entityId);
    }

    /**
     * Single-entity path: each reference name is resolved by a repository FQN query. catalogIndex
     * is passed as the source, so the entity's old outgoing links are removed from their targets
     * before the new ones are added.
     */
    private void putEntity(final String id, String content, String platform) {
        catalogIndex.putAll(computeRefs(List.of(new IdAndContent(new EntityId(id), content, platform)), fqn -> catalogRepository.getEntityByFqn(fqn).map(Entity::getId), catalogIndex));
    }

    /**
     * Maps each SQL entity's computed FQN to its id. Collectors.toMap throws IllegalStateException
     * if two entities share an FQN, which index() catches and logs.
     */
    private Map<String, EntityId> linkFqnToEntityId(
        final Map<EntityId, Entity> allEntitiesMap,
        final Collection<SqlEntity> allSQLEntities) {
        return allSQLEntities.stream()
            .collect(Collectors.toMap(
                entity -> fqnComputer.computeFqn(allEntitiesMap, entity),
                Entity::getId
            ));
    }

    /**
     * Returns the set of reference names found in content. Null content gives an empty list, and a
     * null, blank or unregistered platform falls back to the default lexer. A lexer error is
     * logged and yields the names gathered so far, which is none when scan itself throws.
     */
    private Collection<String> parseContent(final @Nullable String content, final String platform) {
        if (content == null) {
            return List.of();
        }
        final HashSet<String> incomingFqns = new HashSet<>();

        try {
            final CodeLexer codeLexer = Optional.ofNullable(platform)
                .filter(p -> !CommonStringUtils.isBlank(p))
                .flatMap(p -> platformRegistry.getById(p).map(pi -> pi.getSqlProcessor().getCodeLexer()))
                .orElse(CodeLexerImpl.DEFAULT_CODE_LEXER);

            final Collection<Token> tokens = codeLexer.scan(content);
            collectReferences(tokens, incomingFqns);
        }
        catch (CodeLexerException e) {
            log.error("Can't parse content.", e);
        }
        return incomingFqns;
    }

    /**
     * For each entity, starts from its entry in refs, else in sourceMap, else a new one, and drops
     * its id from the incoming side of every current outgoing target. It then clears its outgoing
     * links and links it to each reference name that resolves after normalisation, skipping names
     * that do not. Each add or remove result is written back with put, since the returned value is
     * what gets kept. Example: A lists X and Y and only X resolves, giving A outgoing {X} and X
     * incoming {A}.
     */
    @Nonnull
    private Map<EntityId, EntityReferences> computeRefs(
        final Collection<IdAndContent> entities,
        final Function<String, Optional<EntityId>> fqnToEntityId,
        final Map<EntityId, EntityReferences> sourceMap) {

        final HashMap<EntityId, EntityReferences> refs = new HashMap<>();
        for (IdAndContent entity : entities) {
            final Collection<String> outgoingFqns = parseContent(entity.content, entity.platform);
            // Reading refs first lets an entity already touched earlier in the same call keep the
            // changes made to it.
            EntityReferences entityReferences = refs.computeIfAbsent(entity.id, id -> sourceMap.getOrDefault(id, new EntityReferences()));

            for (EntityId outgoingId : entityReferences.getOutgoing()) {
                EntityReferences outgoingEntityReferences = refs.computeIfAbsent(outgoingId, id -> sourceMap.getOrDefault(id, new EntityReferences()));
                outgoingEntityReferences = outgoingEntityReferences.removeIncomingReference(entity.id);
                refs.put(outgoingId, outgoingEntityReferences);
            }

            entityReferences = entityReferences.removeOutgoingReferences();
            refs.put(entity.id, entityReferences); // Even no references notify: entity is exists

            for (String fqn : outgoingFqns) {
                // Names pass through fqnNormalizer before resolution, so both resolvers receive
                // normalised names.
                final String normalizedFqn = fqnNormalizer.normalizeFqn(fqn);
                final Optional<EntityId> maybeOutgoingEntityId = fqnToEntityId.apply(normalizedFqn);
                if (maybeOutgoingEntityId.isPresent()) {
                    final EntityId outgoingEntityId = maybeOutgoingEntityId.get();
                    EntityReferences outgoingEntityReferences = refs.computeIfAbsent(outgoingEntityId, id -> sourceMap.getOrDefault(id, new EntityReferences()));
                    entityReferences =
                        entityReferences.addOutgoingReference(outgoingEntityId);
                    refs.put(entity.id, entityReferences);

                    outgoingEntityReferences = outgoingEntityReferences.addIncomingReference(entity.id);
                    refs.put(outgoingEntityId, outgoingEntityReferences);
                }
            }
        }
        return refs;
    }

    
    /**
     * Keeps the entities whose id is in sqlEntityIds and casts them; a listed id whose entity is
     * not a SqlEntity throws ClassCastException.
     */
    private static List<SqlEntity> collectSqlEntities(
        final Collection<EntityId> sqlEntityIds,
        final Collection<Entity> entities) {
        return entities.stream()
            .filter(e -> sqlEntityIds.contains(e.getId()))
            .map(SqlEntity.class::cast)
            .collect(Collectors.toList());
    }

    /**
     * Depth-first search of the token tree. A CatalogReferenceToken contributes its name and its
     * own children are not searched, while any other token is searched through its children.
     * Results accumulate in the passed set, which is also returned.
     */
    private static Collection<String> collectReferences(final Collection<Token> tokens, final Set<String> incomingReferences) {
        tokens.forEach(token -> {
            if (token instanceof CatalogReferenceToken) {
                incomingReferences.add(((CatalogReferenceToken) token).getName());
            } else {
                incomingReferences.addAll(collectReferences(token.getChildren(), incomingReferences));
            }
        });
        return incomingReferences;
    }

    
    /**
     * Per-entity input to computeRefs: the id, the raw SQL content and the platform id used to
     * pick the lexer.
     */
    private static final class IdAndContent {
        private final EntityId id;
        private final String content;
        private final String platform;

        @ConstructorProperties({"id", "content", "platform"})
        public IdAndContent(
            final EntityId id,
            final String content,
            final String platform) {
            this.id = id;
            this.content = content;
            this.platform = platform;
        }
    }
}
