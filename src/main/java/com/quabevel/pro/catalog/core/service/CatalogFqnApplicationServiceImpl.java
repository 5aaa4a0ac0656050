/*
 * Routes lookups by fully qualified name (FQN) to one of several injected workspace services, and
 * id-to-personalized-FQN lookups to one of several generators. Each request goes to the first
 * candidate whose accept method matches the fqn or the id, and falls back to the one candidate
 * marked default. The interface methods are @Transactional wrappers, and several of them delegate
 * to public NoTx variants that do the work inside whatever transaction the caller already has.
 * getFqnById and getFqnsByIds skip workspace routing and go straight to the repository, so they
 * return raw, unpersonalized paths.
 */
package com.quabevel.pro.catalog.core.service;

import com.quabevel.pro.catalog.api.CatalogFqnApplicationService;
import com.quabevel.pro.catalog.api.CatalogFqnRequest;
import com.quabevel.pro.catalog.api.CatalogFqnWorkspaceService;
import com.quabevel.pro.catalog.api.CatalogPersonalizedWorkspaceFqnGenerator;
import com.quabevel.pro.catalog.api.representations.AssetRepresentation;
import com.quabevel.pro.catalog.api.representations.CatalogFlatNodeRepresentation;
import com.quabevel.pro.catalog.api.representations.CatalogPackage;
import com.quabevel.pro.catalog.api.representations.ProjectRepresentation;
import com.quabevel.pro.catalog.api.representations.SqlEntityRepresentation;
import com.quabevel.pro.catalog.core.model.CatalogRepository;
import com.quabevel.pro.catalog.core.model.EntityId;
import com.quabevel.pro.catalog.core.model.Folder;
import com.quabevel.pro.tx.Transactional;
import com.google.common.collect.MoreCollectors;

import jakarta.inject.Inject;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import javax.annotation.Nullable;

public class CatalogFqnApplicationServiceImpl implements CatalogFqnApplicationService {
    private final CatalogRepository catalogRepository;
    private final EntityIdService entityIdService;
    private final Set<CatalogFqnWorkspaceService> fqnWorkspaceServices;
    private final CatalogFqnWorkspaceService defaultFqnWorkspaceService;
    private final Set<CatalogPersonalizedWorkspaceFqnGenerator> personalizedFqnGenerators;
    private final CatalogPersonalizedWorkspaceFqnGenerator defaultPersonalizedFqnGenerator;

    @Inject
    public CatalogFqnApplicationServiceImpl(final CatalogRepository catalogRepository,
                                            final EntityIdService entityIdService,
                                            final Set<CatalogFqnWorkspaceService> fqnWorkspaceServices,
                                            final Set<CatalogPersonalizedWorkspaceFqnGenerator> personalizedFqnGenerators) {
        this.catalogRepository = catalogRepository;
        this.entityIdService = entityIdService;
        // Both sets are wrapped read-only. The selection methods below use findFirst in the set's
        // iteration order, so if several services accept the same fqn, that order decides which
        // one answers.
        this.fqnWorkspaceServices = Collections.unmodifiableSet(fqnWorkspaceServices);
        this.personalizedFqnGenerators = Collections.unmodifiableSet(personalizedFqnGenerators);
        // MoreCollectors.onlyElement throws NoSuchElementException if no service reports
        // isDefault, and IllegalArgumentException if more than one does, so construction fails
        // unless there is exactly one default. Of the services shown, only
        // CatalogFqnLegacyWorkspaceService reports true.
        this.defaultFqnWorkspaceService = fqnWorkspaceServices.stream()
                .filter(CatalogFqnWorkspaceService::isDefault)
                .collect(MoreCollectors.onlyElement());
        // The same exactly-one-default rule applies to the personalized generators.
        this.defaultPersonalizedFqnGenerator = personalizedFqnGenerators.stream()
                .filter(CatalogPersonalizedWorkspaceFqnGenerator::isDefault)
                .collect(MoreCollectors.onlyElement());
    }

    @Override
    public boolean isWorkspacePrefixPresent(final CatalogFqnRequest fqnRequest) {
        // True if any registered service accepts the fqn, and the default service counts too. For
        // example, "@Personal/x" passes the personal service's prefix check, while "/a/b" passes
        // neither prefix check shown here.
        return fqnWorkspaceServices
                .stream()
                .anyMatch(service -> service.accept(fqnRequest.fqn()));
    }

    @Override
    @Transactional
    public Optional<SqlEntityRepresentation> getSqlEntityByFqn(final CatalogFqnRequest fqnRequest) {
        return getSqlEntityByFqnNoTx(fqnRequest);
    }

    @Deprecated(forRemoval = true)
    public Optional<SqlEntityRepresentation> getSqlEntityByFqnNoTx(final CatalogFqnRequest fqnRequest) {
        return byFqnService(fqnRequest.fqn()).getSqlEntityByFqn(fqnRequest);
    }

