/*
 * Contract for one table source in a FROM-like clause: a table name, alias, parent path and column
 * providers, with default helpers that derive a display name, a full path and a readable string.
 */
package com.quabevel.pro.lsp.core.textservice.completions.dbobjects.tablereference;

import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.platform.commonapi.sql.parsing.Token;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/**
 * TableReference is a table ref from FROM statement (or similar clauses)
 */
public interface TableReference {

    /**
     * Prefers the table name and falls back to the alias only when there is no name.
     */
    default Optional<String> name() {
        return getTableName().or(this::getAlias);
    }

    public Optional<String> getTableName();

    public Optional<String> getAlias();

    public void setAlias(String alias);

    public Optional<List<String>> getParents();

    public Optional<List<ColumnsProvider>> getColumnProviders();

    /**
     * Builds a new mutable list each call. Parents ["db", "sch"] with name "orders" give ["db",
     * "sch", "orders"]. With no table name the alias is used, and with neither only the parents
     * remain.
     */
    default public List<String> getPath() {
        ArrayList<String> result = new ArrayList<>();
        getParents().ifPresent(result::addAll);
        name().ifPresent(result::add);
        return result;
    }

    /**
     * Parents ["db", "sch"], table "t" and alias "x" give db.sch.t as "x" followed by the token's
     * string form in parentheses. A blank alias drops the as part.
     */
    default public String refToString(Token token) {
        var alias = getAlias().orElse("");

        return String.format("%s%s%s (%s)", getParents().map(prnts -> String.format("%s.", String.join(".", prnts))).orElse("")
                , getTableName().orElse("")
                , CommonStringUtils.isBlank(alias) ? "" : String.format(" as \"%s\"", alias)
                , token);
    }
}
