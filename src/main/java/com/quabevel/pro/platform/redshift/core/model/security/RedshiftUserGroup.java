/*
 * Models a Redshift user group that carries only its FQN, a single USER_GROUPS component checked
 * both on construction and in the fqn helper. A rename delegates to the default user-group rename
 * generator with the group name. Overrides are empty through HasEmptyOverrides.
 */
package com.quabevel.pro.platform.redshift.core.model.security;

import com.quabevel.pro.platform.api.infrastructure.reader.MetadataReader;
import com.quabevel.pro.platform.api.model.DbObject;
import com.quabevel.pro.platform.api.model.HasEmptyOverrides;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.model.fqn.FqnComponent;
import com.quabevel.pro.platform.api.model.sqlgenerator.Renamable;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.rename.DefaultRenameSqlGenerator;

import lombok.Builder;
import lombok.Getter;

@Getter
@Builder(setterPrefix = "with")
public class RedshiftUserGroup implements DbObject, Renamable, HasEmptyOverrides {
  private final DbObjectFqn fqn;

  public RedshiftUserGroup(DbObjectFqn fqn) {
    this.fqn = verifyUserGroupFqn(fqn);
  }

  public static DbObjectFqn fqn(DbObjectName userGroupName) {
    // A group sits at the top level, so the path holds only the group name.
    return verifyUserGroupFqn(new DbObjectFqn(new FqnComponent(userGroupName, EntityCategory.USER_GROUPS)));
  }

  private static DbObjectFqn verifyUserGroupFqn(DbObjectFqn fqn) {
    return fqn.verify(EntityCategory.USER_GROUPS);
  }

  @Override
  public String generateRename(MetadataReader metadataReader) {
    // Unlike RedshiftUser, no password note is added; the output is just the rename statement.
    return DefaultRenameSqlGenerator.generateRenameUserGroupSql(getName());
  }
}
