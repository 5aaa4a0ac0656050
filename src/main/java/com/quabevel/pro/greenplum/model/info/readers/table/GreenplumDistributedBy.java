/*
 * Holds a table's distribution key: its policy properties and the column and operator lists, each
 * loaded as a Try so that a load failure is kept with its cause. setColumns drops empty successful
 * lists, so the state checks and getError treat them as absent, while failures remain. Name,
 * overrides and whether DDL may be generated all come from the parent entity. DDL text itself is
 * produced by a generator that reads this object.
 */
package com.quabevel.pro.greenplum.model.info.readers.table;

import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.DdlSqlGenerator;
import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.common.utils.CommonUtils;
import com.quabevel.pro.greenplum.model.entities.api.GreenplumEntityWithColumns;
import com.quabevel.pro.greenplum.model.entities.tables.GreenplumColumn;
import com.quabevel.pro.greenplum.sqlscript.GreenplumDistributedBySqlGenerator;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.model.ErrorSource;

import io.vavr.control.Try;

import java.util.List;
import java.util.Map;

public class GreenplumDistributedBy implements DdlSqlGenerator, ErrorSource {
  private GreenplumDistributedByProperties properties;
  private Try<List<GreenplumColumn>> columns;
  private Try<List<String>> operators;
  private final GreenplumEntityWithColumns parent;

  public GreenplumDistributedBy(
          GreenplumDistributedByProperties properties,
          GreenplumEntityWithColumns parent) {
    this.properties = properties;
    this.parent = parent;
  }

  public void setColumns(Try<List<GreenplumColumn>> columns, Try<List<String>> operators) {
    // A failed Try is kept rather than dropped, so isFailure and getError can still report it.
    this.columns = columns != null && !isEmpty(columns) ? columns : null;
    this.operators = operators != null && !isEmpty(operators) ? operators : null;
  }

  public boolean isEmpty() {
    // Operators are not checked here, so operators alone do not make this non-empty.
    return (properties == null || properties.isEmpty()) && columns == null;
  }

  public boolean gotColumns() {
    return columns != null && columns.isSuccess() && !columns.get().isEmpty();
  }

  public boolean gotOperators() {
    return operators != null && operators.isSuccess() && !operators.get().isEmpty();
  }

  public boolean isFailure() {
    // Only a column failure counts here; an operator failure appears only in getError.
    return columns != null && columns.isFailure();
  }

  public boolean isSuccess() {
    return !isFailure();
  }

  public void clear() {
    columns = null;
    operators = null;
  }

  @Override
  public String getError() {
    // Each Try gives its exception message only when it failed, and the two messages are joined by
    // a newline.
    return CommonStringUtils.joinIfNotBlank("\n", getTryError(columns), getTryError(operators));
  }

  private static <T> String getTryError(Try<T> tryValue) {
    return tryValue != null && tryValue.isFailure() ? CommonUtils.getExceptionMessage(tryValue.getCause()) : null;
  }

  private static <T> boolean isEmpty(Try<List<T>> tryList) {
    // A failed Try is never empty; a success holding null or an empty list is.
    return tryList.isSuccess() && (tryList.get() == null || tryList.get().isEmpty());
  }

  @Override
  public String generateDdl() {
    return new GreenplumDistributedBySqlGenerator(this).generateAlterTableSql();
  }

  @Override
  public Map<String, Object> getOverrides() {
    return parent.getOverrides();
  }

  @Override
  public EntityCategory getCategory() {
    return EntityCategory.DISTRIBUTION_KEY;
  }

  @Override
  public String getName() {
    return String.format("%s %s", parent.getName(), EntityCategory.DISTRIBUTION_KEY.getName());
  }

  @Override
  public boolean canGenerateDdl() {
    // DDL is offered only when the parent's category is TABLES.
    return parent.getCategory() == EntityCategory.TABLES;
  }

  @Override
  public boolean equals(Object other) {
    // All instances compare equal and share hash code 1, so a hashed set holds at most one.
    return other instanceof GreenplumDistributedBy;
  }

  @Override
  public int hashCode() {
    return 1;
  }

  public GreenplumDistributedByProperties getProperties() {
    return properties;
  }

  public Try<List<GreenplumColumn>> getColumns() {
    return columns;
  }

  public Try<List<String>> getOperators() {
    return operators;
  }

  public GreenplumEntityWithColumns getParent() {
    return parent;
  }


  public void setProperties(final GreenplumDistributedByProperties properties) {
    this.properties = properties;
  }
}
