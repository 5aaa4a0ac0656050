/*
 * Models one Postgres exclude constraint as an immutable value whose Lombok builder feeds the
 * constructor. The constructor checks the fqn's category path and copies the column list. The
 * static fqn helper builds such an fqn beneath a table fqn and applies the same check, so a built
 * and a supplied fqn meet one rule. The definition is read from the properties object on each
 * call.
 */
package com.quabevel.pro.platform.postgres.core.model.objectwithcolumns.constraint;

import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.model.fqn.FqnComponent;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.postgres.base.core.model.objectwithcolumns.constraint.PostgresPlatformExcludeConstraint;
import com.quabevel.pro.platform.postgres.base.core.model.objectwithcolumns.constraint.property.PostgresPlatformExcludeConstraintProperties;

import java.util.List;

import lombok.Builder;
import lombok.Getter;
import lombok.ToString;

/**
 * Represents a Postgres exclude constraint.
 */
@Getter
@ToString
public class PostgresExcludeConstraint implements PostgresPlatformExcludeConstraint {

  private final DbObjectFqn fqn;
  private final List<DbObjectName> columns;
  private final PostgresPlatformExcludeConstraintProperties properties;

  @Builder(setterPrefix = "with")
  public PostgresExcludeConstraint(
      DbObjectFqn fqn,
      List<DbObjectName> columns,
      PostgresPlatformExcludeConstraintProperties properties) {
    this.fqn = verifyUniqueConstraintFqn(fqn);
    // List.copyOf stores an unmodifiable copy and rejects a null list or a null element with
    // NullPointerException.
    this.columns = List.copyOf(columns);
    this.properties = properties;
  }

  /**
   * Adds an EXCLUDE_CONSTRAINTS component under the table, e.g. database, schema, bookings plus
   * no_overlap yields a path ending in no_overlap.
   */
  public static DbObjectFqn fqn(DbObjectFqn tableFqn, DbObjectName uniqueConstraintName) {
    return verifyUniqueConstraintFqn(
        tableFqn.append(new FqnComponent(uniqueConstraintName, EntityCategory.EXCLUDE_CONSTRAINTS)));
  }

  @Override
  public String getDefinition() {
    // A null properties is only noticed here, when the definition is first read.
    return properties.getDefinition();
  }

  private static DbObjectFqn verifyUniqueConstraintFqn(DbObjectFqn fqn) {
    // The sequence ends in EXCLUDE_CONSTRAINTS, which is the category the fqn helper appends.
    return fqn.verify(
        EntityCategory.DATABASES, EntityCategory.SCHEMAS, EntityCategory.TABLES,
        EntityCategory.EXCLUDE_CONSTRAINTS);
  }
}
