/*
 * Finds a token with DbObjectsUtil.findUpdate, starting from the given token, and parses the table
 * list that follows it with TableReferencesParser. If no such token is found, the result is an
 * empty Optional.
 */
package com.quabevel.pro.lsp.core.textservice.completions.dbobjects.tablereference;

import com.quabevel.pro.lsp.core.textservice.completions.dbobjects.DbObjectsUtil;
import com.quabevel.pro.platform.commonapi.sql.parsing.SqlKeywordProvider;
import com.quabevel.pro.platform.commonapi.sql.parsing.Token;

import java.util.List;
import java.util.Optional;

public class UpdateStmtTableReferencesProvider implements TableReferencesProvider {
  @Override
  public Optional<List<TableReference>> tables(Token token, SqlKeywordProvider keywordProvider) {
    return DbObjectsUtil.findUpdate(token)
            .map(update -> new TableReferencesParser(update, keywordProvider).tablesSources());
  }
}
