package com.quabevel.pro.lsp.core.textservice.completions.dbobjects.tablereference;

import com.quabevel.pro.platform.commonapi.sql.parsing.SqlKeywordProvider;
import com.quabevel.pro.platform.commonapi.sql.parsing.Token;

import java.util.List;
import java.util.Optional;

/**
 * A table function call in FROM ("schema.fn(...)"), possibly aliased; its columns are the function result columns.
 */
public class TableFunctionTableReference extends TableTokenTableReference {

    public TableFunctionTableReference(final Token nameToken, final SqlKeywordProvider keywordProvider) {
        super(nameToken, keywordProvider);
    }

    @Override
    public Optional<List<ColumnsProvider>> getColumnProviders() {
        return Optional.of(List.of(new TableFunctionResultsProvider(getParents().orElse(List.of()), getTableName().orElseThrow())));
    }
}
