/*
 * Resolves script import paths and catalog ids to script packages built from catalog assets, for
 * one resource (a catalog, in-memory or file-system script) or for a fixed package. The current
 * package and project are computed lazily and memoized per instance. Path lookups check a shared
 * cache first. Otherwise they search the current project and its dependencies, the project hub,
 * the legacy workspace and the full catalog, reject ambiguous matches, then build a package from
 * the assets and cache it by id and by path. Instances made through copyForResource,
 * createNewForPath and createNewForId share one cache. rawPosition maps positions in preprocessed
 * text back to raw script text by rerunning the silent preprocessor.
 */
package com.quabevel.pro.dbbrowser.core.service.aginityscript;

import com.quabevel.pro.catalog.api.CatalogApplicationService;
import com.quabevel.pro.catalog.api.CatalogFqnApplicationService;
import com.quabevel.pro.catalog.api.CatalogFqnRequest;
import com.quabevel.pro.catalog.api.exception.AmbiguousPathException;
import com.quabevel.pro.catalog.api.exception.NotAProjectException;
import com.quabevel.pro.catalog.api.exception.PathNotFoundException;
import com.quabevel.pro.catalog.api.representations.CatalogPackage;
import com.quabevel.pro.catalog.api.representations.EntityRepresentation;
import com.quabevel.pro.catalog.api.representations.LinterUtil;
import com.quabevel.pro.catalog.api.representations.SqlEntityRepresentation;
import com.quabevel.pro.dbbrowser.core.service.preprocess.ScriptPreprocessResult;
import com.quabevel.pro.validation.ValidationException;
import com.quabevel.script.api.QuabevelScriptException;
import com.quabevel.script.api.ImportPath;
import com.quabevel.script.api.PackageSystem;
import com.quabevel.script.api.Position;
import com.quabevel.script.core.lang.runtime.std.StdLibrary;
import com.google.common.base.Suppliers;

import io.vavr.control.Either;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiFunction;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * {@link PackageSystem} implementation, which retrieves packages from the catalog.
 */
public class CatalogPackageSystem implements PackageSystem {

  private static final Logger log = LoggerFactory.getLogger(CatalogPackageSystem.class);

  /** Scheme of resources stored in the catalog. */
  public static final String CATALOG_SCHEME = "catalog";

  /** Scheme of resources provided in memory. */
  public static final String INMEMORY_SCHEME = "inmemory";

  /** Scheme of resources read from the file system. */
  public static final String FILESYSTEM_SCHEME = "fs";

  /**
   * Bucket key for the per-project caches when there is no current project, so every project-less
   * lookup shares one path cache and one standard-path set.
   */
  private static final String LEGACY = "GLOBAL_LEGACY_PROJECT_PLACEHOLDER_ID";

  /** The resource this package system was created for; null when created for a package. */
  private final @Nullable ResourceDescriptor resource;

  /** The package of the current resource; empty if it is unavailable. */
  private final Supplier<Optional<Package>> currentPackage;

  /**
   * The project that contains the current resource or package; empty for in-memory and file-system
   * resources.
   */
  private final Supplier<Optional<Project>> currentProject;

  /**
   * Shared by every instance derived from the one created through a public constructor, so a
   * package built by one instance is reused by the others.
   */
  private final CatalogPackageSystemCache cache;

  /** The standard library, used to remember paths that resolve to standard packages. */
  private final StdLibrary stdLibrary;

  private final QuabevelScriptFacade quabevelScript;

  /**
   * Applied to each entry's raw content when a package is built, giving the entry's preprocessed
   * text.
   */
  private final Function<String, ScriptPreprocessResult> publishingEventsScriptPreprocessor;

  /**
   * Used only for position mapping in rawPosition, where the raw script is preprocessed again to
   * translate a position back.
   */
  private final Function<String, ScriptPreprocessResult> silentScriptPreprocessor;

  /**
   * Takes an asset id and its stored content and returns the content to use; the shorter public
   * constructor passes one that returns the content unchanged.
   */
  private final BiFunction<String, String, String> scriptContentOverride;

  private final CatalogApplicationService catalogService;

