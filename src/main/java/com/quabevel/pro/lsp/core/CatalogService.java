/*
 * Lookups against the catalog: SQL entities by fqn or id, asset names, content, existence and
 * access, workspace and project trees, and project metadata, plus SQL text substitution driven by
 * a lexer.
 */
package com.quabevel.pro.lsp.core;

import com.quabevel.lexer.api.CodeLexer;
import com.quabevel.pro.catalog.api.model.CatalogTreeWorkspace;
import com.quabevel.pro.catalog.api.representations.AccessLevel;
import com.quabevel.pro.catalog.api.representations.CatalogNodeRepresentation;
import com.quabevel.pro.catalog.api.representations.CatalogProjectTreeRepresentation;
import com.quabevel.pro.catalog.api.representations.ProjectMetadataRepresentation;
import com.quabevel.pro.catalog.api.representations.ProjectRepresentation;
import com.quabevel.pro.catalog.api.representations.SqlEntityRepresentation;

import java.util.Map;
import java.util.Optional;

import javax.annotation.Nullable;

public interface CatalogService {
    Map<String, String> getSqlEntityFqns();

    /**
     * Lookups that may find nothing return Optional; getSqlEntityById and getProjectMetadata
     * return the value directly.
     */
    Optional<SqlEntityRepresentation> getSqlEntityByFqn(String fqn);

    SqlEntityRepresentation getSqlEntityById(String id);

    String substitute(String sql, CodeLexer sqlLexer);

    Optional<String> getEntityName(String assetId, @Nullable Long lineNumber);

    boolean canView(String assetId);

    boolean entityExistsById(String assetId);

    String getAssetContent(String assetId);

    Map<String, AccessLevel> getUserAccessLevels(String id);

    Optional<CatalogNodeRepresentation> listWorkspaceTree(CatalogTreeWorkspace workspace);

    Optional<CatalogProjectTreeRepresentation> getProjectTreeById(String projectId);

    Optional<ProjectRepresentation> getProjectByAsset(String assetId);

    ProjectMetadataRepresentation getProjectMetadata(String projectId);
}
