/*
 * Turns a submitted SQL script into a prepared run by preprocessing it, which may substitute
 * catalog references, and then parsing it into blocks and parameters. The parser works in a
 * language environment built for each call from the platform's SQL processor, the catalog services
 * and the standard library. prepareScript and parseParameters both go through the private parse,
 * which assembles the resource descriptor, the environment and the parse context before handing
 * off to the script facade. In hybrid execution outside batch mode, the parsed blocks also pass
 * through the query planner, whose nodes decide which blocks run on the client. A substitution
 * listener created for each call records whether any catalog entity was substituted, and
 * prepareScript turns that flag into a warning.
 */
package com.quabevel.pro.dbbrowser.core.service;

import com.quabevel.lexer.api.sql.SqlParserOptions;
import com.quabevel.pro.catalog.api.CatalogApplicationService;
import com.quabevel.pro.catalog.api.CatalogFqnApplicationService;
import com.quabevel.pro.catalog.api.representations.SqlEntityRepresentation;
import com.quabevel.pro.catalog.substitutor.api.CatalogSubstitutionListener;
import com.quabevel.pro.dbbrowser.api.enums.ExecutionMode;
import com.quabevel.pro.dbbrowser.api.enums.RunQueryMode;
import com.quabevel.pro.dbbrowser.api.representations.RangeRepresentation;
import com.quabevel.pro.dbbrowser.api.representations.ScriptResourceRepresentation;
import com.quabevel.pro.dbbrowser.api.representations.result.scripts.BlockRepresentation;
import com.quabevel.pro.dbbrowser.api.representations.result.scripts.ClientExecutionRepresentation;
import com.quabevel.pro.dbbrowser.api.representations.result.scripts.ExecutionEntityRepresentation;
import com.quabevel.pro.dbbrowser.api.representations.result.scripts.PrepareScriptRepresentation;
import com.quabevel.pro.dbbrowser.api.representations.result.scripts.QueryParameterRepresentation;
import com.quabevel.pro.dbbrowser.core.mappers.QueryParameterMapper;
import com.quabevel.pro.dbbrowser.core.service.aginityscript.QuabevelScriptFacade;
import com.quabevel.pro.dbbrowser.core.service.aginityscript.CatalogDependencyResolver;
import com.quabevel.pro.dbbrowser.core.service.aginityscript.CatalogPackageSystem;
import com.quabevel.pro.dbbrowser.core.service.aginityscript.ParseContext;
import com.quabevel.pro.dbbrowser.core.service.aginityscript.ParseResult;
import com.quabevel.pro.dbbrowser.core.service.aginityscript.ResourceDescriptor;
import com.quabevel.pro.dbbrowser.core.service.planner.ExternalExecutionNode;
import com.quabevel.pro.dbbrowser.core.service.planner.QueryNode;
import com.quabevel.pro.dbbrowser.core.service.planner.QueryPlannerService;
import com.quabevel.pro.dbbrowser.core.service.planner.QueryWithId;
import com.quabevel.pro.dbbrowser.core.service.preprocess.ScriptPreprocessResult;
import com.quabevel.pro.dbbrowser.core.service.preprocess.ScriptPreprocessor;
import com.quabevel.pro.id.api.IdGenerator;
import com.quabevel.pro.platform.api.PlatformRegistry;
import com.quabevel.pro.platform.commonapi.PlatformInfo;
import com.quabevel.pro.platform.commonapi.sql.parsing.SqlProcessor;
import com.quabevel.pro.validation.Validations;
import com.quabevel.script.api.LanguageEnvironment;
import com.quabevel.script.api.LanguageQueryProcessor;
import com.quabevel.script.api.ParametersContext;
import com.quabevel.script.api.execution.sql.PlatformPluginPlatformServiceAdapter;
import com.quabevel.script.api.execution.sql.PlatformPluginQueryTagsValidatorAdapter;
import com.quabevel.script.core.lang.runtime.ErrorPositionFactory;
import com.quabevel.script.core.lang.runtime.std.StdLibrary;

import jakarta.inject.Inject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds only its injected collaborators in final fields; each call builds its own listener,
 * environment and parse context, so nothing is carried from one call to the next.
 */
public class SqlScriptPreparer {

    private static final Logger log = LoggerFactory.getLogger(SqlScriptPreparer.class);

