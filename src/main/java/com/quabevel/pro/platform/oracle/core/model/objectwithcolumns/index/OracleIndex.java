/*
 * Holds one Oracle index as its fully qualified name, its columns and its properties, and exposes
 * them through the shared Index contract and OracleCreatableWithDdlByServer. The constructor and
 * the static fqn factory both pass the name through verifyIndexFqn. That method checks it against
 * the database, non-public schema, index-parent and INDEXES categories, and requires a String
 * extra object for the owner. The reported type is derived from properties.isUnique(), and SQL
 * overrides are derived from the fqn alone.
 */
package com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.index;

import com.quabevel.pro.platform.api.infrastructure.reader.MetadataReader;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.model.fqn.FqnComponentWithExtraObject;
import com.quabevel.pro.platform.api.model.index.Index;
import com.quabevel.pro.platform.api.model.index.IndexType;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.oracle.core.OracleEntityCategories;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.index.property.OracleIndexProperties;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.index.property.OracleIndexType;
import com.quabevel.pro.platform.oracle.core.sql.OracleSqlPathAndOverridesGenerator;
import com.quabevel.pro.platform.oracle.core.sql.sqlgenerator.create.OracleCreatableWithDdlByServer;

import java.util.List;
import java.util.Map;

public class OracleIndex implements Index,
    OracleCreatableWithDdlByServer
{
  /**
   * The categories an index's parent may have: tables and materialized views, each in a user and a
   * system variant.
   */
  public static final List<EntityCategory> INDEX_PARENT_CATEGORY_LIST = List.of(
      EntityCategory.TABLES, EntityCategory.SYSTEM_TABLES,
      EntityCategory.MATERIALIZED_VIEWS, EntityCategory.SYSTEM_MATERIALIZED_VIEWS
  );
  /**
   * The same four categories as an array, built from the list so both keep one order.
   */
  public static final EntityCategory[] INDEX_PARENT_CATEGORIES = INDEX_PARENT_CATEGORY_LIST.toArray(EntityCategory[]::new);

  private final DbObjectFqn fqn;
  private final List<OracleIndexColumn> indexColumns;
  private final OracleIndexProperties properties;

  public OracleIndex(final DbObjectFqn fqn, final List<OracleIndexColumn> indexColumns, final OracleIndexProperties properties) {
    // Runs the same check as the static fqn factory, so both ways of getting an index name pass
    // verifyIndexFqn.
    this.fqn = verifyIndexFqn(fqn);
    // Stored as given; getIndexColumns hands back this same list instance.
    this.indexColumns = indexColumns;
    this.properties = properties;
  }

  @Override
  public IndexType getType() {
    // A new value object on each call, carrying only uniqueness: properties with isUnique true
    // give a type named UNIQUE, otherwise REGULAR.
    return new OracleIndexType(properties.isUnique());
  }

  @Override
  public Map<String, Object> getOverrides(final MetadataReader reader) {
    return OracleSqlPathAndOverridesGenerator.getOracleObjectInSchemaOverrides(getFqn());
  }

  public static DbObjectFqn fqn(final DbObjectFqn tableFqn, final DbObjectName indexOwner, final DbObjectName indexName) {
    // The owner goes in as the String from getName() as the component's extra object, which is the
    // class verifyIndexFqn enforces.
    return verifyIndexFqn(tableFqn.append(new FqnComponentWithExtraObject(indexName, EntityCategory.INDEXES, indexOwner.getName())));
  }

  /**
   * Returns the same fqn it was given, so callers can check and assign in one expression.
   */
  private static DbObjectFqn verifyIndexFqn(final DbObjectFqn fqn) {
    fqn.verify(
        OracleEntityCategories.ORACLE_DATABASE_CATEGORY_LIST,
        OracleEntityCategories.ORACLE_NON_PUBLIC_SCHEMA_CATEGORY_LIST,
        INDEX_PARENT_CATEGORY_LIST,
        EntityCategory.INDEXES
    );
    fqn.enforceExtraObjectClass(String.class); // index OWNER!
    return fqn;
  }

  @Override
  public DbObjectFqn getFqn() {
    return fqn;
  }

  @Override
  public List<OracleIndexColumn> getIndexColumns() {
    return indexColumns;
  }

  public OracleIndexProperties getProperties() {
    return properties;
  }
}
