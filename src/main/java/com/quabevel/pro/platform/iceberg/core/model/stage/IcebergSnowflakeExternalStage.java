/*
 * Models an external stage inside a schema as an immutable value: a verified fully qualified name,
 * a properties record and a description. The static fqn helper and the constructor send names
 * through the same verifyStageFqn check. So a name built by the helper and one supplied by other
 * code are checked alike. Rename and drop SQL come from the inherited IcebergSnowflakeStage
 * defaults, which read that verified name.
 */
package com.quabevel.pro.platform.iceberg.core.model.stage;

import com.quabevel.pro.platform.api.infrastructure.reader.MetadataReader;
import com.quabevel.pro.platform.api.model.HasDescription;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.model.fqn.FqnComponent;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.iceberg.core.IcebergEntityCategories;

@SuppressWarnings({"java:S6213"})
public class IcebergSnowflakeExternalStage implements IcebergSnowflakeStage, HasDescription {
  private final DbObjectFqn fqn;
  private final IcebergSnowflakeExternalStageProperties properties;
  private final String description;

  public IcebergSnowflakeExternalStage(
      DbObjectFqn fqn, IcebergSnowflakeExternalStageProperties properties, String description) {
    this.fqn = verifyStageFqn(fqn);
    this.properties = properties;
    this.description = description;
  }

  // Appends one external-stage component to a schema name, so a database/schema name becomes a
  // three-part name that matches the path verifyStageFqn expects.
  public static DbObjectFqn fqn(DbObjectFqn schemaFqn, DbObjectName stageName) {
    return verifyStageFqn(
        schemaFqn.append(new FqnComponent(stageName, IcebergEntityCategories.EXTERNAL_STAGES)));
  }

  @Override
  public String generateCreate(MetadataReader metadataReader) {
    throw new UnsupportedOperationException();
  }

  private static DbObjectFqn verifyStageFqn(DbObjectFqn fqn) {
    return fqn.verify(
        EntityCategory.DATABASES, EntityCategory.SCHEMAS, IcebergEntityCategories.EXTERNAL_STAGES);
  }

  @Override
  public DbObjectFqn getFqn() {
    return fqn;
  }

  public IcebergSnowflakeExternalStageProperties getProperties() {
    return properties;
  }

  @Override
  public String getDescription() {
    return description;
  }
}
