/*
 * Contract for producing table references from a token and a keyword provider, where an empty
 * Optional means no list was produced.
 */
package com.quabevel.pro.lsp.core.textservice.completions.dbobjects.tablereference;

import com.quabevel.pro.platform.commonapi.sql.parsing.SqlKeywordProvider;
import com.quabevel.pro.platform.commonapi.sql.parsing.Token;

import java.util.List;
import java.util.Optional;

public interface TableReferencesProvider {
  Optional<List<TableReference>> tables(Token token, SqlKeywordProvider keywordProvider);
}
