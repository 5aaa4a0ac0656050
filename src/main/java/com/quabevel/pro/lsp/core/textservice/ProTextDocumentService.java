/*
 * Serves the LSP text-document requests. Most of them look the document up by URI in the
 * DocumentService and pass it to the hover, definition, format or diagnostics service. Completion
 * goes straight to the completion service. Every answer is wrapped in an already-completed future,
 * so the work runs on the calling thread. didOpen creates or reuses the document entry and
 * didClose removes it, so requests for an unknown URI get null, empty lists or no actions.
 * Diagnostics run after every change, but on open only for documents that pass
 * shouldValidateOnOpen.
 */
package com.quabevel.pro.lsp.core.textservice;

import com.quabevel.pro.lsp.core.CapabilitiesProvider;
import com.quabevel.pro.lsp.core.documentservice.Document;
import com.quabevel.pro.lsp.core.documentservice.DocumentService;
import com.quabevel.pro.lsp.core.textservice.completions.CompletionService;
import com.quabevel.pro.lsp.core.textservice.definitions.DefinitionService;
import com.quabevel.pro.lsp.core.textservice.hovers.HoverService;
import com.quabevel.pro.lsp.core.textservice.linter.LinterConfigTree;
import com.quabevel.pro.lsp.core.textservice.smdl.SmdlDocumentUtils;

