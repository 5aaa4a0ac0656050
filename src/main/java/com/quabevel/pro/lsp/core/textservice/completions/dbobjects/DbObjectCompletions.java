/*
 * Produces database-object completions for four triggers: after a dot, after a space that follows
 * a keyword, after a parenthesis, or explicit invocation. The triggered paths go through
 * provideContextualDbCompletions. It either completes a dotted qualified name through
 * FqnAfterDotCompletionProvider, or merges every injected DbCompletionsProvider and applies
 * replacement ranges. Most paths wrap their work in Try and return an empty result on failure.
 */
package com.quabevel.pro.lsp.core.textservice.completions.dbobjects;

import com.quabevel.pro.lsp.core.DbObjectFilter;
import com.quabevel.pro.lsp.core.DbObjectsService;
import com.quabevel.pro.lsp.core.documentservice.Document;
import com.quabevel.pro.lsp.core.textservice.completions.CompletionsUtil;
import com.quabevel.pro.lsp.core.textservice.completions.LspPathUtils;
import com.quabevel.pro.lsp.core.textservice.completions.SqlCompletionContext;
import com.quabevel.pro.platform.commonapi.sql.parsing.Token;
import com.quabevel.pro.platform.commonapi.sql.parsing.TokenType;

import io.vavr.control.Try;

import jakarta.inject.Inject;

