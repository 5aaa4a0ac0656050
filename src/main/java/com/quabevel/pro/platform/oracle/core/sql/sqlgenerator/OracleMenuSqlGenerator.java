/*
 * Appends single Oracle DDL statements that rename, drop, enable or disable schema objects to a
 * StringBuilder the caller owns, only adding to what it already holds. Every rename form ends with
 * TO, a space and a semicolon, which leaves the new name empty. Constraint statements first
 * resolve the owning object through getTableFqnForConstraint and then take the ALTER keyword from
 * that object's category. The table and column forms always write TABLE. Index statements build
 * the schema-qualified name by hand instead of using the path helper.
 */
package com.quabevel.pro.platform.oracle.core.sql.sqlgenerator;

import static com.quabevel.pro.platform.commonapi.model.EntityCategory.REFERENCED_BY;
import static com.quabevel.pro.platform.oracle.core.OracleEntityCategories.ALL_DATABASE_LINK_CATEGORIES;
import static com.quabevel.pro.platform.oracle.core.OracleEntityCategories.PUBLIC;
import static com.quabevel.pro.platform.oracle.core.OracleEntityCategories.getSqlEntityType;
import static com.quabevel.pro.platform.oracle.core.sql.OracleSqlPathAndOverridesGenerator.getOracleObjectInSchemaSqlPath;

import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;

public final class OracleMenuSqlGenerator {

  private OracleMenuSqlGenerator() {
  }

  /**
   * Uses the bare name with no schema, so the output is RENAME <name> TO ;.
   */
  public static void generateRenameWithoutSchemaPrefix(DbObjectName dbObjectName, StringBuilder sb) {
    //RENAME "oldTableName" TO ;
    sb.append("RENAME").append(' ')
        .append(dbObjectName.getName()).append(' ')
        .append("TO").append(' ').append(';');
  }

  /**
   * The object path comes from getOracleObjectInSchemaSqlPath applied to the table fqn itself.
   */
  public static void generateTableRename(DbObjectFqn tableFqn, StringBuilder sb) {
    //ALTER TABLE "oldTableName" RENAME TO ;
    sb.append("ALTER").append(' ')
        .append("TABLE").append(' ')
        .append(getOracleObjectInSchemaSqlPath(tableFqn)).append(' ')
        .append("RENAME").append(' ')
        .append("TO").append(' ').append(';');
  }

  public static void generateConstraintRename(DbObjectFqn constraintFqn, StringBuilder sb) {
    // For a REFERENCED_BY constraint the owning object is the fqn's extra object, not its parent.
    DbObjectFqn tableFqn = getTableFqnForConstraint(constraintFqn);
    //ALTER TABLE "schemaNameA"."tableNameA" RENAME CONSTRAINT "oldConstraintName" TO ;
    //ALTER MATERIALIZED VIEW "schemaNameA"."tableNameA" RENAME CONSTRAINT "oldConstraintName" TO ;
    sb.append("ALTER").append(' ')
        .append(getSqlEntityType(tableFqn.getCategoryOrThrow())).append(' ')
        .append(getOracleObjectInSchemaSqlPath(tableFqn)).append(' ')
        .append("RENAME").append(' ')
        .append("CONSTRAINT").append(' ')
        .append(constraintFqn.getNameOrThrow()).append(' ')
        .append("TO").append(' ').append(';');
  }

  /**
   * The table path is taken from the column's parent fqn.
   */
  public static void generateColumnRename(DbObjectFqn columnFqn, StringBuilder sb) {
    //ALTER TABLE "table" RENAME COLUMN "oldColumn" TO;
    sb.append("ALTER").append(' ')
        .append("TABLE").append(' ')
        .append(getOracleObjectInSchemaSqlPath(columnFqn.getParentFqnOrThrow())).append(' ')
        .append("RENAME").append(' ')
        .append("COLUMN").append(' ')
        .append(columnFqn.getNameOrThrow()).append(' ')
        .append("TO").append(' ').append(';');
  }

  /**
   * The schema comes from the grandparent object name and the index from getObjectNameOrThrow,
   * joined by a dot without the path helper.
   */
  public static void generateIndexRename(DbObjectFqn indexFqn, StringBuilder sb) {
    // Alter index "schema"."oldIndex" rename to;
    sb.append("ALTER").append(' ')
        .append("INDEX").append(' ')
        .append(indexFqn.getGrandParentObjectNameOrThrow()).append('.')
        .append(indexFqn.getObjectNameOrThrow()).append(' ')
        .append("RENAME").append(' ')
        .append("TO").append(' ').append(';');
  }

