/*
 * Turns candidates from a language-specific completer into LSP completion items.
 * getCompletionResult marks the cursor in the document text and asks the document's SQL processor
 * for an optional completer. It runs that completer with the entity id, a database-object provider
 * and the user's index, then maps each candidate through toCompletionItem in the completer's
 * order. Without a completer it returns an empty list that allows legacy fallback.
 * toCompletionItem sets the kind, sort key, documentation, follow-up command, replacement range
 * and import edit.
 */
package com.quabevel.pro.lsp.core.textservice.completions;

import com.quabevel.amp.platformplugin.parsing.TsCompletePrompter;
import com.quabevel.pro.lsp.core.DbObjectsService;
import com.quabevel.pro.lsp.core.SqlToolsProvider;
import com.quabevel.pro.lsp.core.documentservice.Document;
import com.quabevel.pro.lsp.core.documentservice.DocumentService;
import com.quabevel.pro.lsp.core.textservice.completions.dbobjects.DbObjectFilterFactory;
import com.quabevel.pro.lsp.core.utils.DbProviderUtils;
import com.quabevel.pro.lsp.core.utils.TextUtils;
import com.cynerix.treesitter.lab.autocomplete.AcslCompletionItem;

import jakarta.inject.Inject;

import java.util.List;
import java.util.Map;

import org.eclipse.lsp4j.CompletionItem;
import org.eclipse.lsp4j.CompletionItemKind;
import org.eclipse.lsp4j.CompletionList;
import org.eclipse.lsp4j.CompletionParams;
import org.eclipse.lsp4j.InsertTextFormat;
import org.eclipse.lsp4j.MarkupContent;
import org.eclipse.lsp4j.Position;
import org.eclipse.lsp4j.Range;
import org.eclipse.lsp4j.TextEdit;
import org.eclipse.lsp4j.jsonrpc.messages.Either;

public class CompletionProvider {
  /**
   * allowLegacyFallback is passed through from the completer's result unchanged; it is true when
   * no completer was available.
   */
  public record CompletionResult(CompletionList completions, boolean allowLegacyFallback) {}

  /**
   * Kinds missing from this map leave the item's kind null.
   */
  private static final Map<AcslCompletionItem.Kind, CompletionItemKind> KINDS =
      Map.ofEntries(
          Map.entry(AcslCompletionItem.Kind.KEYWORD, CompletionItemKind.Keyword),
          Map.entry(AcslCompletionItem.Kind.COLUMN, CompletionItemKind.Field),
          Map.entry(AcslCompletionItem.Kind.TABLE, CompletionItemKind.Struct),
          Map.entry(AcslCompletionItem.Kind.TYPE, CompletionItemKind.Keyword),
          Map.entry(AcslCompletionItem.Kind.PROJECT, CompletionItemKind.Module),
          Map.entry(AcslCompletionItem.Kind.FOLDER, CompletionItemKind.File),
          Map.entry(AcslCompletionItem.Kind.TOML_SCHEMA, CompletionItemKind.Keyword),
          Map.entry(AcslCompletionItem.Kind.CSL_PACKAGE, CompletionItemKind.Unit),
          Map.entry(AcslCompletionItem.Kind.CSL_BLOCK, CompletionItemKind.Constructor),
          Map.entry(AcslCompletionItem.Kind.CSL_TEST_BLOCK, CompletionItemKind.Color),
          Map.entry(AcslCompletionItem.Kind.CSL_PUBLICATION_BLOCK, CompletionItemKind.Value),
          Map.entry(AcslCompletionItem.Kind.CSL_CONSTANT, CompletionItemKind.Constant),
          Map.entry(AcslCompletionItem.Kind.PERSONAL_WORKSPACE, CompletionItemKind.Enum),
          Map.entry(AcslCompletionItem.Kind.SHARED_WORKSPACE, CompletionItemKind.Variable),
          Map.entry(AcslCompletionItem.Kind.LEGACY_WORKSPACE, CompletionItemKind.Interface));

  /**
   * Only these four kinds get a category; every other kind sorts under WORD, and the category is
   * the leading field of the sort text.
   */
  private static final Map<AcslCompletionItem.Kind, CompletionCategory> CATEGORIES =
      Map.of(
          AcslCompletionItem.Kind.KEYWORD, CompletionCategory.KEYWORD,
          AcslCompletionItem.Kind.COLUMN, CompletionCategory.DB_OBJECT,
          AcslCompletionItem.Kind.TABLE, CompletionCategory.DB_OBJECT,
          AcslCompletionItem.Kind.TYPE, CompletionCategory.FUNCTION);

  /**
   * Item priorities are subtracted from this value, so a higher completer priority sorts earlier:
   * priority 30 becomes 070, ahead of priority 10's 090.
   */
  public static final int SOME_PRIORITY = 100;

