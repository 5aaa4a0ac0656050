/*
 * The two validation modes for recordset requests; LENIENT is the default.
 */
package com.quabevel.core.assistantai.api;

public enum ValueValidationMode {
  LENIENT,
  STRICT
}
