/*
 * Contract for a generator whose single method returns merge statement text.
 */
package com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator;

public interface MergeIntoSqlGenerator {
  String generateMergeInto();
}
