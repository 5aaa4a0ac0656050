/*
 * Supplies, by default, a select-all generator that joins an optional schema and an entity name
 * with a dot. It passes the result to a shared select builder, in either semicolon-terminated or
 * bare form.
 */
package com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.provider;

import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.SelectAllSqlGenerator;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.builder.SelectSqlBuilder;

import javax.annotation.Nullable;

public interface SelectAllSqlGeneratorProvider {
  default SelectAllSqlGenerator getSelectAllSqlGenerator() {
    return new BaseSelectAllSqlGenerator();
  }

  class BaseSelectAllSqlGenerator implements SelectAllSqlGenerator {

    @Override
    public String generateSelectAll(@Nullable String schemaName, String entityName) {
      // Both methods build the same qualified name and differ only in which builder method they
      // call.
      return SelectSqlBuilder.generateSelectAll(
          CommonStringUtils.joinIfNotBlank(".", schemaName, entityName));
    }

    @Override
    public String generateSelectAllWithoutSemicolon(
        @Nullable String schemaName, String entityName) {
      return SelectSqlBuilder.generateSelectAllWithoutSemicolon(
          CommonStringUtils.joinIfNotBlank(".", schemaName, entityName));
    }
  }
}
