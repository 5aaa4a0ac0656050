/*
 * Represents a Redshift schema whose kind (external, shared or regular) comes from the category of
 * its FQN and not from a field. The constructor and the static fqn helper both verify the path as
 * a database followed by a schema. The kind and the system-name checks decide whether a rename is
 * allowed, and overrides come from the schema's FQN.
 */
package com.quabevel.pro.platform.redshift.core.model.schema;

import com.quabevel.pro.platform.api.infrastructure.reader.MetadataReader;
import com.quabevel.pro.platform.api.model.DbObject;
import com.quabevel.pro.platform.api.model.HasDescription;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.model.fqn.FqnComponent;
import com.quabevel.pro.platform.api.model.sqlgenerator.Renamable;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.rename.DefaultRenameSqlGenerator;
import com.quabevel.pro.platform.postgres.base.core.model.schema.PostgresPlatformSchemaUtils;
import com.quabevel.pro.platform.redshift.core.RedshiftEntityCategories;
import com.quabevel.pro.platform.redshift.core.sql.RedshiftSqlPathAndOverridesGenerator;

import java.util.Map;
import java.util.Set;

import lombok.Builder;
import lombok.Getter;

@Getter
@Builder(setterPrefix = "with")
@SuppressWarnings("PMD.TooManyMethods")
public class RedshiftSchema implements DbObject, HasDescription, Renamable {
  /**
   * Public so that callers can compare against it directly; it is also one of the system schemata
   * below.
   */
  public static final DbObjectName PG_AUTOMV = new DbObjectName("pg_automv");
  /**
   * Names that isSystem treats as system schemas; a match depends on DbObjectName equality.
   */
  private static final Set<DbObjectName> SYSTEM_SCHEMATA = Set.of(PostgresPlatformSchemaUtils.SCHEMA_INFORMATION_SCHEMA,
      PostgresPlatformSchemaUtils.SCHEMA_PG_CATALOG,
      new DbObjectName("pg_auto_copy"), PG_AUTOMV, new DbObjectName("pg_internal"),
      new DbObjectName("pg_mv"), new DbObjectName("pg_s3"));

  private final DbObjectFqn fqn;
  private final String description;
  private final RedshiftSchemaProperties schemaProperties;

  public RedshiftSchema(DbObjectFqn fqn, String description, RedshiftSchemaProperties schemaProperties) {
    this.fqn = verifySchemaFqn(fqn);
    this.description = description;
    this.schemaProperties = schemaProperties;
  }

  /**
   * The category argument chooses which kind of schema the FQN records. For example,
   * EXTERNAL_SCHEMAS makes isExternal return true. verifySchemaFqn then checks the category
   * against the allowed schema categories.
   */
  public static DbObjectFqn fqn(DbObjectFqn databaseFqn, DbObjectName schemaName, EntityCategory category) {
    return verifySchemaFqn(databaseFqn.append(new FqnComponent(schemaName, category)));
  }

  public boolean isExternal() {
    return fqn.getCategoryOrThrow() == RedshiftEntityCategories.EXTERNAL_SCHEMAS;
  }

  public boolean isShared() {
    return fqn.getCategoryOrThrow() == RedshiftEntityCategories.SHARED_SCHEMAS;
  }

  public boolean isSystem() {
    return isRedshiftSystemSchema(getObjectName());
  }

  /**
   * Overload for callers that hold only a path. It pulls the name out using the schema categories
   * and checks it against the same set.
   */
  public static boolean isRedshiftSystemSchema(DbObjectFqn fqn) {
    return isRedshiftSystemSchema(fqn.getObjectNameOrThrow(RedshiftEntityCategories.CATEGORIES_SCHEMA_ARRAY));
  }

  public static boolean isRedshiftSystemSchema(DbObjectName schema) {
    return SYSTEM_SCHEMATA.contains(schema);
  }

  /**
   * Narrower than isRedshiftSystemSchema: only the two PostgreSQL catalog schemas match. So
   * pg_internal returns false here but true there.
   */
  public static boolean isPgCatalogOrInformationSchema(DbObjectName schema) {
    return PostgresPlatformSchemaUtils.SCHEMA_PG_CATALOG.equals(schema)
        || PostgresPlatformSchemaUtils.SCHEMA_INFORMATION_SCHEMA.equals(schema);
  }

  @Override
  public boolean canRename(MetadataReader metadataReader) {
    // Shared and system schemas are refused. External and regular schemas can be renamed unless
    // their name is in the system set.
    return !isShared() && !isSystem();
  }

  @Override
  public String generateRename(MetadataReader metadataReader) {
    // Only the object name is used, so the statement does not depend on the database part of the
    // path.
    return DefaultRenameSqlGenerator.generateRenameSchemaSql(getObjectName());
  }

  @Override
  public Map<String, Object> getOverrides(MetadataReader metadataReader) {
    return RedshiftSqlPathAndOverridesGenerator.getSchemaOverrides(getFqn());
  }

  private static DbObjectFqn verifySchemaFqn(DbObjectFqn fqn) {
    // Checks the path as a database category followed by a schema category.
    return fqn.verify(RedshiftEntityCategories.CATEGORIES_DATABASE, RedshiftEntityCategories.CATEGORIES_SCHEMA);
  }
}
