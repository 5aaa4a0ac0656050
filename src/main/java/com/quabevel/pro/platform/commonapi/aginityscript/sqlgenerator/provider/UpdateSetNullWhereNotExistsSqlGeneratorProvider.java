/*
 * Supplies the set-null update generator through a default method that builds a
 * BaseUpdateSetNullWhereNotExistsSqlGenerator from the target, source, set columns, unique keys
 * and quoter; implementations may override it.
 */
package com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.provider;

import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.BaseUpdateSetNullWhereNotExistsSqlGenerator;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.UpdateSetNullWhereNotExistsSqlGenerator;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.sql.SqlPathSource;

import java.util.List;

public interface UpdateSetNullWhereNotExistsSqlGeneratorProvider {
  default UpdateSetNullWhereNotExistsSqlGenerator getUpdateSetNullWhereNotExistsSqlGenerator(
      SqlPathSource target,
      SqlPathSource source,
      List<String> setColumns,
      List<String> uniqueKeys,
      SqlQuoter quoter) {

    // Arguments pass through unchanged and unchecked, in target-then-source order, so null or
    // empty lists reach the generator as given.
    return new BaseUpdateSetNullWhereNotExistsSqlGenerator(
        target, source, setColumns, uniqueKeys, quoter);
  }
}