  private final SqlToolsProvider sqlToolsProvider;
  private final DbObjectsService dbObjectsService;
  private final DbObjectFilterFactory dbObjectFilterFactory;
  private final OntoCslAnalyzer ontoCslAnalyzer;

  @Inject
  public CompletionProvider(
      final SqlToolsProvider sqlToolsProvider,
      final DbObjectsService dbObjectsService,
      final DbObjectFilterFactory dbObjectFilterFactory,
      final OntoCslAnalyzer ontoCslAnalyzer) {
    this.sqlToolsProvider = sqlToolsProvider;
    this.dbObjectsService = dbObjectsService;
    this.dbObjectFilterFactory = dbObjectFilterFactory;
    this.ontoCslAnalyzer = ontoCslAnalyzer;
  }

  public CompletionList getCompletionList(
      final CompletionParams completion, final Document document) {
    return getCompletionResult(completion, document).completions();
  }

  public CompletionResult getCompletionResult(
      final CompletionParams completion, final Document document) {
    // The prompter is optional, which is why the call below goes through map and orElseGet.
    final var maybeCompleter = sqlToolsProvider.getSqlProcessor(document).getCompletePrompter();
    // Converts the LSP line and character into a character offset into the document content.
    final var cursorPosition = TextUtils.getOffset(document.getContent(), completion.getPosition());
    // The completer locates the cursor by this marker inserted into the source
    final var src =
        new StringBuilder(document.getContent()).insert(cursorPosition, "CGNT_CRSR").toString();
    // The index is looked up per user, so completions can differ between users for the same text.
    final var index = ontoCslAnalyzer.getIndex(document.getUserId());

    // With no completer, the fallback result has no items and allows legacy fallback.
    final var acslResult =
        maybeCompleter
            .map(
                completer ->
                    completer.getCompletionResult(
                        DocumentService.extractEntityIdFromUri(document.getUri()),
                        src,
                        cursorPosition,
                        DbProviderUtils.getDbObjectProvider(
                            document, dbObjectFilterFactory, dbObjectsService),
                        index))
            .orElseGet(() -> new TsCompletePrompter.CompletionResult(List.of(), true));

    final var content = document.getContent().toString();
    final var cursorPos = completion.getPosition();
    // A one-element array lets the lambda advance the counter; on this sequential stream it
    // numbers items in list order, breaking ties within the same category and priority.
    final int[] sortIndex = {0};

    final var completionItems =
        acslResult.items().stream()
            .map(
                item ->
                    toCompletionItem(
                            item, SOME_PRIORITY - item.priority(), sortIndex[0]++, content, cursorPos)
                        )
            .toList();

    return new CompletionResult(
        new CompletionList(false, completionItems), acslResult.allowLegacyFallback());
  }

  public static CompletionItem toCompletionItem(
      AcslCompletionItem item, int priority, int sortIndex, String content, Position cursorPosition) {
    final var result = new CompletionItem(item.label());
    result.setInsertText(item.insertText());

    if (item.snippet()) {
      result.setInsertTextFormat(InsertTextFormat.Snippet);
    }
    result.setKind(KINDS.getOrDefault(item.kind(), null));
    // The category string, then priority padded to three digits, then the sort index padded to
    // five; e.g. priority 70 and index 3 give the category followed by "070 00003", so order is
    // category, then priority, then original position.
    var sortingName =
        String.format(
            "%s %03d %05d",
            CATEGORIES.getOrDefault(item.kind(), CompletionCategory.WORD),
            priority,
            sortIndex
        );
    result.setSortText(sortingName);

    result.setDetail(item.details());
    if (item.documentation() != null) {
      result.setDocumentation(Either.forRight(new MarkupContent("markdown", item.documentation())));
    }

    // Choosing a keyword or type asks the client to open suggestions again right after insertion.
    if (item.kind() == AcslCompletionItem.Kind.KEYWORD
        || item.kind() == AcslCompletionItem.Kind.TYPE) {
      result.setCommand(CompletionsUtil.TRIGGER_SUGGEST);
    }

    // A negative replaceFrom means plain insertion at the cursor; otherwise the text from that
    // offset up to the cursor is replaced. The filter text is set so the client matches typed
    // input against the inserted text.
    if (item.replaceFrom() >= 0) {
      var rangeStart = TextUtils.getPosition(content, item.replaceFrom());
      var range = new Range(rangeStart, cursorPosition);
      result.setTextEdit(Either.forLeft(new TextEdit(range, item.insertText())));
      result.setFilterText(item.insertText());
    }

    // The import directive is a separate zero-width insertion at the given line and column, with a
    // newline appended so it stands on its own line.
    if (item.importAction() != null) {
      final var pos = new Position(item.importAction().line(), item.importAction().col());
      final var edit = new TextEdit(new Range(pos, pos), item.importAction().directive() + "\n");
      result.setAdditionalTextEdits(List.of(edit));
    }
    return result;
  }
}
