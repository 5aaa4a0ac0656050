/*
 * Four case-handling modes: upper case, lower case, case-insensitive and case-sensitive.
 */
package com.quabevel.pro.platform.commonapi.model;

public enum CaseSensitivity {
  UPPER_CASE, LOWER_CASE, CASE_INSENSITIVE, CASE_SENSITIVE
}