  private final CatalogFqnApplicationService catalogFqnApplicationService;

  private final CatalogDependencyResolver catalogDependencyResolver;

  /** Creates a new instance. */
  public CatalogPackageSystem(
      ResourceDescriptor resource,
      StdLibrary stdLibrary,
      QuabevelScriptFacade quabevelScriptFacade,
      Function<String, ScriptPreprocessResult> publishingEventsScriptPreprocessor,
      Function<String, ScriptPreprocessResult> silentScriptPreprocessor,
      CatalogApplicationService catalogService,
      CatalogFqnApplicationService catalogFqnApplicationService,
      CatalogDependencyResolver catalogDependencyResolver) {
    // Delegates with an override that keeps asset content as stored.
    this(
        resource,
        stdLibrary,
        quabevelScriptFacade,
        publishingEventsScriptPreprocessor,
        silentScriptPreprocessor,
        catalogService,
        catalogFqnApplicationService,
        catalogDependencyResolver,
        (id, content) -> content);
  }

  /** Creates a new instance. */
  public CatalogPackageSystem(
      ResourceDescriptor resource,
      StdLibrary stdLibrary,
      QuabevelScriptFacade quabevelScriptFacade,
      Function<String, ScriptPreprocessResult> publishingEventsScriptPreprocessor,
      Function<String, ScriptPreprocessResult> silentScriptPreprocessor,
      CatalogApplicationService catalogService,
      CatalogFqnApplicationService catalogFqnApplicationService,
      CatalogDependencyResolver catalogDependencyResolver,
      BiFunction<String, String, String> scriptContentOverride) {
    // Starts a fresh cache; only instances derived from this one will share it.
    this(
        resource,
        stdLibrary,
        quabevelScriptFacade,
        publishingEventsScriptPreprocessor,
        silentScriptPreprocessor,
        scriptContentOverride,
        catalogService,
        catalogFqnApplicationService,
        catalogDependencyResolver,
        new CatalogPackageSystemCache());
  }

  private CatalogPackageSystem(
      ResourceDescriptor resource,
      StdLibrary stdLibrary,
      QuabevelScriptFacade quabevelScript,
      Function<String, ScriptPreprocessResult> publishingEventsScriptPreprocessor,
      Function<String, ScriptPreprocessResult> silentScriptPreprocessor,
      BiFunction<String, String, String> scriptContentOverride,
      CatalogApplicationService catalogService,
      CatalogFqnApplicationService catalogFqnApplicationService,
      CatalogDependencyResolver catalogDependencyResolver,
      CatalogPackageSystemCache cache) {
    this.resource = resource;
    this.stdLibrary = stdLibrary;
    this.quabevelScript = quabevelScript;
    this.publishingEventsScriptPreprocessor = publishingEventsScriptPreprocessor;
    this.silentScriptPreprocessor = silentScriptPreprocessor;
    this.scriptContentOverride = scriptContentOverride;
    this.catalogFqnApplicationService = catalogFqnApplicationService;
    this.catalogService = catalogService;
    this.catalogDependencyResolver = catalogDependencyResolver;
    // Memoized, so the catalog is queried at most once per instance. Catalog resources resolve to
    // their real package, in-memory and file-system scripts get a one-entry virtual package, and
    // any other scheme throws when the package is first requested, not at construction.
    this.currentPackage =
        Suppliers.memoize(
            () ->
                switch (resource.scheme()) {
                  case CATALOG_SCHEME -> currentCatalogPackage(resource);
                  case INMEMORY_SCHEME, FILESYSTEM_SCHEME -> Optional.of(
                      currentVirtualPackage(resource));
                  default -> unsupportedResourceScheme(resource.scheme());
                });
    // Only catalog resources have a project; for the rest, packageByPath files its cache entries
    // under the LEGACY key.
    this.currentProject =
        Suppliers.memoize(
            () ->
                switch (resource.scheme()) {
                  case CATALOG_SCHEME -> currentCatalogProject(resource.id());
                  default -> Optional.empty();
                });
    this.cache = cache;
  }

