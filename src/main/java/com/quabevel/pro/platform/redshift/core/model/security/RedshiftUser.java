/*
 * Models a Redshift user identified by a one-component FQN, with superuser and create-database
 * flags and an optional validity timestamp. The constructor and the fqn helper both verify the
 * path as a USERS component. A rename returns the rename statement followed by a SQL comment block
 * saying that the password must be reset.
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

import java.sql.Timestamp;

import lombok.Builder;
import lombok.Getter;

@Getter
@Builder(setterPrefix = "with")
@SuppressWarnings("PMD.LinguisticNaming")
public class RedshiftUser implements DbObject, Renamable, HasEmptyOverrides {
  private final DbObjectFqn fqn;
  private final boolean superUser;
  private final boolean canCreateDb;
  private final Timestamp validUntil;

  public RedshiftUser(DbObjectFqn fqn, boolean superUser, boolean canCreateDb, Timestamp validUntil) {
    this.fqn = verifyUserFqn(fqn);
    this.superUser = superUser;
    this.canCreateDb = canCreateDb;
    // Copies the mutable Timestamp, so later changes to the caller's object do not alter this
    // user; null is kept as null.
    this.validUntil = validUntil == null ? null : new Timestamp(validUntil.getTime());
  }

  public static DbObjectFqn fqn(DbObjectName userName) {
    // A user has no parent component, so the path is just the user name in the USERS category.
    return verifyUserFqn(new DbObjectFqn(new FqnComponent(userName, EntityCategory.USERS)));
  }

  private static DbObjectFqn verifyUserFqn(DbObjectFqn fqn) {
    return fqn.verify(EntityCategory.USERS);
  }

  @Override
  public String generateRename(MetadataReader metadataReader) {
    // Each note line starts with "--", so the whole text stays runnable SQL: the rename statement
    // comes first, then comments saying the password is cleared.
    return "%s\n%s".formatted(
        DefaultRenameSqlGenerator.generateRenameUserSql(getName()),
        """
        -- Note:
        -- When you rename a user, you must also change the user’s password.
        -- The user name is used as part of the password encryption, so when a user is renamed, the password is cleared.
        -- The user will not be able to log on until the password is reset.""");
  }
}
