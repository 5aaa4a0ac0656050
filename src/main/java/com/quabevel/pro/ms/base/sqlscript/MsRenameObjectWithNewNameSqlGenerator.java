/*
 * Renames a table or view through SP_RENAME with the OBJECT type, keeping the stored SQL path as
 * the source. The new name is unquoted first, because SP_RENAME takes the bare new name rather
 * than a quoted identifier. Lombok generates the constructor that takes both fields.
 */
package com.quabevel.pro.ms.base.sqlscript;

import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.RenameTableWithNewNameSqlGenerator;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.RenameViewWithNewNameSqlGenerator;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;

import javax.annotation.Nonnull;

import lombok.AllArgsConstructor;

@AllArgsConstructor
public class MsRenameObjectWithNewNameSqlGenerator implements RenameTableWithNewNameSqlGenerator,
                                                                 RenameViewWithNewNameSqlGenerator {
  @Nonnull
  private final String sqlPath;
  @Nonnull
  private final SqlQuoter quoter;

  @Override
  public String generateRenameWithNewNameSql(final String newName) {
    return MsPlatformScriptGenerator.generateRenameSql(
        sqlPath,
        quoter.unquoteIdentifierIfQuoted(newName),
        MsPlatformScriptGenerator.SP_RENAME_TYPE_OBJECT);
  }
}