  /**
   * Builds a system scoped to an already resolved package rather than a resource. Because resource
   * stays null, constructPackage never takes the provided-script branch, and rawPosition returns
   * in-memory and file-system positions unchanged.
   */
  private CatalogPackageSystem(
      @Nullable Package currentPackage,
      StdLibrary stdLibrary,
      QuabevelScriptFacade quabevelScript,
      Function<String, ScriptPreprocessResult> publishingEventsScriptPreprocessor,
      Function<String, ScriptPreprocessResult> silentScriptPreprocessor,
      BiFunction<String, String, String> scriptContentOverride,
      CatalogApplicationService catalogService,
      CatalogFqnApplicationService catalogFqnApplicationService,
      CatalogDependencyResolver catalogDependencyResolver,
      CatalogPackageSystemCache cache) {
    this.resource = null;
    this.stdLibrary = stdLibrary;
    this.quabevelScript = quabevelScript;
    this.publishingEventsScriptPreprocessor = publishingEventsScriptPreprocessor;
    this.silentScriptPreprocessor = silentScriptPreprocessor;
    this.scriptContentOverride = scriptContentOverride;
    this.catalogFqnApplicationService = catalogFqnApplicationService;
    this.catalogService = catalogService;
    this.catalogDependencyResolver = catalogDependencyResolver;
    // Not memoized because the value is fixed; a null package makes currentPackage() throw.
    this.currentPackage = () -> Optional.ofNullable(currentPackage);
    // The project comes from the package id. If the package is null, the first use of
    // currentProject throws through currentPackage().
    this.currentProject =
        Suppliers.memoize(() -> currentCatalogProject(currentPackage().id()));
    this.cache = cache;
  }

  /**
   * Creates a package system for the given resource that shares the cache of this instance.
   */
  public CatalogPackageSystem copyForResource(ResourceDescriptor resource) {
    // The resource is new, so its package and project are computed afresh, while the cache and all
    // services stay shared.
    return new CatalogPackageSystem(
        resource,
        stdLibrary,
        quabevelScript,
        publishingEventsScriptPreprocessor,
        silentScriptPreprocessor,
        scriptContentOverride,
        catalogService,
        catalogFqnApplicationService,
        catalogDependencyResolver,
        cache);
  }

  @Override
  public PackageSystem createNewForPath(String path) {
    // A path that does not resolve still yields a system, but its currentPackage() throws.
    var innerCurrent = packageByPath(path);
    return newCatalogPackageForPackage(innerCurrent.orElse(null));
  }

  @Override
  public PackageSystem createNewForId(String id) {
    // Same as createNewForPath, but the package is found by id, through the cache or a
    // personalized name lookup.
    var innerCurrent = packageById(id);
    return newCatalogPackageForPackage(innerCurrent.orElse(null));
  }

  private CatalogPackageSystem newCatalogPackageForPackage(@Nullable Package innerCurrent) {
    return new CatalogPackageSystem(
        innerCurrent,
        stdLibrary,
        quabevelScript,
        publishingEventsScriptPreprocessor,
        silentScriptPreprocessor,
        scriptContentOverride,
        catalogService,
        catalogFqnApplicationService,
        catalogDependencyResolver,
        cache);
  }

  @Override
  public @Nullable List<Package> currentProjectPackages() {
    // Returns null, not an empty list, when there is no current project. Package ids that do not
    // resolve to a package are silently dropped from the list.
    return currentProject
        .get()
        .map(
            proj ->
                catalogService.getProjectPackageIds(proj.id()).stream()
                    .flatMap(id -> currentCatalogPackageById(id).stream())
                    .toList())
        .orElse(null);
  }

  @Override
  public Optional<Project> projectById(String id) {
    // Empty results are cached as well, so a missing project is requested from the catalog only
    // once per cache.
    return cache.projectById.computeIfAbsent(
        id, k -> catalogService.getProject(k).map(quabevelScript::deserializeProject));
  }

  @Override
  public Package currentPackage() {
    // Throws when the resource's package could not be resolved, or when this system was created
    // for a path or id that did not resolve.
    return currentPackage.get().orElseThrow(QuabevelScriptException::currentPackageUnavailable);
  }