    @Override
    @Transactional
    public Optional<CatalogPackage> getPackageByFqn(final CatalogFqnRequest fqnRequest) {
        // Has no NoTx variant and delegates to the routed service directly.
        return byFqnService(fqnRequest.fqn()).getPackageByFqn(fqnRequest);
    }


    @Override
    @Transactional
    public ProjectRepresentation getProjectByFqn(final CatalogFqnRequest fqnRequest) {
        return getProjectByFqnNoTx(fqnRequest);
    }

    @Deprecated(forRemoval = true)
    public ProjectRepresentation getProjectByFqnNoTx(final CatalogFqnRequest fqnRequest) {
        return byFqnService(fqnRequest.fqn()).getProjectByFqn(fqnRequest);
    }

    @Override
    @Transactional
    public Collection<CatalogFlatNodeRepresentation> getDirectChildNodesByFqn(final CatalogFqnRequest fqnRequest) {
        return getDirectChildNodesByFqnNoTx(fqnRequest);
    }

    @Deprecated(forRemoval = true)
    public Collection<CatalogFlatNodeRepresentation> getDirectChildNodesByFqnNoTx(final CatalogFqnRequest fqnRequest) {
        return byFqnService(fqnRequest.fqn()).getDirectChildNodesByFqn(fqnRequest);
    }

    @Override
    @Transactional
    public CatalogFlatNodeRepresentation getCatalogNodeByFqn(final CatalogFqnRequest fqnRequest) {
        return getCatalogNodeByFqnNoTx(fqnRequest);
    }

    @Deprecated(forRemoval = true)
    public CatalogFlatNodeRepresentation getCatalogNodeByFqnNoTx(final CatalogFqnRequest fqnRequest) {
        return byFqnService(fqnRequest.fqn()).getCatalogNodeByFqn(fqnRequest);
    }

    @Override
    @Transactional
    public <T extends AssetRepresentation> T getAssetByFqn(final CatalogFqnRequest fqnRequest) {
        // T is inferred from the caller's target type. The routed service decides what object is
        // actually returned, so a mismatch surfaces as a ClassCastException at the caller.
        return byFqnService(fqnRequest.fqn()).getAssetByFqn(fqnRequest);
    }

    @Override
    @Transactional
    public Optional<String> getPersonalizedFqnById(final String id, @Nullable final String rootId) {
        return getPersonalizedFqnByIdNoTx(id, rootId);
    }

    @Deprecated(forRemoval = true)
    public Optional<String> getPersonalizedFqnByIdNoTx(final String id, @Nullable final String rootId) {
        // Both strings are parsed by entityIdService. A null rootId stays null and the chosen
        // generator picks the default root; both generators shown use ROOT_FOLDER_ENTITY_ID.
        final EntityId entityId = entityIdService.fromString(id);
        final EntityId rootEntityId = rootId != null ? entityIdService.fromString(rootId) : null;
        // The generator is chosen by the entity id, not by any path, so an id inside the current
        // user's home folders gets the "@Personal" form.
        return byIdFqnGenerator(entityId).getPersonalizedFqnById(entityId, rootEntityId);
    }

    @Override
    @Transactional
    public Optional<String> getFqnById(final String id, @Nullable final String rootId) {
        // Goes to the repository directly with ROOT_FOLDER_ENTITY_ID when rootId is null, so the
        // result keeps the raw form, such as "/Users/bob/q", rather than "@Personal/q".
        return catalogRepository.getFqnById(entityIdService.fromString(id), rootId != null ? entityIdService.fromString(rootId) : Folder.ROOT_FOLDER_ENTITY_ID);
    }

    @Override
    @Transactional
    public Map<String, String> getFqnsByIds(Collection<String> ids) {
        return getFqnsByIdsNoTx(ids);
    }

    public Map<String, String> getFqnsByIdsNoTx(Collection<String> ids){
        // Each id string is parsed before the single batch repository call. The map is returned
        // exactly as the repository builds it.
        return catalogRepository.getFqnsByIds(ids.stream().map(entityIdService::fromString).toList());
    }

    private CatalogFqnWorkspaceService byFqnService(final String fqn) {
        // Picks the first service whose accept matches, otherwise the default. The default is also
        // in the set, so it may be reached either way.
        return fqnWorkspaceServices
                .stream()
                .filter(s -> s.accept(fqn))
                .findFirst()
                .orElse(defaultFqnWorkspaceService);
    }

    private CatalogPersonalizedWorkspaceFqnGenerator byIdFqnGenerator(final EntityId id) {
        // Uses the same first-match-else-default choice over the generators, keyed by EntityId.
        return personalizedFqnGenerators
                .stream()
                .filter(s -> s.accept(id))
                .findFirst()
                .orElse(defaultPersonalizedFqnGenerator);
    }
}
