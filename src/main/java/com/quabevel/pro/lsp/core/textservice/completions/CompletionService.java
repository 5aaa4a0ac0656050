/*
 * Builds the LSP completion list for a document at the cursor and chooses the path by asset name.
 * Linter TOML and SMDL text goes to the TsTomlAutocomplete and TsSmdlAutocomplete helpers, other
 * TOML gets nothing, and every other asset is treated as SQL. For SQL, completionProvider's result
 * is returned as is unless it is empty and allows legacy fallback. In that case a lexer finds the
 * tokens around the cursor and packs them into a SqlCompletionContext, which the trigger-character
 * or invoked branches use to gather keywords, functions, document words, catalog and database
 * objects and snippets. Fallback results may get a connection hint item in front, and
 * resolveCompletionItem fills in catalog items later.
 */
package com.quabevel.pro.lsp.core.textservice.completions;

import com.quabevel.pro.lsp.core.CatalogService;
import com.quabevel.pro.lsp.core.SqlToolsProvider;
import com.quabevel.pro.lsp.core.documentservice.Document;
import com.quabevel.pro.lsp.core.documentservice.DocumentService;
import com.quabevel.pro.lsp.core.textservice.completions.dbobjects.DbObjectCompletions;
import com.quabevel.pro.lsp.core.textservice.linter.LinterConfigTree;
import com.quabevel.pro.lsp.core.textservice.smdl.SmdlDocumentUtils;
import com.quabevel.pro.lsp.core.textservice.smdl.SmdlProjectIndexStore;
import com.quabevel.pro.lsp.core.utils.TextUtils;
import com.quabevel.pro.platform.commonapi.sql.parsing.Lexer;
import com.quabevel.pro.platform.commonapi.sql.parsing.Token;
import com.quabevel.pro.platform.commonapi.sql.parsing.TokenType;
import com.cynerix.treesitter.csl.CslNode;
import com.cynerix.treesitter.lab.autocomplete.AcslUtils;
import com.cynerix.treesitter.lab.linter.TsLinterConfigUtils;
import com.cynerix.treesitter.smdl.TsSmdlParser;
import com.cynerix.treesitter.smdl.autocomplete.TsSmdlAutocomplete;
import com.cynerix.treesitter.smdl.ontology.OntologySmdlProject;
import com.cynerix.treesitter.toml.TsTomlParser;
import com.cynerix.treesitter.toml.autocomplete.TsTomlAutocomplete;
import com.google.common.collect.ImmutableSortedSet;
import com.google.gson.JsonObject;

