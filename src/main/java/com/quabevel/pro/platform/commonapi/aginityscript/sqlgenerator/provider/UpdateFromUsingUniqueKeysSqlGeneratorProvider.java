/*
 * Supplies the update-from generator through a default method that builds a
 * BaseUpdateFromUsingUniqueKeysSqlGenerator; implementations may override it.
 */
package com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.provider;

import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.BaseUpdateFromUsingUniqueKeysSqlGenerator;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.UpdateFromUsingUniqueKeysSqlGenerator;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.sql.SqlPathSource;

import java.util.List;

public interface UpdateFromUsingUniqueKeysSqlGeneratorProvider {
  default UpdateFromUsingUniqueKeysSqlGenerator getUpdateFromUsingUniqueKeysSqlGenerator(
      SqlPathSource target,
      SqlPathSource source,
      List<String> setColumns,
      List<String> uniqueKeys,
      SqlQuoter quoter) {
    // Target comes before source, the reverse of the new-or-updated provider, and the constructor
    // receives them in that same order. Callers must not swap the two. The set columns and unique
    // keys pass through unchecked.
    return new BaseUpdateFromUsingUniqueKeysSqlGenerator(
        target, source, setColumns, uniqueKeys, quoter);
  }
}
