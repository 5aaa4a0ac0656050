/*
 * Supplies, by default, the base merge generator, built from the target and source paths, the
 * unique keys, the update-on-changes columns, the column names and a quoter.
 */
package com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.provider;

import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.BaseMergeIntoSqlGenerator;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.MergeIntoSqlGenerator;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.sql.SqlPathSource;

import java.util.List;

public interface MergeIntoSqlGeneratorProvider {
  default MergeIntoSqlGenerator getMergeIntoSqlGenerator(
      SqlPathSource target,
      SqlPathSource source,
      List<String> uniqueKeys,
      List<String> updateOnChangesIn,
      List<String> columnNames,
      SqlQuoter quoter) {
    // The two trailing flags are always passed as false here, and a provider that needs other
    // values overrides this method.
    return new BaseMergeIntoSqlGenerator(
        target, source, uniqueKeys, updateOnChangesIn, columnNames, quoter, false, false);
  }
}
