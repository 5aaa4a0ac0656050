/*
 * Caches metadata supplied by subclasses: the table list is fetched once on first request, and
 * column lists once per unquoted table name. Lookups strip surrounding quotes first, so `t` and t
 * share one cache entry and match the same table.
 */
package com.cynerix.treesitter.lab.autocomplete;

import com.cynerix.treesitter.lab.SemanticUtils;
import com.google.common.collect.ImmutableList;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AbstractAcslDboProvider {

    private ImmutableList<AcslDboTable> allTables;
    private final Map<String,List<AcslDboColumn>> columnsByTable = new HashMap<>();

    public abstract List<AcslDboTable> getTableNamesImpl();
    public abstract List<AcslDboColumn> getColumnsForTableImpl(String tableName);

    public final AcslDboTable getTable(String tableName) {
        var openedTableName = SemanticUtils.openBackQuotes(tableName);
        // Matching is exact and case-sensitive; null when no table has that name.
        return getTableNames().stream().filter(t-> t.name().equals(openedTableName)).findFirst().orElse(null);
    }
    public final ImmutableList<AcslDboTable> getTableNames() {
        if(allTables==null) {
            allTables = ImmutableList.copyOf(getTableNamesImpl());
        }
        return allTables;
    }
    public final List<AcslDboColumn> getColumnsForTable(String tableName) {
        tableName = SemanticUtils.openBackQuotes(tableName);
        // A null result from the subclass is not stored by computeIfAbsent, so it is requested
        // again on the next call.
        return columnsByTable.computeIfAbsent(tableName, this::getColumnsForTableImpl);
    }
}
