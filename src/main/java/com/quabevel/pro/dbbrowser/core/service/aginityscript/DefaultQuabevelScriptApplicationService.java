/*
 * Locates named declarations in Quabevel scripts, builds test-run scripts from selected catalog
 * entities, resolves project dependencies and computes lineage across catalog projects. Each
 * public entry point first settles on a platform, taken from a session, a connection id or an
 * optional runtime config. It then builds a LanguageEnvironment around a CatalogPackageSystem and
 * hands the work to QuabevelScriptFacade. For lineage, the requested resources are split into
 * whole packages and packages with only some scripts selected, then grouped by project. The target
 * projects are queried, followed by every visible project whose dependencies resolve into them,
 * and the per-project results are merged by id.
 */
package com.quabevel.pro.dbbrowser.core.service.aginityscript;

import com.quabevel.lexer.api.enums.ParameterParsing;
import com.quabevel.lexer.api.sql.SqlParserOptions;
import com.quabevel.lexer.core.CodeLexerImpl;
import com.quabevel.pro.catalog.api.CatalogApplicationService;
import com.quabevel.pro.catalog.api.CatalogFqnApplicationService;
import com.quabevel.pro.catalog.api.CatalogProjectHubApplicationService;
import com.quabevel.pro.catalog.api.representations.FolderRepresentation;
import com.quabevel.pro.catalog.api.representations.SqlEntityRepresentation;
import com.quabevel.pro.catalog.api.representations.projecthub.PublishedProjectRepresentation;
import com.quabevel.pro.common.connectioninfo.api.ConnectionInfoRepresentation;
import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.connectioninfo.api.DatabaseConnectionInfoApplicationService;
import com.quabevel.pro.dbbrowser.api.QuabevelScriptApplicationService;
import com.quabevel.pro.dbbrowser.api.enums.RunQueryMode;
import com.quabevel.pro.dbbrowser.api.representations.CodePosition;
import com.quabevel.pro.dbbrowser.api.representations.Fqn;
import com.quabevel.pro.dbbrowser.api.representations.LineageRepresentation;
import com.quabevel.pro.dbbrowser.api.representations.LineageRuntimeConfig;
import com.quabevel.pro.dbbrowser.api.representations.ResourceRepresentation;
import com.quabevel.pro.dbbrowser.api.representations.ScriptResourceRepresentation;
import com.quabevel.pro.dbbrowser.core.domain.model.SessionService;
import com.quabevel.pro.dbbrowser.core.preferences.SqlExecutionPreferenceContribution;
import com.quabevel.pro.dbbrowser.core.service.preprocess.ScriptPreprocessResult;
import com.quabevel.pro.dbbrowser.core.service.preprocess.ScriptPreprocessor;
import com.quabevel.pro.platform.api.PlatformRegistry;
import com.quabevel.pro.platform.commonapi.PlatformInfo;
import com.quabevel.pro.platform.commonapi.sql.parsing.SqlProcessor;
import com.quabevel.pro.preference.api.PreferenceService;
import com.quabevel.pro.preference.api.PreferenceValueGetter;
import com.quabevel.script.api.QuabevelScriptException;
import com.quabevel.script.api.QuabevelScriptLineageService;
import com.quabevel.script.api.Coordinates;
import com.quabevel.script.api.DeclFqn;
import com.quabevel.script.api.DeclPosition;
import com.quabevel.script.api.LanguageEnvironment;
import com.quabevel.script.api.LanguageQueryProcessor;
import com.quabevel.script.api.Lineage;
import com.quabevel.script.api.PackageSystem;
import com.quabevel.script.api.ParametersContext;
import com.quabevel.script.api.execution.sql.PlatformPluginPlatformServiceAdapter;
import com.quabevel.script.api.execution.sql.PlatformPluginQueryTagsValidatorAdapter;
import com.quabevel.script.core.lang.runtime.ErrorPositionFactory;
import com.quabevel.script.core.lang.runtime.std.StdLibrary;

import io.vavr.control.Try;

import jakarta.inject.Inject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.annotation.Nullable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Application service for Quabevel script parsing, test-run generation and lineage over catalog
 * projects. Every catalog lookup goes through catalogApplicationService, so what callers can see
 * is limited by canView and getVisibleProjects.
 */
