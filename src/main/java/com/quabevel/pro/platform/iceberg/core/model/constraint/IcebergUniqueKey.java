/*
 * Models a unique constraint on a table-like object as its verified FQN, its columns and a flag
 * telling whether its name was generated. The FQN must be database, schema, one of three table
 * categories and then a unique-key component. This check runs in both the constructor and the fqn
 * factory. Create, drop and rename SQL, the SQL path and the overrides all come from
 * AbstractIcebergKey.
 */
package com.quabevel.pro.platform.iceberg.core.model.constraint;

import com.quabevel.pro.platform.api.model.constraint.UniqueKey;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.model.fqn.FqnComponent;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.iceberg.core.IcebergEntityCategories;

import java.util.List;

public class IcebergUniqueKey extends AbstractIcebergKey implements UniqueKey {
  private final DbObjectFqn fqn;
  private final List<DbObjectName> columns;
  private final boolean isNameGenerated;

  public IcebergUniqueKey(
      DbObjectFqn fqn, List<DbObjectName> columns, boolean isNameGenerated) {
    this.fqn = verifyUniqueConstraintFqn(fqn);
    this.columns = columns;
    this.isNameGenerated = isNameGenerated;
  }

  public static DbObjectFqn fqn(DbObjectFqn tableFqn, DbObjectName uniqueConstraintName) {
    // Appends a UNIQUE_KEYS component to the table FQN and re-verifies it. For example, db.sch.t
    // with name uk gives db.sch.t.uk.
    return verifyUniqueConstraintFqn(
        tableFqn.append(new FqnComponent(uniqueConstraintName, EntityCategory.UNIQUE_KEYS)));
  }

  private static DbObjectFqn verifyUniqueConstraintFqn(DbObjectFqn fqn) {
    // The allowed parent categories match those of primary and foreign keys; only the last
    // component differs.
    return fqn.verify(
        EntityCategory.DATABASES,
        EntityCategory.SCHEMAS,
        List.of(EntityCategory.TABLES, EntityCategory.EXTERNAL_TABLES, IcebergEntityCategories.ICEBERG_TABLES),
        EntityCategory.UNIQUE_KEYS);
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
    return "IcebergUniqueKey(fqn="
        + this.getFqn()
        + ", columns="
        + this.getColumns()
        + ", isNameGenerated="
        + this.getIsNameGenerated()
        + ")";
  }
}
