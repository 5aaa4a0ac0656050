/*
 * Models a foreign key on a table-like object together with the table it references. Both FQNs are
 * checked on construction. The key's own path must be database, schema, one of three table
 * categories and a foreign-key component. The referenced FQN goes through the table check from
 * IcebergSnowflakeTable. SQL generation and overrides come from the base class, while this class
 * holds the local and referenced column lists and the properties carrying the actions and the
 * generated-name flag.
 */
package com.quabevel.pro.platform.iceberg.core.model.constraint;

import com.quabevel.pro.platform.api.model.constraint.foreignkey.ForeignKey;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.model.fqn.FqnComponent;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.iceberg.core.IcebergEntityCategories;
import com.quabevel.pro.platform.iceberg.core.model.IcebergSnowflakeTable;

import java.util.List;

public class IcebergForeignKey extends AbstractIcebergKey implements ForeignKey {

  private final DbObjectFqn fqn;
  private final DbObjectFqn referencedTableFqn;
  private final List<DbObjectName> columns;
  private final List<DbObjectName> referencedColumns;
  private final IcebergForeignKeyProperties properties;

  public IcebergForeignKey(
      DbObjectFqn fqn,
      DbObjectFqn referencedTableFqn,
      List<DbObjectName> columns,
      List<DbObjectName> referencedColumns,
      IcebergForeignKeyProperties properties) {
    this.fqn = verifyForeignKeyFqn(fqn);
    // The referenced FQN is checked with the table rules rather than the key rules, because it
    // names a table, not a constraint.
    this.referencedTableFqn = IcebergSnowflakeTable.verifyTableFqn(referencedTableFqn);
    // Both column lists are stored as passed; nothing here compares their sizes or contents.
    this.columns = columns;
    this.referencedColumns = referencedColumns;
    this.properties = properties;
  }

  public static DbObjectFqn fqn(DbObjectFqn tableFqn, DbObjectName foreignKeyName) {
    // Appends a FOREIGN_KEYS component to the table FQN and verifies the result. For example,
    // db.sch.t with name fk gives db.sch.t.fk.
    return verifyForeignKeyFqn(tableFqn.append(new FqnComponent(foreignKeyName, EntityCategory.FOREIGN_KEYS)));
  }

  private static DbObjectFqn verifyForeignKeyFqn(DbObjectFqn fqn) {
    return fqn.verify(
        EntityCategory.DATABASES,
        EntityCategory.SCHEMAS,
        List.of(EntityCategory.TABLES, EntityCategory.EXTERNAL_TABLES, IcebergEntityCategories.ICEBERG_TABLES),
        EntityCategory.FOREIGN_KEYS);
  }

  @Override
  public Boolean getIsNameGenerated() {
    // Reads the flag through properties, so properties must be non-null when this is called. The
    // primitive value is boxed to the interface's Boolean type.
    return properties.isNameGenerated();
  }

  public DbObjectFqn getFqn() {
    return fqn;
  }

  public DbObjectFqn getReferencedTableFqn() {
    return referencedTableFqn;
  }

  public List<DbObjectName> getColumns() {
    return columns;
  }

  public List<DbObjectName> getReferencedColumns() {
    return referencedColumns;
  }

  public IcebergForeignKeyProperties getProperties() {
    return properties;
  }

  @Override
  public String toString() {
    // Prints the properties through their own toString, which shows the actions and the name flag.
    return "IcebergForeignKey(fqn="
        + this.getFqn()
        + ", referencedTableFqn="
        + this.getReferencedTableFqn()
        + ", columns="
        + this.getColumns()
        + ", referencedColumns="
        + this.getReferencedColumns()
        + ", properties="
        + this.getProperties()
        + ")";
  }
}