public class DefaultQuabevelScriptApplicationService implements QuabevelScriptApplicationService {
    /**
     * Used only when getCodePosition fails to parse, which logs at info level and returns empty
     * instead of rethrowing.
     */
    private static final Logger log = LoggerFactory.getLogger(DefaultQuabevelScriptApplicationService.class);

    private final SessionService sessionService;
    private final DatabaseConnectionInfoApplicationService connectionInfoService;
    private final PreferenceService preferenceService;
    private final PlatformRegistry platformRegistry;
    private final ScriptPreprocessor scriptPreprocessor;
    private final CatalogApplicationService catalogApplicationService;
    private final CatalogProjectHubApplicationService catalogProjectHubService;
    /**
     * Facade behind all parsing, test-run generation, dependency resolution, lineage queries and
     * project deserialization in this class.
     */
    private final QuabevelScriptFacade quabevelScript;
    private final CatalogFqnApplicationService catalogFqnApplicationService;
    /**
     * Passed to every CatalogPackageSystem built here and also called directly by
     * findDownstreamProjects to map a project's declared dependency to the project it points at.
     */
    private final CatalogDependencyResolver catalogDependencyResolver;

    @Inject
    public DefaultQuabevelScriptApplicationService(final SessionService sessionService,
                                                  final DatabaseConnectionInfoApplicationService connectionInfoService,
                                                  final PreferenceService preferenceService,
                                                  final PlatformRegistry platformRegistry,
                                                  final ScriptPreprocessor scriptPreprocessor,
                                                  final CatalogApplicationService catalogApplicationService,
                                                  CatalogProjectHubApplicationService catalogProjectHubService,
                                                  final QuabevelScriptFacade quabevelScript,
                                                  final CatalogFqnApplicationService catalogFqnApplicationService,
                                                  final CatalogDependencyResolver catalogDependencyResolver) {
        this.sessionService = sessionService;
        this.connectionInfoService = connectionInfoService;
        this.preferenceService = preferenceService;
        this.platformRegistry = platformRegistry;
        this.scriptPreprocessor = scriptPreprocessor;
        this.catalogApplicationService = catalogApplicationService;
        this.catalogProjectHubService = catalogProjectHubService;
        this.quabevelScript = quabevelScript;
        this.catalogFqnApplicationService = catalogFqnApplicationService;
        this.catalogDependencyResolver = catalogDependencyResolver;
    }

    /**
     * Resolves session, connection and platform in turn, preprocesses the script with the
     * platform's lexer, parses it and looks up the declaration matching all four parts of the
     * given Fqn. The result is empty when the preprocessed text is blank, when no declaration
     * matches, or when parsing or lookup throws.
     */
    @Override
    public Optional<CodePosition> getCodePosition(String sessionId, ScriptResourceRepresentation scriptResource, Fqn fqn) {
        var session = sessionService.getExistingById(sessionId);
        var connectionInfo = connectionInfoService.getExistingById(session.getConnectionId());
        var platformInfo = platformRegistry.getExistingById(connectionInfo.getPlatform());
        var sqlProcessor = platformInfo.getSqlProcessor();
        // Only the preprocessed text is taken from the result here; the raw text is still kept
        // alongside it in the Script descriptor below.
        var preprocessedScript = scriptPreprocessor.preprocessSilently(scriptResource.script(), sqlProcessor.getCodeLexer()).script();

        // Blank input is rejected before any parser or environment is built, so whitespace-only
        // scripts cost nothing.
        if (CommonStringUtils.isBlank(preprocessedScript)) {
            return Optional.empty();
        }

        // The parameter mode comes from the preference with the session's overrides applied. It
        // runs outside the try block below, so an exception from valueOf or the preference lookup
        // propagates to the caller instead of becoming an empty result.
        var parserOptions = new SqlParserOptions(ParameterParsing.valueOf(preferenceService.getValue(PreferenceValueGetter.builder(SqlExecutionPreferenceContribution.PARSE_PARAMETERS_PREFERENCE)
                .preferenceOverrides(session.getPreferenceOverrides())
                .build())
            ), false, false);
        // Carries both the original script and its preprocessed form, so positions can be related
        // to either text.
        var resource = new ResourceDescriptor.Script(
            scriptResource.scheme(), scriptResource.id(), scriptResource.script(), preprocessedScript
        );
        var languageEnvironment = createLanguageEnvironment(platformInfo, resource, sqlProcessor, parserOptions);
        // The parse context reuses the environment's own errorPositionFactory, so errors from
        // parsing and from the environment are positioned the same way.
        ParseContext parseContext = createParseContext(resource, sqlProcessor, parserOptions, languageEnvironment.errorPositionFactory);
        // Throwable rather than Exception is caught, so Errors raised during parsing also end as
        // an empty result.
        try {
            // A fresh random id is generated for every call, so no two calls share a parse id.
            var parseResult = quabevelScript.parse(UUID.randomUUID().toString(), parseContext, languageEnvironment);
            // The API Fqn is rebuilt field by field as a DeclFqn, because findNamedBlockByFqn
            // works on the script library's own type.
            return parseResult.pack().findNamedBlockByFqn(new DeclFqn(fqn.full(), fqn.pkg(), fqn.file(), fqn.name()))
                .map(decl -> {
                    // DeclPosition is copied into the API CodePosition with the same four fields,
                    // unchanged.
                    var position = decl.position();
                    return new CodePosition(
                        position.resourceScheme(),
                        position.resourceId(),
                        position.resourcePath(),
                        position.position()
                    );
                });
        } catch (Throwable e) {
            log.info("Failed to parse script when finding code position", e);
            return Optional.empty();
        }
    }