  private Optional<Package> currentCatalogPackage(ResourceDescriptor resource) {
    // A package or project descriptor is its own package; any other asset belongs to the folder
    // that contains it.
    var parentId =
        (resource instanceof ResourceDescriptor.Package)
                || (resource instanceof ResourceDescriptor.Project)
            ? resource.id()
            : catalogService.getAssetById(resource.id()).getParentFolderId();
    return currentCatalogPackageById(parentId);
  }

  private Optional<Project> currentCatalogProject(String id) {
    return catalogService.getParentProject(id).map(quabevelScript::deserializeProject);
  }

  @Nonnull
  private Optional<Package> currentCatalogPackageById(String id) {
    // Only packages already built by constructPackageAndCacheIt are found here.
    if (cache.byId.containsKey(id)) {
      return Optional.of(cache.byId.get(id));
    }

    // Inside a project, the project's own id maps to the project name as a path. Any other id maps
    // to the project name directly followed by the id's name relative to the project root.
    return currentProject
        .get()
        .flatMap(
            proj -> {
              if (proj.id().equals(id)) {
                return packageByPath(proj.name());
              }

              return catalogFqnApplicationService
                  .getFqnById(id, proj.id())
                  .flatMap(fqn -> packageByPath(proj.name() + fqn));
            })
        .or(() -> catalogFqnApplicationService.getFqnById(id).flatMap(this::packageByPath));
  }

  private static Package currentVirtualPackage(ResourceDescriptor resource) {
    if (resource instanceof ResourceDescriptor.Script script) {
      // The id depends only on the scheme, so all in-memory scripts share the package id
      // "inmemory_virtual". The single entry has no path or name.
      var packageId = "%s_%s".formatted(resource.scheme(), "virtual");
      return new Package(
          packageId,
          null,
          null,
          List.of(
              new PackageEntry(
                  resource.scheme(),
                  resource.id(),
                  null,
                  null,
                  script.rawScript(),
                  script.preprocessedScript())));
    } else {
      // Reached from the memoized supplier, so a non-script descriptor with a provided scheme
      // fails when the current package is first requested.
      throw new IllegalArgumentException("Expected script resource descriptor.");
    }
  }

  @Override
  public Optional<Package> packageByPath(final String path) {
    // Both cache levels below are keyed by the unquoted path within the current project's bucket,
    // so one path can resolve to different packages in different projects.
    var importPath = new ImportPath(path);

    var currProjId = currentProject.get().map(Project::id).orElse(LEGACY);
    var byPathPkg =
        cache
            .byIdByPath
            .computeIfAbsent(currProjId, k -> new ConcurrentHashMap<>())
            .get(importPath.unquotedPath());
    if (byPathPkg != null) {
      return Optional.of(byPathPkg);
    }

    // Paths that earlier resolved only to standard-library packages return empty at once, without
    // querying the catalog again.
    if (cache
        .byIdStd
        .computeIfAbsent(currProjId, k -> new HashSet<>())
        .contains(importPath.unquotedPath())) {
      return Optional.empty();
    }

    // Throws on an ambiguous match; null when no location has the package.
    var catalogPackage = findAndValidatePackage(importPath).orElse(null);

    return constructPackageAndCacheIt(catalogPackage, importPath, currProjId);
  }

  /**
   * A package found through a project, with the alias (the project name or dependency name) that
   * prefixed the import path and is stripped from it when resolving.
   */
  private record ProjectPackage(Project project, String alias, CatalogPackage pkg) {}

