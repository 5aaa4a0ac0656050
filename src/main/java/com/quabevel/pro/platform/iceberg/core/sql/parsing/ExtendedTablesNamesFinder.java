/*
 * Records every Table node that the parent finder visits, then keeps only the tables whose
 * extracted name is among the names getTables returns. This gives Table objects instead of plain
 * names.
 */
package com.quabevel.pro.platform.iceberg.core.sql.parsing;

import java.util.HashSet;
import java.util.Set;
import java.util.stream.Collectors;

import net.sf.jsqlparser.schema.Table;
import net.sf.jsqlparser.statement.Statement;
import net.sf.jsqlparser.util.TablesNamesFinder;

/** Custom table name parsers. */
public class ExtendedTablesNamesFinder extends TablesNamesFinder<Void> {

  private final Set<Table> tableSet = new HashSet<>();

  @Override
  public <S> Void visit(final Table table, final S context) {
    tableSet.add(table);
    return super.visit(table, context);
  }

  /**
   * getTables runs the traversal that fills tableSet, so the tables are recorded during that call.
   * The set is never cleared, so a reused instance also keeps the tables from earlier statements.
   */
  public Set<Table> getTableSet(Statement statement) {
    final Set<String> tableNames = getTables(statement);
    return this.tableSet.stream()
        .filter((table) -> tableNames.contains(this.extractTableName(table)))
        .collect(Collectors.toSet());
  }
}