    /**
     * Builds a platform service and standard library for the platform, then a package system whose
     * two preprocessing functions both use the platform's lexer. Parameter parsing follows
     * parserOptions, so the environment and the parse context made by createParseContext agree on
     * how parameters are read.
     */
    private LanguageEnvironment createLanguageEnvironment(PlatformInfo platformInfo,
                                                          ResourceDescriptor resource,
                                                          SqlProcessor sqlProcessor,
                                                          SqlParserOptions parserOptions) {
        PlatformPluginPlatformServiceAdapter platformService = PlatformPluginPlatformServiceAdapter.create(platformRegistry, platformInfo);
        StdLibrary stdLibrary = StdLibrary.create(platformService);
        CatalogPackageSystem packageSystem = new CatalogPackageSystem(
            resource,
            stdLibrary,
            quabevelScript,
            sourceContent -> scriptPreprocessor.preprocessSilently(sourceContent, sqlProcessor.getCodeLexer()),
            sourceContent -> scriptPreprocessor.preprocessSilently(sourceContent, sqlProcessor.getCodeLexer()),
            catalogApplicationService,
            catalogFqnApplicationService,
            catalogDependencyResolver
        );

        return LanguageEnvironment.builder(
                packageSystem,
                new LanguageQueryProcessor(sqlProcessor::processQueryForExecuting, sqlProcessor::stripLeading)
            )
            .parametersContext(new ParametersContext(parserOptions.parameterParsing(), null))
            .codeLexer(sqlProcessor.getCodeLexer())
            .queryTagsValidator(PlatformPluginQueryTagsValidatorAdapter.forPlatform(platformInfo))
            .platformService(platformService)
            .stdLibrary(stdLibrary)
            .build();
    }

    /**
     * Fixes the parse to SCRIPT mode with an empty cursor list, and takes its parameter mode from
     * the same parserOptions as the environment.
     */
    private static ParseContext createParseContext(ResourceDescriptor resource,
                                                   SqlProcessor sqlProcessor,
                                                   SqlParserOptions parserOptions,
                                                   ErrorPositionFactory errorPositionFactory) {
        return new ParseContext(resource,
            RunQueryMode.SCRIPT,
            new ParseContext.CursorContext(List.of()),
            null,
            new ParseContext.ParametersContext(parserOptions.parameterParsing()),
            false,
            sqlProcessor,
            errorPositionFactory
        );
    }

