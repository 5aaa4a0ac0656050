/*
 * Holds one unique constraint read for a table: its qualified name, its column names and its
 * indexed-constraint properties. The constructor and the static fqn helper both pass the name
 * through verifyUniqueConstraintFqn. As a result, names built from a table name and names handed
 * to the builder meet the same category path, which ends in UNIQUE_KEYS.
 */
package com.quabevel.pro.platform.postgres.base.infrastructure.postgres.reader.objectwithcolumns.constraint.info;

import static com.quabevel.pro.platform.commonapi.model.EntityCategory.DATABASES;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.SCHEMAS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.TABLE_CATEGORY_LIST;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.UNIQUE_KEYS;

import com.quabevel.pro.platform.api.model.DbObject;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.model.fqn.FqnComponent;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.postgres.base.core.model.objectwithcolumns.constraint.property.PostgresPlatformIndexedConstraintProperties;

import java.util.List;

import lombok.Builder;
import lombok.Getter;
import lombok.ToString;

@Getter
@ToString
public class PostgresPlatformUniqueKeyInfo implements DbObject {
  private final DbObjectFqn fqn;
  private final List<DbObjectName> columns;
  private final PostgresPlatformIndexedConstraintProperties properties;

  /**
   * Lombok generates a builder from this constructor with with-prefixed setters. List.copyOf keeps
   * an unmodifiable copy of the columns and throws NullPointerException if the list or any element
   * is null.
   */
  @Builder(setterPrefix = "with")
  public PostgresPlatformUniqueKeyInfo(DbObjectFqn fqn, List<DbObjectName> columns,
                                       PostgresPlatformIndexedConstraintProperties properties) {
    this.fqn = verifyUniqueConstraintFqn(fqn);
    this.columns = List.copyOf(columns);
    this.properties = properties;
  }

  /**
   * Appends a UNIQUE_KEYS component named after the constraint to the table's name, then checks
   * the result.
   */
  public static DbObjectFqn fqn(DbObjectFqn tableFqn, DbObjectName uniqueConstraintName) {
    return verifyUniqueConstraintFqn(tableFqn.append(new FqnComponent(uniqueConstraintName, UNIQUE_KEYS)));
  }

  private static DbObjectFqn verifyUniqueConstraintFqn(DbObjectFqn fqn) {
    return fqn.verify(DATABASES, SCHEMAS, TABLE_CATEGORY_LIST, UNIQUE_KEYS);
  }

  public static class PostgresPlatformUniqueKeyInfoBuilder {
  }
}
