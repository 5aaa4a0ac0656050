/*
 * Models a Postgres foreign key with both of its ends: its own fqn under the owning table, and the
 * fqn of the referenced table. The two fqns are checked separately, the first as a foreign-key
 * path and the second with the shared table rule from PostgresPlatformObjectWithColumnsUtil. The
 * static fqn helper builds a foreign-key fqn from a table fqn and a name and runs the same check
 * as the constructor.
 */
package com.quabevel.pro.platform.postgres.core.model.objectwithcolumns.constraint;

import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.model.fqn.FqnComponent;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.postgres.base.core.model.objectwithcolumns.PostgresPlatformObjectWithColumnsUtil;
import com.quabevel.pro.platform.postgres.base.core.model.objectwithcolumns.constraint.PostgresPlatformForeignKey;
import com.quabevel.pro.platform.postgres.base.core.model.objectwithcolumns.constraint.property.PostgresPlatformForeignKeyProperties;

import java.util.List;

import lombok.Builder;
import lombok.Getter;
import lombok.ToString;

/**
 * Represents a PostgresForeignKey constraint.
 */
@Getter
@ToString
public class PostgresForeignKey implements PostgresPlatformForeignKey {

  private final DbObjectFqn fqn;
  private final DbObjectFqn referencedTableFqn;
  private final List<DbObjectName> columns;

  private final List<DbObjectName> referencedColumns;
  private final PostgresPlatformForeignKeyProperties properties;

  @Builder(setterPrefix = "with")
  public PostgresForeignKey(
      DbObjectFqn fqn,
      DbObjectFqn referencedTableFqn,
      List<DbObjectName> columns,
      List<DbObjectName> referencedColumns,
      PostgresPlatformForeignKeyProperties properties) {
    this.fqn = verifyForeignKeyFqn(fqn);
    // The referenced table is checked as a table fqn, not as a constraint path.
    this.referencedTableFqn =
        PostgresPlatformObjectWithColumnsUtil.verifyPostgresPlatformTableFqn(referencedTableFqn);
    // Both column lists are stored as passed, without a copy, so later changes to the caller's
    // lists show through the getters.
    this.columns = columns;
    this.referencedColumns = referencedColumns;
    this.properties = properties;
  }

  public static DbObjectFqn fqn(DbObjectFqn tableFqn, DbObjectName foreignKeyName) {
    // Appends a FOREIGN_KEYS component, e.g. database, schema, orders plus fk_customer gives a
    // path ending in fk_customer.
    return verifyForeignKeyFqn(
        tableFqn.append(new FqnComponent(foreignKeyName, EntityCategory.FOREIGN_KEYS)));
  }

  private static DbObjectFqn verifyForeignKeyFqn(DbObjectFqn fqn) {
    // The third level is matched against TABLE_CATEGORY_LIST, not TABLES alone as the check and
    // exclude constraints do.
    return fqn.verify(EntityCategory.DATABASES, EntityCategory.SCHEMAS,
        EntityCategory.TABLE_CATEGORY_LIST, EntityCategory.FOREIGN_KEYS);
  }
}
