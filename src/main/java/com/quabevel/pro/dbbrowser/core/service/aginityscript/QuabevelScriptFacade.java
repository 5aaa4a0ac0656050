/*
 * Ties the script services together for the database browser: parsing, caching parse results,
 * evaluation, execution, lineage, code generation and project handling. Parsing uses the script
 * service's parser and then runs the package through a chain of node visitors. The chain is chosen
 * by run mode and optional range, and the visitors fill a fresh BlocksAccumulator and parameter
 * list that together become the ParseResult. A result stored under an execution id by
 * parse(executionId, ...) is taken back out by getCachedOrParse, which parses anew on a miss.
 * Project manifests are mapped into project models for dependency resolution, and executor
 * factories carry the current user's identity into worker threads.
 */
package com.quabevel.pro.dbbrowser.core.service.aginityscript;

import com.quabevel.pro.catalog.api.representations.ProjectRepresentation;
import com.quabevel.pro.common.appinfo.api.ApplicationInfoService;
import com.quabevel.pro.dbbrowser.api.QuabevelScriptApplicationService;
import com.quabevel.pro.dbbrowser.api.enums.RunQueryMode;
import com.quabevel.pro.dbbrowser.api.representations.PackageResourceRepresentation;
import com.quabevel.pro.dbbrowser.api.representations.result.scripts.BlockRepresentation;
import com.quabevel.pro.dbbrowser.core.service.Parameter;
import com.quabevel.pro.dbbrowser.core.service.aginityscript.cursor.CursorNodeVisitor;
import com.quabevel.pro.dbbrowser.core.service.aginityscript.range.BatchRangeNodeVisitor;
import com.quabevel.pro.dbbrowser.core.service.aginityscript.range.RangeNodeVisitor;
import com.quabevel.pro.user.api.UserClientService;
import com.quabevel.script.api.QuabevelScriptCodeGenerationService;
import com.quabevel.script.api.QuabevelScriptException;
import com.quabevel.script.api.QuabevelScriptLineageService;
import com.quabevel.script.api.QuabevelScriptService;
import com.quabevel.script.api.Coordinates;
import com.quabevel.script.api.LanguageEnvironment;
import com.quabevel.script.api.Lineage;
import com.quabevel.script.api.PackageSystem;
import com.quabevel.script.api.execution.QuabevelScriptExecutionResult;
import com.quabevel.script.api.execution.RecordsetReader;
import com.quabevel.script.api.execution.RecordsetWriter;
import com.quabevel.script.api.execution.ResultHandler;
import com.quabevel.script.api.execution.llm.LlmExecutionContext;
import com.quabevel.script.api.execution.publication.PublicationExecutionOpts;
import com.quabevel.script.api.execution.sql.SqlExecutionContext;
import com.quabevel.script.api.monitoring.ExecutionMonitoringService;
import com.quabevel.script.api.project.QuabevelScriptProjectManifestService;
import com.quabevel.script.core.lang.ast.Package;
import com.quabevel.script.core.lang.ast.declaration.CodeBlock;
import com.quabevel.script.core.lang.runtime.Interpreter;
import com.google.common.util.concurrent.MoreExecutors;
import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.function.BiFunction;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

import lombok.extern.slf4j.Slf4j;

@Slf4j
@ParametersAreNonnullByDefault
public class QuabevelScriptFacade {

  /**
   * Holds parse results keyed by execution id, filled by parse(executionId, ...) and drained by
   * getCachedOrParse.
   */
  private final QuabevelScriptCache parseResultCache;
  private final QuabevelScriptService quabevelScript;

  private final QuabevelScriptCodeGenerationService codeGenerationService;
  private final QuabevelScriptProjectManifestService projectManifestService;
  private final QuabevelScriptLineageService linageService;

  private final RecordsetReader recordsetReader;
  private final RecordsetWriter recordsetWriter;
  private final CatalogDependencyResolver catalogDependencyResolver;
  private final ApplicationInfoService applicationInfoService;

