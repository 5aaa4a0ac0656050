/*
 * Contract returning select statement text for a given path source.
 */
package com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator;

import com.quabevel.pro.platform.commonapi.sql.SqlPathSource;

public interface SelectInnerJoinTwoTablesSqlGenerator {
  String generateSelect(SqlPathSource sqlPathSource);
}
