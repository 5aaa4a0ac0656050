/*
 * Contract returning select statement text built from a list of unique-key columns.
 */
package com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator;

import java.util.List;

public interface SelectNewOrUpdatedSqlGenerator {
  String generateSelect(List<String> uniqueKeys);
}