  private final UserClientService userClientService;

  @Inject
  public QuabevelScriptFacade(QuabevelScriptService quabevelScript,
      QuabevelScriptCodeGenerationService codeGenerationService,
      QuabevelScriptProjectManifestService projectManifestService,
      QuabevelScriptLineageService linageService,
      ApplicationInfoService applicationInfoService,
      QuabevelScriptCache parseResultCache,
      RecordsetReader recordsetReader,
      RecordsetWriter recordsetWriter,
      CatalogDependencyResolver catalogDependencyResolver,
      UserClientService userClientService) {
    this.quabevelScript = quabevelScript;
    this.codeGenerationService = codeGenerationService;
    this.projectManifestService = projectManifestService;
    this.linageService = linageService;
    this.applicationInfoService = applicationInfoService;
    this.parseResultCache = parseResultCache;
    this.recordsetReader = recordsetReader;
    this.recordsetWriter = recordsetWriter;
    this.catalogDependencyResolver = catalogDependencyResolver;
    this.userClientService = userClientService;
  }

  /**
   * Parses at once and stores the result, so a later getCachedOrParse with the same id can skip
   * the work.
   */
  public ParseResult parse(String executionId,
      ParseContext parseContext,
      LanguageEnvironment languageEnvironment) {
    var parseResult = parse(parseContext, languageEnvironment);
    parseResultCache.put(executionId, parseResult);
    return parseResult;
  }

  public ParseResult getCachedOrParse(String executionId,
      LanguageEnvironment languageEnvironment,
      Supplier<ParseContext> parseContextSupplier) {
    // Calls remove rather than a plain lookup. The supplier is invoked only on a null result, so
    // no parse context is built when a cached result exists.
    var cachedResult = parseResultCache.remove(executionId);
    if (cachedResult != null) {
      return cachedResult;
    }

    log.info("No cached parse result found for executionId: {}", executionId);

    return parse(parseContextSupplier.get(), languageEnvironment);
  }

  public ParseResult parse(ParseContext parseContext,
      LanguageEnvironment languageEnvironment) {
    // Each parse gets its own accumulator and parameter list. The visitors fill both as a side
    // effect of parseAndVisit, and they are read only after it returns.
    final BlocksAccumulator blocksAccumulator =
        new BlocksAccumulator(parseContext.errorPositionFactory(),
            languageEnvironment.queryProcessor.stripLeading());
    final var parameters = new ArrayList<Parameter>();

    final Package packageNode = parseAndVisit(blocksAccumulator, parameters, parseContext, languageEnvironment);
    final List<BlockRepresentation> blocks = blocksAccumulator.getBlocks();
    // With no runnable blocks, the error depends on what was seen. If two named blocks are the
    // only eligible-but-invalid declarations, namedCodeBlocksNotExecutable is thrown. If one named
    // and one anonymous block are found, or nothing eligible at all, noBlocks is thrown.
    if (blocks.isEmpty()) {
      var eligibleButNotValidDecls = blocksAccumulator.getEligibleButNotValidDecls();
      if (!eligibleButNotValidDecls.isEmpty()
          && eligibleButNotValidDecls.stream().allMatch(decl -> decl instanceof CodeBlock cb && !cb.isAnonymous())) {
        throw QuabevelScriptException.namedCodeBlocksNotExecutable();
      }
      throw QuabevelScriptException.noBlocks();
    }
    return new ParseResult(packageNode, blocks, parameters);
  }

