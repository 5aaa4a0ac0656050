/*
 * Implements the language server's CatalogService by calling catalog, FQN, substitutor and
 * collaborator services in the same process. Most public methods pass one call straight through to
 * catalogClientService. The two FQN lookups turn failures into empty results, while the other
 * methods let exceptions propagate. The FQN map is built in stages: list all SQL entity ids, keep
 * those the caller can view, resolve each FQN, then drop any under "/Users". The fields are
 * assigned once in the constructor and are not changed afterwards.
 */
package com.quabevel.pro.lsp.infrastructure;

import com.quabevel.lexer.api.CodeLexer;
import com.quabevel.pro.catalog.api.CatalogApplicationService;
import com.quabevel.pro.catalog.api.CatalogClientService;
import com.quabevel.pro.catalog.api.CatalogCollaboratorClient;
import com.quabevel.pro.catalog.api.CatalogFqnApplicationService;
import com.quabevel.pro.catalog.api.CatalogFqnRequest;
import com.quabevel.pro.catalog.api.model.CatalogTreeWorkspace;
import com.quabevel.pro.catalog.api.representations.AccessLevel;
import com.quabevel.pro.catalog.api.representations.CatalogNodeRepresentation;
import com.quabevel.pro.catalog.api.representations.CatalogProjectTreeRepresentation;
import com.quabevel.pro.catalog.api.representations.EntityRepresentation;
import com.quabevel.pro.catalog.api.representations.ProjectMetadataRepresentation;
import com.quabevel.pro.catalog.api.representations.ProjectRepresentation;
import com.quabevel.pro.catalog.api.representations.SqlEntityRepresentation;
import com.quabevel.pro.catalog.api.representations.collaboration.Collaborator;
import com.quabevel.pro.catalog.api.representations.collaboration.CollaboratorType;
import com.quabevel.pro.catalog.substitutor.api.CatalogSubstitutionListener;
import com.quabevel.pro.catalog.substitutor.api.CatalogSubstitutorService;
import com.quabevel.pro.catalog.substitutor.api.SubstitutionOpts;
import com.quabevel.pro.lsp.core.CatalogService;
import com.quabevel.pro.tx.Transactional;

import io.vavr.control.Try;

import jakarta.inject.Inject;