    /**
     * Gathers the viewable requested entities: folders become whole packages, and SQL entities are
     * grouped by parent folder id. The facade then generates the test run in an environment whose
     * package system is rooted at a throwaway in-memory script. Entities that cannot be viewed are
     * skipped silently, and ids of other entity kinds are ignored.
     */
    @Override
    public String generateTestRun(List<String> entityIds, String connectionId) {
        var connectionInfo = connectionInfoService.getExistingById(connectionId);
        var platformInfo = platformRegistry.getExistingById(connectionInfo.getPlatform());
        var sqlProcessor = platformInfo.getSqlProcessor();

        var scriptIds = new HashMap<String, List<String>>();
        var packageIds = new ArrayList<String>();

        for (String entityId : entityIds) {
            if (!catalogApplicationService.canView(entityId)) {
                continue;
            }

            var entity = catalogApplicationService.getEntityById(entityId);
            // The parent check is made against the requested id list. For example, with requested
            // ids [F1, S1, S2], where S1 lies in F1 and S2 in F2, the result is packageIds [F1]
            // and scriptIds {F2: [S2]}. S1 is dropped because its folder is already requested
            // whole.
            if (entity instanceof SqlEntityRepresentation sql && !entityIds.contains(entity.getParentFolderId())) {
                scriptIds.computeIfAbsent(sql.getParentFolderId(), k -> new ArrayList<>()).add(sql.getId());
            } else if (entity instanceof FolderRepresentation folder) {
                packageIds.add(folder.getId());
            }
        }

        var platformService = PlatformPluginPlatformServiceAdapter.create(platformRegistry, platformInfo);
        var stdLibrary = StdLibrary.create(platformService);
        // The test run is not tied to one script, so a root descriptor with scheme inmemory, a
        // random id and empty raw and preprocessed text stands in as the package system's
        // resource.
        var packageSystem = new CatalogPackageSystem(
                new ResourceDescriptor.Script("inmemory", UUID.randomUUID().toString(), "", ""),
                stdLibrary,
                quabevelScript,
                sourceContent -> scriptPreprocessor.preprocessSilently(sourceContent, sqlProcessor.getCodeLexer()),
                sourceContent -> scriptPreprocessor.preprocessSilently(sourceContent, sqlProcessor.getCodeLexer()),
                catalogApplicationService,
                catalogFqnApplicationService,
                catalogDependencyResolver
        );

        var languageEnvironment = LanguageEnvironment.builder(
                        packageSystem,
                        new LanguageQueryProcessor(sqlProcessor::processQueryForExecuting, sqlProcessor::stripLeading)
                )
                .parametersContext(ParametersContext.disabled())
                .codeLexer(sqlProcessor.getCodeLexer())
                .queryTagsValidator(PlatformPluginQueryTagsValidatorAdapter.forPlatform(platformInfo))
                .platformService(platformService)
                .stdLibrary(stdLibrary)
                .build();
        return quabevelScript.generateTestRun(languageEnvironment, packageIds, scriptIds);
    }

    /**
     * Throws QuabevelScriptException when the project id is unknown to the catalog; otherwise the
     * facade resolves the name against the found project.
     */
    @Override
    public Optional<QuabevelScriptApplicationService.ProjectDependency> resolveDependency(String projectId, String dependencyName) {
        var maybeProject = catalogApplicationService.getProject(projectId);
        if (maybeProject.isEmpty()) {
            throw new QuabevelScriptException("Project not found");
        }
        return quabevelScript.resolveDependency(maybeProject.get(), dependencyName);
    }

    /**
     * Classifies resources the same way getLineage does, then asks the facade about each target
     * project, then about each downstream project, and returns true at the first project that
     * needs a runtime config. With no accessible resources the project map is empty, no downstream
     * project can match, and the result is false.
     */
    @Override
    public boolean isLineageRuntimeConfigMandatory(List<ResourceRepresentation> resources) {
        // Maps a package to the ids of the scripts selected from it; fullPackages holds packages
        // selected as whole folders.
        var partialPackages = new HashMap<LineagePackage, List<String>>();
        final Set<LineagePackage> fullPackages = new HashSet<>();

        traverseResources(resources, partialPackages, fullPackages);
        Map<String, List<QuabevelScriptLineageService.TargetLineagePackage>> packagesByProject = collectPackagesByProject(fullPackages, partialPackages);

        // No runtime config exists yet, so the provider builds its platform service with a null
        // platform.
        Function<ResourceDescriptor, LanguageEnvironment> langEnvProvider = createLangEnvProvider(null, resources);

        for (var projectId : packagesByProject.keySet()) {
            // Each project is addressed by a descriptor with the catalog scheme and its id; the
            // provider copies its package system onto it.
            var langEnv = langEnvProvider.apply(new ResourceDescriptor.Project("catalog", projectId));
            if (quabevelScript.isLineageRuntimeConfigMandatory(langEnv)) {
                return true;
            }
        }

        for (var project : findDownstreamProjects(packagesByProject)) {
            var langEnv = langEnvProvider.apply(new ResourceDescriptor.Project("catalog", project.id()));
            if (quabevelScript.isLineageRuntimeConfigMandatory(langEnv)) {
                return true;
            }
        }

        return false;
    }