  /**
   * Unlike parse, this takes the error position factory from the language environment and has no
   * named-block check. It reports noBlocks whenever nothing was collected.
   */
  public ParseResult parseNamedBlocks(LanguageEnvironment languageEnvironment,
      ParseContext.ParametersContext parametersContext) {
    var blocksAccumulator = new BlocksAccumulator(languageEnvironment.errorPositionFactory,
        languageEnvironment.queryProcessor.stripLeading());
    final var parameters = new ArrayList<Parameter>();

    final var packageNode = namedBlocksParseAndVisit(blocksAccumulator, parameters, languageEnvironment, parametersContext);
    final List<BlockRepresentation> blocks = blocksAccumulator.getBlocks();
    if (blocks.isEmpty()) {
      throw QuabevelScriptException.noBlocks();
    }
    return new ParseResult(packageNode, blocks, parameters);
  }

  /**
   * Same empty-result rule as parse, but blocks are gathered for the given resource descriptor by
   * ScriptCodeBlockCollectorVisitor.
   */
  public ParseResult parseScript(LanguageEnvironment languageEnvironment,
      ParseContext.ParametersContext parametersContext,
      ResourceDescriptor resourceDescriptor) {
    var blocksAccumulator = new BlocksAccumulator(languageEnvironment.errorPositionFactory,
        languageEnvironment.queryProcessor.stripLeading());
    final var parameters = new ArrayList<Parameter>();

    final var packageNode = scriptParseAndVisit(blocksAccumulator, parameters, languageEnvironment, parametersContext,
        resourceDescriptor);
    final List<BlockRepresentation> blocks = blocksAccumulator.getBlocks();
    if (blocks.isEmpty()) {
      var eligibleButNotValidDecls = blocksAccumulator.getEligibleButNotValidDecls();
      if (!eligibleButNotValidDecls.isEmpty()
          && eligibleButNotValidDecls.stream().allMatch(decl -> decl instanceof CodeBlock cb && !cb.isAnonymous())) {
        throw QuabevelScriptException.namedCodeBlocksNotExecutable();
      }
      throw QuabevelScriptException.noBlocks();
    }
    return new ParseResult(packageNode, blocks, parameters);
  }

  public boolean isLineageRuntimeConfigMandatory(LanguageEnvironment languageEnvironment) {
    return linageService.isLineageRuntimeConfigMandatory(languageEnvironment);
  }

  public Lineage getProjectLineage(LanguageEnvironment languageEnvironment,
      @Nullable List<QuabevelScriptLineageService.TargetLineagePackage> packages,
      @Nullable List<QuabevelScriptLineageService.TargetLineagePackage> upstreamPackages,
      boolean failOnRunCondition) {
    return linageService.getProjectLineage(languageEnvironment, packages, upstreamPackages, failOnRunCondition);
  }

  public Interpreter eval(LanguageEnvironment languageEnvironment,
      Package pack,
      SqlExecutionContext sqlCtx,
      LlmExecutionContext llmCtx,
      ResultHandler resultHandler) {
    // Publication options come from the edition and the SQL script service. File publication
    // returns empty results and allows local programmatic execution only when isPro() is true.
    // Database merge and platform-specific publication follow the SQL service. LLM publication is
    // supported only when that service can create tables from a recordset.
    return quabevelScript.eval(languageEnvironment, pack,
        resultHandler,
        recordsetReader,
        recordsetWriter,
        sqlCtx,
        llmCtx,
        PublicationExecutionOpts.createDefault()
            .withFilePublicationOpts(PublicationExecutionOpts.FilePublicationOpts.createDefault()
                .withReturnEmptyResult(applicationInfoService.isPro())
                .withLocalProgrammaticExecutionAllowed(applicationInfoService.isPro()))
            .withDbPublicationOpts(PublicationExecutionOpts.DbPublicationOpts.createDefault()
                .withMergeSupported(sqlCtx.sqlScriptService.isMergeSupported())
                .withPlatformSpecificPublication(
                    sqlCtx.sqlScriptService.platformSpecificPublication()))
            .withLlmPublicationOpts(PublicationExecutionOpts.LlmPublicationOpts.createDefault()
                .withSupported(sqlCtx.sqlScriptService.isTableCreationFromRecordsetSupported())));
  }