  /**
   * Searches for the package described by the import path in all contexts where it may occur.
   * Throws an QuabevelScriptException if it is found in more than one distinct package.
   */
  private Optional<Either<ProjectPackage, CatalogPackage>> findAndValidatePackage(ImportPath path) {
    // Lookup order: current project and its dependencies, project hub, legacy workspace,
    // full catalog.
    var projectBasedPackages = findProjectBasedPackages(path).orElse(List.of());
    // All four searches always run, even after an earlier one matched, so that a clash between
    // locations can be detected.
    var projectHubBasedPackage = findProjectHubPackages(path).orElse(List.of());
    var legacyBasedPackage = findLegacyBasedPackage(path).orElse(null);
    var packageInFullCatalog = findPackageInFullCatalog(path).orElse(null);

    List<Either<ProjectPackage, CatalogPackage>> packages =
        Stream.concat(
                Stream.concat(
                    projectBasedPackages.stream().map(Either::<ProjectPackage, CatalogPackage>left),
                    projectHubBasedPackage.stream().map(Either::<ProjectPackage, CatalogPackage>left)),
                Stream.concat(
                    legacyBasedPackage != null
                        ? Stream.of(Either.<ProjectPackage, CatalogPackage>right(legacyBasedPackage))
                        : Stream.<Either<ProjectPackage, CatalogPackage>>empty(),
                    packageInFullCatalog != null
                        ? Stream.of(Either.<ProjectPackage, CatalogPackage>right(packageInFullCatalog))
                        : Stream.<Either<ProjectPackage, CatalogPackage>>empty()))
            .toList();

    // Ambiguity is judged by distinct package id. The same package found in several places, for
    // example both the legacy workspace and the full catalog, is accepted, and the first match in
    // lookup order is returned.
    var distinctPackages =
        packages.stream().map(e -> e.fold(pp -> pp.pkg().id(), CatalogPackage::id)).distinct().count();
    if (distinctPackages > 1) {
      throw new QuabevelScriptException(
          ambiguousImportErr(
              path,
              projectBasedPackages,
              projectHubBasedPackage,
              legacyBasedPackage,
              packageInFullCatalog));
    }

    return packages.stream().findFirst();
  }

  private static String ambiguousImportErr(
      ImportPath path,
      List<ProjectPackage> projectBasedPackages,
      List<ProjectPackage> projectHubBasedPackage,
      CatalogPackage legacyBasedPackage,
      CatalogPackage fullCatalogPackage) {
    // Each non-empty section ends with a newline, and the final strip removes the trailing one
    // after the last section.
    String projectLocations = "", hubLocations = "", legacyLocation = "", catalogLocation = "";

    if (!projectBasedPackages.isEmpty()) {
      projectLocations =
          projectBasedPackages.stream()
              .map(
                  cp -> {
                    // A path equal to the alias names the project root and is shown as it is; any
                    // other path is shown relative to the alias.
                    String p =
                        path.unquotedPath().equals(cp.alias())
                            ? cp.alias()
                            : path.withoutProjectName(cp.alias());
                    return "    %s (%s project)".formatted(p, cp.project().name());
                  })
              .collect(Collectors.joining("\n"))
              + "\n";
    }

    if (!projectHubBasedPackage.isEmpty()) {
      hubLocations =
          projectHubBasedPackage.stream()
              .map(cp -> "    %s (project hub)".formatted((cp.project().name())))
              .collect(Collectors.joining("\n"))
              + "\n";
    }

    if (legacyBasedPackage != null) {
      legacyLocation = "    %s (legacy workspace)".formatted(path.unquotedPath());
    }

    if (fullCatalogPackage != null) {
      catalogLocation = "    %s (in catalog)".formatted(path.unquotedPath());
    }

    return "ambiguous import: found package \"%s\" in multiple locations:\n%s%s%s%s"
        .formatted(path.unquotedPath(), projectLocations, hubLocations, legacyLocation, catalogLocation)
        .strip();
  }

