/*
 * Holds one primary key read for a table: its qualified name, its column names and its
 * indexed-constraint properties. The constructor and the static fqn helper both pass the name
 * through verifyPrimaryKeyFqn. As a result, a name handed to the builder and a name built from a
 * table name are held to the same category path, which ends in PRIMARY_KEYS.
 */
package com.quabevel.pro.platform.postgres.base.infrastructure.postgres.reader.objectwithcolumns.constraint.info;

import static com.quabevel.pro.platform.commonapi.model.EntityCategory.DATABASES;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.PRIMARY_KEYS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.SCHEMAS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.TABLE_CATEGORY_LIST;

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
public class PostgresPlatformPrimaryKeyInfo implements DbObject {
  private final DbObjectFqn fqn;
  private final List<DbObjectName> columns;
  private final PostgresPlatformIndexedConstraintProperties properties;

  /**
   * Lombok generates a builder from this constructor with with-prefixed setters (withFqn,
   * withColumns, withProperties). List.copyOf keeps an unmodifiable copy of the columns and throws
   * NullPointerException if the list or any element is null.
   */
  @Builder(setterPrefix = "with")
  public PostgresPlatformPrimaryKeyInfo(DbObjectFqn fqn, List<DbObjectName> columns,
                                        PostgresPlatformIndexedConstraintProperties properties) {
    this.fqn = verifyPrimaryKeyFqn(fqn);
    this.columns = List.copyOf(columns);
    this.properties = properties;
  }

  /**
   * Appends a PRIMARY_KEYS component named after the key to the table's name, then checks that the
   * result has the full primary-key category path.
   */
  public static DbObjectFqn fqn(DbObjectFqn tableFqn, DbObjectName primaryKeyName) {
    return verifyPrimaryKeyFqn(tableFqn.append(new FqnComponent(primaryKeyName, PRIMARY_KEYS)));
  }

  private static DbObjectFqn verifyPrimaryKeyFqn(DbObjectFqn fqn) {
    return fqn.verify(DATABASES, SCHEMAS, TABLE_CATEGORY_LIST, PRIMARY_KEYS);
  }


  public static class PostgresPlatformPrimaryKeyInfoBuilder {
  }
}
