/*
 * Holds the reverse side of a foreign key, as seen from the referenced table: the constraint's
 * name, the referencing table's name, the two column lists and the foreign-key properties. The
 * name ends in a REFERENCED_BY component that carries the referencing table's name as an extra
 * object. The static fqn helper builds that shape and the constructor checks it, so both paths go
 * through verifyReferencedByFqn. The constructor checks the referencing table name twice: once
 * inside the name and once as its own field.
 */
package com.quabevel.pro.platform.postgres.base.infrastructure.postgres.reader.objectwithcolumns.constraint.info;

import static com.quabevel.pro.platform.commonapi.model.EntityCategory.DATABASES;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.REFERENCED_BY;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.SCHEMAS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.TABLE_CATEGORY_LIST;
import static com.quabevel.pro.platform.postgres.base.core.model.objectwithcolumns.PostgresPlatformObjectWithColumnsUtil.verifyPostgresPlatformTableFqn;

import com.quabevel.pro.platform.api.model.DbObject;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.model.fqn.FqnComponentWithExtraObject;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.postgres.base.core.model.objectwithcolumns.constraint.property.PostgresPlatformForeignKeyProperties;

import java.util.List;

import lombok.Builder;
import lombok.Getter;
import lombok.ToString;

@Getter
@ToString
public class PostgresPlatformReferencedByInfo implements DbObject {
  private final DbObjectFqn fqn;
  private final DbObjectFqn referencedByTableFqn;
  private final List<DbObjectName> columns;
  private final List<DbObjectName> referencedByColumns;
  private final PostgresPlatformForeignKeyProperties properties;

  /**
   * Lombok builds a with-prefixed builder from this constructor. Unlike the primary and unique key
   * records, the two column lists are stored as passed rather than copied.
   */
  @Builder(setterPrefix = "with")
  public PostgresPlatformReferencedByInfo(DbObjectFqn fqn, DbObjectFqn referencedByTableFqn,
                                          List<DbObjectName> columns, List<DbObjectName> referencedByColumns,
                                          PostgresPlatformForeignKeyProperties properties) {
    this.fqn = verifyReferencedByFqn(fqn);
    this.referencedByTableFqn = verifyPostgresPlatformTableFqn(referencedByTableFqn);
    this.columns = columns;
    this.referencedByColumns = referencedByColumns;
    this.properties = properties;
  }

  /**
   * The referencing table's name rides along as the component's extra object, which is where
   * verifyReferencedByFqn later reads it back.
   */
  public static DbObjectFqn fqn(DbObjectFqn tableFqn, DbObjectName foreignKeyName,
                                DbObjectFqn referencedByTableFqn) {
    return verifyReferencedByFqn(tableFqn.append(new FqnComponentWithExtraObject(foreignKeyName, REFERENCED_BY,
      referencedByTableFqn)));
  }

  /**
   * Checks the category path first, then the table name held as the extra object. The cast assumes
   * that extra object is a DbObjectFqn, as the fqn helper supplies. The method returns its
   * argument rather than the result of verify.
   */
  private static DbObjectFqn verifyReferencedByFqn(DbObjectFqn fqn) {
    fqn.verify(DATABASES, SCHEMAS, TABLE_CATEGORY_LIST, REFERENCED_BY);
    verifyPostgresPlatformTableFqn((DbObjectFqn) fqn.getExtraObjectOrThrow());
    return fqn;
  }

  public static class PostgresPlatformReferencedByInfoBuilder {
  }
}
