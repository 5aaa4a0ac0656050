/*
 * Declares two constant values, DIRECT_TYPE and BASE_TYPE, with no fields or methods.
 */
package com.quabevel.pro.postgres.base.old.model.info.reader.datatype.enums;

public enum DataTypeSource {
  DIRECT_TYPE,
  BASE_TYPE,
}
