/*
 * Builds calls to the SP_RENAME stored procedure as single statements. The entity path and new
 * name are put through the shared single-quote escaping and then wrapped in single quotes. The
 * object type is inserted as given, so callers pass one of the SP_RENAME_TYPE constants.
 */
package com.quabevel.pro.ms.base.sqlscript;

import com.quabevel.pro.common.utils.SqlValueUtils;

public final class MsPlatformScriptGenerator {

  private MsPlatformScriptGenerator() {
  }

  public static final String SP_RENAME_TYPE_OBJECT = "OBJECT";
  public static final String SP_RENAME_TYPE_COLUMN = "COLUMN";
  public static final String SP_RENAME_TYPE_INDEX = "INDEX";
  public static final String SP_RENAME_TYPE_STATISTICS = "STATISTICS";

  /**
   * Passes an empty new name, so the call reads SP_RENAME 'entity', '', 'TYPE';.
   */
  public static String generateRenameSql(final String entity, String objectType) {
    return generateRenameSql(entity, "", objectType);
  }

  public static String generateRenameSql(final String entity,
                                         final String newName,
                                         final String objectType) {
    return "SP_RENAME '%s', '%s', '%s';".formatted(
        SqlValueUtils.escapeSingleQuotesWithDuplicating(entity),
        SqlValueUtils.escapeSingleQuotesWithDuplicating(newName),
        objectType);
  }
}
