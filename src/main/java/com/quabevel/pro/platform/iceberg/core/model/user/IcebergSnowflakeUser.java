/*
 * Models a user whose name is a single users-category component with no parent. The constructor
 * and the static fqn helper both run names through verifyUserFqn. Of the SQL generators it
 * implements only rename, which is built from the name alone. It also reports no overrides.
 */
package com.quabevel.pro.platform.iceberg.core.model.user;

import com.quabevel.pro.platform.api.infrastructure.reader.MetadataReader;
import com.quabevel.pro.platform.api.model.DbObject;
import com.quabevel.pro.platform.api.model.HasDescription;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.model.fqn.FqnComponent;
import com.quabevel.pro.platform.api.model.sqlgenerator.Renamable;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.rename.DefaultRenameSqlGenerator;

import java.util.Map;

public class IcebergSnowflakeUser implements DbObject, Renamable, HasDescription {
  private final DbObjectFqn fqn;
  private final IcebergSnowflakeUserProperties properties;
  private final String description;

  public IcebergSnowflakeUser(
      DbObjectFqn fqn, IcebergSnowflakeUserProperties properties, String description) {
    this.fqn = verifyUserFqn(fqn);
    this.properties = properties;
    this.description = description;
  }

  public static DbObjectFqn fqn(DbObjectName userName) {
    return verifyUserFqn(new DbObjectFqn(new FqnComponent(userName, EntityCategory.USERS)));
  }

  private static DbObjectFqn verifyUserFqn(DbObjectFqn fqn) {
    return fqn.verify(EntityCategory.USERS);
  }

  @Override
  public String generateRename(MetadataReader metadataReader) {
    // Uses the dedicated user rename generator with only the name, since a user has no schema path
    // to qualify it.
    return DefaultRenameSqlGenerator.generateRenameUserSql(getName());
  }

  @Override
  public Map<String, Object> getOverrides(MetadataReader metadataReader) {
    // Returns an empty immutable map, so no override values are given for users.
    return Map.of();
  }

  @Override
  public DbObjectFqn getFqn() {
    return fqn;
  }

  public IcebergSnowflakeUserProperties getProperties() {
    return properties;
  }

  @Override
  public String getDescription() {
    return description;
  }
}
