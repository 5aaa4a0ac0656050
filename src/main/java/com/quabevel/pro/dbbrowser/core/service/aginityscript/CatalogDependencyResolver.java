/*
 * Maps the named dependencies of a script project onto catalog projects. Local dependencies
 * resolve through the catalog's FQN lookup. Published dependencies resolve through the project hub
 * by package name and version, where "latest" is replaced by the hub's latestVersion.
 * resolveExactDependency reports a missing dependency or an unknown version as an empty Optional.
 * findPublishedProjectByNameAndVersion and findLocalProjectByFqn instead throw
 * QuabevelScriptException for the same failures. findPublishedProjectByNameLatest collects the
 * catalog project of the latest version of each published package that matches the name.
 */
package com.quabevel.pro.dbbrowser.core.service.aginityscript;

import com.quabevel.pro.catalog.api.CatalogApplicationService;
import com.quabevel.pro.catalog.api.CatalogFqnApplicationService;
import com.quabevel.pro.catalog.api.CatalogFqnRequest;
import com.quabevel.pro.catalog.api.CatalogProjectHubApplicationService;
import com.quabevel.pro.catalog.api.exception.AmbiguousPathException;
import com.quabevel.pro.catalog.api.exception.NotAProjectException;
import com.quabevel.pro.catalog.api.exception.PathNotFoundException;
import com.quabevel.pro.catalog.api.representations.ProjectRepresentation;
import com.quabevel.pro.catalog.api.representations.projecthub.PublishedProjectRepresentation;
import com.quabevel.pro.catalog.api.representations.projecthub.PublishedProjectVersionRepresentation;
import com.quabevel.script.api.QuabevelScriptException;
import com.quabevel.script.api.PackageSystem;

import jakarta.inject.Inject;

import java.util.Collection;
import java.util.Optional;

import javax.annotation.Nullable;

public class CatalogDependencyResolver {

  /**
   * A version equal to this string is replaced by the hub project's latestVersion before the
   * lookup.
   */
  public static final String LATEST_VER = "latest";
  private final CatalogApplicationService catalogService;
  private final CatalogProjectHubApplicationService catalogProjectHubService;
  private final CatalogFqnApplicationService catalogFqnApplicationService;

  @Inject
  CatalogDependencyResolver(CatalogApplicationService catalogService,
                                   CatalogProjectHubApplicationService catalogProjectHubService,
                                   CatalogFqnApplicationService catalogFqnApplicationService) {
    this.catalogService = catalogService;
    this.catalogProjectHubService = catalogProjectHubService;
    this.catalogFqnApplicationService = catalogFqnApplicationService;
  }

  /**
   * publishedProjectId is null for local dependencies and holds the hub project id for published
   * ones.
   */
  record ResolvedDependency(String projectId, @Nullable String publishedProjectId) {
  }

  /**
   * Returns empty in several cases: the project declares no dependencies, the name is absent, the
   * hub has no such package or version, or the version's folder has no catalog project. A local
   * path that cannot be found still throws, through findLocalProjectByFqn.
   */
  Optional<ResolvedDependency> resolveExactDependency(PackageSystem.Project project, String name) {
    if (project.dependencies() == null) {
      return Optional.empty();
    }
    PackageSystem.Project.Dependency dependency = project.dependencies().get(name);
    // The explicit case null is required because a pattern switch on a null value would otherwise
    // throw NullPointerException.
    return switch (dependency) {
      case null -> Optional.empty();
      case PackageSystem.Project.PublishedDependency pd ->
          catalogProjectHubService.getPublishedProjectByPackageName(name)
              .flatMap(publishedProject -> {
                String version = pd.version();
                // For example, version "latest" with latestVersion "1.2" looks up "1.2". An
                // unknown version gets null here and so gives an empty result.
                PublishedProjectVersionRepresentation projectByVersion = publishedProject.versionInfo().get(
                    LATEST_VER.equals(version) ? publishedProject.latestVersion() : version);
                if (projectByVersion == null) {
                  return Optional.empty();
                }
                return catalogService.getProject(projectByVersion.folderId())
                    .map(p -> new ResolvedDependency(p.id(), publishedProject.id()));
              });
      case PackageSystem.Project.LocalDependency ld ->
          Optional.of(new ResolvedDependency(findLocalProjectByFqn(name, ld.path()).id(), null));
    };
  }

  /**
   * Turns each of the catalog's three lookup failures into a script error that carries both the
   * dependency name and its path.
   */
  ProjectRepresentation findLocalProjectByFqn(String name, String fqn) {
    try {
      return catalogFqnApplicationService.getProjectByFqn(CatalogFqnRequest.fqn(fqn));
    } catch (PathNotFoundException e) {
      throw QuabevelScriptException.pathDependencyNotFound(name, fqn, e);
    } catch (NotAProjectException e) {
      throw QuabevelScriptException.pathDependencyNotProject(name, fqn, e);
    } catch (AmbiguousPathException e) {
      throw QuabevelScriptException.pathDependencyAmbiguous(name, fqn, e);
    }
  }

  ProjectRepresentation findPublishedProjectByNameAndVersion(String name, String version) {
    PublishedProjectRepresentation publishedProject = catalogProjectHubService.getPublishedProjectByPackageName(name)
        .orElseThrow(() -> QuabevelScriptException.hubDependencyNotFound(name));
    // Uses the same "latest" substitution as resolveExactDependency, but a missing package or
    // version throws instead of returning empty.
    PublishedProjectVersionRepresentation projectByVersion = publishedProject.versionInfo().get(
        LATEST_VER.equals(version) ? publishedProject.latestVersion() : version);
    if (projectByVersion == null) {
      throw QuabevelScriptException.hubDependencyVersionNotFound(name, version);
    }
    // A version whose folder does not map to a catalog project is also reported as version not
    // found.
    return catalogService.getProject(projectByVersion.folderId())
        .orElseThrow(() -> QuabevelScriptException.hubDependencyVersionNotFound(name, version));
  }

  /**
   * Published projects whose latest-version folder has no catalog project are left out of the
   * result without an error.
   */
  Collection<ProjectRepresentation> findPublishedProjectByNameLatest(String name) {
    return catalogProjectHubService.findPublishedProjectsByPackageName(name)
        .stream()
        .flatMap(p -> catalogService.getProject(p.versionInfo().get(p.latestVersion()).folderId()).stream())
        .toList();
  }
}
