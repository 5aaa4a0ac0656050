/*
 * Models a task inside a schema as an immutable value: a name verified against the database,
 * schema, task path, a properties record and a description. Both the constructor and the static
 * fqn helper pass names through verifyTaskFqn, so each stored name has passed the same check. Drop
 * SQL is built from the path that IcebergDbObjectInSchema supplies. Unlike stages, tasks implement
 * no rename.
 */
package com.quabevel.pro.platform.iceberg.core.model.task;

import com.quabevel.pro.platform.api.infrastructure.reader.MetadataReader;
import com.quabevel.pro.platform.api.model.HasDescription;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.model.fqn.FqnComponent;
import com.quabevel.pro.platform.api.model.sqlgenerator.Creatable;
import com.quabevel.pro.platform.api.model.sqlgenerator.Droppable;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.drop.DefaultDropSqlGenerator;
import com.quabevel.pro.platform.iceberg.core.IcebergEntityCategories;
import com.quabevel.pro.platform.iceberg.core.model.IcebergDbObjectInSchema;

@SuppressWarnings({"java:S6213"})
public class IcebergSnowflakeTask
    implements IcebergDbObjectInSchema, Creatable, Droppable, HasDescription {
  private final DbObjectFqn fqn;
  private final IcebergSnowflakeTaskProperties properties;
  private final String description;

  public IcebergSnowflakeTask(
      DbObjectFqn fqn, IcebergSnowflakeTaskProperties properties, String description) {
    this.fqn = verifyTaskFqn(fqn);
    this.properties = properties;
    this.description = description;
  }

  // Appends one task component to a schema name, so a database/schema name becomes a three-part
  // task name before it is verified.
  public static DbObjectFqn fqn(DbObjectFqn schemaFqn, DbObjectName taskName) {
    return verifyTaskFqn(schemaFqn.append(new FqnComponent(taskName, IcebergEntityCategories.TASKS)));
  }

  @Override
  public String generateCreate(MetadataReader metadataReader) {
    throw new UnsupportedOperationException();
  }

  @Override
  public String generateDrop(MetadataReader metadataReader) {
    // Passes the TASK keyword with the path from getSqlPath, so the dropped task is named by its
    // schema-qualified path, not its bare name.
    return DefaultDropSqlGenerator.generateDrop("TASK", getSqlPath(metadataReader));
  }

  private static DbObjectFqn verifyTaskFqn(DbObjectFqn fqn) {
    return fqn.verify(
        EntityCategory.DATABASES, EntityCategory.SCHEMAS, IcebergEntityCategories.TASKS);
  }

  @Override
  public DbObjectFqn getFqn() {
    return fqn;
  }

  public IcebergSnowflakeTaskProperties getProperties() {
    return properties;
  }

  @Override
  public String getDescription() {
    return description;
  }
}