import java.util.Collections;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.annotation.Nullable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class InProcessCatalogService implements CatalogService {
    private static final Logger log = LoggerFactory.getLogger(InProcessCatalogService.class);

    private final CatalogApplicationService catalogApplicationService;
    private final CatalogClientService catalogClientService;
    private final CatalogFqnApplicationService catalogFqnApplicationService;
    private final CatalogSubstitutorService catalogSubstitutorService;
    private final CatalogCollaboratorClient catalogCollaboratorClient;

    @Inject
    public InProcessCatalogService(
            CatalogApplicationService catalogApplicationService,
            CatalogClientService catalogClientService,
            CatalogSubstitutorService catalogSubstitutorService,
            CatalogFqnApplicationService catalogFqnApplicationService,
            CatalogCollaboratorClient catalogCollaboratorClient) {
        this.catalogApplicationService = catalogApplicationService;
        this.catalogClientService = catalogClientService;
        this.catalogSubstitutorService = catalogSubstitutorService;
        this.catalogFqnApplicationService = catalogFqnApplicationService;
        this.catalogCollaboratorClient = catalogCollaboratorClient;
    }

    @Override
    public Map<String, String> getSqlEntityFqns() {
        // Any exception while building the map is logged and replaced by an empty map, so callers
        // see no FQNs rather than an error.
        return Try.of(this::loadSqlEntityFqnsMap)
                .onFailure(t -> log.error("Could not load sql entity FQNs", t))
                .getOrElse(Collections.emptyMap());
    }

    @Override
    public Optional<SqlEntityRepresentation> getSqlEntityByFqn(final String sqlEntityFqn) {
        // A failing lookup becomes an empty Optional without logging, unlike getSqlEntityFqns.
        return Try.of(() -> catalogFqnApplicationService.getSqlEntityByFqn(CatalogFqnRequest.fqn(sqlEntityFqn)))
                .getOrElse(Optional.empty());
    }

    @Override
    @Transactional
    public SqlEntityRepresentation getSqlEntityById(final String id) {
        // The cast assumes the id belongs to a SQL entity; an entity of another kind throws
        // ClassCastException.
        return (SqlEntityRepresentation) catalogClientService.getExistingEntityById(id);
    }

    @Override
    public String substitute(final String script, final CodeLexer codeLexer) {
        // A no-op listener is passed, so no substitution events are reported back; the caller's
        // lexer is handed through unchanged.
        return catalogSubstitutorService.substitute(
                script, new SubstitutionOpts(true), CatalogSubstitutionListener.NOOP, codeLexer);
    }

    @Override
    @Transactional
    public boolean entityExistsById(final String id) {
        return catalogClientService.entityExistsById(id);
    }

    @Override
    @Transactional
    public String getAssetContent(final String id) {
        // The entity is loaded first only to read its current revision id, so the content returned
        // belongs to that revision.
        EntityRepresentation entityRepresentation = catalogClientService.getExistingEntityById(id);

        return catalogClientService.getSqlAssetContent(id, entityRepresentation.getRevisionId()).data();
    }

    @Override
    @Transactional
    public Map<String, AccessLevel> getUserAccessLevels(final String id) {

        // Only USER collaborators are kept, keyed by collaborator id; toMap throws
        // IllegalStateException if the same id appears twice and NullPointerException on a null
        // access level.
        return catalogCollaboratorClient
                .getCollaborators(id, false)
                .stream()
                .filter(c -> c.getKey().getType() == CollaboratorType.USER)
                .collect(Collectors.toMap(
                        c -> c.getKey().getId(),
                        Collaborator::getAccessLevel));
    }

    @Override
    @Transactional
    public Optional<CatalogNodeRepresentation> listWorkspaceTree(CatalogTreeWorkspace workspace) {
        // The permission check runs first; a denied view and a null tree from an allowed view both
        // give an empty Optional.
        return catalogClientService.canViewWorkspace(workspace)
                ? Optional.ofNullable(catalogClientService.allEntitiesByWorkspaceAsTree(workspace))
                : Optional.empty();
    }

    @Override
    @Transactional
    public Optional<String> getEntityName(String id, @Nullable Long revisionId) {
        // Without a revision the id-only overload is used; otherwise the revision is unboxed for
        // the overload that takes it.
        return revisionId == null
            ? catalogClientService.getNameById(id)
            : catalogClientService.getNameById(id, revisionId.longValue());
    }

    @Override
    @Transactional
    public boolean canView(String id) {
        return catalogClientService.canView(id);
    }

    @Override
    @Transactional
    public Optional<CatalogProjectTreeRepresentation> getProjectTreeById(String id) {
        return catalogClientService.getProjectTreeById(id);
    }

    @Override
    @Transactional
    public Optional<ProjectRepresentation> getProjectByAsset(String entityId) {
        return catalogClientService.getProjectByAsset(entityId);
    }

    @Override
    @Transactional
    public ProjectMetadataRepresentation getProjectMetadata(String projectId) {
        return catalogClientService.getProjectMetadata(projectId);
    }

    /**
     * An id with no FQN maps to "", which does not start with "/Users" and so is kept. For
     * example, with ids a, b and c where b is not viewable, a resolves to "/Users/x/q" and c to
     * "/Shared/r", the result is {c=/Shared/r}. Duplicate ids make toMap throw, which
     * getSqlEntityFqns catches.
     */
    private Map<String, String> loadSqlEntityFqnsMap() {
        return catalogApplicationService.allSqlEntityIds().stream()
                .filter(catalogApplicationService::canView)
                .collect(Collectors.toMap(
                        Function.identity(),
                        id -> catalogFqnApplicationService.getFqnById(id).orElse("")))
                .entrySet()
                .stream()
                .filter(e -> !isPersonalUserFolder(e.getValue()))
                .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue));
    }

    /**
     * The match is case-sensitive and has no trailing slash, so "/UsersData/x" also counts as
     * personal.
     */
    private boolean isPersonalUserFolder(String fqn) {
        return fqn.startsWith("/Users");
    }
}
