package com.quabevel.pro.lsp.core.textservice.completions.dbobjects.tablereference;

import com.quabevel.pro.lsp.core.textservice.completions.LspPathUtils;
import com.quabevel.pro.platform.commonapi.sql.parsing.SqlKeywordProvider;
import com.quabevel.pro.platform.commonapi.sql.parsing.Token;

import java.util.List;
import java.util.Optional;

import javax.annotation.Nullable;

/**
 * A table function call in FROM ("schema.fn(...)"), possibly aliased; its columns are the function result columns.
 */
public class TableFunctionTableReference implements TableReference {
    private final String tableName;
    @Nullable
    private final List<String> parents;
    @Nullable
    private String alias;

    /**
     * The name token is the last part of the name; the parts before it (up to the dots) are the parents.
     */
    public TableFunctionTableReference(final Token nameToken, final SqlKeywordProvider keywordProvider) {
        this.tableName = nameToken.text();
        this.parents = LspPathUtils.getPathWithoutCurrentToken(nameToken, keywordProvider).orElse(null);
    }

    @Override
    public Optional<String> getTableName() {
        return Optional.of(tableName);
    }

    @Override
    public Optional<String> getAlias() {
        return Optional.ofNullable(alias);
    }

    @Override
    public void setAlias(final String alias) {
        this.alias = alias;
    }

    @Override
    public Optional<List<String>> getParents() {
        return Optional.ofNullable(parents);
    }

    @Override
    public Optional<List<ColumnsProvider>> getColumnProviders() {
        return Optional.of(List.of(new TableFunctionResultsProvider(getParents().orElse(List.of()), tableName)));
    }
}