    private final PlatformRegistry platformRegistry;
    private final QuabevelScriptFacade quabevelScript;
    private final QueryParameterMapper queryParameterMapper;
    private final IdGenerator idGenerator;
    private final ScriptPreprocessor scriptPreprocessor;
    private final CatalogApplicationService catalogApplicationService;
    private final CatalogFqnApplicationService catalogFqnApplicationService;
    private final CatalogDependencyResolver catalogDependencyResolver;
    private final QueryPlannerService queryPlanner;

    @Inject
    public SqlScriptPreparer(
            PlatformRegistry platformRegistry,
            QuabevelScriptFacade quabevelScript,
            QueryParameterMapper queryParameterMapper,
            IdGenerator idGenerator,
            ScriptPreprocessor scriptPreprocessor,
            CatalogApplicationService catalogApplicationService,
            CatalogFqnApplicationService catalogFqnApplicationService,
            CatalogDependencyResolver catalogDependencyResolver,
            QueryPlannerService queryPlanner) {
        this.platformRegistry = platformRegistry;
        this.quabevelScript = quabevelScript;
        this.queryParameterMapper = queryParameterMapper;
        this.idGenerator = idGenerator;
        this.scriptPreprocessor = scriptPreprocessor;
        this.catalogApplicationService = catalogApplicationService;
        this.catalogFqnApplicationService = catalogFqnApplicationService;
        this.catalogDependencyResolver = catalogDependencyResolver;
        this.queryPlanner = queryPlanner;
    }

    /**
     * Produces the execution id, mapped parameters, execution entities and preparation messages
     * for one run. The run mode must be non-null and range may be null. absoluteOffset becomes the
     * cursor position after conversion by the preprocessing result, and sessionId is used only
     * when the planner runs.
     */
    PrepareScriptRepresentation prepareScript(
            PlatformInfo platformInfo,
            ScriptResourceRepresentation scriptResource,
            @Nullable RangeRepresentation range,
            RunQueryMode mode,
            int absoluteOffset,
            SqlParserOptions parserOptions,
            boolean isExplain,
            String sessionId,
            ExecutionMode execMode) {
        // Checked before any preprocessing, so a missing mode fails before other work is done.
        Validations.checkNonNull(mode, "Run mode must be specified");

        var rawScript = scriptResource.script();
        // Remembers whether any legacy catalog reference was substituted during preprocessing
        class LegacyCatalogRefTracker implements CatalogSubstitutionListener {
            /**
             * Set by any substitution event and never reset, so a single substitution in the main
             * script or in a script preprocessed by the package system is enough to produce the
             * warning.
             */
            private boolean legacyCatalogRefReused;

            @Override
            public void onSqlEntitySubstituted(final SqlEntityRepresentation sqlEntity) {
                legacyCatalogRefReused = true;
            }

            public boolean isLegacyCatalogRefReused() {
                return legacyCatalogRefReused;
            }
        }

        // The same instance goes to the preprocessor here and, through parse, to the package
        // system, so substitutions from both places accumulate in one flag.
        LegacyCatalogRefTracker legacyCatalogRefListener = new LegacyCatalogRefTracker();
        SqlProcessor sqlProcessor = platformInfo.getSqlProcessor();
        // Uses the publishing variant so that substitutions in the main script reach the listener;
        // parseParameters uses the silent variant instead.
        ScriptPreprocessResult preprocessorResult = scriptPreprocessor.preprocessPublishingEvents(
                rawScript, sqlProcessor.getCodeLexer(), legacyCatalogRefListener);
        String preprocessedScript = preprocessorResult.script();
        // Blankness is checked after preprocessing, so a script that expands to nothing but
        // whitespace is rejected.
        Validations.checkNonBlank(preprocessedScript, "Script is empty");
        // The raw text is logged only when preprocessing changed it; an unchanged script is not
        // logged here.
        if (!preprocessedScript.equals(rawScript)) {
            logRawScript(rawScript, sqlProcessor);
        }

        // Generated once and given both to the parser and to the returned representation, so the
        // two carry the same id.
        String executionId = idGenerator.generate();
        var parseResult = parse(
                platformInfo,
                scriptResource,
                preprocessorResult,
                range,
                mode,
                absoluteOffset,
                parserOptions,
                isExplain,
                executionId,
                legacyCatalogRefListener);
        var blocks = parseResult.blocks();

        // Defaults to the parsed blocks in parse order, which is what callers receive whenever the
        // planning branch is skipped.
        List<ExecutionEntityRepresentation> execEntities = new ArrayList<>(blocks);
        // Planning applies only in hybrid execution, and even then it is skipped for batch runs.
        if (execMode == ExecutionMode.HYBRID && mode != RunQueryMode.BATCH) {
            var queries = blocks.stream()
                    .map(block -> new QueryWithId(block.blockId(), block.script()))
                    .toList();
            // Indexes blocks by id so planner nodes can be mapped back to them; Collectors.toMap
            // throws IllegalStateException if two blocks share an id.
            var blockMap = blocks.stream()
                    .collect(Collectors.toMap(BlockRepresentation::blockId, b -> b));
            // The result follows the planner's node order and count, not the block list. For
            // example, blocks A and B planned as an external node for A followed by a plain node
            // for B yield a client execution entry and then block B unchanged.
            execEntities = queryPlanner
                    .plan(sessionId, queries)
                    .stream()
                    .map(n -> toExecutionEntity(n, blockMap.get(n.id())))
                    .toList();
        }

        // The parameters come from the parse of the main script and are converted to their
        // transfer form.
        var params = queryParameterMapper.toDto(parseResult.parameters());
        // The flag is read only after parsing, so substitutions made while the parser resolved
        // packages are included in the messages.
        return new PrepareScriptRepresentation(
                executionId, params, execEntities, collectMessages(legacyCatalogRefListener.legacyCatalogRefReused));
    }