  /**
   * Expects an interpreter such as the one eval returns for this same package. blockId selects
   * which collected block runs.
   */
  public QuabevelScriptExecutionResult execute(Interpreter interpreter,
      Package pack,
      String blockId,
      Map<String, Object> arguments,
      ExecutionMonitoringService monitoringService) {

    return quabevelScript.execute(interpreter, pack, blockId, arguments, monitoringService);
  }

  // reusable steps: begin
  private Package parseAndVisit(BlocksAccumulator blocksAccumulator,
      List<Parameter> parameters,
      ParseContext ctx,
      LanguageEnvironment languageEnvironment) {
    // The package is parsed from the language environment alone. The context only decides which
    // visitor chain runs over it.
    final Package pack = quabevelScript.parse(languageEnvironment);

    return modeBasedTransformation(ctx, pack, blocksAccumulator, parameters);
  }

  /**
   * A non-null range is checked before mode, so a range takes priority over AT_POS. BATCH takes a
   * different route with and without a range.
   */
  private static Package modeBasedTransformation(ParseContext ctx, Package pack,
      BlocksAccumulator blocksAccumulator,
      List<Parameter> parameters) {
    final RunQueryMode mode = ctx.mode();
    final Coordinates range = ctx.range();
    if (range != null) {
      // In batch with a range, BatchNodeVisitor sees the output of BatchRangeNodeVisitor. No batch
      // path runs SplitSqlImplicitCodeBlockNodeVisitor, so implicit SQL is never split into
      // separate blocks there.
      if (mode == RunQueryMode.BATCH) {
        pack = new BatchRangeNodeVisitor(ctx, pack, parameters, range).visitPackage(pack);
        return new BatchNodeVisitor(ctx, pack, blocksAccumulator, parameters).visitPackage(pack);
      }
      // In non-batch range mode, implicit SQL blocks are split before RangeNodeVisitor fills the
      // accumulator for the range.
      pack = new SplitSqlImplicitCodeBlockNodeVisitor().visitPackage(pack);
      pack = new RangeNodeVisitor(ctx, pack, blocksAccumulator, parameters, range)
          .visitPackage(pack);
      return pack;
    } else if (mode == RunQueryMode.AT_POS) {
      pack = new SplitSqlImplicitCodeBlockNodeVisitor().visitPackage(pack);
      ParseContext.CursorContext cursorContext = ctx.cursorContext();
      return new CursorNodeVisitor(ctx, pack, blocksAccumulator, parameters, cursorContext)
          .visitPackage(pack);
    } else if (mode == RunQueryMode.BATCH) {
      return new BatchNodeVisitor(ctx, pack, blocksAccumulator, parameters).visitPackage(pack);
    } else {
      // Any other mode splits implicit SQL blocks and then falls through to the sequence collector
      // below.
      pack = new SplitSqlImplicitCodeBlockNodeVisitor().visitPackage(pack);
    }
    return new SequenceBlocksCollectorVisitor(ctx,
        pack, blocksAccumulator, parameters)
        .visitPackage(pack);
  }

  private Package namedBlocksParseAndVisit(BlocksAccumulator blocksAccumulator,
      List<Parameter> parameters,
      LanguageEnvironment languageEnvironment,
      ParseContext.ParametersContext parametersContext) {
    Package pack = quabevelScript.parse(languageEnvironment);

    // Named-block and script parsing always split implicit SQL blocks first. They take a
    // parameters context instead of a full ParseContext, so run mode and range play no part.
    pack = new SplitSqlImplicitCodeBlockNodeVisitor().visitPackage(pack);

    final var namedBlocksCodeBlockCollectorVisitor = new NamedBlocksCodeBlockCollectorVisitor(parametersContext,
        pack, blocksAccumulator, parameters);
    return namedBlocksCodeBlockCollectorVisitor.visitPackage(pack);
  }

