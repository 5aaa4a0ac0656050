/*
 * Contract for select-all statement text for an entity with an optional schema, either with or
 * without a trailing semicolon.
 */
package com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator;

import javax.annotation.Nullable;

public interface SelectAllSqlGenerator {
  String generateSelectAll(@Nullable String schemaName, String entityName);

  String generateSelectAllWithoutSemicolon(@Nullable String schemaName, String entityName);
}