    @Override
    public LineageRepresentation getLineage(@Nullable LineageRuntimeConfig runtimeConfig, List<ResourceRepresentation> resources) {
        var partialPackages = new HashMap<LineagePackage, List<String>>();
        final Set<LineagePackage> fullPackages = new HashSet<>();

        // Both containers are filled in place by traverseResources before being grouped by
        // project.
        traverseResources(resources, partialPackages, fullPackages);
        Map<String, List<QuabevelScriptLineageService.TargetLineagePackage>> packagesByProject = collectPackagesByProject(fullPackages, partialPackages);

        // Lineage is collected for the target projects first and then for their downstream
        // projects, and all results are merged into a single representation.
        List<Lineage> lineages = collectLineages(runtimeConfig, packagesByProject, resources);

        return combineLineages(lineages);
    }

    /**
     * Works only for a viewable catalog script that belongs to a project. It targets just the
     * script's parent folder, letting through only that script as a source and only coordinates
     * matching the location. Non-SQL entities, inaccessible resources and other schemes all end in
     * the final exception.
     */
    @Override
    public LineageRepresentation getLineageAtLocation(@Nullable LineageRuntimeConfig runtimeConfig, ScriptResourceRepresentation script, LineageLocation location) {
        if (isAccessibleCatalogEntity(script)) {
            var maybeProject = catalogApplicationService.getParentProject(script.id());
            if (maybeProject.isEmpty()) {
                throw new QuabevelScriptException("Catalog asset must be a part of a project");
            }
            String projectId = maybeProject.get().id();
            var entity = catalogApplicationService.getEntityById(script.id());
            if (entity instanceof SqlEntityRepresentation sql) {
                // The first predicate limits sources to this script. The second also requires the
                // coordinates to fall on the location, which narrows the lineage to the selected
                // code.
                var packagesByProject = Map.of(
                        projectId,
                        List.of(
                                new QuabevelScriptLineageService.TargetLineagePackage(
                                        sql.getParentFolderId(),
                                        sourceId -> sql.getId().equals(sourceId),
                                        (sourceId, c) -> sql.getId().equals(sourceId) && matchesTargetLocation(location, c)
                                )
                        )
                );
                List<Lineage> lineages = collectLineages(runtimeConfig, packagesByProject, List.of(script));
                return combineLineages(lineages);
            }
        }
        throw new QuabevelScriptException("Failed to get lineage at location, script is not accessible or not found");
    }

    /**
     * Ranges take precedence. Positions are consulted only when the range list is empty, and when
     * both lists are empty nothing matches. For example, one range and one position check only the
     * range, while no range and two positions match coordinates containing either position.
     */
    private static boolean matchesTargetLocation(LineageLocation location, Coordinates c) {
        if (!location.ranges().isEmpty()) {
            return location.ranges().stream().anyMatch(r -> r.containsCoordinates(c));
        }
        if (!location.positions().isEmpty()) {
            return location.positions().stream().anyMatch(c::containsPosition);
        }
        return false;
    }

    /**
     * Groups target packages by project id. A whole package is built with only its id. A partial
     * package gets a source filter admitting its selected script ids and a null second predicate,
     * so no coordinate filtering applies.
     */
    private static Map<String, List<QuabevelScriptLineageService.TargetLineagePackage>> collectPackagesByProject(Set<LineagePackage> fullPackages, Map<LineagePackage, List<String>> partialPackages) {
        var packagesByProject = new HashMap<String, List<QuabevelScriptLineageService.TargetLineagePackage>>();

        for (var p : fullPackages) {
            packagesByProject.computeIfAbsent(p.projectId(), k -> new ArrayList<>()).add(
                new QuabevelScriptLineageService.TargetLineagePackage(p.pack().id()));
        }

        // The filter closes over the live list from the map, which traverseResources has already
        // finished filling at this point.
        for (var p : partialPackages.entrySet()) {
            packagesByProject.computeIfAbsent(p.getKey().projectId(), k -> new ArrayList<>()).add(
                new QuabevelScriptLineageService.TargetLineagePackage(p.getKey().pack().id(),
                    sourceId -> p.getValue().contains(sourceId),
                    null)
            );
        }

        return packagesByProject;
    }

