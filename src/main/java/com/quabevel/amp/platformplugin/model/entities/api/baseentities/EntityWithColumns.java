/*
 * Provides column lookup and SELECT script generation for entities whose children include table
 * columns. Lookups read the TABLE_COLUMNS children in four ways: as a list, by list index, by
 * position or by name. generateSelect passes SelectSqlBuilder the entity's SQL path, a callback
 * that maps the requested SqlKind to column names through columnNames, getColumns and
 * getColumnName, and appendWhere. Implementers can override those hooks to change which columns
 * appear and how they are named.
 */
package com.quabevel.amp.platformplugin.model.entities.api.baseentities;

import com.quabevel.amp.platformplugin.model.entities.api.Column;
import com.quabevel.amp.platformplugin.model.entities.api.EntityWithPosition;
import com.quabevel.amp.platformplugin.model.entities.api.ModelEntity;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.SelectSqlGenerator;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.sqlpath.SqlFqnSource;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.sql.NameSource;
import com.quabevel.pro.platform.commonapi.sql.SqlPathSource;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.ExecutableSqlScript;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.SqlGeneratorContext;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.SqlKind;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.builder.SelectSqlBuilder;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public interface EntityWithColumns extends ModelEntity, SqlPathSource, SelectSqlGenerator, SqlFqnSource {
  default <C extends Column> List<C> getColumnList() {
    return this.getChildren().getEntities(EntityCategory.TABLE_COLUMNS, true);
  }

  default <C extends Column> C getColumn(int index) {
    // The index is into the column list, not a column position, so an index outside the list
    // throws IndexOutOfBoundsException.
    return (C) this.getColumnList().get(index);
  }

  default <C extends Column> C getColumnByPosition(int p) {
    // Throws NoSuchElementException when no column has this position; if several share it, the
    // first in list order wins.
    return (C) this.getColumnList().stream().filter(c -> c.getPosition() == p).findFirst().orElseThrow();
  }

  default <C extends Column> Map<String, C> getColumnsByName() {
    List<C> columns = this.getColumnList();
    // Collectors.toMap throws IllegalStateException if two columns share a name.
    return columns.stream().collect(Collectors.toMap(NameSource::getName, x -> x));
  }

  default <C extends Column> C getColumn(String name) {
    return (C) getChildren().getExistingEntityByNameAndCategory(name, EntityCategory.TABLE_COLUMNS);
  }

  default <C extends Column> Map<Integer, C> getColumnsByPosition() {
    // As with the name map, two columns with the same position make toMap throw
    // IllegalStateException.
    return this.getColumnList().stream()
        .map(c -> (C) c)
        .collect(Collectors.toMap(EntityWithPosition::getPosition, java.util.function.Function.identity()));
  }

  /**
   * The result follows the order of the collection getColumns returns, and each name is resolved
   * through getColumnName for the context's kind.
   */
  default List<String> columnNames(Collection<ModelEntity> children, SqlColumnContext context) {
    return this.getColumns(children, context).stream()
        .map(e -> this.getColumnName(e, context.sqlKind()))
        .toList();
  }

  default Collection<ModelEntity> getColumns(Collection<ModelEntity> children, SqlColumnContext context) {
    // An empty children collection means all table columns; a non-empty one is used as given, e.g.
    // two selected columns yield only those two names.
    return children.isEmpty() ? getChildren().getEntities(EntityCategory.TABLE_COLUMNS, true) : children;
  }

  /**
   * Override hook; by default the kind is ignored and the plain column name is used.
   */
  default String getColumnName(ModelEntity column, SqlKind sqlKind) {
    return column.getName();
  }

  @Override
  default ExecutableSqlScript generateSelect(List<ModelEntity> children, SqlKind sqlKind) {
    // The column callback receives the kind chosen by the builder, so names are computed per kind,
    // and the executable flag comes from getExecutableSelect.
    return new ExecutableSqlScript(SelectSqlBuilder.generate(this.getSqlPath(), sqlKind, (kind) ->
        this.columnNames(children, new SqlColumnContext(kind)), this::appendWhere), this.getExecutableSelect());
  }

  default void appendWhere(SqlGeneratorContext context) {
    // A WHERE clause is appended only for UPDATE and DELETE; every other kind gets none.
    if (context.kind() == SqlKind.UPDATE || context.kind() == SqlKind.DELETE) {
      SelectSqlBuilder.appendWhere(context.sb());
    }
  }

  default boolean getExecutableSelect() {
    return true;
  }

  @Override
  default String getSqlFqnName() {
    // Uses the bare entity name rather than a qualified path.
    return this.getName();
  }
}