import jakarta.inject.Inject;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;
import java.util.function.UnaryOperator;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.eclipse.lsp4j.CompletionItem;
import org.eclipse.lsp4j.CompletionItemKind;
import org.eclipse.lsp4j.CompletionList;
import org.eclipse.lsp4j.CompletionParams;
import org.eclipse.lsp4j.CompletionTriggerKind;
import org.eclipse.lsp4j.Position;
import org.eclipse.lsp4j.Range;
import org.eclipse.lsp4j.TextEdit;
import org.eclipse.lsp4j.jsonrpc.messages.Either;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CompletionService {
    private static final Logger log = LoggerFactory.getLogger(CompletionService.class);

    /**
     * Label of the hint item; its text edit inserts nothing, so choosing it leaves the document
     * unchanged.
     */
    private static final String CONNECTION_HINT_MESSAGE =
        "Select a valid database connection to use autocomplete.";
    /**
     * Fixed sort text for the hint item, distinct from the category-based sort texts the other
     * items get.
     */
    private static final String CONNECTION_HINT_SORT_TEXT = "00_connection_hint";

    private final DocumentService documentService;
    private final DbObjectCompletions dbObjectCompletions;
    private final KeywordSnippetsCompletions keywordSnippetsCompletions;
    private final CatalogCompletions catalogCompletions;
    private final QuabevelScriptDirectiveCompletions quabevelScriptDirectiveCompletions;
    private final SqlToolsProvider sqlToolsProvider;
    private final CompletionProvider completionProvider;
    /**
     * Supplies the OntologySmdlProject that SMDL completions resolve names against.
     */
    private final SmdlProjectIndexStore smdlProjectIndexStore;
    private final CatalogService catalogService;

    @Inject
    public CompletionService(DocumentService documentService,
                             DbObjectCompletions dbObjectCompletions,
                             KeywordSnippetsCompletions keywordSnippetsCompletions,
                             CatalogCompletions catalogCompletions,
                             QuabevelScriptDirectiveCompletions quabevelScriptDirectiveCompletions,
                             SqlToolsProvider sqlToolsProvider,
                             CompletionProvider completionProvider,
                             SmdlProjectIndexStore smdlProjectIndexStore,
                             CatalogService catalogService) {
        this.documentService = documentService;
        this.catalogCompletions = catalogCompletions;
        this.dbObjectCompletions = dbObjectCompletions;
        this.keywordSnippetsCompletions = keywordSnippetsCompletions;
        this.quabevelScriptDirectiveCompletions = quabevelScriptDirectiveCompletions;
        this.sqlToolsProvider = sqlToolsProvider;
        this.completionProvider = completionProvider;
        this.smdlProjectIndexStore = smdlProjectIndexStore;
        this.catalogService = catalogService;
    }

    /**
     * A URI that documentService does not know yields an empty, complete list instead of an error.
     */
    public CompletionList computeCompletions(CompletionParams completion) {
        String uri = completion.getTextDocument().getUri();

        return documentService.get(uri).map(
            document -> getCompletionList(completion, document)
        ).orElseGet(CompletionsUtil::emptyCompletions);
    }

    private CompletionList getCompletionList(CompletionParams completion, Document document) {
        String assetName = document.getAssetName();
        // Character offset of the LSP line/column position in the current content; both
        // tree-sitter branches use it to find the node under the cursor.
        int cursorPosition = TextUtils.getOffset(document.getContent(), completion.getPosition());
        // A marker is spliced in at the cursor so the parse tree always has a node there, even
        // when the user has typed nothing yet; only the TOML and SMDL branches use this modified
        // text.
        String src = (new StringBuilder(document.getContent())).insert(cursorPosition, "CGNT_CRSR").toString();
        // Checked before the generic .toml branch, so assets matched here never reach the branch
        // that returns no completions.
        if (LinterConfigTree.isLinterToml(assetName)) {
            // One-element array so the lambda below can increment it; each item gets the next
            // index, which keeps the autocompleter's order in the final sort texts.
            int[] sortIndex = {0};
            final CslNode cslRoot = TsTomlParser.parseToml(src);
            final CslNode cursorNode =
                AcslUtils.findNodeAt(cslRoot, cursorPosition);
            return new CompletionList(TsTomlAutocomplete.getItems(src, cursorNode, TsLinterConfigUtils.RULES_SCHEMA)
                .stream()
                .map(item -> CompletionProvider.toCompletionItem(item, 0, sortIndex[0]++,
                    src, completion.getPosition()))
                .toList());
        } else if (SmdlDocumentUtils.isSmdl(assetName)) {
            // Same per-item counter as in the TOML branch.
            int[] sortIndex = {0};
            final CslNode cslRoot = TsSmdlParser.parseSmdl(src);
            final CslNode cursorNode =
                AcslUtils.findNodeAt(cslRoot, cursorPosition);
            final String fileId = DocumentService.extractEntityIdFromUri(document.getUri());
            // The project is looked up with the unmodified content, not src, so the cursor marker
            // never enters the index.
            final OntologySmdlProject project = smdlProjectIndexStore
                .getProject(document.getUserId(), fileId, assetName, document.getContent().toString());
            return new CompletionList(TsSmdlAutocomplete.getItems(src, cursorNode, cursorPosition, project).stream()
                .map(item -> CompletionProvider.toCompletionItem(item, 0, sortIndex[0]++,
                    src, completion.getPosition()))
                .toList());
        } else if (assetName != null && assetName.toLowerCase(Locale.ROOT).endsWith(".toml")) {
            // Non-linter TOML gets no SQL completions
            return CompletionsUtil.emptyCompletions();
        }

        // The primary SQL completion source; its answer wins whenever it has items or forbids the
        // legacy path.
        var baseResult = completionProvider.getCompletionResult(completion, document);
        final CompletionList baseCompletions = baseResult.completions();
        // Legacy completions run only when the primary source found nothing and allows fallback;
        // otherwise its list, even empty, is returned unchanged.
        if (baseResult.allowLegacyFallback() && baseCompletions.getItems().isEmpty()) {

            int offset = TextUtils.getOffset(document.getContent(), completion.getPosition());
            Lexer lexer = sqlToolsProvider.createLexer(document);
            // The token ending just before the cursor drives most decisions; for "SELECT x." with
            // the cursor after the dot, it is the DOT token.
            Optional<Token> token = lexer.atOffset(offset - 1);
            Optional<Token> afterCursorToken = lexer.atOffset(offset);

            // Gathers document, request, offset, both tokens and the dialect's keyword provider so
            // the helpers below share one snapshot.
            final var context = new SqlCompletionContext(
                document,
                completion,
                offset,
                token,
                afterCursorToken,
                sqlToolsProvider.getSqlProcessor(document).getKeywordProvider());

            final CompletionList additionalCompletions;
            // The trigger-character path is taken only when the token before the cursor is not an
            // identifier, or there is none; a trigger inside an identifier is handled like an
            // explicit invocation.
            if (completion.getContext().getTriggerKind() == CompletionTriggerKind.TriggerCharacter
                && (token.map(t -> t.type() != TokenType.IDENTIFIER).orElse(true))) {
                additionalCompletions = completionTriggered(context);
            } else {
                additionalCompletions = completionInvoked(context);
            }

            // Only the legacy path can add the connection hint; the primary source's lists are
            // never touched.
            return withConnectionHint(document, completion.getPosition(), concatenate(baseCompletions, additionalCompletions));
        }
        return baseCompletions;
    }

    /**
     * When the document has no resolved platform and belongs to a project, prepend a
     * completion item hinting that the user must pick a database connection
     * before autocomplete can return real suggestions.
     */
    private CompletionList withConnectionHint(Document document,
                                              Position cursor,
                                              CompletionList completions) {
        // No hint once a platform is resolved, or when the asset belongs to no project.
        if (document.getPlatform().isPresent() || !isProjectAsset(document)) {
            return completions;
        }

        var items = new ArrayList<CompletionItem>();
        items.add(connectionHintItem(cursor));
        items.addAll(completions.getItems());

        // Keeps the incomplete flag of the wrapped list so the client re-requests exactly as it
        // would without the hint.
        return new CompletionList(completions.isIncomplete(), items);
    }

    /**
     * Project membership comes from the catalog by entity id taken from the URI; any runtime
     * failure counts as "not in a project", so a lookup error never blocks completions.
     */
    private boolean isProjectAsset(Document document) {
        final String entityId = DocumentService.extractEntityIdFromUri(document.getUri());
        try {
            return catalogService.getProjectByAsset(entityId).isPresent();
        } catch (RuntimeException e) {
            log.debug("Could not resolve project membership for {}: {}", entityId, e.getMessage());
            return false;
        }
    }

    private static CompletionItem connectionHintItem(Position cursor) {
        var item = new CompletionItem(CONNECTION_HINT_MESSAGE);
        // Empty edit over a zero-width range at the cursor, so accepting the hint inserts nothing.
        item.setTextEdit(Either.forLeft(new TextEdit(
            new Range(cursor, cursor),
            "")));
        item.setKind(CompletionItemKind.Operator);
        item.setSortText(CONNECTION_HINT_SORT_TEXT);
        return item;
    }

    /**
     * Second step of the LSP resolve flow: the item's data object names its ObjectType in "type".
     * Only CATALOG items are enriched; items of other types, or items with no data, come back
     * unchanged.
     */
    public CompletionItem resolveCompletionItem(CompletionItem unresolved) {
        return Optional.ofNullable(unresolved.getData())
            .map(JsonObject.class::cast)
            .map(data -> {
                var type = CompletionsUtil.ObjectType.valueOf(data.get("type").getAsString());
                return switch (type) {
                    case CATALOG -> catalogCompletions.resolveCompletionItem(data, unresolved);
                    default      -> unresolved;
                };
            })
            .orElse(unresolved);
    }

    /**
     * Invoked completion tries, in order, a script directive at the cursor, then a catalog FQN at
     * the cursor, and only then falls back to token-based SQL completion.
     */
    private CompletionList completionInvoked(SqlCompletionContext context) {
        return tryCompletionsForQuabevelScript(context)
            .or(() -> tryCompletionsForCatalog(context))
            .orElseGet(() -> completionInvokedOutsideOfCatalogFqn(context));
    }

    private CompletionList completionInvokedOutsideOfCatalogFqn(SqlCompletionContext context) {
        // An empty token (nothing before the cursor) is treated as an empty word, giving the
        // capped, incomplete full list.
        return context.token
            .map(t -> switch (t.type()) {

                // Needs contextual completions
                case WHITESPACE, RETURN, LEFT_PARENTHESIS, RIGHT_PARENTHESIS, COMMA,
                     PLUS, MINUS, EQUALS, GT, LT, SLASH ->
                    dbObjectCompletions.dbObjsContextualCompletions(context)
                    .orElseGet(() -> completeForInvokedForEmptyWord(context));

                // After a semicolon or a keyword, only keywords, built-in functions and snippets
                // are offered, with no limit and no document words or database objects.
                case SEMICOLON, KEYWORD -> keywordsAndSnippetsCompletions(context.document);

                // Everything else is completed as a word
                default -> forWordCompletions(context);
            })
            .orElseGet(() -> completeForInvokedForEmptyWord(context));
    }

    /**
     * Uncapped list from the same three sources as completeForInvokedWord's keyword, function and
     * snippet parts; TRIGGER keywords here also reopen suggestions after insertion.
     */
    private CompletionList keywordsAndSnippetsCompletions(Document document) {
        var sqlProcessor = sqlToolsProvider.getSqlProcessor(document);
        var keywords = CompletionsUtil.getKeywords(sqlProcessor.getKeywordProvider());
        var functions = sqlProcessor.getKeywordProvider().getBuiltinFunctions();

        var keywordItems = getKeywordItems(keywords, null);
        var functionItems = valuesToCompletions(
            functions.stream(), null, CompletionItemKind.Function, CompletionCategory.FUNCTION);
        var snippetItems = keywordSnippetsCompletions.snippetsCompletions();

        return CompletionsUtil.completions(
            Stream.of(keywordItems, functionItems, snippetItems)
                .flatMap(Function.identity()).toList());
    }

    private CompletionList forWordCompletions(SqlCompletionContext context) {
        // Counts as qualified name completion when the cursor is right after a dot, or when the
        // last non-blank token before it is a dot, as in "schema.ta".
        boolean isFqn = context.token.filter(t -> t.type() == TokenType.DOT).isPresent()
            || context.prevSolidToken().filter(t -> t.type() == TokenType.DOT).isPresent();

        return isFqn ?
                dbObjectCompletions.dbObjectsCompletionAfterDot(context)
                : getWordToLeft(context)
                    .map(word -> completeForInvokedWord(context, word, null, false))
                    .orElseGet(() -> completeForInvokedForEmptyWord(context));
    }

    private static Optional<String> getWordToLeft(SqlCompletionContext context) {
        // Prefers the document's own word-to-the-left at the position and falls back to the text
        // of an IDENTIFIER token before the cursor.
        return context.document.getWordToLeft(context.completion.getPosition())
            .or(() -> context.token.filter(t -> t.type() == TokenType.IDENTIFIER)
                    .map(Token::text));
    }

    /**
     * Combines seven item streams in a fixed order; limit caps each stream separately (snippets
     * are never capped), and a null limit means unlimited. isIncomplete tells the client to
     * re-query as typing continues.
     */
    private CompletionList completeForInvokedWord(SqlCompletionContext context, String word, Long limit, boolean isIncomplete) {
        var sqlProcessor = sqlToolsProvider.getSqlProcessor(context.document);
        var keywords = CompletionsUtil.getKeywords(sqlProcessor.getKeywordProvider());
        var functions = sqlProcessor.getKeywordProvider().getBuiltinFunctions();
        // Document words are collected with keywords, function names and the word being typed
        // excluded by getExcludeSet, so the typed prefix itself does not show up as a suggestion.
        var words = context.document.getWords(getExcludeSet(keywords, functions, word));

        var keywordItems =
            valuesToCompletions(keywords.stream().filter(k -> !CompletionsUtil.KW_TRIGGER.contains(k)), v -> v + " ", limit, CompletionItemKind.Keyword, CompletionCategory.KEYWORD);
        // Phrase keywords such as "FROM " carry TRIGGER_SUGGEST, so the editor reopens the list
        // right after inserting them.
        var specialKeywordItems =
            valuesToCompletions(CompletionsUtil.KW_TRIGGER.stream().filter(keywords::contains), v -> v + " ", limit, CompletionItemKind.Keyword, CompletionCategory.KEYWORD)
                .peek(ci -> ci.setCommand(CompletionsUtil.TRIGGER_SUGGEST));
        var functionItems =
            valuesToCompletions(functions.stream(), limit, CompletionItemKind.Function, CompletionCategory.FUNCTION);
        var wordItems =
            valuesToCompletions(words.stream(), limit, CompletionItemKind.Text, CompletionCategory.WORD);
        var catalogObjectItems =
            catalogCompletions.getCompletionsOfCatalogObjectsForInvoked(limit);
        var dbObjectItems = dbObjectCompletions.dbObjectsCompletionInvoked(context, word, limit);
        var snippetItems =
            keywordSnippetsCompletions.snippetsCompletions();

        // Order here is only the list order; the client sorts by each item's category-prefixed
        // sort text.
        return new CompletionList(isIncomplete, Stream.of(
            keywordItems, specialKeywordItems, functionItems, wordItems, catalogObjectItems, dbObjectItems, snippetItems)
            .flatMap(Function.identity()).toList());
    }

    /**
     * With no word typed, each category is capped at SIZE_PER_TYPE_EMPTY (25) items, and the list
     * is marked incomplete so typing fetches the full, filtered set.
     */
    private CompletionList completeForInvokedForEmptyWord(SqlCompletionContext context) {
        return completeForInvokedWord(context, null, CompletionsUtil.SIZE_PER_TYPE_EMPTY, true);
    }

    private static Set<String> getExcludeSet(Set<String> keywords, Set<String> functions, String word) {
        // Case-insensitive ordering makes "select", "Select" and "SELECT" one entry, so the
        // exclusion does not depend on case.
        var setBuilder = ImmutableSortedSet.orderedBy(String.CASE_INSENSITIVE_ORDER).addAll(keywords).addAll(functions);
        if (word != null) {
            setBuilder.add(word);
        }
        return setBuilder.build();
    }

    /**
     * Dispatches on the typed trigger character; characters not listed yield an empty list.
     */
    private CompletionList completionTriggered(SqlCompletionContext context) {
        String ch = context.completion.getContext().getTriggerCharacter();

        return switch (ch) {
            case "{" -> catalogCompletions.catalogCompletionTriggered(context);
            // A dot yields object completions only when there is a token before the cursor.
            case "." -> context.token
                .map(t -> dbObjectCompletions.completionsTriggeredAfterDot(context))
                .orElseGet(CompletionsUtil::emptyCompletions);
            case "/" -> tryCompletionsForCatalog(context)
                .orElseGet(CompletionsUtil::emptyCompletions);
            // After a space, a catalog FQN at the cursor wins; otherwise context-dependent object
            // completions are used, but only if a token precedes the cursor.
            case " " -> tryCompletionsForCatalog(context)
                .orElseGet(() -> context.token
                    .map(t -> dbObjectCompletions.completionsTriggeredAfterSpace(context))
                    .orElseGet(CompletionsUtil::emptyCompletions));
            case "(" -> context.token
                .map(t -> dbObjectCompletions.completionsTriggeredAfterParen(context))
                .orElseGet(CompletionsUtil::emptyCompletions);
            // "+" offers script directives no matter which token precedes it.
            case "+" ->
                CompletionsUtil.completions(quabevelScriptDirectiveCompletions.getDirectivesTriggered(context));
            default -> CompletionsUtil.emptyCompletions();
        };
    }

    /**
     * Empty when the cursor is not inside a script directive, letting completionInvoked try the
     * next source.
     */
    private Optional<CompletionList> tryCompletionsForQuabevelScript(SqlCompletionContext context) {
        return context.document.getQuabevelScriptDirectiveAt(context.completion.getPosition())
            .map(directiveAtPos ->
                CompletionsUtil.completions(quabevelScriptDirectiveCompletions.getDirectivesAtPos(directiveAtPos)));
    }

    /**
     * Empty when the cursor is not inside a catalog FQN; used by the invoked path and by the "/"
     * and space triggers.
     */
    private Optional<CompletionList> tryCompletionsForCatalog(SqlCompletionContext context) {
        return context.document.getCatalogFqnAt(context.completion.getPosition())
            .map(fqnAtPos ->
                CompletionsUtil.completions(catalogCompletions.getCompletionsOfCatalogObjectsForInvokedInsideFqn(fqnAtPos)));
    }

    private static Stream<CompletionItem> valuesToCompletions(Stream<String> vals, Long limit, CompletionItemKind kind, CompletionCategory category) {
        return valuesToCompletions(vals, UnaryOperator.identity(), limit, kind, category);
    }

    /**
     * The mapper is applied to both the label and the sort text, so a keyword "FROM" gets label
     * "FROM " and sort text of the KEYWORD category prefix, a space and "FROM ".
     */
    private static Stream<CompletionItem> valuesToCompletions(Stream<String> vals, UnaryOperator<String> valueMapper, Long limit, CompletionItemKind kind, CompletionCategory category) {
        return CompletionsUtil.maybeLimitStream(limit, vals)
            .map(v -> {
                var ci = new CompletionItem();
                ci.setLabel(valueMapper.apply(v));
                ci.setKind(kind);
                ci.setSortText(CompletionsUtil.getSortTextWithCategory(category, valueMapper.apply(v)));
                return ci;
            });
    }

    /**
     * Keywords are split into plain ones and TRIGGER phrases so only the phrases carry the
     * reopen-suggest command; both get a trailing space.
     */
    private static Stream<CompletionItem> getKeywordItems(Set<String> keywords, Long limit) {
        Stream<CompletionItem> keywordItems = valuesToCompletions(keywords.stream().filter(k -> !CompletionsUtil.KW_TRIGGER.contains(k)), v -> v + " ", limit, CompletionItemKind.Keyword, CompletionCategory.KEYWORD);
        Stream<CompletionItem> specialKeywordItems = valuesToCompletions(CompletionsUtil.KW_TRIGGER.stream().filter(keywords::contains), v -> v + " ", limit, CompletionItemKind.Keyword, CompletionCategory.KEYWORD)
                .peek(ci -> ci.setCommand(CompletionsUtil.TRIGGER_SUGGEST));
        return Stream.concat(keywordItems, specialKeywordItems);
    }

    /**
     * Merges two lists with the base list first; an empty base returns the additional list
     * untouched, with no sort-text prefixes added.
     */
    private static CompletionList concatenate(CompletionList baseCompletions,
                                              CompletionList additionalCompletions) {
        if (baseCompletions.getItems().isEmpty()) {
            return additionalCompletions;
        }

        // Labels are compared trimmed and upper-cased, so an additional "select" duplicates a base
        // "SELECT " and is dropped.
        var baseItemLabels = baseCompletions.getItems().stream()
            .map(item -> item.getLabel().trim().toUpperCase(Locale.getDefault()))
            .collect(Collectors.toSet());

        // Sort texts of base items are changed in place to "00 <old>", and kept additional items
        // get "01 <old>", so every base item sorts before every additional one.
        baseCompletions.getItems().forEach(item -> item.setSortText(String.format("%s %s", "00", item.getSortText())));

        var concatenated = new ArrayList<>(baseCompletions.getItems());
        for (CompletionItem item: additionalCompletions.getItems()) {
            if (!baseItemLabels.contains(item.getLabel().trim().toUpperCase(Locale.getDefault()))) {
                item.setSortText(String.format("%s %s", "01", item.getSortText()));
                concatenated.add(item);
            }
        }
        // The result's incomplete flag comes from the base list only.
        return new CompletionList(baseCompletions.isIncomplete(), concatenated);
    }
}
