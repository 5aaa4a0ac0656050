/*
 * Supplies the new-or-updated select generator through a default method. The method hands the
 * source, target, unique keys, updateOnChangesIn columns and quoter, in that order, to a new
 * BaseSelectNewOrUpdatedSqlGenerator; implementations may override it.
 */
package com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.provider;

import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.BaseSelectNewOrUpdatedSqlGenerator;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.SelectNewOrUpdatedSqlGenerator;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.sql.SqlPathSource;

import java.util.List;

public interface SelectNewOrUpdatedSqlGeneratorProvider {
  default SelectNewOrUpdatedSqlGenerator getSelectNewOrUpdatedSqlGenerator(
      SqlPathSource source,
      SqlPathSource target,
      List<String> uniqueKeys,
      List<String> updateOnChangesIn,
      SqlQuoter quoter) {
    // Source comes before target here, the reverse of the update providers, and the constructor
    // takes them in that same order.
    return new BaseSelectNewOrUpdatedSqlGenerator(
        source, target, uniqueKeys, updateOnChangesIn, quoter);
  }
}