    /**
     * Returns only the parameters the parser finds, using fixed settings: SCRIPT mode, no range,
     * offset 0, not explain, and a freshly generated execution id.
     */
    public List<Parameter> parseParameters(
            PlatformInfo platformInfo, ScriptResourceRepresentation scriptResource, SqlParserOptions parserOptions) {
        // Silent preprocessing is used here, so substitutions in the main script are not published
        // to any listener.
        var preprocessorResult = scriptPreprocessor.preprocessSilently(
                scriptResource.script(), platformInfo.getSqlProcessor().getCodeLexer());
        var legacyCatalogRefListener = new CatalogSubstitutionListener() {
            private boolean legacyCatalogRefReused;

            @Override
            public void onSqlEntitySubstituted(final SqlEntityRepresentation sqlEntity) {
                legacyCatalogRefReused = true;
            }

            public boolean isLegacyCatalogRefReused() {
                return legacyCatalogRefReused;
            }
        };

        var parseResult = parse(
                platformInfo,
                scriptResource,
                preprocessorResult,
                null,
                RunQueryMode.SCRIPT,
                0,
                parserOptions,
                false,
                idGenerator.generate(),
                legacyCatalogRefListener);
        return parseResult.parameters();
    }

    /**
     * Shared by both entry points. It builds a script descriptor holding the raw and the
     * preprocessed text, an environment tied to the platform's SQL processor and the given
     * listener, and a parse context, then delegates to the script facade.
     */
    private ParseResult parse(
            PlatformInfo platformInfo,
            ScriptResourceRepresentation scriptResource,
            ScriptPreprocessResult preprocessorResult,
            @Nullable RangeRepresentation range,
            RunQueryMode mode,
            int absoluteOffset,
            SqlParserOptions parserOptions,
            boolean isExplain,
            String executionId,
            CatalogSubstitutionListener legacyCatalogRefListener) {
        SqlProcessor sqlProcessor = platformInfo.getSqlProcessor();

        var resource = new ResourceDescriptor.Script(
                scriptResource.scheme(),
                scriptResource.id(),
                scriptResource.script(),
                preprocessorResult.script());

        // Built before the parse context, because the context takes the environment's
        // errorPositionFactory.
        LanguageEnvironment languageEnvironment =
                createLanguageEnvironment(resource, platformInfo, sqlProcessor, parserOptions, legacyCatalogRefListener);

        ParseContext parseContext = createParseContext(
                resource,
                sqlProcessor,
                parserOptions,
                range,
                mode,
                absoluteOffset,
                isExplain,
                preprocessorResult,
                languageEnvironment.errorPositionFactory);

        // Any Throwable is logged with the mode, the parser options and the raw script as
        // shortened by the SQL processor for logging, then rethrown unchanged so callers still see
        // the original exception.
        try {
            return quabevelScript.parse(executionId, parseContext, languageEnvironment);
        } catch (Throwable e) {
            log.error(
                    "Script parsing error (%s, %s): %s"
                            .formatted(
                                    mode,
                                    parserOptions,
                                    sqlProcessor.processQueryForLoggingAndLimitSize(scriptResource.script())),
                    e);
            throw e;
        }
    }

