package com.quabevel.pro.lsp.core.textservice.completions.dbobjects.tablereference;

import java.util.List;
import java.util.Optional;

import javax.annotation.Nullable;

/**
 * A parenthesized subquery in FROM: it has no table name and no parents; its columns are those of its
 * result list, when that could be parsed.
 */
public class SubQueryTableReference implements TableReference {
    @Nullable
    private String alias;
    @Nullable
    private List<ColumnsProvider> columnsProviders;

    @Override
    public Optional<String> getTableName() {
        return Optional.empty();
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
        return Optional.empty();
    }

    @Override
    public Optional<List<ColumnsProvider>> getColumnProviders() {
        return Optional.ofNullable(columnsProviders);
    }

    public void setColumnsProviders(final List<ColumnsProvider> columnsProviders) {
        this.columnsProviders = columnsProviders;
    }
}
