/*
 * Models the inverse side of a foreign key, as seen from the referenced table: its fqn sits under
 * that table and also carries the referencing table's fqn as an extra object. Verification
 * therefore covers both the category path and the embedded table fqn. The constructor also checks
 * referencedByTableFqn on its own; it does not compare it with the table inside fqn. Column lists
 * and properties are stored as given.
 */
package com.quabevel.pro.platform.postgres.core.model.objectwithcolumns.constraint;

import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.model.fqn.FqnComponentWithExtraObject;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.postgres.base.core.model.objectwithcolumns.PostgresPlatformObjectWithColumnsUtil;
import com.quabevel.pro.platform.postgres.base.core.model.objectwithcolumns.constraint.PostgresPlatformReferencedBy;
import com.quabevel.pro.platform.postgres.base.core.model.objectwithcolumns.constraint.property.PostgresPlatformForeignKeyProperties;

import java.util.List;

import lombok.Builder;
import lombok.Getter;
import lombok.ToString;

/**
 * Represents a PostgresReferencedBy constraint.
 */
@Getter
@ToString
public class PostgresReferencedBy implements PostgresPlatformReferencedBy {

  private final DbObjectFqn fqn;
  /**
   * Fqn of the table that holds the matching foreign key.
   */
  private final DbObjectFqn referencedByTableFqn;
  private final List<DbObjectName> columns;
  private final List<DbObjectName> referencedByColumns;
  private final PostgresPlatformForeignKeyProperties properties;

  @Builder(setterPrefix = "with")
  public PostgresReferencedBy(
      DbObjectFqn fqn,
      DbObjectFqn referencedByTableFqn,
      List<DbObjectName> columns,
      List<DbObjectName> referencedByColumns,
      PostgresPlatformForeignKeyProperties properties) {
    this.fqn = verifyReferencedByFqn(fqn);
    this.referencedByTableFqn =
        PostgresPlatformObjectWithColumnsUtil.verifyPostgresPlatformTableFqn(referencedByTableFqn);
    // Stored without copying, so changes to the caller's lists stay visible through the getters.
    this.columns = columns;
    this.referencedByColumns = referencedByColumns;
    this.properties = properties;
  }

  /**
   * The referencing table rides inside the new component, e.g. customers plus fk_customer with
   * orders gives a path ending in fk_customer that also carries the orders fqn.
   */
  public static DbObjectFqn fqn(DbObjectFqn tableFqn, DbObjectName foreignKeyName,
      DbObjectFqn referencedByTableFqn) {
    return verifyReferencedByFqn(
        tableFqn.append(new FqnComponentWithExtraObject(foreignKeyName,
        EntityCategory.REFERENCED_BY, referencedByTableFqn)));
  }

  private static DbObjectFqn verifyReferencedByFqn(DbObjectFqn fqn) {
    // The result of verify is ignored and the argument itself is returned.
    fqn.verify(EntityCategory.DATABASES, EntityCategory.SCHEMAS,
        EntityCategory.TABLE_CATEGORY_LIST, EntityCategory.REFERENCED_BY);
    // the extra object carries the referencing table's fqn
    PostgresPlatformObjectWithColumnsUtil.verifyPostgresPlatformTableFqn(
        (DbObjectFqn) fqn.getExtraObjectOrThrow());
    return fqn;
  }
}