import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.eclipse.lsp4j.CompletionItem;
import org.eclipse.lsp4j.CompletionList;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DbObjectCompletions {

    private static final Logger log = LoggerFactory.getLogger(DbObjectCompletions.class);
    private final DbObjectsService dbObjectsService;
    private final DbObjectFilterFactory dbObjectsFilterFactory;
    private final Set<DbCompletionsProvider> dbCompletionProviders;
    private final FqnAfterDotCompletionProvider fqnAfterDotCompletionsProvider;

    @Inject
    public DbObjectCompletions(DbObjectsService dbObjectsService,
                               DbObjectFilterFactory dbObjectsFilterFactory,
                               Set<DbCompletionsProvider> dbCompletionProviders,
                               FqnAfterDotCompletionProvider fqnAfterDotCompletionsProvider) {
        this.dbObjectsService = dbObjectsService;
        this.dbObjectsFilterFactory = dbObjectsFilterFactory;
        this.dbCompletionProviders = Set.copyOf(dbCompletionProviders);
        this.fqnAfterDotCompletionsProvider = fqnAfterDotCompletionsProvider;
    }

    public Optional<CompletionList> dbObjsContextualCompletions(SqlCompletionContext context) {
        return provideContextualDbCompletions(context)
          .map(s -> CompletionsUtil.completions(s.collect(Collectors.toList())));
    }

    public CompletionList completionsTriggeredAfterDot(SqlCompletionContext context) {
        // Only checks that a word exists left of the cursor; the word itself is not passed on.
        return context.document.getWordToLeft(context.completion.getPosition())
          .map(word -> dbObjectsCompletionAfterDot(context))
          .orElseGet(CompletionsUtil::emptyCompletions);
    }

    public CompletionList completionsTriggeredAfterSpace(SqlCompletionContext context) {
        // Proceeds only on the first space after a token. With one space starting at offset 6 and
        // the cursor at 7, 7 - 6 = 1 and completions run; a second space gives 2 and an empty
        // list. The previous solid token must also be a keyword.
        if (LspPathUtils.isSpace(context.token.orElse(null))
          && ((context.offset - context.token.map(Token::startOffset).orElse(0)) == 1)) {
            return context.prevSolidToken()
              .filter(prevPrev -> prevPrev.type() == TokenType.KEYWORD)
              .flatMap(keyword -> dbObjsContextualCompletions(context))
              .orElseGet(CompletionsUtil::emptyCompletions);
        } else {
            return CompletionsUtil.emptyCompletions();
        }
    }

    public CompletionList completionsTriggeredAfterParen(SqlCompletionContext context) {
        return dbObjsContextualCompletions(context)
          .orElseGet(CompletionsUtil::emptyCompletions);
    }

    /**
     * Order of choice: with no filter builder, an empty stream. A word containing a dot goes to
     * the qualified-name provider. Otherwise contextual completions are used, falling back to
     * every routine and default category. The chosen stream may be capped by limit, and an
     * exception while choosing gives an empty stream.
     */
    public Stream<CompletionItem> dbObjectsCompletionInvoked(SqlCompletionContext context, String word, Long limit) {
        return Try.of(() -> dbObjectsFilterFactory.filterBuilder(context.document)
          .map(filter -> completionsForWord(context, word, filter)
            .orElseGet(() -> Optional.ofNullable(context.token)
              .flatMap(t -> provideContextualDbCompletions(context))
              .orElseGet(() -> defaultDbObjsCompletions(context.document, filter))))
          .map(s -> CompletionsUtil.maybeLimitStream(limit, s))
          .orElse(Stream.empty())
        ).getOrElse(Stream.empty());
    }

    private Optional<Stream<CompletionItem>> provideContextualDbCompletions(SqlCompletionContext context) {
        // A qualified name after a dot takes the FQN route. Otherwise the previous solid token
        // must exist and not be a semicolon; if not, null is passed on and the result is empty. A
        // provider returning an empty Optional adds nothing.
        return Try.of(() ->
                          LspPathUtils.isFqnAfterDot(context)
                            ? dbObjectsCompletionInsideFqn(context)
                            : applyRanges(context, context.prevSolidToken()
                              .filter(t -> t.type() != TokenType.SEMICOLON)
                              .map(t -> dbCompletionProviders.stream()
                                .flatMap(p -> p.completions(context).orElse(Stream.of())))
                              .orElse(null))
        ).getOrElse(Optional.empty());
    }

    /**
     * Null yields empty. Items are left unchanged unless qualified-name replace ranges are found,
     * in which case each item's text edit gets them.
     */
    private static Optional<Stream<CompletionItem>> applyRanges(SqlCompletionContext context,
                                                                Stream<CompletionItem> items) {
        return items == null
          ? Optional.empty()
          : LspPathUtils.getFqnReplaceRanges(context)
          .map(r -> items.map(ci -> LspPathUtils.applyTextEditRanges(ci, r)))
          .or(() -> Optional.of(items));
    }

    public CompletionList dbObjectsCompletionAfterDot(SqlCompletionContext context) {
        return Try.of(() -> dbObjectsCompletionInsideFqn(context)
          .map(s -> CompletionsUtil.completions(s.collect(Collectors.toList())))
          .orElseGet(CompletionsUtil::emptyCompletions)).getOrElse(CompletionsUtil::emptyCompletions);
    }

    private Optional<Stream<CompletionItem>> dbObjectsCompletionInsideFqn(SqlCompletionContext context) {
        // Empty when the document has no filter scope, so the qualified-name provider never runs
        // without one.
        return dbObjectsFilterFactory
          .filterBuilder(context.document).flatMap(
            filterBuilder -> fqnAfterDotCompletionsProvider.dbObjectsCompletionsForFqn(context,
                                                                                       filterBuilder));
    }

    private Optional<Stream<CompletionItem>> completionsForWord(SqlCompletionContext context, String word,
                                                                DbObjectFilter.DbObjectFilterBuilder filterBuilder) {
        // Only a non-null word containing a dot, such as sales.ord, takes this route; tab yields
        // empty so the caller falls back. The word acts only as a gate.
        return Optional.ofNullable(word).filter(w -> w.indexOf('.') != -1)
          .flatMap(w -> fqnAfterDotCompletionsProvider.dbObjectsCompletionsForFqn(context,
                                                                                  filterBuilder));
    }

    private Stream<CompletionItem> defaultDbObjsCompletions(Document document,
                                                            DbObjectFilter.DbObjectFilterBuilder filter) {
        // Routine categories are queried before default ones, each using the same builder given a
        // new object type before build().
        return DbObjectsUtil.dbObjectsToCompletionItems(
                Stream.concat(DbObjectsUtil.ROUTINE_CATEGORIES.stream(), DbObjectsUtil.DEFAULT_CATEGORIES.stream())
                  .flatMap(c -> dbObjectsService.getDbObjects(document, filter.objectType(c).build()))
        );
    }

}
