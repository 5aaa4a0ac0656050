/*
 * Models one Postgres check constraint as an immutable value whose Lombok builder, with
 * with-prefixed setters, feeds the constructor. Both the constructor and the static fqn helper
 * pass the fqn through the same category check. The definition text comes from the properties
 * object.
 */
package com.quabevel.pro.platform.postgres.core.model.objectwithcolumns.constraint;

import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.model.fqn.FqnComponent;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.postgres.base.core.model.objectwithcolumns.constraint.PostgresPlatformCheckConstraint;
import com.quabevel.pro.platform.postgres.base.core.model.objectwithcolumns.constraint.property.PostgresPlatformCheckConstraintProperties;

import java.util.List;

import lombok.Builder;
import lombok.Getter;
import lombok.ToString;

/**
 * Represents a Postgres check constraint.
 */
@Getter
@ToString
public class PostgresCheckConstraint implements PostgresPlatformCheckConstraint {

  private final DbObjectFqn fqn;
  private final List<DbObjectName> columns;
  private final PostgresPlatformCheckConstraintProperties properties;

  @Builder(setterPrefix = "with")
  public PostgresCheckConstraint(
      DbObjectFqn fqn,
      List<DbObjectName> columns,
      PostgresPlatformCheckConstraintProperties properties) {
    this.fqn = verifyCheckConstraintFqn(fqn);
    // List.copyOf keeps an unmodifiable copy and throws NullPointerException for a null list or a
    // null element.
    this.columns = List.copyOf(columns);
    this.properties = properties;
  }

  /**
   * Appends a CHECK_CONSTRAINTS component under the table, so database, schema, orders plus
   * chk_qty gives a four-level path ending in chk_qty, then checks it.
   */
  public static DbObjectFqn fqn(DbObjectFqn tableFqn, DbObjectName checkConstraintName) {
    return verifyCheckConstraintFqn(
        tableFqn.append(new FqnComponent(checkConstraintName, EntityCategory.CHECK_CONSTRAINTS)));
  }

  private static DbObjectFqn verifyCheckConstraintFqn(DbObjectFqn fqn) {
    // Passes the expected category sequence database, schema, table, check constraint and returns
    // whatever verify returns.
    return fqn.verify(
        EntityCategory.DATABASES, EntityCategory.SCHEMAS, EntityCategory.TABLES,
        EntityCategory.CHECK_CONSTRAINTS);
  }


  @Override
  public String getDefinition() {
    // Nothing is cached here, so a null properties only fails when the definition is read, not at
    // construction.
    return properties.getDefinition();
  }
}
