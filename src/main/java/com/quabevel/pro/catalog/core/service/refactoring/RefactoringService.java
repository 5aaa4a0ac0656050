/*
 * Rewrites the SQL content of entities that reference a renamed or moved SQL asset, or any SQL
 * asset inside a renamed or moved folder. refactor dispatches on entity type. For each affected
 * SQL entity it builds the old and new FQN from folder FQNs via FqnComputer, then asks
 * LineageService for the entity's incoming references. It loads those referrers, lexes their
 * content, and replaces every catalog reference token whose normalized name equals the old FQN
 * with @{newFqn}. The changed referrers are returned with their content already set, and nothing
 * is written back to the repository here.
 */
package com.quabevel.pro.catalog.core.service.refactoring;

import com.quabevel.lexer.api.CodeLexer;
import com.quabevel.lexer.api.Token;
import com.quabevel.lexer.api.exceptions.CodeLexerException;
import com.quabevel.lexer.core.CodeLexerImpl;
import com.quabevel.lexer.core.model.CatalogReferenceToken;
import com.quabevel.pro.catalog.api.FqnNormalizer;
import com.quabevel.pro.catalog.api.representations.AssetType;
import com.quabevel.pro.catalog.api.representations.EntityType;
import com.quabevel.pro.catalog.core.model.Asset;
import com.quabevel.pro.catalog.core.model.CatalogRepository;
import com.quabevel.pro.catalog.core.model.Entity;
import com.quabevel.pro.catalog.core.model.EntityId;
import com.quabevel.pro.catalog.core.model.Folder;
import com.quabevel.pro.catalog.core.model.SqlEntity;
import com.quabevel.pro.catalog.core.service.FqnComputer;
import com.quabevel.pro.catalog.core.service.lineage.LineageService;

