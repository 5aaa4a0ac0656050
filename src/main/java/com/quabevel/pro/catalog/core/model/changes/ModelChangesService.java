/*
 * Works out which changes importing entity trees under a parent would make; the repository is only
 * read. Each imported node is matched by name among the parent's entries. A same-typed match
 * yields UPDATE or UNCHANGED and recurses into the children under the existing entity's id. A
 * match of another type gets a numbered suffix and is then treated as new. With no match, the node
 * and its whole subtree get CREATE changes. A permission denial turns the affected node into one
 * FORBIDDEN change with no entries for its children.
 */
package com.quabevel.pro.catalog.core.model.changes;

import com.quabevel.pro.catalog.core.model.CatalogRepository;
import com.quabevel.pro.catalog.core.model.Entity;
import com.quabevel.pro.catalog.core.model.EntityId;
import com.quabevel.pro.catalog.core.model.EntityTree;
import com.quabevel.pro.catalog.core.service.permission.CatalogPermissionService;
import com.quabevel.pro.catalog.core.service.permission.cache.Cached;
import com.quabevel.pro.common.exceptions.PermissionDeniedException;

import jakarta.inject.Inject;

import java.util.Collection;
import java.util.stream.IntStream;

public class ModelChangesService {
    /**
     * IntStream.range excludes its end, so suffixes 1 through 99 are tried.
     */
    public static final int MAX_ADD_SUFFIX_ATTEMPTS = 100;

    private final CatalogRepository catalogRepository;
    private final CatalogPermissionService catalogPermissionService;
    private final ChangeFactory changeFactory;

    @Inject
    public ModelChangesService(CatalogRepository catalogRepository, @Cached CatalogPermissionService catalogPermissionService,
            ChangeFactory changeFactory) {
        this.catalogRepository = catalogRepository;
        this.catalogPermissionService = catalogPermissionService;
        this.changeFactory = changeFactory;
    }

    public ModelChanges computeChanges(EntityId parent, Collection<EntityTree> entities) {
        var modelChanges = new ModelChanges();
        for (var importNode : entities) {
            // Matching is by name within parent only; the imported entity's id plays no part.
            ModelChanges mcs = catalogRepository.getEntityByName(parent, importNode.getNode().getName())
                    .map(entity -> changesIfFound(parent, importNode, entity))
                    .orElseGet(() -> changesIfNotFound(parent, importNode));
            modelChanges.add(mcs);
        }

        return modelChanges;
    }

    private ModelChanges changesIfFound(EntityId parent, EntityTree importNode, Entity entity) {
        Entity importEntity = importNode.getNode();
        // Same name but different type: the imported entity is renamed in place, then sent down
        // the not-found path, which checks edit rights on parent.
        if (entity.isEntityOfTheSameType(importEntity)) {
            return updateChanges(importNode, entity, importEntity);
        }

        addSuffixToName(parent, importEntity);
        return changesIfNotFound(parent, importNode);
    }

    /**
     * Edit rights on the existing entity are checked only when something changed, so UNCHANGED
     * entries need no permission. Children are compared under the existing entity's id, since that
     * is where they would live.
     */
    private ModelChanges updateChanges(EntityTree importNode, Entity entity, Entity importEntity) {
        try {
            Change change = changeFactory.newUpdateChange(entity, importEntity);
            if (change.getChangeType() == ChangeType.UPDATE) {
                catalogPermissionService.verifyEditAllowed(entity);
            }
            return new ModelChanges().add(change).add(computeChanges(entity.getId(), importNode.getChildren()));
        } catch (PermissionDeniedException e) {
            return new ModelChanges().add(changeFactory.newForbiddenChange(importEntity));
        }
    }

    private ModelChanges changesIfNotFound(EntityId parent, EntityTree importNode) {
        try {
            // A new entity needs edit rights on the parent it goes into. This single check covers
            // the whole new subtree, since createChanges does no per-child permission check.
            catalogPermissionService.verifyEditAllowed(parent);
            return new ModelChanges().add(createChanges(importNode));
        } catch (PermissionDeniedException e) {
            return new ModelChanges().add(changeFactory.newForbiddenChange(importNode.getNode()));
        }
    }

    /**
     * Emits CREATE for the node, then depth first for every descendant; because ModelChanges keys
     * by id, repeated ids keep only the last change.
     */
    private ModelChanges createChanges(EntityTree importNode) {
        try {
            ModelChanges mc = new ModelChanges();

            mc.add(changeFactory.newCreateChange(importNode.getNode()));

            for (var child : importNode.getChildren()) {
                mc.add(createChanges(child));
            }

            return mc;
        } catch (PermissionDeniedException e) {
            return new ModelChanges().add(changeFactory.newForbiddenChange(importNode.getNode()));
        }
    }

    /**
     * Changes the import entity's name in place, so the caller's tree and any Change built
     * afterwards both carry the suffixed name.
     */
    public void addSuffixToName(EntityId parent, Entity importEntity) {
        importEntity.setName(resolveSuffix(parent, importEntity));
    }

    /**
     * Tries "name (1)", "name (2)" and so on lazily, one repository lookup each, and returns the
     * first free name. With "Report" and "Report (1)" taken, the result is "Report (2)". If all 99
     * are taken, it throws IllegalStateException.
     */
    private String resolveSuffix(EntityId parent, Entity importEntity) {
        return IntStream.range(1, MAX_ADD_SUFFIX_ATTEMPTS)
                .mapToObj(i -> String.format("%s (%s)", importEntity.getName(), i))
                .filter(newNameWithSuffix -> catalogRepository.getEntityByName(parent, newNameWithSuffix).isEmpty())
                .findFirst()
                .orElseThrow(() -> new IllegalStateException(String.format("Could not add suffix to imported entity %s", importEntity.getName())));
    }
}
