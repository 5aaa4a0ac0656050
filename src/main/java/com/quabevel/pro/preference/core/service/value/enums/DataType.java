/*
 * Value kinds passed to validators, which may vary their checks by kind.
 */
package com.quabevel.pro.preference.core.service.value.enums;

public enum DataType {
  STRING,
  TEXT,
  PASSWORD,
  PASSWORD_FILE,
  INTEGER,
  LONG,
  BOOLEAN,
  DIR_PATH,
  STRING_NULLABLE
}