    /**
     * Returns an empty list when no catalog reference was substituted and exactly one warning
     * otherwise; each call creates a new mutable ArrayList.
     */
    private static List<PrepareScriptRepresentation.PreparationMessage> collectMessages(boolean legacyCatalogRefReused) {
        ArrayList<PrepareScriptRepresentation.PreparationMessage> result = new ArrayList<>();
        if (legacyCatalogRefReused) {
            result.add(new PrepareScriptRepresentation.PreparationMessage(
                    "The @{} reference is deprecated and will be removed in the future versions of the product."
                            + "\nPlease use CynerixScript block references instead."
                            + "\nDocumentation: https://docs.vendor.example/reference/script-reference/#code-blocks",
                    PrepareScriptRepresentation.PreparationMessage.PreparationMessageKind.WARNING));
        }
        return result;
    }

    /**
     * The cursor offset and the range pass through the preprocessing result's convertPositions and
     * convertRange before they are placed in the context; a null range is handed to convertRange
     * as is.
     */
    private static @Nonnull ParseContext createParseContext(
            ResourceDescriptor resource,
            SqlProcessor sqlProcessor,
            SqlParserOptions parserOptions,
            @Nullable RangeRepresentation range,
            RunQueryMode mode,
            int absoluteOffset,
            boolean isExplain,
            ScriptPreprocessResult preprocessorResult,
            ErrorPositionFactory errorPositionFactory) {
        return new ParseContext(
                resource,
                mode,
                new ParseContext.CursorContext(preprocessorResult.convertPositions(absoluteOffset)),
                preprocessorResult.convertRange(range),
                new ParseContext.ParametersContext(parserOptions.parameterParsing()),
                isExplain,
                sqlProcessor,
                errorPositionFactory);
    }

    /**
     * Creates one platform service and shares it between the standard library and the environment
     * builder, so both use the same instance. The package system receives two preprocessing
     * functions, a publishing one and a plain one, and both report to the same listener; which one
     * is called when is decided inside CatalogPackageSystem.
     */
    private LanguageEnvironment createLanguageEnvironment(
            ResourceDescriptor resource,
            PlatformInfo platformInfo,
            SqlProcessor sqlProcessor,
            SqlParserOptions parserOptions,
            CatalogSubstitutionListener catalogSubstitutionListener) {
        var platformService = PlatformPluginPlatformServiceAdapter.create(platformRegistry, platformInfo);
        var stdLibrary = StdLibrary.create(platformService);
        var packageSystem = new CatalogPackageSystem(
                resource,
                stdLibrary,
                quabevelScript,
                script -> scriptPreprocessor.preprocessPublishingEvents(
                        script, sqlProcessor.getCodeLexer(), catalogSubstitutionListener),
                script -> scriptPreprocessor.preprocess(
                        script, sqlProcessor.getCodeLexer(), catalogSubstitutionListener),
                catalogApplicationService,
                catalogFqnApplicationService,
                catalogDependencyResolver);
        // Query text is processed with the SQL processor's execution form and its leading-strip
        // function. Parameter parsing uses the same option as the parse context, with null as the
        // second ParametersContext argument.
        return LanguageEnvironment.builder(
                        packageSystem,
                        new LanguageQueryProcessor(
                                sqlProcessor::processQueryForExecuting, sqlProcessor::stripLeading))
                .parametersContext(new ParametersContext(parserOptions.parameterParsing(), null))
                .codeLexer(sqlProcessor.getCodeLexer())
                .queryTagsValidator(PlatformPluginQueryTagsValidatorAdapter.forPlatform(platformInfo))
                .platformService(platformService)
                .stdLibrary(stdLibrary)
                .build();
    }

    /**
     * Logs at info level with a fixed label, followed by the script as shortened by the SQL
     * processor's logging method.
     */
    private void logRawScript(String rawScript, SqlProcessor sqlProcessor) {
        log.info(
                "{}\n{}",
                "Original script before expansion:", sqlProcessor.processQueryForLoggingAndLimitSize(rawScript));
    }

    /**
     * Only an ExternalExecutionNode becomes a client execution entry carrying its query and data
     * sources. Any other node maps back to the block found under its id, and that block is null
     * when the id matched no parsed block.
     */
    private ExecutionEntityRepresentation toExecutionEntity(QueryNode node, BlockRepresentation originalBlock) {
        if (node instanceof ExternalExecutionNode een) {
            return new ClientExecutionRepresentation(een.query(), een.dataSources());
        }

        return originalBlock;
    }
}