import jakarta.inject.Inject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.annotation.Nonnull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RefactoringService {
    private static final Logger log = LoggerFactory.getLogger(RefactoringService.class);
    private final CatalogRepository catalogRepository;
    private final LineageService lineageService;
    private final FqnComputer fqnComputer;
    private final FqnNormalizer fqnNormalizer;

    /**
     * Injectable RefactoringService dependencies.
     *
     * @param catalogRepository {@link CatalogRepository}
     * @param lineageService {@link LineageService}
     * @param fqnComputer {@link FqnComputer}
     * @param fqnNormalizer {@link FqnNormalizer}
     */
    @Inject
    public RefactoringService(CatalogRepository catalogRepository,
                              LineageService lineageService,
                              FqnComputer fqnComputer,
                              FqnNormalizer fqnNormalizer) {
        this.catalogRepository = catalogRepository;
        this.lineageService = lineageService;
        this.fqnComputer = fqnComputer;
        this.fqnNormalizer = fqnNormalizer;
    }

    /**
     * Performs refactoring for rename or move operations for {@link Asset} and {@link Folder} entities.
     *
     * @param entity target entity
     * @param newName target new entity name. could be the same.
     * @param dstFolderId target folder id
     * @return {@link Collection} of {@link SqlEntity}s affected by refactoring of the src entity
     */
    public Collection<SqlEntity> refactor(Entity entity, String newName, EntityId dstFolderId) {
        // Only ASSET and FOLDER are handled. Other entity types, and assets that are neither SQL
        // nor one of the four listed kinds, fall through to the exception.
        if (entity.getEntityType() == EntityType.ASSET) {
            Asset asset = (Asset) entity;
            AssetType assetType = asset.getAssetType();
            // The cast throws ClassCastException if a SQL-typed asset is not a SqlEntity instance.
            if (assetType.isSql()) {
                return refactorSqlEntity((SqlEntity) entity, newName, dstFolderId);
            } else if (assetType.isImportTemplate() ||
                       assetType.isScheduledEvent() ||
                       assetType.isProjectManifest() ||
                       assetType.isProjectAction()) {
                // These asset kinds need no reference rewriting, so an immutable empty list is
                // returned.
                return List.of();
            }
        } else if (entity.getEntityType() == EntityType.FOLDER) {
            return refactorFolder((Folder) entity, newName, dstFolderId);
        }

        throw new IllegalArgumentException(String.format(
                "RefactoringService for entity type '%s' currently not supported", entity.getEntityType().name()));
    }

    private Collection<SqlEntity> refactorSqlEntity(SqlEntity entity, String newName, EntityId dstFolderId) {
        // The same name in the same folder leaves the FQN unchanged, so lineage is not queried.
        if (entity.getName().equals(newName) && entity.getFolderId().equals(dstFolderId)) {
            return Collections.emptySet();
        }

        // Each FQN is the parent FQN joined with the name. A root or unknown folder contributes an
        // empty parent FQN.
        String updatedDstFolderFqn = getFqn(dstFolderId);
        String updatedFqn = fqnComputer.concatNames(updatedDstFolderFqn, newName);
        String existingParentFqn = getFqn(entity.getFolderId());
        String existingFqn = fqnComputer.concatNames(existingParentFqn, entity.getName());

        return refactoredIncomingSqlEntities(entity.getId(), existingFqn, updatedFqn);
    }

    private Collection<SqlEntity> refactorFolder(Folder folder, String newName, EntityId dstFolderId) {
        // All descendants are loaded once. Only the SQL ones get rewritten, but the whole set
        // feeds the relative FQN computation.
        Collection<Entity> children = catalogRepository.allChildEntities(folder.getId());
        List<SqlEntity> affectedEntities = sqlEntities(children).toList();
        Map<EntityId, Entity> childEntitiesMap = children.stream()
                .collect(Collectors.toMap(Entity::getId, e -> e));
        // The folder itself is added so that relative FQNs can be resolved up to it. The toMap
        // above throws IllegalStateException if two children share an id.
        childEntitiesMap.put(folder.getId(), folder);

        String updatedDstFolderFqn = getFqn(dstFolderId);
        String updatedFolderFqn = fqnComputer.concatNames(updatedDstFolderFqn, newName);
        // A child's new FQN is the folder's new FQN plus the suffix fqnComputer derives for the
        // child relative to the folder. The old FQN reuses the same suffix, so only the prefix
        // differs: with prefix P becoming Q and suffix S, P+S becomes Q+S.
        Map<EntityId, String> entityIdToUpdatedFqn = affectedEntities.stream()
                .collect(Collectors.toMap(Entity::getId,
                        entity -> updatedFolderFqn +
                                   fqnComputer.computeRelativeFqn(folder.getId(), childEntitiesMap, entity)));

        // In a pure rename the destination is the current parent, so the FQN already fetched is
        // reused instead of being looked up again.
        String existingParentFolderFqn = dstFolderId.equals(folder.getFolderId())
                ? updatedDstFolderFqn
                : getFqn(folder.getFolderId());
        String existingFolderFqn = fqnComputer.concatNames(existingParentFolderFqn, folder.getName());
        Map<EntityId, String> entityIdToExistingFqn = affectedEntities.stream()
                .collect(Collectors.toMap(Entity::getId,
                        entity -> existingFolderFqn +
                                   fqnComputer.computeRelativeFqn(folder.getId(), childEntitiesMap, entity)));

        // Children are refactored independently and the results are concatenated without
        // deduplication, so a referrer of several moved children can appear more than once.
        return entityIdToUpdatedFqn.entrySet().stream()
                .flatMap(entry -> {
                    EntityId entityId = entry.getKey();
                    String existingFqn = entityIdToExistingFqn.get(entityId);
                    String updatedFqn = entry.getValue();
                    return refactoredIncomingSqlEntities(entityId, existingFqn, updatedFqn).stream();
                })
                .collect(Collectors.toList());
    }

    private String getFqn(EntityId folderId) {
        // The root folder adds no FQN segment. A folder whose FQN the repository lacks is treated
        // the same way.
        if (Folder.ROOT_FOLDER_ENTITY_ID.equals(folderId)) {
            return "";
        } else {
            return catalogRepository.getFqnById(folderId).orElse("");
        }
    }

    private Collection<SqlEntity> refactoredIncomingSqlEntities(EntityId entityId, String existingFqn, String updatedFqn) {
        Collection<EntityId> incomingIds = lineageService.getIncomingReferences(entityId);
        // Without incoming references nothing can mention the old FQN, so the entity lookup is
        // skipped.
        if (incomingIds.isEmpty()) {
            return Collections.emptySet();
        }

        // Referrers that are not SQL entities are dropped, because only SQL content is rewritten.
        Stream<SqlEntity> incomingSqlEntities =
                sqlEntities(catalogRepository.getEntitiesByIds(new ArrayList<>(incomingIds)));

        // peek mutates each referrer in place while the stream collects it into an unmodifiable
        // set.
        return incomingSqlEntities
                .peek(incomingSqlEntity -> {
                    String content = incomingSqlEntity.getContent();
                    // Referrers with null content are still returned, unchanged.
                    if (content != null) {
                        List<CatalogReferenceToken> refTokens = new ArrayList<>();
                        // refTokens is replaced only after a successful scan. After a lexer
                        // failure the content is therefore set back unchanged, and the entity is
                        // still returned.
                        CodeLexer codeLexer = CodeLexerImpl.DEFAULT_CODE_LEXER;
                        try {
                            List<Token> tokens = codeLexer.scan(content);
                            // Nested tokens are flattened first. Only references whose normalized
                            // name equals the old FQN are kept, so references to other entities
                            // stay as written.
                            refTokens = filterEntityReferenceTokens(tokens, refTokens).stream()
                                    .filter(token -> isApplicableToken(existingFqn, token))
                                    .collect(Collectors.toList());
                        } catch (CodeLexerException e) {
                            log.error("Can't update dependent entity '{}'", incomingSqlEntity.getId().getUuid(), e);
                        }

                        String replacedContent = replaceTokens(refTokens, content, updatedFqn);
                        incomingSqlEntity.setContent(replacedContent);
                    }
                })
                .collect(Collectors.toUnmodifiableSet());
    }

    private boolean isApplicableToken(String existingFqn, CatalogReferenceToken token) {
        // The name as written in the SQL is normalized before the case-sensitive String.equals
        // comparison.
        String fqnInFile = fqnNormalizer.normalizeFqn(token.getName());
        return existingFqn.equals(fqnInFile);
    }

    /**
     * The stream is lazy, and the instance filter guarantees that the cast cannot fail.
     */
    @Nonnull
    private static Stream<SqlEntity> sqlEntities(final Collection<Entity> entities) {
        return entities.stream()
                .filter(SqlEntity.class::isInstance)
                .map(SqlEntity.class::cast);
    }

    /**
     * This walks the tokens depth-first in pre-order: a reference is added before its children are
     * searched. The same accumulator list is filled and returned, so the caller passes an empty
     * list.
     */
    private static List<CatalogReferenceToken> filterEntityReferenceTokens(Collection<Token> tokens,
                                                                           List<CatalogReferenceToken> references) {
        tokens.forEach(token -> {
            if (token instanceof CatalogReferenceToken) {
                references.add((CatalogReferenceToken)token);
            }
            filterEntityReferenceTokens(token.getChildren(), references);
        });
        return references;
    }

    private static String replaceTokens(List<CatalogReferenceToken> tokens, String content, String fqn) {
        // With no matching references the content is returned as is.
        if (tokens.isEmpty()) {
            return content;
        }

        // The tokens must be sorted by start position and must not overlap, with endPos exclusive.
        // Each span is replaced and the text between spans is copied verbatim. For example, in
        // "select * from @{a.b} join @{a.b}" the tokens [14,20) and [26,32) with fqn c.d give
        // "select * from @{c.d} join @{c.d}".
        String fqnRef = String.format("@{%s}", fqn);
        CatalogReferenceToken headToken = tokens.getFirst();
        StringBuilder sb = new StringBuilder();
        sb.append(content, 0, headToken.getStartPos());
        sb.append(fqnRef);
        if (tokens.size() <= 1) {
            sb.append(content, headToken.getEndPos(), content.length());
            return sb.toString();
        }

        // prevTokenEnd marks where the untouched text resumes after the last replaced span.
        int prevTokenEnd = headToken.getEndPos();
        for (CatalogReferenceToken token : tokens.subList(1, tokens.size())) {
            sb.append(content, prevTokenEnd, token.getStartPos());
            sb.append(fqnRef);
            prevTokenEnd = token.getEndPos();
        }

        // The text after the final token is copied so that nothing past the last reference is
        // lost.
        sb.append(content, prevTokenEnd, content.length());
        return sb.toString();
    }
}