  @Nonnull
  private Optional<Package> constructPackageAndCacheIt(
      @Nullable Either<ProjectPackage, CatalogPackage> catalogPackageEither,
      ImportPath importPath,
      String currentProjectId) {
    // A null match gives an empty result, which may then be recorded as a standard-library path.
    var result =
        Optional.ofNullable(catalogPackageEither)
            .map(
                p -> {
                  var pkg = p.fold(ProjectPackage::pkg, Function.identity());
                  // Packages found outside any project carry a null project id.
                  var projectId = p.fold(pp -> pp.project().id(), cp -> null);
                  // Keyed by package id, so a package reached through different paths is built
                  // once. Its entry paths keep the import path that built it first.
                  var res =
                      cache.byId.computeIfAbsent(
                          pkg.id(), k -> constructPackage(importPath.unquotedPath(), pkg, projectId));
                  // Also recorded under this import path for the current project, so the next
                  // packageByPath call with this path is served from the cache.
                  cache
                      .byIdByPath
                      .computeIfAbsent(currentProjectId, k -> new ConcurrentHashMap<>())
                      .put(importPath.unquotedPath(), res);

                  return res;
                });

    // Remember paths that resolve to standard library packages only.
    if (result.isEmpty() && stdLibrary.findPackage(importPath.unquotedPath()).isPresent()) {
      // A path found in the catalog is never recorded here, even if the standard library has it
      // too; the catalog package is cached instead.
      cache
          .byIdStd
          .computeIfAbsent(currentProjectId, k -> new HashSet<>())
          .add(importPath.unquotedPath());
    }

    return result;
  }

  /**
   * Looks the path up as a fully qualified name under a fixed root id.
   */
  private Optional<CatalogPackage> findLegacyBasedPackage(ImportPath importPath) {
    return catalogFqnApplicationService.getPackageByFqn(
        CatalogFqnRequest.fqn(importPath.unquotedPath())
            .withRootId("168d6838-1274-4217-8657-80a23c16552b"));
  }

  /**
   * Same lookup as the legacy search, under a different fixed root id.
   */
  private Optional<CatalogPackage> findPackageInFullCatalog(ImportPath importPath) {
    return catalogFqnApplicationService.getPackageByFqn(
        CatalogFqnRequest.fqn(importPath.unquotedPath())
            .withRootId("bb6de4af-1aad-493e-a9ee-b3e75cf58ed7"));
  }

  private Optional<List<ProjectPackage>> findProjectHubPackages(ImportPath path) {
    // The hub is searched only outside a project; inside one, only the project and its
    // dependencies count.
    if (currentProject.get().isPresent()) {
      return Optional.empty();
    } else {
      // The whole import path is passed as the project name, and each latest published project
      // returned is asked for the matching package.
      return Optional.of(
          findPublishedProjectByNameLatest(path.unquotedPath()).stream()
              .flatMap(p -> getProjectPackage(p, p.name(), path).stream())
              .toList());
    }
  }

  private Optional<List<ProjectPackage>> findProjectBasedPackages(ImportPath path) {
    return currentProject
        .get()
        .map(
            proj -> {
              // The list may be empty; the Optional is empty only when there is no current
              // project.
              var result = new ArrayList<ProjectPackage>();

              // Search in the current project.
              if (path.unquotedPath().startsWith(proj.name())) {
                getProjectPackage(proj, proj.name(), path).ifPresent(result::add);
              }

              // Search in the project dependencies.
              for (var dep : proj.dependencies().entrySet()) {
                var depName = dep.getKey();
                if (path.unquotedPath().startsWith(depName)) {
                  if (dep.getValue()
                      instanceof Project.LocalDependency(String localPath)) {
                    // Local dependencies are resolved by their catalog path.
                    var localProject = findLocalProjectByFqn(depName, localPath);
                    getProjectPackage(localProject, depName, path).ifPresent(result::add);
                  } else if (dep.getValue()
                          instanceof Project.PublishedDependency(String version)) {
                    // Published dependencies are resolved by their exact version.
                    var publishedProject =
                        findPublishedProjectByNameAndVersion(depName, version);
                    getProjectPackage(publishedProject, depName, path).ifPresent(result::add);
                  } else {
                    // Any other dependency kind fails the whole lookup.
                    throw new QuabevelScriptException("Unknown dependency type");
                  }
                }
              }
              return result;
            });
  }

