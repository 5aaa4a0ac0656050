/*
 * Models a primary key on a table-like object as its verified FQN, its key columns and a flag
 * telling whether its name was generated. The FQN must be database, schema, one of three table
 * categories and then a primary-key component. This check runs in both the constructor and the fqn
 * factory. SQL generation, SQL path and overrides all come from AbstractIcebergKey.
 */
package com.quabevel.pro.platform.iceberg.core.model.constraint;

import com.quabevel.pro.platform.api.model.constraint.PrimaryKey;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.model.fqn.FqnComponent;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.iceberg.core.IcebergEntityCategories;

import java.util.List;

public class IcebergPrimaryKey extends AbstractIcebergKey implements PrimaryKey {
  private final DbObjectFqn fqn;
  private final List<DbObjectName> columns;
  private final boolean isNameGenerated;

  public IcebergPrimaryKey(
      DbObjectFqn fqn, List<DbObjectName> columns, boolean isNameGenerated) {
    this.fqn = verifyPrimaryKeyFqn(fqn);
    this.columns = columns;
    this.isNameGenerated = isNameGenerated;
  }

  public static DbObjectFqn fqn(DbObjectFqn tableFqn, DbObjectName primaryKeyName) {
    // Appends a PRIMARY_KEYS component to the table FQN and re-verifies it. For example, db.sch.t
    // with name pk gives db.sch.t.pk.
    return verifyPrimaryKeyFqn(tableFqn.append(new FqnComponent(primaryKeyName, EntityCategory.PRIMARY_KEYS)));
  }

  private static DbObjectFqn verifyPrimaryKeyFqn(DbObjectFqn fqn) {
    // Unlike columns, which use CATEGORIES_WITH_COLUMNS, keys list their three allowed table
    // categories explicitly at the third level.
    return fqn.verify(
        EntityCategory.DATABASES,
        EntityCategory.SCHEMAS,
        List.of(EntityCategory.TABLES, EntityCategory.EXTERNAL_TABLES, IcebergEntityCategories.ICEBERG_TABLES),
        EntityCategory.PRIMARY_KEYS);
  }

  @Override
  public Boolean getIsNameGenerated() {
    // The primitive field is boxed to the interface's Boolean type, so the result is never null.
    return isNameGenerated;
  }

  @Override
  public DbObjectFqn getFqn() {
    return fqn;
  }

  @Override
  public List<DbObjectName> getColumns() {
    return columns;
  }

  @Override
  public String toString() {
    return "IcebergPrimaryKey(fqn="
        + this.getFqn()
        + ", columns="
        + this.getColumns()
        + ", isNameGenerated="
        + this.getIsNameGenerated()
        + ")";
  }
}