import jakarta.inject.Inject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import org.eclipse.lsp4j.CodeAction;
import org.eclipse.lsp4j.CodeActionParams;
import org.eclipse.lsp4j.Command;
import org.eclipse.lsp4j.CompletionItem;
import org.eclipse.lsp4j.CompletionList;
import org.eclipse.lsp4j.CompletionOptions;
import org.eclipse.lsp4j.CompletionParams;
import org.eclipse.lsp4j.DefinitionParams;
import org.eclipse.lsp4j.Diagnostic;
import org.eclipse.lsp4j.DidChangeTextDocumentParams;
import org.eclipse.lsp4j.DidCloseTextDocumentParams;
import org.eclipse.lsp4j.DidOpenTextDocumentParams;
import org.eclipse.lsp4j.DidSaveTextDocumentParams;
import org.eclipse.lsp4j.DocumentFormattingParams;
import org.eclipse.lsp4j.DocumentRangeFormattingParams;
import org.eclipse.lsp4j.Hover;
import org.eclipse.lsp4j.HoverParams;
import org.eclipse.lsp4j.Location;
import org.eclipse.lsp4j.LocationLink;
import org.eclipse.lsp4j.ServerCapabilities;
import org.eclipse.lsp4j.TextDocumentContentChangeEvent;
import org.eclipse.lsp4j.TextDocumentItem;
import org.eclipse.lsp4j.TextDocumentSyncKind;
import org.eclipse.lsp4j.TextEdit;
import org.eclipse.lsp4j.jsonrpc.messages.Either;
import org.eclipse.lsp4j.services.TextDocumentService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ProTextDocumentService implements TextDocumentService, CapabilitiesProvider {

  private static final Logger log = LoggerFactory.getLogger(ProTextDocumentService.class);

  /**
   * The start characters "@" and "#" are not sent as triggers. Completion fires on the second
   * character ("{" or "+"), and the completion classes then check that the start character
   * precedes it.
   */
  public static final String CATALOG_START_CHARACTER = "@";
  public static final String CATALOG_TRIGGER_CHARACTER = "{";
  public static final String CATALOG_CLOSING_CHARACTER = "}";
  public static final String DB_OBJECT_TRIGGER_CHARACTER = ".";
  public static final String SPACE_TRIGGER_CHARACTER = " ";
  public static final String SLASH_TRIGGER_CHARACTER = "/";
  public static final String TABLE_FUNCTION_TRIGGER_CHARACTER = "(";
  public static final String QUABEVEL_SCRIPT_DIRECTIVE_START_CHARACTER = "#";
  public static final String QUABEVEL_SCRIPT_DIRECTIVE_TRIGGER_CHARACTER = "+";

  /**
   * Advertised to the client in register, so typing any of these characters makes the client
   * request completion.
   */
  private static final List<String> TRIGGER_CHARACTERS = List.of(CATALOG_TRIGGER_CHARACTER,
      DB_OBJECT_TRIGGER_CHARACTER, SPACE_TRIGGER_CHARACTER, SLASH_TRIGGER_CHARACTER, TABLE_FUNCTION_TRIGGER_CHARACTER,
      QUABEVEL_SCRIPT_DIRECTIVE_TRIGGER_CHARACTER);

  private final DocumentService documentService;
  private final CompletionService completionService;

  private final DiagnosticsService diagnosticsService;
  private final HoverService hoverService;
  private final FormatService formatService;

  private final DefinitionService definitionService;

  @Inject
  ProTextDocumentService(final DocumentService documentService, final CompletionService completionService,
                         final DiagnosticsService diagnosticsService, final HoverService hoverService,
                         final FormatService formatService, final DefinitionService definitionService) {
    this.documentService = documentService;
    this.completionService = completionService;

    this.diagnosticsService = diagnosticsService;
    this.hoverService = hoverService;
    this.formatService = formatService;
    this.definitionService = definitionService;
  }

  @Override
  public void register(final ServerCapabilities capabilitiesToExtend) {
    // With incremental sync the client sends ranged edits rather than the whole text, which is why
    // didChange applies each change event to the stored document.
    capabilitiesToExtend.setTextDocumentSync(TextDocumentSyncKind.Incremental);
    capabilitiesToExtend.setHoverProvider(true);
    capabilitiesToExtend.setCodeActionProvider(true);
    // The true flag declares resolve support, so the client calls resolveCompletionItem later to
    // fill in details such as documentation instead of getting them in the first list.
    capabilitiesToExtend.setCompletionProvider(new CompletionOptions(true, TRIGGER_CHARACTERS));
    capabilitiesToExtend.setDocumentFormattingProvider(true);
    capabilitiesToExtend.setDocumentRangeFormattingProvider(true);
    capabilitiesToExtend.setDefinitionProvider(true);
  }

  /**
   * Computes list of completion items using the completion service.
   */
  @Override
  public CompletableFuture<Either<List<CompletionItem>, CompletionList>> completion(CompletionParams completion) {
    // No document lookup happens here. The CompletionList from the completion service is always
    // returned as the right side of the Either.
    return CompletableFuture.completedFuture(Either.forRight(completionService.computeCompletions(completion)));
  }

  @Override
  public CompletableFuture<CompletionItem> resolveCompletionItem(CompletionItem unresolved) {
    return CompletableFuture.completedFuture(completionService.resolveCompletionItem(unresolved));
  }

  @Override
  public CompletableFuture<Hover> hover(HoverParams params) {
    // Yields null when the URI is unknown or the hover service returns nothing, which LSP accepts
    // as "no hover".
    return CompletableFuture.completedFuture(
        documentService.get(params.getTextDocument().getUri()).flatMap(document ->
            hoverService.hover(document, params.getPosition())
        ).orElse(null)
    );
  }

  @Override
  public CompletableFuture<Either<List<? extends Location>, List<? extends LocationLink>>> definition(
      DefinitionParams params) {
    // The definition service gives at most one location. It is wrapped in a one-element list, and
    // an unknown document or no match gives an empty list.
    Either<List<? extends Location>, List<? extends LocationLink>> location = documentService.get(
            params.getTextDocument().getUri())
        .flatMap(doc -> definitionService.getDefinition(doc, params.getPosition()))
        .map(loc -> Either.<List<? extends Location>, List<? extends LocationLink>>forLeft(List.of(loc)))
        .orElse(Either.forLeft(List.of()));
    return CompletableFuture.completedFuture(location);
  }

  @Override
  public CompletableFuture<List<? extends TextEdit>> formatting(DocumentFormattingParams params) {
    return CompletableFuture.completedFuture(documentService.get(params.getTextDocument().getUri())
        .map(formatService::format)
        .orElse(Collections.emptyList()));
  }

  @Override
  public CompletableFuture<List<? extends TextEdit>> rangeFormatting(DocumentRangeFormattingParams params) {
    return CompletableFuture.completedFuture(documentService.get(params.getTextDocument().getUri())
        .map(doc -> formatService.formatRange(doc, params.getRange()))
        .orElse(Collections.emptyList()));
  }

  @Override
  public void didOpen(final DidOpenTextDocumentParams params) {
    final TextDocumentItem textDoc = params.getTextDocument();
    // Reuses an existing entry for the URI if there is one. Its content is replaced with the full
    // text the client sends on open.
    final Document document = documentService.getOrCreate(textDoc.getUri()).withContent(textDoc.getText());

    // Opening skips validation for documents that are not recognised; once opened, every change
    // validates them.
    if (shouldValidateOnOpen(document)) {
      diagnosticsService.validateDocument(document);
    }
  }

  @Override
  public void didChange(final DidChangeTextDocumentParams params) {
    // Changes for a URI that is not stored are dropped silently.
    documentService.get(params.getTextDocument().getUri()).ifPresent(document -> {
      // Events are applied in the order received, since each event's range refers to the text left
      // by the event before it.
      for (TextDocumentContentChangeEvent changeEvent : params.getContentChanges()) {
        document.updateContent(changeEvent.getRange(), changeEvent.getText());
      }
      log.debug("{} content changed: {}", document.getUri(), document.getContent().length());
      // Validation runs once per notification, after all of its changes are applied.
      diagnosticsService.validateDocument(document);
    });
  }

  @Override
  public void didClose(final DidCloseTextDocumentParams params) {
    final String uri = params.getTextDocument().getUri();
    // After removal, hover, definition, formatting and code actions for this URI take their empty
    // fallback until it is opened again.
    documentService.remove(uri);

    log.debug("{} document removed", uri);
  }

  @Override
  public void didSave(final DidSaveTextDocumentParams params) {
    // Nothing to do here.
  }

  @Override
  public CompletableFuture<List<Either<Command, CodeAction>>> codeAction(final CodeActionParams params) {
    // Collects the actions for every diagnostic the client sends in the request context. The list
    // stays empty when the document is unknown or no diagnostics are given.
    List<Either<Command, CodeAction>> result = new ArrayList<>();
    documentService.get(params.getTextDocument().getUri()).ifPresent(document -> {
      for (Diagnostic diagnostic : params.getContext().getDiagnostics()) {
        result.addAll(diagnosticsService.getCodeActionFor(document, diagnostic));
      }
    });
    return CompletableFuture.completedFuture(result);
  }

  /**
   * True if the document has a platform, or its asset name marks it as SMDL or a linter TOML file.
   */
  private static boolean shouldValidateOnOpen(final Document document) {
    return document.getPlatform().isPresent() ||
        SmdlDocumentUtils.isSmdl(document.getAssetName()) ||
        LinterConfigTree.isLinterToml(document.getAssetName());
  }
}