  private Package scriptParseAndVisit(BlocksAccumulator blocksAccumulator,
      List<Parameter> parameters,
      LanguageEnvironment languageEnvironment,
      ParseContext.ParametersContext parametersContext,
      ResourceDescriptor resourceDescriptor) {
    Package pack = quabevelScript.parse(languageEnvironment);

    pack = new SplitSqlImplicitCodeBlockNodeVisitor().visitPackage(pack);

    final var namedBlocksCodeBlockCollectorVisitor =
        new ScriptCodeBlockCollectorVisitor(parametersContext,
            pack, blocksAccumulator, parameters, resourceDescriptor);
    return namedBlocksCodeBlockCollectorVisitor.visitPackage(pack);
  }

  public String generateTestRun(LanguageEnvironment languageEnvironment,
      List<String> packageIds,
      Map<String, List<String>> sourceIds) {
    return codeGenerationService.generateTestRun(languageEnvironment, packageIds, sourceIds);
  }

  // reusable steps: end

  public PackageSystem.Project deserializeProject(ProjectRepresentation projectRepresentation) {
    // The dependencies and environments sections may be absent. Missing dependencies become an
    // empty map, while missing environments leave the environments argument null.
    var manifest = this.projectManifestService.deserialize(projectRepresentation.manifest());
    var project = new PackageSystem.Project(projectRepresentation.id(),
        manifest.general().name(),
        manifest.general().description(),
        manifest.general().version(),
        manifest.dependencies() != null ? manifest.dependencies().dependencies().entrySet().stream()
            .collect(Collectors.toMap(Map.Entry::getKey, dep -> PackageSystem.Project.Dependency.of(dep.getValue().version(),
                dep.getValue().path())))
            : Map.of(),
        manifest.environments() != null ? new PackageSystem.Project.Environments(manifest.environments().defaultEnvironment(),
            manifest.environments().environments().entrySet().stream()
                .collect(Collectors.toMap(
                    Map.Entry::getKey,
                    env -> new PackageSystem.Project.Environment(env.getValue().name(),
                        new PackageSystem.Project.Environment.Connection(env.getValue().connection().name(),
                            env.getValue().connection().overrides())))))
            : null);
    return project;
  }

  public Optional<QuabevelScriptApplicationService.ProjectDependency> resolveDependency(ProjectRepresentation project,
      String dependencyName) {
    // Both ids are wrapped as catalog resources. A null publishedProjectId leaves the published
    // part null, and an unresolved name gives an empty Optional.
    return this.catalogDependencyResolver.resolveExactDependency(deserializeProject(project), dependencyName)
        .map(rd -> new QuabevelScriptApplicationService.ProjectDependency(
            new PackageResourceRepresentation("catalog", rd.projectId()),
            (rd.publishedProjectId() != null
                ? new PackageResourceRepresentation("catalog", rd.publishedProjectId())
                : null)));
  }

  public BiFunction<String, Integer, ExecutorService> createExecutorServiceFactory(String id) {
    // The user id and token are read here, on the caller's thread, when the factory is created.
    // Threads created later therefore run each task through doAs with this identity.
    var userId = this.userClientService.existingCurrentUserId();
    var tokenId = this.userClientService.currentUserTokenId();

    return (name, threadCount) -> {
      // threadCount picks the executor: 1 runs tasks on the calling thread without doAs, below 1
      // gives one new thread per task, and above 1 gives a fixed pool. For example, ("load", 4)
      // yields four threads named csl-load-<id>-0, csl-load-<id>-1 and so on.
      if (threadCount == 1) {
        return MoreExecutors.newDirectExecutorService();
      }

      var threadFactory = (ThreadFactory) r -> Thread.ofPlatform().name("csl-%s-%s-".formatted(name, id), 0).unstarted(
          () -> userClientService.doAs(userId, tokenId, r));

      if (threadCount < 1) {
        return Executors.newThreadPerTaskExecutor(threadFactory);
      }

      return Executors.newFixedThreadPool(threadCount, threadFactory);
    };
  }
}