    /**
     * Used as a HashMap and HashSet key, so scripts from the same folder in the same project are
     * grouped only as far as equals on its two components allows.
     */
    private record LineagePackage(String projectId, ResourceDescriptor.Package pack) {}


    /**
     * Skips resources that are not viewable catalog entities or have no parent project. A folder
     * becomes a whole package. A SQL entity becomes part of a partial package unless its parent
     * folder is among the requested ids. For example, resources [F1, S3 in F9] give fullPackages
     * {F1} and partialPackages {F9: [S3]}.
     */
    private void traverseResources(List<ResourceRepresentation> resources,
                                   Map<LineagePackage, List<String>> partialPackages,
                                   Set<LineagePackage> fullPackages) {
        for (ResourceRepresentation resource : resources) {
            if (isAccessibleCatalogEntity(resource)) {
                var entity = catalogApplicationService.getEntityById(resource.id());
                var maybeProject = catalogApplicationService.getParentProject(resource.id());
                if (maybeProject.isEmpty()) {
                    continue;
                }
                String projectId = maybeProject.get().id();

                if (entity instanceof SqlEntityRepresentation sql
                        && resources.stream().noneMatch(r -> r.id().equals(sql.getParentFolderId()))) {
                    partialPackages.computeIfAbsent(
                        new LineagePackage(projectId, new ResourceDescriptor.Package("catalog", sql.getParentFolderId())),
                        k -> new ArrayList<>()
                    ).add(sql.getId());
                } else if (entity instanceof FolderRepresentation folder) {
                    fullPackages.add(new LineagePackage(projectId, new ResourceDescriptor.Package("catalog", folder.getId())));
                }
            }
        }
    }

    /**
     * Without a runtime config, failOnRunCondition is true. Target projects are queried with their
     * packages as targets and no upstream. Downstream projects are queried with no targets and all
     * target packages as upstream, so their lineage shows how they consume the targets.
     */
    private List<Lineage> collectLineages(@Nullable LineageRuntimeConfig runtimeConfig,
                                          Map<String, List<QuabevelScriptLineageService.TargetLineagePackage>> packagesByProject,
                                          List<ResourceRepresentation> resources) {
        var lineages = new ArrayList<Lineage>();
        var failOnRunCondition = runtimeConfig == null;
        var langEnvProvider = createLangEnvProvider(runtimeConfig, resources);
        packagesByProject.forEach((projectId, packages) -> {
            var langEnv = langEnvProvider.apply(new ResourceDescriptor.Project("catalog", projectId));
            lineages.add(quabevelScript.getProjectLineage(langEnv, packages, null, failOnRunCondition));
        });

        // Flattened across all target projects, so every downstream project sees the same complete
        // upstream list.
        var upstreamPackages = packagesByProject.values().stream().flatMap(Collection::stream).toList();
        findDownstreamProjects(packagesByProject).forEach(project -> {
            var langEnv = langEnvProvider.apply(new ResourceDescriptor.Project("catalog", project.id()));
            lineages.add(quabevelScript.getProjectLineage(langEnv, null, upstreamPackages, failOnRunCondition));
        });

        return lineages;
    }

    /**
     * Takes visible projects that are not already targets and deserializes each one. A project is
     * kept if any of its dependencies resolves exactly to a target project. A project that fails
     * to deserialize is dropped, and a dependency that fails to resolve counts as no match, so one
     * broken project does not abort the lineage.
     */
    private List<PackageSystem.Project> findDownstreamProjects(Map<String, List<QuabevelScriptLineageService.TargetLineagePackage>> packagesByProject) {
        return catalogApplicationService.getVisibleProjects().stream()
                .filter(p -> !packagesByProject.containsKey(p.id()))
                .flatMap(p -> Try.of(() -> quabevelScript.deserializeProject(p))
                        .filter(project -> project.dependencies().entrySet()
                                .stream()
                                .anyMatch(d -> Try.of(() -> catalogDependencyResolver
                                                .resolveExactDependency(project, d.getKey())
                                                .filter(rd -> packagesByProject.containsKey(rd.projectId()))
                                                .isPresent())
                                        .getOrElse(false))
                        ).toJavaStream()
                ).toList();
    }