  private Project findLocalProjectByFqn(String name, String fqn) {
    // Cached by path only; the name appears only in error messages. computeIfAbsent stores nothing
    // when the function throws, so a broken dependency is tried again on the next lookup.
    return cache.localProjectByFqn.computeIfAbsent(
        fqn,
        k -> {
          try {
            // Each catalog failure is rethrown as an QuabevelScriptException naming the dependency
            // and its path, so the script error explains which dependency is broken.
            return quabevelScript.deserializeProject(
                catalogDependencyResolver.findLocalProjectByFqn(name, fqn));
          } catch (PathNotFoundException e) {
            throw new QuabevelScriptException(
                "'%s' dependency is not found (path = %s)".formatted(name, fqn), e);
          } catch (NotAProjectException e) {
            throw new QuabevelScriptException(
                "'%s' dependency is not a project (path = %s)".formatted(name, fqn), e);
          } catch (AmbiguousPathException e) {
            throw new QuabevelScriptException(
                "'%s' dependency is ambiguous (path = %s)".formatted(name, fqn), e);
          } catch (ValidationException e) {
            var err = e.getMessage();
            throw new QuabevelScriptException(
                "'%s' dependency is invalid (path = %s): %s".formatted(name, fqn, err), e);
          }
        });
  }

  private Project findPublishedProjectByNameAndVersion(String name, String version) {
    // Two-level cache from name to version; each name and version pair is deserialized once per
    // cache.
    return cache
        .publishedProjectByNameAndVersion
        .computeIfAbsent(name, k -> new ConcurrentHashMap<>())
        .computeIfAbsent(
            version,
            k ->
                quabevelScript.deserializeProject(
                    catalogDependencyResolver.findPublishedProjectByNameAndVersion(
                        name, version)));
  }

  private List<Project> findPublishedProjectByNameLatest(String name) {
    // Always queries the resolver, with no cache read. Each result is stored under the version key
    // "latest" for its project name.
    return catalogDependencyResolver
            .findPublishedProjectByNameLatest(name)
            .stream()
            .map(quabevelScript::deserializeProject)
            .peek(
                p ->
                    cache
                        .publishedProjectByNameAndVersion
                        .computeIfAbsent(p.name(), k -> new ConcurrentHashMap<>())
                        .put("latest", p))
            .toList();
  }

  private Optional<ProjectPackage> getProjectPackage(
      Project proj, String projectName, ImportPath path) {

    // An import path equal to the project name means the project's root package, fetched by the
    // project id; anything else is resolved relative to the project root.
    var catalogPackage =
        path.unquotedPath().equals(projectName)
            ? catalogService.getPackageById(proj.id())
            // Search for the package within the project.
            : catalogFqnApplicationService.getPackageByFqn(
                CatalogFqnRequest.fqn(path.withoutProjectName(projectName)).withRootId(proj.id()));

    return catalogPackage.map(cp -> new ProjectPackage(proj, projectName, cp));
  }

  @Nonnull
  private Package constructPackage(String path, CatalogPackage pkg, @Nullable String projectId) {
    // Linter config assets are excluded, and entries are sorted case-insensitively by name, so
    // entry order does not depend on the order the catalog returns.
    var entries =
        pkg.assets().stream()
            .filter(el -> !LinterUtil.isLinterConfigFile(el.getName()))
            .sorted(Comparator.comparing(EntityRepresentation::getName, String.CASE_INSENSITIVE_ORDER))
            .map(
                el -> {
                  // For example, path "a.b" and asset "x.sql" give "a.b/x.sql".
                  var entryPath = "%s/%s".formatted(path, el.getName());
                  // Applies only to systems created for a script resource; in this branch the
                  // content override is not applied.
                  if (resource instanceof ResourceDescriptor.Script script) {
                    // Special handling for 'provided' script.
                    var isProvidedResource =
                        script.scheme().equals(CATALOG_SCHEME) && el.getId().equals(script.id());
                    // The provided script uses its own raw and preprocessed text rather than the
                    // catalog copy; assets with null content become empty strings.
                    var rawContent =
                        isProvidedResource
                            ? script.rawScript()
                            : Objects.requireNonNullElse(el.getContent(), "");
                    var preprocessedContent =
                        isProvidedResource
                            ? script.preprocessedScript()
                            : publishingEventsScriptPreprocessor.apply(rawContent).script();
                    return new PackageEntry(
                        CATALOG_SCHEME, el.getId(), entryPath, el.getName(), rawContent, preprocessedContent);
                  }

                  // Otherwise the stored content goes through the content override before
                  // preprocessing.
                  var rawContent =
                      scriptContentOverride.apply(
                          el.getId(), Objects.requireNonNullElse(el.getContent(), ""));
                  return new PackageEntry(
                      CATALOG_SCHEME,
                      el.getId(),
                      entryPath,
                      el.getName(),
                      rawContent,
                      publishingEventsScriptPreprocessor.apply(rawContent).script());
                })
            .toList();

    return new Package(pkg.id(), projectId, path, pkg.name(), entries);
  }

