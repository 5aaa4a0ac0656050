/*
 * Pairs the name that a SELECT-list item exposes with a ColumnsProvider that can later yield that
 * item's columns. ResultListParser builds these through the static factories, and each factory
 * picks a different provider kind for the same name. The constructor is private, so the factories
 * are the only way to create one, and Lombok equality compares both the name and the provider.
 */
package com.quabevel.pro.lsp.core.textservice.completions.dbobjects;

import com.quabevel.pro.lsp.core.textservice.completions.dbobjects.tablereference.AliasColumnsProvider;
import com.quabevel.pro.lsp.core.textservice.completions.dbobjects.tablereference.ColumnNameColumnsProvider;
import com.quabevel.pro.lsp.core.textservice.completions.dbobjects.tablereference.ColumnsProvider;
import com.quabevel.pro.lsp.core.textservice.completions.dbobjects.tablereference.CompositeColumnsProvider;
import com.quabevel.pro.lsp.core.textservice.completions.dbobjects.tablereference.TableColumnsProvider;
import com.quabevel.pro.lsp.core.textservice.completions.dbobjects.tablereference.TableFunctionResultsProvider;

import java.beans.ConstructorProperties;
import java.util.List;

import lombok.EqualsAndHashCode;

@EqualsAndHashCode
public final class ResultColumn {

  /**
   * The alias, column, table or function name, or the name given to a composite, which
   * ResultListParser passes as an empty string when a reference has no name.
   */
  private final String name;

  private final ColumnsProvider columnsProvider;

  public static ResultColumn forAlias(String alias) {
    return new ResultColumn(alias, new AliasColumnsProvider(alias));
  }

  public static ResultColumn forColumn(String column) {
    return new ResultColumn(column, new ColumnNameColumnsProvider(column));
  }

  public static ResultColumn forTable(List<String> parents, String table) {
    return new ResultColumn(table, new TableColumnsProvider(parents, table));
  }

  public static ResultColumn forTableFunction(List<String> parents, String function) {
    return new ResultColumn(function, new TableFunctionResultsProvider(parents, function));
  }

  /**
   * Merges several providers into one composite, so a single result entry can stand for a source
   * whose columns come from more than one provider.
   */
  public static ResultColumn forProviders(String name, List<ColumnsProvider> providers) {
    return new ResultColumn(name, new CompositeColumnsProvider(providers));
  }

  /**
   * Names the arguments so bean-aware tooling can match them to the name and columnsProvider
   * properties.
   */
  @ConstructorProperties({"name", "columnsProvider"})
  private ResultColumn(final String name, final ColumnsProvider columnsProvider) {
    this.name = name;
    this.columnsProvider = columnsProvider;
  }

  public String getName() {
    return this.name;
  }

  public ColumnsProvider getColumnsProvider() {
    return this.columnsProvider;
  }

}