    /**
     * Resolves a platform through runtime config, connection id, connection and platform lookup; a
     * gap at any step yields a null platform for the adapter. Preprocessing uses the default
     * lexer, not a platform lexer. The returned function builds one package system and reuses it
     * across calls.
     */
    private Function<ResourceDescriptor, LanguageEnvironment> createLangEnvProvider(@Nullable LineageRuntimeConfig runtimeConfig, List<ResourceRepresentation> resources) {
        var platformService = PlatformPluginPlatformServiceAdapter.create(
            platformRegistry,
            Optional.ofNullable(runtimeConfig)
                .map(LineageRuntimeConfig::connectionId)
                .flatMap(connectionInfoService::getById)
                .map(ConnectionInfoRepresentation::getPlatform)
                .flatMap(platformRegistry::getById)
                .orElse(null)
        );
        var stdLibrary = StdLibrary.create(platformService);
        var parametersContext = ParametersContext.disabled();

        // The same function fills both preprocessor slots of the package system.
        Function<String, ScriptPreprocessResult> preprocessor = sourceContent -> scriptPreprocessor.preprocessSilently(sourceContent, CodeLexerImpl.DEFAULT_CODE_LEXER);

        // The anonymous class keeps the package system as mutable state between calls. The first
        // apply constructs it, and each later apply replaces it with a copy retargeted to the new
        // descriptor.
        return new Function<>() {
            private CatalogPackageSystem packageSystem;

            @Override
            public LanguageEnvironment apply(ResourceDescriptor resourceDescriptor) {
                if (packageSystem == null) {
                    packageSystem = new CatalogPackageSystem(
                        resourceDescriptor,
                        stdLibrary,
                        quabevelScript,
                        preprocessor,
                        preprocessor,
                        catalogApplicationService,
                        catalogFqnApplicationService,
                        catalogDependencyResolver,
                        (id, content) -> resources.stream()
                            .flatMap(r -> {
                                if (r instanceof ScriptResourceRepresentation s && s.id().equals(id)) {
                                    return Stream.of(s.script());
                                }
                                return Stream.empty();
                            })
                            .findFirst()
                            .orElse(content)
                    );
                } else {
                    // Copies from the most recent package system rather than the first, so each
                    // project call builds on the previous one.
                    packageSystem = packageSystem.copyForResource(resourceDescriptor);
                }
                // Unlike the other environments in this class, no code lexer or query tags
                // validator is set, and the default query processor is used.
                return LanguageEnvironment.builder(packageSystem, LanguageQueryProcessor.getDefaultQueryProcessor())
                    .parametersContext(parametersContext)
                    .platformService(platformService)
                    .stdLibrary(stdLibrary)
                    .build();
            }
        };
    }

    /**
     * Merges projects, packages, nodes and graph independently, each deduplicated by id across all
     * per-project lineages.
     */
    private LineageRepresentation combineLineages(List<Lineage> lineages) {
        var lineageProjects = combineProjects(lineages);
        var lineagePackages = combinePackages(lineages);
        var lineageNodes = combineNodes(lineages);
        var lineageGraph = combineGraph(lineages);
        return new LineageRepresentation(lineageProjects, lineagePackages, lineageNodes, lineageGraph);
    }

    /**
     * Attaches a published project id only when a published project with the same package name has
     * a version whose folder id equals this project's id; otherwise it stays null. On duplicate
     * ids the first entry's fields win and the target flags are ORed together. The values come
     * from a HashMap, so their order is not preserved.
     */
    private Collection<LineageRepresentation.LineageProjectRepresentation> combineProjects(List<Lineage> lineages) {
        return lineages.stream()
                .map(Lineage::projects)
                .flatMap(Collection::stream)
                .map(p -> {
                    // Called once per project occurrence before deduplication, so a project
                    // repeated across lineages is looked up repeatedly.
                    var publishedProjectId = catalogProjectHubService.getPublishedProjectByPackageName(p.name())
                            .filter(pp -> pp.versionInfo().values().stream().anyMatch(v -> v.folderId().equals(p.id())))
                            .map(PublishedProjectRepresentation::id)
                            .orElse(null);
                    return new LineageRepresentation.LineageProjectRepresentation(p.id(), publishedProjectId, p.name(), p.description(), p.version(), p.isTarget());
                })
                .collect(Collectors.toMap(
                    LineageRepresentation.LineageProjectRepresentation::id,
                    Function.identity(),
                    (a, b) -> new LineageRepresentation.LineageProjectRepresentation(
                        a.id(),
                        a.publishedProjectId(),
                        a.name(),
                        a.description(),
                        a.version(),
                        a.isTarget() || b.isTarget()
                    )
                ))
                .values();
    }

