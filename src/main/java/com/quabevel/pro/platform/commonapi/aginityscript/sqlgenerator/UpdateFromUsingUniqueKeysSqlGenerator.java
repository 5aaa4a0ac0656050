/*
 * Contract for a generator whose single method returns update statement text.
 */
package com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator;

public interface UpdateFromUsingUniqueKeysSqlGenerator {
  String generateUpdate();
}
