/*
 * Supplies the inner-join generator through a default method that builds a
 * BaseSelectInnerJoinTablesSqlGenerator from the two table sources, the unique key columns and the
 * quoter. A platform implementation can override the method to return its own generator.
 */
package com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.provider;

import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.BaseSelectInnerJoinTablesSqlGenerator;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.SelectInnerJoinTwoTablesSqlGenerator;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.sql.SqlPathSource;

import java.util.List;

public interface SelectInnerJoinTwoTablesSqlGeneratorProvider {
  default SelectInnerJoinTwoTablesSqlGenerator getSelectInnerJoinTwoTablesSqlGenerator(
      SqlPathSource one, SqlPathSource two, List<String> uniqueKeys, SqlQuoter quoter) {
    // The arguments pass through in the order received, with no checks, so null or empty key lists
    // reach the generator as given.
    return new BaseSelectInnerJoinTablesSqlGenerator(one, two, uniqueKeys, quoter);
  }
}
