/*
 * Contract for a generator whose single method returns delete statement text.
 */
package com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator;

public interface DeleteUsingUniqueKeysSqlGenerator {
  String generateDelete();
}
