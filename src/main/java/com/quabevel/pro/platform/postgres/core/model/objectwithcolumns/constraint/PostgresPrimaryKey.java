/*
 * Models a Postgres primary key as an immutable value whose Lombok builder feeds the constructor.
 * The constructor checks the fqn's category path and copies the column list. The static fqn helper
 * builds a primary-key fqn under a table fqn and applies the same check.
 */
package com.quabevel.pro.platform.postgres.core.model.objectwithcolumns.constraint;

import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.model.fqn.FqnComponent;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.postgres.base.core.model.objectwithcolumns.constraint.PostgresPlatformPrimaryKey;
import com.quabevel.pro.platform.postgres.base.core.model.objectwithcolumns.constraint.property.PostgresPlatformIndexedConstraintProperties;

import java.util.List;

import lombok.Builder;
import lombok.Getter;
import lombok.ToString;

/**
 * Represents a Postgres constraint primary key.
 */
@Getter
@ToString
public class PostgresPrimaryKey implements PostgresPlatformPrimaryKey {

  private final DbObjectFqn fqn;
  private final List<DbObjectName> columns;
  private final PostgresPlatformIndexedConstraintProperties properties;

  @Builder(setterPrefix = "with")
  public PostgresPrimaryKey(
      DbObjectFqn fqn,
      List<DbObjectName> columns,
      PostgresPlatformIndexedConstraintProperties properties) {
    this.fqn = verifyPrimaryKeyFqn(fqn);
    // List.copyOf keeps an unmodifiable copy and throws NullPointerException for a null list or
    // null element.
    this.columns = List.copyOf(columns);
    this.properties = properties;
  }

  public static DbObjectFqn fqn(DbObjectFqn tableFqn, DbObjectName primaryKeyName) {
    // Appends a PRIMARY_KEYS component, so database, schema, orders plus orders_pkey gives a path
    // ending in orders_pkey.
    return verifyPrimaryKeyFqn(
        tableFqn.append(new FqnComponent(primaryKeyName, EntityCategory.PRIMARY_KEYS)));
  }

  private static DbObjectFqn verifyPrimaryKeyFqn(DbObjectFqn fqn) {
    // The table level takes TABLE_CATEGORY_LIST, as the foreign key does, rather than TABLES
    // alone.
    return fqn.verify(EntityCategory.DATABASES, EntityCategory.SCHEMAS,
        EntityCategory.TABLE_CATEGORY_LIST, EntityCategory.PRIMARY_KEYS);
  }
}