    /**
     * On duplicate package ids the first entry's fields are kept and the package counts as a
     * target if any occurrence is one.
     */
    private static Collection<LineageRepresentation.LineagePackageRepresentation> combinePackages(List<Lineage> lineages) {
        return lineages.stream()
                .map(Lineage::packages)
                .flatMap(Collection::stream)
                .map(p -> new LineageRepresentation.LineagePackageRepresentation(p.id(), p.projectId(), p.name(), p.fullFqn(), p.isTarget()))
                .collect(Collectors.toMap(
                    LineageRepresentation.LineagePackageRepresentation::id,
                    Function.identity(),
                    (a, b) -> new LineageRepresentation.LineagePackageRepresentation(
                        a.id(),
                        a.projectId(),
                        a.name(),
                        a.fullFqn(),
                        a.isTarget() || b.isTarget()
                    )
                ))
                .values();
    }

    /**
     * Converts script-level DeclFqn and DeclPosition into the API Fqn and CodePosition. On
     * duplicate node ids it rebuilds from the first entry and ORs the target flags.
     */
    private static Collection<LineageRepresentation.LineageNodeRepresentation> combineNodes(List<Lineage> lineages) {
        return lineages.stream()
                .map(Lineage::nodes)
                .flatMap(Collection::stream)
                .map(n -> {
                    DeclFqn fqn = n.fqn();
                    DeclPosition pos = n.position();
                    return new LineageRepresentation.LineageNodeRepresentation(
                        n.id(),
                        n.packageId(),
                        n.type(),
                        n.language(),
                        new Fqn(fqn.full(), fqn.pkg(), fqn.file(), fqn.name()),
                        new CodePosition(pos.resourceScheme(), pos.resourceId(), pos.resourcePath(), pos.position()),
                        n.isTarget()
                    );
                }).collect(Collectors.toMap(
                    LineageRepresentation.LineageNodeRepresentation::id,
                    Function.identity(),
                    (a, b) -> {
                        Fqn fqn = a.fqn();
                        CodePosition pos = a.position();
                        return new LineageRepresentation.LineageNodeRepresentation(
                            a.id(),
                            a.packageId(),
                            a.type(),
                            a.language(),
                            new Fqn(fqn.full(), fqn.pkg(), fqn.file(), fqn.name()),
                            new CodePosition(pos.resourceScheme(), pos.resourceId(), pos.resourcePath(), pos.position()),
                            a.isTarget() || b.isTarget()
                        );
                    }
                ))
                .values();
    }

    /**
     * Folds every lineage's neighbor map into one map. For a shared key the sets are unioned, so
     * {A: [B]} and {A: [C]} give {A: {B, C}}. The stream is sequential, so the accumulator alone
     * does the merging.
     */
    private static LineageRepresentation.LineageGraphRepresentation combineGraph(List<Lineage> lineages) {
        return new LineageRepresentation.LineageGraphRepresentation(lineages.stream()
                .map(Lineage::graph)
                .reduce(
                    new HashMap<>(),
                    (acc, g) -> {
                        // merge builds a new set on collision instead of adding into the existing
                        // one, so the graph sets of the input lineages are not modified.
                        g.neighbors()
                                .forEach((k, v) -> acc.merge(
                                    k,
                                    v,
                                    (v1, v2) -> Stream.concat(v1.stream(), v2.stream()).collect(Collectors.toSet())
                                ));
                        return acc;
                    },
                    (a, b) -> {
                        HashMap<String, Set<String>> m = new HashMap<>(a);
                        m.putAll(b);
                        return m;
                    }
                )
        );
    }

    /**
     * The scheme must be exactly catalog; canView is consulted only for such resources because the
     * && short-circuits.
     */
    private boolean isAccessibleCatalogEntity(ResourceRepresentation res) {
        return res.scheme().equals("catalog") && catalogApplicationService.canView(res.id());
    }

}
