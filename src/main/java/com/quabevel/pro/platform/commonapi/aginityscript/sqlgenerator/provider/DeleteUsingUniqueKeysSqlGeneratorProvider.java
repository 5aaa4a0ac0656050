/*
 * Supplies, by default, the base delete generator, built from the target and source paths, the
 * unique keys, the update-on-changes columns and a quoter. Every argument is passed through
 * unchanged and in the same order, and implementations can override this method to supply a
 * different generator.
 */
package com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.provider;

import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.BaseDeleteUsingUniqueKeysSqlGenerator;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.DeleteUsingUniqueKeysSqlGenerator;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.sql.SqlPathSource;

import java.util.List;

public interface DeleteUsingUniqueKeysSqlGeneratorProvider {
  default DeleteUsingUniqueKeysSqlGenerator getDeleteUsingUniqueKeysSqlGenerator(
      SqlPathSource target,
      SqlPathSource source,
      List<String> uniqueKeys,
      List<String> updateOnChangesIn,
      SqlQuoter quoter) {
    return new BaseDeleteUsingUniqueKeysSqlGenerator(
        target, source, uniqueKeys, updateOnChangesIn, quoter);
  }
}