  @Override
  public Optional<Package> packageById(String id) {
    // Packages already built are returned directly from the cache.
    if (cache.byId.containsKey(id)) {
      return Optional.of(cache.byId.get(id));
    } else {
      // Otherwise the id is turned into a personalized name and resolved as a path, which also
      // caches the package by id.
      return catalogFqnApplicationService
          .getPersonalizedFqnById(id)
          .flatMap(this::packageByPath);
    }
  }

  @Override
  public Position rawPosition(String scheme, String id, Position position) {
    return switch (scheme) {
      case CATALOG_SCHEME -> unconvertCatalogResourceOffset(scheme, id, position);
      // Uses this system's own resource. A package-scoped system has a null resource, so the
      // position is returned unchanged.
      case INMEMORY_SCHEME, FILESYSTEM_SCHEME -> unconvertProvidedResourceOffset(resource, position);
      default -> unsupportedResourceScheme(scheme);
    };
  }

  private Position unconvertCatalogResourceOffset(String scheme, String id, Position position) {
    // Copied to a local so the null check and the later uses see the same value.
    var providedResource = resource;
    // The catalog script this system was created for is mapped using its provided raw text.
    if (providedResource != null
        && providedResource.scheme().equals(scheme)
        && providedResource.id().equals(id)) {
      return unconvertProvidedResourceOffset(providedResource, position);
    } else {
      // Fetch content from the catalog.
      var asset = (SqlEntityRepresentation) catalogService.getAssetById(id);
      var rawScript =
          scriptContentOverride.apply(
              asset.getId(), Objects.requireNonNull(asset.getContent(), "Asset must have content"));
      // The raw text is preprocessed again so the preprocessor can map the position back into the
      // raw script.
      var preprocessResult = silentScriptPreprocessor.apply(rawScript);
      return preprocessResult.unconvertPosition(rawScript, position);
    }
  }

  private Position unconvertProvidedResourceOffset(
      ResourceDescriptor resource, Position position) {
    // Only script descriptors carry text; for any other descriptor there is nothing to map.
    if (resource instanceof ResourceDescriptor.Script script) {
      var preprocessResult = silentScriptPreprocessor.apply(script.rawScript());
      return preprocessResult.unconvertPosition(script.rawScript(), position);
    }
    // Return the offset as is.
    return position;
  }

  /**
   * The generic return type lets this serve as a switch arm of any type; it always throws.
   */
  private static <T> T unsupportedResourceScheme(String scheme) {
    throw new IllegalStateException("Unsupported resource scheme: " + scheme);
  }

  /**
   * Lookup results shared by every instance derived from one public constructor call.
   */
  private static final class CatalogPackageSystemCache {

    /**
     * Also holds empty results for project ids that were not found.
     */
    private final Map<String, Optional<Project>> projectById = new ConcurrentHashMap<>();

    /** Local dependency projects by fully qualified name. */
    private final Map<String, Project> localProjectByFqn = new ConcurrentHashMap<>();

    /** Published projects by name and version ("latest" included). */
    private final Map<String, Map<String, Project>> publishedProjectByNameAndVersion =
        new ConcurrentHashMap<>();

    /** Packages by catalog id. */
    private final Map<String, Package> byId = new ConcurrentHashMap<>();

    /** Packages by current project id and import path. */
    private final Map<String, Map<String, Package>> byIdByPath = new ConcurrentHashMap<>();

    /** Import paths resolving to standard library packages, by current project id. */
    private final Map<String, Set<String>> byIdStd = new ConcurrentHashMap<>();
  }

}
