/*
 * Computes diagnostics for open documents and pushes them to the language client, offers linter
 * quick fixes, and lints whole catalog projects into report entries. validateDocument debounces
 * work per document, runs collection as the document's user, then publishes the result
 * asynchronously. Collection picks a path by asset name: linter TOML files get the TOML validator,
 * SMDL files get the SMDL linter, and every other document gets unresolved catalog reference
 * errors plus tree-sitter linter reports when a linter and config node exist. Each linter
 * diagnostic carries its report id in its data field, which getCodeActionFor and project
 * validation rely on. Project validation walks the catalog tree recursively and builds one report
 * entry per SQL asset that has problems.
 */
package com.quabevel.pro.lsp.core.textservice;

import com.quabevel.lexer.api.CodeLexer;
import com.quabevel.lexer.api.TokenizerOptions;
import com.quabevel.lexer.api.enums.ParameterParsing;
import com.quabevel.lexer.core.model.ParameterToken;
import com.quabevel.pro.catalog.api.representations.CatalogNodeRepresentation;
import com.quabevel.pro.catalog.api.representations.CatalogTreeNode;
import com.quabevel.pro.id.api.IdGenerator;
import com.quabevel.pro.lsp.api.DiagnosticExecutor;
import com.quabevel.pro.lsp.api.LinterReportEntry;
import com.quabevel.pro.lsp.core.CatalogService;
import com.quabevel.pro.lsp.core.ConnectionInfoService;
import com.quabevel.pro.lsp.core.LanguageClientManager;
import com.quabevel.pro.lsp.core.SqlToolsProvider;
import com.quabevel.pro.lsp.core.documentservice.CatalogFqnAtPos;
import com.quabevel.pro.lsp.core.documentservice.Document;
import com.quabevel.pro.lsp.core.documentservice.DocumentService;
import com.quabevel.pro.lsp.core.textservice.completions.OntoCslAnalyzer;
import com.quabevel.pro.lsp.core.textservice.linter.LinterConfigTree;
import com.quabevel.pro.lsp.core.textservice.linter.LinterConfigTreeStore;
import com.quabevel.pro.lsp.core.textservice.smdl.SmdlDocumentUtils;
import com.quabevel.pro.lsp.core.textservice.smdl.SmdlProjectIndexStore;
import com.quabevel.pro.lsp.core.utils.Debouncer;
import com.quabevel.pro.lsp.core.utils.TextUtils;
import com.quabevel.pro.user.api.UserClientService;
import com.cynerix.treesitter.csl.CslNode;
import com.cynerix.treesitter.lab.linter.TsLinterFix;
import com.cynerix.treesitter.lab.linter.TsLinterReport;
import com.cynerix.treesitter.lab.linter.TsLinterService;
import com.cynerix.treesitter.lab.linter.TsLinterSeverity;
import com.cynerix.treesitter.smdl.TsSmdlParser;
import com.cynerix.treesitter.smdl.linter.TsSmdlLintContext;
import com.cynerix.treesitter.smdl.linter.TsSmdlLinterRules;
import com.cynerix.treesitter.smdl.ontology.OntologySmdlProject;
import com.google.common.collect.ImmutableMap;

