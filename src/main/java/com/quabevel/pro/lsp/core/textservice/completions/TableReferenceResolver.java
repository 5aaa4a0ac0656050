/*
 * Resolves which table a name token refers to, using the document's keyword provider. If
 * LspPathUtils finds a path before the token, it builds a reference from the token alone.
 * Otherwise it asks every injected provider for its tables and picks one whose alias equals the
 * token text, ignoring case. If no alias matches, it falls back to a reference built from the
 * token. A token that is not a name gives an empty result.
 */
package com.quabevel.pro.lsp.core.textservice.completions;

import com.quabevel.pro.lsp.core.SqlToolsProvider;
import com.quabevel.pro.lsp.core.documentservice.Document;
import com.quabevel.pro.lsp.core.textservice.completions.dbobjects.tablereference.TableFunctionTableReference;
import com.quabevel.pro.lsp.core.textservice.completions.dbobjects.tablereference.TableReference;
import com.quabevel.pro.lsp.core.textservice.completions.dbobjects.tablereference.TableReferencesProvider;
import com.quabevel.pro.lsp.core.textservice.completions.dbobjects.tablereference.TableTokenTableReference;
import com.quabevel.pro.platform.commonapi.sql.parsing.SqlKeywordProvider;
import com.quabevel.pro.platform.commonapi.sql.parsing.Token;
import com.quabevel.pro.platform.commonapi.sql.parsing.TokenType;

import jakarta.inject.Inject;

import java.util.List;
import java.util.Optional;
import java.util.Set;

public class TableReferenceResolver {
  private final Set<TableReferencesProvider> tableSourcesProviders;
  private final SqlToolsProvider sqlToolsProvider;

  @Inject
  public TableReferenceResolver(Set<TableReferencesProvider> tableSourcesProviders, SqlToolsProvider sqlToolsProvider) {
    // Set.copyOf makes an immutable copy with unspecified iteration order, so when several aliases
    // match, which one findAny returns is not fixed.
    this.tableSourcesProviders = Set.copyOf(tableSourcesProviders);
    this.sqlToolsProvider = sqlToolsProvider;
  }

  public Optional<TableReference> resolveTableReference(Token token, Document document) {
    Optional<TableReference> result = Optional.empty();
    // The keyword provider comes from this document's SQL processor, so name detection uses the
    // processor chosen for the document.
    SqlKeywordProvider keywordProvider = sqlToolsProvider.getSqlProcessor(document).getKeywordProvider();
    if (LspPathUtils.isName(token, keywordProvider)) {
      String parentName = token.text();
      // The path found is itself ignored, and alias lookup runs only when there is no path; a
      // provider that returns empty contributes no tables.
      result = LspPathUtils.getPathWithoutCurrentToken(token, keywordProvider)
          .map(path -> buildTableReference(token, keywordProvider))
          .or(() -> tableSourcesProviders.stream()
              .flatMap(tblProvider -> tblProvider.tables(token, keywordProvider).orElse(List.of()).stream())
              .filter(tblRef -> tblRef.getAlias().filter(parentName::equalsIgnoreCase).isPresent())
              .findAny()
              .or(() -> Optional.of(buildTableReference(token, keywordProvider))));
    }
    return result;
  }

  private static TableReference buildTableReference(Token nameToken, SqlKeywordProvider keywordProvider) {
    // If the next solid token is '(', as in name(...), the name is a table function reference; any
    // other token, or none, gives a plain table token reference.
    return nameToken.nextSolidToken().filter(t -> t.type() == TokenType.LEFT_PARENTHESIS).isPresent() ?
        new TableFunctionTableReference(nameToken, keywordProvider) :
        new TableTokenTableReference(nameToken, keywordProvider);
  }
}