  /**
   * Unlike the rename forms, the semicolon follows the name directly with no space.
   */
  public static void generateColumnDrop(DbObjectFqn columnFqn, StringBuilder sb) {
    //ALTER TABLE "tableName" DROP COLUMN "columnName";
    sb.append("ALTER").append(' ')
        .append("TABLE").append(' ')
        .append(getOracleObjectInSchemaSqlPath(columnFqn.getParentFqnOrThrow())).append(' ')
        .append("DROP").append(' ')
        .append("COLUMN").append(' ')
        .append(columnFqn.getNameOrThrow()).append(';');
  }

  /**
   * Uses getNameOrThrow for the index, whereas the index rename uses getObjectNameOrThrow.
   */
  public static void generateIndexDrop(DbObjectFqn indexFqn, StringBuilder sb) {
    //DROP INDEX "schema"."indexName";
    sb.append("DROP").append(' ')
        .append("INDEX").append(' ')
        .append(indexFqn.getGrandParentObjectNameOrThrow()).append('.')
        .append(indexFqn.getNameOrThrow()).append(';');
  }

  public static void generateConstraintDrop(DbObjectFqn constraintFqn, StringBuilder sb) {
    // Uses the same owning-object lookup and category keyword as the constraint rename, ending in
    // DROP CONSTRAINT <name>;.
    DbObjectFqn tableFqn = getTableFqnForConstraint(constraintFqn);
    //ALTER TABLE "tableName" DROP CONSTRAINT "constraintName";
    sb.append("ALTER").append(' ')
        .append(getSqlEntityType(tableFqn.getCategoryOrThrow())).append(' ')
        .append(getOracleObjectInSchemaSqlPath(tableFqn)).append(' ')
        .append("DROP").append(' ')
        .append("CONSTRAINT").append(' ')
        .append(constraintFqn.getNameOrThrow()).append(';');
  }

  public static void generateEnableConstraint(DbObjectFqn constraintFqn, StringBuilder sb) {
    DbObjectFqn tableFqn = getTableFqnForConstraint(constraintFqn);
    //ALTER TABLE "schemaNameA"."tableNameA" ENABLE CONSTRAINT "constraintName";
    //ALTER MATERIALIZED VIEW "schemaNameA"."tableNameA" ENABLE CONSTRAINT "constraintName";
    sb.append("ALTER").append(' ')
        .append(getSqlEntityType(tableFqn.getCategoryOrThrow())).append(' ')
        .append(getOracleObjectInSchemaSqlPath(tableFqn)).append(' ')
        .append("ENABLE").append(' ')
        .append("CONSTRAINT").append(' ')
        .append(constraintFqn.getNameOrThrow()).append(';');
  }

  public static void generateOracleDisableConstraint(DbObjectFqn constraintFqn, StringBuilder sb) {
    DbObjectFqn tableFqn = getTableFqnForConstraint(constraintFqn);
    //ALTER TABLE "schemaNameA"."tableNameA" DISABLE CONSTRAINT "constraintName";
    //ALTER MATERIALIZED VIEW "schemaNameA"."tableNameA" DISABLE CONSTRAINT "constraintName";
    sb.append("ALTER").append(' ')
        .append(getSqlEntityType(tableFqn.getCategoryOrThrow())).append(' ')
        .append(getOracleObjectInSchemaSqlPath(tableFqn)).append(' ')
        .append("DISABLE").append(' ')
        .append("CONSTRAINT").append(' ')
        .append(constraintFqn.getNameOrThrow()).append(';');
  }

  /**
   * The cast expects a REFERENCED_BY fqn to carry its table as a DbObjectFqn extra object; every
   * other fqn uses its parent.
   */
  private static DbObjectFqn getTableFqnForConstraint(DbObjectFqn constraintFqn) {
    return constraintFqn.isObject(REFERENCED_BY) ? (DbObjectFqn) constraintFqn.getExtraObjectOrThrow() : constraintFqn.getParentFqnOrThrow();
  }

  /**
   * Example: entityType PACKAGE on a non-public fqn with parent object S and name P yields DROP
   * PACKAGE S.P;. Public objects get PUBLIC after DROP and no schema prefix, and database link
   * categories also drop the schema prefix.
   */
  public static void generateObjectInSchemaDrop(DbObjectFqn fqn, String entityType, StringBuilder sb) {
    sb.append("DROP");
    // PUBLIC is written through its string form, between DROP and the entity type.
    if (fqn.containsCategory(PUBLIC)) {
      sb.append(' ').append(PUBLIC);
    }
    sb.append(' ').append(entityType).append(' ');
    if (!fqn.containsCategory(PUBLIC) && !fqn.isObject(ALL_DATABASE_LINK_CATEGORIES)) {
      sb.append(fqn.getParentObjectNameOrThrow()).append('.');
    }
    sb.append(fqn.getNameOrThrow()).append(';');
  }


}