import jakarta.inject.Inject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.stream.Collectors;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.eclipse.lsp4j.CodeAction;
import org.eclipse.lsp4j.CodeActionKind;
import org.eclipse.lsp4j.Command;
import org.eclipse.lsp4j.Diagnostic;
import org.eclipse.lsp4j.DiagnosticSeverity;
import org.eclipse.lsp4j.PublishDiagnosticsParams;
import org.eclipse.lsp4j.TextEdit;
import org.eclipse.lsp4j.WorkspaceEdit;
import org.eclipse.lsp4j.jsonrpc.messages.Either;
import org.jetbrains.annotations.NotNull;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DiagnosticsService {
    private static final Logger log = LoggerFactory.getLogger(DiagnosticsService.class);
    private final CatalogService catalogService;
    private final ConnectionInfoService connectionInfoService;
    private final UserClientService userService;
    /**
     * Built from the injected diagnostic executor; validateDocument keys each call by the
     * document's unique id.
     */
    private final Debouncer<List<Diagnostic>> debouncer;
    private final LanguageClientManager clientManager;
    private final IdGenerator idGenerator;
    private final SqlToolsProvider sqlToolsProvider;
    private final LinterConfigTreeStore linterConfigTreeStore;
    private final SmdlProjectIndexStore smdlProjectIndexStore;
    private final OntoCslAnalyzer ontoCslAnalyzer;

    @Inject
    public DiagnosticsService(
            CatalogService catalogService, ConnectionInfoService connectionInfoService, UserClientService userService,
            IdGenerator idGenerator, SqlToolsProvider sqlToolsProvider, LinterConfigTreeStore linterConfigTreeStore,
            SmdlProjectIndexStore smdlProjectIndexStore, @DiagnosticExecutor ExecutorService diagnosticsExecutor,
            LanguageClientManager clientManager, OntoCslAnalyzer ontoCslAnalyzer) {
        this.catalogService = catalogService;
        this.connectionInfoService = connectionInfoService;
        this.userService = userService;
        this.idGenerator = idGenerator;
        this.sqlToolsProvider = sqlToolsProvider;
        this.linterConfigTreeStore = linterConfigTreeStore;
        this.smdlProjectIndexStore = smdlProjectIndexStore;
        this.debouncer = new Debouncer<>(diagnosticsExecutor);
        this.clientManager = clientManager;
        this.ontoCslAnalyzer = ontoCslAnalyzer;
    }

    /**
     * Find diagnostics from catalog by document, calculate diagnostics by tool service
     * and send to the client.
     *
     * @param document Document for parsing
     */
    public void validateDocument(Document document) {
        // Generated before debouncing so the start, end and send log lines of one run share the
        // same id.
        String validationId = idGenerator.generate();

        // Collection runs inside userService.doAs with the document's user id and token, so the
        // catalog, linter config and ontology lookups below are made as that user.
        debouncer.call(document.getUniqueId(), () -> userService.doAs(document.getUserId(), document.getToken(), () -> {
            try {
                log.debug("validateDocument start {}", validationId);
                var result = collectDiagnostics(document);
                return result;
            } catch (RuntimeException re) {
                log.error("Uncaught exception", re);
                throw re;
            } finally {
                log.debug("validateDocument end {}", validationId);
            }
        }))
            .thenAcceptAsync(ds -> {
                // Publishing is a separate async step after collection, so a client lookup or send
                // happens only once diagnostics are ready.
                log.debug("validateDocument send start {}", validationId);
                publishDiagnostics(document, ds);
                log.debug("validateDocument send end {}", validationId);
            });
    }

    private List<Diagnostic> collectDiagnostics(Document document) {
        // The TOML and SMDL checks return early, so those documents never get catalog reference
        // errors or SQL linter reports.
        if (LinterConfigTree.isLinterToml(document.getAssetName())) {
            return TsTomlValidator.validate(document.getContent().toString());
        }

        if (SmdlDocumentUtils.isSmdl(document.getAssetName())) {
            return validateSmdl(document);
        }

        // Grouping by FQN means each distinct FQN is looked up in the catalog once; if "a.b"
        // appears at three positions and is missing, there is one lookup and three errors.
        var groupedFqns = document.getCatalogFqns().stream()
            .collect(Collectors.groupingBy(CatalogFqnAtPos::getFqn));

        // Catalog errors come first, in map iteration order rather than by position; only the
        // linter reports appended below are sorted.
        List<Diagnostic> result = groupedFqns.entrySet().stream()
            .filter(entry -> catalogService.getSqlEntityByFqn(entry.getKey()).isEmpty())
            .flatMap(entry -> entry.getValue().stream().map(DiagnosticsService::createDiagnostic))
            .collect(Collectors.toList());

        var sqlProcessor = sqlToolsProvider.getSqlProcessor(document);

        var linterService = sqlProcessor.getLinter();
        if (linterService != null) {
            var docUri = DocumentService.extractEntityIdFromUri(document.getUri());
            // The config node is resolved for the entity id taken from the URI, with
            // isCatalogDocument as the predicate; a null node skips linting entirely.
            var configNode = linterConfigTreeStore.getLinterConfigNode(docUri, this::isCatalogDocument);
            if (configNode != null) {
                String srcActual = document.getContent().toString();
                // The linter gets two texts: srcForParse with parameters stubbed for parsing, and
                // srcActual for everything else.
                String srcForParse = srcActual;
                var parameterParsing = document.getParameterParsing();
                // Only REGULAR and ALTERNATIVE parameter parsing rewrite the source; any other
                // mode lints the text as is.
                if (parameterParsing == ParameterParsing.REGULAR || parameterParsing == ParameterParsing.ALTERNATIVE) {
                    srcForParse = replaceParametersWithStubs(
                        sqlProcessor.getCodeLexer(), srcActual, parameterParsing);
                }
                // The ontology index is fetched per user id and handed to the linter with the
                // document's entity id.
                var ontologyIndex = ontoCslAnalyzer.getIndex(document.getUserId());
                var tsLints = linterService
                    .lint(document.getUniqueId(), configNode, srcForParse, srcActual, ontologyIndex, docUri)
                    .stream()
                    .map(DiagnosticsService::toDiagnostic)
                    .sorted(diagnosticComparator())
                    .toList();
                // Linter reports are sorted by start line then character before being appended
                // after the catalog errors.
                result.addAll(tsLints);
            }
        }
        return result;
    }

    /**
     * SMDL documents are parsed, matched to their project from the store, and checked with the
     * SMDL rule set; results are sorted like SQL linter reports.
     */
    private List<Diagnostic> validateSmdl(Document document) {
        String src = document.getContent().toString();
        CslNode root = TsSmdlParser.parseSmdl(src);
        String fileId = DocumentService.extractEntityIdFromUri(document.getUri());
        // The project is looked up with the user id, entity id, asset name and the current text
        // together.
        OntologySmdlProject project = smdlProjectIndexStore.getProject(
            document.getUserId(),
            fileId,
            document.getAssetName(),
            src);
        TsSmdlLintContext context = TsSmdlLintContext.document(root, src, fileId, project);
        return TsSmdlLinterRules.LINTER.calcReports(root, src, context)
            .stream()
            .map(DiagnosticsService::toDiagnostic)
            .sorted(diagnosticComparator())
            .toList();
    }

    @NotNull
    public static String replaceParametersWithStubs(CodeLexer codeLexer, String src, ParameterParsing parameterParsing) {
        var rootToken = codeLexer.scan(src, new TokenizerOptions(false, parameterParsing));
        // Collects every ParameterToken at any depth under the top-level tokens and maps it to its
        // stub text.
        var replaces = rootToken.stream()
            .flatMap(token -> token.getChildrenRecursively(ParameterToken.class).stream())
            .collect(Collectors.toMap(ref -> ref, ref -> paramStub(ref.getBody())));
        // With no parameters the original string is returned without rebuilding it.
        if (!replaces.isEmpty()) {
            // The text is rebuilt by concatenating each top-level token's body with its parameter
            // tokens replaced.
            src = rootToken.stream()
                .map(t -> t.replaceTokensInBody(replaces))
                .collect(Collectors.joining());
        }
        return src;
    }

    private static String paramStub(String param) {
        var replacement = param.replace("$", "_").replace("@", "_");
        var idx = replacement.indexOf('{');
        replacement = idx == -1 ? replacement : replacement.substring(0, idx) + "_".repeat(replacement.length() - idx);
        return replacement;
    }

    /**
     * Returns at most one code action, and none when the document's SQL processor has no linter or
     * the linter has no fix for the diagnostic.
     */
    public List<Either<Command, CodeAction>> getCodeActionFor(Document document, Diagnostic diagnostic) {

        var linter = sqlToolsProvider
            .getSqlProcessor(document)
            .getLinter();

        if (linter == null) {
            return List.of();
        }

        // diagnostic.getData() holds the report id set in toDiagnostic; the lookup uses the same
        // document unique id that was passed to lint.
        var tsf = linter.getQuickFixesFor(document.getUniqueId(), diagnostic.getData());

        if (tsf == null) {
            return List.of();
        }

        return List.of(Either.forRight(toCodeAction(document, diagnostic, tsf)));
    }

    private static CodeAction toCodeAction(Document document, Diagnostic diagnostic, TsLinterFix tsf) {
        var quickFix = new CodeAction(tsf.getFixName());
        // All edits of the fix apply to this document's URI only.
        quickFix.setEdit(new WorkspaceEdit(ImmutableMap.of(document.getUri(), toTextEdit(tsf))));
        quickFix.setKind(CodeActionKind.QuickFix);
        quickFix.setDiagnostics(List.of(diagnostic));
        return quickFix;
    }

    @NotNull
    private static List<TextEdit> toTextEdit(TsLinterFix tsf) {
        // Each edit pair holds the range in _1 and the replacement text in _2.
        return tsf
            .getEdits()
            .stream()
            .map(t -> new TextEdit(
                TextUtils.toLspRange(t._1),
                t._2))
            .toList();
    }

    @NotNull
    private static Diagnostic toDiagnostic(TsLinterReport l) {
        Diagnostic d = new Diagnostic(
            TextUtils.toLspRange(l.getRange()),
            l.getMessage());
        d.setSeverity(convertSeverity(l.getSeverity()));
        // The report id is kept in the data field so quick fixes can be found later and project
        // reports can build problem ids.
        d.setData(l.getReportId());
        return d;
    }

    private static DiagnosticSeverity convertSeverity(TsLinterSeverity severity) {
        // The switch covers all four linter severities and has no default branch.
        return switch (severity) {
            case ERROR -> DiagnosticSeverity.Error;
            case WARNING -> DiagnosticSeverity.Warning;
            case INFO -> DiagnosticSeverity.Information;
            case HINT -> DiagnosticSeverity.Hint;
        };
    }

    private static Diagnostic createDiagnostic(CatalogFqnAtPos catalogFqnAtPos) {
        Diagnostic diagnostic = new Diagnostic();
        diagnostic.setSeverity(DiagnosticSeverity.Error);
        // Catalog reference errors carry no data, unlike linter diagnostics.
        diagnostic.setRange(TextUtils.toRange(catalogFqnAtPos));
        diagnostic.setMessage(String.format("Catalog reference not found: %s", catalogFqnAtPos.getFqn()));
        return diagnostic;
    }

    private void publishDiagnostics(Document document, List<Diagnostic> ds) {
        // When no client matches the document's user id and token, the diagnostics are dropped
        // without notice.
        clientManager.clientByUserIdAndToken(document.getUserId(), document.getToken())
            .ifPresent(client ->
                client.publishDiagnostics(new PublishDiagnosticsParams(document.getUri(), ds)));
    }

    private boolean isCatalogDocument(String docUri) {
        return catalogService.entityExistsById(docUri);
    }

    /**
     * Lints every SQL asset in a catalog project using the linter for the connection's platform; a
     * missing project or linter gives an empty list with a warning.
     */
    public List<LinterReportEntry> validateProject(String projectId, String connectionId) {
        var projectById = catalogService.getProjectTreeById(projectId);
        if (projectById.isEmpty()) {
            log.warn("Project with id {} not found", projectId);
            return List.of();
        }
        var project = projectById.get();
        var connection = connectionInfoService.getById(connectionId);

        TsLinterService linter = sqlToolsProvider
            .getSqlProcessorForPlatform(connection.getPlatform())
            .getLinter();

        if (linter == null) {
            log.warn("Linter not found for connection {}", connectionId);
            return List.of();
        }

        // The project tree is passed both as the FQN lookup root and as the first folder to walk.
        return validateFolder(project, project, linter);
    }

    private List<LinterReportEntry> validateFolder(
        CatalogTreeNode<CatalogNodeRepresentation> tree,
        CatalogTreeNode<CatalogNodeRepresentation> folder,
        TsLinterService linter) {
        var result = new ArrayList<LinterReportEntry>();
        // Lintable assets produce at most one entry and skip the folder check; regular folders are
        // walked recursively; all other children are ignored.
        for (var entity: folder.getChildren()) {
            if (isLintableAsset(entity)) {
                // The FQN is that of the asset's parent folder, or null when it cannot be resolved
                // in the tree.
                String fqn = CatalogTreeNode.fqnById(tree, entity.getParentFolderId()).orElse(null);
                var sourceReport = validateAsset(linter, entity, fqn);
                if (sourceReport != null) {
                    result.add(sourceReport);
                }
                continue;
            }

            if (isLintableFolder(entity)) {
                result.addAll(validateFolder(tree, entity, linter));
            }
        }

        return result;
    }

    @Nullable
    private LinterReportEntry.LinterReportSourceEntry validateAsset(
        TsLinterService linter, CatalogNodeRepresentation entity, String fqn) {
        // The predicate accepts every id, unlike the editor path, which checks that the entity
        // exists in the catalog.
        var configNode = linterConfigTreeStore.getLinterConfigNode(entity.getId(), d -> true);
        if (configNode != null) {
            var content = catalogService.getAssetContent(entity.getId());
            try {
                // The same content is used for parsing and reporting here, so parameters are not
                // replaced with stubs as they are for open documents, and no document unique id is
                // passed.
                var diagnostics = linter.lint(null, configNode, content, content)
                    .stream()
                    .map(DiagnosticsService::toDiagnostic)
                    .sorted(diagnosticComparator())
                    .toList();
                // Assets without problems produce no entry at all.
                if (diagnostics.isEmpty()) {
                    return null;
                }

                return new LinterReportEntry.LinterReportSourceEntry(
                    entity.getId(),
                    entity.getName(),
                    fqn,
                    diagnostics.stream().map(d -> {
                        var start = d.getRange().getStart();
                        var end = d.getRange().getEnd();
                        // Problem ids combine the asset id and the linter report id with an
                        // underscore.
                        return new LinterReportEntry.LinterReportProblemEntry(
                            entity.getId() + "_" + d.getData(),
                            d.getMessage(),
                            LinterReportEntry.LinterReportProblemSeverity.fromSeverity(d.getSeverity()),
                            new LinterReportEntry.LinterReportProblemRange(
                                new LinterReportEntry.LinterReportProblemPosition(
                                    // Report positions are 1-based
                                    start.getLine() + 1, start.getCharacter() + 1
                                ),
                                new LinterReportEntry.LinterReportProblemPosition(
                                    end.getLine() + 1, end.getCharacter() + 1)
                            ));
                    }).sorted(Comparator.comparing(LinterReportEntry.LinterReportProblemEntry::range)).toList()
                );
            } catch (RuntimeException e) {
                // A runtime failure on one asset is logged and that asset is skipped, so the rest
                // of the project is still linted.
                log.error("Error while validating asset {}: {}", entity.getId(), e.getMessage());
                return null;
            }
        }
        return null;
    }

    /**
     * Only regular folders are walked; folders of any other folder type are skipped with their
     * contents.
     */
    private static boolean isLintableFolder(CatalogNodeRepresentation entity) {
        return entity.getEntityType() == CatalogNodeRepresentation.NodeEntityType.FOLDER
            && entity.getFolderType() == CatalogNodeRepresentation.NodeFolderType.REGULAR;
    }

    /**
     * SQL assets qualify unless they are the linter TOML file, which is the linter configuration
     * rather than code to lint.
     */
    private static boolean isLintableAsset(CatalogNodeRepresentation entity) {
        return entity.getEntityType() == CatalogNodeRepresentation.NodeEntityType.ASSET
            && entity.getAssetType().isSql()
            && !LinterConfigTree.isLinterToml(entity.getName());
    }

    @Nonnull
    private static Comparator<Diagnostic> diagnosticComparator() {
        // Orders by start line, then start character; because stream sorting is stable, reports
        // with equal starts keep the linter's order.
        return Comparator.comparing((Diagnostic d) -> d.getRange().getStart().getLine())
            .thenComparing(d -> d.getRange().getStart().getCharacter());
    }
}
