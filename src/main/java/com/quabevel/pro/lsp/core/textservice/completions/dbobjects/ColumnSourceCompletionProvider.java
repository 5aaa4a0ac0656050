/*
 * Offers column-level completions for a token. There are three sources: aliases declared in the
 * enclosing select list, columns of the tables the token can reference, and scalar-function
 * completions. Table references come from the first TableReferencesProvider that recognises the
 * token. Each kept table's column providers are then queried under the document's DB filter scope,
 * and the three sources are concatenated into one stream.
 */
package com.quabevel.pro.lsp.core.textservice.completions.dbobjects;

import com.quabevel.pro.lsp.core.DbObjectsService;
import com.quabevel.pro.lsp.core.SqlToolsProvider;
import com.quabevel.pro.lsp.core.documentservice.Document;
import com.quabevel.pro.lsp.core.textservice.completions.LspPathUtils;
import com.quabevel.pro.lsp.core.textservice.completions.SqlCompletionContext;
import com.quabevel.pro.lsp.core.textservice.completions.dbobjects.tablereference.TableReference;
import com.quabevel.pro.lsp.core.textservice.completions.dbobjects.tablereference.TableReferencesProvider;
import com.quabevel.pro.platform.api.PlatformRegistry;
import com.quabevel.pro.platform.commonapi.sql.parsing.SqlKeywordProvider;
import com.quabevel.pro.platform.commonapi.sql.parsing.Token;

import io.vavr.control.Try;

import jakarta.inject.Inject;

import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Stream;

import org.eclipse.lsp4j.CompletionItem;

public class ColumnSourceCompletionProvider extends AbstractDbCompletionsProvider {

    /**
     * Created once and shared by all instances rather than injected.
     */
    private static final SelectStmtColumnAliasesProvider COLUMN_ALIASES_PROVIDER = new SelectStmtColumnAliasesProvider();
    private final Set<TableReferencesProvider> tableSourcesProviders;
    /**
     * Built here from the same service and filter factory rather than injected, so it works in
     * this provider's DB scope.
     */
    private final ScalarFunctionSourceCompletionProvider functionProvider;
    private final PlatformRegistry platformRegistry;
    private final SqlToolsProvider sqlToolsProvider;

    @Inject
    public ColumnSourceCompletionProvider(DbObjectsService dbObjectsService,
                                          DbObjectFilterFactory dbObjectsFilterFactory,
                                          Set<TableReferencesProvider> tableSourcesProviders,
                                          PlatformRegistry platformRegistry,
                                          SqlToolsProvider sqlToolsProvider) {
        super(dbObjectsService, dbObjectsFilterFactory);
        // Set.copyOf makes an unmodifiable snapshot with no defined iteration order, and that
        // order decides which provider tables() asks first.
        this.tableSourcesProviders = Set.copyOf(tableSourcesProviders);
        functionProvider = new ScalarFunctionSourceCompletionProvider(dbObjectsService, dbObjectsFilterFactory);
        this.platformRegistry = platformRegistry;
        this.sqlToolsProvider = sqlToolsProvider;
    }

    @Override
    public Optional<Stream<CompletionItem>> completions(SqlCompletionContext context) {
        SqlKeywordProvider keywordProvider = sqlToolsProvider.getSqlProcessor(context.document).getKeywordProvider();
        // With no token, or if assembling the stream throws, the result is Optional.empty. Aliases
        // come first, then columns of the tables that pass isTableRestrictedColumn for this token,
        // then function items. The Optional from tables() becomes a zero- or one-element stream
        // and is flattened, so finding no table references just means no column items.
        return Try.of(() -> context.token.map(t -> Stream.concat(Stream.concat(COLUMN_ALIASES_PROVIDER.aliases(t).stream(),
                                                                               tables(t, keywordProvider)
                                                                                 .map(tables -> tables.stream()
                                                                                   .filter(table -> LspPathUtils.isTableRestrictedColumn(t, table,
                                                                                                                                         keywordProvider))
                                                                                   .flatMap(table -> getColumnsCompletions(context.document, table)))
                                                                                 .stream())
                                                                     .flatMap(Function.identity()),
                                                                 functionProvider.completions(context).orElse(Stream.empty()))))
                .getOrElse(Optional.empty());
    }

    /**
     * Asks providers in set order and stops at the first present Optional, so later providers are
     * not called. When none recognises the token, the result is empty.
     */
    private Optional<List<TableReference>> tables(Token token,
                                                  SqlKeywordProvider keywordProvider) {
        return tableSourcesProviders.stream()
          .map(p -> p.tables(token, keywordProvider))
          .filter(Optional::isPresent)
          .findFirst()
          .map(Optional::get);
    }

    /**
     * Returns an empty stream when there is no filter scope or the table has no column providers.
     * Otherwise each column provider gets the registry, document, service and filter builder, and
     * all their items are flattened together.
     */
    private Stream<CompletionItem> getColumnsCompletions(Document document,
                                                         TableReference tableReference) {
        return withDbFilter(document, dbFilter ->
                tableReference.getColumnProviders()
                  .map(providers -> providers.stream()
                    .flatMap(cp -> cp.provideColumnCompletionItems(platformRegistry,
                                                                   document,
                                                                   dbObjectsService,
                                                                   dbFilter)
                    )
                  ).orElse(Stream.empty()));
    }
}
